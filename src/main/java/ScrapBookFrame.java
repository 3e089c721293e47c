/*
 * A borderless window for writing a scrapbook note as HTML, owned by the browser frame. The
 * constructor places an editable HTML text pane in a scroll pane, OK and Cancel buttons, a red
 * close button and a checkbox on a panel, all by absolute bounds. Clicks on the three buttons go
 * to BtnSymMouse, which saves the text to a file on OK, clears it on Cancel, and hides the window.
 * Ticking the checkbox makes SymItem append a link to the current page address. Dragging the
 * window moves it, and addNotify widens it by its insets only once.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

public class ScrapBookFrame extends JWindow
{
  public ScrapBookFrame(WebTopFrame parent)
  {
    // The browser window is the owner, so the window can take the focus and keys reach the text.
    super(parent);
    webtopframe = parent;
    redBtn = new RedBtn( this );
    ReminderNote = new JTextPane();
    htmlKit = new HTMLEditorKit();
    ReminderNote.setEditorKit(htmlKit);
    ReminderNote.setEditable(true);

    redBtn.setLayout(null);
    redBtn.setToolTipText("Click to close Notes");
    // Places the red button near the top-right corner of the 620-pixel-wide window.
    redBtn.setBounds(590, 4, 15, 15);

    NotesPanel.setBackground(WebTopUtil.backcolor);
    getContentPane().setLayout(new BorderLayout(0, 0));
    setSize(620, 580);
    setVisible(false);
    NotesPanel.setLayout(null);
    getContentPane().add("Center", NotesPanel);
    okBtn.setActionCommand("Ok");
    NotesPanel.add(okBtn);
    okBtn.setFont(new Font("Dialog", Font.BOLD, 9));
    // The buttons sit at y 550, just below the scroll pane, whose area ends at 24 + 520 = 544.
    okBtn.setBounds(490, 550, 35, 24);
    cancelBtn.setActionCommand("Cancel");
    NotesPanel.add(cancelBtn);
    cancelBtn.setFont(new Font("Dialog", Font.BOLD, 9));
    cancelBtn.setBounds(540, 550, 35, 24);
    Linkcheckbox.setText("Copy web address into Scrapbook");
    Linkcheckbox.setActionCommand("Copy web address into Scrapbook");
    NotesPanel.add(Linkcheckbox);
    Linkcheckbox.setBounds(10, 550, 228, 24);
    NotesPanel.setBorder(WebTopUtil.boxborder);
    NotesPanel.add(redBtn);
    // backcolor is a field initializer (white) and is already set when the constructor body runs.
    ReminderNote.setBackground(backcolor);
    ReminderNote.setSelectionColor(new Color(255, 159, 113));
    ReminderNote.setSelectedTextColor(java.awt.Color.blue);
    ReminderNote.setFont(new Font("Times New Roman", Font.BOLD, 16));
    Reminderscroll = new JScrollPane(ReminderNote);
    Reminderscroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    Reminderscroll.setBorder(WebTopUtil.loweredbevel);
    Reminderscroll.setBounds(10, 24, 600, 520);
    NotesPanel.add(Reminderscroll);
    cancelBtn.setIcon( new ImageIcon("resources/images/actions/smCancelBtn.gif"));
    okBtn.setIcon(new ImageIcon("resources/images/actions/smOkBtn.gif") );
    btnSymMouse = new BtnSymMouse( this );
    cancelBtn.addMouseListener(btnSymMouse);
    okBtn.addMouseListener(btnSymMouse);
    redBtn.addMouseListener(btnSymMouse);
    aSymMouse = new SymMouse( this );
    ReminderNote.addMouseListener(aSymMouse);
    aSymItem = new SymItem();
    Linkcheckbox.addItemListener(aSymItem);

    // Drag the borderless window with the mouse
    this.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        // Records where inside the window the press happened; mouseDragged keeps that point under
        // the cursor.
        nOffsetX = e.getX();
        nOffsetY = e.getY();
       }
    });

    this.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent e) {
        // Moves the window by the distance from the press point. For example, a press at (10,5)
        // followed by a drag event at (14,8) moves it by (4,3). Because event coordinates are
        // relative to the window, which has now moved, the offset stays valid for later drag
        // events.
        setLocation(getLocation().x + (e.getX() - nOffsetX), getLocation().y + (e.getY() - nOffsetY));
      }
    });


  }

   /**
    * Passes a null owner, so webtopframe stays null; main uses this form.
    */
   public ScrapBookFrame()
   {
     this(null);
   }


   public void addNotify() {
     // Record the size of the window prior to calling parents addNotify.
     Dimension d = getSize();

     super.addNotify();

     // The flag stops a second enlargement when addNotify runs again, for example when the window
     // is shown again after OK or Cancel disposes it.
     if (fComponentsAdjusted)
	   return;
     // Adjust components according to the insets
     Insets ins = getInsets();
     // Enlarges the window so the content keeps its set size: with insets of 2 on every side,
     // 620×580 becomes 624×584, and each content-pane child moves by (2,2).
     setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
     Component components[] = getContentPane().getComponents();
     for ( int i = 0; i < components.length; i++ )
     {
       Point p = components[i].getLocation();
       p.translate( ins.left, ins.top );
       components[i].setLocation(p);
     }
     fComponentsAdjusted = true;
   }

   static public void main(String args[]) {
	   (new ScrapBookFrame()).setVisible(true);
   }

   /**
    * Every show resets the position, so wherever the user dragged the window, it reopens at
    * (50,50).
    */
   public void setVisible(boolean b) {
     if(b) {
       setLocation(50, 50);    // The window appears at (50, 50)
     }
     super.setVisible(b);
   }

   /**
    * Restores the selection colours on each click in the note; they are the same values the
    * constructor sets.
    */
   static class SymMouse extends MouseAdapter
   {
        //  Created only by the containing class.
        //
        SymMouse( ScrapBookFrame adaptee )
        {
            this.adaptee = adaptee;
        }

        //  Process the event.
        //  In this case only one of the possible event sources is used.
        //
        public void mouseClicked( MouseEvent event )
        {
            Object object = event.getSource();
		if ( object == adaptee.ReminderNote )
            {
				adaptee.ReminderNote.setSelectionColor(new Color(255, 159, 113));
                adaptee.ReminderNote.setSelectedTextColor(java.awt.Color.blue);

				super.mouseClicked( event );
            }
        }

        private final ScrapBookFrame adaptee;
   }

    /**
     * Listens on OK, Cancel and the red button; a click on any of them ends with the window
     * hidden, except an OK whose save fails.
     */
    static class BtnSymMouse extends MouseAdapter
    {
        //  Created only by the containing class.
        //
        BtnSymMouse( ScrapBookFrame adaptee )
        {
            this.adaptee = adaptee;
        }

        //  Process the event.
        //
        public void mouseClicked( MouseEvent event )
        {
            Object object = event.getSource();
            // Outcomes by source: OK writes the file, clears the text and disposes; Cancel clears
            // and disposes; the red button only hides and keeps the text. Every path that is not
            // returned from ends in setVisible(false).
            if ( object == adaptee.okBtn)
            {
              try
              {
                // Because the HTML kit is installed, getText returns the document as HTML markup,
                // not plain text.
                String sScrap = adaptee.ReminderNote.getText();
                FileProcessor.WriteStringtoFile("addons/notes/Scrapbook.txt", sScrap);
                // Text is cleared and the window disposed only after a successful write; on
                // IOException the text stays and the window stays shown.
                adaptee.ReminderNote.setText("");
                adaptee.dispose();
              }
              catch ( IOException e)
              {
               System.err.println("FileProcessor.WriteStringtoFile():" + e);
               // Returning here skips setVisible(false), so the window and its text stay as they
               // were.
               return;
              }
            }
            else
				if (object == adaptee.cancelBtn )
				{
					adaptee.ReminderNote.setText("");

					adaptee.dispose();
				}

            adaptee.setVisible(false);

            super.mouseClicked( event );
        }
        private final ScrapBookFrame adaptee;
    }

    /**
     * A non-static inner class, so it can reach the enclosing window's htmlKit and ReminderNote.
     * It acts only when the box is ticked; unticking leaves any inserted link in place.
     */
    class SymItem implements ItemListener
    {
        public void itemStateChanged( ItemEvent evt )
        {
          if (evt.getStateChange()==ItemEvent.SELECTED)
		{
			Document doc =  ReminderNote.getDocument();

			// Does nothing when the address is null or empty.
			if (WebTopUtil.getUrl() != null  && WebTopUtil.getUrl().length() > 0)
			{
			  try
			   {
                // The address is used both as the link target and as its visible text; for the
                // address a/b the markup is <a href="a/b">a/b</a>.
                BufferedReader in = new BufferedReader( new StringReader( "<a href=\"" + WebTopUtil.getUrl() + "\">" + WebTopUtil.getUrl() + "</a>" ) );

				// Reading at the document's current length appends the parsed link after the
				// existing text.
				htmlKit.read( in, ReminderNote.getDocument(),doc.getLength() );

				ReminderNote.setEditable( true );
			    }
			catch ( IOException e )
			    {
				System.err.println( "I/O Error: Couldn't insert Note" );
			    }
			catch ( BadLocationException e )
                {
				System.err.println( "Bad Location Error: Couldn't insert Note" );
                }

		    }
		}
        }
    }

  RedBtn redBtn;
  JTextPane ReminderNote;
  HTMLEditorKit htmlKit;

  SymMouse aSymMouse;
  BtnSymMouse btnSymMouse;
  SymItem aSymItem;

  /**
   * Mouse-press position inside the window, set on press and read while dragging.
   */
  int nOffsetX = 0;
  int nOffsetY = 0;

  private Color backcolor = Color.white;
  String closeBtnImage = "resources/images/common/SmRedBtn.gif";

  WebTopFrame webtopframe = null;
  /**
   * Set true after the first inset adjustment in addNotify.
   */
  boolean fComponentsAdjusted = false;
  JPanel NotesPanel = new JPanel();
  JButton okBtn = new JButton();
  JButton cancelBtn = new JButton();
  JCheckBox Linkcheckbox = new JCheckBox();
  JScrollPane Reminderscroll;
}
