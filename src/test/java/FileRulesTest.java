/*
 * Checks the file helpers the browser relies on. FileProcessor reads a file into lines or tokens,
 * dropping blank lines and CRLF endings; it also writes, appends, deletes and lists directory
 * entries by extension. TabProcessor turns url|title|tooltip lines into the selected tab's fields,
 * and UrlProcessor pulls a site name out of a URL or file name. Each test writes its input into a
 * JUnit TemporaryFolder. Line counts are read from the FileProcessor after a read, so they
 * describe the file read last.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file, tab file and URL rules the browser rests on (.tbk files, notes, settings, HyperView names). */
public class FileRulesTest {
    /**
     * The folder and every file made in it are removed after each test, so tests never share
     * files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates the named file in the temporary folder with the text in the default charset and
     * returns its path string, which is what the processors take.
     */
    String write(String name, String text) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), text.getBytes());
        return f.getPath();
    }

    @Test
    public void readsLinesAndTokensSkippingEmptyLinesAndTrimmingCrlf() throws Exception {
        FileProcessor fp = new FileProcessor();
        String lf = write("lf.tbk", "http://a.com/|A site|tip a\n\n\nhttp://b.com/|B|tip b\n");
        // The three newlines after the first entry leave two empty lines; both are dropped, so
        // only the two real lines come back and getLineCount reports 2.
        assertEquals(Arrays.asList("http://a.com/|A site|tip a", "http://b.com/|B|tip b"), fp.LinestoArrayList_ReadFile(lf, "\n"));
        assertEquals(2, fp.getLineCount());
        // Tokenising splits each kept line on the pipe, so two lines of three fields give six
        // tokens in file order, while the line count still counts lines, not tokens.
        assertEquals(Arrays.asList("http://a.com/", "A site", "tip a", "http://b.com/", "B", "tip b"),
            fp.TokensintoArrayList_ReadFile(lf, "|"));
        assertEquals(2, fp.getLineCount());

        String crlf = write("crlf.tbk", "x|y|z\r\n\r\nu|v|w\r\n");
        // With CRLF endings the carriage return would otherwise stick to the last token of each
        // line; the expected z and w show it is trimmed.
        assertEquals(Arrays.asList("x", "y", "z", "u", "v", "w"), fp.TokensintoArrayList_ReadFile(crlf, "|"));
        assertEquals(2, fp.getLineCount());
        // Prg=..,Path=.. settings lines split on their own token
        String settings = write("games.txt", "Prg=Chess,Path=/bin/chess\n");
        // A comma delimiter returns name=value pairs whole, so each key stays attached to its
        // value.
        assertEquals(Arrays.asList("Prg=Chess", "Path=/bin/chess"), fp.TokensintoArrayList_ReadFile(settings, ","));
    }

    @Test
    public void writesAppendsAndReadsBack() throws Exception {
        FileProcessor fp = new FileProcessor();
        // Entries written by WriteTokenstoFile and AppendFile end with the platform line
        // separator, so the expected text is built from System.lineSeparator rather than a fixed
        // newline.
        String nl = System.lineSeparator();
        String f = new File(tmp.getRoot(), "notes.txt").getPath();
        // The file does not exist yet and is created by the write.
        FileProcessor.WriteTokenstoFile(f, new ArrayList<>(Arrays.asList("first", "second")));
        fp.AppendFile(f, "third");
        assertEquals("first" + nl + "second" + nl + "third" + nl, fp.LinesintoString_ReadFile(f));
        // Splitting on the separator gives exactly three entries, so the trailing separator yields
        // no empty fourth one.
        assertEquals(Arrays.asList("first", "second", "third"), fp.LinestoArrayList_ReadFile(f, nl));

        // WriteLinestoFile adds no separators and replaces what was there
        FileProcessor.WriteLinestoFile(f, new ArrayList<>(Arrays.asList("a|b" + nl, "c|d")));
        assertEquals("a|b" + nl + "c|d", fp.LinesintoString_ReadFile(f));
        // WriteStringtoFile also replaces the content and writes the text as is, with no trailing
        // separator.
        FileProcessor.WriteStringtoFile(f, "whole text");
        assertEquals("whole text", fp.LinesintoString_ReadFile(f));
        // DeleteFile removes the file from disk, which the exists check confirms.
        fp.DeleteFile(f);
        assertFalse(new File(f).exists());
    }

    @Test
    public void listsFilesByExtension() throws Exception {
        // The set includes an upper-case TBK extension and a file named xhtml with no dot, so
        // suffix matching is tested at its edges.
        for (String name : new String[] {"yahoo.tbk", "old.TBK", "notes.txt", "ad1.html", "ad2.html", "xhtml"}) {
            tmp.newFile(name);
        }
        String dir = tmp.getRoot().getPath();
        // Only the lower-case .tbk suffix matches, so old.TBK is left out.
        assertArrayEquals(new String[] {"yahoo.tbk"}, FileProcessor.listtbkFiles(dir));
        String[] ads = FileProcessor.getFileNameswithExt(dir, ".html");
        // Directory listing order is not fixed, so the result is sorted before comparing.
        Arrays.sort(ads);
        assertArrayEquals(new String[] {"ad1.html", "ad2.html"}, ads);
        // A directory that does not exist yields null rather than an empty array, so callers must
        // check for null.
        assertNull(FileProcessor.getFileNameswithExt(new File(dir, "missing").getPath(), ".txt"));
    }

    @Test
    public void tabLineGivesUrlTitleAndTooltip() throws Exception {
        TabProcessor tp = new TabProcessor();
        // Each line holds url|title|tooltip, and the CRLF endings must not leak into the tooltip.
        tp.ReadTabFile(write("site.tbk", "http://one/|One|First tab\r\nhttp://two/|Two|Second tab\r\nhttp://three/|Three|Third tab\r\n"));
        // cnt holds the number of tab lines read, three here.
        assertEquals(3, tp.cnt);
        List<String> seen = new ArrayList<>();
        // Lines are picked out of order, 2, 1, 3, to show that setTabArrayLines selects by a
        // 1-based line number rather than stepping through in sequence.
        for (int line : new int[] {2, 1, 3}) {
            tp.setTabArrayLines(line);
            seen.add(tp.getUrl() + "|" + tp.getTitle() + "|" + tp.getTooltip());
        }
        assertEquals(Arrays.asList("http://two/|Two|Second tab", "http://one/|One|First tab", "http://three/|Three|Third tab"), seen);
    }

    @Test
    public void parsesSiteNamesAndFileTypes() {
        assertEquals("yahoo", UrlProcessor.ParseUrl("http://www.yahoo.com/news/index.html"));
        assertEquals("shopping", UrlProcessor.ParseUrl("go://shopping", "go://"));
        assertEquals("foo", UrlProcessor.ParseUrl(".comfoo"));
        assertEquals("yahoo", UrlProcessor.ParseUrl("yahoo.tbk", "."));
        assertNull(UrlProcessor.ParseUrl("http://www.example.org/"));

        // A URL ending in the file type gives true; an .html page checked for jnlp gives false.
        assertTrue(UrlProcessor.UrlContainsFileType("http://127.0.0.1/apps/draw.jnlp", "jnlp"));
        assertFalse(UrlProcessor.UrlContainsFileType("http://127.0.0.1/index.html", "jnlp"));
    }
}
