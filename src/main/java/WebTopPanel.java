/*
 * A read-only styled text pane that acts as a desktop. It shows a "BrowserG!" title and a
 * wallpaper image, and it hosts three internal frames of shortcut buttons plus a right-click popup
 * menu. The private constructor builds the frames, styles the buttons and installs the mouse
 * handler. The public constructor then sets the WebTopFrame parent, routes every button's actions
 * to it and builds the popup, which needs the parent. The panel itself handles only "Set
 * WallPaper": it asks for an image file and rebuilds the document around it.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

 public class WebTopPanel extends JTextPane implements ActionListener
            {
	 /**
	  * When true, setButtonLF also gives each button a visible label under its icon.
	  */
	 boolean b_toolbartextenabled = true;
         final boolean b_toolbarimgenabled = true;
         String wallPaper_filePath = "resources/images/webtop/WallPaperImg.gif";
         String imgpath = "wallpaperImgpath=";
         javax.swing.border.Border toolbarBorder;
        WebTopFrame parent;
    JInternalFrame quickclickframe;
    JInternalFrame quicklinkframe;
    JInternalFrame managersetupframe;
    JInternalFrame notesframe;
    JPopupMenu webtoppopup;
    /**
     * addBtntoInternalFrames increments one of these three counters each time it adds a component
     * to the matching frame.
     */
    int favlinksCount = 0;
    int favappsCount = 0;
    int managersetupCount = 0;
    static int openFrameCount = 0;
    static final int xOffset = 50, yOffset = 15;
    private SymMouse aSymMouse;
	
        JButton MusicAppBtn = new JButton();
        JButton MsgAppBtn = new JButton();
        JButton FileShareAppBtn = new JButton();
        JButton HomeBtn = new JButton();
        JButton WebMailBtn = new JButton();
        JButton MusicBtn = new JButton();
        JButton SearchBtn = new JButton();
        JButton NewsBtn = new JButton();
        JButton MapsBtn = new JButton();
        JButton GamesBtn = new JButton();
        JButton GreetingsBtn = new JButton();
        JButton BankBtn = new JButton();
        JButton FinanceBtn = new JButton();
        JButton CCardBtn = new JButton();
        JButton FlagBtn = new JButton();
        JButton BookMarkBtn = new JButton();
        JButton HistoryBtn = new JButton();
	JButton NotesBtn = new JButton();
	JButton WebWatchBtn = new JButton();
	JButton HyperViewBtn = new JButton();
	JButton GroupsBtn = new JButton();
	
	/**
	 * Reachable only through the public constructor, which calls it first.
	 */
	private WebTopPanel(){
	super();
    setEditable(false);
    // Together with setEditable(false), this keeps the user from changing the title and wallpaper
    // text.
    setEnabled(false);
    initStylesForTextPane(wallPaper_filePath);



    // Each frame must exist before addBtntoInternalFrames fills it. The setBounds calls override
    // the 400x400 default set in createInternalFrame.
    quickclickframe = createInternalFrame("Favorite Software");
    quickclickframe.setBounds(15,50, 250,100);
    quickclickframe.setFrameIcon(new ImageIcon("resources/images/common/TopArrow.gif"));

    managersetupframe = createInternalFrame("Customize");
    managersetupframe.setBounds(300,50, 350,100);
    managersetupframe.setFrameIcon(new ImageIcon("resources/images/common/WebStart.gif"));

    quicklinkframe = createInternalFrame("Favorite Web Sites");
    quicklinkframe.setFrameIcon(new ImageIcon("resources/images/common/WhiteTopArrow.gif"));    
    quicklinkframe.setBounds(15, 200, 300, 150);

    // The String-action overload gives a raised bevel and an action command that differs from the
    // label. For example, BookMarkBtn shows "Bookmarks" but fires "Bookmarks Manager".
    setButtonLF(BookMarkBtn,"Bookmarks","Bookmarks Manager");
    setButtonLF(HyperViewBtn,"HyperViews","Edit HyperView..");
    setButtonLF(GroupsBtn,"Groups","Edit Groups..");
    setButtonLF(NotesBtn,"Notes","Notes Manager");
    setButtonLF(WebWatchBtn,"WebWatch","WebWatch Manager");
    setButtonLF(FlagBtn,"Add Flag","Add Flag");
    setButtonLF(HistoryBtn,"History","History");
    setButtonLF(MusicAppBtn,"Music","MusicApp");
    setButtonLF(MsgAppBtn,"Chat","ChatApp");
    setButtonLF(FileShareAppBtn,"Share","ShareApp");    
    // The boolean overload sets no action command, so while label text is enabled each of these
    // buttons reports its label as its command. For example, HomeBtn fires "Home".
    setButtonLF(HomeBtn,"Home",true);
    setButtonLF(WebMailBtn,"WebMail",true);
    setButtonLF(SearchBtn,"Search",true);
    setButtonLF(MusicBtn,"Music",true);
    setButtonLF(NewsBtn,"News",true);
    setButtonLF(MapsBtn,"Map",true);
    setButtonLF(GamesBtn,"Games",true);
    setButtonLF(GreetingsBtn,"Greetings",true);
    setButtonLF(FinanceBtn,"Finance",true);
    setButtonLF(BankBtn,"Bank",true);
    setButtonLF(CCardBtn,"CreditCard",true);

    setBorder(WebTopUtil.linedbevel);

    HyperViewBtn.setIcon(new ImageIcon("resources/images/common/HyperViewBtn.gif"));
    GroupsBtn.setIcon(new ImageIcon("resources/images/common/GroupsBtn.gif"));
    BookMarkBtn.setIcon(new ImageIcon("resources/images/common/BookMarkBtn.gif"));
    NotesBtn.setIcon(new ImageIcon("resources/images/addon/NotesBtn.gif"));
    WebWatchBtn.setIcon(new ImageIcon("resources/images/addon/WebWatchBtn.gif"));
    HistoryBtn.setIcon(new ImageIcon("resources/images/common/HistoryBtn.gif"));

    FlagBtn.setIcon(new ImageIcon("resources/images/nav/FlagBtn.gif"));
    MusicAppBtn.setIcon(new ImageIcon("resources/images/fav/MusicBtn.gif"));
    MsgAppBtn.setIcon(new ImageIcon("resources/images/fav/MsgBtn.gif"));
    FileShareAppBtn.setIcon(new ImageIcon("resources/images/fav/FileShareBtn.gif"));
    HomeBtn.setIcon(new ImageIcon("resources/images/fav/HomeBtn.gif"));
    MusicBtn.setIcon(new ImageIcon("resources/images/fav/MusicBtn.gif"));
    WebMailBtn.setIcon(new ImageIcon("resources/images/fav/WebMailBtn.gif"));
    SearchBtn.setIcon(new ImageIcon("resources/images/fav/SearchBtn.gif"));
    NewsBtn.setIcon(new ImageIcon("resources/images/fav/NewsBtn.gif"));
    MapsBtn.setIcon(new ImageIcon("resources/images/fav/MapsBtn.gif"));
    GamesBtn.setIcon(new ImageIcon("resources/images/fav/GamesBtn.gif"));
    GreetingsBtn.setIcon(new ImageIcon("resources/images/fav/GreetingsBtn.gif"));
    FinanceBtn.setIcon(new ImageIcon("resources/images/fav/FinanceBtn.gif"));
    BankBtn.setIcon(new ImageIcon("resources/images/fav/BankBtn.gif"));
    CCardBtn.setIcon(new ImageIcon("resources/images/fav/CCardBtn.gif"));



    // Components are added in this order, and each frame's FlowLayout lays them out in that order.
    addBtntoInternalFrames(managersetupframe,HyperViewBtn,"Click to start HyperView Manager");
    addBtntoInternalFrames(managersetupframe,GroupsBtn,"Click to start Groups Manager");
    addBtntoInternalFrames(managersetupframe,BookMarkBtn,"Click to start Bookmark List");
    addBtntoInternalFrames(managersetupframe,NotesBtn,"Click to start Notes Manager");
    addBtntoInternalFrames(managersetupframe,WebWatchBtn,"Click to start Web Watch Manager");

    addBtntoInternalFrames(quickclickframe,MsgAppBtn,"Click to start your favourite Messaging tool");
    addBtntoInternalFrames(quickclickframe,FileShareAppBtn,"Click to start your favourite File Sharing tool");
    addBtntoInternalFrames(quickclickframe,MusicAppBtn,"Click to start your favourite Music tool");
    addBtntoInternalFrames(quickclickframe,HistoryBtn,"Click to view History List");
    addBtntoInternalFrames(quickclickframe,FlagBtn,"Click to view current Flags List");


    addBtntoInternalFrames(quicklinkframe,HomeBtn,"Click to go to your favourite Web site");
    addBtntoInternalFrames(quicklinkframe,SearchBtn,"Click to go to your favourite Search page");
    addBtntoInternalFrames(quicklinkframe,WebMailBtn,"Click to go to your personal WebMail page");
    addBtntoInternalFrames(quicklinkframe,MusicBtn,"Click to go to your favorite Music page");
    addBtntoInternalFrames(quicklinkframe,NewsBtn,"Click to go to your favourite News Site");
    addBtntoInternalFrames(quicklinkframe,MapsBtn,"Click to go to your favourite Maps Site");
    addBtntoInternalFrames(quicklinkframe,GamesBtn,"Click to go to your favourite Games Site");
    addBtntoInternalFrames(quicklinkframe,GreetingsBtn,"Click to go to your favourite Greetings Site");
    addBtntoInternalFrames(quicklinkframe,BankBtn,"Click to go to your personal Bank or Money related Site");
    addBtntoInternalFrames(quicklinkframe,FinanceBtn,"Click to go to your favourite Finance Site");
    addBtntoInternalFrames(quicklinkframe,CCardBtn,"Click to go to your personal Credit Card Site");


    setBackground(Color.white);

    setSize(0,0);

    // SymMouse keeps a reference to this panel so it can show the popup menu over it.
    aSymMouse = new SymMouse(this);

    addMouseListener(aSymMouse);
    
  }

