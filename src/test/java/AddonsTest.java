/*
 * Drives a running browser window through the add-on commands and checks what they show and write
 * to disk. Most tests share the one window opened in start; the quick-view test opens its own
 * after writing extra note files. Component state is read and changed through onEdt, and new
 * windows are awaited with waitForWindow. Files written under addons/notes are deleted in finally
 * blocks, and the web watch test points WebWatcher at a file in a TemporaryFolder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTextPane;
import javax.swing.ListModel;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** New Notes, Notes Manager, Scrapbook, Calculator and the web watch. */
public class AddonsTest extends TestSupport {
    /**
     * Shared by every test that does not open its own window, so state left by one test is seen by
     * the next.
     */
    static WebTopFrame frame;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        frame = startBrowser();
    }

    /**
     * Decodes with the platform default charset.
     */
    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void newNotesCopiesTheAddressAndOkSavesThenNotesManagerShowsTheNotes() throws Exception {
        // The body is registered under the path that is then loaded as base plus that path.
        pages.put("/note.html", "<html><body>\nA page to note\n</body></html>");
        String url = base + "/note.html";
        enterUrl(frame, url);
        // The status bar reads " Done loading.. " followed by the URL once the page has loaded.
        waitFor("the page", () -> (" Done loading.. " + url).equals(frame.getStatusbar().statusLabel.getText()));

        command(frame, "New Notes");
        NotesFrame note = waitForWindow(NotesFrame.class);
        type(note.ReminderNote, "Call Bob");
        // The link checkbox puts an href to the current page's URL into the note, as the next
        // assertion checks.
        onEdt(() -> note.Linkcheckbox.doClick());
        assertTrue(onEdt(() -> note.ReminderNote.getText()).contains("href=\"" + url + "\""));

        File saved = new File("addons/notes/NoteSave.txt");
        try {
            click(note.okBtn);
            assertTrue(read(saved.getPath()).contains(url));
            assertTrue(read(saved.getPath()).contains("Call Bob"));
            // After a successful OK the note is hidden and its text no longer holds the URL.
            assertFalse(onEdt(note::isShowing));
            assertFalse(onEdt(() -> note.ReminderNote.getText()).contains(url));

            // A save location that cannot be written keeps the note open with its text.
            saved.delete();
            // A directory with the save file's name makes the write fail, so OK has to leave the
            // note open with its text.
            saved.mkdir();
            command(frame, "New Notes");
            NotesFrame unsaved = waitForWindow(NotesFrame.class);
            onEdt(() -> unsaved.ReminderNote.setText("Not saved"));
            click(unsaved.okBtn);
            assertTrue(onEdt(unsaved::isShowing));
            assertTrue(onEdt(() -> unsaved.ReminderNote.getText()).contains("Not saved"));
            onEdt(unsaved::dispose);
        } finally {
            // Removes the save file or the empty directory made in its place.
            saved.delete();
        }

        command(frame, "Notes Manager");
        NotesManagerPanel manager = onEdt(() -> find(frame, NotesManagerPanel.class));
        assertTrue(onEdt(manager::isShowing));
        List<QuickViewFrame> views = onEdt(() -> findAll(manager, QuickViewFrame.class));
        List<String> expected = new ArrayList<>();
        // Every .txt file in the others folder must appear as exactly one quick view with the same
        // trimmed text.
        for (File f : new File("addons/notes/others").listFiles((d, n) -> n.endsWith(".txt"))) {
            expected.add(read(f.getPath()).trim());
        }
        assertEquals(expected.size(), views.size());
        for (QuickViewFrame v : views) {
            assertTrue(expected.contains(onEdt(() -> v.ReminderNote.getText()).trim()));
        }
    }

    /** A QuickView's forward and back buttons and its Send to Back / Bring Forward popup items. */
    @Test
    public void quickViewButtonsAndPopupMoveTheNotesInThePanel() throws Exception {
        // Written before the window starts, so the Notes Manager it opens loads them too.
        File[] added = {new File("addons/notes/others/QV2.txt"), new File("addons/notes/others/QV3.txt")};
        try {
            for (File f : added) {
                Files.write(f.toPath(), f.getName().getBytes());
            }
            WebTopFrame own = startBrowser();
            command(own, "Notes Manager");
            NotesManagerPanel manager = onEdt(() -> find(own, NotesManagerPanel.class));
            QuickViewFrame[] views = manager.notesframe;
            // The test expects three quick views in total.
            assertEquals(3, views.length);
            int last = views.length - 1;
            // Pairs of pressed and expected shown index: Next Note on the last view wraps round to
            // the first, and Previous Note on the first wraps round to the last.
            int[][] pressedShown = {{last, 0}, {0, last}};
            String[] commands = {"Next Note", "Previous Note"};
            for (int k = 0; k < 2; k++) {
                QuickViewFrame pressed = views[pressedShown[k][0]], shown = views[pressedShown[k][1]];
                String command = commands[k];
                onEdt(() -> {
                    for (JButton b : findAll(pressed, JButton.class)) {
                        if (command.equals(b.getActionCommand())) {
                            b.doClick();
                        }
                    }
                });
                // The view brought up must sit at z-order 0, on top, and be the only one selected.
                assertEquals(0, (int) onEdt(() -> manager.getComponentZOrder(shown)));
                for (QuickViewFrame v : views) {
                    assertEquals(v == shown, onEdt(v::isSelected));
                }
            }
            for (int k = 0; k < 2; k++) {
                int item = k;
                // Popup item 0 sends the last view to the back, to the highest z-order index; item
                // 1 brings it forward to 0.
                onEdt(() -> ((JMenuItem) views[last].QVPopupMenu.getComponent(item)).doClick());
                assertEquals(k == 0 ? last : 0, (int) onEdt(() -> manager.getComponentZOrder(views[last])));
            }
        } finally {
            for (File f : added) {
                f.delete();
            }
        }
    }

    @Test
    public void scrapbookOkSavesItsTextAndCancelDiscardsIt() throws Exception {
        command(frame, "Scrapbook");
        ScrapBookFrame book = waitForWindow(ScrapBookFrame.class);
        File saved = new File("addons/notes/Scrapbook.txt");
        try {
            type(book.ReminderNote, "Kept for later");
            click(book.okBtn);
            assertTrue(read(saved.getPath()).contains("Kept for later"));
            assertFalse(onEdt(book::isShowing));
            saved.delete();

            command(frame, "Scrapbook");
            ScrapBookFrame again = waitForWindow(ScrapBookFrame.class);
            onEdt(() -> again.ReminderNote.setText("Thrown away"));
            click(again.cancelBtn);
            assertFalse(onEdt(again::isShowing));
            assertFalse(saved.exists());
        } finally {
            saved.delete();
        }
    }

    /** Clicks into the pane and types the text with the real mouse and keyboard. */
    static void type(JTextPane pane, String text) throws Exception {
        // Uses real mouse and key events so the pane receives typed input and not just setText.
        Robot robot = new Robot();
        Point p = onEdt(() -> pane.getLocationOnScreen());
        robot.mouseMove(p.x + 20, p.y + 20);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Keys typed before the pane owns the focus would go elsewhere.
        waitFor("the keyboard focus", pane::isFocusOwner);
        for (char ch : text.toCharArray()) {
            int key = KeyEvent.getExtendedKeyCodeForChar(ch);
            // Shift is held only for upper-case letters; releasing it after every character is
            // harmless when it was not pressed.
            if (Character.isUpperCase(ch)) {
                robot.keyPress(KeyEvent.VK_SHIFT);
            }
            robot.keyPress(key);
            robot.keyRelease(key);
            robot.keyRelease(KeyEvent.VK_SHIFT);
        }
        waitFor("the typed text", () -> pane.getText().contains(text));
    }

    @Test
    public void siteNotesShowTheNoteFileOfTheCurrentSiteOnly() throws Exception {
        // The first menu's fifth item must be Site Notes before it is fired.
        MenuItem item = frame.getMenuBar().getMenu(0).getItem(4);
        assertEquals("Site Notes", item.getLabel());
        File bars = new File("addons/notes/website/bars.txt");
        Files.write(bars.toPath(), "Bars note".getBytes());
        // Each row pairs a site name with the note text expected for it; null means no note window
        // should open.
        String[][] sites = {{"bars", "Bars note"}, {"example", read("addons/notes/website/example.txt").trim()}, {"nonotes", null}};
        try {
            for (String[] site : sites) {
                String url = "http://www." + site[0] + ".com/x.html";
                enterUrl(frame, url);
                waitFor(url, () -> (" Done loading.. " + url).equals(frame.getStatusbar().statusLabel.getText()));
                // The AWT MenuItem has no doClick, so its ActionEvent is dispatched directly.
                onEdt(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand())));
                List<String> shown = onEdt(() -> {
                    List<String> notes = new ArrayList<>();
                    for (Window w : Window.getWindows()) {
                        if (w instanceof NotesFrame && w.isShowing()) {
                            notes.add(((NotesFrame) w).ReminderNote.getText());
                            w.dispose();
                        }
                    }
                    return notes;
                });
                // The site name is the failure message; one note is expected when a text is given
                // and none otherwise.
                assertEquals(site[0], site[1] == null ? 0 : 1, shown.size());
                assertTrue(site[1] == null || shown.get(0).contains(site[1]));
            }
        } finally {
            bars.delete();
        }
    }

    @Test
    public void calculatorKeysShowTheirResults() throws Exception {
        command(frame, "Calculator");
        calcFrame calc = waitForWindow(calcFrame.class);
        // S sqrt, R 1/x, N +/-, B Backspace, C, A Clear All; each case starts with Clear All.
        String keys = "0123456789+*.=SRNBCA-";
        JButton[] buttons = {calc.zeroBtn, calc.oneBtn, calc.twoBtn, calc.threeBtn, calc.fourBtn, calc.fiveBtn,
            calc.sixBtn, calc.sevenBtn, calc.eightBtn, calc.nineBtn, calc.plusBtn, calc.multiplyBtn, calc.periodBtn,
            calc.eqlBtn, calc.sqrtBtn, calc.reciprocalBtn, calc.plusMinusBtn, calc.backspaceBtn, calc.cBtn, calc.ceBtn, calc.minusBtn};
        // Each pair is the key sequence and the display text expected after it, for example "123B"
        // backspaces to "12." and "9S" takes the square root to "3.0".
        String[][] cases = {{"9S", "3.0"}, {"4R", "0.25"}, {"5NN", "5."}, {"123B", "12."}, {"123B4", "124."},
            {"12+30=7*6=", "42.0"}, {"3*2.5=12", "12."}, {".5C12", "12."}, {".5A12", "12."},
            {"10-3+2=", "9.0"}, {"12+30=N5*2=", "-84.1"}, {"1+1.25=B5", "2.25"}};
        for (String[] c : cases) {
            // The leading A clears the calculator so each case starts from "0.".
            for (char key : ("A" + c[0]).toCharArray()) {
                onEdt(() -> buttons[keys.indexOf(key)].doClick());
            }
            assertEquals(c[0], c[1], onEdt(() -> calc.calcInputTextField.getText()));
        }
        onEdt(calc::dispose);
    }

    @Test
    public void calculatorAddsAndListsTheStepsOnTheTape() throws Exception {
        command(frame, "Calculator");
        calcFrame calc = waitForWindow(calcFrame.class);
        for (JButton b : new JButton[] {calc.oneBtn, calc.twoBtn, calc.plusBtn, calc.threeBtn, calc.zeroBtn, calc.eqlBtn}) {
            onEdt(() -> b.doClick());
        }
        assertEquals("42.0", onEdt(() -> calc.calcInputTextField.getText()));
        // The tape lists the result first, then the steps newest first.
        assertEquals(List.of("result: 42.0", "plus: 30.", "plus: 12.0"), tape(calc));

        // "=" again without new digits computes nothing and writes nothing; Clear All empties the tape.
        onEdt(() -> calc.eqlBtn.doClick());
        // The repeated "=" adds no row, so three remain.
        assertEquals(3, tape(calc).size());
        // ceBtn is the Clear All key, mapped to A in the key test.
        onEdt(() -> calc.ceBtn.doClick());
        assertEquals("0.", onEdt(() -> calc.calcInputTextField.getText()));
        assertTrue(tape(calc).isEmpty());
        onEdt(calc::dispose);
    }

    /** The tape rows from the top, as the table shows them (it fills from the bottom up). */
    static List<String> tape(calcFrame calc) throws Exception {
        return onEdt(() -> {
            List<String> rows = new ArrayList<>();
            for (int r = 0; r < calc.calcLists.getRowCount(); r++) {
                Object v = calc.calcLists.getValueAt(r, 0);
                // Rows above the filled part are empty and are skipped.
                if (v != null) {
                    rows.add(v.toString());
                }
            }
            return rows;
        });
    }

    @Test
    public void newNotifyTellsOfAChangeUntilTheWatchFrameHasListedItThenWatchManagerAddsPages() throws Exception {
        File watch = tmp.newFile("webwatch.txt");
        String url = base + "/watched.html";
        String still = base + "/still.html";
        Files.write(watch.toPath(), (url + "\n" + still + "\n").getBytes());
        // Redirects the static watch file path so only the temporary file is read and written.
        WebWatcher.watchFile = watch.getPath();
        pages.put("/watched.html", "<html><body>\nFirst\n</body></html>");

        // A check alone keeps the stored baseline; the shown list makes what it saw the baseline.
        assertFalse(notify(frame).contains("detected a new WebPage update"));
        // Checking alone does not rewrite the file, which still holds the bare URLs.
        assertEquals(List.of(url, still), Files.readAllLines(watch.toPath()));
        command(frame, "WebWatch Manager");
        WebWatchFrame first = waitForWindow(WebWatchFrame.class);
        assertEquals(List.of(url + "   new", still + "   new"), listed(first));
        onEdt(first::dispose);
        // Showing the frame saved what the check saw, so each line now has a checksum after the
        // bar.
        assertTrue(read(watch.getPath()).startsWith(url + "|"));

        // New content makes the next check differ from the saved checksum.
        pages.put("/watched.html", "<html><body>\nSecond\n</body></html>");
        command(frame, "New Notify");
        MsgNote note = waitForWindow(MsgNote.class);
        assertTrue(onEdt(() -> note.MsgArea.getText()).contains("detected a new WebPage update"));
        // Clicking the message opens the watch frame, which lists the changed page and saves the
        // new baseline.
        click(note.MsgArea);
        WebWatchFrame watchFrame = waitForWindow(WebWatchFrame.class);
        assertEquals(List.of(url + "   changed", still + "   unchanged"), listed(watchFrame));
        onEdt(() -> {
            note.dispose();
            watchFrame.dispose();
        });
        // With the new baseline saved, a further check finds nothing changed.
        assertTrue(notify(frame).contains("detected NO new WebPage updates"));

        command(frame, "WebWatch Manager");
        WebWatchFrame manager = waitForWindow(WebWatchFrame.class);
        String added = base + "/added.html";
        // Nothing answers on port 1 of the loopback address, so the check marks this page
        // unreachable.
        String dead = "http://127.0.0.1:1/gone.html";
        // Keeps bringing the frame forward and asking for focus until the URL field holds it.
        waitFor("the field's focus", () -> {
            if (!manager.urlField.isFocusOwner()) {
                manager.toFront();
                manager.urlField.requestFocus();
            }
            return manager.urlField.isFocusOwner();
        });
        for (String page : new String[] {added, dead}) {
            onEdt(() -> {
                manager.urlField.setText(page);
                // Enter fires the field's action: the page is checked, saved and listed, and the
                // field is cleared.
                manager.urlField.dispatchEvent(new KeyEvent(manager.urlField, KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            });
        }
        // The added page has no earlier checksum, so it is new.
        assertEquals(List.of(url + "   unchanged", still + "   unchanged", added + "   new", dead + "   unreachable"), listed(manager));
        assertEquals("", onEdt(() -> manager.urlField.getText()));
        List<String> lines = Files.readAllLines(watch.toPath());
        // The two original pages plus the two added ones.
        assertEquals(4, lines.size());
        assertTrue(lines.get(2).startsWith(added + "|"));
        onEdt(manager::dispose);
    }

    /** Runs New Notify and returns the text of the note it shows, closing the note. */
    static String notify(WebTopFrame frame) throws Exception {
        command(frame, "New Notify");
        MsgNote note = waitForWindow(MsgNote.class);
        return onEdt(() -> {
            String text = note.MsgArea.getText();
            note.dispose();
            return text;
        });
    }

    /**
     * Each item's text is WebPage.toString: the URL, three spaces and the status.
     */
    static List<String> listed(WebWatchFrame f) throws Exception {
        return onEdt(() -> {
            List<String> items = new ArrayList<>();
            ListModel model = f.winList.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                items.add(model.getElementAt(i).toString());
            }
            return items;
        });
    }
}
