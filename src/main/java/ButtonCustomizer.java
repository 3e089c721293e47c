/*
 * Lets the user view and change the URLs bound to eleven favorite buttons, shown as icon-and-URL
 * rows in a table that cannot be edited directly. On construction, fillHashTables builds fixed
 * row-to-key and key-to-icon maps and fills the static serNames map from the stored file or from
 * defaults, then fillGuiList copies that map into the table in key order. Picking a row copies its
 * URL into the text field; Enter or the save button writes the field back into that row and
 * persists every row through save(). save() serializes a timestamp and the map to a file and
 * passes that file name to PreferencesUtil.loadButtonList. OK saves only when b_Update is set,
 * then closes the frame.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ButtonCustomizer extends JFrame {

    int favlinksCount = 0;
    Object[] columnNames = {"Buttons", "Url Address"};
    WebTopFrame webtopframe = null;
    CustomTableModel ButtonsTableModel = null;
    String urlKey = "Url=";
    private static final String defaultStoreFile = "beanbox.tmp";
    /**
     * Maps each favorite key, such as "homeUrl=", to its URL string. It is static, so it outlives
     * any one frame in the JVM, and its being non-empty decides whether fillHashTables reloads
     * from the file.
     */
    private static InsertionOrderedHashMap serNames = new InsertionOrderedHashMap();
    /**
     * Maps each key to its button icon; every fillHashTables call rebuilds it.
     */
    private static InsertionOrderedHashMap serImages = new InsertionOrderedHashMap();
    /**
     * Maps row numbers (Integer 0 to 10) to keys; save() uses it to pick the key each table row
     * writes to, so its order must match the key order of serNames that fillGuiList uses for rows.
     */
    private static InsertionOrderedHashMap serIndex = new InsertionOrderedHashMap();
    /**
     * Set by any row selection, by Enter in the field and by the save button; OK saves only when
     * it is true, and a save that completes clears it.
     */
    boolean b_Update = false;
    private Color backcolor = WebTopUtil.backcolor;
    /**
     * Makes addNotify apply the insets adjustment to the frame size only once.
     */
    boolean frameSizeAdjusted = false;

    JButton OkBtn = new JButton();
    JButton CancelBtn = new JButton();
    JPanel ListPanel = new JPanel();
    JScrollPane ButtonsCustPane = new JScrollPane();
    JTable ButtonsCustTable = new JTable();
    JLabel UrlLabel = new JLabel();
    JTextField UrlTextField = new JTextField();
    JButton SaveBtn = new JButton();
    JCheckBox Linkcheckbox = new JCheckBox();

    /**
     * Places every control at absolute coordinates in a null-layout frame, fills the table through
     * addAllButtons, then attaches the selection and action listeners.
     */
    public ButtonCustomizer() {
        setTitle("Button Customizer");
        setIconImage(WebTopUtil.productImageIcon.getImage());
        setResizable(false);
        getContentPane().setLayout(null);
        setSize(555, 506);
        setVisible(false);

        OkBtn.setActionCommand("Ok");
        OkBtn.setBorderPainted(false);
        OkBtn.setToolTipText("Click to close the Button Customizer");
        getContentPane().add(OkBtn);
        OkBtn.setBounds(180, 468, 86, 40);

        CancelBtn.setActionCommand("Cancel");
        CancelBtn.setBorderPainted(false);
        CancelBtn.setToolTipText("Click to cancel all the changes");
        getContentPane().add(CancelBtn);
        CancelBtn.setBounds(276, 468, 86, 40);

        ListPanel.setLayout(null);
        getContentPane().add(ListPanel);
        ListPanel.setBounds(0, 0, 555, 456);

        ButtonsCustPane.setOpaque(true);
        ListPanel.add(ButtonsCustPane);
        ButtonsCustPane.setBounds(3, 2, 550, 350);
        ButtonsCustPane.getViewport().add(ButtonsCustTable);
        ButtonsCustTable.setBounds(0, 0, 547, 0);

        UrlLabel.setText("Enter new url for selected favorite button:");
        ListPanel.add(UrlLabel);
        UrlLabel.setForeground(java.awt.Color.black);
        UrlLabel.setBounds(12, 352, 528, 24);

        ListPanel.add(UrlTextField);
        UrlTextField.setFont(new Font("Dialog", Font.PLAIN, 12));
        UrlTextField.setBounds(12, 374, 533, 30);

        // SaveBtn reuses the "Ok" command string, but SymAction dispatches on the source object,
        // so this button saves without closing.
        SaveBtn.setActionCommand("Ok");
        SaveBtn.setBorderPainted(false);
        SaveBtn.setToolTipText("Click to close the Button Customizer");
        ListPanel.add(SaveBtn);
        SaveBtn.setBounds(432, 408, 86, 40);

        Linkcheckbox.setText("Copy current web address to selected favorate button");
        Linkcheckbox.setActionCommand("Copy web address to the selected button");
        ListPanel.add(Linkcheckbox);
        Linkcheckbox.setBounds(12, 420, 324, 24);

        OkBtn.setIcon(WebTopUtil.okBtnImageIcon);
        CancelBtn.setIcon(WebTopUtil.cancelBtnImageIcon);
        SaveBtn.setIcon(WebTopUtil.saveBtnImageIcon);

        SymWindow aSymWindow = new SymWindow(this);
        addWindowListener(aSymWindow);

        ListPanel.setBorder(WebTopUtil.boxborder);
        // Loads the maps and rows now, so the table is already filled when the frame is first
        // shown.
        addAllButtons();

        ButtonsCustTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ListSelectionModel rowSM = ButtonsCustTable.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int i_row = ButtonsCustTable.getSelectedRow();
                // The final non-adjusting event of a pick, by mouse or keyboard, copies the row's URL
                // into the field. A cleared selection (row -1) copies nothing.
                if (!e.getValueIsAdjusting() && i_row >= 0) {
                    try {
                        b_Update = true;
                        // Column 1 holds the URL string. b_Update is set before anything is
                        // edited, so pressing OK after merely selecting a row still saves.
                        String FavoriteUrl = ButtonsCustTable.getValueAt(i_row, 1).toString();
                        // A blank URL leaves whatever text the field already had.
                        if (!FavoriteUrl.equalsIgnoreCase(WebTopUtil.emptyString)) {
                            UrlTextField.setText(FavoriteUrl);
                        }
                    } catch (Exception ex) {
                        // Any failure here ends the whole JVM, not just this frame.
                        System.out.println("ex" + ex);
                        System.exit(1);
                    }
                }
            }
        });

        SymAction lSymAction = new SymAction();
        OkBtn.addActionListener(lSymAction);
        CancelBtn.addActionListener(lSymAction);
        UrlTextField.addActionListener(lSymAction);
        SaveBtn.addActionListener(lSymAction);

    }

    /**
     * Stores the parent frame reference; all other setup comes from the no-argument constructor.
     */
    public ButtonCustomizer(WebTopFrame parent) {
        this();
        webtopframe = parent;
    }

    public ButtonCustomizer(String sTitle) {
        this();
        setTitle(sTitle);
    }

    void CancelBtn_actionPerformed(ActionEvent event) {
        dispose();
    }

    void OkBtn_actionPerformed(ActionEvent event) {
        if (b_Update) {
            save();
        }        
        dispose();
    }

    /**
     * Rebuilds the maps, creates a fresh model with one row per icon (11), fills it, and sets
     * column widths of 50 and 430. Each call also adds another item listener to the checkbox.
     */
    public void addAllButtons() {
        fillHashTables();
        int iNumofWebButtons = serImages.size();
        ButtonsTableModel = new CustomTableModel(this, columnNames, iNumofWebButtons);
        ButtonsCustTable.setModel(ButtonsTableModel);
        ButtonsCustTable.setRowSelectionAllowed(true);
        ButtonsTableModel.setNumRows(iNumofWebButtons);
        ButtonsCustTable.setRowHeight(30);

        fillGuiList();

        TableColumnModel ButtonsColumnModel = ButtonsCustTable.getColumnModel();
        ButtonsColumnModel.getColumn(0).setPreferredWidth(50);
        ButtonsColumnModel.getColumn(0).setWidth(50);

        ButtonsColumnModel.getColumn(1).setPreferredWidth(430);
        ButtonsColumnModel.getColumn(1).setWidth(430);

        SymItem aSymItem = new SymItem();
        Linkcheckbox.addItemListener(aSymItem);

    }

    /**
     * Enlarges the frame once, after the native peer exists, by the window insets plus any menu
     * bar height, so the size set in the constructor becomes the usable content area. Example: top
     * inset 30, other insets 4 and no menu bar turn 555x506 into 563x540.
     */
    public void addNotify() {
        // The size is read before super.addNotify, because real insets are available only after
        // that call.
        Dimension size = getSize();

        super.addNotify();

        if (frameSizeAdjusted) {
            return;
        }
        frameSizeAdjusted = true;

        Insets insets = getInsets();
        JMenuBar menuBar = getRootPane().getJMenuBar();
        int menuBarHeight = 0;

        if (menuBar != null) {
            menuBarHeight = menuBar.getPreferredSize().height;
        }
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height + menuBarHeight);
    }

    /**
     * Writes one row per serNames key in insertion order, with the icon from serImages in column 0
     * and the URL in column 1. Rows count up from 0, so serNames must hold no more keys than the
     * model has rows.
     */
    public void fillGuiList() {
        LinkedList keyset = serNames.keyList();
        Iterator iter1 = keyset.iterator();
        ImageIcon serImage = null;
        int i_cnt = 0;

        while (iter1.hasNext()) {
            String hashKey = iter1.next().toString().trim();

            String value = (String) serNames.get(hashKey);
            serImage = (ImageIcon) serImages.get(hashKey);
            ButtonsTableModel.setValueAt(serImage, i_cnt, 0);
            ButtonsTableModel.setValueAt(value, i_cnt, 1);
            i_cnt++;
        }
    }

    /**
     * Every call rebuilds the row-to-key and key-to-icon maps; each key ends in "=" and appears in
     * both maps in the same order.
     */
    public void fillHashTables() {
        serImages = new InsertionOrderedHashMap();
        serIndex = new InsertionOrderedHashMap();

        serIndex.put(new Integer(0), "homeUrl=");
        serIndex.put(new Integer(1), "musicUrl=");
        serIndex.put(new Integer(2), "webmailUrl=");
        serIndex.put(new Integer(3), "searchUrl=");
        serIndex.put(new Integer(4), "newsUrl=");
        serIndex.put(new Integer(5), "mapUrl=");
        serIndex.put(new Integer(6), "gamesUrl=");
        serIndex.put(new Integer(7), "greetingcardsUrl=");
        serIndex.put(new Integer(8), "bankUrl=");
        serIndex.put(new Integer(9), "financeUrl=");
        serIndex.put(new Integer(10), "ccardUrl=");

        serImages.put("homeUrl=", new ImageIcon("resources/images/fav/HomeBtn.gif"));
        serImages.put("musicUrl=", new ImageIcon("resources/images/fav/MusicBtn.gif"));
        serImages.put("webmailUrl=", new ImageIcon("resources/images/fav/WebMailBtn.gif"));
        serImages.put("searchUrl=", new ImageIcon("resources/images/fav/SearchBtn.gif"));
        serImages.put("newsUrl=", new ImageIcon("resources/images/fav/NewsBtn.gif"));
        serImages.put("mapUrl=", new ImageIcon("resources/images/fav/MapsBtn.gif"));
        serImages.put("gamesUrl=", new ImageIcon("resources/images/fav/GamesBtn.gif"));
        serImages.put("greetingcardsUrl=", new ImageIcon("resources/images/fav/GreetingsBtn.gif"));
        serImages.put("bankUrl=", new ImageIcon("resources/images/fav/BankBtn.gif"));
        serImages.put("financeUrl=", new ImageIcon("resources/images/fav/FinanceBtn.gif"));
        serImages.put("ccardUrl=", new ImageIcon("resources/images/fav/CCardBtn.gif"));

        // serNames is empty only on first use in this JVM. Later calls keep the saved favorites it
        // holds.
        if (serNames.size() == 0) {
            // Try the stored favorites first; fall back to the defaults
            try {
                // A fresh map is assigned before load(). If loading fails, the defaults below go
                // into this empty map; load replaces it only after reading both stored objects.
                serNames = new InsertionOrderedHashMap();
                load();
            } catch (Exception e) {
                // Defaults are put in the same key order as serIndex, then written to the store so
                // later loads find them.
                serNames.put("homeUrl=", "http://www.excite.com");
                serNames.put("musicUrl=", "http://www.mp3.com");
                serNames.put("webmailUrl=", "http://www.hotmail.com");
                serNames.put("searchUrl=", "http://www.yahoo.com");
                serNames.put("newsUrl=", "http://www.cnn.com");
                serNames.put("mapUrl=", "http://www.mapquest.com");
                serNames.put("gamesUrl=", "http://www.hotgames.com");
                serNames.put("greetingcardsUrl=", "http://www.123greetings.com");
                serNames.put("bankUrl=", "http://www.firstusa.com");
                serNames.put("financeUrl=", "http://www.cnnfn.com");
                serNames.put("ccardUrl=", "http://www.visa.org");
               save(serNames);
            }

        }
    }

    /**
     * Builds a new CustTableCellRenderer on each call, whatever the row or column.
     */
    public TableCellRenderer getCellRenderer(int row, int column) {
        return new CustTableCellRenderer(this);
    }

    /**
     * Reads the file "tmp" in the layout save writes: a Date, read only to reach the next object,
     * then the map, which replaces serNames. Any I/O or cast failure propagates, and
     * fillHashTables relies on that to fall back to defaults.
     */
    public void load() throws IOException, ClassNotFoundException, Exception {
        try (FileInputStream in = new FileInputStream("tmp")) {
            ObjectInputStream s = new ObjectInputStream(in);
            java.util.Date date = (java.util.Date) s.readObject();
            serNames = (InsertionOrderedHashMap) s.readObject();
        }
    }

    /**
     * Opens a standalone customizer with no parent frame.
     */
    public static void main(String args[]) {
        (new ButtonCustomizer()).setVisible(true);
    }

    /**
     * Forbids cell editing, so URLs change only through the text field. It reports each column's
     * class from row 0, which lets the table draw the ImageIcon in column 0 as an image.
     */
    static class CustomTableModel extends DefaultTableModel {

        private final ButtonCustomizer owner;

        public CustomTableModel(ButtonCustomizer owner, Object[] columnNames, int iNumofWebButtons) {
            super(columnNames, iNumofWebButtons);
            this.owner = owner;
        }

        public Class getColumnClass(int c) {
            // Row 0 must hold non-null values whenever the table asks for a column class.
            return getValueAt(0, c).getClass();

        }

        public boolean isCellEditable(int row, int column) {
            return false;
        }

    }

    /**
     * Copies each row's column-1 URL back into serNames under the key serIndex gives for that row
     * number, then persists the map. Example: row 3 is stored under "searchUrl=".
     */
    public void save() {
        int size = ButtonsTableModel.getRowCount();

        for (int i = 0; i < size; i++) {
            String tmp = (String) ButtonsTableModel.getValueAt(i, 1);
            System.out.println("save: tmp" + tmp);
            serNames.put((String) serIndex.get(new Integer(i)), tmp);
        }
        save(serNames);
    }

    /**
     * Overwrites "tmp" with the current Date and the given map, then passes the file name to
     * PreferencesUtil.loadButtonList. b_Update is cleared only when writing and that call finish
     * normally; an IOException is printed and leaves the flag set.
     */
    public void save(InsertionOrderedHashMap serNames) {
        try (FileOutputStream f = new FileOutputStream("tmp");
             ObjectOutputStream s = new ObjectOutputStream(f)) {
            s.writeObject(new java.util.Date());
            s.writeObject(serNames);
            // Flushes before the reload call so the file holds the whole stream while the streams
            // are still open.
            s.flush();
            PreferencesUtil.loadButtonList("tmp");
            b_Update = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each time the frame is shown it moves to screen position 50,50.
     */
    public void setVisible(boolean b) {
        if (b) {
            setLocation(50, 50);
        }
        super.setVisible(b);
    }

    /**
     * Opaque renderer that leaves all painting to DefaultTableCellRenderer.
     */
    static class CustTableCellRenderer extends DefaultTableCellRenderer {

        private final ButtonCustomizer owner;

        public CustTableCellRenderer(ButtonCustomizer owner) {
            this.owner = owner;

            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            return super.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
        }
    }

    /**
     * Routes button clicks and Enter in the URL field by event source, because OkBtn and SaveBtn
     * share the "Ok" command. Enter and SaveBtn both write the field into the selected row, if
     * there is one, and save at once without closing. With no row selected they still save the
     * current table again.
     */
    class SymAction implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == OkBtn) {
                OkBtn_actionPerformed(event);
            } else if (object == CancelBtn) {
                CancelBtn_actionPerformed(event);
            } else if ((object == UrlTextField) || (object == SaveBtn)) {
                b_Update = true;
                int selectedRow = ButtonsCustTable.getSelectedRow();
                if (selectedRow >= 0) {
                    ButtonsTableModel.setValueAt(UrlTextField.getText(), selectedRow, 1);
                }
                save();
            }
        }//actionPerformed
    }//SymAction

    /**
     * Closing the window disposes the frame without saving, just like Cancel.
     */
    static class SymWindow extends WindowAdapter {

        private final ButtonCustomizer owner;

        SymWindow(ButtonCustomizer owner) {
            this.owner = owner;
        }

        public void windowClosing(WindowEvent event) {
            owner.dispose();
        }
    }//SymWindow

    /**
     * Checking the box copies the current address from WebTopUtil into the field when that address
     * is non-empty. Unchecking does nothing, and the table row changes only on Enter or Save.
     */
    class SymItem implements ItemListener {

        public void itemStateChanged(ItemEvent evt) {
            if ((evt.getStateChange() == ItemEvent.SELECTED)
                    && ((WebTopUtil.getUrl() != null) && (WebTopUtil.getUrl().length() > 0))) {
                UrlTextField.setText(WebTopUtil.getUrl());
            }
        }
    }//SymItem
}
