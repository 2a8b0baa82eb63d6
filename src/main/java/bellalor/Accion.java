package bellalor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//actionPerformed, accion del ratón sobre algún botón

class Accion implements ActionListener
{
  BellalorApplet applet;

  //cada acción necesita el contexto del applet
  public Accion(BellalorApplet applet)
  {
   this.applet=applet;
  }

  public void actionPerformed(ActionEvent e)
  {
    String titulo=e.getActionCommand();

    // Commands are the button labels set in BellalorApplet; any other command, including
    // "Continua", falls through to the pause handler.
    if(titulo.equals("Empieza"))
      applet.btnEmpieza_actionPerformed(e);
    else if(titulo.equals("Nuevo"))
      applet.btnNuevo_actionPerformed(e);
    else if(titulo.equals("Paso"))
      applet.btnPaso_actionPerformed(e);
    else
      applet.btnPausa_actionPerformed(e);
  }
}
