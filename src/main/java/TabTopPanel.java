/*
 * A white panel that opens helper windows (calculator, new note, scrapbook, and one note window
 * per saved note for the current site). Each createX method builds a window and the matching showX
 * method displays it, so create must be called before show. Site notes are found by listing files
 * in NotesPath whose names start with the parsed current URL plus ".txt". They are shown cascaded
 * from (150,150).
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Array;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;

public class TabTopPanel extends JPanel {

	QuickViewFrame quickviewframe;
	NotesFrame newnotesframe;
	ScrapBookFrame scrapbookframe;
	calcFrame calculatorframe;
	JSplitPane splitPane;
	int numtabs = 0;
	String NotesPath = "addons/notes/website/";
	/**
	 * Static, so the count is shared by every instance; it rises by one for each site-note window
	 * created and is never lowered here.
	 */
	static int openFrameCount = 0;
	static final int xOffset = 10, yOffset = 10;
	final int x = 150;
	final int y = 150;
	NotesFrame[] notesframe = null;
	WebTopFrame webtopframe = null;
	JPopupMenu tabtoppopupmenu = new JPopupMenu();

	/** Creates a new instance of TabTopPanel */
	public TabTopPanel() {
		setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		setBackground(Color.white);
		setSize(0, 0);
		tabtoppopupmenu.setLightWeightPopupEnabled(false);
	}

	public TabTopPanel(WebTopFrame parent) {
		this();
		webtopframe=parent;
	}

	public TabTopPanel(String Title, String Url, String Tooltip) {
	}

	protected void createCalculatorFrame() {
		calculatorframe = new calcFrame();
	}

	/**
	 * The divider starts 180 pixels from the left. The minimum sizes bound how far the divider can
	 * be dragged before one side collapses.
	 */
	protected JSplitPane createHorizontalSplit(JPanel toppane,
		JPanel bottompane) {
		splitPane = new JSplitPane(
			JSplitPane.HORIZONTAL_SPLIT, toppane, bottompane);
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation(180);
		toppane.setMinimumSize(new Dimension(100, 50));
		bottompane.setMinimumSize(new Dimension(100, 30));
		return splitPane;
	}

	protected void createNewNotesFrame() {
		newnotesframe = new NotesFrame(webtopframe);
	}

	protected void createScrapBookFrame() {
		scrapbookframe = new ScrapBookFrame(webtopframe);
	}

	/**
	 * One window per matching file. Each window's note text comes from getNoteString, which lists
	 * the directory again and reads entry i of that listing.
	 */
	protected void createSiteNotesFrame() {
		String fileName = UrlProcessor.ParseUrl(WebTopUtil.getUrl()) + ".txt";
		int i_FileNum = getNoteFilesCount(fileName);
		notesframe = new NotesFrame[i_FileNum];
		for (int i = 0; i < i_FileNum; i++) {
			notesframe[i] = new NotesFrame(webtopframe);
			openFrameCount++;
			notesframe[i].setNote(getNoteString(i, fileName));
		}
	}

	int getNoteFilesCount(String fileName) {
		return Array.getLength(
			FileProcessor.getFileNameswithPrefix(NotesPath, fileName));
	}

	/**
	 * Returns null when the file cannot be read; the error is only logged. Index i must be within
	 * the listing obtained on this call.
	 */
	String getNoteString(int i, String fileName) {
		FileProcessor fp = new FileProcessor();
		String[] NotesArray = FileProcessor.getFileNameswithPrefix(NotesPath, fileName);

		String note = null;
		try {
			try {
				note =
					fp.LinesintoString_ReadFile(NotesPath + NotesArray[i]);
			} catch (FileNotFoundException fe) {
				System.err.println("NotesManagerPanel.NoteString() : FileNotFoundException" + fe);
			}
		} catch (IOException e) {
			System.err.println("NotesManagerPanel.NoteString() : IOException" + e);
		}

		return note;
	}

	protected void showCalculatorFrame() {
		calculatorframe.setVisible(true);
	}

	protected void showNewNotesFrame() {
		newnotesframe.setVisible(true);
	}

	protected void showScrapBookFrame() {
		scrapbookframe.setVisible(true);
	}

	/**
	 * Cascades the windows 10 pixels apart on each axis. Example: window 0 is at (150,150) and
	 * window 2 at (170,170). createSiteNotesFrame must have run first, because notesframe is null
	 * until then.
	 */
	protected void showSiteNotesFrame() {
		for (int i = 0; i < notesframe.length; i++) {
			notesframe[i].setLocation(x + xOffset * i, y + yOffset * i);
			notesframe[i].setVisible(true);
		}
	}
}
