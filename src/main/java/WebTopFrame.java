/*
 * Hosts a native webclient browser canvas in a desktop window, surrounded by a menu bar, toolbar,
 * address bar, status bar, a split pane with a flag or history side panel, and a tab panel whose
 * center switches between the browser, a "web top" panel and a notes manager. The constructor
 * builds the layout first (createBrowserFrame, then initBrowser and makePanels) and then queries
 * the webclient interfaces (createBrowserComps); setUrl and loadURL do nothing until the static
 * b_browsercreated flag is set. Menu, toolbar and tab-button commands arrive as command strings in
 * actionPerformed. Webclient document-load and mouse events flow back through eventDispatched and
 * the mouse handlers, which update the address field, the buttons, the status bar and the tab
 * buttons that makeBtns reads from tab files. The flags and browserCount are static, so every
 * frame in the JVM shares them, and destroying the frame that brings browserCount to zero shuts
 * down webclient and exits.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.tree.TreeModel;

import org.mozilla.webclient.BookmarkEntry;
import org.mozilla.webclient.Bookmarks;
import org.mozilla.webclient.BrowserControl;
import org.mozilla.webclient.BrowserControlCanvas;
import org.mozilla.webclient.BrowserControlFactory;
import org.mozilla.webclient.CurrentPage;
import org.mozilla.webclient.DocumentLoadEvent;
import org.mozilla.webclient.DocumentLoadListener;
import org.mozilla.webclient.EventRegistration;
import org.mozilla.webclient.History;
import org.mozilla.webclient.Navigation;
import org.mozilla.webclient.PrefChangedCallback;
import org.mozilla.webclient.Preferences;
import org.mozilla.webclient.Prompt;
import org.mozilla.webclient.WCMouseEvent;
import org.mozilla.webclient.WebclientEvent;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.MouseEvent;
import org.w3c.dom.events.UIEvent;

/**
 * One object receives Swing and AWT events, webclient document-load and mouse events, DOM events,
 * authentication prompts and preference callbacks. Most of them end in actionPerformed, loadURL or
 * the pre- and post-load handlers.
 */
