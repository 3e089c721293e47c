/*
 * Starts the program through BrowserGSkin.main three times, in name order, since the look and feel
 * is global UIManager state that each run leaves behind. The first run expects the default look
 * when a named skin file is absent, the second expects the skin look and feel when both exist, and
 * the third expects no error output when no skin is named.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.UIManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

/** BrowserGSkin installs the two shipped skins, and still opens the window without them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SkinStartTest extends TestSupport {
    @Test
    public void a_missingSkinOpensUnderDefaultLook() throws Exception {
        // The first argument is the path; the next two are skin files, of which none.gtkrc is
        // expected to be absent.
        BrowserGSkin.main(new String[] {".", "resources/skins/none.gtkrc", "resources/skins/gray.gtkrc"});
        assertNotNull(lastFrame());
        assertFalse(UIManager.getLookAndFeel() instanceof SkinLookAndFeel);
    }

    @Test
    public void b_skinsAreInstalled() throws Exception {
        // Run after the failing case, so a skin look now proves both skins were read.
        BrowserGSkin.main(new String[] {".", "resources/skins/blue.gtkrc", "resources/skins/gray.gtkrc"});
        assertNotNull(lastFrame());
        assertTrue(UIManager.getLookAndFeel() instanceof SkinLookAndFeel);
    }

    /** With only the path, or the path and a url, no skin is named: none is read, none fails. */
    @Test
    public void c_noSkinNamedReadsNone() throws Exception {
        // This test needs base for the page address; the earlier ones load no page.
        startServer();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        // Error output is captured, flushing on each write, to look for a trace naming main; it is
        // restored in finally.
        System.setErr(new PrintStream(err, true));
        try {
            BrowserGSkin.main(new String[] {"."});
            BrowserGSkin.main(new String[] {".", base + "/skinless.html"});
        } finally {
            System.setErr(old);
        }
        // lastFrame returns the last showing window, which is the one started with the address.
        assertEquals(base + "/skinless.html", urlField(lastFrame()));
        assertFalse(err.toString(), err.toString().contains("BrowserGSkin.main"));
    }
}
