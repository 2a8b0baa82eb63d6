package bellalor;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/*******************   clase MiCanvas   *******************/

public class MiCanvas extends Canvas implements MouseListener,MouseMotionListener
{
  BellalorApplet parent;
  int wAncho;                           //ancho del componente
  int wAlto;                            //alto del componente
  int cAlto;                            //altura del caracter
  int cAncho;                           //ancho del caracter
  int orgX;                             //origen coordenadas en X
  int orgY;                             //origen coordenadas en Y
  int orgXGraf;                         //origen coordenadas para gráfico
  double escala;                        //escala de pintado en y
  double escTiempo;                     //escala de pintado en x (tiempo)
  double longitud=6;                    //longitud capilar en cm
  int anchoTubo;                        //ancho del tubo
  double h0=50;                         //altura inicial del agua en el tubo
  double h=h0;                          //altura actual del agua en el tubo
  double t=0;                           //tiempo
  double dt=1;                          //paso incremental
  final double constante=0.000391;      //constante de proporcionalidad del descenso
  boolean bArrastrar=false;             //arrastrando la marca
  Rectangle marca=new Rectangle();      //triángulo inicial para ajustar altura
  int yMarca;                           //posición vertical de marca
  boolean bGrafica=false;               //bandera para pintar el gráfico
  Image imag;
  Graphics gBuffer;
  Dimension dim;

  public MiCanvas(BellalorApplet p)
  {
    parent=p;
    setBackground(Color.white);

    addMouseListener(this);
    addMouseMotionListener(this);
    // posicionInicialMarca uses this height to centre the mark, so the size must be set first.
    marca.setSize(16,8);                        //tamaño de la marca
  }

  /*******************   dibujo   *******************/

  void origenEscalas(Graphics g)                //coordenadas de origen y escalas de pintado
  {
    wAncho=getSize().width;                     //ancho del componente
    wAlto=getSize().height;                     //alto del componente
    cAlto=g.getFontMetrics().getHeight();       //altura del caracter
    cAncho=g.getFontMetrics().stringWidth("0"); //ancho del caracter
    orgX=4*cAncho+cAlto;                        //origen en el eje X
    orgXGraf=wAncho/4;                          //origen coordenadas para gráfico
    orgY=wAlto-2*cAlto;                         //origen en el eje Y
    // Pixels per cm, chosen so that 50 cm fills the height minus three text lines.
    escala=(wAlto-3*cAlto)/50.;                 //de 0 a 50 cm
    // Pixels per second, chosen so that 500 s fills three quarters of the width minus one text
    // line.
    escTiempo=(3*wAncho/4-cAlto)/500.;          //de 0 a 500 s
    anchoTubo=2*cAlto;                          //ancho del tubo
    // Needs orgX, anchoTubo and escala from the lines above.
    posicionInicialMarca();
  }

  void setNuevo(double longitud)
  {
    // h0 is not reset here, so after a run the mark and h start again from the height frozen by
    // setGrafica.
    this.longitud=longitud;              //nueva longitud de capilar
    bGrafica=false;
    posicionInicialMarca();              //nueva posición inicial del triángulo
    h=h0;
    t=0;
    bArrastrar=false;
    repaint();
  }

  void setGrafica()
  {
    // Freezes the current height, possibly dragged, as the start of the curve; t is not reset.
    h0=h;
    bGrafica=true;
  }

  void posicionInicialMarca()                   //posición inicial de marca
  {
    int x1=orgX+anchoTubo;                      //primero coordenadas
    int y1=orgY-(int)(escala*h0);               //de la altura del agua
    marca.x=x1+3;                               //ahora coordenada del triángulo
    marca.y=y1-marca.height/2;
  }

  void mover()                                  //en cada paso
  {
    // Uses t before it advances, so the first step gives h0. With L=6 and t=100, the exponent is
    // 3.91/6=0.652 and h is about 26.1 cm.
    h=h0*Math.exp(-constante*t*100/longitud);   //descenso exponencial de la altura
    t+=dt;                                      //avance del tiempo
    repaint();
  }

  void dispositivo(Graphics g)                  //pintado del dispositivo
  {
    tubo(g);
    g.drawImage(parent.marca,marca.x,marca.y,this);

    if(bGrafica)
      grafico(g);                               //pintado del gráfico
  }

