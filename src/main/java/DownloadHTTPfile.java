/*
 * Downloads a URL into a local file on whatever thread runs it, and passes label, percent and
 * completion updates to the Swing event thread through invokeLater. run opens the connection and
 * the file, then copies one byte at a time until end of stream or until abort() sets the flag.
 * From time to time it flushes the file and queues an HTTPPercentUpdater. It finishes with
 * panel.downloadDone(abort), or with downloadDone(true) after any exception.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.SwingUtilities;

public class DownloadHTTPfile implements DownloadInterface{
  private URL u;
  private URLConnection uc;
  private DataInputStream dis;
  private DataOutputStream dos;
  private FileOutputStream fos;
  private int progress = 0, percent = 0, ticker = 0, length = 0;
  JDownloadPanel panel;
  /**
   * Volatile, so that abort() called from another thread is seen by the copy loop at its next
   * byte.
   */
  private volatile boolean abort = false;
  private String downLoadFile;
  private String saveFile;

  public DownloadHTTPfile(String downLoadFile, String saveFile, JDownloadPanel panel){
    this.panel = panel;
    this.downLoadFile = downLoadFile;
    this.saveFile = saveFile;
  }

  public void abort(){
    abort = true;
  }

  public void run(){
    SwingUtilities.invokeLater(new Runnable(){ public void run(){
        panel.initComponentsThread();
        panel.repaint();
    }});
    try {
        SwingUtilities.invokeLater(new Runnable(){ public void run(){
            panel.setPercent(0);
            panel.setLabelText("Connecting to URL " + downLoadFile + ".");}});
        u = new URL(downLoadFile);
        uc = u.openConnection();
        dis = new DataInputStream(uc.getInputStream());
        fos = new FileOutputStream(saveFile);
        dos = new DataOutputStream(fos);
        // This is -1 when the server sends no length; then no percent is posted and the bar stays
        // at 0 until downloadDone.
        length = uc.getContentLength();
        // update the panel
        SwingUtilities.invokeLater(new Runnable(){ public void run(){
               panel.setLabelText("Downloading " + downLoadFile + ".");
               panel.setCancelEnabled(true);
        }});

        int i;

        // The loop stops at end of stream (-1) or once abort is set, and then falls through to the
        // same close steps in both cases.
        while((i=dis.read()) != -1 && !abort) {

            dos.write(i);
            progress++;
            ticker--;

            // ticker starts at 0, so the first byte posts an update. Example: a length of 1000000
            // sets ticker to 5001, which gives an update about every 0.5%. Using 100.0 keeps the
            // product in double, so a large progress cannot overflow int.
            if(ticker<0 && length>0){
                percent = (int)((progress * 100.0)/length);
                //this should work out to about once about every half percent...
                ticker = (int)(length/200.0) + 1;

                dos.flush();

                // SwingUtilities forces each total percentage to be drawn.
                // otherwise, the last percentage drawn will usually be a low number.
                SwingUtilities.invokeLater(new HTTPPercentUpdater(percent,this));
            }
        } //end while

        if(abort){
            SwingUtilities.invokeLater(new Runnable(){ public void run(){
                panel.setLabelText("Aborting.");}});
        }else{
            SwingUtilities.invokeLater(new Runnable(){ public void run(){
                panel.setLabelText("Finalizing " + downLoadFile + ".");}});
        }
        SwingUtilities.invokeLater(new Runnable(){ public void run(){
            // The flag is read when the Runnable runs on the event thread, and it is false only
            // after the stream ended without abort.
            panel.downloadDone(abort);}});

        dos.close();
        dis.close();
    } catch (Exception e) {
        e.printStackTrace();
        try{
            if(dis!=null) dis.close();
            if(fos!=null) fos.close();
        }catch(IOException ioe){ioe.printStackTrace();}
        SwingUtilities.invokeLater(new Runnable(){ public void run(){
            panel.downloadDone(true);}});
    }
  }
}
