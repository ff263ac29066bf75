package bridarel;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

public class MiCanvas extends Canvas {
  CentrifugoApplet3 parent;
  // Tama\u00f1o del canvas
  int wAncho, wAlto;
  // Tama\u00f1o del car\u00e1cter
  int cAlto, cAncho;
  // Origen
  int orgX, orgY;
  int orgXGrafica, orgYGrafica;
  // Escala del dibujo del centr\u00edfugo en px/m
  double escala;
  // Escala del dibujo de la energ\u00eda potencial
  double escalaX, escalaY;
  // Valores iniciales del sistema
  final double longitud=1.0;
  double vAngular=5.0, angulo=0;
  final double G=9.8;
  
  // Tiempo
  double t=0, dt=0.01;
  // Lista de puntos de la energ\u00eda potencial
  Polygon pol = new Polygon();
  Image imag;
  Graphics gBuffer;
  Dimension dim;
  
  public MiCanvas(CentrifugoApplet3 p) 
  {
    parent=p;
    setBackground(Color.white);
  }

  void origenEscalas(Graphics g) {
    // Tama\u00f1o en p\u00edxeles del \u00e1rea de dibujo
    wAncho=getSize().width;
    wAlto=getSize().height;
    // Tama\u00f1o del car\u00e1cter
    cAlto=g.getFontMetrics().getHeight();
    cAncho=g.getFontMetrics().stringWidth("0");
    // Escala del dibujo de la figura en p\u00edxeles/m
    escala=(wAncho/4-cAncho)/longitud;
    orgY=cAncho;
    orgX=wAncho/4;
    // Escala del dibujo de la funci\u00f3n en p\u00edxeles/unidad
    escalaX=((double) (wAncho/2-4*cAncho))/210;
    // Four Ep units fill the height, matching the -2..2 ticks in grafica.
    escalaY=(wAlto-2*cAlto)/4.0;
    // Origen de coordenadas de la funci\u00f3n en p\u00edxeles
    orgYGrafica=wAlto/2;			// Ordenada
    // Shifts the origin 30 degrees right so that -30 lands at wAncho/2, the left edge of the
    // graph.
    orgXGrafica=wAncho/2+(int) (30*escalaX);	// Abscisa
  }
  
  void setNuevo(double vAngular){
      this.vAngular=vAngular;
      // Below sqrt(G/longitud) the bottom is the only equilibrium. Above it,
      // cos(angulo)=G/(longitud*w^2), e.g. w=5 gives acos(0.392), about 66.9 degrees.
      if (this.vAngular>Math.sqrt(G))
        angulo=Math.acos(G/(longitud*this.vAngular*vAngular));
      else
        angulo=0;
      t=0;
      // Clears the old curve. curva uses escalaX and the origins set by origenEscalas in paint, so
      // paint must have run once.
      pol.npoints = 0;
      curva();      
      repaint();
  }
  
  void curva()
  {
    for (int i=-30; i<=180; i++)
	{
	  double ePotencial=funcion(i*Math.PI/180);
	  int x1=orgXGrafica+(int) (i*escalaX);
	  int y1=orgYGrafica-(int) (ePotencial*escalaY);
	  pol.addPoint (x1, y1);
	}				      
  }
  
  double funcion(double ang){
    // Effective potential with longitud 1: the gravity term 1-cos minus w^2 sin^2/(2G). Its slope
    // vanishes at cos=G/w^2, the setNuevo angle, where it equals -(1-cos)^2/(2cos), never
    // positive.
    return 1-Math.cos(ang)-0.5*vAngular*vAngular*Math.sin(ang)*Math.sin(ang)/G;
  }
  
  void mover(){
    t=t+dt;
    repaint();
  }
  
  void sistema(Graphics g){
    dispositivo(g);
    if (parent.checkVector.getState())
      vectores(g);
  }
  
