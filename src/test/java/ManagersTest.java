/*
 * Drives the running browser through its editors and menus and checks what they write to disk. It
 * covers the HyperView and Groups list editor saving .tbk files under resources, the
 * favourite-button editor storing the WebMail URL, the program managers editing Prg=...,Path=...
 * records in resources/settings, the NetStart popup menus and the wallpaper chooser. One browser
 * frame is started for the whole class and shared by every test, so each test restores or deletes
 * the resource files it changes in a finally block. Swing state is read and changed through onEdt.
 * Each new editor window is found by comparing the open windows before and after the step that
 * opens it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Edit HyperView.., Edit Favorite Buttons.., the program managers, the NetStart menu, Set WallPaper. */
public class ManagersTest extends TestSupport {
    /**
     * Shared by every test, so each test must close the windows and popups it opens.
     */
    static WebTopFrame frame;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs once before any test, so the browser starts only once for the whole class.
     */
    @BeforeClass
    public static void start() throws Exception {
        frame = startBrowser();
    }

    /**
     * Copies the list model's entries as strings on the event thread, giving a snapshot that later
     * model changes do not alter.
     */
    static List<String> items(JList list) throws Exception {
        return onEdt(() -> {
            List<String> all = new ArrayList<>();
            ListModel m = list.getModel();
            for (int i = 0; i < m.getSize(); i++) {
                all.add(m.getElementAt(i).toString());
            }
            return all;
        });
    }

