/*
 * Builds the browser's navigation toolbar from a fixed set of buttons, all placed on
 * navigationbar. setButtonLF gives each button its name as component name and action command, and
 * addBtntoBar gives it a tooltip. When images are enabled, each button also gets an icon from a
 * path under resources/images. Labels are drawn only when b_toolbartextenabled is true. The back,
 * forward, site, reload, stop and print buttons start disabled, and addActionListener hooks the
 * buttons up to a WebTopFrame, which can tell them apart by action command.
 */
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;

public class ToolbarPanel extends JPanel {
	/**
	 * Read by setButtonLF; while false, the buttons get no label text.
	 */
	boolean b_toolbartextenabled=false;
	/**
	 * Read once in the constructor; when false, no icons are loaded.
	 */
	boolean b_toolbarimgenabled=true;
	
	/**
	 * Empty border set by setBarLF.
	 */
	Border toolbarBorder;
	
	JToolBar favbar = new JToolBar();
	JToolBar navigationbar = new JToolBar();
	
	JButton BackBtn = new JButton();
	JButton FrwdBtn = new JButton();
	JButton PrevSiteBtn = new JButton();
	JButton NextSiteBtn = new JButton();
	JButton BrowseBtn = new JButton();
	JButton ReloadBtn = new JButton();
	JButton StopBtn = new JButton();
	JButton FlagBtn = new JButton();
	JButton BookMarkBtn = new JButton();
	JButton HistoryBtn = new JButton();
	JButton PrintBtn = new JButton();
	JButton NotesBtn = new JButton();
	JButton ScrapBookBtn = new JButton();
	JButton WebWatchBtn = new JButton();
	JButton ToggleWebTopBtn = new JButton();
	
	JButton StealthBtn = new JButton();
	JButton FullViewBtn = new JButton();
	
    public ToolbarPanel() {
    	// Each name here also becomes the button's action command, which is how a listener tells
    	// the buttons apart.
    	setButtonLF(BackBtn,"Back");
    	setButtonLF(FrwdBtn,"Forward");
    	setButtonLF(PrevSiteBtn,"PrevSite");
    	setButtonLF(NextSiteBtn,"NextSite");
    	setButtonLF(BrowseBtn,"Browse");
    	setButtonLF(ReloadBtn,"Reload");
    	setButtonLF(StopBtn,"Stop");    	
    	setButtonLF(FlagBtn,"Add Flag");
    	setButtonLF(BookMarkBtn,"Bookmarks Manager");
    	setButtonLF(HistoryBtn,"History");
    	setButtonLF(PrintBtn,"Print");
    	setButtonLF(NotesBtn,"New Notes");
    	setButtonLF(ScrapBookBtn,"Scrapbook");
    	setButtonLF(WebWatchBtn,"New Notify");
    	setButtonLF(ToggleWebTopBtn,"Toggle WebTop");
    	setButtonLF(StealthBtn,"Stealth View");
    	setButtonLF(FullViewBtn,"Full View");
    	
    	// ImageIcon loads these paths relative to the working directory, so the icons show only
    	// when the program runs from the folder that holds resources.
    	if (b_toolbarimgenabled) {  	
	    	BackBtn.setIcon(new ImageIcon("resources/images/nav/BackBtn.gif"));
	    	FrwdBtn.setIcon(new ImageIcon("resources/images/nav/FrwdBtn.gif"));
	    	PrevSiteBtn.setIcon(new ImageIcon("resources/images/nav/PrevSiteBtn.gif"));
	    	NextSiteBtn.setIcon(new ImageIcon("resources/images/nav/NextSiteBtn.gif"));
	    	BrowseBtn.setIcon(new ImageIcon("resources/images/common/BrowseBtn.gif"));
	    	ReloadBtn.setIcon(new ImageIcon("resources/images/nav/ReloadBtn.gif"));
	    	StopBtn.setIcon(new ImageIcon("resources/images/nav/StopBtn.gif"));
	    	PrintBtn.setIcon(new ImageIcon("resources/images/nav/PrintBtn.gif"));
	    	FlagBtn.setIcon(new ImageIcon("resources/images/nav/FlagBtn.gif"));
	    	BookMarkBtn.setIcon(new ImageIcon("resources/images/common/BookMarkBtn.gif"));
	    	HistoryBtn.setIcon(new ImageIcon("resources/images/common/HistoryBtn.gif"));
	    	NotesBtn.setIcon(new ImageIcon("resources/images/addon/NotesBtn.gif"));
	    	ScrapBookBtn.setIcon(new ImageIcon("resources/images/addon/ScrapBookBtn.gif"));
	    	WebWatchBtn.setIcon(new ImageIcon("resources/images/addon/WebWatchBtn.gif"));
	    	ToggleWebTopBtn.setIcon(new ImageIcon("resources/images/nav/SettingsWebTopBtn.gif"));
	    	StealthBtn.setIcon(new ImageIcon("resources/images/nav/StealthBtn.gif"));
	    	FullViewBtn.setIcon(new ImageIcon("resources/images/nav/FullViewBtn.gif"));
    	}
    	
    	//Navigation Bar
    	setBarLF(navigationbar);
    	
    	// addBtntoBar appends in call order, so this order is the left-to-right order on the bar.
    	addBtntoBar(navigationbar,BackBtn,"Click to go back to Previous web page");
    	addBtntoBar(navigationbar,FrwdBtn,"Clcik to go to Next web page");
    	addBtntoBar(navigationbar,PrevSiteBtn,"Click to go to Previous Web Site");
    	addBtntoBar(navigationbar,NextSiteBtn,"Click to go to Next Web Site");
    	addBtntoBar(navigationbar,BrowseBtn,"Clcik to browse local files");
    	addBtntoBar(navigationbar,ReloadBtn,"Click to Reload pages");
    	addBtntoBar(navigationbar,StopBtn,"Click to Stop navigation"); 	
    	addBtntoBar(navigationbar,FlagBtn,"Click to flag a temporary mark for this Browser session");
    	addBtntoBar(navigationbar,BookMarkBtn,"Click to add to Bookmark List");
    	addBtntoBar(navigationbar,HistoryBtn,"Click to view History List");
    	addBtntoBar(navigationbar,PrintBtn,"Click to Print current page");    	
    	
    	addBtntoBar(navigationbar,NotesBtn,"Click to store a Note");
    	addBtntoBar(navigationbar,ScrapBookBtn,"Click to open a scrapbook");
    	addBtntoBar(navigationbar,WebWatchBtn,"Click to start Web Companion");
    	addBtntoBar(navigationbar,ToggleWebTopBtn,"Click to view to WebTop");
    	
    	addBtntoBar(navigationbar,StealthBtn,"Click to minimize to Bar View");
    	addBtntoBar(navigationbar,FullViewBtn,"Click to go to Full View");
    	
    	add(navigationbar);
	    
	    // These start disabled, and nothing in this class enables them.
	    BackBtn.setEnabled(false);
	    FrwdBtn.setEnabled(false);
	    PrevSiteBtn.setEnabled(false);
	    NextSiteBtn.setEnabled(false);
	    ReloadBtn.setEnabled(false);
	    StopBtn.setEnabled(false);
	    PrintBtn.setEnabled(false);
    }
    