  void dispositivo(Graphics g){
    g.setColor(Color.black);
    g.fillRect(orgX-cAlto, 0, 2*cAlto, orgY);
    g.drawLine(orgX, orgY, orgX, wAlto/2);
    
    // Para un desplazamiento en uno de sus ejes de x1, 'el otro'
    // (y,z) sigue la ley y1=-x1*(cos(alfa)/sen(alfa)), o bien
    // y=tal*z,tal=-ctg(alfa) luego z=longitud*sen(alfa) e 
    // y=-longitud*cos(alfa) en su punto medio (z=0, y=0).
    
    double radio=longitud*Math.sin(angulo);
    int centroGiro=orgY+(int) (escala*longitud*Math.cos(angulo));
    int x1=orgX+(int) (escala*radio*Math.cos(vAngular*t));
    // The orbit is drawn flattened: its vertical half-axis is a tenth of the radius, matching the
    // oval below.
    int y1=centroGiro-(int) (escala*radio*Math.sin(vAngular*t)/10);
    g.fillOval(orgX-2, centroGiro-2, 4, 4);
    g.drawOval(orgX-(int) (radio*escala), centroGiro-(int) (radio*escala/10), 
	  2*(int) (radio*escala), 2*(int) (radio*escala/10));
    g.drawLine(orgX, orgY, x1, y1);
    // Dibujo de la esferita
    g.setColor(Color.red);
    g.fillOval(x1-cAncho/2, y1-cAncho/2, cAncho, cAncho);
    g.setColor(Color.black);
    
    // Valor del \u00e1ngulo
    Font oldFont=getFont();
    Font fuente = new Font("Times", Font.BOLD, 16);
    g.setFont(fuente);
    // Angle in degrees rounded to one decimal, e.g. 66.9.
    String texto="\u00e1ngulo: "+String.valueOf((double) (Math.round(angulo*10*180/Math.PI))/10);
    int alto=g.getFontMetrics().getHeight();
    g.drawString(texto, cAlto, wAlto/2+cAlto+alto);
    // Texto de las flechas de vector
    g.setFont(oldFont);
    g.drawString("aceleración normal", 2*cAncho+cAlto, wAlto/2+cAlto+2*alto+cAlto/2);
    g.drawString("fuerzas", 2*cAncho+cAlto, wAlto/2+2*cAlto+2*alto+cAlto/2);
    // Flechas del color de los vectores
    g.setColor(Color.red);
    g.fillRect(cAncho, wAlto/2+cAlto+2*alto, cAlto, cAncho/2);
    g.setColor(Color.blue);
    g.fillRect(cAncho, wAlto/2+2*cAlto+2*alto, cAlto, cAncho/2);
  }
  
  void grafica(Graphics g){
    // Eje x
    g.setColor(Color.black);
    g.drawLine(wAncho/2, orgYGrafica, wAncho, orgYGrafica);
    g.drawString("ángulo", wAncho-6*cAncho, orgYGrafica-2);
    for (int i=-30; i<=180; i=i+30)
    {
      int x1=orgXGrafica+(int) (i*escalaX);
      g.drawLine(x1, orgYGrafica+cAncho/2, x1, orgYGrafica-cAncho/2);
      String str=String.valueOf(i);
      g.drawString(str, x1-g.getFontMetrics().stringWidth(str)/2, orgYGrafica+cAlto);
      // No minor ticks past 180.
      if (i==180) break;
      // Eje x. marcas intermedias
      for (int j=1; j<3; j++)
      {
	x1=orgXGrafica+(int) ((i+j*10)*escalaX);
	g.drawLine(x1, orgYGrafica+cAncho/4, x1, orgYGrafica-cAncho/4);
      }
    }
    // Eje y     
    g.drawLine(orgXGrafica, 0, orgXGrafica, wAlto);
    g.drawString("Ep", orgXGrafica+cAncho, cAlto);
    // Eje y. marcas
    for (double y=-2; y<=2; y=y+0.5)
    {
      int y1=orgYGrafica-(int) (escalaY*y);
      String texto=String.valueOf((double) Math.round(y*10)/10);
      g.drawString(texto, orgXGrafica-g.getFontMetrics().stringWidth(texto)-cAncho, y1+cAlto/2);
      g.drawLine(orgXGrafica-cAncho/2, y1, orgXGrafica+cAncho/2, y1);
    }
    g.setColor(Color.blue);
    g.drawPolyline(pol.xpoints, pol.ypoints, pol.npoints);
    // El punto en rojo
    int x1=orgXGrafica+(int) (angulo*escalaX*180/Math.PI);
    int y1=orgYGrafica-(int) (funcion(angulo)*escalaY);
    g.setColor(Color.red);
    g.fillOval(x1-2, y1-2, 4, 4);
    // Lineas desde el punto a los ejes para leer el valor en ellos
    int y2=y1;
    // Dashes step upward every cAncho until the axis. The point at the equilibrium angle is on or
    // below the axis, and at angulo 0 only one dash is drawn.
    do {
	g.drawLine(x1,y2,x1,y2+cAncho/2);
	y2=y2-cAncho;
    } while (y2>orgYGrafica);
    int x2=x1;
    do {
      g.drawLine(x2,y1,x2-cAncho/2,y1);
      x2=x2-cAncho;
    } while (x2>orgXGrafica); 
  }  
  