    /** Clicks the row of the list showing the text. */
    static void clickItem(JList list, String text) throws Exception {
        // The text must be in the list: with -1 from indexOf there is no cell to take bounds from.
        int i = items(list).indexOf(text);
        Rectangle r = onEdt(() -> list.getCellBounds(i, i));
        // Pressed, released and clicked are sent in that order, 10 pixels in from the cell's left
        // edge at its vertical middle, so selection and click listeners both react as to a real
        // click.
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
            mouse(list, id, r.x + 10, r.y + r.height / 2, 1);
        }
    }

    /**
     * Unlike Runnable, a step may throw checked exceptions, so opening code can call helpers that
     * throw.
     */
    interface Step {
        void run() throws Exception;
    }

    /** Runs the step and returns the window of the type it opened. */
    static <T extends Window> T newWindow(Class<T> type, Step opener) throws Exception {
        // The windows already open are recorded first, so a window of the same type left from an
        // earlier step is not taken for the new one.
        List<Window> before = onEdt(() -> List.of(Window.getWindows()));
        opener.run();
        Window[] found = new Window[1];
        // Polls until a showing window of the type appears that was not in the snapshot; the
        // one-element array carries the hit out of the lambda, and if several match, the last one
        // found wins.
        waitFor("a new " + type.getName(), () -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && !before.contains(w)) {
                    found[0] = w;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The file's lines without the blank ones. */
    static List<String> lines(Path file) throws Exception {
        // Copied into an ArrayList so that removeIf works on a list this method owns.
        List<String> lines = new ArrayList<>(Files.readAllLines(file));
        lines.removeIf(String::isEmpty);
        return lines;
    }

    @Test
    public void editHyperViewSavesEveryRowOnceAndRefusesATakenNameForANewList() throws Exception {
        // Opened from the browser's menu command, the editor lists the existing .tbk names, which
        // include example.
        TbkListCustomizer editor = newWindow(TbkListCustomizer.class, () -> command(frame, "Edit HyperView.."));
        assertTrue(items(editor.TbkList).contains("example"));
        // The editor saves into the real resources/tabs folder, so the finally block deletes this
        // file whatever the outcome.
        Path saved = Path.of("resources/tabs/haddon.tbk");
        List<String> rows = new ArrayList<>();
        try {
            // Add starts a new list; the name typed into the field becomes the file name,
            // haddon.tbk here.
            click(editor.AddBtn);
            onEdt(() -> {
                editor.TbkTextfield.setText("haddon");
                JTable t = editor.TbkProperties;
                // Every one of the 20 rows is filled.
                for (int r = 0; r < 20; r++) {
                    rows.add("http://www.haddon.com/" + r + "|T" + r + "|Page " + r);
                    t.setValueAt("http://www.haddon.com/" + r, r, 0);
                    t.setValueAt("T" + r, r, 1);
                    // Row 19's tooltip is left null here and entered only through the open cell
                    // editor below, so the saved file has it only if Save takes the pending edit.
                    t.setValueAt(r < 19 ? "Page " + r : null, r, 2);
                }
                // The last cell is still being edited when Save is pressed.
                t.editCellAt(19, 2);
                ((JTextField) t.getEditorComponent()).setText("Page 19");
            });
            click(editor.SaveBtn);
            // Each of the 20 rows appears once as url|title|tooltip, in table order.
            assertEquals(rows, lines(saved));
            // After saving, the new list is the selected name.
            assertEquals("haddon", onEdt(() -> editor.TbkList.getSelectedValue()));

            // A second Add under a taken name must not overwrite: the file still holds the first
            // 20 rows, and the other.com row is not written.
            click(editor.AddBtn);
            onEdt(() -> {
                editor.TbkTextfield.setText("haddon");
                editor.TbkProperties.setValueAt("http://www.other.com/", 0, 0);
            });
            click(editor.SaveBtn);
            assertEquals(rows, lines(saved));

            // Saving the list again writes it without a second entry; Ok after a later edit writes that edit too.
            clickItem(editor.TbkList, "haddon");
            onEdt(() -> editor.TbkProperties.setValueAt("Start", 0, 1));
            click(editor.SaveBtn);
            onEdt(() -> editor.TbkProperties.setValueAt("Start page", 0, 2));
            click(editor.OkBtn);
            // The Save wrote the title Start, and Ok then wrote the later tooltip edit, so row 0
            // carries both.
            rows.set(0, "http://www.haddon.com/0|Start|Start page");
            assertEquals(rows, lines(saved));
            // The repeated saves leave a single haddon entry in the name list.
            assertEquals(1, Collections.frequency(items(editor.TbkList), "haddon"));
        } finally {
            Files.deleteIfExists(saved);
            onEdt(editor::dispose);
        }
    }

    @Test
    public void aUrlDroppedOnHyperViewOrGroupsIsSavedToTheSiteOrTheClickedList() throws Exception {
        // startManagers chooses the HyperView or Groups list by the sidebar button's name.
        SidebarPanel sidebar = onEdt(() -> find(frame, SidebarPanel.class));
        Path site = Path.of("resources/tabs/example.tbk");
        Path coupons = Path.of("resources/groups/coupons.tbk");
        List<String> siteLines = lines(site);
        // Raw bytes are kept so both files can be written back exactly in the finally block.
        byte[] siteBackup = Files.readAllBytes(site);
        byte[] couponsBackup = Files.readAllBytes(coupons);
        try {
            TbkListCustomizer dropped = newWindow(TbkListCustomizer.class,
                () -> onEdt(() -> WebTopUtil.startManagers(sidebar.hyperviewBtn.getName(), "http://www.example.com/news2.html")));
            assertEquals("example", onEdt(() -> dropped.TbkList.getSelectedValue()));
            click(dropped.SaveBtn);
            // The dropped URL is saved with an empty title and no tooltip field, hence the
            // trailing pipe.
            siteLines.add("http://www.example.com/news2.html|");
            assertEquals(siteLines, lines(site));
            assertEquals(1, Collections.frequency(items(dropped.TbkList), "example"));
            onEdt(dropped::dispose);

            TbkListCustomizer group = newWindow(TbkListCustomizer.class,
                () -> onEdt(() -> WebTopUtil.startManagers(sidebar.groupsBtn.getName(), "http://www.example.com/dropped")));
            // For Groups the target list is chosen by clicking it; Save then adds the URL to
            // coupons.tbk.
            clickItem(group.TbkList, "coupons");
            click(group.SaveBtn);
            assertTrue(lines(coupons).contains("http://www.example.com/dropped|"));
            onEdt(group::dispose);
        } finally {
            Files.write(site, siteBackup);
            Files.write(coupons, couponsBackup);
        }
    }

    @Test
    public void editFavoriteButtonsSavesTheUrlTheWebMailButtonThenLoads() throws Exception {
        // The favourites are kept in a file named tmp in the working directory; its earlier bytes,
        // or its absence, are restored in finally.
        File store = new File("tmp");
        byte[] backup = store.exists() ? Files.readAllBytes(store.toPath()) : null;
        // The URL lies under base, so loading it is seen as a request for /mail.html in hits.
        String url = base + "/mail.html";
        try {
            ButtonCustomizer editor = newWindow(ButtonCustomizer.class, () -> command(frame, "Edit Favorite Buttons.."));
            JTable table = editor.ButtonsCustTable;
            // A click on the icon cell also shows the row's URL.
            Rectangle cell = onEdt(() -> table.getCellRect(2, 0, true));
            mouse(table, MouseEvent.MOUSE_PRESSED, cell.x + 5, cell.y + 5, 1);
            mouse(table, MouseEvent.MOUSE_RELEASED, cell.x + 5, cell.y + 5, 1);
            // The press and release alone select row 2, and the URL field shows column 1 of that
            // row.
            assertEquals(2, (int) onEdt(table::getSelectedRow));
            assertEquals(table.getValueAt(2, 1), onEdt(() -> editor.UrlTextField.getText()));
            // A row picked with the keyboard shows its URL too.
            for (int key : new int[] {java.awt.event.KeyEvent.VK_UP, java.awt.event.KeyEvent.VK_DOWN}) {
                onEdt(() -> table.dispatchEvent(new java.awt.event.KeyEvent(table, java.awt.event.KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0, key, java.awt.event.KeyEvent.CHAR_UNDEFINED)));
                int row = onEdt(table::getSelectedRow);
                // From row 2, Up selects row 1 and Down returns to row 2; each time the URL field
                // follows the selection.
                assertEquals(key == java.awt.event.KeyEvent.VK_UP ? 1 : 2, row);
                assertEquals(table.getValueAt(row, 1), onEdt(() -> editor.UrlTextField.getText()));
            }

            // Save writes the field's URL into column 1 of the selected row, row 2.
            onEdt(() -> {
                editor.UrlTextField.setText(url);
                editor.SaveBtn.doClick();
            });
            assertEquals(url, onEdt(() -> table.getValueAt(2, 1)));
            onEdt(editor::dispose);
            // The WebMail command loads the saved URL; the wait ends once that page is requested.
            command(frame, "WebMail");
            waitFor("the saved WebMail url", () -> hits.contains("/mail.html"));

            // Opened again, it shows and keeps the saved favourites.
            ButtonCustomizer again = newWindow(ButtonCustomizer.class, () -> command(frame, "Edit Favorite Buttons.."));
            assertEquals(url, onEdt(() -> again.ButtonsCustTable.getValueAt(2, 1)));
            // The store holds serialized objects: the first is skipped, and the second is a map
            // whose webmailUrl= key holds the saved URL.
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(store))) {
                in.readObject();
                assertEquals(url, ((Map) in.readObject()).get("webmailUrl="));
            }
            onEdt(again::dispose);
        } finally {
            if (backup != null) {
                Files.write(store.toPath(), backup);
            } else {
                store.delete();
            }
        }
    }

    @Test
    public void aClickedListIsShownAndOnlyAnEditedListIsWritten() throws Exception {
        // Two fresh lists are made, and hva's modified time is set to 0 so that any write to it
        // would show.
        Path a = Path.of("resources/tabs/hva.tbk");
        Path b = Path.of("resources/tabs/hvb.tbk");
        Files.write(a, "http://www.hva.com/|A|tip a\n".getBytes());
        Files.write(b, "http://www.hvb.com/|B|tip b\n".getBytes());
        Files.setLastModifiedTime(a, java.nio.file.attribute.FileTime.fromMillis(0));
        TbkListCustomizer editor = newWindow(TbkListCustomizer.class, () -> command(frame, "Edit HyperView.."));
        try {
            clickItem(editor.TbkList, "hva");
            clickItem(editor.TbkList, "hvb");
            // Clicking between lists with no edit leaves hva unwritten, its modified time still 0.
            assertEquals(0, Files.getLastModifiedTime(a).toMillis());
            assertEquals("http://www.hvb.com/", onEdt(() -> editor.TbkProperties.getValueAt(0, 0)));

            // A pending edit is saved to its own list, and the clicked list is then shown.
            onEdt(() -> editor.TbkProperties.setValueAt("B2", 0, 1));
            clickItem(editor.TbkList, "hva");
            // Clicking hva after editing hvb first writes the new title into hvb.tbk, then shows
            // hva.
            assertEquals(List.of("http://www.hvb.com/|B2|tip b"), lines(b));
            assertEquals("hva", onEdt(() -> editor.TbkList.getSelectedValue()));
            assertEquals("hva", onEdt(() -> editor.TbkTextfield.getText()));
            assertEquals("http://www.hva.com/", onEdt(() -> editor.TbkProperties.getValueAt(0, 0)));
        } finally {
            Files.deleteIfExists(a);
            Files.deleteIfExists(b);
            onEdt(editor::dispose);
        }
    }

    @Test
    public void editHyperViewStartedOnItsOwnSavesAndDeletesAList() throws Exception {
        Path saved = Path.of("resources/tabs/hvalone.tbk");
        // Started through main instead of the browser menu, the editor still saves to and deletes
        // from resources/tabs.
        TbkListCustomizer alone = newWindow(TbkListCustomizer.class, () -> onEdt(() -> TbkListCustomizer.main(new String[0])));
        try {
            click(alone.AddBtn);
            onEdt(() -> {
                alone.TbkTextfield.setText("hvalone");
                alone.TbkProperties.setValueAt("http://www.hvalone.com/", 0, 0);
            });
            click(alone.SaveBtn);
            // A row with only a URL is saved as the URL and a trailing pipe.
            assertEquals(List.of("http://www.hvalone.com/|"), lines(saved));
            // Delete removes the selected list's file and its name; started this way, the name
            // list is then empty, so it shows none of the lists already in resources/tabs.
            click(alone.DeleteBtn);
            assertEquals(false, Files.exists(saved));
            assertEquals(List.of(), items(alone.TbkList));
        } finally {
            Files.deleteIfExists(saved);
            onEdt(alone::dispose);
        }
    }

    @Test
    public void programManagersListTheirProgramsAndKeepEveryRecordTheyEdit() throws Exception {
        // Each manager's command is the category name plus Manager, and its file is that name in
        // lower case under resources/settings.
        for (String name : new String[] {"Messaging", "FileSharing", "Email", "Music", "Games"}) {
            Path file = new File("resources/settings/" + name.toLowerCase() + ".txt").toPath();
            // The first program's name comes from the first record: the text before the first
            // comma, minus the four-character Prg= prefix, so Prg=Chess,Path=/bin/chess gives
            // Chess.
            String program = Files.readAllLines(file).get(0).split(",")[0].substring(4);
            ProgramStartCustomizer manager = newWindow(ProgramStartCustomizer.class, () -> command(frame, name + " Manager"));
            assertEquals(name + " Manager", manager.getTitle());
            assertTrue(items(manager.ProgramList).contains(program));
            // The manager opens with the first program shown in the name field.
            assertEquals(program, onEdt(() -> manager.NameTextField.getText()));
            // Only Music's file is edited, and its bytes are written back in finally.
            if (name.equals("Music")) {
                byte[] backup = Files.readAllBytes(file);
                try {
                    onEdt(() -> {
                        manager.AddBtn.doClick();
                        manager.NameTextField.setText("Tunes");
                        manager.ExePathTextField.setText("/opt/tunes/bin/tunes");
                        manager.ToolTipTextField.setText("Play tunes");
                        manager.SaveBtn.doClick();
                    });
                    // A saved program is added as one record with every key in fixed order, and
                    // empty values are kept as key=.
                    assertTrue(Files.readAllLines(file).contains("Prg=Tunes,Path=/opt/tunes/bin/tunes,Icon=,Tooltip=Play tunes,DownloadUrl=,HelpUrl="));
                    assertEquals(List.of(program, "Tunes"), items(manager.ProgramList));
                    clickItem(manager.ProgramList, program);
                    // Clicking another program and then Tunes again reloads Tunes's stored path
                    // into the field.
                    clickItem(manager.ProgramList, "Tunes");
                    assertEquals("/opt/tunes/bin/tunes", onEdt(() -> manager.ExePathTextField.getText()));
                    onEdt(() -> {
                        manager.ExePathTextField.setText("/opt/tunes/bin/tunes2");
                        manager.SaveBtn.doClick();
                    });
                    // With the path change saved, deleting the original program leaves only the
                    // Tunes record with its new path.
                    clickItem(manager.ProgramList, program);
                    onEdt(() -> manager.DeleteBtn.doClick());
                    assertEquals(List.of("Prg=Tunes,Path=/opt/tunes/bin/tunes2,Icon=,Tooltip=Play tunes,DownloadUrl=,HelpUrl="), lines(file));

                    // With every program deleted the manager still opens, empty, and takes a new one.
                    clickItem(manager.ProgramList, "Tunes");
                    onEdt(() -> manager.DeleteBtn.doClick());
                    // A new manager window is opened on the file that now holds no records.
                    ProgramStartCustomizer empty = newWindow(ProgramStartCustomizer.class, () -> command(frame, "Music Manager"));
                    assertEquals(List.of(), items(empty.ProgramList));
                    onEdt(() -> {
                        empty.AddBtn.doClick();
                        empty.NameTextField.setText("Chess");
                        empty.ExePathTextField.setText("/usr/games/chess");
                        empty.SaveBtn.doClick();
                    });
                    // Fields left blank are written empty, so Chess has blank Icon, Tooltip,
                    // DownloadUrl and HelpUrl.
                    assertEquals(List.of("Prg=Chess,Path=/usr/games/chess,Icon=,Tooltip=,DownloadUrl=,HelpUrl="), lines(file));
                    onEdt(empty::dispose);
                } finally {
                    Files.write(file, backup);
                }
            }
            onEdt(manager::dispose);
        }
    }

    @Test
    public void netStartMenuOpensHyperViewsGroupsManagersAndPrograms() throws Exception {
        // The status bar's NetStart button owns the popup menu, and each opened submenu is held in
        // menu.mpw.
        NewIconBtn netstart = frame.getStatusbar().netstartBtn;
        click(netstart.TextBtn);
        MenuPopupWindow menu = netstart.netstartmenu;
        assertTrue(onEdt(menu::isShowing));

        clickItem(menu.jl, "HyperView");
        MenuPopupWindow hyperviews = menu.mpw;
        assertTrue(onEdt(hyperviews::isShowing));
        List<String> tabs = new ArrayList<>();
        // The expected HyperView entries are the .tbk names in resources/tabs, cut at their first
        // dot.
        for (String f : new File("resources/tabs").list((d, n) -> n.endsWith(".tbk"))) {
            tabs.add(f.substring(0, f.indexOf('.')));
        }
        assertEquals(tabs.size(), items(hyperviews.jl).size());
        assertTrue(items(hyperviews.jl).containsAll(tabs));
        clickItem(hyperviews.jl, "example");
        // The status label reads Done loading with the URL once the list's first page has loaded.
        waitFor("the HyperView page", () -> " Done loading.. http://www.example.com".equals(frame.getStatusbar().statusLabel.getText()));
        assertEquals("http://www.example.com", urlField(frame));
        assertEquals(List.of("Home", "News", "Contact"), tabTitles());

        clickItem(menu.jl, "Groups");
        MenuPopupWindow groups = menu.mpw;
        // Opening Groups disposes the HyperView submenu before showing its own.
        assertTrue(onEdt(() -> !hyperviews.isDisplayable() && groups.isShowing()));
        assertTrue(items(groups.jl).containsAll(List.of("coupons", "news", "search")));
        clickItem(groups.jl, "news");
        waitFor("the group's first page",
            () -> " Done loading.. http://www.example.com/news.html".equals(frame.getStatusbar().statusLabel.getText()));
        assertEquals("http://www.example.com/news.html", urlField(frame));
        assertEquals(List.of("Example News", "Org News"), tabTitles());

        clickItem(menu.jl, "Customize");
        // The Customize submenu lists the editors and then every program manager, in this order.
        assertEquals(List.of("Edit HyperView..", "Edit Groups..", "Edit Favorite Buttons..", "Notes Manager",
            "WebWatch Manager", "Download Manager", "Messaging Manager", "FileSharing Manager", "Email Manager",
            "Music Manager", "Games Manager"), items(menu.mpw.jl));
        ProgramStartCustomizer games = newWindow(ProgramStartCustomizer.class, () -> clickItem(menu.mpw.jl, "Games Manager"));
        assertEquals("Games Manager", games.getTitle());
        onEdt(games::dispose);

        clickItem(menu.jl, "Music");
        // The Music submenu lists exactly the one program named in the first record of music.txt.
        String program = Files.readAllLines(new File("resources/settings/music.txt").toPath()).get(0).split(",")[0].substring(4);
        assertEquals(List.of(program), items(menu.mpw.jl));
        // The submenu is disposed and the menu hidden so that later tests start with no popup
        // showing.
        onEdt(() -> {
            menu.mpw.dispose();
            menu.setVisible(false);
        });
    }

    @Test
    public void programManagerRenamesDeletesOnlyTheSelectedRecordAndSavesOnlyWholePrograms() throws Exception {
        Path file = new File("resources/settings/music.txt").toPath();
        byte[] backup = Files.readAllBytes(file);
        String chat = "Prg=Chat,Path=,Icon=,Tooltip=,DownloadUrl=,HelpUrl=";
        try {
            // The first record has no path; the second keeps its own.
            Files.write(file, List.of(chat, "Prg=Tunes,Path=/opt/tunes,Icon=,Tooltip=Play,DownloadUrl=,HelpUrl="));
            ProgramStartCustomizer manager = newWindow(ProgramStartCustomizer.class, () -> command(frame, "Music Manager"));
            List<String> before = lines(file);
            // No row is selected yet: Delete leaves every record.
            onEdt(() -> manager.DeleteBtn.doClick());
            assertEquals(before, lines(file));
            // Clicking Tunes loads its own path, not the empty path of the first record.
            clickItem(manager.ProgramList, "Tunes");
            assertEquals("/opt/tunes", onEdt(() -> manager.ExePathTextField.getText()));

            // A new name, confirmed with Enter, is stored by Ok.
            onEdt(() -> {
                manager.NameTextField.setText("Tunes Player");
                // postActionEvent fires the field's action as Enter would, confirming the new name
                // before Ok writes the file.
                manager.NameTextField.postActionEvent();
                manager.OkBtn.doClick();
            });
            String player = "Prg=Tunes Player,Path=/opt/tunes,Icon=,Tooltip=Play,DownloadUrl=,HelpUrl=";
            // The rename keeps Tunes's other fields and leaves Chat unchanged and first.
            assertEquals(List.of(chat, player), lines(file));
            assertEquals(List.of("Chat", "Tunes Player"), items(manager.ProgramList));

            // Deleting the placeholder row of an Add drops only that row and the add.
            onEdt(() -> {
                // Add puts a placeholder row in the list; Delete straight after it removes only
                // that row and writes nothing.
                manager.AddBtn.doClick();
                manager.DeleteBtn.doClick();
            });
            assertEquals(List.of("Chat", "Tunes Player"), items(manager.ProgramList));
            clickItem(manager.ProgramList, "Chat");
            onEdt(() -> {
                manager.ExePathTextField.setText("/usr/bin/chat");
                // The path change is confirmed through the same Enter action before Save.
                manager.NameTextField.postActionEvent();
                manager.SaveBtn.doClick();
            });
            chat = "Prg=Chat,Path=/usr/bin/chat,Icon=,Tooltip=,DownloadUrl=,HelpUrl=";
            assertEquals(List.of(chat, player), lines(file));

            // A new program needs a name and a path.
            onEdt(() -> {
                // Save with a name but no path, then with a path but no name: neither writes a
                // record.
                manager.AddBtn.doClick();
                manager.NameTextField.setText("Chess");
                manager.SaveBtn.doClick();
                manager.NameTextField.setText("");
                manager.ExePathTextField.setText("/usr/games/chess");
                manager.SaveBtn.doClick();
            });
            assertEquals(List.of(chat, player), lines(file));
            onEdt(manager::dispose);

            // Started on its own, the manager edits the file its argument names, new or not.
            Path own = tmp.getRoot().toPath().resolve("games.txt");
            ProgramStartCustomizer alone = newWindow(ProgramStartCustomizer.class,
                () -> onEdt(() -> ProgramStartCustomizer.main(new String[] {own.toString()})));
            onEdt(() -> {
                alone.AddBtn.doClick();
                alone.NameTextField.setText("Chess");
                alone.ExePathTextField.setText("/usr/games/chess");
                alone.OkBtn.doClick();
            });
            assertEquals(List.of("Prg=Chess,Path=/usr/games/chess,Icon=,Tooltip=,DownloadUrl=,HelpUrl="), lines(own));
            onEdt(alone::dispose);
            // With no argument it still opens, without a file.
            ProgramStartCustomizer bare = newWindow(ProgramStartCustomizer.class,
                () -> onEdt(() -> ProgramStartCustomizer.main(new String[0])));
            // With no file argument, the window keeps the default title instead of a manager's.
            assertEquals("NetStart Customizer", bare.getTitle());
            onEdt(bare::dispose);
        } finally {
            Files.write(file, backup);
        }
    }

    @Test
    public void netStartProgramMenusRunJavaProgramsAndAMenuNeedsNoIconColumn() throws Exception {
        NewIconBtn netstart = frame.getStatusbar().netstartBtn;
        Path file = new File("resources/settings/games.txt").toPath();
        byte[] backup = Files.readAllBytes(file);
        try {
            // Sudoku's record uses a Java= key in place of Path=, and the menu's exec paths take
            // either key.
            Files.write(file, List.of("Prg=Mines,Path=/usr/games/mines,Icon=,Tooltip=,DownloadUrl=,HelpUrl=",
                "Prg=Sudoku,Java=/opt/sudoku.jar,Icon=,Tooltip=,DownloadUrl=,HelpUrl="));
            click(netstart.TextBtn);
            MenuPopupWindow menu = netstart.netstartmenu;
            clickItem(menu.jl, "Games");
            assertEquals(List.of("Mines", "Sudoku"), items(menu.mpw.jl));
            // A click on row i runs the program at index i.
            assertEquals(List.of("/usr/games/mines", "/opt/sudoku.jar"), menu.mpw.MenuExecPath);
            onEdt(() -> {
                menu.mpw.dispose();
                menu.setVisible(false);
            });
        } finally {
            Files.write(file, backup);
        }

        // A null third argument is accepted, and the entries still show.
        MenuPopupWindow plain = onEdt(() -> new MenuPopupWindow(netstart, new ArrayList(List.of("Games Manager")), null));
        assertEquals(List.of("Games Manager"), items(plain.jl));
        onEdt(plain::dispose);
    }

    /**
     * Returns the texts of the tab buttons now showing, in the order findAll returns them.
     */
    static List<String> tabTitles() throws Exception {
        return onEdt(() -> {
            List<String> titles = new ArrayList<>();
            for (TabButton b : findAll(frame, TabButton.class)) {
                // Hidden buttons are left out so that only the tabs now on screen are compared.
                if (b.isShowing()) {
                    titles.add(b.getText());
                }
            }
            return titles;
        });
    }

    @Test
    public void setWallPaperShowsTheChosenImageOnTheWebTop() throws Exception {
        // A copy of a shipped image in the temporary folder gives the wallpaper a path the test
        // can predict.
        File image = tmp.newFile("wall.gif");
        Files.copy(new File("resources/images/common/WebStart.gif").toPath(), image.toPath(),
            java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        WebTopPanel webtop = frame.getWebTop();
        String before = webtop.wallPaper_filePath;

        // Cancelling the file chooser leaves the wallpaper as it is.
        java.awt.MenuItem menuItem = frame.getMenuHelper().getWallPaperItem();
        // The menu item's action is dispatched later on the event thread, since the file chooser
        // it opens blocks until it is closed.
        SwingUtilities.invokeLater(() -> menuItem.dispatchEvent(
            new java.awt.event.ActionEvent(menuItem, java.awt.event.ActionEvent.ACTION_PERFORMED, menuItem.getActionCommand())));
        // Passing null to chooseFile is the cancel case.
        chooseFile(null);
        waitFor("the chooser to close",
            () -> java.util.Arrays.stream(Window.getWindows()).noneMatch(w -> w.isShowing() && find(w, JFileChooser.class) != null));
        assertEquals(before, webtop.wallPaper_filePath);

        JMenuItem popupItem = null;
        // The popup's Set WallPaper entry is found by its text.
        for (Component c : webtop.webtoppopup.getComponents()) {
            if (c instanceof JMenuItem && "Set WallPaper".equals(((JMenuItem) c).getText())) {
                popupItem = (JMenuItem) c;
            }
        }
        assertNotNull(popupItem);
        JMenuItem item = popupItem;
        SwingUtilities.invokeLater(item::doClick);
        chooseFile(image);
        // The wallpaper path is stored as the chosen file's absolute path.
        waitFor("the wallpaper", () -> image.getAbsolutePath().equals(webtop.wallPaper_filePath));
        assertTrue(onEdt(webtop::isShowing));
        // The image icon in the web top's icon style carries the file path as its description.
        assertEquals(image.getAbsolutePath(),
            onEdt(() -> ((javax.swing.ImageIcon) StyleConstants.getIcon(webtop.getStyle("icon"))).getDescription()));
    }
}
