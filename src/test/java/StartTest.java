/*
 * Starts the program with an address on the command line and checks that the menu bar, toolbar,
 * status bar and web top exist and that the page is loaded, titled and reported done.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Starting the browser with a URL shows the web top parts and loads that URL. */
public class StartTest extends TestSupport {
    @Test
    public void startWithUrlLoadsIt() throws Exception {
        // The server must run before base is read and the page registered.
        startServer();
        pages.put("/start.html", "<html><title>Start</title><body>\nWelcome here\n</body></html>");
        WebTopFrame frame = startBrowser(base + "/start.html");
        assertNotNull(frame.getMenuBar());
        assertEquals("File", frame.getMenuBar().getMenu(0).getLabel());
        assertNotNull(find(frame, ToolbarPanel.class));
        assertTrue(frame.getStatusbar().isShowing());
        assertNotNull(frame.getWebTop());
        assertEquals(base + "/start.html", urlField(frame));
        assertEquals("Browser G! : " + base + "/start.html", frame.getTitle());
        assertEquals(" Done loading.. " + base + "/start.html", status(frame));
    }
}
