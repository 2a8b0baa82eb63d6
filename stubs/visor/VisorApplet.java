//Sustituto del visor de applets (navegador o appletviewer), que no existe para Java 17:
//crea el applet, le da los parámetros de la etiqueta applet y lo muestra en una ventana.

package visor;

import bellalor.BellalorApplet;
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

/*******************   clase VisorApplet   *******************/

public class VisorApplet implements AppletStub,AppletContext
{
  public BellalorApplet applet=new BellalorApplet();
  public Frame ventana=new Frame("Bellalor");

  public VisorApplet()
  {
    applet.setStub(this);
    //el interior de la ventana mide WIDTH x HEIGHT
    int ancho=Integer.parseInt(getParameter("WIDTH"));
    int alto=Integer.parseInt(getParameter("HEIGHT"));
    applet.setPreferredSize(new Dimension(ancho,alto));
    ventana.add(applet);
    ventana.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
    applet.init();
    ventana.pack();
    ventana.setVisible(true);
    applet.start();
  }

  public static void main(String[] args)
  {
    new VisorApplet();
  }

  /*******************   AppletStub   *******************/

  public String getParameter(String nombre)
  {
    // Only WIDTH and HEIGHT are answered, with fixed values, and any other name gives null,
    // whereas a browser or appletviewer reads the applet tag's parameters.
    if(nombre.equals("WIDTH"))
      return "600";
    if(nombre.equals("HEIGHT"))
      return "400";
    return null;
  }

  //la carpeta que guarda marcaIzq.gif
  public URL getDocumentBase()
  {
    try
    {
      return new URL(BellalorApplet.class.getResource("marcaIzq.gif"),".");
    }
    catch(MalformedURLException e)
    {
      return null;
    }
  }

  public URL getCodeBase()
  {
    return getDocumentBase();
  }

  public AppletContext getAppletContext()
  {
    return this;
  }

  public boolean isActive()
  {
    return true;
  }

  public void appletResize(int ancho,int alto) {}

  /*******************   AppletContext   *******************/

  public Image getImage(URL url)
  {
    return Toolkit.getDefaultToolkit().getImage(url);
  }

  public AudioClip getAudioClip(URL url)
  {
    // No sound is ever loaded: null here, unlike appletviewer, which returns a clip for the URL.
    return null;
  }

  public Applet getApplet(String nombre)
  {
    return null;
  }

  public Enumeration<Applet> getApplets()
  {
    return null;
  }

  public void showDocument(URL url) {}

  public void showDocument(URL url,String destino) {}

  public void showStatus(String estado) {}

  public void setStream(String clave,InputStream stream) {}

  public InputStream getStream(String clave)
  {
    return null;
  }

  public Iterator<String> getStreamKeys()
  {
    return null;
  }
}
