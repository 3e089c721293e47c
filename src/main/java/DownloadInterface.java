/**
 * A download task that can be run on a thread, with abort() to stop it early.
 */
public interface DownloadInterface extends Runnable{
    public void abort();
}
