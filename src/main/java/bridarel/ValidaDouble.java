/*
 * Restores a text field's last text when focus leaves it holding text that Double.valueOf rejects.
 */
package bridarel;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class ValidaDouble extends FocusAdapter {
  // \u00daltimo texto v\u00e1lido del campo
  String texto;

  public void focusGained(FocusEvent e){
    texto=((TextField) e.getSource()).getText();
  }

  public void focusLost(FocusEvent e){
    TextField campo=(TextField) e.getSource();
    try {
      // Empty text fails here, but "NaN", "1e3" and " 7.5 " pass.
      Double.valueOf(campo.getText());
    }
    catch (NumberFormatException ex) {
      campo.setText(texto);
    }
  }
}
