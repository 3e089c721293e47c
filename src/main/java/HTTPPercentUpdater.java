/**
 * Queued on the Swing event thread to show one fixed percent on the HTTP download's panel.
 */
final class HTTPPercentUpdater implements Runnable{
    private final int per;
    private final DownloadHTTPfile owner;
    HTTPPercentUpdater(int per, DownloadHTTPfile owner){
        this.per = per;
        this.owner = owner;
    }
    public void run(){
        owner.panel.setPercent(per);
    }
}
