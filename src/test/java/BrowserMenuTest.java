/*
 * Drives one shared browser window, opened in start at a page served by the test HTTP server,
 * through its menus, page popup, side panels, dialogs and status bar ad, and checks what a user
 * would see. Most steps go through inherited helpers: command picks a menu item, onEdt runs code
 * on the event thread, and waitFor waits for a condition. Page text is read the way a user gets
 * it, through Select All and Copy into the system clipboard. The frame is static and shared, so
 * each test loads its own page first and the @Before step restores the side panel that other tests
 * change. Windows a test opens are disposed in finally blocks, so later counts of open windows
 * stay right.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Document;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The File, Search, Edit, View and Bookmarks menus, side panels, prompts, ads. */
public class BrowserMenuTest extends TestSupport {
    /**
     * Source of the shared page. Its second line holds the only link, whose relative href resolves
     * against /dir/page.html to /dir/other.html.
     */
    static final String PAGE = "<html><body>\nFirst line Beta\n<a href=\"other.html\">Other page</a>\nsecond BETA here\n</body></html>";
    /**
     * What Select All and Copy yield for PAGE: the tags are gone, and each text line ends in a
     * newline, including the link text "Other page".
     */
    static final String PAGE_TEXT = "First line Beta\nOther page\nsecond BETA here\n";
    static WebTopFrame frame;
    static String pageUrl;
    /** The ad shown at the start, and the documents the ad rotation put in the pane since. */
    static Document firstAd;
    /**
     * A copy-on-write list, because the listener adds to it on the event thread while the test
     * thread reads it in waitFor.
     */
    static final List<Document> rotated = new CopyOnWriteArrayList<>();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        // The pages are registered after the server starts and before the browser opens, so the
        // first load already finds /dir/page.html.
        startServer();
        pages.put("/dir/page.html", PAGE);
        pages.put("/secret/a.html", "<html><body>\nSecret A\n</body></html>");
        pages.put("/secret/b.html", "<html><body>\nSecret B\n</body></html>");
        pageUrl = base + "/dir/page.html";
        frame = startBrowser(pageUrl);
        JEditorPane ads = frame.getStatusbar().HtmlPane;
        // Taken before the listener is added, so rotated holds only the documents that replaced
        // this first ad.
        firstAd = ads.getDocument();
        ads.addPropertyChangeListener("document", e -> rotated.add((Document) e.getNewValue()));
    }

    /** Puts the flag panel back as the shown side panel, as earlier tests may have left another. */
    @Before
    public void flagPanelShown() throws Exception {
        // The left component is read on the event thread because layout changes happen there.
        Component left = onEdt(() -> frame.splitPane.getLeftComponent());
        // The History command puts a HistoryPanel in the left slot, and Add Flag switches it back
        // to the flag panel, as addFlagWhileHistoryShown checks.
        if (left instanceof HistoryPanel) {
            command(frame, "Add Flag");
        }
        // Undoes any hiding that an earlier test, such as Full View, may have left on the side
        // panel.
        onEdt(() -> frame.splitPane.getLeftComponent().setVisible(true));
    }

    static void load(String url) throws Exception {
        // The assertion makes a test fail here when the address field does not end up holding
        // exactly the URL entered.
        enterUrl(frame, url);
        assertEquals(url, urlField(frame));
    }

    static String clipboard() throws Exception {
        // Throws if the clipboard holds no string flavor. pageText and the Copy checks depend on
        // the last Copy having put plain text there.
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    /** The page text as the user gets it: Edit > Select All, Edit > Copy. */
    static String pageText(WebTopFrame f) throws Exception {
        // Select All must come before Copy, or Copy takes only the earlier selection, such as a
        // Find hit.
        command(f, "Select All");
        command(f, "Copy");
        return clipboard();
    }

    static void press(Button b) throws Exception {
        // Sends the action straight to the button with its own action command, with no mouse press
        // or release, so the button's listeners run as for a click.
        onEdt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
    }

    /** Clicks a View checkbox item: its state flips and the frame gets the item event. */
    static void check(CheckboxMenuItem item, boolean state) throws Exception {
        onEdt(() -> {
            // An ItemEvent dispatched by hand does not change a CheckboxMenuItem's state, so the
            // state is set first and handlers that read getState see the new value.
            item.setState(state);
            item.dispatchEvent(new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, item.getLabel(),
                state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        });
    }

    static boolean showing(Class<? extends Component> type) {
        // Returns false when no component of the type exists, as well as when it exists but is
        // hidden.
        Component c = find(frame, type);
        return c != null && c.isShowing();
    }

    static List<WebTopFrame> otherFrames() {
        List<WebTopFrame> list = new ArrayList<>();
        for (Frame f : Frame.getFrames()) {
            // Leaves out the shared frame and any frame that is no longer showing, so frames
            // disposed earlier in a test are not counted.
            if (f instanceof WebTopFrame && f != frame && f.isShowing()) {
                list.add((WebTopFrame) f);
            }
        }
        return list;
    }

    static <T extends Window> T newWindow(Class<T> type, List<Window> before) throws Exception {
        // The window found is held in an AtomicReference because the lambda passed to waitFor
        // cannot assign a local variable.
        AtomicReference<T> found = new AtomicReference<>();
        waitFor("a new " + type.getName(), () -> {
            for (Window w : Window.getWindows()) {
                // A window counts only if it is showing and was not in the snapshot taken before
                // the action. When several match, the last one in getWindows is kept.
                if (type.isInstance(w) && w.isShowing() && !before.contains(w)) {
                    found.set(type.cast(w));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    static List<Window> windows() {
        // A copy of the current windows, taken before an action so that newWindow can tell which
        // window that action opened.
        List<Window> list = new ArrayList<>();
        Collections.addAll(list, Window.getWindows());
        return list;
    }

    static List<String> listed(JList<?> list) throws Exception {
        // The model is read on the event thread, and String.valueOf turns each element, null
        // included, into the string compared by the tests.
        return onEdt(() -> {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                items.add(String.valueOf(list.getModel().getElementAt(i)));
            }
            return items;
        });
    }

    static JList<?> sideList(Class<? extends FlagPanel> type) throws Exception {
        return onEdt(() -> {
            for (FlagPanel p : findAll(frame, FlagPanel.class)) {
                // An exact class match, so asking for FlagPanel does not return a showing
                // HistoryPanel, which is also a FlagPanel. The result is null if no such panel is
                // showing.
                if (p.getClass() == type && p.isShowing()) {
                    return find(p, JList.class);
                }
            }
            return null;
        });
    }

    @Test
    public void newWindowAndOpenLinkInNewWindow() throws Exception {
        load(pageUrl);
        // New Browser G! opens a second window on its web top, with no page in it.
        command(frame, "New Browser G!");
        List<WebTopFrame> others = otherFrames();
        assertEquals(1, others.size());
        assertEquals("Browser G!", others.get(0).getTitle());
        assertTrue(onEdt(() -> others.get(0).getWebTop().isShowing()));
        // Disposed at once so that the otherFrames calls below find only the window opened by the
        // popup.
        onEdt(() -> others.get(0).dispose());

        Canvas canvas = find(frame, Canvas.class);
        // y 40 falls on the page's second painted line, 32 to 48, which holds the link "Other
        // page". A press and a release there set the popup's target.
        mouse(canvas, MouseEvent.MOUSE_PRESSED, 20, 40, 1);
        mouse(canvas, MouseEvent.MOUSE_RELEASED, 20, 40, 1);
        popupCommand("Open url in Browser G!");
        List<WebTopFrame> opened = otherFrames();
        assertEquals(1, opened.size());
        WebTopFrame second = opened.get(0);
        try {
            // The relative link other.html resolves against /dir/page.html to /dir/other.html.
            assertEquals(base + "/dir/other.html", urlField(second));
            assertEquals("Browser G! : " + base + "/dir/other.html", second.getTitle());
            // The expected text is what the server returns for /dir/other.html, which is not among
            // the registered pages.
            assertEquals("Page /dir/other.html\n", pageText(second));
            // The first window keeps its own page. The link opens only in the new window.
            assertEquals(pageUrl, urlField(frame));
        } finally {
            onEdt(() -> second.dispose());
        }
        // Pressed on a line without a link, the new window opens the current page.
        mouse(canvas, MouseEvent.MOUSE_PRESSED, 20, 24, 1);
        // y 24 lies on the first line, 16 to 32, "First line Beta", which has no link.
        mouse(canvas, MouseEvent.MOUSE_RELEASED, 20, 24, 1);
        popupCommand("Open url in Browser G!");
        // Safe to take index 0, because the windows opened before were disposed, so only the new
        // one is showing.
        WebTopFrame third = otherFrames().get(0);
        try {
            assertEquals(pageUrl, urlField(third));
        } finally {
            onEdt(() -> third.dispose());
        }
        // From the File menu it opens the address typed, not the link pressed before.
        mouse(canvas, MouseEvent.MOUSE_PRESSED, 20, 40, 1);
        // Only a press on the link, with no release or popup, is done before the address field is
        // given another URL.
        onEdt(() -> find(frame, URLPanel.class).tUrlField.setText(base + "/dir/typed.html"));
        command(frame, "Open url in Browser G!");
        WebTopFrame fourth = otherFrames().get(0);
        try {
            assertEquals(base + "/dir/typed.html", urlField(fourth));
        } finally {
            onEdt(() -> fourth.dispose());
        }
    }

    /** Chooses the item of the page's popup menu, as a click on it does. */
    static void popupCommand(String label) throws Exception {
        // The popup is a private field of WebTopFrame, so reflection is the only way to reach its
        // items.
        Field f = WebTopFrame.class.getDeclaredField("popup");
        f.setAccessible(true);
        PopupMenu popup = (PopupMenu) f.get(frame);
        for (int i = 0; i < popup.getItemCount(); i++) {
            MenuItem item = popup.getItem(i);
            // Every item with the matching label gets the action event on the event thread, just
            // as a click on it would.
            if (label.equals(item.getLabel())) {
                onEdt(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, label)));
            }
        }
    }

    @Test
    public void saveAsWritesSourceAndBrowseShowsLocalFile() throws Exception {
        load(pageUrl);
        File saved = new File(tmp.getRoot(), "saved.html");
        // Save As opens a modal file chooser, so it is started later, and chooseFile answers the
        // chooser from the test thread.
        commandLater(frame, "Save As..");
        chooseFile(saved);
        // PAGE is ASCII, so the byte length of the file equals PAGE.length() once the page is
        // fully written. The next line checks that the source itself was saved, not the page text.
        waitFor("the saved page", () -> saved.length() == PAGE.length());
        assertEquals(PAGE, new String(Files.readAllBytes(saved.toPath())));

        File local = tmp.newFile("local.html");
        Files.write(local.toPath(), "<html><body>\nLocal file text\n</body></html>".getBytes());
        // Browse from the web top shows the file under its own URI; Reload reads it again.
        command(frame, "Toggle WebTop");
        commandLater(frame, "Browse");
        chooseFile(local);
        String uri = local.toURI().toString();
        // The address field is polled because the file loads only after the chooser closes.
        waitFor("the local file loaded", () -> find(frame, URLPanel.class).tUrlField.getText().equals(uri));
        assertEquals("Browser G! : " + uri, frame.getTitle());
        // The canvas showing again means Browse left the web top and shows the page.
        assertTrue(onEdt(() -> find(frame, Canvas.class).isShowing()));
        // Reload reads the file again, and the page text confirms its contents, not just its
        // address.
        command(frame, "Reload");
        assertEquals("Local file text\n", pageText(frame));
    }

    @Test
    public void findCopyFindNextSelectAllAndPageInfo() throws Exception {
        load(pageUrl);
        command(frame, "Find");
        FindItDialog find = waitForWindow(FindItDialog.class);
        // The search text is lower case while the page has "Beta" and "BETA", so the checks below
        // show that Find ignores case.
        onEdt(() -> find.getTextField().setText("beta"));
        press(find.findBtn);
        command(frame, "Copy");
        // Copy gives only the selected match, "Beta" on the first line.
        assertEquals("Beta", clipboard());
        command(frame, "Find Next");
        command(frame, "Copy");
        // Find Next moves the selection to the next match, "BETA" on the third line.
        assertEquals("BETA", clipboard());
        // Select All still takes the whole page after the Find selections.
        assertEquals(PAGE_TEXT, pageText(frame));
        // An empty search clears the selection.
        onEdt(() -> find.getTextField().setText(""));
        press(find.findBtn);
        command(frame, "Copy");
        assertEquals("", clipboard());
        press(find.closeBtn);
        // Close hides the Find dialog.
        assertFalse(find.isShowing());

        List<Window> before = windows();
        command(frame, "View Page Info");
        // Page Info is a JDialog that newWindow tells apart from earlier windows by the snapshot
        // taken just before.
        JDialog info = newWindow(JDialog.class, before);
        try {
            assertEquals("Page Info", info.getTitle());
            // The JOptionPane inside the dialog holds the info text, which has to include the
            // current URL.
            assertTrue(String.valueOf(find(info, JOptionPane.class).getMessage()).contains("URL: " + pageUrl));
        } finally {
            onEdt(() -> info.dispose());
        }
    }

    @Test
    public void viewToolbarAndAddressbarCheckboxes() throws Exception {
        load(pageUrl);
        MenuHelper menu = frame.getMenuHelper();
        assertTrue(onEdt(() -> showing(ToolbarPanel.class) && showing(URLPanel.class)));
        // Unchecking the toolbar item hides only the toolbar. The address bar stays, as the next
        // two checks show.
        check(menu.viewToolbarItem, false);
        assertFalse(onEdt(() -> showing(ToolbarPanel.class)));
        assertTrue(onEdt(() -> showing(URLPanel.class)));
        check(menu.viewAddressbarItem, false);
        assertFalse(onEdt(() -> showing(URLPanel.class)));
        check(menu.viewToolbarItem, true);
        check(menu.viewAddressbarItem, true);
        assertTrue(onEdt(() -> showing(ToolbarPanel.class) && showing(URLPanel.class)));
    }

    @Test
    public void fullViewAndBack() throws Exception {
        load(pageUrl);
        MenuHelper menu = frame.getMenuHelper();
        // Full View hides both bars and unchecks their View items, so that turning it off can
        // bring them back.
        command(frame, "Full View");
        assertTrue(menu.fullViewItem.getState());
        assertFalse(onEdt(() -> showing(ToolbarPanel.class) || showing(URLPanel.class)));
        assertFalse(menu.viewToolbarItem.getState());
        assertFalse(menu.viewAddressbarItem.getState());
        // Unchecking Full View has to restore the toolbar, the address bar, their items and the
        // side panel with its width.
        check(menu.fullViewItem, false);
        assertTrue(onEdt(() -> showing(ToolbarPanel.class) && showing(URLPanel.class)));
        assertTrue(menu.viewToolbarItem.getState());
        assertTrue(menu.viewAddressbarItem.getState());
        assertTrue("the side panel is back", onEdt(() -> showing(FlagPanel.class)));
        // Width above 100 px means the split pane has laid the panel out again, not just made it
        // visible at zero width.
        waitFor("the side panel's width back", () -> find(frame, FlagPanel.class).getWidth() > 100);
        Robot robot = new Robot();
        Point at = onEdt(() -> find(frame, URLPanel.class).tUrlField.getLocationOnScreen());
        // The screen pixel 480 px right of and 15 px below the address field's corner must turn
        // white, so the field is repainted and not just marked visible.
        waitFor("the address field drawn", () -> Color.white.equals(robot.getPixelColor(at.x + 480, at.y + 15)));
    }

    @Test
    public void toggleWebTopAndStealthView() throws Exception {
        load(pageUrl);
        Canvas canvas = find(frame, Canvas.class);
        // The page canvas and the web top take turns: exactly one of them is showing.
        assertTrue(onEdt(() -> canvas.isShowing() && !frame.getWebTop().isShowing()));
        command(frame, "Toggle WebTop");
        assertTrue(onEdt(() -> !canvas.isShowing() && frame.getWebTop().isShowing()));
        command(frame, "Toggle WebTop");
        assertTrue(onEdt(() -> canvas.isShowing() && !frame.getWebTop().isShowing()));

        command(frame, "Stealth View");
        WebTopBar bar = waitForWindow(WebTopBar.class);
        // Stealth View iconifies the main frame and shows the small WebTopBar window instead.
        assertEquals(JFrame.ICONIFIED, frame.getState());
        // Dragged 20 px right and 10 px down, the bar moves by that much from where it was.
        Point from = onEdt(() -> bar.getLocation());
        // The press is made 20 px from the bar's right edge at y 30. Dragging to x + 20, y 40
        // gives a move of (20, 10), so a bar at (100, 200) must end at (120, 210).
        int x = bar.getWidth() - 20;
        mouse(bar, MouseEvent.MOUSE_PRESSED, x, 30, 1);
        mouse(bar, MouseEvent.MOUSE_DRAGGED, x + 20, 40, 1);
        assertEquals(new Point(from.x + 20, from.y + 10), onEdt(() -> bar.getLocation()));
        assertTrue(bar.getStatusbar().BrowserGModeBtn.isVisible());
        // The mode button on the bar's status bar leaves stealth mode: the bar hides, and the
        // frame returns to NORMAL showing its page.
        onEdt(() -> bar.getStatusbar().BrowserGModeBtn.doClick());
        assertFalse(bar.isShowing());
        assertEquals(JFrame.NORMAL, frame.getState());
        assertTrue(frame.isShowing());
        assertTrue(onEdt(() -> canvas.isShowing()));
        // From the web top with no address, BrowserG View goes back to the web top.
        command(frame, "Toggle WebTop");
        // Go Clear empties the address, so on leaving stealth mode there is no page to show and
        // the frame returns to the web top.
        command(frame, "Go Clear");
        command(frame, "Stealth View");
        onEdt(() -> bar.getStatusbar().BrowserGModeBtn.doClick());
        assertTrue(onEdt(() -> !canvas.isShowing() && frame.getWebTop().isShowing()));
    }

    @Test
    public void notesManagerThenBrowserAndWebTop() throws Exception {
        // A separate browser with no starting page, so that the shared frame's state does not
        // matter here.
        WebTopFrame own = startBrowser();
        try {
            // The sequence runs twice to check that Notes Manager works again after the page and
            // the web top have taken its place.
            for (int i = 0; i < 2; i++) {
                command(own, "Notes Manager");
                NotesManagerPanel notes = onEdt(() -> find(own, NotesManagerPanel.class));
                assertTrue(onEdt(() -> notes.isShowing() && !own.getWebTop().isShowing()));
                enterUrl(own, pageUrl);
                Canvas canvas = find(own, Canvas.class);
                // A canvas width above 100 px means the page has been laid out in the space the
                // notes panel used.
                waitFor("the page in the notes' place", () -> canvas.isShowing() && canvas.getWidth() > 100 && !notes.isShowing());
                command(own, "Toggle WebTop");
                assertTrue(onEdt(() -> own.getWebTop().isShowing() && !notes.isShowing() && !canvas.isShowing()));
            }
        } finally {
            onEdt(() -> own.dispose());
        }
    }

    @Test
    public void bookmarksAddAndManager() throws Exception {
        String second = base + "/marks/second.html";
        load(pageUrl);
        // Adds the bookmark at the root. The second page goes into a new folder, so these two
        // become the root's last two children.
        command(frame, "Add Current Page");
        load(second);
        command(frame, "Add Current Page In New Folder");
        TreeModel model = frame.bookmarksTree;
        TreeNode root = (TreeNode) model.getRoot();
        int n = root.getChildCount();
        // Index n - 2 is the page bookmark and n - 1 the new folder. This depends on both being
        // appended after any existing bookmarks.
        TreeNode page = root.getChildAt(n - 2);
        TreeNode folder = root.getChildAt(n - 1);
        assertEquals(pageUrl, page.toString());
        assertEquals(1, folder.getChildCount());
        assertEquals(second, folder.getChildAt(0).toString());

        List<Window> before = windows();
        command(frame, "Bookmarks Manager");
        BookmarksFrame manager = newWindow(BookmarksFrame.class, before);
        try {
            JTree tree = find(manager, JTree.class);
            assertTrue(tree.isShowing());
            // The manager's tree has to show the same root node as the frame's bookmarksTree, not
            // a copy.
            assertEquals(root, tree.getModel().getRoot());
            TreePath pagePath = new TreePath(new Object[] {root, page});
            TreePath folderPath = new TreePath(new Object[] {root, folder});
            // A double click on a folder and a single click on a bookmark load nothing.
            onEdt(() -> tree.setSelectionPath(folderPath));
            mouse(tree, MouseEvent.MOUSE_CLICKED, 5, 5, 2);
            onEdt(() -> tree.setSelectionPath(pagePath));
            mouse(tree, MouseEvent.MOUSE_CLICKED, 5, 5, 1);
            // After a double click on the folder and a single click on the bookmark, the frame
            // still shows the second page.
            assertEquals(second, urlField(frame));
            mouse(tree, MouseEvent.MOUSE_CLICKED, 5, 5, 2);
            // Only a double click on a bookmark loads it into the frame.
            assertEquals(pageUrl, urlField(frame));
            assertEquals("Browser G! : " + pageUrl, frame.getTitle());
        } finally {
            onEdt(() -> manager.dispose());
        }
    }

    @Test
    public void flagsListCurrentPageAndClickLoadsIt() throws Exception {
        String flagged = base + "/flags/one.html";
        load(flagged);
        command(frame, "Add Flag");
        // The side list comes from the FlagPanel showing after Add Flag.
        JList<?> list = sideList(FlagPanel.class);
        assertNotNull(list);
        assertTrue(listed(list).contains(flagged));
        // Once a flag exists, the placeholder text for an empty list is gone.
        assertFalse(listed(list).contains("No Flags have been added"));
        load(pageUrl);
        // Another page is loaded first, so that a click on the flag shows an actual change of
        // page.
        onEdt(() -> list.setSelectedValue(flagged, false));
        mouse(list, MouseEvent.MOUSE_CLICKED, 5, 5, 1);
        assertEquals(flagged, urlField(frame));
        // The status text starts with a space, as the browser writes it.
        assertEquals(" Done loading.. " + flagged, status(frame));
    }

    @Test
    public void addFlagWhileHistoryShown() throws Exception {
        String flagged = base + "/flags/two.html";
        load(flagged);
        command(frame, "History");
        // Add Flag while History is showing must both add the current page and bring back the flag
        // list.
        command(frame, "Add Flag");
        assertTrue(listed(sideList(FlagPanel.class)).contains(flagged));
    }

    @Test
    public void historyListsPagesAndClickLoadsThatEntry() throws Exception {
        String first = base + "/hist/first.html";
        String last = base + "/hist/last.html";
        load(first);
        load(last);
        command(frame, "History");
        JList<?> list = sideList(HistoryPanel.class);
        assertNotNull(list);
        // Both pages loaded just before are among the history entries, along with any loaded by
        // other tests.
        assertTrue(listed(list).containsAll(List.of(first, last)));
        onEdt(() -> list.setSelectedValue(first, false));
        mouse(list, MouseEvent.MOUSE_CLICKED, 5, 5, 1);
        assertEquals(first, urlField(frame));
        // The expected text is what the server returns for /hist/first.html, which is not among
        // the registered pages.
        assertEquals("Page /hist/first.html\n", pageText(frame));
    }

    static PasswordDialog passwordDialog() {
        // Returns the first showing PasswordDialog, or null, so callers can tell whether a prompt
        // is open.
        for (Window w : Window.getWindows()) {
            if (w instanceof PasswordDialog && w.isShowing()) {
                return (PasswordDialog) w;
            }
        }
        return null;
    }

    /** Types the URL and Enter later, as the load shows a modal dialog; answers that dialog. */
    static void loadProtected(String url, String user, String pw) throws Exception {
        // The load shows a modal prompt, which would block an onEdt call, so typing is posted with
        // invokeLater. A KEY_PRESSED with VK_ENTER starts the load from the field.
        SwingUtilities.invokeLater(() -> {
            java.awt.TextField field = find(frame, URLPanel.class).tUrlField;
            field.setText(url);
            field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
        });
        PasswordDialog dialog = waitForWindow(PasswordDialog.class);
        // The prompt names the server's realm, "test", and the exact URL being loaded.
        assertEquals("Enter user name and password for test at " + url, dialog.textLabel.getText());
        onEdt(() -> {
            dialog.userField.setText(user);
            dialog.passwordField.setText(pw);
        });
        press(dialog.okBtn);
        String done = " Done loading.. " + url;
        try {
            // Waits for either the finished status or a new prompt, so a password that is refused
            // fails fast instead of waiting for a status that never comes.
            waitFor("the load to end or a new prompt", () -> done.equals(status0()) || passwordDialog() != null);
            assertEquals("no second prompt after the right password", null, onEdt(() -> passwordDialog()));
        } finally {
            // Any prompt still open is cancelled even when the assertion fails, so the modal
            // dialog does not block the event thread for later tests.
            PasswordDialog again = onEdt(() -> passwordDialog());
            if (again != null) {
                press(again.cancelBtn);
            }
        }
        assertEquals(done, status(frame));
    }

    static String status0() {
        // Read directly rather than on the event thread, because it is used inside a waitFor
        // condition.
        return frame.getStatusbar().statusLabel.getText();
    }

    @Test
    public void passwordPromptLoadsProtectedPages() throws Exception {
        loadProtected(base + "/secret/a.html", "user", "pw");
        assertEquals("Secret A\n", pageText(frame));
        // A second protected page in the same window asks again and loads with that answer.
        loadProtected(base + "/secret/b.html", "user", "pw");
        assertEquals("Secret B\n", pageText(frame));
    }

    /** Calls the universal dialog as the engine does, fills it and presses the button. */
    static Properties universal(String title, String button, String field1, String field2, boolean checked) throws Exception {
        Properties props = new Properties();
        AtomicReference<Boolean> result = new AtomicReference<>();
        // universalDialog blocks until the modal dialog is answered, so it runs later on the event
        // thread, and its Boolean result arrives through the AtomicReference.
        SwingUtilities.invokeLater(() -> result.set(frame.universalDialog("Title message", title, "Some text",
            "Remember me", "OK", "Cancel", null, null, "Name", "Secret", 2, 2, false, props)));
        UniversalDialog dialog = waitForWindow(UniversalDialog.class);
        List<String> shown = onEdt(() -> {
            // The shown texts are collected in order: the dialog title, then each Label in
            // component order.
            List<String> texts = new ArrayList<>(List.of(dialog.getTitle()));
            for (Label l : findAll(dialog, Label.class)) {
                texts.add(l.getText());
            }
            // The two edit fields and the checkbox are filled on the event thread before any
            // button is pressed.
            dialog.fields[0].setText(field1);
            dialog.fields[1].setText(field2);
            dialog.mCheckbox.setState(checked);
            return texts;
        });
        for (Button b : findAll(dialog, Button.class)) {
            // Presses the button whose label matches, such as "OK" or "Cancel".
            if (b.getLabel().equals(button)) {
                press(b);
            }
        }
        waitFor("the dialog answered", () -> result.get() != null);
        assertFalse(dialog.isShowing());
        // The dialog returns true for either button. The button pressed shows only in the
        // Properties.
        assertTrue(result.get());
        // The "Remember me" text is not in this list, so it is not drawn as a Label.
        assertEquals(List.of(title, "Title message", "Some text", "Name", "Secret"), shown);
        return props;
    }

    @Test
    public void universalDialogFillsProperties() throws Exception {
        Properties props = universal("Confirm", "OK", "alice", "s3cret", true);
        assertEquals("alice", props.getProperty("editfield1Value"));
        assertEquals("s3cret", props.getProperty("editfield2Value"));
        assertEquals("true", props.getProperty("checkboxState"));
        // buttonPressed holds the index of the button: 0 for OK, as the Cancel call below gives 1.
        assertEquals("0", props.getProperty("buttonPressed"));
        // The engine asks again with other texts: the dialog shows them and fills the new Properties.
        props = universal("Second question", "Cancel", "bob", "", false);
        assertEquals("bob", props.getProperty("editfield1Value"));
        assertEquals("", props.getProperty("editfield2Value"));
        assertEquals("false", props.getProperty("checkboxState"));
        assertEquals("1", props.getProperty("buttonPressed"));
    }

    static String text(Document doc) throws Exception {
        // Returns the whole text of the document, from offset 0 to its length.
        return doc.getText(0, doc.getLength());
    }

    @Test
    public void statusbarAdOpensItsLinkAndRotates() throws Exception {
        JEditorPane pane = frame.getStatusbar().HtmlPane;
        String[] link = new String[1];
        waitFor("an ad with a link", () -> {
            // Looks at the first anchor in the pane's current HTML document. Its href is null
            // until an ad with a link has been loaded.
            HTMLDocument.Iterator a = ((HTMLDocument) pane.getDocument()).getIterator(HTML.Tag.A);
            link[0] = a.isValid() ? (String) a.getAttributes().getAttribute(HTML.Attribute.HREF) : null;
            return pane.isShowing() && link[0] != null;
        });
        String href = link[0];
        assertTrue(href, href.equals("http://www.example.com/") || href.equals("http://www.example.org/"));
        // Fires the hyperlink event that a click on the ad would fire, with the link's URL.
        onEdt(() -> pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, toUrl(href))));
        assertEquals(href, urlField(frame));
        assertEquals("Page " + href + "\n", pageText(frame));
        // The first rotation, 8 s after the start, shows the other ad.
        waitFor("the first rotation", () -> !rotated.isEmpty() && rotated.get(0).getLength() > 0);
        // The texts are compared, not the document objects, so the check fails if the rotation
        // shows the same ad again.
        assertNotEquals(text(firstAd), text(rotated.get(0)));
    }

    static URL toUrl(String s) {
        try {
            // Turns the checked MalformedURLException into an unchecked one, so it can be used
            // inside the onEdt lambda.
            return new URL(s);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
