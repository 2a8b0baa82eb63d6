/*
 * Focus listener that, when a TextField loses focus, undoes any text Double.valueOf rejects, using
 * the text saved when focus came.
 */
package bellalor;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/*******************   clase ValidaDouble   *******************/

//la caja de texto solo admite un número; si no lo es, recupera el texto anterior

class ValidaDouble extends FocusAdapter
{
  String texto="";                      //texto de la caja al recibir el foco

  public void focusGained(FocusEvent e)
  {
    texto=((TextField)e.getSource()).getText();
  }

  public void focusLost(FocusEvent e)
  {
    TextField caja=(TextField)e.getSource();
    try
    {
      // Spaces around the number, exponents such as 1e3, NaN and Infinity are all accepted here
      // and kept.
      Double.valueOf(caja.getText());
    }
    catch(NumberFormatException ex)
    {
      caja.setText(texto);
    }
  }
}
