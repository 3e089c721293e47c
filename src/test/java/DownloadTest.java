import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.message.MessageResource;
import org.apache.ftpserver.message.MessageResourceFactory;
import org.apache.ftpserver.usermanager.PasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Downloads from the browser popup and by dragging a link to the status bar targets. */
public class DownloadTest extends TestSupport {
    /**
     * A per-run tag in every file name and URL, so files left in the shared temp dir or on the
     * servers by earlier runs cannot match.
     */
    static final String STAMP = "hdown" + System.nanoTime();
    /**
     * "Download to PC body\n" has 20 characters, so the body has 6000. DRAG_BODY has 13 × 200 =
     * 2600.
     */
    static final String PC_BODY = "Download to PC body\n".repeat(300);
    static final String DRAG_BODY = "dragged body\n".repeat(200);
    static WebTopFrame frame;
    static String pcUrl, dragUrl, ftpUrl = "ftp://127.0.0.1/pub/" + STAMP + ".bin", deadUrl;
    static String httpsUrl = "https://127.0.0.1/" + STAMP + "-secure.bin";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** One page, one link per line: lines 0..5 (line n is painted at y 16 * (n + 1) .. 16 * (n + 2)). */
    @BeforeClass
    public static void openLinkPage() throws Exception {
        startServer();
        int closedPort;
        // Binds any free port and closes it at once, so deadUrl points at a local port with no
        // listener.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = s.getLocalPort();
        }
        pcUrl = base + "/files/" + STAMP + "-pc.txt";
        dragUrl = base + "/files/" + STAMP + "-drag.txt";
        deadUrl = "http://127.0.0.1:" + closedPort + "/" + STAMP + "-dead.bin";
        pages.put("/files/" + STAMP + "-pc.txt", PC_BODY);
        pages.put("/files/" + STAMP + "-drag.txt", DRAG_BODY);
        // The first href is relative and resolves against /files/links.html to pcUrl. The lines
        // are pc, drag, ftp, dead, https and plain text, numbered 0 to 5 as pressOnLine counts
        // them.
        pages.put("/files/links.html", "<html><body>\n<a href=\"" + STAMP + "-pc.txt\">pc file</a>\n"
            + "<a href=\"" + dragUrl + "\">drag file</a>\n<a href=\"" + ftpUrl + "\">ftp file</a>\n"
            + "<a href=\"" + deadUrl + "\">dead file</a>\n<a href=\"" + httpsUrl + "\">https file</a>\nplain text\n</body></html>");
        frame = startBrowser(base + "/files/links.html");
        // Waits for the link page to finish loading, so that the first test's presses land on
        // painted links.
        waitFor("the link page", () -> frame.getStatusbar().statusLabel.getText().equals(" Done loading.. " + base + "/files/links.html"));
    }

    @Test
    public void downloadToPcFromBrowserPopup() throws Exception {
        // A download from the popup is saved in the system temp dir under the link's file name.
        File saved = new File(System.getProperty("java.io.tmpdir"), STAMP + "-pc.txt");
        try {
            pressOnLine(0, false);
            onEdt(() -> {
                // The item's listeners are called directly with the event a click would give,
                // instead of showing the popup.
                for (ActionListener l : popupItem("Download to PC").getActionListeners()) {
                    l.actionPerformed(new ActionEvent(popupItem("Download to PC"), ActionEvent.ACTION_PERFORMED, "Download to PC"));
                }
            });
            waitFor("the download manager", () -> DownloadManager.getInstance().isShowing());
            // The manager lists an entry only once the download has finished, and the file is
            // compared after that.
            waitForListed("File " + pcUrl + " downloaded.");
            assertEquals(PC_BODY, new String(Files.readAllBytes(saved.toPath())));
        } finally {
            saved.delete();
        }
        // A right click (popup trigger) on the page shows the browser popup (seen on screen over
        // the blank part of the canvas) with the link as the target of its items; Escape closes it.
        Point at = onEdt(() -> find(frame, Canvas.class).getLocationOnScreen());
        // A 60 × 30 area at canvas x 302, y 66, just right of and below the press point (x 300, y
        // 40), over blank canvas, where the popup appears.
        Rectangle area = new Rectangle(at.x + 302, at.y + 16 * 4 + 2, 60, 30);
        Robot robot = new Robot();
        // The area is captured before the popup shows, so it can be compared with later captures.
        int[] blank = pixels(robot, area);
        pressOnLine(1, true, 300);
        assertEquals(dragUrl, frame.hrefString);
        assertTrue("popup shown", screenTurns(robot, area, blank, false));
        robot.keyPress(KeyEvent.VK_ESCAPE);
        robot.keyRelease(KeyEvent.VK_ESCAPE);
        assertTrue("popup closed", screenTurns(robot, area, blank, true));
        // The manager's OK and Cancel close it as its close box does.
        for (String icon : new String[] {"okBtn", "cancelBtn"}) {
            DownloadManager dm = DownloadManager.getInstance();
            onEdt(() -> dm.setVisible(true));
            // Buttons are found by the description of their icon, which is the image path.
            onEdt(() -> button(dm, "resources/images/actions/" + icon + ".gif").doClick());
            assertFalse(icon, dm.isShowing());
        }
    }

    @Test
    public void dragLinksToStatusbarTargets() throws Exception {
        JButton pc = statusButton("resources/images/addon/WebtoPC.gif");
        JButton palm = statusButton("resources/images/addon/WebtoPalmPilotSync.gif");
        // The number of download buttons before any drop. Each finished drop adds one, as checked
        // after the HTTP download.
        int downloadButtons = onEdt(() -> frame.getStatusbar().middlePanel.getComponentCount());

        // HTTP: press on the link, enter the download target, pick a folder.
        File httpDir = tmp.newFolder("http");
        pressOnLine(1, false);
        // The PC target opens a modal folder chooser, so entering it is posted with invokeLater
        // and chooseFile answers the chooser.
        SwingUtilities.invokeLater(() -> enter(pc));
        // Only the folder counts: the file is saved under the name from the link, as the next
        // lines check.
        chooseFile(new File(httpDir, "ignored.name"));
        waitForListed("File " + dragUrl + " downloaded.");
        assertEquals(" Added link for Download " + dragUrl, status(frame));
        assertEquals(DRAG_BODY, new String(Files.readAllBytes(new File(httpDir, STAMP + "-drag.txt").toPath())));
        assertEquals(downloadButtons + 1, (int) onEdt(() -> frame.getStatusbar().middlePanel.getComponentCount()));

        // FTP: the same drop, served by an anonymous FTP server on 127.0.0.1:21.
        byte[] ftpBody = new byte[70000];
        // Seeded, so every run writes and compares the same 70000 bytes.
        new Random(7).nextBytes(ftpBody);
        File home = tmp.newFolder("ftphome");
        new File(home, "pub").mkdir();
        Files.write(new File(home, "pub/" + STAMP + ".bin").toPath(), ftpBody);
        FtpServer ftp = startFtp(home, ftpBody.length);
        try {
            File ftpDir = tmp.newFolder("ftp");
            pressOnLine(2, false);
            SwingUtilities.invokeLater(() -> enter(pc));
            chooseFile(new File(ftpDir, "ignored.name"));
            waitForListed("File " + ftpUrl + " downloaded.");
            File got = new File(ftpDir, STAMP + ".bin");
            // Waits on the length as well as the listing before comparing the bytes.
            waitFor("the whole FTP file", () -> got.length() == ftpBody.length);
            assertArrayEquals(ftpBody, Files.readAllBytes(got.toPath()));
            // The bar runs on the length the server's RETR reply gives, up to about 100 %.
            int[] top = {0};
            // Only the constructor is called, and the panel is never shown. The test then waits on
            // the percents the download posts.
            new JDownloadPanel(ftpUrl, tmp.newFolder("ftp2").getPath(), DownloadManager.getInstance()) {
                public void setPercent(int percent) {
                    top[0] = Math.max(top[0], percent);
                }
            };
            // With the 70000-byte length from the RETR reply, the highest percent has to reach 99
            // or more.
            waitFor("the bar near 100 %", () -> top[0] >= 99);
        } finally {
            ftp.stop();
        }

        // Palm: a press on a link, then the Palm target takes it once.
        pressOnLine(1, false);
        // The Palm target opens no chooser, so it is entered directly on the event thread.
        onEdt(() -> enter(palm));
        assertEquals(" Added link to your Palm repository " + dragUrl, status(frame));
        // The Palm target uses up the drag, so a later entry onto a target does nothing without a
        // new press.
        assertFalse(frame.b_BrowserDrag);
    }

    @Test
    public void unreachableDownloadIsListedAborted() throws Exception {
        File target = new File(System.getProperty("java.io.tmpdir"), STAMP + "-dead.bin");
        pressOnLine(3, false);
        command(frame, "Download to PC");
        waitForListed("File " + deadUrl + " aborted.");
        // An aborted download leaves no file behind.
        assertFalse(target.exists());
        // No downloader takes https: the link is listed aborted too and its panel leaves the manager.
        pressOnLine(4, false);
        command(frame, "Download to PC");
        waitForListed("File " + httpsUrl + " aborted.");
        // The panel of an aborted download is removed from the manager, so none remain.
        waitFor("no download panel", () -> findAll(DownloadManager.getInstance(), JDownloadPanel.class).isEmpty());
    }

    /** Without a length from the server (HTTP, FTP) no percent is posted until the end. */
    @Test
    public void downloadWithoutLengthPostsNoPercent() throws Exception {
        byte[] body = new byte[6000];
        new Random(3).nextBytes(body);
        server.createContext("/" + STAMP + "-chunked/", ex -> {
            // A response length of 0 makes HttpServer send the body chunked, with no
            // Content-Length.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        File home = tmp.newFolder("ftphome");
        new File(home, "pub").mkdir();
        Files.write(new File(home, "pub/" + STAMP + "-nolength.bin").toPath(), body);
        // A length of -1 leaves the server's default RETR reply, which names no length.
        FtpServer ftp = startFtp(home, -1);
        try {
            for (String url : new String[] {base + "/" + STAMP + "-chunked/a.bin", "ftp://127.0.0.1/pub/" + STAMP + "-nolength.bin"}) {
                List<Integer> shown = new CopyOnWriteArrayList<>();
                // Each URL gets its own folder, so one download's file cannot satisfy the other's
                // check.
                File dir = tmp.newFolder();
                new JDownloadPanel(url, dir.getPath(), DownloadManager.getInstance()) {
                    public void setPercent(int percent) {
                        shown.add(percent);
                    }
                };
                waitForListed("File " + url + " downloaded.");
                assertArrayEquals(body, Files.readAllBytes(new File(dir, url.substring(url.lastIndexOf('/') + 1)).toPath()));
                // Exactly one percent, 0, is posted for each URL: none while data arrives and only
                // this one by the end.
                assertEquals(url, 1, shown.size());
                assertEquals(0, (int) shown.get(0));
            }
        } finally {
            ftp.stop();
        }
    }

    static int[] pixels(Robot robot, Rectangle area) {
        // Reads the captured area row by row, with the width as the scan size, into one int per
        // pixel.
        return robot.createScreenCapture(area).getRGB(0, 0, area.width, area.height, null, 0, area.width);
    }

    /** Waits until the screen area is (or is no longer) the same as the pixels given. */
    static boolean screenTurns(Robot robot, Rectangle area, int[] pixels, boolean same) throws Exception {
        // Checks every 100 ms for up to 10 s. Returns true once the pixels' equality with the
        // reference matches same, and false if time runs out.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            if (Arrays.equals(pixels, pixels(robot, area)) == same) {
                return true;
            }
        }
        return false;
    }

    static void pressOnLine(int line, boolean popupTrigger) throws Exception {
        // Presses at x 10, on the link text at the start of the line.
        pressOnLine(line, popupTrigger, 10);
    }

    /** Presses the mouse on the canvas line (left button, or the popup trigger) at x. */
    static void pressOnLine(int line, boolean popupTrigger, int x) throws Exception {
        onEdt(() -> {
            Canvas canvas = find(frame, Canvas.class);
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                popupTrigger ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK, x, 16 * line + 24, 1,
                popupTrigger, popupTrigger ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
        });
        assertTrue(onEdt(() -> frame.b_BrowserDrag));
    }

    static void enter(JButton button) {
        // A MOUSE_ENTERED with no buttons is what a drag brings onto a status bar target, and the
        // targets act on it.
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 5, 5, 0, false));
    }

    static JButton statusButton(String icon) throws Exception {
        return onEdt(() -> button(frame.getStatusbar().rightPanel, icon));
    }

    static JButton button(Component in, String icon) {
        for (JButton b : findAll(in, JButton.class)) {
            // Only buttons with an ImageIcon can match. The icon's description must equal the
            // given path exactly.
            if (b.getIcon() instanceof ImageIcon && icon.equals(((ImageIcon) b.getIcon()).getDescription())) {
                return b;
            }
        }
        // Fails the test instead of returning null when no button has that icon.
        throw new AssertionError("no button " + icon);
    }

    static MenuItem popupItem(String label) {
        try {
            // The popup is a private field of WebTopFrame, reached by reflection.
            Field f = WebTopFrame.class.getDeclaredField("popup");
            f.setAccessible(true);
            PopupMenu popup = (PopupMenu) f.get(frame);
            for (int i = 0; i < popup.getItemCount(); i++) {
                if (label.equals(popup.getItem(i).getLabel())) {
                    return popup.getItem(i);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no popup item " + label);
    }

    static void waitForListed(String entry) throws Exception {
        waitFor("'" + entry + "' in the download manager", () -> {
            // Entries are compared by exact equality with the list elements, so the whole text,
            // including "downloaded." or "aborted.", must match.
            ListModel<?> m = find(DownloadManager.getInstance(), JList.class).getModel();
            for (int i = 0; i < m.getSize(); i++) {
                if (entry.equals(m.getElementAt(i))) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Anonymous FTP on 127.0.0.1:21 with any password. The program logs in as "Anonymous";
     * FtpServer takes only the lower-case name as anonymous, so that spelling is a user too.
     * Its RETR reply names the file length, as common servers do (a length below 0: the
     * server's own reply, with no length).
     */
    static FtpServer startFtp(File home, int length) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(21);
        factory.addListener("default", listener.createListener());
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new PasswordEncryptor() {
            public String encrypt(String password) {
                return password;
            }

            // Accepts every password, so a login with either user name succeeds whatever password
            // is sent.
            public boolean matches(String password, String stored) {
                return true;
            }
        });
        UserManager manager = users.createUserManager();
        // Both spellings are saved as users with the same home, so the program's login as
        // "Anonymous" finds a user.
        for (String name : new String[] {"anonymous", "Anonymous"}) {
            BaseUser user = new BaseUser();
            user.setName(name);
            user.setPassword("");
            user.setHomeDirectory(home.getAbsolutePath());
            manager.save(user);
        }
        factory.setUserManager(manager);
        MessageResource messages = new MessageResourceFactory().createMessageResource();
        factory.setMessageResource(new MessageResource() {
            public List<String> getAvailableLanguages() {
                return messages.getAvailableLanguages();
            }

            public String getMessage(int code, String subId, String language) {
                // Replaces only the 150 reply to RETR, and only when length is 0 or more: with
                // 70000 it reads "Opening BINARY mode data connection (70000 bytes).". Every other
                // reply comes from the default resource.
                return code == 150 && "RETR".equals(subId) && length >= 0 ? "Opening BINARY mode data connection ("
                    + length + " bytes)." : messages.getMessage(code, subId, language);
            }

            public Map<String, String> getMessages(String language) {
                return messages.getMessages(language);
            }
        });
        FtpServer server = factory.createServer();
        // The server is started here, so callers must call stop, as both tests do in finally.
        server.start();
        return server;
    }
}
