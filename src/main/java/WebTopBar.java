/*
 * An undecorated window near the bottom of the screen that holds a StatusbarPanel and can be
 * dragged with the mouse. A mouse press records where the pointer sits relative to the window's
 * origin. Each drag then moves the window so that this offset stays the same. The constructor
 * builds the panel, places the window and shows it at once.
 */
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class WebTopBar extends JWindow {


	StatusbarPanel stealthViewStatusbarPanel;
	/**
	 * The press handler writes these offsets and the drag handler reads them, so a drag relies on
	 * a prior press having set them.
	 */
	int nOffsetX = 0;
	int nOffsetY = 0;
	int defaultwidth = WebTopUtil.getScreenWidth();
	int defaultheight = 60;
	WebTopFrame parent;
  
  public WebTopBar(WebTopFrame parent){
    super(parent);
    this.parent = parent;
    getContentPane().setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
    JPanel jp  = new JPanel(true);
    getContentPane().add(jp);
    jp.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
    stealthViewStatusbarPanel = new StatusbarPanel(this.parent);
	stealthViewStatusbarPanel.favbarPanel.setFavAppsVisible();
    stealthViewStatusbarPanel.ToggleBtn.setIcon(new ImageIcon("resources/images/common/TopArrow.gif"));
    jp.add(stealthViewStatusbarPanel);
    jp.setBorder(WebTopUtil.boxborder);
    // The window sits 94 px above the screen bottom and is 10 px larger than the panel in each
    // direction. For example, a screen 768 px high puts its top at y 674.
    setBounds(0,WebTopUtil.getScreenHeight()-94,defaultwidth+10,defaultheight+10);
    jp.setBounds(0,0,defaultwidth,defaultheight);
    this.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
              Point p = e.getPoint();
              // Screen coordinates are used because the window moves under the pointer, and
              // component-relative points would shift with every move.
              SwingUtilities.convertPointToScreen(p, e.getComponent());
              int x_coord = (int) p.getX();
              int y_coord = (int) p.getY();
              // The press position within the window is kept for the drag handler.
              nOffsetX = x_coord - getX();
              nOffsetY = y_coord - getY();
            }
          });
    this.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
              Point p = e.getPoint();
              SwingUtilities.convertPointToScreen(p, e.getComponent());
              int x_coord = (int) p.getX();
              int y_coord = (int) p.getY();
              // Example: a press at screen (110, 700) with the window at (0, 674) stores offsets
              // (110, 26). A drag to (210, 650) then puts the window at (100, 624).
              setLocation(x_coord - nOffsetX,
                          y_coord - nOffsetY);
            }
          });
    toFront();
    setVisible(true);
  }

  public StatusbarPanel getStatusbar(){
    return stealthViewStatusbarPanel;
  }

}
