import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WebTopFrame$1 extends WindowAdapter
{
    private final WebTopFrame frame;
    
    WebTopFrame$1(WebTopFrame webtopframe)
    {
        super();
        frame = webtopframe;
    }
    
    public void windowClosed(WindowEvent e)
    {
       
    }
    
    /**
     * Frees the frame's browser components when the user asks to close the window.
     */
    public void windowClosing(WindowEvent windowevent)
    {
                frame.destroyBrowserComponents();
    }
}
