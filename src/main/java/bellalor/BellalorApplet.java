/*
 * Builds the applet's screen: a MiCanvas drawing area above a control strip with the Nuevo,
 * Empieza, Pausa and Paso buttons, a capillary length field and a slider. One Accion listener
 * routes every button click, by its label, to the handlers here. The handlers keep the buttons'
 * enabled states and bPausa in step and send Hilo message 0 on Nuevo and on pausing, 2 on Empieza
 * and on resuming, and 1 on Paso.
 */
package bellalor;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class BellalorApplet extends Applet
{
  Panel panelControles=new Panel();
  Panel panelBotones=new Panel();
  Panel panelLongitud=new Panel();
  FlowLayout flowBotones=new FlowLayout();
  FlowLayout flowLongitud=new FlowLayout();
  BorderLayout borderApplet=new BorderLayout();
  Label labelLongitud=new Label();
  Button btnEmpieza=new Button();
  Button btnPausa=new Button();
  Button btnPaso=new Button();
  TextField textLongitud=new TextField();
  Scrollbar sbLongitud=new Scrollbar();
  BorderLayout borderControles=new BorderLayout();
  MiCanvas canvas;
  Hilo hilo;
  /**
   * True while the pause button offers to pause, false while it shows "Continua".
   */
  boolean bPausa=true;
  Image marca;
  Button btnNuevo=new Button();

  public void init()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public void jbInit() throws Exception
  {
    // A missing or non-numeric WIDTH or HEIGHT parameter throws here, so init prints the trace and
    // the rest of the layout is never built.
    int ancho=Integer.parseInt(getParameter("WIDTH"));
    int alto=Integer.parseInt(getParameter("HEIGHT"));
    setSize(new Dimension(ancho,alto));

    canvas=new MiCanvas(this);
    hilo=new Hilo(this);
    panelControles.setBackground(Color.lightGray);
    panelBotones.setBackground(Color.gray);
    panelBotones.setLayout(flowBotones);
    panelControles.setLayout(borderControles);
    panelLongitud.setLayout(flowLongitud);
    flowBotones.setVgap(1);
    flowLongitud.setAlignment(FlowLayout.RIGHT);
    flowLongitud.setVgap(1);
    setLayout(borderApplet);

    //botones para el manejo del applet
    Accion accion=new Accion(this);
    btnNuevo.addActionListener(accion);
    btnPausa.addActionListener(accion);
    btnPaso.addActionListener(accion);
    btnEmpieza.addActionListener(accion);
    btnEmpieza.setLabel("Empieza");
    // The padded label still reaches the pause handler, because Accion sends any label other than
    // Empieza, Nuevo and Paso there.
    btnPausa.setLabel("  Pausa  ");
    btnPaso.setLabel("Paso");


    //caja de texto para entrada de datos
    ValidaDouble valDouble=new ValidaDouble();
    textLongitud.addFocusListener(valDouble);
    textLongitud.setText("6.0");
    textLongitud.setColumns(3);

    labelLongitud.setText("Longitud capilar");
    // With the default slider range, 50 maps to 1+9*50/90 = 6.0, the same as the starting text.
    sbLongitud.setValue(50);

    add(canvas,BorderLayout.CENTER);
    add(panelControles,BorderLayout.SOUTH);
    panelControles.add(panelBotones,BorderLayout.EAST);
    panelBotones.add(btnNuevo,null);
    panelBotones.add(btnEmpieza,null);
    panelBotones.add(btnPausa,null);
    panelBotones.add(btnPaso,null);
    panelControles.add(panelLongitud,BorderLayout.WEST);
    panelLongitud.add(labelLongitud,null);
    panelLongitud.add(textLongitud,null);
    panelControles.add(sbLongitud,BorderLayout.CENTER);
    btnNuevo.setLabel("Nuevo");
    sbLongitud.setOrientation(Scrollbar.HORIZONTAL);
    sbLongitud.addAdjustmentListener(new AjusteLongitud());

        //los metodos getImage() son asincronos. Se espera a que se carguen las imágenes para que no se dibujen incompletas
    MediaTracker tracker = new MediaTracker(this);
    marca = getImage(getDocumentBase(), "marcaIzq.gif");
    tracker.addImage(marca,0);
    // Blocks until the marker image is loaded, so the canvas never draws it half loaded; an
    // interruption is ignored.
    try {tracker.waitForID(0);}
    catch (InterruptedException e) {}

    //deshabilitar botones
    btnPausa.setEnabled(false);
    btnPaso.setEnabled(false);
    // Only Nuevo starts enabled; a run needs a reset canvas before Empieza can be pressed.
    btnEmpieza.setEnabled(false);

    hilo.start();
  }

  //Control del scrollbar para seleccionar la longitud capilar
  class AjusteLongitud implements AdjustmentListener
  {
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
      sbLongitud_adjustmentValueChanged(e);
    }
  }

  void btnNuevo_actionPerformed(ActionEvent e)
  {
    hilo.putMsg(0);
    // Non-numeric text throws here after message 0 is already sent, so the buttons and canvas stay
    // as they were.
    double longitud=Double.valueOf(textLongitud.getText());
    btnEmpieza.setEnabled(true);
    btnPausa.setEnabled(false);
    btnPaso.setEnabled(false);
    canvas.setNuevo(longitud);
  }

  void btnEmpieza_actionPerformed(ActionEvent e)
  {
    btnEmpieza.setEnabled(false);
    btnPausa.setEnabled(true);
    btnPaso.setEnabled(true);
    btnPausa.setLabel("  Pausa  ");
    bPausa=true;
    // Freezes the height the user set by dragging as the starting height h0 for the curve.
    canvas.setGrafica();
    hilo.putMsg(2);
  }

  void btnPausa_actionPerformed(ActionEvent e)
  {
    if(bPausa)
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

  void btnPaso_actionPerformed(ActionEvent e)
  {
    // Leaving bPausa false makes the next click on the pause button resume with message 2.
    hilo.putMsg(1);
    btnPausa.setLabel("Continua");
    bPausa=false;
  }

  //información
  public String getAppletInfo()
  {
    return "(C) Nombre Apellido. Centro Docente Ejemplo";
  }

  /*******************   ajustar longitud   *******************/

  void sbLongitud_adjustmentValueChanged(AdjustmentEvent e)
  {
    // The AWT default range only reaches 90 (maximum 100 minus visible 10), so lengths run from 1
    // to 10; for example 37 gives 1+333/90 = 4.7.
    double valor=1+9.0*sbLongitud.getValue()/90;
    textLongitud.setText(String.valueOf((double)Math.round(valor*10)/10));
  }
}
