/*
 * Builds two toolbars, one of application buttons and one of web-link buttons, and adds them to
 * this panel hidden; setFavAppsVisible and setFavLinksVisible show one and hide the other. Each
 * add method first configures its buttons through the setButtonLF overloads and, if asked, loads
 * icons from fixed resource paths. It then registers each button with addBtntoBar, which counts it
 * and routes its clicks to the parent frame. Finally it adds text labels if asked and sizes the
 * bar from the count. Each button's name doubles as its action command unless an Action overload
 * replaces it.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * <p>FavbarPanel holds the favourite applications and favourite links toolbars. </p>
 */

//constructs and manages toolbars for applications and websites

public class FavbarPanel extends JPanel
{

  /**
   * Receives the action events of every button added through addBtntoBar.
   */
  WebTopFrame parent;
  /**
   * Raised by every addBtntoBar call that targets any bar other than favappbar, and never lowered;
   * addFavLinks derives the bar width from it.
   */
  int favlinksCount = 0;
  /**
   * Raised by every addBtntoBar call that targets favappbar, and never lowered; addFavApps derives
   * the bar width from it.
   */
  int favappsCount = 0;
  JToolBar favlinkbar = new JToolBar();
  JToolBar favappbar = new JToolBar();
  JButton HomeBtn = new JButton();
  JButton WebMailBtn = new JButton();
  JButton MusicBtn = new JButton();
  JButton SearchBtn = new JButton();
  JButton MsgBtn = new JButton();
  JButton FileShareBtn = new JButton();
  JButton NewsBtn = new JButton();
  JButton MapsBtn = new JButton();
  JButton GamesBtn = new JButton();
  JButton GreetingsBtn = new JButton();
  JButton BankBtn = new JButton();
  JButton FinanceBtn = new JButton();
  JButton CCardBtn = new JButton();
  JButton MusicAppBtn = new JButton();
  JButton MailAppBtn = new JButton();
  JButton MsgAppBtn = new JButton();
  JButton FileShareAppBtn = new JButton();
  JButton GamesAppBtn = new JButton();
  JButton NotesAppBtn = new JButton();
  JButton ScrapBookAppBtn = new JButton();
  JButton CalcAppBtn = new JButton();

  /**
   * A left-aligned FlowLayout with zero gaps keeps the visible bar at the top left with no
   * padding.
   */
  private FavbarPanel()
  {
    setAlignmentY(Component.TOP_ALIGNMENT);
    setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
  }

  public FavbarPanel(WebTopFrame parent)
  {
    this();
    this.parent = parent;
  }

  /**
   * The target is told apart by comparing it with favappbar, so any other toolbar is counted as a
   * link.
   */
  public void addBtntoBar(JToolBar jt, JButton jb, String tooltip)
  {
    if (jt.equals(favappbar))
    {
      favappsCount++;
    }
    else
    {
      favlinksCount++;
    }
    jb.setToolTipText(tooltip);
    jb.addActionListener(parent);
    jt.add(jb);
  }

