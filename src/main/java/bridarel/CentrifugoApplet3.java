/*
 * Sets up the centrifuge applet's screen and passes button presses to a background Hilo thread as
 * numeric messages. jbInit sizes the applet from its WIDTH and HEIGHT parameters, puts a MiCanvas
 * in the centre and a control strip below it, and starts the thread. One Accion listener is shared
 * by all three buttons. Pausa and Paso stay disabled until Empieza first hands the typed angular
 * speed to the canvas.
 */
package bridarel;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

public class CentrifugoApplet3 extends Applet {
  Panel panelControles = new Panel();
  Panel panelVelocidad = new Panel();
  Panel panelBotones = new Panel();
  Label labelVelocidad = new Label();
  TextField textVelocidad = new TextField();
  Button btnEmpieza = new Button();
  Button btnPausa = new Button();
  Button btnPaso = new Button();
  FlowLayout flowLayoutBotones = new FlowLayout();
  FlowLayout flowLayoutVelocidad = new FlowLayout();
  BorderLayout borderLayoutApplet = new BorderLayout();
  Panel panelVector = new Panel();
  Checkbox checkVector = new Checkbox();
  FlowLayout flowLayoutVector = new FlowLayout();
  BorderLayout borderLayoutControles = new BorderLayout();
  
  MiCanvas canvas;
  Hilo hilo;
  /**
   * True while the Pausa button reads "Pausa", so its next press sends 0; every handler keeps this
   * flag and the label in step.
   */
  boolean bPausa=true;
  
  public void init() {
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception 
  {
  // Ancho y alto de la ventana de la applet
  int ancho = Integer.parseInt(getParameter("WIDTH"));
  // If either parameter is missing or not an integer, parseInt throws and init only prints the
  // trace, so no component is added and the thread is never started.
  int alto = Integer.parseInt(getParameter("HEIGHT"));
  setSize(new Dimension(ancho, alto));
  
    canvas = new MiCanvas(this);
    hilo = new Hilo (this);
    
    panelControles.setLayout(borderLayoutControles);
    panelVelocidad.setLayout(flowLayoutVelocidad);
    panelControles.setBackground(Color.lightGray);
    panelBotones.setBackground(Color.gray);
    panelBotones.setLayout(flowLayoutBotones);
    labelVelocidad.setText("Velocidad angular (<10 rad/s)");
    
        textVelocidad.addFocusListener(new ValidaDouble());
        textVelocidad.setText("5.0");        
        textVelocidad.setColumns(4);
    
        Accion accion = new Accion (this); 
        btnEmpieza.addActionListener(accion);
        btnPaso.addActionListener(accion);
        btnPausa.addActionListener(accion);
    btnEmpieza.setLabel("Empieza");
    btnPausa.setLabel  ("  Pausa  ");
    btnPaso.setLabel("Paso");
    
    flowLayoutBotones.setVgap(1);
    flowLayoutVelocidad.setAlignment(FlowLayout.RIGHT);
    flowLayoutVelocidad.setVgap(1);
    panelVector.setLayout(flowLayoutVector);
    checkVector.setLabel("Vectores");
    flowLayoutVector.setAlignment(FlowLayout.RIGHT);
    flowLayoutVector.setVgap(1);
    setLayout(borderLayoutApplet);
    add(panelControles, BorderLayout.SOUTH);
    add(canvas, BorderLayout.CENTER);
    panelControles.add(panelVelocidad, BorderLayout.WEST);
    panelVelocidad.add(labelVelocidad, null);
    panelVelocidad.add(textVelocidad, null);
    panelControles.add(panelVector, BorderLayout.CENTER);
    panelVector.add(checkVector, null);
    panelControles.add(panelBotones, BorderLayout.EAST);
    panelBotones.add(btnEmpieza, null);
		panelBotones.add(btnPausa, null);
		panelBotones.add(btnPaso, null);
    
    // Kept off until Empieza has called setNuevo, which builds the canvas curve.
    btnPausa.setEnabled(false);	
		btnPaso.setEnabled(false);
    checkVector.setState(false);
		hilo.start();
  }
  
  void btnEmpieza_actionPerformed(ActionEvent e){
	  btnPausa.setEnabled(true);
	  btnPaso.setEnabled(true);
	  btnPausa.setLabel("  Pausa  ");
	  bPausa=true;	  
	  // setNuevo works out the tilt angle from this speed and rebuilds the curve before message 2
	  // is sent.
	  double vAngular = Double.valueOf(textVelocidad.getText()).doubleValue();
	  canvas.setNuevo(vAngular);
	  hilo.putMsg(2);
  }
  
  void btnPausa_actionPerformed(ActionEvent e){
	  // Toggles between sending 0 with the label set to "Continua" and sending 2, the same message
	  // Empieza sends.
	  if (bPausa)
	  {
	    hilo.putMsg(0);
	    btnPausa.setLabel("Continua");
	    bPausa=false;
	  }
	  else
	  {
	    btnPausa.setLabel("  Pausa  ");
	    hilo.putMsg(2);
	    bPausa=true;
	  }
  }
  
  void btnPaso_actionPerformed(ActionEvent e){
	  hilo.putMsg(1);	  
	  // After a step the next Pausa press takes the else branch and sends 2.
	  btnPausa.setLabel("Continua");
	  bPausa=false;
  }
  
  public String getAppletInfo()
  {
    return "(C) Juan Ejemplo. Universidad Ejemplo";
  }

  
}
