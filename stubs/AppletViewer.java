// Stand-in for the applet host (a browser's applet plug-in or the JDK's appletviewer), which Java 17
// no longer has; Debian's icedtea-netx fails on it. It does the host's part and no more.
// Run: java -cp target/classes stubs/AppletViewer.java WIDTH HEIGHT
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

public class AppletViewer {
  public static void main(String[] args) {
    bridarel.CentrifugoApplet3 applet = new bridarel.CentrifugoApplet3();
    // In this stub the document base, code base and context are null and appletResize does
    // nothing, unlike a real applet host.
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
      // As an applet tag's width and height attributes, in any case.
      public String getParameter(String name) {
        int i = "WIDTH".equalsIgnoreCase(name) ? 0 : "HEIGHT".equalsIgnoreCase(name) ? 1 : -1;
        return i >= 0 && i < args.length ? args[i] : null;
      }
    });
    applet.init();
    // pack alone gives the canvas no height: the size that init set is the one wanted.
    applet.setPreferredSize(applet.getSize());
    Frame frame = new Frame(applet.getAppletInfo());
    frame.add(applet);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { System.exit(0); }
    });
    frame.pack();
    frame.setVisible(true);
    applet.start();
  }
}
