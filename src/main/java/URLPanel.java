/*
 * A fixed-size strip of browser navigation controls: a URL text field followed by two small
 * favourites arrow buttons and four 30-pixel icon buttons (go, search, shop, clear), each placed
 * by absolute pixel bounds. The no-argument constructor builds and styles everything. The
 * WebTopFrame constructor runs it first, then stores the frame and registers it as mouse listener
 * on the two arrow buttons. Buttons get action commands here, but this class attaches no action
 * listeners to them.
 */
import java.awt.Color;
import java.awt.Insets;
import java.awt.TextField;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class URLPanel extends JPanel {

        FavPopupFrame fpopup;
        protected WebTopFrame parent;

public URLPanel() {

	Insets ins = WebTopUtil.ins;
	setAlignmentY(TOP_ALIGNMENT);
	// With a null layout, the setBounds calls below alone decide where each control sits, and
	// setSize fixes the panel at 819x30.
	setLayout(null);
	setSize(819,30);

	tUrlField.setForeground(Color.black);
	tUrlField.setColumns(90);
	add(tUrlField);
	// The field spans x 0–500. Each following control starts 2 px after the previous one ends: 502
	// and 514 for the 10 px arrows, then 526, 558, 590 and 622 for the 30 px buttons, so the last
	// one ends at x 652.
	tUrlField.setBounds(0,0,500,30);

	FavLinkBtn.setActionCommand("Favourites Bar");
	FavLinkBtn.setBorderPainted(false);
        FavLinkBtn.setToolTipText("Click to start Favorites Bar for Web Sites");
	add(FavLinkBtn);
	FavLinkBtn.setBounds(502,0,10,10);

	// Both favourites buttons share the command "Favourites Bar", so a handler cannot tell them
	// apart by action command alone.
	FavAppBtn.setActionCommand("Favourites Bar");
	FavAppBtn.setBorderPainted(false);
        FavAppBtn.setToolTipText("Click to start Favorites Bar for Applications");
	add(FavAppBtn);
	FavAppBtn.setBounds(514,0,10,10);

	GoBtn.setActionCommand("Go");
	GoBtn.setBorderPainted(false);
        GoBtn.setToolTipText("Click to go to Website");
	add(GoBtn);
	GoBtn.setBounds(526,0,30,30);

	GoSearchBtn.setActionCommand("Go Search");
	GoSearchBtn.setBorderPainted(false);
        GoSearchBtn.setToolTipText("Click to Search");
	add(GoSearchBtn);
	GoSearchBtn.setBounds(558,0,30,30);

	GoShopBtn.setActionCommand("Go Shop");
	GoShopBtn.setBorderPainted(false);
        GoShopBtn.setToolTipText("Click to go Shop");
	add(GoShopBtn);
	GoShopBtn.setBounds(590,0,30,30);

	clearBtn.setBorderPainted(false);
	clearBtn.setActionCommand("Go Clear");
        clearBtn.setToolTipText("Click to clear field");
	add(clearBtn);
	clearBtn.setBounds(622,0,30,30);

	ImageIcon imgicon = new ImageIcon("resources/images/nav/GoBtn.gif");
	GoBtn.setIcon(imgicon);	
	imgicon = new ImageIcon("resources/images/nav/GoShopBtn.gif");
	GoShopBtn.setIcon(imgicon);	
	imgicon = new ImageIcon("resources/images/nav/GoSearchBtn.gif");
	GoSearchBtn.setIcon(imgicon);	

	imgicon = new ImageIcon("resources/images/nav/ClearBtn.gif");
	clearBtn.setIcon(imgicon);	

	FavLinkBtn.setIcon(new ImageIcon("resources/images/common/WhiteTopArrow.gif"));
	FavAppBtn.setIcon(new ImageIcon("resources/images/common/TopArrow.gif"));

	FavLinkBtn.setMargin(ins);
	FavAppBtn.setMargin(ins);

	GoBtn.setMargin(ins);
        GoShopBtn.setMargin(ins);
	GoSearchBtn.setMargin(ins);
	clearBtn.setMargin(ins);
    }

public URLPanel(WebTopFrame webtopframe) {
  // this() builds the whole layout before the parent is stored, so the listener registration below
  // has buttons to attach to.
  this();
  parent = webtopframe;
  // The frame passed in must implement MouseListener for these calls to compile.
  FavLinkBtn.addMouseListener(parent);
  FavAppBtn.addMouseListener(parent);
 }

 /**
  * Field initializers run before any constructor body, so the constructor can use these controls
  * even though they are declared below it.
  */
 TextField tUrlField = new TextField();
        JButton GoBtn = new JButton();
        JButton FavLinkBtn = new JButton();
        JButton FavAppBtn = new JButton();
	JButton GoShopBtn = new JButton();
	JButton GoSearchBtn = new JButton();
	JButton clearBtn = new JButton();
}
