/*
 * Shows a small, borderless note window of fixed size holding a read-only HTML pane and a RedBtn,
 * both placed by absolute bounds on a light blue panel. When built with a WebTopFrame owner, the
 * constructor puts the note just above the right end of that frame's status bar. With any other
 * owner, setVisible moves it to 50,50 instead. A click on the text starts a new WebWatcher and
 * opens a WebWatchFrame for it.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;

public class MsgNote extends javax.swing.JWindow
{	
    /**
     * The note's size. Both fields are static and non-final, so one change affects every note.
     */
    static int WIDTH=150;
    static int HEIGHT=120;
    private java.awt.Color backcolor=new java.awt.Color(152,214,250);
	
	RedBtn redBtn;
	boolean frameSizeAdjusted = false;
	
	JPanel MsgPanel = new JPanel();
	JEditorPane MsgArea = new JEditorPane();
	
	public MsgNote()
	{
		this((Frame)null);
	}

	public MsgNote(Frame parent)
	{
		super(parent);
		redBtn=new RedBtn(this);
		MsgPanel.setBorder(WebTopUtil.boxborder);
		getContentPane().setLayout(new BorderLayout(0,0));
		setSize(WIDTH,HEIGHT);
		setVisible(false);
		MsgPanel.setLayout(null);
		getContentPane().add("Center",MsgPanel);
		MsgPanel.setBackground(backcolor);
		MsgArea.setSelectionColor(java.awt.Color.white);
		MsgArea.setDisabledTextColor(java.awt.Color.white);
		MsgArea.setEditable(false);
		MsgPanel.add(MsgArea);
		MsgArea.setBackground(backcolor);
		MsgArea.setForeground(java.awt.Color.blue);
		MsgArea.setFont(new java.awt.Font("DialogInput",java.awt.Font.PLAIN,12));
		// The pane spans 10 to 140 across and 20 to 110 down inside the 150 by 120 note, leaving
		// the top strip for the close button at 126 to 146 by 4 to 24.
		MsgArea.setBounds(10,20,130,90);
		setSize(WIDTH,HEIGHT);
		redBtn.setLayout(null);
		redBtn.setBackground(backcolor);
		redBtn.setToolTipText("Click to close message");
		redBtn.setBounds(126,4,20,20);
		MsgPanel.add(redBtn);
		getContentPane().setBackground(WebTopUtil.backcolor);
		// With the HTML kit installed, text passed to setText is parsed as HTML rather than shown
		// verbatim.
		MsgArea.setEditorKit(new HTMLEditorKit());
		// place the note just above the right end of the status bar
		if (parent instanceof WebTopFrame)
		{
			StatusbarPanel sp=((WebTopFrame)parent).getStatusbar();
			int statusbarX=sp.getX();
			int statusbarY=sp.getY();
			Point pt=new Point(statusbarX,statusbarY);
			// getX and getY are relative to the status bar's parent, so the point is converted
			// through that parent to get screen coordinates.
			SwingUtilities.convertPointToScreen(pt,sp.getParent());
			int y = (int) pt.getY();
			int x = (int) pt.getX();
			int statusbarwidth = sp.getWidth();
			// For example, a status bar at screen point 0,700 that is 800 wide gives x 800-150 =
			// 650 and y 700-120 = 580, so the note's right edge meets the bar's right end and its
			// bottom meets the bar's top.
			int x_coord = x + statusbarwidth-WIDTH;
			int y_coord = y- HEIGHT;
			this.setLocation(x_coord,y_coord);
		}
		else 
			System.err.println("Cannot pass parent which is not WebTopFrame"+parent);
		SymMouse aSymMouse = new SymMouse(this);
		MsgArea.addMouseListener(aSymMouse);
	}

	public MsgNote(String msg)
	{
		// The no-argument chain passes a null owner, so the error line is printed and the note is
		// moved to 50,50 when shown.
		this();
		this.setText(msg);
	}

	void MsgArea_mouseClicked(java.awt.event.MouseEvent event)
	{
		// Each click builds a new watcher and a new frame; nothing here keeps a reference to
		// earlier ones.
		WebWatcher ww=new WebWatcher();
		ww.start();
		WebWatchFrame wf=new WebWatchFrame(ww);
		wf.show();
	}

	class SymMouse extends java.awt.event.MouseAdapter
	{
		MsgNote adaptee;
		
		SymMouse(MsgNote adaptee)
		{
			this.adaptee = adaptee;
		}

		public void mouseClicked(java.awt.event.MouseEvent event)
		{
			Object object = event.getSource();

			if (object == adaptee.MsgArea)
				adaptee.MsgArea_mouseClicked(event);
		}
	}

	public void addNotify()
	{
		Dimension size = getSize();
		
		super.addNotify();
		
		if (frameSizeAdjusted)
			return;
			
		frameSizeAdjusted = true;
		
		Insets insets = getInsets();
		
		// Same once-only inset growth as in the dialog; for a borderless window the insets may be
		// zero, which leaves the size unchanged.
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	}

	public static void main(String args[])
	{
		MsgNote msg=new MsgNote("This is a message!");
		msg.setVisible(true);
	}

	public void setText(String msg)
	{
		// The colour is reset before each text change, so any foreground set since construction is
		// replaced by blue.
		MsgArea.setForeground(java.awt.Color.blue);
		MsgArea.setText(msg);
	}

	/**
	 * Showing moves a note without a main frame to 50,50; a note of a main frame keeps the
	 * status-bar position computed in the constructor.
	 */
	public void setVisible(boolean b)
	{
		if (b && !(getOwner() instanceof WebTopFrame))
			setLocation(50, 50);
		super.setVisible(b);
	}
}