  void tubo(Graphics g)                         //pintado del tubo
  {
    int x1,y1;                                  //coordenadas

    //dibuja tubo
    g.setColor(Color.black);
    g.drawLine(orgX,orgY+cAncho/2,orgX,0);
    g.drawLine(orgX+anchoTubo,orgY,orgX+anchoTubo,0);
    // The outlet end; the capillary length uses the same cm scale as the height.
    x1=orgX+anchoTubo+(int)(longitud*escala);
    g.drawLine(orgX+anchoTubo-2,orgY,x1,orgY);
    g.drawLine(orgX+anchoTubo-2,orgY+cAncho/2,x1,orgY+cAncho/2);
    g.fillRect(orgX,orgY+cAncho/2,anchoTubo,cAncho);

    //dibuja fluido
    g.setColor(Color.cyan);
    y1=(int)(escala*h);
    g.fillRect(orgX+1,orgY-y1,anchoTubo-2,y1+cAncho/2);
    g.fillRect(orgX+anchoTubo,orgY+1,(int)(escala*longitud),cAncho/2-2);
    if(bGrafica)
    {
      Polygon pol=new Polygon();                //chorro de líquido que cae
      pol.addPoint(x1,orgY);
      pol.addPoint(x1+cAncho/2,orgY+cAncho/2);
      pol.addPoint(x1+2,wAlto);
      pol.addPoint(x1-2,wAlto);
      pol.addPoint(x1,orgY+cAncho/2);
      g.fillPolygon(pol);
    }

    //dibuja valores
    g.setColor(Color.black);
    // Rounded to one decimal, so 26.06 is shown as 26.1.
    String texto=String.valueOf((double)Math.round(h*10)/10);
    g.drawString(texto,orgX+anchoTubo+cAncho,orgY-y1-4);
    texto="t(s):".concat(String.valueOf((double)Math.round(t*10)/10));
    g.drawString(texto,wAncho-10*cAncho,cAlto);

    //dibuja escalas
    for(int i=0;i<=5;i++)
    {
      y1=orgY-(int)(i*10*escala);
      g.drawLine(orgX,y1,orgX-cAncho,y1);
      texto=String.valueOf(i*10);
      // i=5 draws the 50 cm label and then breaks, so no minor ticks are drawn above 50. Minor
      // ticks mark each cm, with a longer one at each 5.
      g.drawString(texto,orgX-cAncho-g.getFontMetrics().stringWidth(texto),y1+cAlto/4);
      if(i==5)
        break;

      for(int j=1;j<10;j++)
      {
        y1=orgY-(int)((i*10+j)*escala);

        //divisores de eje Y correspondiente a 1 cm
        g.drawLine(orgX,y1,orgX-cAncho/2,y1);
        if(j==5)
          g.drawLine(orgX-cAncho/2,y1,orgX+cAncho/2,y1);
      }
    }
  }

