import com.l2fprod.gui.plaf.skin.CompoundSkin;
import com.l2fprod.gui.plaf.skin.Skin;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import javax.swing.UIManager;

/**
 * Loads skins, installs the Skin look and feel, then opens the browser frame.
 */
public class BrowserGSkin {

    public static void main(String[] arg) {
        // At least one argument is required; otherwise it exits with status -1.
        if (arg.length < 1) {
            printUsage();
            System.exit(-1);
        }

        // url is taken from arg[1] only when exactly two arguments are given.
        String url = (arg.length == 2 ? arg[1] : null);
        String binDir = arg[0];

        // The two skins follow the path; with only the path, or the path and a url, none is named
        // and the window opens under the default look.
        // Any exception while loading or installing skins is printed, and startup continues.
        if (arg.length > 2) try {
            Skin skin;

            if (arg.length > 1) {
                skin = new CompoundSkin(SkinLookAndFeel.loadSkin(arg[1]), SkinLookAndFeel.loadSkin(arg[2]));
            } else {
                skin = SkinLookAndFeel.loadSkin(arg[1]);
            }

            SkinLookAndFeel.setSkin(skin);
            UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }

        new WebTopFrame("Browser G!", url, binDir);
    }

    public static void printUsage() {
        System.out.println("usage: java org.mozilla.webclient.test.MyEM <path> [url]");
        System.out.println("       <path> is the absolute path to the native browser bin directory, ");
        System.out.println("       including the bin.");
        System.out.println("       <skin1> is the absolute path to the look and feel directory");
        System.out.println("       <skin1> is the absolute path to the look and feel directory");
    }
}
