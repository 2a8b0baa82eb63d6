/*
 * JUnit tests that build the applet in the visor before each test, drive it by calling listeners
 * directly or dispatching events to the canvas, and check the text box, button states and the
 * canvas fields h, t and longitud. Motion runs on another thread, so the tests poll with esperar
 * and use parado to make sure t has stopped before comparing numbers.
 */
package bellalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import visor.VisorApplet;

//el applet tal como lo aloja el sustituto del visor de applets

public class BellalorAppletTest
{
  VisorApplet visor;
  BellalorApplet applet;
  MiCanvas canvas;

  @Before
  public void abrir() throws Exception
  {
    visor=new VisorApplet();
    applet=visor.applet;
    canvas=applet.canvas;
    // The drag test needs escala to turn pixels into heights, so no test starts before it is set.
    esperar(5000,() -> canvas.escala>0);        //el canvas ya se ha pintado
  }

  @After
  public void cerrar()
  {
    visor.ventana.dispose();
  }

  @Test
  public void inicio()
  {
    assertSame(applet,canvas.getParent());
    assertTrue(canvas.isShowing());
    assertEquals("6.0",applet.textLongitud.getText());
    assertEquals(50,applet.sbLongitud.getValue());
    assertTrue(applet.btnNuevo.isEnabled());
    assertFalse(applet.btnEmpieza.isEnabled());
    assertFalse(applet.btnPausa.isEnabled());
    assertFalse(applet.btnPaso.isEnabled());
    int estado=applet.checkImage(applet.marca,applet);
    // Masking with ALLBITS and ERROR checks that the image loaded in full and did not fail.
    assertEquals(ImageObserver.ALLBITS,estado&(ImageObserver.ALLBITS|ImageObserver.ERROR));
  }

  @Test
  public void barraLongitud()
  {
    // The three pairs checked, 50 to 6.0, 0 to 1.0 and 90 to 10.0, all fit a length of value/10+1.
    ajustar(0);
    assertEquals("1.0",applet.textLongitud.getText());
    ajustar(90);
    assertEquals("10.0",applet.textLongitud.getText());
  }

  @Test
  public void arrastrarMarca()
  {
    int x=canvas.marca.x+canvas.marca.width/2;
    int y=canvas.marca.y+canvas.marca.height/2;

    raton(MouseEvent.MOUSE_PRESSED,x,y-20);     //fuera de la marca no arrastra
    raton(MouseEvent.MOUSE_DRAGGED,x,y+60);
    assertEquals(50,canvas.h,0);

    raton(MouseEvent.MOUSE_PRESSED,x,y);
    raton(MouseEvent.MOUSE_DRAGGED,x,y-30);
    // h is expected to follow the pointer's pixel height above orgY divided by escala, with no
    // offset for where on the mark it was grabbed.
    assertEquals((canvas.orgY-y+30)/canvas.escala,canvas.h,1e-9);
    raton(MouseEvent.MOUSE_DRAGGED,x,y+60);
    raton(MouseEvent.MOUSE_RELEASED,x,y+60);
    assertEquals((canvas.orgY-y-60)/canvas.escala,canvas.h,1e-9);

    y=canvas.marca.y+canvas.marca.height/2;
    raton(MouseEvent.MOUSE_PRESSED,x,y);
    // A release 50 px below orgY is expected to leave h at 0, never negative.
    raton(MouseEvent.MOUSE_RELEASED,x,canvas.orgY+50);
    assertEquals(0,canvas.h,0);
  }

  @Test
  public void nuevo() throws Exception
  {
    pulsar(applet.btnNuevo);
    pulsar(applet.btnEmpieza);
    esperar(5000,() -> canvas.t>=5);
    pulsar(applet.btnPausa);
    parado();

    applet.textLongitud.setText("3.5");
    pulsar(applet.btnNuevo);
    assertEquals(3.5,canvas.longitud,0);
    // Nuevo is expected to read the new length from the box and restart from h0 at t=0.
    assertEquals(canvas.h0,canvas.h,0);
    assertEquals(0,canvas.t,0);
    assertTrue(applet.btnEmpieza.isEnabled());
    assertFalse(applet.btnPausa.isEnabled());   //sin Paso ni Continua antes de Empieza
    assertFalse(applet.btnPaso.isEnabled());
  }

