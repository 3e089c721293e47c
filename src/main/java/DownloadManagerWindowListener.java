/*
 * Passes the window-closing event on to the given DownloadManager's exitForm, along with the event
 * itself.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DownloadManagerWindowListener extends WindowAdapter{
    private final DownloadManager manager;

    DownloadManagerWindowListener(DownloadManager manager){
        this.manager = manager;
    }

    public void windowClosing(WindowEvent evt){
        manager.exitForm(evt);
    }
}
