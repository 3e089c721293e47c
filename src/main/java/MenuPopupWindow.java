/*
 * Builds and drives a cascading popup menu in borderless windows. A top-level window lists the
 * commands in MenuData, and hovering the mouse selects rows. Clicking a top-level row opens a
 * submenu window built from a directory listing, a settings file or a fixed list. The top-level
 * window keeps its open submenu in mpw and disposes it before opening another, and each submenu
 * keeps its opener as parent, which getWebTopFrame follows to reach the frame. A submenu click
 * runs a program from MenuExecPath by row index or starts a manager, then MenuMouseListener may
 * load a URL built from the parent's last Command.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class MenuPopupWindow extends JWindow implements MouseListener, MouseMotionListener {
  /**
   * Shared with the renderer, which restores unselected rows to this color.
   */
  private static Color backcolor = WebTopUtil.backcolor;
  JPanel wbmenupanel;
  Border raisedbevel = WebTopUtil.raisedbevel;
  Border loweredbevel = WebTopUtil.loweredbevel;
  JList jl;
  JList jlicon;
  ArrayList MenuData, MenuExecPath,MenuExtData;
  /**
   * Row height and padding set the window height, e.g. 5 rows give 5*31+10 = 165 pixels.
   */
  private static int menurowheight = 31;
  private static int padding = 10;
  JWindow jwin;
  boolean b_jlicon = false;
  JPanel jlistpanel;

  /**
   * In a top-level menu this holds the open submenu or null; mouseExited keeps this window open
   * while that submenu is visible.
   */
  MenuPopupWindow mpw = null;

  // Folder Paths

  private static final String sbookmarkPath = ".\\resources\\marks\\";
  /**
   * Relative to the working directory; actionPerform joins it with the file names below.
   */
  private static final String sManagerSetupPath = "resources/settings/";
  private static final String sEmailFileName = "email.txt";
  private static final String sFileShareFileName = "filesharing.txt";
  private static final String sMusicFileName = "music.txt";
  private static final String sGamesFileName = "games.txt";
  private static final String sBookmarkFileName = "bookmarks.txt";
  private static final String sMsgFileName = "messaging.txt";

  // Dimensions

  int popupwidth = 180;
  /**
   * Computed in addContents from the row count and capped at the screen height.
   */
  int popupheight;
  Component parent;
  /**
   * Chooses the branch in actionPerform and getWebTopFrame; the renderer instead reads the JList
   * component name set in showMenuPopupWindow.
   */
  String name;
  /**
   * Text of the last clicked row; a submenu's MenuMouseListener reads this field from its parent
   * to pick the URL form.
   */
  String Command;

  /**
   * With no icon column, jl is widened from the 150 pixels set in addContents to the full 180.
   */
  MenuPopupWindow(Component parent, ArrayList MenuData) {
    this.parent = parent;
    this.MenuData = MenuData;
    addContents();
    jl.setFixedCellWidth(popupwidth);
  }

  /**
   * MenuExecPath is indexed by row, so its order must match MenuData.
   */
  MenuPopupWindow(Component parent, ArrayList MenuData, String type, ArrayList MenuExecPath) {
    this(parent, MenuData);
    this.MenuExecPath = MenuExecPath;
  }

  /**
   * Top-level constructor. A non-null MenuExtData adds a 30-pixel column beside the command list,
   * one entry per row; "Y" or "N" values choose the arrow icon in the renderer. Without it the
   * menu is the command list alone.
   */
  MenuPopupWindow(Component parent, ArrayList MenuData, ArrayList MenuExtData) {
    this.parent = parent;
    this.MenuData = MenuData;
    if (MenuExtData == null) {
      b_jlicon = false;
      addContents();
    } else {
      b_jlicon = true;
      this.MenuExtData = MenuExtData;
    }
    // addContents must run before jlicon is attached, because it creates jlistpanel; jl stays at
    // 150 pixels on the WEST side, leaving 30 for the icon column in CENTER.
    if (b_jlicon == true) {
    ListIterator MenuIter;
        DefaultListModel dataModel = new DefaultListModel();

        // Add the contents of MenuExtData to the DataModel
        MenuIter = this.MenuExtData.listIterator();
        while (MenuIter.hasNext()) {
         // The entries are stored as strings so the renderer can compare them with "Y" and "N".
         dataModel.addElement(MenuIter.next().toString());
        }

        jlicon = new JList(dataModel);
        jlicon.setBackground(backcolor);
        jlicon.setCellRenderer(new MenuCellRenderer(this));
        jlicon.setFixedCellHeight(menurowheight);
        jlicon.setFixedCellWidth(30);
        jlicon.addMouseListener(this);
        jlicon.addMouseMotionListener(this);
        addContents();
        jlistpanel.add(jlicon, BorderLayout.CENTER);
    }
  }

  static class MenuMouseListener extends MouseAdapter {
     private final MenuPopupWindow popup;
     MenuPopupWindow mpw;
     String Command;
     MenuPopupWindow mpwparent;
     WebTopFrame frame;

     MenuMouseListener (MenuPopupWindow popup, MenuPopupWindow parent, MenuPopupWindow mpw, String Command) {
       this.popup = popup;
       mpwparent = parent;
       this.mpw = mpw;
       this.Command = Command;
     }

     public void mouseClicked (MouseEvent e) {
       // The frame is looked up again on each click through the popup's parent chain.
       frame = popup.getWebTopFrame();
       if (mpwparent.Command.equalsIgnoreCase("HyperView")) {
          String url = "http://www."+Command+".com";
          frame.setUrl(url, true);
          frame.loadURL(url);
       } else if (mpwparent.Command.equalsIgnoreCase("Groups")) {
           String url = "go://"+Command;
           frame.setUrl(url, true);
           // Loads whatever the frame stored from the setUrl call just above.
           frame.loadURL(frame.getUrl());
       } else if (mpwparent.Command.equalsIgnoreCase("Bookmarks")) {
           frame.setUrl(Command, true);
           frame.loadURL(Command);
       }
     }
  }

