/*
 * Drives one browser window, opened once for the whole class against the local test server, by
 * entering addresses, clicking toolbar, group, favourite and help controls and dispatching mouse
 * events. It checks the address field, window title and status text, and for reload and Web Start
 * it also checks the server's log of GET paths. All tests share the window, so a test may start on
 * whatever page an earlier one left. Where requests are counted, each test first records the log
 * size and checks only the entries added after it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mozilla.webclient.BrowserControlCanvas;

/** Navigating, HyperView and Groups, favourite buttons, Help URLs and Web Start; getHref. */
public class NavigationTest extends TestSupport {
    /**
     * Prefix of the address that plain words and the Shop group lead to; the Shop test expects the
     * typed word appended directly after it.
     */
    static final String SEARCH = "http://partner.ah-ha.com/PARTNER_ID.aspx?CID=PARTNER_ID&Q=";
    static WebTopFrame frame;
    /**
     * A new folder for each test, removed after it, so written pages and scripts never outlive the
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * startBrowser starts the server again, but startServer returns at once when it already runs.
     */
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        frame = startBrowser();
    }

    static ToolbarPanel toolbar() {
        return find(frame, ToolbarPanel.class);
    }

    static URLPanel urlPanel() {
        return find(frame, URLPanel.class);
    }

    /**
     * Overloads TestSupport.click for buttons: doClick fires the action listeners on the event
     * thread and returns after they finish, instead of sending a synthetic mouse event.
     */
    static void click(JButton button) throws Exception {
        onEdt(() -> button.doClick());
    }

    /**
     * Only sets the text, with no Enter, so a Go button decides what the typed text means.
     */
    static void typeUrl(String text) throws Exception {
        onEdt(() -> urlPanel().tUrlField.setText(text));
    }

    /**
     * Titles come in component-tree order, depth first, read on the event thread so the list
     * reflects one moment of the tab bar.
     */
    static List<String> tabTitles() throws Exception {
        return onEdt(() -> {
            List<String> titles = new ArrayList<>();
            for (TabButton b : findAll(frame, TabButton.class)) {
                titles.add(b.getText());
            }
            return titles;
        });
    }

    /**
     * A load counts as shown when both the address field and the window title carry the URL.
     */
    static void assertShown(String url) throws Exception {
        assertEquals(url, urlField(frame));
        assertEquals("Browser G! : " + url, frame.getTitle());
    }

    @Test
    public void enterLoadsPageAndBackForwardReloadStopFollow() throws Exception {
        String first = base + "/nav/first.html";
        String second = base + "/nav/second.html";
        enterUrl(frame, first);
        assertShown(first);
        assertEquals(" Done loading.. " + first, status(frame));
        enterUrl(frame, second);
        assertShown(second);
        ToolbarPanel bar = toolbar();
        // Back is enabled only once a second page has been entered.
        assertTrue(onEdt(() -> bar.BackBtn.isEnabled()));

        click(bar.BackBtn);
        assertShown(first);
        assertTrue(onEdt(() -> bar.FrwdBtn.isEnabled()));
        click(bar.FrwdBtn);
        assertShown(second);

        // Counting from the current size isolates the reload; HEAD requests are not logged by the
        // server, so exactly one GET for the page is expected.
        int before = hits.size();
        click(bar.ReloadBtn);
        assertShown(second);
        assertEquals(Arrays.asList("/nav/second.html"), hits.subList(before, hits.size()));

        // Stop after the page has finished still replaces the status; this message has no space
        // before the URL, unlike the Done message.
        click(bar.StopBtn);
        assertEquals(" Stopped loading.." + second, status(frame));
    }

    @Test
    public void plainWordsGoToSearchRedirect() throws Exception {
        enterUrl(frame, "cheap flights");
        // Only the prefix is checked, leaving the encoding of the words to the browser; the field
        // text is the failure message.
        assertTrue(urlField(frame), urlField(frame).startsWith(SEARCH));
        assertEquals(" Done loading.. " + urlField(frame), status(frame));
    }

    @Test
    public void otherSchemeLoadsAsTyped() throws Exception {
        // A file: address in the temp folder exercises a scheme that is loaded as typed rather
        // than redirected.
        File page = tmp.newFile("local.html");
        Files.write(page.toPath(), "<html><body>\nLocal text\n</body></html>".getBytes());
        String url = "file://" + page.getAbsolutePath();
        enterUrl(frame, url);
        assertShown(url);
        assertEquals(" Done loading.. " + url, status(frame));
        command(frame, "Select All");
        command(frame, "Copy");
        // The copied text keeps the newline that follows it inside the body.
        assertEquals("Local text\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    @Test
    public void malformedHttpUrlShowsErrorDialog() throws Exception {
        // invokeLater rather than onEdt: Enter opens a modal dialog, and waiting on the event
        // thread would block until it closed; the non-numeric port makes the URL malformed.
        SwingUtilities.invokeLater(() -> {
            TextField field = urlPanel().tUrlField;
            field.setText("http://127.0.0.1:abc/");
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                KeyEvent.VK_ENTER, '\n'));
        });
        MsgDialog dialog = waitForWindow(MsgDialog.class);
        assertTrue(dialog.isModal());
        assertEquals("Error connecting..", onEdt(() -> dialog.MsgArea1.getText()));
        // The OK button is closed with a single MOUSE_CLICKED event at (5, 5), not an action
        // event.
        onEdt(() -> dialog.OkBtn.dispatchEvent(new MouseEvent(dialog.OkBtn, MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(), 0, 5, 5, 1, false)));
        // Each waitFor polls on the event thread every 50 ms for up to 15 seconds.
        waitFor("the dialog to close", () -> !dialog.isShowing());
        waitFor("the error status", () -> " Error connecting..".equals(frame.getStatusbar().statusLabel.getText()));
    }

    @Test
    public void hyperViewTabButtonsLoadTheirUrls() throws Exception {
        // Requests to other hosts reach the local server through the proxy properties startServer
        // sets.
        enterUrl(frame, "http://www.example.com/");
        assertShown("http://www.example.com/");
        // The buttons are captured once, so the loop clicks the three original tabs even if
        // loading changes the tab bar.
        List<TabButton> buttons = onEdt(() -> findAll(frame, TabButton.class));
        assertEquals(Arrays.asList("Home", "News", "Contact"), tabTitles());
        for (TabButton button : buttons) {
            click(button);
            assertEquals("tab " + button.getText(), button.getUrl(), urlField(frame));
            assertEquals(" Done loading.. " + button.getUrl(), status(frame));
        }
    }

    @Test
    public void groupsGoSearchShopAndClear() throws Exception {
        URLPanel panel = urlPanel();
        // A go: address names a group; Go shows its tabs and loads the first one.
        typeUrl("go://news");
        click(panel.GoBtn);
        assertEquals(Arrays.asList("Example News", "Org News"), tabTitles());
        assertShown("http://www.example.com/news.html");
        assertEquals(" Done loading.. http://www.example.com/news.html", status(frame));

        typeUrl("flowers");
        click(panel.GoSearchBtn);
        assertEquals(Arrays.asList("Search", "Directory"), tabTitles());
        assertShown("http://www.kanoodle.com/aff.cool?id=AFFILIATE_ID&query=flowers");

        typeUrl("roses");
        click(panel.GoShopBtn);
        assertEquals(Arrays.asList("Shop", "Coupons"), tabTitles());
        assertShown(SEARCH + "roses");

        // Clear empties the address field.
        click(panel.clearBtn);
        assertEquals("", urlField(frame));

        // A missing group loads nothing, so no "Loading.." follows its message.
        typeUrl("go://nosuch");
        click(panel.GoBtn);
        assertEquals(" No Groups found", status(frame));
    }

    @Test
    public void siteWithoutTbkHasNoHyperviews() throws Exception {
        enterUrl(frame, "http://www.example.com/");
        // The three tabs of the previous page must be present so their removal below is visible.
        assertEquals(3, tabTitles().size());
        // setUrl is called directly on the event thread rather than through the address field.
        onEdt(() -> frame.setUrl("http://www.nosuch.com/", true));
        assertEquals(" No Hyperviews found", status(frame));
        assertEquals(0, tabTitles().size());
    }

    @Test
    public void homeFavouriteButtonLoadsHomeUrl() throws Exception {
        // The Home button lives on the favourites bar inside the status bar.
        click(frame.getStatusbar().favbarPanel.HomeBtn);
        assertShown(PreferencesUtil.getHomeUrl());
        assertEquals(" Done loading.. " + PreferencesUtil.getHomeUrl(), status(frame));
    }

    @Test
    public void favouriteAppButtonStartsProgram() throws Exception {
        // The script only touches this marker, so its existence proves the program was started.
        File marker = new File(tmp.getRoot(), "started");
        File script = tmp.newFile("chat.sh");
        Files.write(script.toPath(), ("#!/bin/sh\ntouch '" + marker.getAbsolutePath() + "'\n").getBytes());
        assertTrue(script.setExecutable(true));
        String old = PreferencesUtil.chatPath;
        // chatPath is static and shared, so it is restored in finally even when the wait times
        // out.
        PreferencesUtil.chatPath = script.getAbsolutePath();
        try {
            click(frame.getStatusbar().favbarPanel.MsgAppBtn);
            waitFor("the chat program to run", marker::exists);
        } finally {
            PreferencesUtil.chatPath = old;
        }
    }

    @Test
    public void helpMenuItemsShowTheirUrls() throws Exception {
        // The last menu labelled Help is used; the items below are expected in this order.
        MenuBar bar = frame.getMenuBar();
        Menu help = null;
        for (int i = 0; i < bar.getMenuCount(); i++) {
            if ("Help".equals(bar.getMenu(i).getLabel())) {
                help = bar.getMenu(i);
            }
        }
        String[][] items = {{"Go to online help", WebTopUtil.helpUrl}, {"About Browser G!", WebTopUtil.aboutUrl},
            {"Report a bug for Browser G!", WebTopUtil.reportBugUrl}};
        for (int i = 0; i < items.length; i++) {
            MenuItem item = help.getItem(i);
            assertEquals(items[i][0], item.getLabel());
            // The menu item receives an action event with its own command, as when chosen from the
            // menu.
            onEdt(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand())));
            assertShown(items[i][1]);
        }
    }

    @Test
    public void jnlpUrlGoesToJavaWebStartNotTheBrowser() throws Exception {
        // A normal page is loaded first so Reload afterwards shows which page is current.
        enterUrl(frame, base + "/nav/shown.html");
        int before = hits.size();
        String jnlp = base + "/nav/app.jnlp";
        enterUrl(frame, jnlp);
        // No GET for the jnlp reached the server, so the browser did not load it itself.
        assertTrue(hits.subList(before, hits.size()).isEmpty());
        assertFalse(status(frame), status(frame).contains("loading.. " + jnlp));
        // Reload fetches the earlier page, proving the jnlp address never became the current page.
        click(toolbar().ReloadBtn);
        assertEquals(Arrays.asList("/nav/shown.html"), hits.subList(before, hits.size()));
    }

    @Test
    public void relativeLinksResolveAgainstCurrentUrl() throws Exception {
        String links = "<html><body>\n<a href=\"b.html\">B</a>\n<a href=\"/x.html\">X</a>\n"
            + "<a href=\"http://www.example.com/abs.html\">Abs</a>\n</body></html>";
        // The same link page is served at three paths so each base URL case can be tried.
        pages.put("/nav/dir/a.html", links);
        pages.put("/nav/dir/", links);
        pages.put("/", links);
        // Current URL without a trailing slash: "b.html" goes beside the page, "/x.html" to the
        // site root, an absolute link is kept.
        enterUrl(frame, base + "/nav/dir/a.html");
        assertEquals(" " + base + "/nav/dir/b.html", hover(0));
        assertEquals(" " + base + "/x.html", hover(1));
        assertEquals(" http://www.example.com/abs.html", hover(2));
        // Trailing slash: "b.html" is appended; at the site root "/x.html" loses the double slash.
        enterUrl(frame, base + "/nav/dir/");
        assertEquals(" " + base + "/nav/dir/b.html", hover(0));
        enterUrl(frame, base + "/");
        assertEquals(" " + base + "/x.html", hover(1));
    }

    /** Moves the mouse onto the given text line of the page and returns the status bar text. */
    static String hover(int line) throws Exception {
        BrowserControlCanvas canvas = find(frame, BrowserControlCanvas.class);
        onEdt(() -> canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_ENTERED,
            System.currentTimeMillis(), 0, 5, 16 * (line + 1) + 4, 0, false)));
        return status(frame);
    }
}