  public void addFavApps(boolean b_toolbartextenabled, boolean b_toolbarimgenabled)
  {

    // The false flag gives no white background; the two-argument calls below have the same effect.
    // The names set here become the action commands and any text labels.
    setButtonLF(MailAppBtn, "MailApp", false);
    setButtonLF(MusicAppBtn, "MusicApp", false);
    setButtonLF(MsgAppBtn, "ChatApp", false);
    setButtonLF(FileShareAppBtn, "ShareApp", false);
    setButtonLF(GamesAppBtn, "GamesApp", false);
    setButtonLF(NotesAppBtn, "New Notes");
    setButtonLF(ScrapBookAppBtn, "Scrapbook");
    setButtonLF(CalcAppBtn, "Calculator");

    // The mail and music app buttons reuse the link bar's WebMail and Music images, and the
    // add-ons load from a separate addon directory.
    if (b_toolbarimgenabled)
    {
      MusicAppBtn.setIcon(new ImageIcon("resources/images/fav/MusicBtn.gif"));
      MailAppBtn.setIcon(new
                         ImageIcon("resources/images/fav/WebMailBtn.gif"));
      MsgAppBtn.setIcon(new
                        ImageIcon("resources/images/fav/MsgBtn.gif"));
      FileShareAppBtn.setIcon(new
                              ImageIcon("resources/images/fav/FileShareBtn.gif"));
      GamesAppBtn.setIcon(new
                          ImageIcon("resources/images/fav/GamesBtn.gif"));
      NotesAppBtn.setIcon(new
                          ImageIcon("resources/images/addon/NotesBtn.gif"));
      ScrapBookAppBtn.setIcon(new
                              ImageIcon("resources/images/addon/ScrapBookBtn.gif"));
      CalcAppBtn.setIcon(new
                         ImageIcon("resources/images/addon/CalcBtn.gif"));

    }

    // The order of these calls fixes the left-to-right order of the buttons on the bar.
    addBtntoBar(favappbar, MailAppBtn, "Click to start your favorite Mail sotware");
    addBtntoBar(favappbar, MusicAppBtn, "Click to start your favorite Music sotware");
    addBtntoBar(favappbar, MsgAppBtn, "Click to start your favorite Messaging sotware");
    addBtntoBar(favappbar, FileShareAppBtn, "Click to start your favorite File Sharing sotware");
    addBtntoBar(favappbar, GamesAppBtn, "Click to start your favorite Games sotware");

    //ADDING ADDONS
    addBtntoBar(favappbar, NotesAppBtn, "Click to store a Note");

    addBtntoBar(favappbar, ScrapBookAppBtn, "Click to open Scrapbook");

    addBtntoBar(favappbar, CalcAppBtn, "Click to start calculator");

    // With text enabled, each button also shows its name under its icon.
    for (Component c : favappbar.getComponents())
      if (b_toolbartextenabled) setButtonLF(true, (JButton) c, c.getName());
    // Adds the bar to this panel, still hidden.
    setBarLF(favappbar);
    // 33 px per button, so the 8 buttons give 264x40; FavPopupFrame reads this size to size its
    // window.
    int width = favappsCount * 33;
    favappbar.setSize(width,
                      40);

  }

  public void addFavLinks(boolean b_toolbartextenabled, boolean b_toolbarimgenabled)
  {

    // The true flag paints every link button with a white background.
    setButtonLF(HomeBtn, "Home", true);
    setButtonLF(WebMailBtn, "WebMail", true);
    setButtonLF(MusicBtn, "Music", true);
    setButtonLF(SearchBtn, "Search", true);
    setButtonLF(NewsBtn, "News", true);
    setButtonLF(MapsBtn, "Map", true);
    setButtonLF(GamesBtn, "Games", true);
    setButtonLF(GreetingsBtn, "Greetings", true);
    setButtonLF(FinanceBtn, "Finance", true);
    setButtonLF(BankBtn, "Bank", true);
    setButtonLF(CCardBtn, "CreditCard", true);

    if (b_toolbarimgenabled)
    {
      HomeBtn.setIcon(new
                      ImageIcon("resources/images/fav/HomeBtn.gif"));
      MusicBtn.setIcon(new
                       ImageIcon("resources/images/fav/MusicBtn.gif"));
      WebMailBtn.setIcon(new
                         ImageIcon("resources/images/fav/WebMailBtn.gif"));
      SearchBtn.setIcon(new
                        ImageIcon("resources/images/fav/SearchBtn.gif"));
      NewsBtn.setIcon(new
                      ImageIcon("resources/images/fav/NewsBtn.gif"));
      MapsBtn.setIcon(new
                      ImageIcon("resources/images/fav/MapsBtn.gif"));
      GamesBtn.setIcon(new
                       ImageIcon("resources/images/fav/GamesBtn.gif"));
      GreetingsBtn.setIcon(new
                           ImageIcon("resources/images/fav/GreetingsBtn.gif"));
      FinanceBtn.setIcon(new
                         ImageIcon("resources/images/fav/FinanceBtn.gif"));
      BankBtn.setIcon(new
                      ImageIcon("resources/images/fav/BankBtn.gif"));
      CCardBtn.setIcon(new
                       ImageIcon("resources/images/fav/CCardBtn.gif"));

    }
    // The bar order (Home, Search, WebMail, ...) comes from these calls, not from the
    // configuration order above.
    addBtntoBar(favlinkbar, HomeBtn, "Click to go to your favourite Web site");
    addBtntoBar(favlinkbar, SearchBtn, "Click to go to your favourite Search page");
    addBtntoBar(favlinkbar, WebMailBtn, "Click to go to your personal WebMail page");
    addBtntoBar(favlinkbar, MusicBtn, "Click to go to your favorite Music page");
    addBtntoBar(favlinkbar, NewsBtn, "Click to go to your favourite News Site");
    addBtntoBar(favlinkbar, MapsBtn, "Click to go to your favourite Maps Site");

    addBtntoBar(favlinkbar, GamesBtn, "Click to go to your favourite Games Site");
    addBtntoBar(favlinkbar, GreetingsBtn, "Click to go to your favourite Greetings Site");

    addBtntoBar(favlinkbar, BankBtn, "Click to go to your personal Bank or Money related Site");
    addBtntoBar(favlinkbar, FinanceBtn, "Click to go to your favourite Finance Site");
    addBtntoBar(favlinkbar, CCardBtn, "Click to go to your personal Credit Card Site");

    // With text enabled, each button also shows its name under its icon.
    for (Component c : favlinkbar.getComponents())
      if (b_toolbartextenabled) setButtonLF(true, (JButton) c, c.getName());
    setBarLF(favlinkbar);
    // FavPopupFrame sets an etched border on this bar after this call, which replaces the blue
    // bevel.
    favlinkbar.setBorder(WebTopUtil.bluelinedbevel);
    // 32 px per button, so the 11 links give 352x40.
    int width = favlinksCount * 32;
    favlinkbar.setSize(width,
                       40);

  }