    /**
     * Registers the frame as action listener on the buttons named below; each event carries the
     * action command set by setButtonLF.
     */
    public void addActionListener(WebTopFrame jf) {
    	BackBtn.addActionListener(jf);
	    FrwdBtn.addActionListener(jf);
	    PrevSiteBtn.addActionListener(jf);
	    NextSiteBtn.addActionListener(jf);
	    BrowseBtn.addActionListener(jf);
	    ReloadBtn.addActionListener(jf);
	    StopBtn.addActionListener(jf);
	    FlagBtn.addActionListener(jf);
	    BookMarkBtn.addActionListener(jf);
	    HistoryBtn.addActionListener(jf);
	    NotesBtn.addActionListener(jf);
	    ScrapBookBtn.addActionListener(jf);
	    WebWatchBtn.addActionListener(jf);
	    ToggleWebTopBtn.addActionListener(jf);
	    
	    StealthBtn.addActionListener(jf);
	    FullViewBtn.addActionListener(jf);
	    
    }
    
    /**
     * Accepts any JComponent, so items that are not buttons can be added with a tooltip the same
     * way.
     */
    public void addBtntoBar(JToolBar jt,JComponent jc,String tooltip) {
    	jc.setToolTipText(tooltip);
    	jt.add(jc);     	
    }
    
    /**
     * Gives the bar no border and Swing's rollover button style through the JToolBar.isRollover
     * client property, then adds it to this panel.
     */
    public void setBarLF(JToolBar jt) {
    	toolbarBorder = BorderFactory.createEmptyBorder();
    	jt.setBorder(toolbarBorder);
    	jt.putClientProperty("JToolBar.isRollover",Boolean.TRUE);
    	jt.setMargin(WebTopUtil.ins);    	    	
    	add(jt);
    }
    
    /**
     * Applies the shared look to one button: Name becomes its component name and action command,
     * and also its label when b_toolbartextenabled is true.
     */
    public void setButtonLF(JButton jb,String Name) {
    	if (b_toolbartextenabled) {
    		jb.setFont(new java.awt.Font("Dialog", Font.PLAIN ,12));
    		jb.setText(Name);
    		// Places the label under the icon, centred.
    		jb.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    		jb.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    	}
    	
    	jb.setName(Name);
    	jb.setBorderPainted(true);
    	jb.setActionCommand(Name);    	
    	jb.setRolloverEnabled(true);
    	// Not default-capable, so the button never becomes the root pane's default button that
    	// Enter presses.
    	jb.setDefaultCapable(false);
    	jb.setMargin(WebTopUtil.ins);
    }
}
