import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.UIManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

/** Job 1: BrowserGSkin installs the two shipped skins, and still opens the window without them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SkinStartTest extends TestSupport {
    @Test
    public void a_missingSkinOpensUnderDefaultLook() throws Exception {
        BrowserGSkin.main(new String[] {".", "resources/skins/none.gtkrc", "resources/skins/gray.gtkrc"});
        assertNotNull(lastFrame());
        assertFalse(UIManager.getLookAndFeel() instanceof SkinLookAndFeel);
    }

    @Test
    public void b_skinsAreInstalled() throws Exception {
        BrowserGSkin.main(new String[] {".", "resources/skins/blue.gtkrc", "resources/skins/gray.gtkrc"});
        assertNotNull(lastFrame());
        assertTrue(UIManager.getLookAndFeel() instanceof SkinLookAndFeel);
    }
}
