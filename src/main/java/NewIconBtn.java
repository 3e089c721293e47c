/*
 * Builds a bevelled button whose only child is a flat inner TextBtn that shows a NetStart image,
 * or blue text when the image cannot be loaded. The constructor creates one MenuPopupWindow from
 * the entries that initView puts into two parallel lists. A NetStartPopupListener on TextBtn shows
 * that same window above the button on each left click. addPopupWindow and initView are protected,
 * so a subclass can change the entries, and the window height follows their count.
 */
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class NewIconBtn extends JButton
{
	private static int defaultwidth=30;
	private static int defaultheight=10;
    /**
     * Height of one menu row; the popup is the row count times this plus padding tall.
     */
    private static int menurowheight=31;
    private static int padding=10;
	private int fontheight=14;
	private int textbtnwidth=defaultwidth;
	private NetStartPopupListener netstartpopupListener;
	protected MenuPopupWindow netstartmenu;
	JPanel wbmenupanel;
	Border raisedbevel = WebTopUtil.raisedbevel;
	Border loweredbevel = WebTopUtil.loweredbevel;
	
 	private JList jl;
 	private JList jlicon;
 	DefaultListModel dataModel;
	ArrayList MenuData;
	ArrayList MenuExtData;//sub-menu flags (Y/N)
	
	JPanel parent;
	
	JButton TextBtn = new JButton();
	JPanel ExtraPanel = new JPanel();	
	
	public NewIconBtn(JPanel parent)
	{		
		
	
		this.parent=parent;
		setBorderPainted(false);
		EmptyBorder emptyBorder= new EmptyBorder(0,0,0,0);
		setBorder(emptyBorder);
		setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		// Replaces the empty border set two lines up, so the raised bevel is the border that is
		// kept.
		setBorder(raisedbevel);
		
		TextBtn.setActionCommand("NetStart");
		TextBtn.setToolTipText("Click to start NetStart");
		TextBtn.setRolloverEnabled(true);
		TextBtn.setBorderPainted(false);
		TextBtn.setContentAreaFilled(false);
		TextBtn.setFocusPainted(false);
		TextBtn.setMargin(new Insets(0,0,0,0));
		add(TextBtn);
		try
		{
			ImageIcon icon = new ImageIcon("resources/images/webtop/NetStartBtn.gif");
			// A missing or unreadable file does not throw; it leaves the icon without a size.
			if (icon.getIconWidth() < 0) throw new Exception("No image resources/images/webtop/NetStartBtn.gif");
			TextBtn.setIcon(icon);
		}
		catch(Exception e)
		{
			// Fallback look when the image is missing: white bold text of fontheight points on
			// blue, with the outer button also turned blue.
			TextBtn.setForeground(java.awt.Color.white);
			TextBtn.setBackground(java.awt.Color.blue);
			TextBtn.setFont(new java.awt.Font("DialogInput",java.awt.Font.BOLD,fontheight));
			setBackground(java.awt.Color.blue);
			TextBtn.setText("NetStart");
		}
		// Built once here and reused for every click, because the listener keeps this same window.
		netstartmenu=addPopupWindow();
		netstartmenu.setName("NetStartMenuList");
		netstartpopupListener=new NetStartPopupListener(this,netstartmenu);
		TextBtn.addMouseListener(netstartpopupListener);
	}

	protected MenuPopupWindow addPopupWindow()
	{
		// initView must run first because it creates MenuData and MenuExtData; each call replaces
		// both lists.
		initView();
		// The ten entries from initView give 10*31+10 = 320 pixels of height for a window 180
		// wide.
		int menuheight=MenuData.size()*menurowheight+padding;
		int menuwidth=180;
		return addPopupWindow(MenuData,MenuExtData,menuwidth,menuheight);
	}

    protected MenuPopupWindow addPopupWindow(ArrayList MenuData,ArrayList SubMenuData,int menuwidth,int menuheight)
 	{
 		MenuPopupWindow netstartmenu=new MenuPopupWindow(this,MenuData,SubMenuData);
        netstartmenu.addAutoScroll();
        netstartmenu.jl.setName("NetStartMenuList");
        netstartmenu.jlicon.setName("NetStartMenuExt");
        netstartmenu.setSize(menuwidth,menuheight);
 		netstartmenu.toFront();
 		return netstartmenu;
 	}

 	protected void initView()
 	{
		// The two lists are parallel: entry i of MenuExtData flags entry i of MenuData, with Y for
		// every entry except Close.
		MenuData=new ArrayList();
		MenuExtData=new ArrayList();
		MenuData.add("HyperView");
		MenuExtData.add("Y");
		MenuData.add("Groups");
		MenuExtData.add("Y");
		MenuData.add("Bookmarks");
		MenuExtData.add("Y");		
		MenuData.add("Games");
        MenuExtData.add("Y");
		MenuData.add("Music");
		MenuExtData.add("Y");
		MenuData.add("Email");
		MenuExtData.add("Y");
		MenuData.add("FileSharing");
		MenuExtData.add("Y");
		MenuData.add("Messaging");
		MenuExtData.add("Y");
		MenuData.add("Customize");
		MenuExtData.add("Y");
		MenuData.add("Close");
		MenuExtData.add("N");		
   	}

	/************
	  *MouseListener for popup
	  ***********/
	static class NetStartPopupListener extends MouseAdapter
	{
		private final NewIconBtn owner;
		JWindow popup;

		public NetStartPopupListener(NewIconBtn owner,JWindow popupmenu)
		{
			this.owner=owner;
			popup=popupmenu;
		}

		private void maybeShowPopup(MouseEvent e)
		{
			int modifiers=e.getModifiers();
			
			// Only a click that includes the left button shows the menu; clicks with other buttons
			// do nothing.
			if((modifiers & e.BUTTON1_MASK)!=0)
			{
					// show the menu just above the button
					int ybuffer=(int)popup.getSize().getHeight();
					// TextBtn's location is converted to screen coordinates from the clicked
					// component, which is TextBtn because the listener is added only there.
					Point p=new Point((int)owner.TextBtn.getLocation().getX(),(int)owner.TextBtn.getLocation().getY());
					SwingUtilities.convertPointToScreen(p,e.getComponent());
					int x_coord=(int)p.getX()-5;
					// For example, a converted point of 100,700 with a 320-high menu gives x 95
					// and y 700-320-5 = 375, so the menu's bottom sits 5 pixels above that point.
					int y_coord=(int)p.getY()-ybuffer-5;
					popup.setLocation(x_coord,y_coord);					
					// The single window is reused, so a click while it is already open just moves
					// it and brings it to the front.
					popup.show();
					popup.toFront();
			}
		}
		public void mouseClicked(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		/**
		 * The remaining handlers do nothing; only mouseClicked opens the menu.
		 */
		public void mouseEntered(MouseEvent e)
		{
		}


		public void mouseExited(MouseEvent e)
		{
		}


		public void mousePressed(MouseEvent e)
		{
		}


		public void mouseReleased(MouseEvent e)
		{
		}
	}
}
