package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app from its launcher, or from -Durl=..., taps the texts
 * given in -Dtaps=a;b;c in turn, prints the texts the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void run() throws Exception {
        Host host = new Host().start(System.getProperty("url", ""));
        String taps = System.getProperty("taps", "");
        for (String t : taps.split(";")) {
            if (!t.isEmpty()) host.tap(t);
        }
        if (host.top() == null) {
            System.out.println("SCREEN none: the app left no screen open");
            return;
        }
        System.out.println("SCREEN " + host.top().getClass().getName());
        for (String s : host.texts()) System.out.println("  " + s);
        host.shot("target/screen.png");
    }
}
