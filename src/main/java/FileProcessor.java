/*
 * Reads and writes text files whole: it appends a line, deletes a file, reads a file into one
 * string or splits it into list entries by delimiter characters, and writes lists or a string back
 * out. It also lists the names in a directory, filtered by suffix, by prefix or by TBKFilter.
 * Reads size a byte array from File.length and decode it with the platform default charset. The
 * fields cnt and linecnt are shared by the two list readers and returned by getTokenCount and
 * getLineCount, so they describe only the most recent read.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.StringTokenizer;

public class FileProcessor
{

    /**
     * Stays 0 after LinestoArrayList_ReadFile and holds the token count after
     * TokensintoArrayList_ReadFile.
     */
    private int cnt;
    /**
     * Holds the number of entries found by the last LinestoArrayList_ReadFile, including the inner
     * call made by TokensintoArrayList_ReadFile.
     */
    private int linecnt;


    public FileProcessor()
    {
    }

    /**
     * Opens in append mode, creating the file if it is absent; println ends the value with the
     * platform line separator. The catch rethrows the exception unchanged.
     */
    public void AppendFile(String destinationfile, String value) throws IOException
    {
        if (destinationfile.length() == -1)
        {
            System.err.println("missing filename" + destinationfile);
            System.exit(1);
        }
        try
        {
            final FileOutputStream fos = new FileOutputStream(destinationfile, true);
            final PrintWriter pw = new PrintWriter(fos, true);
            pw.println(value);
            pw.close();
            fos.close();

        }
        catch (IOException e)
        {
            throw e;
        }

    }

    /**
     * The boolean result of delete is not checked, so a missing file passes silently.
     */
    public void DeleteFile(String destinationfile)
    {
        if (destinationfile.length() == -1)
        {
            System.err.println("missing filename" + destinationfile);
            System.exit(1);
        }
        final File file = new File(destinationfile);
        file.delete();
    }

    /**
     * The whole file is decoded with the default charset; an empty file gives an empty string, and
     * a missing file raises FileNotFoundException from the FileInputStream.
     */
    public String LinesintoString_ReadFile(String sourcefile) throws FileNotFoundException, IOException
    {
        String fileString = null;
        try
        {

            if (sourcefile.length() == -1)
            {
                System.err.println("missing filename" + sourcefile);
                System.exit(1);
            }

            final int len = (int) new File(sourcefile).length();

            final FileInputStream fis = new FileInputStream(sourcefile);
            final byte[] buf = new byte[len];
            fis.read(buf);
            fis.close();
            fileString = new String(buf);


        }
        catch (FileNotFoundException fe)
        {
            throw fe;
        }
        catch (IOException e)
        {
            throw e;
        }
        return fileString;

    }

    /**
     * Each character of token is a separate delimiter, not the whole string, and runs of
     * delimiters give no empty entries. For example, "a b\r\nc" split with "\r\n" gives ["a b",
     * "c"].
     */
    public ArrayList LinestoArrayList_ReadFile(String sourcefile, String token) throws FileNotFoundException, IOException
    {

        ArrayList arrayValues = null;
        cnt = 0;
        linecnt = 0;
        if (sourcefile.length() == -1)
        {
            System.err.println("missing filename" + sourcefile);
            System.exit(1);
        }
        try
        {
            final int len = (int) new File(sourcefile).length();

            arrayValues = new ArrayList();

            final FileInputStream fis = new FileInputStream(sourcefile);
            final byte[] buf = new byte[len];
            fis.read(buf);
            fis.close();
            final String str = new String(buf);
            // Built with the default whitespace delimiters, so the first hasMoreElements check
            // uses whitespace, and a file of only whitespace gives an empty list.
            final StringTokenizer allLineTokens = new StringTokenizer(str);

            while (allLineTokens.hasMoreElements())
            {
                // nextToken(token) replaces the delimiter set, so every later hasMoreElements and
                // nextToken uses token's characters.
                String singleLine = allLineTokens.nextToken(token);
                arrayValues.add(singleLine);
                cnt++;
            }
            // The entry count moves to linecnt and cnt is cleared for the next reader.
            linecnt = cnt;
            cnt = 0;

        }
        catch (FileNotFoundException fe)
        {
            throw fe;
        }
        catch (IOException e)
        {
            throw e;
        }
        return arrayValues;
    }

    /**
     * Splits the file into lines, trims each line, then splits each line by token's characters.
     * For "a,b\r\nc" with "," the result is [a, b, c], with cnt 3 and linecnt 2.
     */
    public ArrayList TokensintoArrayList_ReadFile(String sourcefile, String token) throws FileNotFoundException, IOException
    {

        ArrayList arrayValues = null;
        ArrayList arrayLines = null;
        // The call below resets these again; afterwards cnt holds the number of tokens read.
        cnt = 0;
        linecnt = 0;
        try
        {
            // Splitting on both '\r' and '\n' drops the blank lines of CRLF files too.
            arrayLines = this.LinestoArrayList_ReadFile(sourcefile, "\r\n");

            ListIterator iter1 = arrayLines.listIterator();
            arrayValues = new ArrayList();
            while (iter1.hasNext())
            {
                // trim drops the whitespace around the line.
                String singleLine = iter1.next().toString().trim();

                // The default whitespace delimiters govern only the first check, so a line that
                // trims to empty adds no tokens.
                final StringTokenizer singleLineTokenizer = new StringTokenizer(singleLine);

                while (singleLineTokenizer.hasMoreElements())
                {
                    String tokenValue = singleLineTokenizer.nextToken(token);
                    arrayValues.add(tokenValue);
                    cnt++;
                }
            }

        }
        catch (FileNotFoundException fe)
        {
            throw fe;
        }
        catch (IOException e)
        {
            throw e;
        }
        return arrayValues;
    }

    /**
     * The file is overwritten, and print adds no separator, so the elements' toString values are
     * run together; any line breaks must already be inside the elements.
     */
    public static void WriteLinestoFile(String destinationfile, ArrayList arrayValues) throws IOException
    {

        if (destinationfile.length() == -1)
        {
            System.err.println("missing filename" + destinationfile);
            System.exit(1);
        }

        try
        {

            final FileOutputStream fos = new FileOutputStream(destinationfile);

            final PrintWriter pw = new PrintWriter(fos, true);

            final ListIterator iter1 = arrayValues.listIterator();

            while (iter1.hasNext())
            {
                pw.print(iter1.next().toString());

            }
            pw.close();
            fos.close();
        }
        catch (IOException e)
        {
            throw e;
        }
    }

    /**
     * Overwrites the file with text exactly as given, encoded with the default charset.
     */
    public static void WriteStringtoFile(String destinationfile, String text) throws IOException
    {

        if (destinationfile.length() == -1)
        {
            System.err.println("missing filename" + destinationfile);
            System.exit(1);
        }

        try
        {

            final FileOutputStream fos = new FileOutputStream(destinationfile);

            final PrintWriter pw = new PrintWriter(fos, true);

            pw.print(text);
            pw.close();
            fos.close();
        }
        catch (IOException e)
        {
            throw e;
        }
    }

    /**
     * Overwrites the file and writes one element per line with the platform line separator.
     */
    public static void WriteTokenstoFile(String destinationfile, ArrayList arrayValues) throws IOException
    {

        if (destinationfile.length() == -1)
        {
            System.err.println("missing filename" + destinationfile);
            System.exit(1);
        }

        try
        {
            final FileOutputStream fos = new FileOutputStream(destinationfile);

            final PrintWriter pw = new PrintWriter(fos, true);

            final ListIterator iter1 = arrayValues.listIterator();

            while (iter1.hasNext())
            {
                pw.println(iter1.next().toString());

            }
            pw.close();
            fos.close();
        }
        catch (IOException e)
        {
            throw e;
        }
    }

    /**
     * Returns the matching names; File.list returns null when dir is not a readable directory.
     */
    static String[] getFileNameswithExt(String dir, final String FileFilters)
    {
        // The suffix match is case-sensitive, so ".txt" matches "a.txt" but not "a.TXT".
        return listFileswithExt(
                dir
                ,
                new FilenameFilter()
                {
                    public boolean accept(File dir, String name)
                    {
                        return name.endsWith(FileFilters);
                    }
                }
        );

    }

    static String[] getFileNameswithPrefix(String dir, final String FileFilters)
    {
        // Keeps names that start with FileFilters, case-sensitively, using the same listing and
        // null result as the suffix variant.
        return listFileswithExt(
                dir
                ,
                new FilenameFilter()
                {
                    public boolean accept(File dir, String name)
                    {
                        return name.startsWith(FileFilters);
                    }
                }
        );

    }

    public int getLineCount()
    {
        // Returns the line count from the most recent list read, or 0 before any such read.
        return linecnt;
    }

    public int getTokenCount()
    {
        // Returns 0 after LinestoArrayList_ReadFile and the token count after
        // TokensintoArrayList_ReadFile.
        return cnt;
    }

    public static String[] listFileswithExt(String dir, FilenameFilter filenameFilter)
    {
        final File f = new File(dir);
        // File.list returns bare names rather than paths, in no guaranteed order, and null if dir
        // is not a directory or cannot be read.
        return f.list(filenameFilter);
    }


    public static String[] listtbkFiles(String dir)

    {
        final File f = new File(dir);
        // Returns the names TBKFilter accepts, and null under the same conditions as
        // listFileswithExt.
        return f.list(new TBKFilter());
    }

    public static void main(String[] params)
    {

    }

}
