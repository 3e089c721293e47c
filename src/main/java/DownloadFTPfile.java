import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * Downloads one file over FTP on its own thread. Progress goes to a JDownloadPanel, always through
 * SwingUtilities.invokeLater. The fields hold state for a single download, so each instance
 * handles one transfer.
 */
public class DownloadFTPfile implements DownloadInterface{
    private DataInputStream dis;
    private DataOutputStream dos;
    private FileOutputStream fos;

    /**
     * progress counts bytes written. ticker counts down the bytes until the next percent update.
     * length is the denominator used for the percentage.
     */
    private int progress = 0, percent = 0, ticker = 0, length = 0;
    JDownloadPanel panel;

    /**
     * Set by abort() from another thread and read by the copy loop in run(), which stops once it
     * sees true.
     */
    private volatile boolean abort = false;
    private String downLoadFile;
    private String saveFile;
    private String server;
    private String dir;
    private String user = "Anonymous";
    private String pass = "anonymous@mail.example";
    private String lengthParser;
    /**
     * Standard FTP control port; the data port comes from the PASV reply.
     */
    private static final int CNTRL_PORT = 21;

    private Socket csock = null, dsock = null;
    private BufferedReader dcis;

    /** Writer for the commands sent on the control connection.
     */
    private PrintWriter pos;

    /** Turns on/off diagnostics
     */
    private boolean DEBUG = false;

    /** Pauses the response handler as we don't seem
     *  to be in "sync".
     */
    private boolean pauser = false;

    /**
     * Only stores the arguments; no connection is made until run().
     */
    public DownloadFTPfile(String server, String dir, String downLoadFile, String saveFile, JDownloadPanel panel){
        this.panel = panel;
        this.downLoadFile = downLoadFile;
        this.saveFile = saveFile;
        this.server = server;
        this.dir = dir;
    }

    public void abort(){
        abort = true;
    }

    /** Connect the client to the server.
     * @param server a String containing host name.
     * @exception IOException
     * <p>
     * 1. Opens a control connection to server on port 21.
     * 2. Creates input and output streams.
     * 3. Creates a PrintWriter that print streams for
     *    the ftp commands.
     * 4. Record the server's initial response.
     * </p>
     */
    private void ftpConnect(String server) throws IOException{
        csock = new Socket(server,CNTRL_PORT);
        InputStream cis = csock.getInputStream();
        dcis = new BufferedReader(
            new InputStreamReader(cis));

        OutputStream cos = csock.getOutputStream();
        pos = new PrintWriter(cos,true);

        // now, record the first reply from the server -
        // note, only its code is checked: anything but 220 ends the download
        String numerals = responseHandler(null);

        // Make sure we got the proper reply.
        if (!numerals.substring(0,3).equals("220"))
            throw new IOException("Error connecting to ftp server.");
    }

