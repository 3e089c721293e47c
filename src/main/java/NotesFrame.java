/*
 * Shows a borderless note window with an HTML note editor in a scroll pane, plus checkboxes, a
 * date field and buttons, all placed by absolute bounds on one panel. BtnSymMouse handles Ok,
 * Cancel and the close button. SymItem appends a link to the current page when the link checkbox
 * is checked. SymMouse resets the selection colours when the note is clicked. Two anonymous
 * adapters drag the window using the press point kept in nOffsetX and nOffsetY. addNotify enlarges
 * the window by its insets once and shifts the content to match.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

public class NotesFrame extends JWindow {
	RedBtn redBtn;
	JTextPane ReminderNote;
	HTMLEditorKit htmlKit;
	SymMouse aSymMouse;
	BtnSymMouse btnSymMouse;
	SymItem aSymItem;
	
	JScrollPane Reminderscroll;
	/**
	 * Point of the last press, relative to the window; the drag handler measures each move against
	 * it.
	 */
	int nOffsetX = 0;
	int nOffsetY = 0;
	/**
	 * Shared by the panel and every control on it, so the whole note shows one colour.
	 */
	private Color backcolor = new Color(255,255,170);
	String closeBtnImage ="resources/images/common/SmRedBtn.gif";

	WebTopFrame webtopframe = null;
	/**
	 * Set by the first addNotify so a later peer creation does not grow the window and shift its
	 * children a second time.
	 */
	boolean fComponentsAdjusted = false;
	
	JPanel NotesPanel =new JPanel();
	JTextField TimeDateField =new JTextField();
	JButton okBtn = new JButton();
	JButton cancelBtn = new JButton();
	JCheckBox Timecheckbox = new JCheckBox();
	JCheckBox Pagecheckbox = new JCheckBox();
	JButton CalendarBtn = new JButton();
	JCheckBox Linkcheckbox = new JCheckBox();
	
	
	public NotesFrame(WebTopFrame parent) {
		// The browser window is the owner, so the window can take the focus and keys reach the note.
		super(parent);
		webtopframe = parent;
		redBtn = new RedBtn(this);
		ReminderNote = new JTextPane();
		htmlKit = new HTMLEditorKit();
		ReminderNote.setEditorKit(htmlKit);
		ReminderNote.setEditable(true);
		setSize(360,300);
		setVisible(false);
		
		//panel
		NotesPanel.setLayout(null);
		NotesPanel.setBackground(backcolor);
		NotesPanel.setBounds(0,0,360,300);
		
		//close btn
		redBtn.setLayout( null );
		redBtn.setBackground(backcolor);
		redBtn.setToolTipText("Click to close Notes");
		// Puts the 15x15 button in the top-right corner: 340 + 15 = 355, inside the 360 width.
		redBtn.setBounds(340,4,15,15);
		NotesPanel.add(redBtn);
		
		// date field
		NotesPanel.add(TimeDateField);
		TimeDateField.setBounds(180,264,120,24);
		
		//Okbtn
		okBtn.setActionCommand("Ok");
		NotesPanel.add(okBtn);
		okBtn.setFont(new Font("Dialog", Font.BOLD, 9));
		okBtn.setBounds(312,216,35,24);
		
		//cancelBtn
		cancelBtn.setActionCommand("Cancel");
		NotesPanel.add(cancelBtn);
		cancelBtn.setFont(new Font("Dialog", Font.BOLD, 9));
		cancelBtn.setBounds(312,240,35,24);
		
		// time checkbox
	    Timecheckbox.setText("Set Timer");
		NotesPanel.add(Timecheckbox);
		Timecheckbox.setBackground(backcolor);
		Timecheckbox.setBounds(12,264,152,23);
		
		// webpage checkbox
		Pagecheckbox.setText("Remind when visiting this Webpage again");
		NotesPanel.add(Pagecheckbox);
		Pagecheckbox.setBackground(backcolor);
		Pagecheckbox.setBounds(12,240,264,24);
		
		// Linkbox
		Linkcheckbox.setText("Copy web address into this Note");
		Linkcheckbox.setBackground(backcolor);
		Linkcheckbox.setBounds(12,216,228,24);
		NotesPanel.add(Linkcheckbox);
		
		
		// Name the CalendarBtn pushbutton
		CalendarBtn.setText("Cal");
		CalendarBtn.setActionCommand("Btn");
		CalendarBtn.setBackground(new java.awt.Color(204,204,204));
		CalendarBtn.setBounds(300,264,24,24);
		NotesPanel.add(CalendarBtn);
		
		// NotePad Editor
		ReminderNote.setBackground(new java.awt.Color(255,255,190));
		ReminderNote.setSelectionColor(new Color(255, 159, 113));
		ReminderNote.setSelectedTextColor(java.awt.Color.blue);
		ReminderNote.setFont(new java.awt.Font("Times New Roman", Font.BOLD, 16));
		
		// The note editor is never added directly; only its scroll pane goes on the panel.
		Reminderscroll = new JScrollPane(ReminderNote);
		Reminderscroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		Reminderscroll.setBorder(WebTopUtil.loweredbevel);
		Reminderscroll.setBounds(12,24,336,180);
		NotesPanel.add(Reminderscroll);
		NotesPanel.setBorder(WebTopUtil.boxborder);
		getContentPane().add(NotesPanel);
		
		// Set Images for Btns
		cancelBtn.setIcon(new ImageIcon("resources/images/actions/smCancelBtn.gif"));
		okBtn.setIcon(new ImageIcon("resources/images/actions/smOkBtn.gif"));
		// Click handling for the buttons and the note editor
		btnSymMouse= new BtnSymMouse(this);
		cancelBtn.addMouseListener(btnSymMouse);
		okBtn.addMouseListener(btnSymMouse);
		redBtn.addMouseListener(btnSymMouse);
		aSymMouse = new SymMouse(this);
		ReminderNote.addMouseListener(aSymMouse);
		
		
		aSymItem = new SymItem();
		Linkcheckbox.addItemListener(aSymItem);
		
        // To drag the Notes Frame
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Stored in window coordinates, so the point under the cursor stays fixed while
				// dragging.
				nOffsetX = e.getX();
				nOffsetY = e.getY();
			}
		});

		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				// Moves by the cursor's shift from the press point: pressed at (20,10), then
				// dragged to (25,14), the window moves 5 right and 4 down.
				setLocation(getLocation().x + (e.getX() - nOffsetX),getLocation().y + (e.getY() - nOffsetY));
			}
		});
	}
	

	public NotesFrame() {
		// main uses this to open the window without a browser window as owner.
		this(null);
	}

	/**
	 * Overriden to grow the window by its insets once.
	 */
	public void addNotify() {
		// The size is read before super.addNotify because the insets are only known once the peer
		// exists.
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted)
			return;
		// Adjust components according to the insets
		Insets ins = getInsets();
		// With insets of 2 on every side, 360x300 becomes 364x304 and each child then moves by
		// (2,2).
		setSize(ins.left + ins.right + d.width, ins.top + ins.bottom
				+ d.height);
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(ins.left, ins.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	public static void main(String args[]) {
		(new NotesFrame()).setVisible(true);
	}

	public void setNote(String note) {
		// With the HTML kit installed, the string is parsed as HTML and replaces the whole
		// document.
		ReminderNote.setText(note);
	}
	
	
	static class SymMouse extends java.awt.event.MouseAdapter {
		private final NotesFrame frame;
		SymMouse(NotesFrame frame) {
			this.frame = frame;
		}

		public void mouseClicked(java.awt.event.MouseEvent event) {
			Object object = event.getSource();
			// Clicks from any other source are ignored.
			if (object == frame.ReminderNote) {
				frame.ReminderNote.setSelectionColor(new Color(255, 159, 113));
				frame.ReminderNote.setSelectedTextColor(java.awt.Color.blue);
				super.mouseClicked(event);
			}
		}
	}

	class SymItem implements ItemListener {
		public void itemStateChanged(ItemEvent evt) {
			// Only checking reacts, not unchecking, and each new check appends one more link.
			if (evt.getStateChange() == ItemEvent.SELECTED)	{
				Document doc = ReminderNote.getDocument();
				// With no current URL, or an empty one, nothing is inserted.
				if (WebTopUtil.getUrl() != null && WebTopUtil.getUrl().length() > 0){
					try {
						// The URL is both target and text, so a URL u becomes <a href="u">u</a>.
						BufferedReader in = new BufferedReader(new StringReader("<a href=\""+WebTopUtil.getUrl()+"\">"+WebTopUtil.getUrl()+"</a>"));
					    // Reading at doc.getLength() appends the link after the existing note
					    // text.
					    htmlKit.read(in,ReminderNote.getDocument(),doc.getLength());
					    ReminderNote.setEditable(true);
					} catch (IOException e) {
						System.err.println("I/O Error: Couldn't insert Note");
					} catch (BadLocationException e) {
						System.err.println("Bad Location Error: Couldn't insert Note");
					}
				}
			}
		}
	}
	
	static class BtnSymMouse extends java.awt.event.MouseAdapter {
		private final NotesFrame frame;
		BtnSymMouse(NotesFrame frame) {
			this.frame = frame;
		}

		/**
		 * Every click on Ok, Cancel or the close button ends in dispose, except an Ok whose save
		 * fails. Ok saves the HTML text and clears it, Cancel only clears it, and the close button
		 * keeps the text.
		 */
		public void mouseClicked( MouseEvent event )
		{
			Object object = event.getSource();
			// The note is written before it is cleared, so a failed write leaves the text in
			// place.
			if ( object == frame.okBtn ){
			   try{
				 // getText returns the document as HTML markup, and that markup is what gets
				 // saved.
				 String sNote = frame.ReminderNote.getText();
				 FileProcessor.WriteStringtoFile("addons/notes/NoteSave.txt",sNote);
				 frame.ReminderNote.setText("");
			   }
			   catch(IOException e){
				  System.err.println("FileProcessor.WriteStringtoFile():"+e);
				  return;
			   }
			}
			else if (object == frame.cancelBtn ){
				frame.ReminderNote.setText("");
			}
				// A failed write returns above, so the window stays open with the unsaved note.
				frame.dispose();
			super.mouseClicked(event);
		}
	}

}