  void grafico(Graphics g)
  {
    g.setColor(Color.black);
    g.drawLine(orgXGraf,orgY,wAncho,orgY);
    g.drawLine(orgXGraf,orgY,orgXGraf,0);
    g.drawString("h (cm)",orgXGraf+cAncho,cAlto);

    //eje Y
    for(int i=0;i<=5;i++)
    {
      int y1=orgY-(int)(i*10*escala);
      g.drawLine(orgXGraf,y1,orgXGraf-cAncho,y1);
      String texto=String.valueOf(i*10);
      g.drawString(texto,orgXGraf-cAncho-g.getFontMetrics().stringWidth(texto),y1+cAlto/4);    //números eje Y
      if(i==5)
        break;

      for(int j=1;j<10;j++)
      {
        y1=orgY-(int)((i*10+j)*escala);

        //divisores de eje Y correspondiente a 1 cm
        g.drawLine(orgXGraf,y1,orgXGraf-cAncho/2,y1);
        if(j==5)
          g.drawLine(orgXGraf-cAncho/2,y1,orgXGraf+cAncho/2,y1);
      }
    }

    //eje X
    g.drawString("t (s)",wAncho-4*cAncho,orgY-cAncho/2);
    for(int i=0;i<=5;i++)
    {
      int x1=orgXGraf+(int)(i*100*escTiempo);
      g.drawLine(x1,orgY+cAncho,x1,orgY);
      String texto=String.valueOf(i*100);
      g.drawString(texto,x1-g.getFontMetrics().stringWidth(texto)/2,orgY+cAncho+cAlto);    //números eje X
      if(i==5)
        break;

      for(int j=1;j<10;j++)
      {
        // Minor ticks every 10 s between the 100 s labels.
        x1=orgXGraf+(int)((i*100+j*10)*escTiempo);
        //divisores de eje X correspondiente a 10 s
        g.drawLine(x1,orgY+cAncho/2,x1,orgY);
        if(j==5)
          g.drawLine(x1,orgY+cAncho/2,x1,orgY-cAncho/2);
      }
    }


    // The whole curve is redrawn from tt=0 on every frame, one segment per dt, so the work grows
    // with t.
    int x1=orgXGraf;
    int y1=orgY-(int)(h0*escala);
    g.setColor(Color.blue);
    for(double tt=0;tt<t;tt+=dt)
    {
       double y=h0*Math.exp(-constante*tt*100/longitud);
       int x2=orgXGraf+(int)(escTiempo*tt);
       int y2=orgY-(int)(escala*y);
       g.drawLine(x1,y1,x2,y2);
       x1=x2;
       y1=y2;
    }

    //tiempo de media vida T1/2=ln(2)*L/c siendo c=constante tubo
    if(x1>wAncho)
    {
      parent.hilo.putMsg(0);            //pausa
      parent.btnEmpieza.setEnabled(false);
      parent.btnPausa.setEnabled(false);
      parent.btnPaso.setEnabled(false);
      g.setColor(Color.red);
      // For L=6 this gives 0.693*6/0.0391, about 106 s.
      double tMedia=Math.log(2)*longitud/(constante*100);
      x1=orgXGraf+(int)(escTiempo*tMedia);
      y1=orgY-(int)(h0*escala/2);
      int y2=y1;
      // A do-while always draws at least one dash; dashes are cAncho/2 long and spaced cAncho
      // apart.
      do                                //dibujar linea vertical
      {                                 //desde h0/2
        g.drawLine(x1,y2,x1,y2+cAncho/2);
        y2+=cAncho;
      }while(y2<orgY);

      int x2=x1;
      do                                //dibujar linea horizontal
      {                                 //desde t media
        g.drawLine(x2,y1,x2-cAncho/2,y1);
        x2-=cAncho;
      }while(x2>orgXGraf);
    }
  }

  public void paint(Graphics g)                 //pintado, se llama al repintar componentes
  {
    origenEscalas(g);                           //origen de los ejes
    // paint recomputes the scales and resets the mark before drawing; repaint calls only go
    // through update.
    update(g);
  }

  public void update(Graphics g)                //gráficos por doble buffer
  {
    Dimension d=getSize();
    // The null test comes first, so dim is never read before the first buffer exists.
    if((gBuffer==null)||(d.width!=dim.width)||(d.height!=dim.height))
    {                                               //si d es tamaño distinto a dim
      dim=d;                                        //se actualiza dim
      imag=createImage(d.width,d.height);           //nueva imagen
      gBuffer=imag.getGraphics();                   //contexto gráfico de la imagen
    }
    gBuffer.setColor(getBackground());              //borrar fondo
    gBuffer.fillRect(0,0,d.width,d.height);
    gBuffer.setColor(Color.black);

    dispositivo(gBuffer);                           //pintado del dispositivo
    g.drawImage(imag,0,0,null);                     //vuelca el buffer en pantalla
  }

  /*******************   marca y gráfico   *******************/

  public void mousePressed(MouseEvent ev)
  {
    // A drag only starts on the mark itself.
    if(marca.contains(ev.getX(),ev.getY()))
    {
      yMarca=ev.getY();
      bArrastrar=true;
    }
  }
  public void mouseClicked(MouseEvent ev){}
  public void mouseEntered(MouseEvent ev){}
  public void mouseExited(MouseEvent ev){}

  public void mouseReleased(MouseEvent ev)
  {
    if(bArrastrar)
    {
      bArrastrar=false;
      marca.y+=ev.getY()-yMarca;
      // Inverse of the mark placement: the mark centre sits at orgY-escala*h. Only the base is
      // clamped, so a drag above the top gives h over 50.
      h=(orgY-marca.y-marca.height/2)/escala;
      if(h<0)
      {
        h=0;
        marca.y=orgY-marca.height/2;
      }
      yMarca=ev.getY();
      repaint();
    }
  }

  public void mouseDragged(MouseEvent ev)
  {
    // Once the mark centre reaches the base, drags are ignored until release, which clamps h to 0.
    if(bArrastrar&&marca.y+marca.height/2<orgY)
    {
      marca.y+=ev.getY()-yMarca;
      h=(orgY-marca.y-marca.height/2)/escala;
      yMarca=ev.getY();
      repaint();
    }
  }
  public void mouseMoved(MouseEvent ev){}
}