public WebTopPanel(Frame jf){
  this();
  // If jf is not a WebTopFrame, this cast throws ClassCastException.
  parent = (WebTopFrame)jf;
  // Registers the parent on all 21 shortcut buttons.
  addActionListener(parent);
  // Must come after parent is assigned, because building the popup calls parent methods.
  this.createWebTopPopupMenu();
  
}

   public void actionPerformed(ActionEvent evt) {

    String command = evt.getActionCommand();

    if(command == "Set WallPaper"){
       
        // If the desktop is hidden, the parent is asked to show it before the file dialog opens.
        if(!isVisible()){
           
            parent.showWebTop();
            
        }

        // A null or empty path counts as no choice and leaves the current wallpaper in place.
        String absPath = WebTopUtil.promptforFile(new JFrame(),"Choose an Image to set as WallPaper",JFileChooser.OPEN_DIALOG);
        //if valid
        if(absPath != null && absPath.length() > 0)
            addWallPaper(absPath);
    }
  }

    public void addActionListener(WebTopFrame jf){

     //Action Listeners for callbacks;
     HyperViewBtn.addActionListener(jf);
     GroupsBtn.addActionListener(jf);
     BookMarkBtn.addActionListener(jf);
     NotesBtn.addActionListener(jf);
     WebWatchBtn.addActionListener(jf);
     FlagBtn.addActionListener(jf);
     HistoryBtn.addActionListener(jf);
     MsgAppBtn.addActionListener(jf);
     FileShareAppBtn.addActionListener(jf);
     MusicAppBtn.addActionListener(jf);

    HomeBtn.addActionListener(jf);
    WebMailBtn.addActionListener(jf);
    MusicBtn.addActionListener(jf);
    SearchBtn.addActionListener(jf);
    NewsBtn.addActionListener(jf);
    MapsBtn.addActionListener(jf);
    GamesBtn.addActionListener(jf);
    GreetingsBtn.addActionListener(jf);
    BankBtn.addActionListener(jf);
    FinanceBtn.addActionListener(jf);
    CCardBtn.addActionListener(jf);

    }

  public void addBtntoInternalFrames(JInternalFrame iframe, JComponent jc, String tooltip){

    // A frame other than these three still receives the component but increments no counter.
    if(iframe.equals(quicklinkframe)){
        favlinksCount++;
    }else if(iframe.equals(quickclickframe)){
        favappsCount++;
    }else if(iframe.equals(managersetupframe)){
        managersetupCount++;
    }

    jc.setToolTipText(tooltip);
    iframe.getContentPane().add(jc);

  }


  /**
   * The document is rebuilt with the new image first, and only then is the path remembered.
   */
  public void addWallPaper(String filepath){
      initStylesForTextPane(filepath);
      wallPaper_filePath = filepath;
  }

  /**
   * Registers this panel as the item's listener, so its selection reaches actionPerformed here.
   */
  protected void addtoPopup(JPopupMenu popup, JMenuItem mi) {

        popup.add(mi);
        mi.addActionListener(this);
  }

  protected JInternalFrame createInternalFrame(String title) {
        // The arguments are title, resizable, closable, maximizable and iconifiable. With closable
        // set to false, users cannot close these frames.
        JInternalFrame quickframe = new JInternalFrame(title,

                                                                                            true, // resizable
                                                                                            false,
                                                                                            true, // maximizable
                                                                                            true); // iconifiable
        quickframe.setBounds(0,0, 400,400);
        quickframe.getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
        quickframe.setEnabled(true);
        quickframe.setVisible(true);
        quickframe.setIconifiable(true);
        quickframe.toFront();
        
        //Set this frame active
        try {
			// If a listener vetoes the selection, the veto is swallowed and the frame stays
			// unselected.
			quickframe.setSelected(true);
		} catch (PropertyVetoException e) { }

        // Adding the frame to the text pane makes it a child component drawn over the document.
        add(quickframe);
        return quickframe;
    }

    protected void createWebTopPopupMenu(){

        //popup context menu

        webtoppopup = new JPopupMenu();
        add(webtoppopup);


        // The first two items send their actions straight to the parent frame.
        JMenuItem popup_NewItem = new JMenuItem("New " + parent.getProductName());
        webtoppopup.add(popup_NewItem);
        popup_NewItem.addActionListener(parent);

        JMenuItem popup_NotesItem = new JMenuItem("Notes Manager");
        webtoppopup.add(popup_NotesItem);
        popup_NotesItem.addActionListener(parent);

        JMenuItem popup_WallPaperItem = new JMenuItem("Set WallPaper");
        // The menu helper's wallpaper item is also routed to this panel's actionPerformed, besides
        // the popup item added below.
        parent.getMenuHelper().getWallPaperItem().addActionListener(this);
        addtoPopup(webtoppopup,popup_WallPaperItem);

    }


    /**
     * Defines the text styles and replaces the whole document with the title, two blank lines and
     * a single character that carries the wallpaper icon.
     */
    protected void initStylesForTextPane( String filepath) {
      Style def = StyleContext.getDefaultStyleContext().
          getStyle(StyleContext.DEFAULT_STYLE);
      
      Style regular = addStyle("regular", def);
      
      Style hyperlink = addStyle("hyperlink", regular);
      StyleConstants.setUnderline(hyperlink, true);
      
      // def comes from the shared default StyleContext, so this font family reaches every style
      // that resolves through it, including regular and hyperlink.
      StyleConstants.setFontFamily(def, "SansSerif");
      
      Style s = addStyle("icon", regular);
      StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);      
      
      // An empty path leaves the icon style without an image, so no wallpaper is drawn.
      if(!filepath.equalsIgnoreCase(""))
          StyleConstants.setIcon(s, new ImageIcon(filepath));
      
      StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);
      
      Document doc = getDocument();
      
      try {
    	  // Clearing first means repeated calls, such as each wallpaper change, replace the
    	  // content instead of appending to it.
    	  doc.remove(0, doc.getLength());
          doc.insertString(doc.getLength(), "BrowserG!", getStyle("hyperlink"));
          doc.insertString(doc.getLength(), " \n\n" , getStyle("regular"));
          // A character whose style carries an icon attribute is rendered as that image, so this
          // single space displays the wallpaper.
          doc.insertString(doc.getLength(), " ", getStyle("icon"));
          
        } catch (BadLocationException ble) {
          // Any failure is only logged, which can leave the document partly filled.
          System.err.println("Couldn't insert initial text.");
        	} 
  
    }

    /**
     * Base styling that every other setButtonLF overload ends in.
     */
    public void setButtonLF(JButton jb, String Name) {

	if(b_toolbartextenabled){
	    jb.setFont(new Font("Dialog",Font.PLAIN,12));
	    jb.setText(Name);
	    jb.setVerticalTextPosition(SwingConstants.BOTTOM);
	    jb.setHorizontalTextPosition(SwingConstants.CENTER);
	}
	
	jb.setName(Name);
	jb.setBorderPainted(true);
	jb.setRolloverEnabled(true);
	// Keeps the button from becoming the root pane's default button, which the Enter key would
	// activate.
	jb.setDefaultCapable(false);

    }

    public void setButtonLF(JButton jb, String Name, String Action) {

       // Passing false selects the raised bevel before the action command is set.
       this.setButtonLF(jb,Name,false);
       jb.setActionCommand(Action);

    }

    public void setButtonLF(JButton jb, String Name,String Action, boolean b_WebSite) {

       this.setButtonLF(jb,Name, b_WebSite);
       jb.setActionCommand(Action);

    }   


    /**
     * The flag picks the look: a white background with a blue lined bevel for web-site buttons, or
     * a raised bevel otherwise. Base styling follows either way.
     */
    public void setButtonLF(JButton jb, String Name, boolean b_WebSite) {

        if(b_WebSite){
            jb.setBackground(Color.white);
            jb.setBorder(WebTopUtil.bluelinedbevel);
        }

        else
           jb.setBorder(WebTopUtil.raisedbevel);


        setButtonLF(jb,Name);
    }


/**
 * As a static nested class it has no implicit outer reference, so it holds the panel explicitly.
 */
static class SymMouse extends MouseAdapter {
        private final WebTopPanel panel;
        
        SymMouse(WebTopPanel webtoppanel)
        {
            super();
            panel = webtoppanel;
        }
        
        public void mouseClicked(MouseEvent e) {
                        int modifiers = e.getModifiers();
            // right click opens the context menu
            if ((modifiers & InputEvent.BUTTON3_MASK) != 0)	{
			int x_coord = e.getX();
                        int y_coord = e.getY();
               // The click position is already relative to the panel, so the popup opens exactly
               // where the right button was clicked.
               panel.webtoppopup.show(panel, x_coord, y_coord);
                        }
		}
	}

}