    /**
     * Opens, in passive mode, a data connection
     * with the server.
     *
     * <p>
     * 1) Tell server to Enter passive mode.
     * 2) Parse the server response for IP and port to connect data channel to.
     * 3) Connect to the server on the data socket using the parsed IP and port.
     * </p>
     * @exception IOException;
     * @return a Socket object for the data connection.
     */
    private Socket ftpGetDataSock() throws IOException{
        // remember - PASV causes server to listen,
        // but we still have to connect to it.
        String reply = ftpSendCmd("PASV");

        // parse the replys from the PASV command
        StringTokenizer st = new StringTokenizer(reply,",");
        // A PASV reply like "227 Entering Passive Mode (h1,h2,h3,h4,p1,p2)." splits on commas into
        // exactly six pieces. A seventh piece throws ArrayIndexOutOfBoundsException, which this
        // catch does not handle.
        String []parts = new String[6]; int i=0;
        while(st.hasMoreElements()){
            try{
                parts[i] = st.nextToken();
                ++i;
            }catch(NoSuchElementException nope){
                nope.printStackTrace();
            }
        }

        // now we have all of the comma separated pieces
        // of the server response...

        // the first IP address number is made of the digits
        // among the last 3 characters of the first piece
        // (strip off the response code and text)
        String [] possNum = new String[3];
        // Walks the last three characters of the first piece from the right and drops non-digits.
        // "...Mode (192" gives "192"; "...Mode (10" gives "", "0", "1", because '(' is dropped.
        for(int j=0; j<3; j++){
            possNum[j] = parts[0].substring(parts[0].length() - (j+1),parts[0].length() - (j) );
            if(!Character.isDigit(possNum[j].charAt(0))) possNum[j] = "";
        }

        // possNum[2] is the leftmost character, so appending 2,1,0 restores reading order.
        parts[0] = possNum[2] + possNum[1] + possNum[0];

        // the last piece containing the port numbers should be
        // a comma-delimed set of numbers. It's not guarenteed that
        // each number will consist of 3 digits how it's parsed
        // correctly is beyond me...
        String [] porties = new String[3];
        // The last piece is p2 plus trailing text, e.g. "137)." or "7).". Only its first three
        // characters are kept, and non-digits are removed, so "7)." becomes "7". Positions past
        // the end get a non-digit value that the isDigit check then turns into "".
        for(int k=0; k<3; k++){
            if( (k+1) <= parts[5].length()) porties[k] = parts[5].substring(k,k+1);
            // TODO: fix this absurdity!
            else porties[k] = "FOOBAR";
            if(!Character.isDigit(porties[k].charAt(0))) porties[k] = "";
        }

        parts[5] = porties[0] + porties[1] + porties[2];

        // so now, we have the IP in it's own buffer, assemble it...
        String ip = parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3];

        // last,
        // get the port
        // They're calculated by...(p1 * 256) + p2
        int port = -1;
        try{
            int big = Integer.parseInt(parts[4]);
            // Shifting by 8 is multiplying by 256. Example: p1=19, p2=137 gives 19*256+137 = 5001.
            big = big << 8; // make most significant bits the port num
            int small = Integer.parseInt(parts[5]);
            port = big + small;
        }catch(NumberFormatException nfe){nfe.printStackTrace();}

