/*
 * An abstract sidebar panel with a scrolling centre area, filled through addtoSidebar, and a
 * bottom row of three icon labels that accept drops. Subclasses supply the component drags start
 * from (getDragTarget) and the current selection (getSelectedValue). A string dropped on a label
 * is passed, with that label's component name, to WebTopUtil.startManagers, so the names set in
 * the constructor choose which manager opens. Mouse entry and release on the panel finish a drag
 * begun in the browser frame by updating its status bar and cursor. mouseClicked loads the
 * selected value in the browser frame wherever this panel is registered as a mouse listener.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public abstract class SidebarPanel extends JPanel
             implements DragSourceListener,
                        DropTargetListener,
                        DragGestureListener,
                        MouseListener, MouseMotionListener
{
   public SidebarPanel()
   {
     raisedbevel = BorderFactory.createRaisedBevelBorder();
     loweredbevel = BorderFactory.createLoweredBevelBorder();

     // Each DropTarget attaches itself to its label, so all three labels accept drops even though
     // the field keeps only the last one.
     dropTarget = new DropTarget(bookmarkBtn, this);
     dropTarget = new DropTarget(groupsBtn, this);
     dropTarget = new DropTarget(hyperviewBtn, this);

     // Component names select the manager started on drop
     bookmarkBtn.setName("Bookmarks Manager");
     groupsBtn.setName("Edit Groups..");
     hyperviewBtn.setName("Edit Hyperview..");


     dragSource  = new DragSource();

     // getDragTarget is called while this constructor runs, before a subclass's own field
     // initializers, so a subclass must return a component that already exists at that point.
     dragSource.createDefaultDragGestureRecognizer(
        getDragTarget(),DnDConstants.ACTION_MOVE, this);

     this.setLayout(new BorderLayout(1,1));
     this.setBackground(graycolor);

     // The height is fixed at 300; the width ranges from 207 (minimum and preferred) to 400.
     int i_height = 300;

     this.setMinimumSize(new Dimension(207,i_height));
     this.setPreferredSize(new Dimension(207,i_height));
     this.setMaximumSize(new Dimension(400,i_height));


     this.add(sidebarListPanel, "Center");
     sidebarListScroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
     sidebarListScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
     sidebarListScroll.setOpaque(true);

     sidebarListPanel.setLayout(new BorderLayout(1,1));
     sidebarListPanel.add(sidebarListScroll, "Center");


     viewsPanel.setLayout(new FlowLayout(FlowLayout.CENTER,1,1));
     this.add(viewsPanel, "South");
     viewsPanel.setBackground(WebTopUtil.backcolor);
     viewsPanel.setMinimumSize(new Dimension(207,50));
     viewsPanel.setPreferredSize(new Dimension(207,50));

     bookmarkBtn.setToolTipText("Drag sidebar to add to Bookmark");
     viewsPanel.add(bookmarkBtn);
     bookmarkBtn.setPreferredSize(new Dimension(30,30));
     hyperviewBtn.setToolTipText("Drag sidebar to add to Hyperview");
     viewsPanel.add(hyperviewBtn);
     hyperviewBtn.setPreferredSize(new Dimension(30,30));
     groupsBtn.setToolTipText("Drag sidebar to add to Groups");
     viewsPanel.add(groupsBtn);
     groupsBtn.setPreferredSize(new Dimension(30,30));


     this.getInsets();


   		bookmarkBtn.setIcon(new ImageIcon(bookmarkBtnImage) );
   		groupsBtn.setIcon(new ImageIcon(groupsBtnImage)  );
   		hyperviewBtn.setIcon(new ImageIcon(hyperviewBtnImage)  );

       Border BoxBorder = BorderFactory.createCompoundBorder(
       raisedbevel, loweredbevel);
       sidebarListScroll.setBorder(BoxBorder);

     // These handlers use webtopframe, so the one-argument constructor must have set it before the
     // mouse reaches the panel.
     this.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
           postDropEvent();
      }

      public void mouseExited(MouseEvent e) {
            webtopframe.getStatusbar().resetStatus();
      }

      public void mouseReleased(MouseEvent e) {
            postDropEvent();
      }
    });


   }

  /**
   * this() builds the whole panel first; webtopframe is assigned only afterwards.
   */
  public SidebarPanel(WebTopFrame parent)
  {
    this();
    webtopframe = parent;
  }

  public abstract Component getDragTarget();

  public abstract String getSelectedValue();

   /**
    * A viewport holds a single view, so a later call replaces the panel added earlier.
    */
   void addtoSidebar(JPanel sidebars)
   {
      sidebarListScroll.getViewport().add(sidebars);
   }


   /**
    * Drag Gesture Handler
    */
    public void dragGestureRecognized(DragGestureEvent dge)
    {
    }

    /**
    * Drag Source Listener routines  *
    */
    public void dragEnter(DragSourceDragEvent e)
    {
    }

    public void dragExit(DragSourceEvent e)
    {
    }

    public void dragOver(DragSourceDragEvent e)
    {
    }

    public void dropActionChanged(DragSourceDragEvent e)
    {
    }

    public void dragDropEnd( DragSourceDropEvent dsde )
    {
       if ( dsde.getDropSuccess() == true )
       {
       }
    }

    /**
    * Drop Target Listener Method Handlers
    */
    public void dragEnter( DropTargetDragEvent dtde )
    {
       // Every drag is accepted as a move whatever its data; the data flavor is checked only on
       // drop.
       dtde.acceptDrag( DnDConstants.ACTION_MOVE );
    }

    public void dropActionChanged( DropTargetDragEvent dtde )
    {
    }

    public void dragOver( DropTargetDragEvent dtde )
    {
    }

    public void dragExit( DropTargetEvent dte )
    {
    }

    /**
     * Only string data is taken. For example, a string dropped on the groups label calls
     * startManagers("Edit Groups..", s).
     */
    public void drop( DropTargetDropEvent dtde )
    {
        try
        {
             Transferable transferable = dtde.getTransferable();
             if( transferable.isDataFlavorSupported( DataFlavor.stringFlavor ) )
             {
                dtde.acceptDrop( DnDConstants.ACTION_MOVE );
                String s = (String)transferable.getTransferData(DataFlavor.stringFlavor);
                String locationstring = dtde.getDropTargetContext().getComponent().getName();
                WebTopUtil.startManagers(locationstring, s);
               dtde.getDropTargetContext().dropComplete( true );
            }
            else
            {
                  dtde.rejectDrop();
            }
         }
         catch ( IOException exception )
         {
            exception.printStackTrace();
            System.err.println( "Exception" + exception.getMessage());
            // Already accepted: the drop is completed as failed, not rejected.
            dtde.dropComplete( false );
         }
         catch ( UnsupportedFlavorException ufException )
         {
            ufException.printStackTrace();
           System.err.println( "Exception" + ufException.getMessage());
           dtde.dropComplete( false );
        }
    }


    /** Mouse Listener Implementations */
    public void mouseClicked( MouseEvent e)
    {
        // Loads whatever getSelectedValue returns in the browser frame, then makes the panel
        // visible.
        webtopframe.loadURL(getSelectedValue() );
	    this.setVisible(true);
    }

    public void mousePressed( MouseEvent e ) { }

    public void mouseReleased( MouseEvent e ) { }

    public void mouseEntered( MouseEvent e ) { }

    public void mouseExited( MouseEvent e ) { }

    public void mouseMoved( MouseEvent e ) { }

    public void mouseDragged( MouseEvent e ) { }

    /**
     * Acts only while the browser frame's drag flag is set, and clears it. Of the mouse-entered
     * and mouse-released calls, whichever comes first does the update, so it happens once per
     * drag.
     */
    public void postDropEvent()
    {
       if (webtopframe.b_BrowserDrag  == true)
       {
     	   webtopframe.getStatusbar().setStatus("Added" + webtopframe.hrefString);
	       webtopframe.getStatusbar().statusPanel.setBackground(java.awt.Color.blue);
           webtopframe.b_BrowserDrag = false;
           webtopframe.getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    }

    DropTarget dropTarget = null;
    DragSource dragSource = null;

    /**
     * Takes the shared WebTopUtil colour; the constructor body runs after this initializer, so
     * setBackground sees it.
     */
    Color graycolor = WebTopUtil.backcolor;

    Border raisedbevel;
    Border loweredbevel;

    String bookmarkBtnImage = "resources/images/common/BookmarkBtn.gif";
    String hyperviewBtnImage = "resources/images/common/HyperviewBtn.gif";
    String groupsBtnImage = "resources/images/common/smGroupIcn.gif";

    public WebTopFrame webtopframe  = null;

    public static Color backcolor = Color.white;
    /**
     * Read once per instance, when the panel is constructed.
     */
    String url = PreferencesUtil.getHomeUrl();

    int i_newheight = 300;

    JPanel sidebarListPanel = new JPanel();
    JScrollPane sidebarListScroll = new JScrollPane();
    JPanel viewsPanel = new JPanel();

    /**
     * Plain labels with icons, not buttons: they do nothing when clicked and serve only as drop
     * targets.
     */
    JLabel bookmarkBtn = new JLabel();
    JLabel hyperviewBtn = new JLabel();
    JLabel groupsBtn = new JLabel();

}