/**
 * Renderer components are reused across cells, so the icon, text, gap and colors are set again on
 * every call.
 */
static class MenuCellRenderer extends DefaultListCellRenderer
   {
     private final MenuPopupWindow popup;
     public MenuCellRenderer(MenuPopupWindow popup)
     {
       this.popup = popup;
       setOpaque(true);
     }
     public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean  cellHasFocus )
     {
       // The super call sets the text and default colors; the colors are overwritten below.
       Component retValue = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
       // The value must be non-null.
       String val = value.toString();
       // The label's default gap; only Close widens it.
       setIconTextGap(4);
         // The list's component name picks the icon set: the start menu list gets an icon per
         // command, and every other list gets the blue button.
         if (list.getName().equalsIgnoreCase("NetStartMenuList")) {
               if (val.equalsIgnoreCase("HyperView")) setIcon(new ImageIcon("resources/images/common/HyperviewBtn.gif"));
               else if (val.equalsIgnoreCase("Groups")) setIcon(new ImageIcon("resources/images/common/smGroupIcn.gif"));
               else if (val.equalsIgnoreCase("Bookmarks")) setIcon(new ImageIcon("resources/images/common/BookmarkBtn.gif"));
               else if (val.equalsIgnoreCase("Music")) setIcon(new ImageIcon("resources/images/fav/MusicBtn.gif"));
               else if (val.equalsIgnoreCase("Games")) setIcon(new ImageIcon("resources/images/fav/GamesBtn.gif"));
               else if (val.equalsIgnoreCase("Email")) setIcon(new ImageIcon("resources/images/fav/WebMailBtn.gif"));
               else if (val.equalsIgnoreCase("FileSharing")) setIcon(new ImageIcon("resources/images/fav/FileShareBtn.gif"));
               else if (val.equalsIgnoreCase("Messaging")) setIcon(new ImageIcon("resources/images/fav/MsgBtn.gif"));
               else if (val.equalsIgnoreCase("Customize")) setIcon(new ImageIcon("resources/images/common/ManagersBtn.gif"));
               else if (val.equalsIgnoreCase("Close")) {
                   setIcon(new ImageIcon("resources/images/actions/smCloseBtn.gif"));
                   // The wider gap is reset to 4 on the next call, so it applies to the Close row
                   // only.
                   setIconTextGap(30);
               }
               else setIcon(new ImageIcon("resources/images/common/smBlueBtn.gif"));
         } else if (list.getName().equalsIgnoreCase("HyperViewList")) {
           setIcon(new ImageIcon("resources/images/common/smBlueBtn.gif"));
         } else if (list.getName().equalsIgnoreCase("BookmarksList")) {
           setIcon(new ImageIcon("resources/images/common/smBlueBtn.gif"));
         } else setIcon(new ImageIcon("resources/images/common/smBlueBtn.gif"));
       // Checked after the name-based icon, so an icon-column cell shows an arrow (white when
       // selected) for "Y", and for "N" shows nothing with its letter cleared.
       if (val.equalsIgnoreCase("Y")) {
           if (isSelected) setIcon(new ImageIcon("resources/images/webtop/MenuExtWhite.gif"));
           else setIcon(new ImageIcon("resources/images/webtop/MenuExt.gif"));
       } else if (val.equalsIgnoreCase("N")) {
           setIcon(null);
           setText("");
       }
      if (isSelected) {
       setBackground(Color.blue);
       setForeground(Color.white);
      }
      else {
       setBackground(backcolor);
       setForeground(Color.black);
      }
      // DefaultListCellRenderer returns itself, so this is the label configured above.
      return retValue;
     }
   }

   /**
    * Sizes the window from the row count, e.g. 11 rows give 11*31+10 = 351 pixels, capped at the
    * screen height. It then builds the panel structure and the command list. jlistpanel is
    * attached to the window only when addAutoScroll wraps it.
    */
   public void addContents() {
     ListIterator MenuIter;
     popupheight = (MenuData.size() * menurowheight) + padding;
     int screenheight = WebTopUtil.getScreenHeight();
     if (popupheight < screenheight) {
         this.setSize(popupwidth, popupheight);
     } else {
       this.setSize(popupwidth,screenheight);
     }
     wbmenupanel = new JPanel();
     wbmenupanel.setBorder(WebTopUtil.boxborder);
     getContentPane().add(wbmenupanel, BorderLayout.CENTER);
     wbmenupanel.setLayout(new BorderLayout(0,0));
     jlistpanel = new JPanel();
     jlistpanel.setLayout(new BorderLayout(0,0));
     DefaultListModel dataModel = new DefaultListModel();
     // Add the contents of MenuData to the DataModel
     MenuIter = MenuData.listIterator();
     while (MenuIter.hasNext()) {
     dataModel.addElement(MenuIter.next().toString());
     }
     jl = new JList(dataModel);
     jl.setBackground(backcolor);
     jl.setCellRenderer(new MenuCellRenderer(this));
     jl.setFixedCellHeight(menurowheight);
     jl.setFixedCellWidth(popupwidth-30);
     // The window listens to its list and also to itself, so mouseExited can tell when the pointer
     // leaves the window rather than the list.
     jl.addMouseListener(this);
     jl.addMouseMotionListener(this);
     jlistpanel.add(jl, BorderLayout.WEST);
     this.addMouseListener(this);
     // Reset on every construction; createPopup and createPrgPopup overwrite it afterwards.
     name = "NetStartMenuList";
     requestFocus();
     toFront();
   }

  /**
   * Both scroll bars are off, so a menu capped at screen height clips its lower rows rather than
   * scrolling.
   */
  public JPanel addAutoScroll() {
    JScrollPane scrollingList = new JScrollPane(jlistpanel,
    JScrollPane.VERTICAL_SCROLLBAR_NEVER,
    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    wbmenupanel.add(scrollingList, BorderLayout.CENTER);
    return wbmenupanel;
  }

   /**
    * Both lists use the 31-pixel row height, so the same y lands on the same row in each; one
    * index is then applied to both so the rows highlight together.
    */
   public void selectLists(MouseEvent e) {
     int index = jl.locationToIndex(e.getPoint());
       if (b_jlicon) {
       index = jlicon.locationToIndex(e.getPoint());
       jlicon.setSelectedIndex(index);
     }

       jl.setSelectedIndex(index);
   }

   public void mouseClicked(MouseEvent e) {
     selectLists(e);
     // actionPerform treats a non-null icon list as the top-level menu; a window built without
     // MenuExtData takes the submenu branch.
     if (b_jlicon == true) {
       actionPerform(jl, jlicon, e.getPoint());
     } else actionPerform(jl, null, e.getPoint());
   }

   public void mouseEntered(MouseEvent e) {
     selectLists(e);
   }

   public void mouseExited(MouseEvent e) {
     // Only leaving the window itself closes it, and only when no submenu is open or visible, so
     // moving into an open submenu keeps this menu.
     if (e.getComponent() == this && this != null) {
         if (((mpw == null) || (mpw.isVisible() == false))) {
            this.dispose();
         } else return;
     } else return;
   }

   public void mousePressed(MouseEvent e) {}

   public void mouseReleased(MouseEvent e) {}

   public void mouseDragged(MouseEvent e) {}

   public void mouseMoved(MouseEvent e) {
     selectLists(e);
   }

   public void actionPerform(JList commandlist, JList iconlist, Point pt) {
     FileProcessor fp = new FileProcessor();
     // Needs a selected row; mouseClicked calls selectLists first to supply one.
     Command = commandlist.getSelectedValue().toString();
     if (iconlist != null) { // If this is the parent of the popup menu itself
       if (this.mpw != null) {
         this.mpw.dispose();
         this.mpw = null;
       }

       // Converts pt to screen coordinates in place; showMenuPopupWindow centers the submenu on
       // its y.
       SwingUtilities.convertPointToScreen(pt,commandlist);
       if (this.Command.equalsIgnoreCase("HyperView")) {
           // The file names are reduced to their text before the first dot by createtbkPopup.
           String[] HVFiles = FileProcessor.listtbkFiles("resources/tabs");
           this.mpw = createtbkPopup(HVFiles,"HyperViewList", pt);
       } else if (this.Command.equalsIgnoreCase("Groups")) {
           String[] GOFiles = FileProcessor.listtbkFiles("resources/groups");
           this.mpw = createtbkPopup (GOFiles,"GroupsList", pt);
       } else if (this.Command.equalsIgnoreCase("Bookmarks")) {
           // No submenu is opened for Bookmarks
       } else if (this.Command.equalsIgnoreCase("Music")) {
         try {
              // The settings file is split on commas into tokens that createPrgPopup parses.
              ArrayList musiclist = fp.TokensintoArrayList_ReadFile(sManagerSetupPath+sMusicFileName,",");
              this.mpw = createPrgPopup(musiclist, "MusicList", pt);
         } catch(FileNotFoundException fe) {
           System.err.println("Error: Cannot create Menu for Music"+fe);
         } catch(IOException ie) {
           System.err.println("Error: Cannot create Menu for Music"+ie);
         }
       } else if (this.Command.equalsIgnoreCase("Games")) {
         try {
              ArrayList gameslist = fp.TokensintoArrayList_ReadFile(sManagerSetupPath+sGamesFileName,",");
              this.mpw = createPrgPopup(gameslist, "GameList", pt);
         } catch(FileNotFoundException fe) {
           System.err.println("Error: Cannot create Menu for Games"+fe);
         } catch(IOException ie) {
           System.err.println("Error: Cannot create Menu for Games List"+ie);
         }
       } else if (this.Command.equalsIgnoreCase("Email")) {
         try {
              ArrayList emaillist = fp.TokensintoArrayList_ReadFile(sManagerSetupPath+sEmailFileName,",");
              this.mpw = createPrgPopup(emaillist, "EmailList", pt);
         } catch(FileNotFoundException fe) {
           System.err.println("Error: Cannot create Menu for Email"+fe);
         } catch(IOException ie) {
           System.err.println("Error: Cannot create Menu for Email List"+ie);
         }
       } else if (this.Command.equalsIgnoreCase("FileSharing")) {
         try {
              ArrayList fslist = fp.TokensintoArrayList_ReadFile(sManagerSetupPath+sFileShareFileName,",");
              this.mpw = createPrgPopup(fslist, "FileSharingList", pt);
         } catch(FileNotFoundException fe) {
           System.err.println("Error: Cannot create Menu for FileSharing"+fe);
         } catch(IOException ie) {
           System.err.println("Error: Cannot create Menu for FileSharing List"+ie);
         }
       } else if (this.Command.equalsIgnoreCase("Messaging")) {
         try {
              ArrayList msglist = fp.TokensintoArrayList_ReadFile(sManagerSetupPath+sMsgFileName ,",");
              this.mpw = createPrgPopup(msglist, "MessagingList", pt);
         } catch(FileNotFoundException fe) {
           System.err.println("Error: Cannot create Menu for Messaging"+fe);
         } catch(IOException ie) {
           System.err.println("Error: Cannot create Menu for Messaging List"+ie);
         }
       } else if (this.Command.equalsIgnoreCase("Customize")) {
           // These names reach startManagers when clicked, since the submenu is named
           // SettingsList.
           ArrayList settingslist = new ArrayList();
           settingslist.add("Edit HyperView..");
           settingslist.add("Edit Groups..");
           settingslist.add("Edit Favorite Buttons..");
           settingslist.add("Notes Manager");
           settingslist.add("WebWatch Manager");
           settingslist.add("Download Manager");
           settingslist.add("Messaging Manager");
           settingslist.add("FileSharing Manager");
           settingslist.add("Email Manager");
           settingslist.add("Music Manager");
           settingslist.add("Games Manager");
           this.mpw = createPopup(settingslist, "SettingsList", pt);
       } else if (this.Command.equalsIgnoreCase("Close")) {
              this.getWebTopFrame().destroyBrowserComponents();
       }
     } else { // Menu is already a popup menu created by above commmands
       if (this.name.equalsIgnoreCase("Exec")) {
           // Here pt is still in list coordinates, so it maps directly to the row and to its
           // MenuExecPath entry.
           int index = commandlist.locationToIndex(pt);
           try{
           WebTopUtil.runPrg(getWebTopFrame(), (String) MenuExecPath.get(index), false);
         } catch(IOException e) {
           String msg1 = "Unable to find this program.";
           String msg2 = "Would you like to browse for it, on you local PC or download it from the web?";
           // The title is built from the parent's Command, e.g. "Music Manager".
           MsgIconDialog msgDlg = new MsgIconDialog(getWebTopFrame(), msg1, ((MenuPopupWindow) this.parent).Command+" Manager");
           msgDlg.MsgArea1.setText(msg1);
           msgDlg.MsgArea2.setText(msg2);
           msgDlg.show();
         }
       } else if (this.name.equalsIgnoreCase("JExec")) {
           int index = commandlist.locationToIndex(pt);
           try{
             // The same launch as Exec, with the final flag set to true for Java entries.
             WebTopUtil.runPrg(getWebTopFrame(), (String) MenuExecPath.get(index), true);
         } catch(IOException e) {
           System.err.println("Error: Java Program Error");
         }
       } else
               WebTopUtil.startManagers ( this.Command);
     }
     // In submenus the URL listener acts on the current click.
     if ((parent instanceof MenuPopupWindow)) {
          // MenuMouseListener.mouseClicked never reads its event, so null is passed.
          new MenuMouseListener(this, (MenuPopupWindow) this.parent, mpw, this.Command).mouseClicked(null);
     }
   }

   /**
    * The top-level menu's parent is a NewIconBtn inside a StatusbarPanel whose parent is the
    * frame. A submenu adds one hop through its MenuPopupWindow parent, so this works only one
    * level below the top-level menu.
    */
   public WebTopFrame getWebTopFrame() {
       WebTopFrame frame = null;
       if (this.name.equalsIgnoreCase("NetStartMenuList")) {
         frame = ((StatusbarPanel) ((NewIconBtn) this.parent).parent).parent;
       } else
            frame = ((StatusbarPanel)((NewIconBtn) (( MenuPopupWindow) this.parent).parent).parent).parent;
       return frame;
   }

   /**
    * The name is cut at the first dot, e.g. "news.tbk" becomes "news". A name without a dot gives
    * -1, and substring throws. An empty array returns null, which clears the caller's mpw.
    */
   public MenuPopupWindow createtbkPopup(String[] tbkFiles, String title, Point pt) {
       MenuPopupWindow popup = null;
       if (tbkFiles.length != 0) {
           ArrayList tbkList = new ArrayList();
             for (int i=0;i<tbkFiles.length;i++) {
               int dotIndex = tbkFiles[i].indexOf(".");
               tbkList.add(tbkFiles[i].substring(0,dotIndex));
             }
           popup = createPopup (tbkList, title, pt);
       } else System.err.println("No tbk files found.  Check Path");
       return popup;
   }

   /**
    * The new window gets this one as parent, and its name is set after construction because
    * addContents has reset it. An empty list returns null.
    */
   public MenuPopupWindow createPopup(ArrayList bklist, String title, Point pt) {
       MenuPopupWindow mpw = null;
       if (bklist.isEmpty() == false) {
        mpw = new MenuPopupWindow(this, bklist);
        mpw.name = title;
        showMenuPopupWindow(mpw, title, pt);
       } else {
         System.err.println("No List found.");
       }
       return mpw;
   }

   public void showMenuPopupWindow(MenuPopupWindow mpw, String title, Point pt) {
       // The submenu's left edge is this window's right edge converted to screen coordinates.
       int xmenucoord = (int) getSize().getWidth();
       int ymenucoord = this.getY();
       Point menupt = new Point (xmenucoord, ymenucoord);
       SwingUtilities.convertPointToScreen(menupt, this);
       int x_coord = (int) menupt.getX();
       int y_coord;
       // Must run before show, since only this step attaches the list panel to the window.
       mpw.addAutoScroll();
       // The title becomes the list's component name, which selects the renderer's icon set.
       mpw.jl.setName(title);
       int mpwheight = mpw.getHeight();
       int midpt = mpwheight/2;
       int netstartpt = (int) pt.getY();
       // For example, height 351 gives midpt 175, so a click at screen y 500 puts the top at 325;
       // when half the height does not fit above the click, the menu goes to the top of the
       // screen.
       if (midpt < netstartpt) { // Center the new popup menu on the clicked point
          y_coord = netstartpt - midpt;
      } else if (midpt <= netstartpt && mpwheight <= netstartpt) y_coord = netstartpt;
      else { // Not enough room above, place it at the top
       y_coord = 1;
      }
       mpw.setLocation(x_coord, y_coord );
       mpw.show();
   }

   /**
    * Entries are "Prg=" plus a name (4-character prefix) and "Path=" or "Java=" plus a value (5
    * characters). The nth Prg pairs with the nth Path or Java value.
    */
   public MenuPopupWindow createPrgPopup(ArrayList popuplist, String title, Point pt) {
       MenuPopupWindow mpw = null;
       if (popuplist.isEmpty() == false) {
         ListIterator iter1 = popuplist.listIterator();
         ArrayList prglist = new ArrayList();
         ArrayList prgpathlist = new ArrayList();
         ArrayList javaprglist = new ArrayList();
         while (iter1.hasNext()) {
            // Markers are found anywhere in the entry, but substring assumes they start it, e.g.
            // "Prg=Player" gives "Player" and "Path=player.exe" gives "player.exe".
            String listelement = iter1.next().toString().trim();
            if (listelement.indexOf("Prg=")!=-1) {
                 // title ends up as the last program name, so that name becomes the list's
                 // component name and every row gets the blue icon.
                 title = listelement.substring(4);
                 prglist.add(title);
             } else if (listelement.indexOf("Path=") !=-1) {
                     prgpathlist.add(listelement.substring(5));
               } else if (listelement.indexOf("Java=") !=-1) {
                           // Java programs are run as JExec entries; the jar takes the row's
                           // place in the path list too.
                           prgpathlist.add(listelement.substring(5));
                           javaprglist.add(listelement.substring(5));
                     }
         }
         // Any Java= value switches the whole popup to JExec.
         if (javaprglist.isEmpty() == true) {
             // The two branches differ only in the name that actionPerform later checks; an empty
             // file list returns null.
             mpw = new MenuPopupWindow(this, prglist, null, prgpathlist);
             mpw.name = "Exec";
             showMenuPopupWindow(mpw, title, pt);
         } else {
             mpw = new MenuPopupWindow (this, prglist, null, prgpathlist);
             mpw.name = "JExec";
             showMenuPopupWindow(mpw, title, pt);
         }
       } else {
         System.err.println("Wrong format in settings files. Reconfigure settings.");
       }
       return mpw;
   }
}
