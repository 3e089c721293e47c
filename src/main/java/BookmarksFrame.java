import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.mozilla.webclient.BookmarkEntry;
import org.mozilla.webclient.BrowserControl;
import org.mozilla.webclient.Navigation;

    /**
     * Shows a bookmark tree. Double-clicking a bookmark that is not a folder loads it through
     * Navigation.
     */
    public class BookmarksFrame extends JFrame implements TreeSelectionListener, MouseListener
    {

    private JTree tree;
    private BrowserControl bc;
    private Navigation navigation;

    private TreePath currentPath;

    private Color graycolor = WebTopUtil.backcolor;


    //Use this var to size frame on first display
    boolean frameSizeAdjusted = false;

    //No args constructor
    public BookmarksFrame()
    {
        setTitle("Bookmarks");
        // With a null layout, every child is placed only by the setBounds calls below.
        getContentPane().setLayout(null);

        getContentPane().setBackground(new Color(204, 204, 204));

        // This is the client-area size. addNotify adds the insets to it once the peer exists.
        setSize(414,511);

        setVisible(false);

        TopPanel.setLayout(null);
        getContentPane().add(TopPanel);
        TopPanel.setBounds(1,0,823,460);
        TopPanel.add(scrollPane);
        scrollPane.setBounds(1,0,410,460);

        BottomPanel.setLayout(null);
        getContentPane().add(BottomPanel);
        BottomPanel.setBounds(0,460,823,50);


        OkBtn.setActionCommand("Ok");
        OkBtn.setBorderPainted(false);
        BottomPanel.add(OkBtn);
        OkBtn.setBounds(60,5,75,40);
        CancelBtn.setActionCommand("Cancel");
        CancelBtn.setBorderPainted(false);
        BottomPanel.add(CancelBtn);
        CancelBtn.setBounds(144,5,75,40);

        OkBtn.setBackground(graycolor);
        CancelBtn.setBackground(graycolor);

        OkBtn.setIcon(new ImageIcon("resources/images/actions/OkBtn.gif"));
        CancelBtn.setIcon(new ImageIcon("resources/images/actions/CancelBtn.gif"));

        CancelBtn.addMouseListener(this);
        OkBtn.addMouseListener(this);
    }
    //Constructor which takes title string
    public BookmarksFrame(String sTitle)
    {
        this();
        setTitle(sTitle);
    }

    //Create your tree and Browser Control Objects
    public BookmarksFrame(TreeModel yourTree, BrowserControl yourBc)
    {
        // this() lays out the panels and buttons first. The tree then goes into the scroll pane's
        // viewport.
        this();
        tree = new JTree(yourTree);
        scrollPane.getViewport().add(tree);

        bc = yourBc;

        try
        {
            // If the query throws, navigation stays null.
            navigation = (Navigation)bc.queryInterface("webclient.Navigation");
        }
        catch( Exception e)
        {
            System.err.println("BookmarksFrame Can't get Navigation from BrowserControl");
        }

        tree.addTreeSelectionListener(this);
        tree.addMouseListener(this);
    }

    void CancelBtn_mouseClicked(MouseEvent event) {
        dispose();
    }

    void OkBtn_mouseClicked(MouseEvent event) {
        dispose();
    }




    /**
     * The size is read before super.addNotify, while it still holds the constructor's client size.
     * Insets are only known after the peer is created. For example, insets of 22 top and 4 on the
     * other sides turn 414x511 into 422x537.
     */
    public void addNotify()
    {
        //Get frame's size as specified in constructor
        Dimension size = getSize();

        super.addNotify();

        //check for one time only run for size adjustment
        if( frameSizeAdjusted)
        {
            return;
        }
        frameSizeAdjusted = true;

        Insets insets = getInsets();
        JMenuBar menuBar = getRootPane().getJMenuBar();
        int menuBarHeight = 0;

        //Set frame size from constructor plus insets
        //and if there's a menu bar, add its height

        if( menuBar != null)
        {
            menuBarHeight = menuBar.getPreferredSize().height;
        }
        setSize(insets.left + insets.right + size.width,
                insets.top + insets.bottom + size.height + menuBarHeight);


    }

    public static void main(String[] args)
    {
        new BookmarksFrame().setVisible(true);
    }

    /**
     * Invoked when the mouse has been clicked on a component.
     */
    public void mouseClicked(MouseEvent event)
    {
        // One listener serves both buttons and the tree, so it dispatches on the event source.
        Object object = event.getSource();
        if (object == CancelBtn)
            CancelBtn_mouseClicked(event);
        else if (object == OkBtn)
            OkBtn_mouseClicked(event);
        else
        {
            // A tree click acts only when there is a selection, the click is a double click, and
            // the selection is a non-folder BookmarkEntry. The bookmark's toString is loaded as
            // the URL.
            if( currentPath == null )
                return;

            if( event.getClickCount() < 2 )
                return;

            Object lastComponent = currentPath.getLastPathComponent();
            if( !( lastComponent instanceof BookmarkEntry))
                return;

            BookmarkEntry currentBookmark = (BookmarkEntry)lastComponent;

            if( currentBookmark.isFolder() )
                        return;
            else
                navigation.loadURL(currentBookmark.toString());
        }

    }

    /**
     * Invoked when the mouse enters a component.
     */
    public void mouseEntered(MouseEvent e)
    {

    }

    /**
     * Invoked when the mouse exits a component.
     */
    public void mouseExited(MouseEvent e)
    {

    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     */
    public void mousePressed(MouseEvent e)
    {

    }

    /**
     * Invoked when a mouse button has been released on a component.
     */
    public void mouseReleased(MouseEvent e)
    {

    }

    /**
     * Shows or hides the component depending on the boolean flag b.
     *
     * @param b if true, shows the component; otherwise, hides the component.
     *
     * @see java.awt.Component#isVisible
     */
    public void setVisible(boolean b)
    {
        //Place the frame at a fixed position when shown
        if( b)
        {
            // Every show moves the frame back to (50,50).
            setLocation(50, 50);
        }
        super.setVisible(b);
    }


    /**
     * Called whenever the value of the selection changes.
     *
     * @param e the event that characterizes the change.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        // Keeps the latest selected path for mouseClicked.
        currentPath = e.getPath();
        if( currentPath == null )
            return;
    }
    
    /**
     * Field initializers run before the constructor body, so these exist when the constructor lays
     * them out.
     */
    JPanel TopPanel = new JPanel();
    JScrollPane scrollPane = new JScrollPane();
    JPanel BottomPanel = new JPanel();
    JButton OkBtn = new JButton();
    JButton CancelBtn = new JButton();
}