  /**
   * The "JToolBar.isRollover" client property asks the look and feel to draw button borders only
   * under the pointer. The bar stays hidden until a visibility method or the popup shows it.
   */
  public void setBarLF(JToolBar jt)
  {
    jt.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
    jt.setVisible(false);
    add(jt);
  }

  /**
   * Every other overload ends here, which resets the action command to Name.
   */
  public void setButtonLF(JButton jb, String Name)
  {
    jb.setName(Name);
    jb.setBorderPainted(true);
    jb.setRolloverEnabled(true);
    jb.setDefaultCapable(false);
    jb.setActionCommand(Name);

  }

  /**
   * The command is set after the base call because the base call would otherwise overwrite Action
   * with Name.
   */
  public void setButtonLF(JButton jb, String Name, String Action)
  {
    setButtonLF(jb, Name, false);
    jb.setActionCommand(Action);
  }

  /**
   * Same as the Action overload, with the website flag passed through for the background.
   */
  public void setButtonLF(JButton jb, String Name, String Action, boolean b_WebSite)
  {
    setButtonLF(jb, Name, b_WebSite);
    jb.setActionCommand(Action);
  }

  /**
   * The background is set before the base call; without the flag the button keeps its default
   * background.
   */
  public void setButtonLF(JButton jb, String Name, boolean b_WebSite)
  {
    if (b_WebSite)
    {
      jb.setBackground(Color.white);
    }
    setButtonLF(jb, Name);
  }

  /**
   * Labels are 12-point plain Dialog, placed below the icon and centred. The base call at the end
   * resets the action command to Name, which drops any command set earlier by an Action overload.
   */
  public void setButtonLF(boolean b_toolbartextenabled, JButton jb, String Name)
  {

    if (b_toolbartextenabled)
    {
      jb.setFont(new Font("Dialog", Font.PLAIN, 12));
      jb.setText(Name);
      jb.setVerticalTextPosition(SwingConstants.BOTTOM);
      jb.setHorizontalTextPosition(SwingConstants.CENTER);

    }
    setButtonLF(jb, Name);

  }

  /**
   * The panel takes the shared back colour while the application bar is shown.
   */
  public void setFavAppsVisible()
  {
    this.favappbar.setVisible(true);
    this.favlinkbar.setVisible(false);
    this.setBackground(WebTopUtil.backcolor);
  }

  /**
   * A white panel matches the white link buttons.
   */
  public void setFavLinksVisible()
  {
    this.favappbar.setVisible(false);
    this.favlinkbar.setVisible(true);
    this.setBackground(Color.white);
  }

}
