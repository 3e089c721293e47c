/**
 * Declares one callback, downloadDone(), which takes no arguments and returns nothing.
 */
public interface DownloadListener {
    public void downloadDone();
}
