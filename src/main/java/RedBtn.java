/*
 * Builds a 15×15 borderless button that shows a small red icon and has the action command "Close"
 * for any listener attached to it. The one-argument constructor applies the same setup and then
 * records a component reference.
 */
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class RedBtn extends JButton {
  Component parent = null;

  public RedBtn()
  {
    this.setActionCommand("Close");
    this.setRolloverEnabled(true);
    this.setBorderPainted(false);
    this.setToolTipText("Click to Close.");
    this.setSize(15, 15);
    this.setIcon(new ImageIcon("resources/images/common/SmRedBtn.gif") );
   }

  public RedBtn(Component parent) {
   this();
   this.parent = parent;
  }
}
