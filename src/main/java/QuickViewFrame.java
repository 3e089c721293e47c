/*
 * A small internal frame shown in palette style that displays one note in a text pane under a row
 * of toolbar buttons, all placed by absolute bounds. The no-argument constructor builds only the
 * layout. The constructor that takes a listener runs it first, then stores the listener, registers
 * it on the back, forward and list buttons (action commands "Previous Note", "Next Note" and
 * "Notes List"), and adds a right-click menu. The menu items reorder the frame among its siblings
 * through moveInPanel, and setNote replaces the displayed text.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;

public class QuickViewFrame extends JInternalFrame {
   /**
    * Receives the action events of the first three toolbar buttons. addButtons reads it, so it
    * must be assigned before addButtons runs; it stays null if only the no-argument constructor is
    * used.
    */
   ActionListener parent;

  public QuickViewFrame() {
    // Arguments in order: resizable, not closable, maximizable, iconifiable. The title given here
    // is replaced by setTitle below.
    super("Quick View",true,false,true,true);
    // Under the Metal look and feel this client property draws the frame with the thinner palette
    // title bar.
    putClientProperty("JInternalFrame.isPalette",Boolean.TRUE);
    setBackground(Color.white);

    this.setTitle("QuickView Frame");
    // With a null layout every child needs explicit bounds: the toolbar panel takes the top 24
    // pixels and the scroll pane the remaining 376 of the 400-pixel height.
    this.getContentPane().setLayout(null);
    this.getContentPane().setBackground(new Color(204, 204, 204));
    this.setSize(400, 400);
    NoteScrollPane.setOpaque(true);
    this.getContentPane().add(NoteScrollPane);
    NoteScrollPane.setBounds(0, 24, 400, 376);
    NoteScrollPane.getViewport().add(ReminderNote);
    ReminderNote.setBounds(0, 0, 20, 40);

    QVToolbarPanel.setLayout(new FlowLayout(FlowLayout.CENTER,1,1));
    this.getContentPane().add(QVToolbarPanel);
    QVToolbarPanel.setBounds(0,0, 400,24);
    QVToolbarPanel.add(QVToolbar);
  }

  /**
   * The order matters: this() creates the layout, and parent must be set before addButtons so the
   * buttons register the real listener rather than null.
   */
  public QuickViewFrame(ActionListener parent) {
    this();
    this.parent = parent;
    addButtons(QVToolbar);
    addPopupMenu();

  }

  /**
   * Each of the first three buttons gets two listeners, the parent and a local one that prints to
   * standard output.
   */
  protected void addButtons(JToolBar toolBar) {
    JButton button = new JButton(new ImageIcon("resources/images/qv/ifrmBackBtn.gif"));
    button.setActionCommand("Previous Note");
    button.addActionListener(parent);
    button.setToolTipText("Press back to go to previous QuickView");

    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        System.out.println("Action for first button");
      }
    });

    toolBar.add(button);

    button = new JButton(new ImageIcon("resources/images/qv/ifrmFrwdBtn.gif"));

    button.setToolTipText("Press forward to go to next QuickView");
    button.setActionCommand("Next Note");
    button.addActionListener(parent);

    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        System.out.println("Press forward to go to next QuickView");
      }
    });

    toolBar.add(button);

    button = new JButton(new ImageIcon("resources/images/qv/ifrmListBtn.gif"));

    button.setToolTipText("Press list to go to QuickView list");
    button.setActionCommand("Notes List");
    button.addActionListener(parent);

    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        System.out.println("Press list to go to QuickView list");
      }
    });

    toolBar.add(button);

    button = new JButton(new ImageIcon("resources/images/qv/ifrmTabBtn.gif"));
    button.setToolTipText("Click button to move contents to originating Tab");

    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        System.out.println("Click button to move contents to originating Tab");
      }
    });

    toolBar.add(button);

  }


  /**
   * Replaces the whole content of the note pane with item.
   */
  void setNote(String item)
  {
    ReminderNote.setText(item);
  }

  /**
   * moveToFront()/moveToBack() act only in a JLayeredPane, and NotesManagerPanel is none: there
   * place 0 of the panel's z-order is painted over the other QuickViews and the last place under
   * them.
   */
  void moveInPanel(int index) {
    // setComponentZOrder throws IllegalArgumentException if index is outside 0 to count−1, and the
    // frame must already have a parent.
    getParent().setComponentZOrder(this, index);
    getParent().repaint();
  }

  protected void addPopupMenu() {
    // This setting is static, so it applies to every JPopupMenu created afterwards in the
    // application, not only this one. Heavyweight popups can also be drawn over heavyweight
    // components.
    JPopupMenu.setDefaultLightWeightPopupEnabled(false);

    JMenuItem menuItem = new JMenuItem("Send QuickView to Back");
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The last index is the bottom of the order; for example, with three QuickViews in the
        // panel this passes 2.
        moveInPanel(getParent().getComponentCount() - 1);
      }
    });

    QVPopupMenu.add(menuItem);

    menuItem = new JMenuItem("Bring QuickView Forward");
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        moveInPanel(0);
      }
    });

    QVPopupMenu.add(menuItem);

    PopupListener popupListener = new PopupListener(QVPopupMenu);
    // The listener is registered on the frame itself, so right-clicks inside the text pane do not
    // reach it.
    this.addMouseListener(popupListener);
  }

   /**
    * These field initializers run before the constructor body, which is why the constructors can
    * use the components directly.
    */
   JPopupMenu QVPopupMenu = new JPopupMenu();
   JScrollPane NoteScrollPane = new JScrollPane();
   JTextPane ReminderNote = new JTextPane();
   JPanel QVToolbarPanel = new JPanel();
   JToolBar QVToolbar = new JToolBar();
}
