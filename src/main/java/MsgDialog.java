/*
 * Shows a message dialog with two wrapping, read-only text areas and icon-only Ok and Cancel
 * buttons, either of which closes it. Every constructor chains to the Frame constructor, which
 * places each component by absolute bounds in a 300x200 window. addNotify grows the window once by
 * its insets so that area stays usable, and setVisible moves it to (50,50) each time it is shown.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;

public class MsgDialog extends JDialog {

  Frame parent = null;
  String ManagerCmd = null;
  /**
   * Guards addNotify so the insets are added only once, even if the native peer is created again.
   */
  boolean frameSizeAdjusted = false;
  JTextArea MsgArea1 = new JTextArea  ();
  JButton OkBtn = new JButton  ();
  JButton CancelBtn = new JButton  ();
  JTextArea MsgArea2 = new JTextArea  ();

  /**
   * Creates the dialog with no owner frame.
   */
  public MsgDialog () {
    this((Frame)null);
  }

  public MsgDialog (Frame parent ) {
    super(parent);
    this.parent = parent;
    setTitle ("Message!");
    getContentPane ().setLayout (null);
    setSize (300,200);
    setVisible (false);
    MsgArea1.setLineWrap(true);
    MsgArea1.setWrapStyleWord(true);
    MsgArea1.setDisabledTextColor (Color.white);
    MsgArea1.setEditable(false);
    getContentPane ().add (MsgArea1);
    MsgArea1.setBackground (new Color (204, 204, 204));
    MsgArea1.setFont (new Font ("Dialog", Font.BOLD, 20));
    MsgArea1.setBounds (10,10,300,52);
    OkBtn.setActionCommand ("Ok");
    OkBtn.setBorderPainted (false);
    getContentPane ().add (OkBtn);
    OkBtn.setBounds (60,140,84,40);
    CancelBtn.setActionCommand ("Cancel");
    CancelBtn.setBorderPainted (false);
    getContentPane ().add (CancelBtn);
    CancelBtn.setBounds (140,140,84,40);
    MsgArea2.setLineWrap(true);
    MsgArea2.setWrapStyleWord(true);
    MsgArea2.setDisabledTextColor (Color.white);
    MsgArea2.setEditable(false);
    getContentPane ().add (MsgArea2);
    MsgArea2.setBackground (new Color (204, 204, 204));
    MsgArea2.setFont (new Font ("Dialog", Font.BOLD, 16));
    MsgArea2.setBounds (10,72,300,62);
    OkBtn.setIcon (new ImageIcon ("resources/images/actions/OkBtn.gif"));
    CancelBtn.setIcon (new ImageIcon ("resources/images/actions/CancelBtn.gif"));
    SymMouse aSymMouse = new SymMouse();
    CancelBtn.addMouseListener(aSymMouse);
    OkBtn.addMouseListener(aSymMouse);
  }


  public MsgDialog (String sTitle) {

    this ();
    setTitle (sTitle);
  }


  public MsgDialog (Frame parent, String sTitle) {

    this (parent);
    setTitle (sTitle);
  }

 public MsgDialog (Frame parent, String sTitle, boolean b_Modal) {

    this (parent, sTitle);
    setModal(b_Modal);
  }

  /**
   * Stores the manager command alongside the title.
   */
  public MsgDialog (Frame parent, String sTitle, String ManagerCmd) {
    this (parent, sTitle);
    this.ManagerCmd = ManagerCmd;
  }

  void CancelBtn_mouseClicked (MouseEvent event) {
    dispose();
  }

  void OkBtn_mouseClicked (MouseEvent event) {
    dispose();
  }

  public void addNotify () {
    // The size is read before super.addNotify because insets are valid only afterwards; insets of
    // 30 top and 5 elsewhere turn 300x200 into 310x235.
    Dimension size = getSize();
    super.addNotify ();
    if (frameSizeAdjusted)
      return;
    frameSizeAdjusted = true;
    Insets insets = getInsets();
    setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
  }


  public static void main (String args[]) {
    (new MsgDialog ()).setVisible (true);
  }


  /**
   * Showing always moves the dialog to screen point (50,50); hiding leaves the location alone.
   */
  public void setVisible(boolean b) {
    if (b)
      setLocation(50, 50);
    super.setVisible(b);
  }

  /**
   * Listens for mouse clicks rather than action events, and dispatches on the event source; both
   * handlers just dispose the dialog.
   */
  class SymMouse extends MouseAdapter {
    public void mouseClicked (MouseEvent event) {
      Object object = event.getSource();
      if (object == CancelBtn)
        CancelBtn_mouseClicked (event);
      else if (object == OkBtn)
        OkBtn_mouseClicked (event);
    }
  }
}