        // ip cannot be null here; this throws only when a parse failure left port at -1.
        if ((ip == null) || (port == -1)) { throw new IOException();}
        dsock = new Socket(ip, port);
        return( dsock );
    }

    /** Username and password
     *  handler. Issues the correct ftp cmds.
     *  @param user; a String containing the user name
     *  @param pass; a String containing the password.
     */
    private void ftpLogin(String user,String pass) throws IOException{
        // Replies to USER and PASS are read but not checked, so a refused login surfaces only
        // through later replies.
        ftpSendCmd("USER " + user);
        ftpSendCmd("PASS " + pass);
    }

    /** Logs off the ftp server
     *  and calls for a connection close.
     */
    private void ftpLogout(){
        try{
            // An IOException from any close skips the closes after it. dsock is non-null only once
            // ftpGetDataSock has succeeded.
            pos.print("QUIT\r\n");
            pos.flush();
            pos.close();
            dcis.close();
            csock.close();
            dsock.close();
        }catch(IOException ioe){ioe.printStackTrace();}

    }

    /**
     * Sends an ftp command to the server and records response.
     * @param cmd; a String containing the ftp command.
     * @exception IOException
     * * <p>
     * 1. Sends the cmd to the server.
     * 2. Send the response to be recorded.
     * </p>
     * @return a String containing the response from the server.
     */
    private String ftpSendCmd(String cmd) throws IOException{
        // Sometimes the server will stall and we'll need to
        // discard it's response...
        // Really striving for sync - b/w server & client.
        if((pauser)&&(dcis!=null)){
            // After a 1xx preliminary reply (e.g. 150 to RETR), the server sends a further
            // completion line later. Reading it here keeps each command paired with its own reply.
            String discard = dcis.readLine();
            if(DEBUG){
                System.out.println("keeping handler in sync by discarding next response: ");
                System.out.println(discard);
            }
            pauser = false;
        }

        // send the command to the server...
        pos.print(cmd + "\r\n");
        pos.flush();

        // record it's response
        return( responseHandler(cmd) );
    }

    /**
     * Changes the current directory of the ftp server.
     * @param dir; a String containing the name of the directory to change to.
     * @exception IOException
     * <p>
     * 1) Tell server to change to directory dir.
     * 2) Record the response from the server.
     * </p>
     */
    private void ftpSetDir(String dir) throws IOException{
        ftpSendCmd("CWD " + dir);
    }

    /** Kick's the server into binary mode.
     *  <p>
     * 1) Tell the server to use binary mode.
     * 2) Record the server's response.
     * </p>
     * @exception IOException
     */
    private void ftpSetTransferBinary() throws IOException{
        ftpSendCmd("TYPE I");
    }

    /**
     * Determines the length of the file from a (mostly certain) server response.
     * This has proven to be very very volatile...
     * I wouldn't rely on this to be true...
     * @param len; a String containing server response to the RETR command.
     */
    private int getLengthFromResponse(String len){
        // Example: "150 Opening BINARY mode data connection for f.zip (12345 bytes)." yields
        // "12345". With no " byte" in the reply, or with text that fails to parse, the result is
        // 0.
        String numbers = "0";
        if(len.lastIndexOf(" byte") > 0){
            numbers = len.substring( len.lastIndexOf("(") + 1, len.lastIndexOf(" byte") );
        }
        int intlen = 0;
        try{
            intlen = Integer.parseInt(numbers);
        }catch(Exception ex){ex.printStackTrace();}
        return(intlen);
    }

    /**
     * Handle the server response. The basics are...
     * Positive Completion
     * Preliminary Replies
     * Transient Negative Completion
     * Permanent Negative Completion
     * For more info, consult RFC 959.
     * This is kinda a cludge....it's not "elegant" by any means,
     * but hey, it works for a common subset of ftp cmds.
     *
     * @param cmd; a String containing the ftp command that the server is responding to.
     * @exception IOException
     * <p>
     * 1. Reads the servers response.
     * 2. Calls responseParser.
     * Accepts a minimal number of server responses.
     * </p>
     * @return a String containing the response from the server.
     */
    private String responseHandler(String cmd) throws IOException{
        // TODO; consolidate diagnostics!

        // read response from server
        String reply = responseParser( dcis.readLine() );

        // parse it for validity
        String   numerals = reply.substring(0,3);
        // responseParser returns null for a first digit outside 1-5, so this throws
        // NullPointerException. A reply shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String   hyph_test = reply.substring(3,4);
        String next = null;

        // If the first char after the 3 digits is a
        // hyphen, read until there is a line w/ the
        // same 3 digits and a space.

        // it's likely that we'll hit this a lot and
        // will definitely have to for longer server messages...
        // only problem is del"ing the longer messages (RFC 959)

        if (hyph_test.equals("-")) {
            // A multi-line reply such as "230-Welcome" ... "230 Login ok" ends at the first line
            // starting with the same code plus a space. Only that last line is returned.
            String tester =
                numerals + " ";
            boolean done = false;

            while (!done) {
                next = dcis.readLine();

                // Empty and two-space lines are skipped because the code test below needs four
                // characters. Other short lines still throw. readLine returning null at end of
                // stream throws NullPointerException.
                while( (next.equals(""))||(next.equals("  ")) ){
                    next = dcis.readLine();
                }

                if (next.substring(0,4).equals(tester))
                    done = true;
            }

            if(DEBUG){
                if(cmd!=null) System.out.println("Response to: " + cmd + " was: " + next);
                else System.out.println("Response was: " + next);
            }
            return(next);
        }
        if(DEBUG){
            if(cmd!=null) System.out.println("Response to: " + cmd + " was: " + reply);
            else System.out.println("Response was: " + reply);
        }
        return(reply);
    }

    /** Parse/Determine the reply type from the server.
     *  Raises flags for paused (waiting for data conn) server.
     *  Server must wait for front end to conenct 2nd / data host.
     *  See RFC 959.
     *  @param resp String; Server's response to a ftp command.
     */
    private String responseParser(String resp) throws IOException{
        // A 1xx reply sets pauser, so the next ftpSendCmd first discards the pending completion
        // line; a 2xx clears it. An empty reply throws here.
        String digit1 = resp.substring(0, 1);
        // Check the first digit
        if (digit1.equals("1")) { //Positive Preliminary reply
            // server goes to non-blocking state while waiting for data connection
            pauser = true;
            return(resp);
        } else if (digit1.equals("2")) { //OK to continue
            pauser = false;
            return(resp);
        } else if ((digit1.equals("3")) ||(digit1.equals("4")) || (digit1.equals("5"))  ) //Intermediate or negative reply
            return(resp);
        return(null);
    }

    /**
     * The order is fixed: connect, log in, CWD, TYPE I, PASV data socket, then RETR. RETR is sent
     * after the data socket is connected. Panel calls are queued with invokeLater because this
     * runs off the event thread.
     */
    public void run(){
        SwingUtilities.invokeLater(new Runnable(){ public void run(){
            panel.initComponentsThread();
            panel.repaint();
        }});
        try {
            //TODO:Accomodate ftp variations to like ../ sub/dir and weirdo file chars

            SwingUtilities.invokeLater(new Runnable(){ public void run(){
                panel.setPercent(0);
                panel.setLabelText("Connecting to FTP " + server + ".");}});

            // be sure and Connect first!
            ftpConnect(server);
            // then ya wanna signin...
            ftpLogin(user,pass);
            // create the output streams
            fos = new FileOutputStream(saveFile);
            dos = new DataOutputStream(fos);

            SwingUtilities.invokeLater(new Runnable(){ public void run(){
                panel.setLabelText("Downloading ftp://" + server + dir + "/" + downLoadFile + ".");
                 //enable cancel after thread invocation
                panel.setCancelEnabled(true);
            }});

            // set working directory
            ftpSetDir(dir);
            // get into binary mode
            ftpSetTransferBinary();
            // get the file start command and find out the file size
            dsock = ftpGetDataSock();
            // get data socket input stream
            InputStream is = dsock.getInputStream();
            lengthParser = ftpSendCmd("RETR " + downLoadFile);
            length = getLengthFromResponse(lengthParser);
            // create data stream
            dis = new DataInputStream(is);

            // This sorta gives an indication of the
            // kb dl'ed so far...
            int i;

            // read() is evaluated before the abort test, so after an abort one more byte is read
            // and discarded, not written.
            while((i=dis.read()) != -1 && !abort) {
                dos.write(i);
                progress++;
                ticker--;

                // ticker starts at 0, so the first byte posts an update. Example: length 200000
                // sets ticker to 1001, i.e. an update about every 0.5%. Using 100.0 keeps the
                // product in double; in int it would overflow once progress passes 21474836. With no
                // length in the reply (0) no percent is posted.
                if(ticker<0 && length>0){
                    percent = (int)((progress * 100.0)/length);
                    //this should work out to about once about every half percent...
                    ticker = (int)(length/200.0) + 1;

                    dos.flush();

                    // Each updater carries its own percent value, so every queued update shows the
                    // value from its own moment.
                    SwingUtilities.invokeLater(new FTPPercentUpdater(percent,this));
                }
            } //end while

            // downloadDone is queued before dos and dis are closed, so the event thread may handle
            // it while the file is still open.
            ftpLogout();

            if(abort){
                SwingUtilities.invokeLater(new Runnable(){ public void run(){
                    panel.setLabelText("Aborting.");}});
            }else{
                SwingUtilities.invokeLater(new Runnable(){ public void run(){
                    panel.setLabelText("Finalizing " + downLoadFile + ".");}});
            }
            SwingUtilities.invokeLater(new Runnable(){ public void run(){
                panel.downloadDone(abort);}});
            dos.close();
            dis.close();
        } catch (Exception e) {
            // Any failure, including connection or login errors, reports downloadDone(true), the
            // same flag as a user abort. The sockets and the file opened so far are closed.
            e.printStackTrace();
            try{
                if(csock!=null) csock.close();
                if(dsock!=null) dsock.close();
                if(fos!=null) fos.close();
            }catch(IOException ioe){ioe.printStackTrace();}
            SwingUtilities.invokeLater(new Runnable(){ public void run(){
                panel.downloadDone(true);}});
        }
    } //end Run
} //end class
