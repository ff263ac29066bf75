/*
 * Runs the movement loop. putMsg sets the state and wakes the thread, and run waits until a step
 * or running state is set.
 */
package bridarel;

public class Hilo extends Thread {
  CentrifugoApplet3 parent;
  // \u00daltimo mensaje: -1 ninguno, 0 pausa, 1 un paso, 2 en marcha
  int msg=-1;

  public Hilo(CentrifugoApplet3 p)
  {
    parent=p;
  }

  synchronized void putMsg(int msg){
    this.msg=msg;
    notify();
  }

  public void run(){
    try {
      while (true) {
        synchronized (this) {
          // Espera sin consumir CPU hasta que haya que mover
          while (msg!=1 && msg!=2)
            wait();
          // Tras un paso queda en pausa
          if (msg==1)
            msg=0;
        }
        // Called outside the lock, so putMsg never waits for a move to finish. An interrupt leaves
        // the loop and ends the thread.
        parent.canvas.mover();
        // Pausa de dt para que el giro vaya en tiempo real
        Thread.sleep((long) (parent.canvas.dt*1000));
      }
    }
    catch (InterruptedException e) {
    }
  }
}
