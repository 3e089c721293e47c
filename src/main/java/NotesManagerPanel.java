/*
 * Shows a read-only text pane with a styled title and a wallpaper icon, and hosts one
 * QuickViewFrame for each .txt note in NotesPath. The frames are built in the constructor,
 * cascaded diagonally, and filled from the note files. actionPerformed handles Next Note and
 * Previous Note from buttons inside those frames: it cycles through notesframe and leaves only the
 * chosen frame selected. The setButtonLF overloads chain together to style toolbar buttons, and
 * SymMouse opens webtoppopup on a right click.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class NotesManagerPanel extends JTextPane implements ActionListener
{
	boolean b_toolbartextenabled = true; // boolean to check for text
	// in the toolbar buttons
	final boolean b_toolbarimgenabled = true;
	String wallPaper_filePath = "resources/images/webtop/WallPaperImg.gif";
	String NotesPath = "addons/notes/others/";
	String imgpath ="wallpaperImgpath=";
	Border toolbarBorder;
	WebTopFrame parent;
	JPopupMenu webtoppopup;
	/**
	 * Static, so the cascade keeps advancing across every panel created in the process.
	 */
	static int openFrameCount = 0;
	static final int xOffset = 10, yOffset = 10;
	private SymMouse aSymMouse;
	QuickViewFrame []notesframe = null;


	private NotesManagerPanel()
	{
		setEditable(false);
		setEnabled(false);
		initStylesForTextPane(wallPaper_filePath);
		int i_FileNum = getNoteFilesCount();
		// The array is sized from one directory listing, while getNoteString lists the directory
		// again, so both listings must return the same files in the same order.
		notesframe = new QuickViewFrame[i_FileNum];
		for(int i =0; i<i_FileNum; i++)
		{
			notesframe[i] = createQVFrame();
			openFrameCount++;
			// The counter is raised first, so the first frame sits at (10,10), the second at
			// (20,20), and so on.
			notesframe[i].setLocation(xOffset*openFrameCount, yOffset*openFrameCount);
			notesframe[i].setNote(getNoteString(i));
		}

		setBackground(Color.white);
		setSize(0, 0);
	}

	public NotesManagerPanel(Frame jf)
	{
		this();
	}

	public void actionPerformed(ActionEvent evt)
	{
		String command = evt.getActionCommand();
		Object source =evt.getSource();
		// The pressed button's frame is its QuickViewFrame ancestor (the button sits in the
		// frame's toolbar). Next and Previous wrap around at the ends of notesframe.
		if (("Next Note".equals(command) || "Previous Note".equals(command)) && source instanceof JButton)
		{
			// A button outside every frame gives index -1, so Next then shows frame 0.
			int i = Arrays.asList(notesframe).indexOf(SwingUtilities.getAncestorOfClass(QuickViewFrame.class, (JButton)source));
			// Previous adds length-1 instead of subtracting 1, because Java's % keeps a negative
			// sign: with 3 frames, Previous from 0 gives (0+2)%3 = 2, the last frame.
			int step = "Next Note".equals(command) ? 1 : notesframe.length - 1;
			QuickViewFrame shown = notesframe[(i + step) % notesframe.length];
			shown.moveInPanel(0);
			for (int j = 0; j < notesframe.length; j++)
			{
				try
				{
					// Only the shown frame ends selected, and a vetoed change is ignored.
					notesframe[j].setSelected(notesframe[j] == shown);
				} catch (PropertyVetoException e) {}
			}
		}
	}

	/**
	 * The QuickViews overlap, so a repaint inside one of them must also paint the ones over it.
	 */
	public boolean isOptimizedDrawingEnabled()
	{
		return false;
	}

	public void addActionListener(WebTopFrame jf)
	{
	}

	public void addBtntoInternalFrames(JInternalFrame iframe, JComponent jc, String tooltip)
	{
		// The tooltip is set before the component goes into the frame's content pane.
		jc.setToolTipText(tooltip);
		iframe.getContentPane().add(jc);
	}

	protected QuickViewFrame createQVFrame()
	{
		// Each frame is created at the origin, visible and selected and added to this pane; the
		// caller moves it, and the last frame created stays selected.
		QuickViewFrame quickviewframe = new QuickViewFrame(this);
		quickviewframe.setBounds(0, 0, 400, 400);
		quickviewframe.setVisible(true);
		try
		{
			quickviewframe.setSelected(true);
		} catch (PropertyVetoException e) {}
		add(quickviewframe);
		return quickviewframe;
	}

	int getNoteFilesCount()
	{
		return (Array.getLength(FileProcessor.getFileNameswithExt(NotesPath, ".txt")));
	}

	String getNoteString(int i)
	{
		// LinesintoString_ReadFile is called on an instance, so one is created for each note read.
		FileProcessor fp = new FileProcessor();
		String[] NotesArray = FileProcessor.listFileswithExt(NotesPath, new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				return name.endsWith(".txt");
			}
		});
		String note =null;
		try
		{
	        try
	        {
				note = fp.LinesintoString_ReadFile(NotesPath+NotesArray[i]);
			} catch (FileNotFoundException fe) {System.err.println("NotesManagerPanel.NoteString() : FileNotFoundException"+fe); }
		} catch (IOException e) { System.err.println("NotesManagerPanel.NoteString() : IOException"+e); }
		return note;
	}

	protected void initStylesForTextPane(String filepath)
	{
		Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
		Style regular = addStyle("regular", def);
		// hyperlink inherits from regular, and regular from the default style.
		Style hyperlink = addStyle("hyperlink", regular);
		StyleConstants.setUnderline(hyperlink, true);
		
		// Set on def after the child styles exist; they still get it, because a style resolves
		// missing attributes through its parent.
		StyleConstants.setFontFamily(def, "SansSerif");
		Style s = addStyle("icon", regular);
		StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);
		
		// An empty path leaves the icon style without an image.
		if ( ! filepath.equalsIgnoreCase("") )
			StyleConstants.setIcon(s, new ImageIcon(filepath));
		StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);
		Document doc = getDocument();
		try
		{
			// The document is cleared first, so calling this again replaces the content rather
			// than adding to it.
			doc.remove(0, doc.getLength());
			doc.insertString(doc.getLength(), "BrowserG!", getStyle("hyperlink"));
			doc.insertString(doc.getLength(), " \n\n", getStyle("regular"));
			// A single space in the icon style is drawn as the wallpaper image, centred.
			doc.insertString(doc.getLength(), " ", getStyle("icon"));
		} catch (BadLocationException e) {
			System.err.println("Couldn't insert initial text.");
		}
	}
	


	public void setButtonLF(JButton jb, String Name)
	{
		// Text and font are set only when b_toolbartextenabled is true; the name and the rollover
		// settings are always applied.
		if (b_toolbartextenabled)
		{
			jb.setFont( new Font("Dialog",Font.PLAIN,12));
			jb.setText(Name);
			jb.setVerticalTextPosition(SwingConstants.BOTTOM);
			jb.setHorizontalTextPosition(SwingConstants.CENTER);
		}
		jb.setName(Name);
		jb.setBorderPainted(true);
		jb.setRolloverEnabled(true);
		jb.setDefaultCapable(false);
	}

	public void setButtonLF(JButton jb, String Name, String Action)
	{
		// The three-argument form passes false, so these buttons get the raised bevel.
		setButtonLF(jb,Name,false);
	    jb.setActionCommand(Action);
	}
	
	public void setButtonLF(JButton jb, String Name, String Action, boolean b_WebSite)
	{
		setButtonLF(jb,Name,b_WebSite);
	    jb.setActionCommand(Action);
	}
	
	public void setButtonLF(JButton jb, String Name, boolean b_WebSite)
	{
	    // True gives a white button with the blue bevel; false gives the raised bevel. Either way
	    // the call ends in the two-argument form.
	    if (b_WebSite == true)
		{
	    jb.setBackground(Color.white);
	    jb.setBorder(WebTopUtil.bluelinedbevel);
		}
		else
		jb.setBorder(WebTopUtil.raisedbevel);
		setButtonLF(jb,Name);
	}

	static class SymMouse extends MouseAdapter {
		private final NotesManagerPanel frame;

		SymMouse(NotesManagerPanel frame) {
			this.frame = frame;
		}


		// Shows the popup menu on a right click
		public void mouseClicked(MouseEvent e)
			{
				int modifiers = e.getModifiers();
				// BUTTON3_MASK marks the right mouse button; any other click is ignored.
				if ((modifiers & InputEvent.BUTTON3_MASK) != 0) {
					int x_coord = e.getX();
					int y_coord = e.getY();
					// Coordinates are relative to the panel, so the popup opens at the click
					// point; webtoppopup must be assigned before a right click arrives.
					frame.webtoppopup.show(frame, x_coord, y_coord);
				}
			}
	}

}
