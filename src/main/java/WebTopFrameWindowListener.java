/*
 * On window closing, calls destroyBrowserComponents on the WebTopFrame given at construction.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WebTopFrameWindowListener extends WindowAdapter
{
    private final WebTopFrame frame;
    
    WebTopFrameWindowListener(WebTopFrame webtopframe)
    {
        frame = webtopframe;
    }
    
    public void windowClosing(WindowEvent windowevent)
    {
                frame.destroyBrowserComponents();
    }
}
