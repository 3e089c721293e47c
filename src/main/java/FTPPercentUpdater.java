/**
 * Queued on the Swing event thread to show one fixed percent on the FTP download's panel.
 */
final class FTPPercentUpdater implements Runnable{
    private final int per;
    private final DownloadFTPfile owner;
    FTPPercentUpdater(int per, DownloadFTPfile owner){
        this.per = per;
        this.owner = owner;
    }

    public void run(){
        owner.panel.setPercent(per);
    }
}