  @Test
  public void empieza() throws Exception
  {
    pulsar(applet.btnNuevo);
    assertEquals(0,parado(),0);                 //nada se mueve antes de Empieza
    pulsar(applet.btnEmpieza);
    assertFalse(applet.btnEmpieza.isEnabled()); //no se puede volver a empezar en marcha
    esperar(5000,() -> canvas.t>=20);
    pulsar(applet.btnPausa);
    double t=parado();
    // The test expects h evaluated one step behind the clock, at t-dt, for the starting height 50
    // and length 6.
    assertEquals(50*Math.exp(-0.0391*(t-canvas.dt)/6),canvas.h,1e-9);
  }

  @Test
  public void pausaContinuaPaso() throws Exception
  {
    pulsar(applet.btnNuevo);
    pulsar(applet.btnEmpieza);
    esperar(5000,() -> canvas.t>=5);
    pulsar(applet.btnPausa);
    double t=parado();
    assertEquals("Continua",applet.btnPausa.getLabel());

    pulsar(applet.btnPausa);
    esperar(5000,() -> canvas.t>=t+5);
    pulsar(applet.btnPausa);
    double t2=parado();

    pulsar(applet.btnPaso);
    // One Paso must add exactly dt to t and then stop.
    assertEquals(t2+canvas.dt,parado(),0);
  }

  @Test
  public void finDeCarrera() throws Exception
  {
    pulsar(applet.btnNuevo);
    pulsar(applet.btnEmpieza);
    // Pausa disabling itself is taken as the end of the run, which must come past t=500 within 30
    // s.
    esperar(30000,() -> !applet.btnPausa.isEnabled());
    assertTrue(parado()>500);
    assertFalse(applet.btnEmpieza.isEnabled());
    assertFalse(applet.btnPaso.isEnabled());
  }

  @Test
  public void validaDouble()
  {
    TextField caja=applet.textLongitud;
    caja.dispatchEvent(new FocusEvent(caja,FocusEvent.FOCUS_GAINED));
    caja.setText("4.5");
    caja.dispatchEvent(new FocusEvent(caja,FocusEvent.FOCUS_LOST));
    assertEquals("4.5",caja.getText());

    // The new FOCUS_GAINED saves "4.5", so the rejected "abc" falls back to it.
    caja.dispatchEvent(new FocusEvent(caja,FocusEvent.FOCUS_GAINED));
    caja.setText("abc");
    caja.dispatchEvent(new FocusEvent(caja,FocusEvent.FOCUS_LOST));
    assertEquals("4.5",caja.getText());

    pulsar(applet.btnNuevo);
    assertEquals(4.5,canvas.longitud,0);
  }

  /*******************   ayudas   *******************/

  //pulsa el botón con su propia orden, a través de sus oyentes
  void pulsar(Button boton)
  {
    // Listeners run at once on the test thread, not through the event queue, so their effects are
    // visible when pulsar returns.
    ActionEvent e=new ActionEvent(boton,ActionEvent.ACTION_PERFORMED,boton.getActionCommand());
    for(ActionListener oyente:boton.getActionListeners())
      oyente.actionPerformed(e);
  }

  void ajustar(int valor)
  {
    // Scrollbar.setValue fires no AdjustmentEvent, so the listeners are called by hand with the
    // same value.
    applet.sbLongitud.setValue(valor);
    AdjustmentEvent e=new AdjustmentEvent(applet.sbLongitud,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,AdjustmentEvent.TRACK,valor);
    for(AdjustmentListener oyente:applet.sbLongitud.getAdjustmentListeners())
      oyente.adjustmentValueChanged(e);
  }

  void raton(int id,int x,int y)
  {
    // dispatchEvent delivers the event before returning, with no modifiers and a click count of 1.
    canvas.dispatchEvent(new MouseEvent(canvas,id,System.currentTimeMillis(),0,x,y,1,false));
  }

  void esperar(int ms,BooleanSupplier condicion) throws InterruptedException
  {
    // Polls every 10 ms at most ms/10 times, for example 500 tries for 5000 ms, then fails if the
    // condition still does not hold.
    for(int i=0;i<ms/10&&!condicion.getAsBoolean();i++)
      Thread.sleep(10);
    assertTrue(condicion.getAsBoolean());
  }

  //t ya no avanza; devuelve su valor
  double parado() throws InterruptedException
  {
    // Two reads 150 ms apart: a running Hilo steps about every 20 ms, so a moving t would differ
    // between them.
    Thread.sleep(150);
    double t=canvas.t;
    Thread.sleep(150);
    assertEquals(t,canvas.t,0);
    return t;
  }
}
