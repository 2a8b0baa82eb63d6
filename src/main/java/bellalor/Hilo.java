/*
 * Steps the experiment on its own thread: putMsg queues button codes under this object's monitor,
 * and run moves them one by one into estado, where 0 waits, 1 calls applet.canvas.mover once and
 * returns to 0, and 2 repeats the call.
 */
package bellalor;

import java.util.LinkedList;

/*******************   clase Hilo   *******************/

//hilo que mueve la experiencia según los mensajes de los botones:
//0 pausa, 1 un paso, 2 en marcha

class Hilo extends Thread
{
  BellalorApplet applet;
  LinkedList<Integer> mensajes=new LinkedList<Integer>();   //mensajes sin atender
  int estado=0;                                             //empieza en pausa

  public Hilo(BellalorApplet applet)
  {
    this.applet=applet;
  }

  synchronized void putMsg(int msg)
  {
    mensajes.add(msg);
    notify();                                   //despierta al hilo si espera
  }

  public void run()
  {
    try
    {
      while(true)
      {
        synchronized(this)
        {
          // The notify in putMsg ends this wait early, so a code that arrives while running is
          // taken before the next step.
          if(estado==2)
            wait(20);                           //pausa breve entre pasos
          while(estado==0&&mensajes.isEmpty())
            wait();                             //en pausa hasta otro mensaje
          if(!mensajes.isEmpty())
            estado=mensajes.removeFirst();
        }
        if(estado!=0)
          applet.canvas.mover();
        if(estado==1)
          estado=0;                             //un solo paso
      }
    }
    catch(InterruptedException e) {}
  }
}
