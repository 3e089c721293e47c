/*
 * Shows a fixed-size dialog with two read-only, wrapped text areas and four icon buttons, all
 * placed at absolute positions, with the second message line in a smaller font than the first. One
 * SymMouse listener takes mouse clicks from all four buttons and routes each to its handler by
 * comparing the event source. Every handler closes the dialog with dispose, and the Browse and WWW
 * handlers first ask WebTopUtil.startManagers to open a manager. addNotify grows the window once
 * by its insets, and setVisible(true) always places it at 50,50.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextArea;

public class MsgIconDialog extends javax.swing.JDialog
{
	Frame parent=null;
	/**
	 * Manager name handed to startManagers by the Browse button; it stays null unless the
	 * three-argument constructor sets it.
	 */
	String ManagerCmd=null;
	/**
	 * Set on the first addNotify so that later calls, such as a re-show after dispose, do not add
	 * the insets a second time.
	 */
	boolean frameSizeAdjusted = false;
	
	JTextArea MsgArea1 = new JTextArea();
	JButton OkBtn = new JButton();
	JButton CancelBtn = new JButton();
	JTextArea MsgArea2 = new JTextArea();
	JButton BrowseBtn = new JButton();
	JButton WWWBtn = new JButton();
	public MsgIconDialog()
	{
		this((Frame)null);
	}

	public MsgIconDialog(Frame parent)
	{				
	
		super(parent);
		this.parent=parent;
		setTitle("Message!");
		// With no layout manager, each child below is placed only by its setBounds values, which
		// all fit inside the 329 by 265 size set next, e.g. MsgArea1 ends at x 324 and the lower
		// buttons at y 244.
		getContentPane().setLayout(null);
		setSize(329,265);
		setVisible(false);
		MsgArea1.setLineWrap(true);
		MsgArea1.setWrapStyleWord(true);
		MsgArea1.setDisabledTextColor(java.awt.Color.white);
		MsgArea1.setEditable(false);
		getContentPane().add(MsgArea1);
		MsgArea1.setBackground(new java.awt.Color(204,204,204));
		MsgArea1.setFont(new java.awt.Font("Dialog",java.awt.Font.BOLD,20));
		MsgArea1.setBounds(12,12,312,52);
		OkBtn.setActionCommand("Ok");
		OkBtn.setBorderPainted(false);
		getContentPane().add(OkBtn);
		OkBtn.setBounds(84,204,84,40);
		CancelBtn.setActionCommand("Cancel");
		CancelBtn.setBorderPainted(false);
		getContentPane().add(CancelBtn);
		CancelBtn.setBounds(204,204,84,40);
		MsgArea2.setLineWrap(true);
		MsgArea2.setWrapStyleWord(true);
		MsgArea2.setDisabledTextColor(java.awt.Color.white);
		MsgArea2.setEditable(false);
		getContentPane().add(MsgArea2);
		MsgArea2.setBackground(new java.awt.Color(204,204,204));
		MsgArea2.setFont(new java.awt.Font("Dialog",java.awt.Font.BOLD,16));
		MsgArea2.setBounds(12,72,312,60);
		BrowseBtn.setActionCommand("Ok");
		BrowseBtn.setBorderPainted(false);
		getContentPane().add(BrowseBtn);
		BrowseBtn.setBounds(228,144,84,40);
		WWWBtn.setActionCommand("Ok");
		WWWBtn.setBorderPainted(false);
		getContentPane().add(WWWBtn);
		WWWBtn.setBounds(36,144,84,40);
		BrowseBtn.setIcon(new ImageIcon("resources/images/common/ManagersBtn.gif"));
		WWWBtn.setIcon(new ImageIcon("resources/images/common/WWWBtn.gif"));
		OkBtn.setIcon(new ImageIcon("resources/images/actions/OkBtn.gif"));
		CancelBtn.setIcon(new ImageIcon("resources/images/actions/CancelBtn.gif"));
		// One listener serves all four buttons, and only mouse clicks reach the handlers because
		// no ActionListener is added, so the action commands set above are not read here.
		SymMouse aSymMouse = new SymMouse(this);
		CancelBtn.addMouseListener(aSymMouse);
		OkBtn.addMouseListener(aSymMouse);
		BrowseBtn.addMouseListener(aSymMouse);
		WWWBtn.addMouseListener(aSymMouse);
	}

	public MsgIconDialog(Frame parent, String sTitle)
	{
		this(parent);
		setTitle(sTitle);
	}

	public MsgIconDialog(Frame parent, String sTitle,String ManagerCmd)
	{
		this(parent,sTitle);
		this.ManagerCmd=ManagerCmd;
	}

	public MsgIconDialog(Frame parent, String sTitle, boolean b_Modal)
	{
		this(parent,sTitle);
		// setModal is called before the dialog is first shown, so a true b_Modal makes the
		// following setVisible(true) block as a modal dialog.
		setModal(b_Modal);
	}

	public MsgIconDialog(String sTitle)
	{
		this();
		setTitle(sTitle);
	}

	void BrowseBtn_mouseClicked(java.awt.event.MouseEvent event)
	{
			// Passes ManagerCmd as it stands, null if the dialog was built without it; the dialog
			// closes only after the call returns.
			WebTopUtil.startManagers(ManagerCmd);
			dispose();
	}

	void CancelBtn_mouseClicked(java.awt.event.MouseEvent event)
	{
		dispose();
	}

	void OkBtn_mouseClicked(java.awt.event.MouseEvent event)
	{
		dispose();
	}

	void WWWBtn_mouseClicked(java.awt.event.MouseEvent event)
	{
			WebTopUtil.startManagers("Download Manager");
			dispose();
	}

	class SymMouse extends java.awt.event.MouseAdapter
	{
		MsgIconDialog adaptee;
		
		SymMouse(MsgIconDialog adaptee)
		{
			this.adaptee = adaptee;
		}

		public void mouseClicked(java.awt.event.MouseEvent event)
		{
			Object object = event.getSource();

			// Identity comparison against the button fields picks the handler; a click from any
			// other component falls through and is ignored.
			if (object == adaptee.CancelBtn)
				adaptee.CancelBtn_mouseClicked(event);
			else if (object == adaptee.OkBtn)
				adaptee.OkBtn_mouseClicked(event);
			else if (object == adaptee.BrowseBtn)
				adaptee.BrowseBtn_mouseClicked(event);
			else if (object == adaptee.WWWBtn)
				adaptee.WWWBtn_mouseClicked(event);
		}
	}

	public void addNotify()
	{
		// Read before super.addNotify creates the native peer, while the size still holds the 329
		// by 265 set in the constructor.
		Dimension size = getSize();
		
		super.addNotify();
		
		if (frameSizeAdjusted)
			return;
			
		frameSizeAdjusted = true;
		
		Insets insets = getInsets();
		
		// Adds the decoration insets so the content area keeps its designed size, e.g. insets of
		// 30 on top and 4 on each other side turn 329 by 265 into 337 by 299.
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	}

	public static void main(String args[])
	{
		MsgIconDialog msg=new MsgIconDialog();
		msg.setVisible(true);
	}

	public void setVisible(boolean b)
	{
		// Any earlier setLocation is overridden each time the dialog is shown.
		if (b)
			setLocation(50, 50);
		super.setVisible(b);
	}
}