public class WebTopFrame extends JFrame implements DocumentLoadListener, DialogClient,
                                                   Prompt, MouseListener, PrefChangedCallback,
						   ActionListener, ItemListener, HyperlinkListener,
						   EventListener, KeyListener, Runnable {

   /**
    * Both sizes are applied by setSize in createBrowserFrame, and the width is also used for the
    * status bar.
    */
   protected static final int defaultWidth = WebTopUtil.defaultWidth;
   protected static final int defaultHeight = 500;
   private String productName;
   private BrowserControl browserControl;
   private BrowserControlCanvas browserCanvas;
   private Navigation navigation = null;
   /**
    * Static and shared by all frames: each frame's createBrowserComps overwrites it with its own
    * control's Preferences, and destroyNonBrowserComponents clears it for every frame.
    */
   private static Preferences prefs;
   private CurrentPage currentPage;
   private History history;
   /**
    * The tree below is fetched in createBrowserComps and fetched again on demand by the bookmark
    * commands whenever it is null.
    */
   Bookmarks bookmarks;
   private BookmarksFrame bookmarksFrame = null;
   TreeModel bookmarksTree;
   private DownloadManager dm = null;
   private FindItDialog findItDialog = null;
   private PasswordDialog passDialog = null;
   private UniversalDialog uniDialog = null;
   private WebTopSplashScreen splashscreen = null;
   private WebTopBar webtopbar = null;

   private Document currentDocument = null;
   private HistoryActionListener historyActionListener = null;
   private PropertyChangeSupport changes = new PropertyChangeSupport(this);
   /**
    * Set to true by the first createBrowserComps to finish, and never set back to false in this
    * class. It therefore gates setUrl and loadURL in later frames as well.
    */
   private static boolean b_browsercreated = false;
   /**
    * Back, Forward and setHyperView_GroupsVisible set this flag. postUrlLoadEvent reads it to
    * decide whether setUrl rebuilds the tab buttons, then clears it.
    */
   private static boolean b_setHyperview = false;
   /**
    * Set after a navigation call in loadURL. toggleWebTop switches from the web top to the browser
    * only once it is true.
    */
   private static boolean b_loadedUrl = false;
   /**
    * "Go" sets this flag and "Go Shop"/"Go Search" clear it. It decides whether the fall-through
    * commands in actionPerformed (tab buttons, typed URLs) rebuild the tab buttons.
    */
   private static boolean b_changebtns = false;
   /**
    * True between a webclient mouse press and the matching release.
    */
   boolean b_BrowserDrag = false;
   private TabProcessor tp = null;
   private static String sFilePath;
   private static final String sbookmarkPath = ".\\resources\\marks\\";
   private static final String sbookmarkFileName = "bookmarks.txt";
   String hrefString;
   String nullString = "";
   private ArrayList hrefStringList;
   /**
    * Native browser binary directory. The constructor overwrites it with binDir, initBrowser
    * passes it to BrowserControlFactory.setAppData, and it is handed on to frames opened by "New".
    */
   private static String mozbin = "C:\\Progra~1\\Netscape\\Netsca~1";
   /**
    * Counts the frames whose BrowserControl has not yet been deleted. Only the frame that finds it
    * at zero shows a splash screen.
    */
   private static int browserCount = 0;
   int histLen = 0;
   private boolean frameSizeAdjusted = false;
    private JPanel RootPanel;
    private JPanel NorthPanel = new JPanel();
    private JPanel CenterPanel = new JPanel();
    private JPanel RightPanel = new JPanel();
    private JPanel SouthPanel = new JPanel();
   private ToolbarPanel toolbarpanel = new ToolbarPanel();
   private StatusbarPanel statusbarpanel;
   private URLPanel urlpanel;
   private MenuBar menuBar;
   private MenuHelper menuhelper;
   private PopupMenu popup;
   private AnimLabel animlabel;
   private JPanel tabbuttonpanel = null;
   private WebTopPanel webtoppanel = null;
   private NotesManagerPanel notesmanagerpanel = null;
   private TabTopPanel tabtoppanel;
   private JPanel tabpanel;
   private JPanel browserpanel;
    private FlagPanel flagPanel;
    private HistoryPanel historyPanel;
    JSplitPane splitPane;
   /**
    * Counts load-start events since the last completed load, so that only the first one rewrites
    * the address field. postUrlLoadEvent resets it to 0.
    */
   private int i_setUrl = 0;
   private String currentUrl;
   private String lastNodeInputValue = null;
   private int numtabs = 0;
   private Border raisedbevel = WebTopUtil.raisedbevel;
   private Border loweredbevel = WebTopUtil.loweredbevel;
   private FileProcessor fp;
   private StringBuffer sLastInput;
   static int iconImage;
    boolean b_group;
    /**
     * Assigned once by start(). run() keeps looping only while this field still refers to the
     * running thread.
     */
    private Thread browserCompThread = null;


    /**
     * The layout is built and shown before createBrowserComps adds the canvas and queries the
     * browser interfaces. The popup menu, notes frame and download manager are set up only after
     * that. An initial load happens only for a non-empty url.
     */
    public WebTopFrame(String productName, String url, String binDir) {
      this.productName = productName;
      mozbin = binDir;
      currentUrl = url;

      // Only the first frame in the JVM gets a splash screen. Later frames keep splashscreen null,
      // so the dispose calls elsewhere skip them.
      if (browserCount == 0) {
         splashscreen = new WebTopSplashScreen();
      }
      
      ++browserCount;

      createBrowserFrame(url);

      this.setVisible(true);      
      createBrowserComps();
      
      repaint();
      // The splash closes once createBrowserComps has run. Otherwise it is closed later, by a load
      // event or by "BrowserG View".
      if (b_browsercreated) {
        if(splashscreen != null) {
            splashscreen.dispose();
        }
      }
      tabtoppanel.createNewNotesFrame();
      popup = menuhelper.createBrowserPopupMenu();
      add(popup);
      dm = DownloadManager.getInstance();
      dm.setVisible(false);
      // The fifth top-level menu (index 4) receives the submenu that MenuHelper builds.
      menuhelper.createSubMenuBar(menuBar.getMenu(4));
      statusbarpanel.setVisible(true);
      // main passes null when no URL argument is given, and "New" passes the empty nullString. In
      // both cases the frame stays on the web top panel without loading anything.
      if (checkUrl(url)) {
         setUrl(url, true);
         loadURL(url);
      }
   }

   /**
    * Dispatches on the action command text. Commands that contain productName match only this
    * frame's name. Any unmatched command is treated as a URL, and tab buttons rely on this because
    * their action command is their URL. Every exception is caught and printed, so a failing
    * command leaves the frame as it was.
    */
   public void actionPerformed(ActionEvent evt) {
      String command = evt.getActionCommand();
      Object source = evt.getSource();
      try {
         if (command.equals("New " + productName)) {
            new WebTopFrame(productName, nullString, mozbin);
         }
         else if (command.equals("Open url in " + productName)) {
            // When the command comes from the browser's context popup, this opens the link under
            // the pointer, which mousePressed stored in hrefString. Otherwise it opens the
            // address-field text in a new frame.
            new WebTopFrame(productName, ((source instanceof MenuItem) && (((MenuItem)source).getParent() == popup)) ? hrefString : getUrl(), mozbin);
         }
         else if (command.equals("Save As..")) {
            // A null or empty path, as returned on cancel, skips the save. A write error is
            // reported in the status bar.
            String absPath = WebTopUtil.promptforFile(this, "Save As..", FileDialog.SAVE);
            if ((absPath != null) && (absPath.length() > 0)) {
               try {
                  FileProcessor.WriteStringtoFile(absPath, currentPage.getSource());
               } catch (IOException e) {
                  statusbarpanel.setStatus("Couldn't save " + absPath + ": " + e.getMessage());
               }
            }
         }
         else if (command.equals("Site Notes")) {
            tabtoppanel.createSiteNotesFrame();
            tabtoppanel.showSiteNotesFrame();
         }
         else if (command.equals("New Notes")) {
            tabtoppanel.showNewNotesFrame();
         }
         else if (command.equals("Scrapbook")) {
            tabtoppanel.createScrapBookFrame();
            tabtoppanel.showScrapBookFrame();
         }
         else if (command.equals("Calculator")) {
            tabtoppanel.createCalculatorFrame();
            tabtoppanel.showCalculatorFrame();
         }
         else if (command.equals("New Notify")) {
             // Starts a WebWatcher and immediately reads its page list. One page with status
             // CHANGED is enough to choose the "update" message, and otherwise the "no updates"
             // text is shown.
             WebWatcher ww = new WebWatcher();
             ww.start();
             WebPage[] pages = ww.gui.winList.getAll();

            boolean b_PagesUpdated = false;
            for (int q=0; q<pages.length; q++){
               switch (pages[q].getStatus()) {
                  case WebPage.CHANGED :
                          b_PagesUpdated = true;
                          break;
                  default :
                       break;
                       }
            }
            MsgNote msg;
            msg = new MsgNote(this);
            if (b_PagesUpdated) {
                msg.setText("<u><FONT COLOR=\"BLUE\">BrowserG has detected a new WebPage update!</u>");
            }
            else {
               msg.setText("<u><FONT COLOR=\"BLUE\">BrowserG has detected NO new WebPage updates!</u>");
            }
            msg.show();
         }
         else if (command.equals("Toggle WebTop")) {
            toggleWebTop();
         }
         else if (command.equals("Stealth View")) {
            // Minimises this frame and shows the compact WebTopBar. The bar is created on first
            // use and reused afterwards.
            setState(JFrame.ICONIFIED);
            if (webtopbar == null) {
               webtopbar = new WebTopBar(this);
            }
            webtopbar.stealthViewStatusbarPanel.resetStatus();
            webtopbar.getStatusbar().setBrowserGBtnVisible(true);
            webtopbar.toFront();
            webtopbar.setVisible(true);
         }
         else if (command.equals("BrowserG View")) {
            // If no frame has created its browser yet, start() runs run() on a background thread.
            if (!b_browsercreated) {
               this.start();
               this.setState(JFrame.NORMAL);
               this.setVisible(true);
            }
            if (webtopbar != null) {
               if (webtopbar.isVisible()) {
                  webtopbar.setVisible(false);
               }
            }
            // An empty address field brings up the web top panel, and anything else shows the
            // browser.
            if (checkUrl(getUrl())) {
               showBrowserComps();
            }
            else
               showWebTop();
            this.setState(JFrame.NORMAL);
            this.setVisible(true);
            if (splashscreen != null) {
               splashscreen.dispose();
            }
         }
         else if (command.equals("Full View")) {
            doFullView();
         }
         else if (command.equals("Close")) {
            destroyBrowserComponents();
         }
         else if (command.equals("Find")) {
            if(findItDialog == null) {
               findItDialog = new FindItDialog(this, this,
               "Find in Page", "Find  ", nullString, 20, false);
               findItDialog.setModal(false);
            }
            findItDialog.setVisible(true);
         }
         else if (command.equals("Find Next")) {
            currentPage.findNextInPage();
         }
         // View menu
         else if (command.equals("View Source")) {
         }
         else if (command.equals("View Page Info")) {
            currentPage.getPageInfo();
         }
          else if (command.equals("Select All")) {
              currentPage.selectAll();
          }
          else if (command.equals("Copy")) {
             currentPage.copyCurrentSelectionToSystemClipboard();
         }
          else if (command.equals("Paste")) {
         }
         // View menu - Page navigation
         else if (command.equals("Back")) {
         	// b_setHyperview makes the next postUrlLoadEvent rebuild the tab buttons for the page
         	// reached through history.
         	if (history.canBack() == true) {
            	history.back();
                b_setHyperview = true;
         	}
         }
         else if (command.equals("Forward")) {
         	if (history.canForward() == true) {
            	history.forward();
                b_setHyperview = true;
         	}
         }
         else if (command.equals("Stop")) {
            stopNavigation();
         }
         else if (command.equals("Reload")) {
             stopNavigation();
             navigation.refresh(0);
         }
         // File menu
         else if (command.equals("Browse")) {
            String absPath = WebTopUtil.promptforFile(this, "Browse", FileDialog.LOAD);
            // checkUrl only rejects a null or empty path. The file is streamed as text/html, with
            // its file URI as the document URL and its length cast to int as the content length,
            // after the current load is stopped.
            if (checkUrl(absPath)) {
               java.io.FileInputStream fis =
                  new java.io.FileInputStream(absPath);
               File tFile = new File(absPath);
               navigation.stop();
               navigation.loadFromStream(fis,
                  tFile.toURI().toString(),
                  "text/html",
                  (int)tFile.length(), null);
            }
         }
         // Flag menu
         else if (command.equals("Add Flag")) {
             // The flag panel is put back into the split pane before addFlagPanel. When the panel
             // is on screen, addFlagPanel replaces the placeholder text with the current address.
             splitPane.setLeftComponent(flagPanel);
             addFlagPanel();
             setVisible(true);
             repaint();
         }
         // History menu
         else if (command.equals("History")) {
             if(historyPanel == null) {
                 historyPanel = new HistoryPanel(this);
             }
             splitPane.setLeftComponent(historyPanel);
             setVisible(true);
             repaint();
         }   
         // Favorites menu - Bookmark sub menu
         else if (command.equals("Add Current Page")) {
            // Fetches the bookmarks tree on demand. The entry is added with a null parent, which
            // places it at the top level.
            if (bookmarksTree == null) {
               bookmarksTree = bookmarks.getBookmarks();
            }
            BookmarkEntry entry = bookmarks.newBookmarkEntry(getUrl());
            bookmarks.addBookmark(null, entry);
         }
         else if (command.equals("Add Current Page In New Folder")) {
            if (bookmarksTree == null) {
               bookmarksTree = bookmarks.getBookmarks();
            }
            // Each use creates a new folder named "newFolder", so repeated use gives several
            // folders with the same name.
            BookmarkEntry folder = bookmarks.newBookmarkFolder("newFolder");
            bookmarks.addBookmark(null, folder);
            BookmarkEntry entry = bookmarks.newBookmarkEntry(getUrl());
            bookmarks.addBookmark(folder, entry);
         }
         else if (command.equals("Bookmarks Manager")) {
           createBookmarkFrame();
         }
         // Toolbar buttons
         else if (command.equals("Home")) {
            // Each shortcut below writes its preference URL to the address field, rebuilds the tab
            // buttons through setUrl's true flag, and then loads the same URL.
            setUrl(PreferencesUtil.getHomeUrl(), true);
            loadURL(PreferencesUtil.getHomeUrl());
         }
         else if (command.equals("WebMail")) {
            setUrl(PreferencesUtil.getWebmailUrl(), true);
            loadURL(PreferencesUtil.getWebmailUrl());
         }
         else if (command.equals("Music")) {
            setUrl(PreferencesUtil.getMusicUrl(), true);
            loadURL(PreferencesUtil.getMusicUrl());
         }
         else if (command.equals("Search")) {
            setUrl(PreferencesUtil.getSearchUrl(), true);
            loadURL(PreferencesUtil.getSearchUrl());
         }
         else if (command.equals("News")) {
            setUrl(PreferencesUtil.getNewsUrl(), true);
            loadURL(PreferencesUtil.getNewsUrl());
         }
         else if (command.equals("Map")) {
            setUrl(PreferencesUtil.getMapUrl(), true);
            loadURL(PreferencesUtil.getMapUrl());
         }
         else if (command.equals("Games")) {
            setUrl(PreferencesUtil.getGamesUrl(), true);
            loadURL(PreferencesUtil.getGamesUrl());
         }
         else if (command.equals("Greetings")) {
            setUrl(PreferencesUtil.getGreetingcardsUrl(), true);
            loadURL(PreferencesUtil.getGreetingcardsUrl());
         }
         else if (command.equals("Bank")) {
            setUrl(PreferencesUtil.getBankUrl(), true);
            loadURL(PreferencesUtil.getBankUrl());
         }
         else if (command.equals("Finance")) {
            setUrl(PreferencesUtil.getFinanceUrl(), true);
            loadURL(PreferencesUtil.getFinanceUrl());
         }
         else if (command.equals("CreditCard")) {
            setUrl(PreferencesUtil.getCcardUrl(), true);
            loadURL(PreferencesUtil.getCcardUrl());
         }
         else if (command.equals("ChatApp")) {
            // Each of these starts an external program from the path held in PreferencesUtil.
            WebTopUtil.runPrg(this, PreferencesUtil.chatPath);
         }
         else if (command.equals("ShareApp")) {
            WebTopUtil.runPrg(this, PreferencesUtil.sharePath);
         }
         else if (command.equals("MusicApp")) {
            WebTopUtil.runPrg(this, PreferencesUtil.musicPath);
         }
         else if (command.equals("MailApp")) {
            WebTopUtil.runPrg(this, PreferencesUtil.mailPath);
         }
         else if (command.equals("GamesApp")) {
            WebTopUtil.runPrg(this, PreferencesUtil.gamesPath);
         }
         else if (command.equals("Download to PC")) {
            // The link from the last mousePressed is made absolute against the current address,
            // downloaded into the JVM temp directory, and the download manager is shown.
            hrefString = getHref(hrefString);
            DownloadManager.downloadFile(hrefString, System.getProperty("java.io.tmpdir"));
            dm.show();
         }
         else if (command.equals("Edit HyperView..") |
                  command.equals("Edit Groups..") |
                  command.equals("Edit Favorite Buttons..") |
                  command.equals("Download Manager") |
                  command.equals("Messaging Manager") |
                  command.equals("FileSharing Manager") |
                  command.equals("Email Manager") |
                  command.equals("Music Manager") |
                  command.equals("Games Manager") |
		  command.equals("WebWatch Manager")) {
            WebTopUtil.startManagers(command);
         }
         else if (command.equals("Notes Manager")) {
            showNotesManager();
         }
         else if (command.equals("Go to online help")) {
            setUrl(WebTopUtil.helpUrl, true);
            loadURL(WebTopUtil.helpUrl);
         }
         else if (command.equals("About " + productName)) {
            setUrl(WebTopUtil.aboutUrl, true);
            loadURL(WebTopUtil.aboutUrl);
         }
         else if (command.equals("Report a bug for " + productName)) {
            setUrl(WebTopUtil.reportBugUrl, true);
            loadURL(WebTopUtil.reportBugUrl);
         }
         else if (command.equals("Go")) {
            b_changebtns = true;
            setUrl(getUrl(), true);
            loadURL(getUrl());
         }
         else if (command.equals("Go Shop")) {
            // The address-field text is URL-encoded in UTF-8 and appended as the query of a fixed
            // search URL. The "coupons" group buttons are loaded without navigating, and setUrl
            // gets false so that those buttons stay in place.
            String shopString = "http://partner.ah-ha.com/PARTNER_ID.aspx?CID=PARTNER_ID&Q=" + URLEncoder.encode(getUrl(), "UTF-8");
            b_changebtns = false;
            makeBtns("coupons", true, false);
            setUrl(shopString, false);
            loadURL(shopString);
         }
         else if (command.equals("Go Search")) {
            // Same pattern as "Go Shop", with the "search" group and a different fixed search URL.
            b_changebtns = false;
            String searchString = "http://www.kanoodle.com/aff.cool?id=AFFILIATE_ID&query=" + URLEncoder.encode(getUrl(), "UTF-8");
            makeBtns("search", true, false);
            setUrl(searchString, false);
            loadURL(searchString);
         }
         else if (command.equals("Go Clear")) {
            urlpanel.tUrlField.setText(nullString);
         }
         else {   
            
            // Fallback path. For a tab button, the CardLayout card named by the button text is
            // shown, and the command is replaced by the button's URL.
            if (source instanceof TabButton) {
                              CardLayout cl = (CardLayout)(browserpanel.getLayout());
			      cl.show(browserpanel, ((JButton)source).getText());
                              try {
                                 ((TabButton)source).getIndex();
				 command = ((TabButton)source).getUrl();
			      }
			      catch (Exception e) {
				 System.err.println(e.getMessage());
			      }
		      }
            if (b_changebtns) {
               setUrl(command, true);
            } else {
               setUrl(command, false);
            }
            loadURL(getUrl());
          }
      }
      catch (Exception e) {
         System.err.println("Exception" + e.getMessage());
      }
   }

    /**
     * The first call creates the panel with a placeholder line. Later calls act only when the
     * address is non-empty and the panel is on screen: they drop the placeholder and add the
     * current address as a flag.
     */
    void addFlagPanel() {
        if (flagPanel == null) {
            flagPanel = new FlagPanel(this);
            flagPanel.addFlag("No Flags have been added");
        }
        else if (checkUrl(getUrl())) {
            if(flagPanel.isShowing()) {
                flagPanel.removeFlag("No Flags have been added");
                flagPanel.addFlag(getUrl());
            }
        }
    }

   public void addPropertyChangeListener(PropertyChangeListener l) {
     changes.addPropertyChangeListener(l);
   }

   /**
    * Makes a HEAD request and prints its response code. It returns the input on success and on
    * general IO errors, and "Error" for a malformed URL or no route to the host. For an unknown
    * host it returns a search URL with urlString appended as it stands. loadURL compares the
    * result with "Error". setFollowRedirects is static and so applies to every HttpURLConnection
    * in the JVM.
    */
   public String checkConnection(String urlString) {
      try {
         URL url = new URL(urlString);
         HttpURLConnection con = (HttpURLConnection) url.openConnection();

         HttpURLConnection.setFollowRedirects(true);
         con.setRequestMethod("HEAD");
         System.out.println("con.getResponseCode()" + con.getResponseCode()); 
         return urlString;

      } catch (MalformedURLException mue) {
         mue.printStackTrace();
         return "Error";
      } catch (NoRouteToHostException e) {
         e.printStackTrace();
         return "Error";
      } catch (UnknownHostException e) {
         statusbarpanel.setStatus("Redirecting...Could not find " + urlString);
         urlString = "http://partner.ah-ha.com/PARTNER_ID.aspx?CID=PARTNER_ID&Q=" + urlString;
         return urlString;
      } catch (IOException e) {
         e.printStackTrace();
         return urlString;
      }
   }

   /**
    * Only tests for null or empty, so any text, such as "abc", passes.
    */
   public boolean checkUrl(String url) {
      if ((url != null) && (url.length() > 0)) {
         return true;
      }
      else {
         return false;
      }
   }

   /**
    * Fetches the bookmarks tree if needed and hands it, with this frame's browser control, to
    * WebTopUtil whenever this frame holds no bookmarksFrame.
    */
   public void createBookmarkFrame() {
       if (bookmarksTree == null) {
            bookmarksTree = bookmarks.getBookmarks();
       }
       if (bookmarksFrame == null) {
           WebTopUtil.createBookmarkFrame(bookmarksTree, browserControl);
       }
   }

    /**
     * Adds the canvas as the "Browser" card, queries the webclient interfaces by name and
     * registers this frame for events. The interface queries and the event registration sit in
     * separate try blocks, so a failure in the first still lets registration run. b_browsercreated
     * is set once the outer block completes, whether or not the inner blocks threw.
     */
    void createBrowserComps() {
      try {
         tabpanel.add(browserpanel, BorderLayout.CENTER);
         browserpanel.add("Browser", browserCanvas);

         setVisible(true);
         // Creating various interfaces
         try {
            navigation = 
               (Navigation)browserControl.queryInterface(
               "webclient.Navigation");
            currentPage = (CurrentPage)browserControl.queryInterface(
            "webclient.CurrentPage");
            history = (History)browserControl.queryInterface(
            "webclient.History");

            prefs = (Preferences)browserControl.queryInterface(
            "webclient.Preferences");
            // Preference values are passed as strings. The callback is registered before the
            // cookie-warning preference is set, and prefChanged is the method that receives it.
            prefs.setPref("browser.cache.disk_cache_size","10");
            prefs.registerPrefChangedCallback(this,
                                "network.cookie.warnAboutCookies",
                                "This IS the Closure!");
            prefs.setPref("network.cookie.warnAboutCookies", "true");

            // Authentication and generic prompts from the browser come back to
            // promptUsernameAndPassword and universalDialog.
            navigation.setPrompt(this);

            prefs.setPref("javascript.enabled", "true");
            prefs.setPref("images.dither", "yes");

            //get proxy properties from moz        
            Properties prefsProps = prefs.getPrefs();
            String proxyHost = (String)prefsProps.get("network.proxy.http");
            String proxyPort = (String)prefsProps.get("network.proxy.http_port");
            
            // only set the system proxy when both values are present
            if (proxyHost != null && proxyPort != null) {
                System.setProperty("http.proxyHost", proxyHost);
                System.setProperty("http.proxyPort", proxyPort);
            }
            
            bookmarks = (Bookmarks)browserControl.queryInterface(
            "webclient.Bookmarks");

            bookmarksTree = bookmarks.getBookmarks();

         }
         catch (Exception e) {
            System.err.println("Error:WebTopFrame.createBrowser()," +
            "Navigation:" + e);
         }
         try {
            EventRegistration eventRegistration = 
            (EventRegistration)browserControl.queryInterface(
            "webclient.EventRegistration");

            // Document-load events arrive in eventDispatched, and browser mouse events arrive in
            // the mouse* methods.
            eventRegistration.addDocumentLoadListener(this);
            eventRegistration.addMouseListener(this);
         }
         catch (Exception e) {
            System.err.println("Error:WebTopFrame.createBrowser()," +
            "EventRegistration:" + e);
         }
         b_browsercreated = true;
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

    /**
     * Rebuilds using the current address-field text, which requires urlpanel to exist already.
     */
    void createBrowserFrame() {
        createBrowserFrame(getUrl());
    }

   /**
    * initBrowser runs before makePanels because showWebTop, called from makePanels, hides
    * browserpanel. On the first frame its setUrl(null) call does nothing, since b_browsercreated
    * is still false. The url parameter is not read here.
    */
   void createBrowserFrame(String url) {         
      statusbarpanel = new StatusbarPanel(this);
      statusbarpanel.resetStatus();
      fp = new FileProcessor();
      setIconImage(new ImageIcon("resources/images/common/WebStart.gif").getImage());
      this.setTitle(productName);
      this.setSize(defaultWidth,defaultHeight);
      // sFilePath is static and records the JVM working directory.
      WebTopFrame.sFilePath = System.getProperty("user.dir");
      initBrowser();
      RootPanel = new JPanel();
      tabtoppanel = new TabTopPanel(this);
      urlpanel = new URLPanel(this);
      ImageIcon imgicon = new ImageIcon("resources/images/webtop/sProductImage.gif");
      // The spinning progress label is fixed at a 30 by 30 pixel square.
      int imglength = 30;
      animlabel = new AnimLabel(imgicon);
      animlabel.setSize(new Dimension(imglength,imglength));
      animlabel.setMinimumSize(new Dimension(imglength,imglength));
      animlabel.setPreferredSize(new Dimension(imglength,imglength));
      animlabel.setBorder(new EtchedBorder());
        
        
      RootPanel.setSize(1,2);
      RootPanel.setLayout(new BorderLayout(0,0));
      getContentPane().add(RootPanel);

      // Creating menu bar
      menuhelper = new MenuHelper(this);
      menuBar = menuhelper.createTopLevelMenuBar();
      this.setMenuBar(menuBar);

      // Initializing panels of the top level browser
      NorthPanel.setLayout(new BorderLayout(0,0));
      RootPanel.add(NorthPanel, BorderLayout.NORTH);
      toolbarpanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      NorthPanel.add(toolbarpanel, BorderLayout.CENTER);
      // Toolbar buttons report to actionPerformed by their command text.
      toolbarpanel.addActionListener(this);
      RightPanel.setLayout(new BorderLayout(10, 10));
      NorthPanel.add(RightPanel, BorderLayout.EAST);
      RightPanel.add(animlabel, BorderLayout.NORTH);
      urlpanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      CenterPanel.setLayout(new BorderLayout(0,0));
      CenterPanel.add(urlpanel, BorderLayout.NORTH);
      RootPanel.add(CenterPanel, BorderLayout.CENTER);
      SouthPanel.setLayout(new BorderLayout(0,0));
      RootPanel.add(SouthPanel, BorderLayout.SOUTH);
      SouthPanel.add(statusbarpanel, BorderLayout.NORTH);
      statusbarpanel.setSize(defaultWidth, 160);

      // Needs tabtoppanel and browserpanel, which were both created above.
      makePanels();

      // Enter in the address field is handled by keyPressed. The four URL buttons go through
      // actionPerformed as "Go", "Go Shop", "Go Search" and "Go Clear".
      urlpanel.tUrlField.addKeyListener(this);
      urlpanel.GoBtn.addActionListener(this);
      urlpanel.GoShopBtn.addActionListener(this);
      urlpanel.GoSearchBtn.addActionListener(this);
      urlpanel.clearBtn.addActionListener(this);

      addWindowListener(new WebTopFrameWindowListener(this));


    }

   /**
    * Hides the frame, disposes any bookmarks frame, clears the references, then deletes this
    * frame's browser control and decrements browserCount. At zero it terminates webclient and
    * exits the JVM. If no frame ever created its browser, the JVM exits at once.
    */
   public void destroyBrowserComponents() {
      this.setVisible(false);
      if (bookmarksFrame != null) {
         bookmarksFrame.setVisible(false);
         bookmarksFrame.dispose();
         bookmarksFrame = null;
      }
      destroyNonBrowserComponents();
      if (b_browsercreated) {
	 if (browserCanvas != null) {
            browserCanvas.setVisible(false);
            browserCanvas = null;
	 }
         if (browserControl != null) {
            BrowserControlFactory.deleteBrowserControl(browserControl);
            browserControl = null;
            --browserCount;
            if (browserCount == 0) {
               try {
                  BrowserControlFactory.appTerminate();
               }
               catch (Exception e) {
                  // A failure in appTerminate is only printed, and the JVM exits anyway.
                  System.err.println("Error: Got Exception on exit: " +
                                     e.getMessage());
               }
               java.lang.System.exit(0);
            }
         }
         // Other windows stay open; this one lets go of its window resources.
         dispose();
      } else {
          dispose();
          java.lang.System.exit(0);
      }
   }

   /**
    * Clears every reference this frame holds. mozbin, prefs and sFilePath are static, so clearing
    * them also affects other open frames; for example, a later "New" from another frame passes a
    * null binary directory.
    */
   public void destroyNonBrowserComponents() {
      sFilePath = null;
      mozbin = null;
      currentUrl = null;
      prefs = null;
      currentPage = null;
      currentDocument = null;
      navigation = null;
      history = null;
      bookmarks = null;
      bookmarksFrame = null;
      bookmarksTree = null;
      findItDialog = null;
      passDialog = null;
      uniDialog = null;
      splashscreen = null;
      RootPanel = null;
      NorthPanel = null;
      CenterPanel = null;
      SouthPanel = null;
      tabbuttonpanel = null;
      webtoppanel = null;
      toolbarpanel = null;
      statusbarpanel = null;
      urlpanel = null;
      menuBar = null;
      tabtoppanel = null;
      tabpanel = null;
      browserpanel = null;
      flagPanel = null;
      historyPanel = null;
      fp = null;
      tp = null;
      historyActionListener = null;
      changes = null;
   }

/**
 * The dialog was cancelled
 */

 public void dialogCancelled(Dialog d) {
        return;
 }

/**
 * The dialog was dismissed
 */

 public void dialogDismissed(Dialog d) {

   // The password and universal dialogs report through wasOk and fillThis, so their dismissal
   // needs nothing here. Every other dismissal is treated as coming from the Find dialog.
   if ((d == passDialog) || (d == uniDialog)) {
        return;
   }
   String searchString;

   // Acts only when the Find dialog reports that it was not closed.
   if (!findItDialog.wasClosed()) {
      searchString = findItDialog.getTextField().getText();

      if (searchString == null) {
         System.err.println("Java ERROR - SearchString not received from Dialog Box" +
                           searchString);
         return;
      }
      else if (searchString.equals(nullString)) {
         try {
            // Clear now selected text
            currentPage =
               (CurrentPage)browserControl.queryInterface(
               "webclient.CurrentPage");
            currentPage.resetFind();
         }
         catch (Exception e) {
            System.err.println("WebTopFrame.dialogDismissed,Clear" + e.getMessage());
         }
         return;
      }
      try {
         // CurrentPage is queried from the control again before searching, using the dialog's
         // direction and match-case flags.
         currentPage =
            (CurrentPage)browserControl.queryInterface(
            "webclient.CurrentPage");
         currentPage.findInPage(searchString,
            findItDialog.b_down,
            findItDialog.b_matchcase);
      }
      catch (Exception e) {
         System.err.println("WebTopFrame.dialogDismissed, Find" +
         e.getMessage());
      }
   }
 }

  /**
   * Hides the North and South panels (toolbar, spinner, status bar), the address bar, the tab
   * buttons and whichever side panel is on screen. setHyperView_GroupsVisible(false) also clears
   * b_setHyperview.
   */
  public void doFullView() {
      setFullViewItemVisible(true);
      setToolbarVisible(false);
      setAddressbarVisible(false);
      setHyperView_GroupsVisible(false);
      setSidePanelVisible(false);
  }
  /**
   * Restores the bars and shows the split pane's current left component with its divider at 208,
   * the same position makePanels uses.
   */
  public void doNormalView() {
      setFullViewItemVisible(false);
      setAddressbarVisible(true);
      setToolbarVisible(true);
      setHyperView_GroupsVisible(true);
      splitPane.getLeftComponent().setVisible(true);
      splitPane.setDividerLocation(208);
  }

   public void eventDispatched(WebclientEvent event) {
      String loadedURL;
      
      if (event instanceof DocumentLoadEvent) {
         loadedURL = (String)event.getEventData();

         switch ((int)event.getType()) {
            case 1 : {
               preUrlLoadEvent(loadedURL);
               startProgressAnimButton();
               break;
            }
            case 4 : {
               postUrlLoadEvent();
               stopProgressAnimButton();
               break;
            }
            default: {
               String downloadLink = null;
               String finalURL = null;
               String manipulatedURL = null;
               int urlLength;

               urlLength = loadedURL.length();
               if (loadedURL.startsWith("http://")) {
                     downloadLink = loadedURL.substring(7, urlLength);
               } else if (loadedURL.startsWith("ftp://")) {
                     downloadLink = loadedURL.substring(6, urlLength);
               }
               if (checkUrl(downloadLink)) {
                     int i_Slash = downloadLink.lastIndexOf("/");
                     if (i_Slash < downloadLink.length()-1) {
                        int i_Space = loadedURL.indexOf(" ");
                        if (i_Space != -1) {

                            if (loadedURL.indexOf("1%") != -1) {
                                  if (finalURL == null) {
                                     manipulatedURL = loadedURL.substring(0, i_Space);
                                     setUrl(manipulatedURL, false);
                                  }
                            } else if (loadedURL.indexOf("0%") != -1) {
                                  if (finalURL == null) {
                                     manipulatedURL = loadedURL.substring(0, i_Space);
                                     setUrl(manipulatedURL, false);
                                  }
                            }
                        }
                     } else {
                        finalURL = loadedURL;
                        setUrl(finalURL, false);
                     }
               }
               if (splashscreen != null) {
                   splashscreen.dispose();
               }
               break;
            }
         }
      }
   }

   public String getHref(String href) {
      try {
         href = new URL(new URL(getUrl()), href).toString();
      }
      catch (MalformedURLException e) {
      }
      return href;
   }

   public String getLastNodeInputValue() {
      return lastNodeInputValue;
   }

   public MenuHelper getMenuHelper() {
      return menuhelper;
   }

   Navigation getNavigation() {
      return navigation;
   }

   public String getProductName() {
      return productName;
   }

   public StatusbarPanel getStatusbar() {
      return statusbarpanel;
   }

   JPanel getTabPanel() {
      return tabpanel;
   }

   TabTopPanel getTabTopPanel() {
      return tabtoppanel;
   }

   /**
    * Reads the live field text on every call and caches it in currentUrl, so currentUrl follows
    * whatever the user has typed.
    */
   public String getUrl() {
      currentUrl = urlpanel.tUrlField.getText();
      return currentUrl;
   }

   WebTopPanel getWebTop() {
      return webtoppanel;
   }


   /**
    * DOM listener registered by setDocument. It records the value of an INPUT element that
    * receives a keypress, and getLastNodeInputValue returns it.
    */
   public void handleEvent(Event e) {
      UIEvent uiEvent = null;
      if (e instanceof UIEvent) {
         uiEvent = (UIEvent)e;
         if (e.getType().equalsIgnoreCase("keypress")) {
            Node relatedNode;

            relatedNode = (Node)uiEvent.getTarget();
            if ((relatedNode != null) &&
            (relatedNode.getNodeName().equalsIgnoreCase("INPUT"))) {
               lastNodeInputValue = relatedNode.getNodeValue();
            }
         }
      }
      else if (e instanceof MouseEvent) {
         MouseEvent mouseEvent = (MouseEvent) e;
         Node relatedNode= (Node) mouseEvent.getTarget();
         if (relatedNode != null && relatedNode.getNodeName().equalsIgnoreCase("INPUT")) {
            lastNodeInputValue = relatedNode.getNodeValue();
         }
      }
   }

   /**
    * Only ACTIVATED events navigate, so hovering a link (ENTERED or EXITED) does nothing. The
    * address is set with a tab-button rebuild and then loaded.
    */
   public void hyperlinkUpdate(HyperlinkEvent e) {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
         URL gotoUrl = e.getURL();
         String sGoto = gotoUrl.toString();
         setUrl(sGoto, true);
         loadURL(sGoto);
      }
   }

    /**
     * The panel uses CardLayout so that createBrowserComps can add the canvas as a named card.
     * setAppData must receive the native binary directory before newBrowserControl is called. A
     * failure is only printed.
     */
    void initBrowser() {
      // init browser stuff
      browserpanel = new JPanel();
      browserpanel.setLayout(new CardLayout());
      try {
         BrowserControlFactory.setAppData(mozbin);
         browserControl = BrowserControlFactory.newBrowserControl();
         browserCanvas = (BrowserControlCanvas)browserControl.queryInterface(
         "webclient.BrowserControlCanvas");
      }
      catch (Exception e) {
         System.err.println("Can't create BrowserControl: " +
         e.getMessage());
      }
      browserpanel.setBorder(WebTopUtil.linedbevel);
      browserCanvas.setBackground(Color.white);
      browserpanel.setOpaque(true);
      browserpanel.setBackground(Color.white);
      // end init browser stuff
   }

    /**
     * Driven by the check-box menu items' labels. Deselecting hides the matching bar and selecting
     * shows it, except "Full View", where deselecting returns to the normal view.
     */
    public void itemStateChanged(ItemEvent evt) {
      String source = evt.getItem().toString();
      if (evt.getStateChange() != ItemEvent.SELECTED) {
         if (source.equalsIgnoreCase("Toolbar")) {
            setToolbarVisible(false);
         } else if (source.equalsIgnoreCase("Addressbar")) {
            urlpanel.setVisible(false);
         } else if (source.equalsIgnoreCase("HyperView/Groups")) {
            if (tabbuttonpanel != null) {
               tabbuttonpanel.setVisible(false);
            }
         } else if (source.equalsIgnoreCase("Full View")) {
            doNormalView();
         }
      } else { //selected
         if (source.equalsIgnoreCase("Toolbar")) {
            setToolbarVisible(true);
         } else if (source.equalsIgnoreCase("Addressbar")) {
            urlpanel.setVisible(true);
         } else if (source.equalsIgnoreCase("HyperView/Groups")) {
            if (tabbuttonpanel != null) {
               tabbuttonpanel.setVisible(true);
            }
         } else if (source.equalsIgnoreCase("Full View")) {
            doFullView();
         }
      }
    }

   /**
    * Enter loads the address-field text, rebuilding the buttons. Key events from the browser
    * canvas also re-register the DOM listeners on the current document.
    */
   public void keyPressed(KeyEvent e) {
      Object source = e.getSource();
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
         setUrl(getUrl(), true);
         loadURL(getUrl());
      }
      if (source instanceof BrowserControlCanvas) {
         currentDocument = currentPage.getDOM();
         if (currentDocument != null) {
            setDocument(currentDocument);
         }         
      }
   }

   public void keyReleased(KeyEvent e) {}

   public void keyTyped(KeyEvent e) {}

   public void loadURL(String url) {
      if (b_browsercreated && checkUrl(url)) {
         try {
            while (navigation == null) {
               try {
                  Thread.sleep(100);
               }
               catch (InterruptedException ie) {
               }
            }
            if (!startJavaWebStart(url)) {
                   if (navigation != null) {
                      // first check if is http:// url
                   if (url.startsWith("http://")) {
                      statusbarpanel.setStatus("Loading.. " + url);
                      // May come back as "Error", or as a search URL when the host could not be
                      // resolved.
                      url = checkConnection(url); // simple connect test
                      if(url.equalsIgnoreCase("Error")) {
                         String msg1 = "Error connecting..";
                         MsgDialog msgDlg = new MsgDialog(new Frame(), msg1, true);
                         msgDlg.setLocation(WebTopUtil.getScreenHeight()/2, WebTopUtil.getScreenWidth()/2);
                         msgDlg.MsgArea1.setText(msg1);
                         msgDlg.MsgArea2.setText("Internet Connection not available or incorrect url.  Please check settings and url");
                         msgDlg.show();
                         statusbarpanel.setStatus(msg1);
                         return;
                      }
                      showBrowserComps();
                      navigation.loadURL(url);
                      // The status shows the address-field text, which can differ from url when
                      // checkConnection redirected to a search.
                      statusbarpanel.setStatus("Done loading.. " + getUrl());
                      b_loadedUrl = true;
                   }
                   else if(url.indexOf("://") == -1) {
                     statusbarpanel.setStatus("Redirecting...Could not find " + url);
                     url = "http://partner.ah-ha.com/PARTNER_ID.aspx?CID=PARTNER_ID&Q=" + URLEncoder.encode(url, "UTF-8");
                     showBrowserComps();
                     navigation.loadURL(url);
                     statusbarpanel.setStatus("Done loading.. " + getUrl());
                     b_loadedUrl = true;
                     return;
                   }
                   else if (!url.startsWith("go://")) {
                     // Other schemes (https://, ftp://, file://) go to the browser as they are; a
                     // Group left unresolved by makeBtns loads nothing.
                     showBrowserComps();
                     navigation.loadURL(url);
                     statusbarpanel.setStatus("Done loading.. " + getUrl());
                     b_loadedUrl = true;
                   }
                }
            }
         }
         catch (Exception e) {
            System.err.println("Error: WebTopFrame.loadURL(" + url + "):" + e);
         }
      }
   }

  /**
     * Usage: java WebTopFrame <path> [url]
     * <path> is the absolute path to the native browser bin directory.
     */
    public static void main(String[] arg) {
      // The first argument is required and the URL is optional. With exactly one argument the URL
      // is null, so nothing loads at start, and with three or more arguments the URL is also
      // ignored.
      if (arg.length < 1) {
         WebTopFrame.printUsage();
         System.exit(-1);
      }
      
      String url = (arg.length == 2 ? arg[1] : null);
      String binDir = arg[0];
	  new WebTopFrame("Browser G!", url, binDir);
     }

    public void makeBtns() {
      if(getUrl().indexOf("go://") != -1)
        {
           makeBtns(UrlProcessor.ParseUrl(getUrl(),"go://"), true, true);    
        } 
      else if (getUrl().indexOf("http://") != -1)
        {
           makeBtns(UrlProcessor.ParseUrl(getUrl()), false, true);
        }
   }   

   /**
    * Example: Groups "coupons" with b_group true reads "./resources/groups/coupons.tbk", and with
    * b_group false it reads "./resources/tabs/coupons.tbk". The old tab bar is removed first, and
    * a new one is added only when the file has entries. Each button's action command is its URL,
    * so a click falls through to actionPerformed's URL branch.
    */
   public void makeBtns(String Groups, boolean b_group, boolean b_navigate) {

      String url = null;
      String tooltip = null;
      String title = null;
      String sFilename = null;
      try {
         sFilename = Groups + ".tbk";
         tp = new TabProcessor();
         try {
            if (!b_group) {
               tp.ReadTabFile("./resources/tabs/" + sFilename);
               statusbarpanel.setStatus("Setting up Hyperview...");
            } else {
               tp.ReadTabFile("./resources/groups/" + sFilename);
               statusbarpanel.setStatus("Setting up Groups...");
            }
            int iTabTotal = tp.cnt;
             if (tabbuttonpanel != null) {
                tabbuttonpanel.setVisible(false);
		tabpanel.remove(tabbuttonpanel);
                tabbuttonpanel.removeAll();
                tabbuttonpanel = null;
            }
            if(iTabTotal >  0) {
               tabbuttonpanel = new JPanel();
               tabbuttonpanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
               tabbuttonpanel.setVisible(true);
               tabbuttonpanel.revalidate();
               tabpanel.add(tabbuttonpanel,BorderLayout.NORTH);
            }
            // Entries are numbered from 1 to cnt, and setTabArrayLines selects an entry before the
            // getters read it.
            for (int i=1;i<=iTabTotal;i++) {
               tp.setTabArrayLines(i);
               title = tp.getTitle();
               url = tp.getUrl();
               // For a group opened with b_navigate, the first entry's URL replaces the address.
               // Passing false keeps setUrl from calling makeBtns again while the buttons are
               // being built.
               if(b_group && (i==1) && b_navigate) {     //get the first url in group to refresh the browser
                   setUrl(url, false);
               }
               tooltip = tp.getTooltip();
               // tabbuttonpanel
               TabButton tabButton = new TabButton(i, title, url);
               tabButton.setMargin(WebTopUtil.ins);
               tabButton.setSize(30,20); //height of graphic
               tabButton.setIcon(new ImageIcon(
               getClass().getResource("resources/images/common/WebStart.gif"),
               title));
               tabButton.setToolTipText(tooltip);
               tabButton.setForeground(Color.black);
               tabButton.setMargin(new Insets(2,2,2,2));
               tabButton.setAlignmentX(Component.LEFT_ALIGNMENT);
               tabButton.setActionCommand(url);
               tabButton.addActionListener(this);
               tabbuttonpanel.add(tabButton);
            }
         } catch (FileNotFoundException e) {
             // A missing tab file is reported in the status bar, and any existing tab bar is
             // removed so that stale buttons do not remain.
             if (b_group) {
                 statusbarpanel.setStatus("No Groups found");
             }
             else {
                 statusbarpanel.setStatus("No Hyperviews found");
             }
             if (tabbuttonpanel != null) {
                 tabbuttonpanel.setVisible(false);
		         tabpanel.remove(tabbuttonpanel);
                 tabbuttonpanel.removeAll();
                 tabbuttonpanel = null;
                 tabpanel.revalidate();
                 browserpanel.revalidate();
            }
         }
      } catch (Exception e) {
            System.err.println("WebTopFrame.makeBtns(): Exception" + e);
      } finally {
            // url is still null here when no entry was read or when reading failed, and then the
            // status reports that nothing was found.
            if(url == null)
            {
               url=getUrl();
               title=getUrl();
               tooltip=getUrl();
               if (b_group) {
                   statusbarpanel.setStatus("No Groups found");
               }
               else {
                   statusbarpanel.setStatus("No Hyperviews found");
               }
            }
      }
   }

   /**
    * tabpanel receives the web top at NORTH through showWebTop. The flag panel is created first so
    * that it can be the split pane's left side, with tabpanel on the right, a 208-pixel divider
    * and a 100 by 50 minimum size.
    */
   public void makePanels() {
      tabpanel = new JPanel();

      tabpanel.setLayout(new BorderLayout(0,0));
      tabpanel.setOpaque(true);
      tabpanel.setBackground(WebTopUtil.backcolor);

      CenterPanel.setOpaque(true);
      CenterPanel.setBackground(WebTopUtil.backcolor);

      CenterPanel.add(tabtoppanel, BorderLayout.CENTER);

      showWebTop();
      tabtoppanel.setLayout(new BorderLayout(0,0));
        addFlagPanel();
        //making SplitPane to include FlagPanel and Browswerpanel
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, flagPanel, tabpanel);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(208);

        Dimension minimumSize = new Dimension(100, 50);
        tabpanel.setMinimumSize(minimumSize);

        tabtoppanel.add(splitPane, BorderLayout.CENTER);
   }

   /**
    * The click point is converted to screen coordinates so that the favourites popup frame appears
    * where the user clicked. Clicks on the canvas re-register the DOM listeners.
    */
   public void mouseClicked(java.awt.event.MouseEvent e) {
       Object source = e.getSource();
      Point p = e.getPoint();

      SwingUtilities.convertPointToScreen(p, e.getComponent());
      int x_coord = (int) p.getX();
      int y_coord = (int) p.getY();
      
      if (source instanceof BrowserControlCanvas) {
         currentDocument = currentPage.getDOM();
         if (currentDocument != null) {
            setDocument(currentDocument);
         }     
      }
      else if(source.equals(urlpanel.FavAppBtn)) {
        FavPopupFrame fpopup = new FavPopupFrame(this, "FavApps");
        fpopup.setLocation(x_coord, y_coord);
        fpopup.show();
      }
       else if(source.equals( urlpanel.FavLinkBtn)) {
        FavPopupFrame fpopup = new FavPopupFrame(this, "FavLinks");
        fpopup.setLocation(x_coord, y_coord);
        fpopup.show();
       }
   }

   /**
    * For browser mouse events over a link, the href is made absolute, written back into the event
    * properties and shown in the status bar.
    */
   public void mouseEntered(java.awt.event.MouseEvent e) {
      if (e instanceof WCMouseEvent) {
         WCMouseEvent wcMouseEvent = (WCMouseEvent) e;
         Properties eventProps = 
            (Properties)wcMouseEvent.getWebclientEvent().getEventData();
         if (eventProps == null) {
            return;
         }
         String href = eventProps.getProperty("href");
         if (href != null) {
            href = getHref(href);
            eventProps.setProperty("href", href);
            statusbarpanel.setStatus(href);
         }
      }
   }

   public void mouseExited(java.awt.event.MouseEvent e) {
	  if (e instanceof WCMouseEvent) {
         statusbarpanel.resetStatus();
         getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
   }

   /**
    * hrefString becomes the link under the pointer, or the current address when there is none;
    * "Open url in" and "Download to PC" use it later. The popup is checked on both press and
    * release because AWT platforms differ in which event is the popup trigger.
    */
   public void mousePressed(java.awt.event.MouseEvent e) {
       currentDocument = currentPage.getDOM();
       if (currentDocument != null) {
          setDocument(currentDocument);
       }     
      if (e instanceof WCMouseEvent) {
         
         WCMouseEvent wcMouseEvent = (WCMouseEvent) e;
         Properties eventProps = 
            (Properties)wcMouseEvent.getWebclientEvent().getEventData();
         hrefString = getUrl();
         String href = eventProps.getProperty("href");
         if (href != null) {
                 hrefString = getHref(href);
                 eventProps.setProperty("href", hrefString);
         }
         if (e.isPopupTrigger()) {
            popup.show(browserCanvas, e.getX(), e.getY());
         }

         b_BrowserDrag = true;
         getContentPane().setCursor(DragSource.DefaultMoveDrop);
      }
   }

   public void mouseReleased(java.awt.event.MouseEvent e) {
      if (e instanceof WCMouseEvent) {
         if (e.isPopupTrigger()) {
            popup.show(browserCanvas, e.getX(), e.getY());
         }
         b_BrowserDrag = false;
         getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
   }

   /**
    * Creates the history panel on first use and adds the current address as a child entry.
    */
   private void populateHistoryPanel() {
       if (historyPanel == null) {
           historyPanel = new HistoryPanel(this);
       }
       if (historyPanel != null) {
           historyPanel.setChild(getUrl());
       }
   }

   /**
    * Runs when a load completes. It shows the browser, hides the stealth bar, sets Back and
    * Forward from the history and rewrites the field, rebuilding the tab buttons only when
    * b_setHyperview was set. Resetting i_setUrl lets the next load's first start event update the
    * field again.
    */
   public void postUrlLoadEvent() {
      setVisible(true);
      showBrowserComps();
      if (webtopbar != null) {
        if (webtopbar.isVisible()) {
            webtopbar.setVisible(false);
        }   
      }
      toolbarpanel.BackBtn.setEnabled(history.canBack());
      toolbarpanel.FrwdBtn.setEnabled(history.canForward());

      toolbarpanel.PrevSiteBtn.setEnabled(false);
      toolbarpanel.NextSiteBtn.setEnabled(false);
        populateHistoryPanel();

      if (b_setHyperview) {
        setUrl(getUrl(),true);
      } else {
         setUrl(getUrl(),false);
      }
        
      b_setHyperview = false;
      i_setUrl = 0;
      if(splashscreen != null) {
         splashscreen.dispose();
      }
   }

   /**
    * Example: three start events before a completion set the field once, from the first event, and
    * leave i_setUrl at 3 until postUrlLoadEvent resets it.
    */
   public void preUrlLoadEvent(String loadedURL) {
      toolbarpanel.StopBtn.setEnabled(true);
      toolbarpanel.ReloadBtn.setEnabled(true);
      statusbarpanel.setStatus("Loading.. " + loadedURL);
         ++i_setUrl;
         if(i_setUrl == 1) {
            setUrl(loadedURL,false);
         }
      toolbarpanel.BackBtn.setEnabled(history.canBack());
      toolbarpanel.FrwdBtn.setEnabled(history.canForward());

      toolbarpanel.PrevSiteBtn.setEnabled(false);
      toolbarpanel.NextSiteBtn.setEnabled(false);
   }

   /**
    * Receives the callback registered in createBrowserComps and returns 0 without acting.
    */
   public int prefChanged(String prefName, Object closure) {
      return 0;
   }

    /**
     * Prints the usage to STDOUT.
     */
    public static void printUsage() {
      System.out.println("usage: java WebTopFrame <path> [url]");
      System.out.println("       <path> is the absolute path to the native browser bin directory, ");
      System.out.println("       including the bin.");
    }

   /**
    * A null fillThis returns false. The dialog is built once, using the first title, or a default
    * title when that one is empty. Later calls update only fillThis and the text. Because the
    * dialog is modal, setVisible blocks until it closes, and wasOk then gives the result.
    */
   public boolean promptUsernameAndPassword(String dialogTitle,
      String text, String passwordRealm, int savePassword, Properties fillThis) {
      if(fillThis == null) {
         return false;
      }
      if (passDialog == null) {
         if(dialogTitle.equals(nullString)) {
            dialogTitle = "Basic Authentication Test";
         }
         passDialog = new PasswordDialog(this,
         this, dialogTitle, text, passwordRealm, 20, true, fillThis);

         if (passDialog == null) {
            return false;
         }
         passDialog.setModal(true);
      }
      passDialog.fillThis = fillThis;
      passDialog.textLabel.setText(text);
      passDialog.pack();
      passDialog.setVisible(true);
      return passDialog.wasOk();
   }

   /**
    * Rebuilds the frame layout from the current address-field text.
    */
   public void propertyChange(PropertyChangeEvent e) {
      createBrowserFrame();
   }

   public void removePropertyChangeListener(PropertyChangeListener l) {
      changes.removePropertyChangeListener(l);
   }
   

    /**
     * Repeats the constructor's post-creation setup on each pass. It exits only when
     * b_browsercreated becomes true or browserCompThread stops referring to this thread.
     */
    public void run()
    {
        Thread myThread = Thread.currentThread();
        while (!b_browsercreated && browserCompThread == myThread)
        {
            setVisible(true);      
            repaint();
            tabtoppanel.createNewNotesFrame();
            add(menuhelper.createBrowserPopupMenu());
            dm = DownloadManager.getInstance();
            dm.setVisible(false);
            menuhelper.createSubMenuBar(menuBar.getMenu(4));
        }
    }

   /**
    * Keeps the menu's check item in step with the bar.
    */
   public void setAddressbarVisible(boolean b_state) {
      urlpanel.setVisible(b_state);
      menuhelper.setAddressbarItemState(b_state);
   }

   /**
    * A null document is ignored. The "mousedown" listener is removed from the previous document
    * and click, keypress and mousedown listeners are added to the new one. Callers such as
    * mouseClicked assign currentDocument before calling, so the removal applies to the same
    * document that is then registered again.
    */
   public void setDocument(Document newDocument) {

      if (newDocument == null) {
         return;
      }

      EventTarget eventTarget = null;
      //If there is an old document register against, unregister against it.
      if ((currentDocument != null) && (currentDocument instanceof EventTarget)) {
         eventTarget = (EventTarget) currentDocument;
         eventTarget.removeEventListener("mousedown", this, false);
      }

      currentDocument = newDocument;

      if (currentDocument instanceof EventTarget) {
         eventTarget = (EventTarget) currentDocument;
         eventTarget.addEventListener("click", this, false);
         eventTarget.addEventListener("keypress", this, false);
         eventTarget.addEventListener("mousedown", this, false);

      }
   }

   public void setFullViewItemVisible(boolean b_state) {
      menuhelper.setFullViewItemState(b_state);
   }

   /**
    * Also sets b_setHyperview, so while the tab bar is hidden, loads do not rebuild it.
    */
   public void setHyperView_GroupsVisible(boolean b_state) {
      if (tabbuttonpanel != null) {
        tabbuttonpanel.setVisible(b_state);
      }
      b_setHyperview = b_state;
      menuhelper.setHyperView_GroupsItemState(b_state);
   }

   private void setNorthSouthVisible(boolean b_state) {
      NorthPanel.setVisible(b_state);
      SouthPanel.setVisible(b_state);
   }

    /**
     * Changes only the side panel that is on screen, checking the flag panel first. If neither is
     * showing, nothing changes.
     */
    public void setSidePanelVisible(boolean b_state){
         if ( (flagPanel  != null)  &&  (flagPanel.isShowing()) )
	 {
            flagPanel.setVisible(b_state);
         }
	 else if( (historyPanel != null)  &&  (historyPanel.isShowing()) )
	 {
		 historyPanel.setVisible(b_state);
         }
    }

   /**
    * Hiding the "toolbar" hides the whole North panel, including the spinner, and the South panel
    * with the status bar.
    */
   public void setToolbarVisible(boolean b_state) {
      setNorthSouthVisible(b_state);
      menuhelper.setToolbarItemState(b_state);
   }

    /**
     * Does nothing until a browser exists. An empty url only resets the title to productName.
     * Otherwise the field, the shared WebTopUtil.currentUrl and the title ("<product> : <url>")
     * are updated, and with b_makeBtns true the tab buttons are rebuilt.
     */
    public void setUrl(String url, boolean b_makeBtns) {
        if(b_browsercreated) {
              if (checkUrl(url)) {
                 currentUrl = url;
                 urlpanel.tUrlField.setText(currentUrl);
                 WebTopUtil.currentUrl = currentUrl;
                 setTitle(productName + " : " + currentUrl);
                 if (b_makeBtns) {
                    makeBtns();
                 }
                 tabpanel.revalidate();
                 browserpanel.revalidate();
              } else {
                 setTitle(productName);
              }
        }
    }

    /**
     * Hides the web top. If the browser is not on screen, it also hides the notes manager and
     * gives the browser the tab panel's center again.
     */
    void showBrowserComps() {
       if ((webtoppanel != null) && (webtoppanel.isShowing())) {
	  webtoppanel.setVisible(false);
       }
       if ((browserpanel != null) && (!browserpanel.isShowing())) {
          if (notesmanagerpanel != null) {
             notesmanagerpanel.setVisible(false);
          }
          // The Notes Manager took the center; the browser gets it back without leaving the panel.
          ((BorderLayout) tabpanel.getLayout()).addLayoutComponent(browserpanel, BorderLayout.CENTER);
	  tabpanel.setVisible(true);
	  browserpanel.setVisible(true);
	  browserCanvas.setVisible(true);
          if (tabbuttonpanel != null) {
	     tabbuttonpanel.setVisible(true);
          }
       }
    }

    /**
     * Hides the browser and tab bar, and removes the web top from tabpanel (showWebTop adds it
     * back). The notes panel is created once, with the title reset, and is added at the center on
     * every call.
     */
    void showNotesManager() {
        if ((browserpanel != null)) {
            if (tabbuttonpanel != null) {
	      tabbuttonpanel.setVisible(false);
            }
	    browserpanel.setVisible(false);
	}
	if (webtoppanel != null && webtoppanel.isShowing()) {
	   webtoppanel.setVisible(false);
	   tabpanel.remove(webtoppanel);
	}
	if (notesmanagerpanel == null) {
          notesmanagerpanel = new NotesManagerPanel(this);
          setUrl(null,false);
        }
        // Shown and given the center on each opening; the browser and web top hide it again.
        notesmanagerpanel.setVisible(true);
        tabpanel.add(notesmanagerpanel, BorderLayout.CENTER);
        notesmanagerpanel.revalidate();
	tabpanel.setVisible(true);
        tabpanel.revalidate();
        tabtoppanel.revalidate();
	browserpanel.setVisible(false);
    }

   /**
    * The web top is created once at NORTH and added again if showNotesManager removed it. The
    * notes manager, the tab bar and the browser are all hidden.
    */
   void showWebTop() {
      if (webtoppanel == null) {
          webtoppanel = new WebTopPanel(this);
          setUrl(null, false);
          tabpanel.add(webtoppanel, BorderLayout.NORTH);
      }
      if (webtoppanel.getParent() == null) {
          // showNotesManager took it out of the tab panel.
          tabpanel.add(webtoppanel, BorderLayout.NORTH);
      }
      if (notesmanagerpanel != null) {
          notesmanagerpanel.setVisible(false);
      }
      if ((browserpanel != null)) {
         if (tabbuttonpanel != null) {
            tabbuttonpanel.setVisible(false);
         }
	 browserpanel.setVisible(false);
      }
      if ((webtoppanel != null) && (!webtoppanel.isShowing())) {
	     tabpanel.setVisible(true);
	     webtoppanel.setVisible(true);
	     browserpanel.setVisible(false);
      }
   }

    /**
     * Starts the run() thread only once, and later calls do nothing while browserCompThread is
     * set.
     */
    public void start()
    {
        if (browserCompThread == null)
        {
            browserCompThread = new Thread(this, "createBrowserComps");
            browserCompThread.start();
        }
    }

    /**
     * The assignment inside the condition records whether UrlProcessor finds a jnlp file type. In
     * that case "javaws <url>" is started as an external process. True is returned even when the
     * launch fails, so loadURL never navigates to such a URL.
     */
    public boolean startJavaWebStart(String url) {
        boolean b_javaWebStart = false;
        if (b_javaWebStart = UrlProcessor.UrlContainsFileType(url, "jnlp")) {
            try {
                new ProcessBuilder("javaws", url).start();
            } catch (IOException e) {
                System.err.println("Error: Couldn't find Java(TM) WebStart");
            }
        }
        return b_javaWebStart;
    }

   public void startProgressAnimButton() {
      animlabel.startSpinning();
   }

   public void stopNavigation() {
      navigation.stop();
      statusbarpanel.setStatus("Stopped loading.." + getUrl());
   }

    /**
     * Resetting the tick to 0 returns the animation to its first frame.
     */
    public void stopProgressAnimButton() {
          animlabel.stopSpinning();
          animlabel.setCurrentTick(0);
    }

   /**
    * The switch to the browser happens only after some frame has completed a load call, since
    * b_loadedUrl is static. If neither panel is visible, nothing happens.
    */
   void toggleWebTop() {
      if ((webtoppanel.isVisible()) && b_loadedUrl) {
          showBrowserComps();
      } else if (browserpanel.isVisible()) {
          showWebTop();
      }
   }

    /**
     * A null fillThis returns false. Otherwise the editfield1Value, editfield2Value and
     * checkboxState keys are preset in fillThis, and the modal dialog is built once and then
     * reused. The method returns true whichever button the user chooses.
     */
    public boolean universalDialog(String titleMessage, String dialogTitle,
                                   String text, String checkboxMsg,
                                   String button0Text, String button1Text,
                                   String button2Text, String button3Text,
                                   String editfield1Msg, String editfield2Msg,
                                   int numButtons, int numEditfields,
                                   boolean editfield1Password, Properties fillThis) {
        if(fillThis == null) {
            return false;
        }
        fillThis.put("editfield1Value", "edit1");
        fillThis.put("editfield2Value", "edit2");
        fillThis.put("checkboxState", "true");

        if(uniDialog == null) {
            if(dialogTitle.equals(nullString)) {
                dialogTitle = "Universal Dialog";
            }
            uniDialog = new UniversalDialog(this, this, dialogTitle);
            if(uniDialog == null) {
                return false;
            }
            uniDialog.setModal(true);
        }
        uniDialog.setParms(titleMessage, dialogTitle, text, checkboxMsg,
        button0Text, button1Text, button2Text, editfield1Msg, editfield2Msg,
        numButtons, numEditfields, editfield1Password, fillThis);
        uniDialog.setVisible(true);
        return true;
    }

    /**
     * Expects commands of the form "<index> <label>". For example, "3 Page" sets the history index
     * to 3. A command without a space is ignored, and a non-numeric prefix throws
     * NumberFormatException.
     */
    class HistoryActionListener implements ActionListener {
         public void actionPerformed(ActionEvent event) {
            String command = event.getActionCommand();
            if (command == null) {
               return;
            }
            int space = command.indexOf(' ');
            if (space == -1) {
               return;
            }
            history.setCurrentHistoryIndex(Integer.parseInt(command.substring(0, space)));
         }
    }
}
