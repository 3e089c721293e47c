import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts the browser as main does, serves pages on 127.0.0.1 (also as the HTTP proxy for the
 * other hosts the code names, so no request leaves this machine) and drives windows on the
 * event thread.
 */
class TestSupport {
    static HttpServer server;
    static String base;
    /** Page bodies by path; any other path answers a page naming the requested URI. */
    static final Map<String, String> pages = new ConcurrentHashMap<>();
    /** The paths of the GET requests the server answered, in order. */
    static final List<String> hits = new CopyOnWriteArrayList<>();
    static final String CREDENTIALS = "Basic " + Base64.getEncoder().encodeToString("user:pw".getBytes());

    static synchronized void startServer() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            if (!"HEAD".equals(ex.getRequestMethod())) {
                hits.add(path);
            }
            byte[] body;
            if (path.startsWith("/secret") && !CREDENTIALS.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"test\"");
                body = "denied".getBytes();
                ex.sendResponseHeaders(401, body.length);
            } else {
                String page = pages.get(path);
                body = (page != null ? page : "<html><body>\nPage " + ex.getRequestURI() + "\n</body></html>").getBytes();
                ex.sendResponseHeaders(200, "HEAD".equals(ex.getRequestMethod()) ? -1 : body.length);
            }
            try (OutputStream out = ex.getResponseBody()) {
                if (!"HEAD".equals(ex.getRequestMethod())) {
                    out.write(body);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Starts the browser through WebTopFrame.main and returns its window. */
    static WebTopFrame startBrowser(String... urlArg) throws Exception {
        startServer();
        String[] args = urlArg.length == 0 ? new String[] {"."} : new String[] {".", urlArg[0]};
        WebTopFrame.main(args);
        return lastFrame();
    }

    static WebTopFrame lastFrame() {
        WebTopFrame found = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof WebTopFrame && f.isShowing()) {
                found = (WebTopFrame) f;
            }
        }
        return found;
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static <T> T onEdt(Callable<T> c) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = c.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    /** Sends an action command to the frame, as its menus, buttons and popups do. */
    static void command(WebTopFrame frame, String command) throws Exception {
        onEdt(() -> frame.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command)));
    }

    /** The same, for a command that opens a modal dialog: returns at once. */
    static void commandLater(WebTopFrame frame, String command) {
        SwingUtilities.invokeLater(() -> frame.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command)));
    }

    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!onEdt(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** Waits for a showing window of the type and returns it. */
    static <T extends Window> T waitForWindow(Class<T> type) throws Exception {
        Window[] found = new Window[1];
        waitFor("a " + type.getName(), () -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found[0] = w;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Picks the file in the file chooser that the program shows and approves it; null cancels. */
    static void chooseFile(java.io.File file) throws Exception {
        JFileChooser[] chooser = new JFileChooser[1];
        waitFor("a file chooser", () -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && find(w, JFileChooser.class) != null) {
                    chooser[0] = find(w, JFileChooser.class);
                }
            }
            return chooser[0] != null;
        });
        onEdt(() -> {
            if (file == null) {
                chooser[0].cancelSelection();
            } else {
                chooser[0].setSelectedFile(file);
                chooser[0].approveSelection();
            }
        });
    }

    /** A left-button mouse event on the component, as the mouse delivers it to its listeners. */
    static void mouse(Component c, int id, int x, int y, int clicks) throws Exception {
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
            InputEvent.BUTTON1_MASK | InputEvent.BUTTON1_DOWN_MASK, x, y, clicks, false, MouseEvent.BUTTON1)));
    }

    static void click(Component c) throws Exception {
        mouse(c, MouseEvent.MOUSE_CLICKED, 5, 5, 1);
    }

    static <T> T find(Component root, Class<T> type) {
        List<T> all = findAll(root, type);
        return all.isEmpty() ? null : all.get(0);
    }

    static <T> List<T> findAll(Component root, Class<T> type) {
        List<T> all = new ArrayList<>();
        if (type.isInstance(root)) {
            all.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) {
                all.addAll(findAll(c, type));
            }
        }
        return all;
    }

    static String urlField(WebTopFrame frame) throws Exception {
        return onEdt(() -> find(frame, URLPanel.class).tUrlField.getText());
    }

    static String status(WebTopFrame frame) throws Exception {
        return onEdt(() -> frame.getStatusbar().statusLabel.getText());
    }

    /** Types the URL into the address field and presses Enter there. */
    static void enterUrl(WebTopFrame frame, String url) throws Exception {
        onEdt(() -> {
            java.awt.TextField field = find(frame, URLPanel.class).tUrlField;
            field.setText(url);
            field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
        });
    }
}
