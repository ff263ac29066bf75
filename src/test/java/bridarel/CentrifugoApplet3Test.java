/*
 * Drives the applet as a host would. applet gives it a stub that answers WIDTH and HEIGHT and
 * calls init, and pulsa fires a button's listeners directly. Because movement runs on the separate
 * hilo thread, espera polls for the expected state. enPausa builds the paused state by pressing
 * Empieza and then waiting for the thread to rest in wait(). Painting checks render paint into a
 * 700 by 450 image and read pixel colours.
 */
package bridarel;

import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.function.BooleanSupplier;
import org.junit.Test;

public class CentrifugoApplet3Test {

  /** Plays the host: WIDTH and HEIGHT as an applet tag gives them, null when not given. */
  static CentrifugoApplet3 applet(String ancho, String alto) {
    // init is called but start is not. The tests rely on init alone to leave hilo started and
    // waiting.
    CentrifugoApplet3 a = new CentrifugoApplet3();
    a.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int w, int h) { }
      public String getParameter(String name) {
        return name.equals("WIDTH") ? ancho : name.equals("HEIGHT") ? alto : null;
      }
    });
    a.init();
    return a;
  }

  /**
   * Listeners run on the calling thread, not the event thread, so their effect is visible as soon
   * as this returns.
   */
  static void pulsa(Button b) {
    for (ActionListener l : b.getActionListeners())
      l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
  }

  static void espera(BooleanSupplier condicion) throws InterruptedException {
    // Polls every 10 ms for about 5 s. The final assert turns a timeout into a failure.
    for (int i = 0; i < 500 && !condicion.getAsBoolean(); i++) Thread.sleep(10);
    assertTrue("timed out", condicion.getAsBoolean());
  }

  /** Pausa, then wait until the thread rests in wait(). */
  static void pausa(CentrifugoApplet3 a) throws InterruptedException {
    pulsa(a.btnPausa);
    // WAITING means the thread is inside wait() and not in its sleep between moves, which would
    // show as TIMED_WAITING.
    espera(() -> a.hilo.getState() == Thread.State.WAITING);
  }

  /** A laid-out applet after Empieza and Pausa. */
  static CentrifugoApplet3 enPausa() throws InterruptedException {
    CentrifugoApplet3 a = applet("700", "450");
    // Lays out the children so the canvas has a size before the painting checks.
    a.doLayout();
    pulsa(a.btnEmpieza);
    pausa(a);
    return a;
  }

  @Test
  public void startLaysOutTheAppletAndNothingMoves() throws InterruptedException {
    CentrifugoApplet3 a = applet("700", "450");
    assertEquals(700, a.getWidth());
    assertEquals(450, a.getHeight());
    assertSame(a.canvas, ((BorderLayout) a.getLayout()).getLayoutComponent(BorderLayout.CENTER));
    assertEquals("5.0", a.textVelocidad.getText());
    assertTrue(a.btnEmpieza.isEnabled());
    assertFalse(a.btnPausa.isEnabled());
    assertFalse(a.btnPaso.isEnabled());
    espera(() -> a.hilo.getState() == Thread.State.WAITING);
    // The extra 50 ms with t still 0 shows that nothing moves before Empieza.
    Thread.sleep(50);
    assertEquals(0, a.canvas.t, 0);
  }

  @Test
  public void startWithoutWidthAddsNothing() {
    assertEquals(0, applet(null, "450").getComponentCount());
  }

  @Test
  public void empiezaSetsTheEquilibriumAndTurns() throws InterruptedException {
    CentrifugoApplet3 a = applet("700", "450");
    pulsa(a.btnEmpieza);
    // With 5.0 in the field, acos(9.8/25) is about 1.17 rad.
    assertEquals(Math.acos(9.8 / 25), a.canvas.angulo, 1e-12);
    assertTrue(a.btnPausa.isEnabled() && a.btnPaso.isEnabled());
    espera(() -> a.canvas.t > 0.05);
    a.textVelocidad.setText("2.0");
    // Empieza re-reads the field while running, and with 2.0 the angle starts at 0.
    pulsa(a.btnEmpieza);
    assertEquals(0, a.canvas.angulo, 0);
  }

  @Test
  public void pausaStopsAndContinuaResumes() throws InterruptedException {
    CentrifugoApplet3 a = enPausa();
    assertEquals("Continua", a.btnPausa.getLabel());
    double t = a.canvas.t;
    Thread.sleep(100);
    // Zero tolerance: no move at all may happen while paused.
    assertEquals(t, a.canvas.t, 0);
    MiCanvas c = a.canvas;
    BufferedImage imagen = pinta(c);
    // The point's x is the angle in degrees times escalaX, counted from orgXGrafica. Its y is
    // subtracted because screen y grows downward.
    int x = c.orgXGrafica + (int) (c.angulo * c.escalaX * 180 / Math.PI);
    int y = c.orgYGrafica - (int) (c.funcion(c.angulo) * c.escalaY);
    assertEquals("equilibrium point", Color.red.getRGB(), imagen.getRGB(x, y));
    pulsa(a.btnPausa);
    // Only the text matters, so any padding is trimmed.
    assertEquals("Pausa", a.btnPausa.getLabel().trim());
    espera(() -> a.canvas.t > t);
  }

  @Test
  public void pasoMovesExactlyOneStep() throws InterruptedException {
    CentrifugoApplet3 a = enPausa();
    double t = a.canvas.t;
    pulsa(a.btnPaso);
    assertEquals("Continua", a.btnPausa.getLabel());
    // The 100 ms sleep that follows lets a second move show up. The exact comparison expects one
    // mover call to add dt just once.
    espera(() -> a.canvas.t != t);
    Thread.sleep(100);
    assertEquals(t + a.canvas.dt, a.canvas.t, 0);
  }

  /** What the window shows when it is uncovered: paint, not update. */
  static BufferedImage pinta(MiCanvas c) {
    // Same size as the applet, so every point the canvas draws falls inside.
    BufferedImage imagen = new BufferedImage(700, 450, BufferedImage.TYPE_INT_RGB);
    c.paint(imagen.getGraphics());
    return imagen;
  }

  static int azules(MiCanvas c) {
    BufferedImage imagen = pinta(c);
    int n = 0;
    for (int x = 0; x < 700; x++)
      for (int y = 0; y < 450; y++)
        if (imagen.getRGB(x, y) == Color.blue.getRGB()) n++;
    return n;
  }

  @Test
  public void vectoresDrawsTheArrows() throws InterruptedException {
    CentrifugoApplet3 a = enPausa();
    int sin = azules(a.canvas);
    // setState fires no item event, so a rise in blue shows that paint reads the checkbox itself.
    a.checkVector.setState(true);
    assertTrue(azules(a.canvas) > sin);
  }

  @Test
  public void velocityFieldPutsBackTheLastNumber() {
    CentrifugoApplet3 a = applet("700", "450");
    // Calls the field's own focus listeners with synthetic events, since no real focus exists
    // here.
    FocusListener[] oyentes = a.textVelocidad.getFocusListeners();
    FocusEvent gana = new FocusEvent(a.textVelocidad, FocusEvent.FOCUS_GAINED);
    FocusEvent pierde = new FocusEvent(a.textVelocidad, FocusEvent.FOCUS_LOST);
    // "abc" and "" fail to parse and get back 5.0. "7.5" is kept and becomes the text remembered
    // on the next gain.
    String[][] casos = {{"abc", "5.0"}, {"", "5.0"}, {"7.5", "7.5"}};
    for (String[] caso : casos) {
      // Gaining focus first makes each case restore to the value left by the case before.
      for (FocusListener l : oyentes) l.focusGained(gana);
      a.textVelocidad.setText(caso[0]);
      for (FocusListener l : oyentes) l.focusLost(pierde);
      assertEquals(caso[1], a.textVelocidad.getText());
    }
  }
}
