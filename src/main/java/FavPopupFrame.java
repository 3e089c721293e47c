/*
 * Shows a borderless popup that holds one favourites toolbar, built by a FavbarPanel and chosen by
 * the favtype string, and disposes itself as soon as the pointer leaves it. Every constructor
 * except the owner one first runs the no-argument constructor, which sets the layout, a zero size,
 * the hidden state and the exit listener. The window width is taken from the chosen toolbar and
 * the height is fixed at 40. addNotify then grows the window by its insets once, and every show
 * places it at (50, 50).
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JWindow;
import javax.swing.border.Border;

/**
 * Borderless popup window showing either the favourite applications or the
 * favourite links toolbar. It closes itself when the mouse leaves it.
 */
public class FavPopupFrame extends JWindow
{

  /**
   * Set only by the two-argument constructor; it stays null for the other constructors.
   */
  FavbarPanel favbarpanel;
  WebTopFrame parent;
  /**
   * Guards addNotify so the insets are added only once, even if the native peer is created again.
   */
  boolean fComponentsAdjusted = false;
  public FavPopupFrame()
  {
    getContentPane().setLayout(new BorderLayout(0, 0));
    setSize(0, 0);
    setVisible(false);
    // The popup is disposed rather than hidden, which releases its native resources the moment the
    // pointer leaves.
    addMouseListener(new MouseAdapter()
    {
      public void mouseExited(MouseEvent e)
      {
        dispose();
      }
    });
  }

  /**
   * Stores the parent but builds no toolbar, so the window stays empty and 0x0.
   */
  public FavPopupFrame(WebTopFrame parent)
  {
    this();
    this.parent = parent;
  }

  /**
   * favtype is matched ignoring case, so "favapps" also picks the application bar. The width comes
   * from the size the add method gave the bar: 8 apps at 33 px gives 264x40, and 11 links at 32 px
   * gives 352x40.
   */
  public FavPopupFrame(WebTopFrame parent, String favtype)
  {
    this();
    favbarpanel = new FavbarPanel(parent);
    Border toolbarBorder = BorderFactory.createEtchedBorder();
    if (favtype.equalsIgnoreCase("FavApps"))
    {
      // No text labels, but icons are loaded.
      favbarpanel.addFavApps(false, true);
      favbarpanel.favappbar.setBorder(toolbarBorder);
      favbarpanel.favappbar.setVisible(true);
      this.setSize(favbarpanel.favappbar.getSize().width, 40);
    }
    else if (favtype.equalsIgnoreCase("FavLinks"))
    {
      favbarpanel.addFavLinks(false, true);
      favbarpanel.favlinkbar.setBorder(toolbarBorder);
      favbarpanel.favlinkbar.setVisible(true);
      this.setSize(favbarpanel.favlinkbar.getSize().width, 40);
    }
    else
    {
      // For an unknown type no toolbar is added and the size stays 0x0, yet the empty panel below
      // still gets its border and is added.
      System.err.println("Error:  Unrecognized Favorties Option");
    }

    Border raisedbevel = WebTopUtil.raisedbevel;
    Border loweredbevel = WebTopUtil.loweredbevel;
    // Raised bevel outside, lowered bevel inside.
    favbarpanel.setBorder(BorderFactory.createCompoundBorder(raisedbevel, loweredbevel));
    getContentPane().add(favbarpanel);

  }

  /**
   * Skips the no-argument setup, so this window gets no layout change, no zero size and no
   * mouse-exit listener.
   */
  public FavPopupFrame(Frame owner)
  {
    super(owner);
  }

  public void addNotify()
  {
    // The requested size is read first because the insets only mean something once super.addNotify
    // has created the native peer.
    Dimension d = getSize();
    super.addNotify();
    if (fComponentsAdjusted)
      return;
    Insets ins = getInsets();

    // grow the window by its insets and shift the children accordingly, once
    setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
    Component[] components = getContentPane().getComponents();
    // Shifts each content-pane child by the left and top insets. With insets of 2 on every side, a
    // 264x40 window becomes 268x44 and the children move to (2, 2).
    for (int i = 0; i < components.length; i++)
    {
      Point p = components[i].getLocation();
      p.translate(ins.left, ins.top);
      components[i].setLocation(p);
    }

    fComponentsAdjusted = true;
  }

  public static void main(String args[])
  {
    (new FavPopupFrame()).setVisible(true);
  }

  /**
   * Each show resets the position to (50, 50); hiding leaves the position alone.
   */
  public void setVisible(boolean b)
  {
    if (b)
    {
      setLocation(50, 50);
    }
    super.setVisible(b);
  }

}