  void vectores(Graphics g){
    g.setColor(Color.black);
    int centroGiro=orgY+(int) (escala*longitud*Math.cos(angulo));
    // At the bottom the ball sits on the axis, so only two opposite blue arrows at the centre are
    // drawn.
    if (angulo==0) {
      dibujaFlecha(g, 3*Math.PI/2, orgX, centroGiro, 2*cAlto, Color.blue);
      dibujaFlecha(g, Math.PI/2, orgX, centroGiro, 2*cAlto, Color.blue);
      return;}
    double radio=longitud*Math.sin(angulo);
    int x1=orgX+(int) (escala*radio*Math.cos(vAngular*t));
    int y1=centroGiro-(int) (escala*radio*Math.sin(vAngular*t)/10);
    int x0=orgX;
    int y0=centroGiro;
    g.setColor(Color.black);
    g.fillOval(x0-2, y0-2, 4, 4);
    // c\u00e1lculo de la aceleraci\u00f3n normal
    double ang=Math.PI/2;
    double aceleracion=vAngular*vAngular*radio*
    Math.sqrt((x1-x0)*(x1-x0)+(y1-y0)*(y1-y0));
    // atan covers only -90..90 degrees. When the ball is right of the axis the arrow is turned by
    // pi, so it still points at the axis.
    if (x1!=x0) ang=Math.atan((double) (y1-y0)/(x0-x1));
    if (x1<x0)
      dibujaFlecha(g,ang,x1,y1,(int) (aceleracion*cAncho/1000),Color.red);
    else 
      dibujaFlecha(g,Math.PI+ang,x1,y1,(int) (aceleracion*cAncho/1000),Color.red);
      
    // C\u00e1lculo de las fuerzas
    dibujaFlecha(g, 3*Math.PI/2, x1, y1, 2*cAlto, Color.blue);
    x0=orgX;
    y0=orgY;
    ang=Math.PI/2;
    // The absolute angle is mirrored with pi-ang on the right, so the blue arrow always points up
    // toward the pivot at orgY.
    if (x1!=x0) ang=Math.abs(Math.atan((double) (y1-y0)/(x1-x0)));
    double tension=vAngular*vAngular*longitud/G*
    Math.sqrt((x1-orgX)*(x1-orgX)+(y1-orgY)*(y1-orgY));
    if (x1<x0) 
    dibujaFlecha(g,ang,x1,y1,(int) (tension*2*cAlto/300), Color.blue);
    else
    dibujaFlecha(g,Math.PI-ang,x1,y1,(int) (tension*2*cAlto/300), Color.blue);
  }
  
  void dibujaFlecha(Graphics g, double fi, int x1, int y1, int longitud,
	Color color) {
	  int cap=g.getFontMetrics().stringWidth("0");
	  // Arrows shorter than one character width are skipped entirely, dot included.
	  if (longitud<cap) return;
	  int x2=x1+(int) (longitud*Math.cos(fi)); 
	  // Screen y grows downward, so the sine is subtracted and fi turns counter-clockwise.
	  int y2=y1-(int) (longitud*Math.sin(fi)); 
	   g.setColor(color);
	  g.fillOval(x1-2, y1-2, 4, 4);
	  if (longitud==0) return;
	  g.drawLine(x1,y1,x2,y2);
	  // The two head strokes, each cap long, leave the tip at 30 degrees either side of the shaft,
	  // back toward the tail.
	  int x3=x2-(int) (cap*Math.cos(fi-Math.PI/6));
	  int y3=y2+(int) (cap*Math.sin(fi-Math.PI/6));
	  g.drawLine(x2,y2,x3,y3);
	  x3=x2-(int) (cap*Math.sin(-fi+Math.PI/3));
	  y3=y2+(int) (cap*Math.cos(-fi+Math.PI/3));
	  g.drawLine(x2,y2,x3,y3);
  }
  
  public void paint (Graphics g)
  {
    origenEscalas(g);
    // An exposed window gets the whole picture; the graph only once Empieza has built the curve.
    sistema(g);
    if (pol.npoints>0) grafica(g);
  }
  
  public void update (Graphics g) 
  {
    Dimension d=getSize();
    // The off-screen buffer is rebuilt only on the first call or after a resize. Drawing into it
    // and copying once avoids the clear-then-paint flicker of the default update.
    if ((gBuffer==null) || (d.width != dim.width) || (d.height != dim.height))
      { dim=d; imag=createImage(d.width, d.height); gBuffer=imag.getGraphics();}
    gBuffer.setColor(getBackground());
    gBuffer.fillRect(0, 0, d.width, d.height);
    // Uses the scales from the last paint, since origenEscalas is not called here.
    sistema(gBuffer);
    grafica(gBuffer);
    g.drawImage(imag,0,0,null);
  }
 
}
