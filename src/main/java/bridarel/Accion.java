/*
 * Sends each action event to the applet method for its button, matching the source by identity; an
 * event from any other source is ignored.
 */
package bridarel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Accion implements ActionListener {
  CentrifugoApplet3 parent;

  public Accion(CentrifugoApplet3 p)
  {
    parent=p;
  }

  public void actionPerformed(ActionEvent e){
    // Cada bot\u00f3n va a su m\u00e9todo en la applet
    Object fuente=e.getSource();
    if (fuente==parent.btnEmpieza)
      parent.btnEmpieza_actionPerformed(e);
    else if (fuente==parent.btnPausa)
      parent.btnPausa_actionPerformed(e);
    else if (fuente==parent.btnPaso)
      parent.btnPaso_actionPerformed(e);
  }
}
