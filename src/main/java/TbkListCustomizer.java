/*
 * Lets the user edit named lists of Url, Title and Tooltip rows, each kept in a file named after
 * the list plus ".tbk" under hvfilespath. The names reach the JList through the vector v. Clicking
 * a name loads its file into the JTable, and Save writes the table back as pipe-separated lines
 * through FileProcessor. The flags b_Add, b_Update and b_Save track unsaved work, so OK and a list
 * click can save first. The fields i and j act as a row/column cursor shared by the fill and read
 * methods, and each of those methods resets them to 0 when done.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class TbkListCustomizer extends JFrame implements TableModelListener {
	/**
	 * Does the file listing, reading, writing and deleting; fillList replaces it with a new
	 * instance.
	 */
	FileProcessor fp = new FileProcessor();
	
	/**
	 * Prefix joined directly to a list name plus ".tbk", so it must end with a separator; the two-
	 * and three-argument constructors replace it.
	 */
	String hvfilespath = "resources/tabs/";
	/**
	 * A URL waiting to be appended as a new row of whatever list is loaded next; it stays set
	 * until a save succeeds.
	 */
	String elementtoAdd = null;
	
	Object columnNames[] = {"Url", "Title", "Tooltip"};
	/**
	 * Names shown in TbkList; each change is made to v first and then pushed to the list with
	 * setListData(v).
	 */
	Vector v = new Vector();
	/**
	 * Lines built by getTableValues and written by SaveCurrentValues; rebuilt on each save.
	 */
	ArrayList toFileList;
	String emptyString = WebTopUtil.emptyString;
	/**
	 * Separator between the cells of one row in a list's file.
	 */
	String tokenString = "|";
	
	
	DefaultTableModel TbkPropertyModel;	
	DefaultListModel TbkListModel;
	
	/**
	 * Column cursor (0 to 2) shared by fillTable and getTableValues, and reset to 0 after each
	 * use.
	 */
	int j=0;
	/**
	 * Row cursor that goes with j.
	 */
	int i=0;
	private Color backcolor = WebTopUtil.backcolor;
	/**
	 * Set by a successful save or a delete; cleared by any table model change.
	 */
	boolean b_Save = false;
	/**
	 * Set by Add; cleared by a successful save or by loading an existing list.
	 */
	boolean b_Add = false;	
	/**
	 * Set by table edits and table clicks; cleared when the table is cleared, refilled or saved.
	 */
	boolean b_Update = false;
    /**
     * Whether or not this component has adjusted the contents of
     * it's container. For example a Frame has a ContentPane container
     * that this frame adds it's children to. When the root node of
     * this component is displayed, it may have special requirements
     * like a size relative to the size of the display or coloring or
     * a default font to use.
     */
    boolean fComponentsAdjusted = false;
	JScrollPane TbkListScrollPane = new JScrollPane();
	JList TbkList = new JList();
	JScrollPane TbkPropertiesScrollPane = new JScrollPane();
	JTable TbkProperties = new JTable();
	JButton OkBtn = new JButton();
	JButton CancelBtn = new JButton();
	JLabel HeaderLabel = new JLabel();
	JButton AddBtn = new JButton();
	JButton DeleteBtn = new JButton();
	JTextField TbkTextfield = new JTextField();
	JLabel KeyLabel = new JLabel();
	JButton SaveBtn = new JButton();
	
	public TbkListCustomizer() {			    
		setIconImage(WebTopUtil.productImageIcon.getImage());
		// Three columns and 20 empty rows; fillTable adds rows when a file has more than 20
		// tokens.
		TbkPropertyModel = new DefaultTableModel(columnNames,20);
			
		TbkListModel = new DefaultListModel();
		
        TbkProperties.setCellSelectionEnabled(true);        
		TbkProperties.setModel(TbkPropertyModel);
		
		TbkList.setModel(TbkListModel);
        
		//Title
		setTitle("Manager");
		
		//Layout
        getContentPane().setLayout(null);
        
        //Size
        setSize(721,392);
        
        setVisible(false);
        
        TbkListScrollPane.setOpaque(true);
        getContentPane().add(TbkListScrollPane);
        TbkListScrollPane.setBounds(12,32,180,276);
        TbkList.setSelectionBackground(backcolor);
        TbkListScrollPane.getViewport().add(TbkList);
        TbkList.setBackground(Color.white);
        TbkList.setBounds(0,0,177,273);
        TbkPropertiesScrollPane.setOpaque(true);
        getContentPane().add(TbkPropertiesScrollPane);
        TbkPropertiesScrollPane.setBounds(192,32,504,276);
        TbkProperties.setSelectionForeground(backcolor);
        TbkPropertiesScrollPane.getViewport().add(TbkProperties);
        TbkProperties.setBounds(0,0,501,0);
        OkBtn.setActionCommand("Ok");        
        OkBtn.setBorderPainted(false);
        OkBtn.setToolTipText("Ok and Exit");
        getContentPane().add(OkBtn);
        OkBtn.setBounds(516,328,86,40);
        CancelBtn.setActionCommand("Cancel");
        CancelBtn.setBorderPainted(false);
        CancelBtn.setToolTipText("Cancel and Exit");
        getContentPane().add(CancelBtn);
        CancelBtn.setBounds(612,328,86,40);
        HeaderLabel.setText("Click on the List below to edit:");
        getContentPane().add(HeaderLabel);
        HeaderLabel.setBackground(backcolor);
        HeaderLabel.setFont(new Font("SansSerif", Font.BOLD, 13));
        HeaderLabel.setBounds(12,0, 300,32);
        AddBtn.setActionCommand("New");
        AddBtn.setBorderPainted(false);
        getContentPane().add(AddBtn);
        AddBtn.setBounds(12,328,84,40);
        DeleteBtn.setActionCommand("Delete");        
        DeleteBtn.setBorderPainted(false);
        getContentPane().add(DeleteBtn);
        DeleteBtn.setBounds(108,328,86,40);
        // The name field starts disabled; a list click or the three-argument constructor enables
        // it, and only clearAll (Add or Delete) makes it editable.
        TbkTextfield.setDisabledTextColor(backcolor);
        TbkTextfield.setEditable(false);
        TbkTextfield.setEnabled(false);
        getContentPane().add(TbkTextfield);
        TbkTextfield.setBounds(518,0,177,25);
        KeyLabel.setText("List Name:");
        getContentPane().add(KeyLabel);
        KeyLabel.setBackground(backcolor);
        KeyLabel.setFont(new Font("SansSerif", Font.BOLD, 13));
        KeyLabel.setBounds(432,0,72,32);
        SaveBtn.setActionCommand("Delete");        
        SaveBtn.setBorderPainted(false);
        getContentPane().add(SaveBtn);
        SaveBtn.setBounds(216,328,86,40);

		OkBtn.setIcon(WebTopUtil.okBtnImageIcon);
        CancelBtn.setIcon(WebTopUtil.cancelBtnImageIcon);
        SaveBtn.setIcon(WebTopUtil.saveBtnImageIcon);
        DeleteBtn.setIcon(WebTopUtil.deleteBtnImageIcon);
        AddBtn.setIcon(WebTopUtil.addBtnImageIcon);
        
        //Adding Listeners
        SymWindow aSymWindow = new SymWindow(this);
        // Closing the window disposes it as Cancel does, without the save check that OK makes.
        this.addWindowListener(aSymWindow);
        
     	// One listener handles clicks from the five buttons, the list and the table, picking the
     	// handler by source component.
     	SymMouse aSymMouse = new SymMouse(this);
     	OkBtn.addMouseListener(aSymMouse);
     	CancelBtn.addMouseListener(aSymMouse);
        DeleteBtn.addMouseListener(aSymMouse);
        AddBtn.addMouseListener(aSymMouse);
        SaveBtn.addMouseListener(aSymMouse);
        TbkList.addMouseListener(aSymMouse);
        TbkProperties.addMouseListener(aSymMouse);
        
        // Every model change, including fills done by code, reaches tableChanged.
        TbkPropertyModel.addTableModelListener(this);
        
        // Widens the Url column to 200 pixels.
        TbkProperties.getColumnModel().getColumn(0).setPreferredWidth(200);
        TbkProperties.getColumnModel().getColumn(0).setWidth(200);
	}
	
	public TbkListCustomizer(String title) {
		this();
		setTitle(title);
	}
	
	public TbkListCustomizer(String title,String path) {
		this();
		hvfilespath = path;
		fillList(title,hvfilespath);
	}
	
	/**
	 * Opens the editor on the list named after the URL's site and appends the URL to it as a new
	 * row, ready to save.
	 */
	public  TbkListCustomizer(String title,String filepath,String elementtoAdd) {
		this(title,filepath);
		
		if (elementtoAdd != null) {
			// The list name is the site name, e.g. "example" for "http://www.example.com/x", as
			// WebTopFrame.makeBtns names the HyperView files.
			String tbkListElement = UrlProcessor.ParseUrl(elementtoAdd);
			// Selects and scrolls to that name when it is in the list.
			TbkList.setSelectedValue(tbkListElement,true);
			TbkTextfield.setEnabled(true);
			TbkTextfield.setText((String) TbkList.getSelectedValue());
			this.elementtoAdd =elementtoAdd;
			fillTable(tbkListElement,elementtoAdd);
		}
		
	}
	
	/**
	 * Starts a new list: the table and name field are cleared, and the placeholder entry is added
	 * and selected.
	 */
	void AddBtn_mouseClicked(MouseEvent event) {
		clearAll();
		
		// The contains check keeps a second Add from adding a second placeholder.
		if (v.contains(emptyString) == false) {
			v.addElement(emptyString);
			TbkList.setListData(v);
		}
		TbkList.setSelectedValue(emptyString,true);
		TbkList.ensureIndexIsVisible(TbkList.getSelectedIndex());
		b_Add = true;
	}
	
	void CancelBtn_mouseClicked(MouseEvent event) {
		dispose();
	}
	
	/**
	 * Removes the selected name from v, deletes its file and selects the entry above it; e.g.
	 * deleting the third of five names selects the second.
	 */
	void DeleteBtn_mouseClicked(MouseEvent event) {
		// Clearing first keeps the removed list's rows off the screen.
		clearAll();
		
		int valueIndex = TbkList.getSelectedIndex();
		String textValue=(String) TbkList.getSelectedValue();
		if (textValue == null)
			return;
		v.removeElement(textValue);
		TbkList.setListData(v);
		TbkList.setSelectedIndex(valueIndex-1);
		// Set so that a pending Add does not make OK save the cleared table.
		b_Save = true;
		
		if (!textValue.equals(emptyString)) {
			// A list name maps to the file name + ".tbk" under hvfilespath. The blank placeholder
			// has no file.
			String tbkfile = textValue + ".tbk";
			fp.DeleteFile(hvfilespath + tbkfile);
		}
		
	}
	
	void OkBtn_mouseClicked(MouseEvent event) {
		// Saves first when an Add or a table edit has not been saved since.
		if ((b_Add && !b_Save) || (b_Update && !b_Save)) {
			System.out.println("Would you like to save your changes?");
			SaveCurrentValues();
		}
		
		dispose();
	}
	
	void SaveBtn_mouseClicked(MouseEvent event) {
		SaveCurrentValues();
	}
	
	/**
	 * Saves the table under the name typed in the field; the flags and elementtoAdd are reset only
	 * when the write does not throw.
	 */
	void SaveCurrentValues() {
		String textValue  = TbkTextfield.getText();
		if (textValue == null || textValue.length() == 0) {
			System.err.println("The Textfield cannot be empty");
		} else if (!b_Add || !v.contains(textValue)) {
			v.removeElement(emptyString);
			if (!v.contains(textValue))
				v.addElement(textValue);
			TbkList.setListData(v);
			TbkList.addNotify();
			TbkList.revalidate();
			TbkList.setSelectedValue(textValue,true);
			// A cell still being edited keeps its text in the editor; stopping the edit commits
			// that text to the model before getTableValues reads it.
			TableCellEditor editor = TbkProperties.getCellEditor();
			
			if (editor != null) {
				editor.stopCellEditing();
			}
			
			getTableValues();
			
			try {
				String tbkfile = textValue + ".tbk";
				fp.WriteTokenstoFile(hvfilespath + tbkfile,toFileList);
				b_Save = true;
				b_Add = false;
				b_Update = false;
				elementtoAdd = null;
			} catch(FileNotFoundException fe) {
				System.err.println("Error: File Not Found Exception" + fe);
			} catch(IOException ie) {
				System.err.println("Error: I/O Exception" + ie);
			}
		} else {
			System.err.println("Error: Cannot Add! Already in list");
		}
	}
	
	void TbkList_mouseClicked(MouseEvent event) {
		// Pending changes are saved before another list is loaded, because the table is refilled
		// below. The save selects the saved list, so the clicked one is selected again after it.
		Object clicked = TbkList.getSelectedValue();
		if ((b_Add && !b_Save) || (b_Update && !b_Save)) {
			SaveCurrentValues();
			if (v.contains(clicked))
				TbkList.setSelectedValue(clicked,true);
		}
		
		Object selectedValue = TbkList.getSelectedValue();
		String tbkListName = selectedValue == null ? null : selectedValue.toString();
		
		// The placeholder, or no selection, shows an empty table.
		if (tbkListName == null || tbkListName.equalsIgnoreCase(emptyString)) {
			clearTableRows();
		} else {
			// elementtoAdd is appended here too, so until a save succeeds every list clicked shows
			// the pending URL as a new row.
			fillTable(tbkListName,elementtoAdd);
			TbkTextfield.setEnabled(true);
			TbkTextfield.setText(tbkListName);
			b_Add = false;
		}
		
	}
	
	/**
	 * A click on the table counts as an edit, so OK and a list click will save even if no cell
	 * changed.
	 */
	void TbkProperties_mouseClicked(MouseEvent event) {
		b_Update = true;
	}

	/**
	 * Insets are known only once the native peer exists, so the size set in the constructor is
	 * read before super.addNotify and the frame grows by the insets afterwards.
	 */
	public void addNotify() {		
		Dimension d = getSize();
		super.addNotify();
		
		if (fComponentsAdjusted) {
			return;
		}		

		// Adjust components according to the insets
		Insets ins = getInsets();
		setSize(ins.left + ins.right + d.width,
				ins.top + ins.bottom + d.height);
		Component[] components = getContentPane().getComponents();
		// Moves each child by the left and top insets; e.g. with left 4 and top 23 the header at
		// (12,0) goes to (16,23).
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(ins.left, ins.top);
			components[i].setLocation(p);
		}
		// Keeps a later addNotify from growing and shifting everything a second time.
		fComponentsAdjusted = true;
	}
	
	/**
	 * Empties the name field, makes it typeable and blanks the rows.
	 */
	void clearAll() {
		TbkTextfield.setEditable(true);
		TbkTextfield.setEnabled(true);
		TbkTextfield.setText("");
		clearTableRows();
	}
	
	public void clearTableRows() {
		// Going to 0 rows and back to 20 blanks every cell and shrinks a grown table back to 20
		// rows.
		TbkPropertyModel.setNumRows(0);
		TbkPropertyModel.setNumRows(20);	
		// Clearing is no edit of the user's, so it leaves nothing to save.
		b_Update = false;
	}
	
	/**
	 * Loads the names of the files that FileProcessor lists in path into v and TbkList.
	 */
	public void fillList(String title,String path) {
		fp= new FileProcessor();
		String[] HVFiles = fp.listtbkFiles(path);
		
		for (int i=0; i < HVFiles.length; i++) {
			// Cuts each file name at its first dot; e.g. "news.tbk" becomes "news" and "a.b.tbk"
			// becomes "a".
			int j = HVFiles[i].indexOf(".");
			HVFiles[i] = HVFiles[i].substring(0,j);
			v.addElement(HVFiles[i]);
		}
		
		TbkList.setListData(HVFiles);
	}
	
	
	/**
	 * Reads the file's tokens, split at tokenString, and lays them into the rows three at a time.
	 */
	public void fillTable(String tbkfile) {
		try {
			// Cleared first, so a list that cannot be read shows empty, not the previous list.
			clearTableRows();
			ArrayList tbkpropertieslist = fp.TokensintoArrayList_ReadFile(hvfilespath + tbkfile,tokenString);
			int tbksize =  tbkpropertieslist.size();
			// Above 20 tokens the row count becomes the token count, which is more than the rows
			// needed; e.g. 30 tokens give 30 rows, of which 10 are filled.
			if (tbksize > 20)
				TbkPropertyModel.setNumRows(tbksize);
			else
				TbkPropertyModel.setNumRows(20);
			
			int s = 0;
			j=0;
			i=0;
			
			// Token s goes to row s / 3, column s % 3; e.g. 7 tokens fill rows 0 and 1 and the Url
			// of row 2.
			for (s = 0; s<tbksize; s++) {
				if (j==3) {
					j = 0;
					i++;
				}			
				// Each setValueAt fires tableChanged, which sets b_Update and clears b_Save; the
				// reset of b_Update at the end undoes the first, while b_Save stays false.
				TbkPropertyModel.setValueAt(tbkpropertieslist.get(s),i,j);
				j++;
			}
			i=0;
			j=0;
		} catch(FileNotFoundException fe) {
			System.err.println("Error: File Not Found Exception" + fe);
		} catch(IOException ie) {
			System.err.println("Error: I/O Exception" + ie);
		}
		// Loading is no edit of the user's either.
		b_Update = false;
	}
	
	/**
	 * fillTable(String) leaves i and j at 0, so the value written below goes into column 0 of the
	 * first row without a Url, after the list's own entries.
	 */
	public void fillTable(String tbkListElement,String elementtoAdd) {
		String tbkfile = tbkListElement + ".tbk";
		fillTable(tbkfile);
		// Finds the first row without a Url; e.g. after 7 tokens, rows 0 to 2 have one, so i
		// becomes 3.
		while (TbkPropertyModel.getValueAt(i,0) != null) {
			i++;
		}
		if (elementtoAdd != null)
			TbkPropertyModel.setValueAt(elementtoAdd,i,j);
		i=0;
		j=0;
	}
	
	/**
	 * Turns the rows into lines, stopping at the first row whose Url is blank.
	 */
	void getTableValues() {		
		int s = 0;
		int tbksize =  TbkPropertyModel.getRowCount();
		toFileList = new ArrayList();
		StringBuffer tmpStrBuffer = new StringBuffer();
		
		String tmpString = null; 
		
		// Walks cells row-major with the i and j fields, one cell per pass, so there are three
		// passes per row. Each row becomes one "url|title|tooltip" line.
		for (s = 0; s<tbksize*3; s++) {
			if (j==3) {
				j = 0;
				i++;
				// A row's text is added to toFileList when the cursor wraps, that is, just before
				// column 0 of the next row is read, or after the loop for the last row.
				toFileList.add(tmpStrBuffer.toString());
				tmpStrBuffer = new StringBuffer();
			}
			
			tmpString = (String) TbkPropertyModel.getValueAt(i,j);
			
			// Url and Title are followed by tokenString and Tooltip by a newline; e.g. the row
			// "u", "t", "p" becomes "u|t|p\n".
			if (tmpString != null && !tmpString.equalsIgnoreCase(emptyString)) {
				if (j==2) {
					tmpStrBuffer.append(tmpString);
					tmpStrBuffer.append("\n");
				} else {
					tmpStrBuffer.append(tmpString);
					tmpStrBuffer.append(tokenString);
				}
			} else if (j==0) {
				break;
			} else {
				// A blank Title or Tooltip is left out of the line and only a note is printed;
				// e.g. "u", "", "p" becomes "u|p\n".
				System.err.println("Note: All the columns should be entered");
			}
						
			j++;
		}
		// Adds the last row when the loop runs out or breaks partway through a row; after a break
		// at the start of a row the buffer is empty and nothing is added.
		if (tmpStrBuffer.length() > 0)
			toFileList.add(tmpStrBuffer.toString());
		
		i=0;
		j=0;
	}
	
		
	public static void main(String[] arg) {
		// This constructor loads no list names, so the list starts empty.
		TbkListCustomizer frame = new TbkListCustomizer("Edit HyperView..");
		frame.setVisible(true);
	}	

	public void setVisible(boolean b) {
		if (b) {
			// The frame moves to (50, 50) each time it is shown.
			setLocation(50, 50);
		}
		super.setVisible(b);
	}

	//Catches the Changes in the TableModel
	public void tableChanged(TableModelEvent e) {
		// Every model change, including fills by code and the row resets in clearTableRows, marks
		// the table as changed and unsaved.
		b_Update = true;
		b_Save = false;
	}

	/**
	 * Disposes the frame when its window is closed.
	 */
	static class SymWindow extends WindowAdapter {
		private final TbkListCustomizer owner;
		SymWindow(TbkListCustomizer owner) {
			this.owner = owner;
		}
		public void windowClosing(WindowEvent event) {
			owner.dispose();
		}
	}
	
	/**
	 * Sends each click to the handler of the component it came from, comparing components by
	 * identity.
	 */
	static class SymMouse extends MouseAdapter {
		private final TbkListCustomizer owner;
		SymMouse(TbkListCustomizer owner) {
			this.owner = owner;
		}
		public void mouseClicked(MouseEvent event) {
			Object object = event.getSource();
			if (object == owner.OkBtn)
				owner.OkBtn_mouseClicked(event);
			if (object == owner.CancelBtn)
				owner.CancelBtn_mouseClicked(event);
			else if (object == owner.TbkList)
				owner.TbkList_mouseClicked(event);
			else if (object == owner.DeleteBtn)
				owner.DeleteBtn_mouseClicked(event);
			else if (object == owner.AddBtn)
				owner.AddBtn_mouseClicked(event);
			else if (object == owner.SaveBtn)
				owner.SaveBtn_mouseClicked(event);
			else if (object == owner.SaveBtn)
				owner.SaveBtn_mouseClicked(event);
			else if (object == owner.TbkProperties)
				owner.TbkProperties_mouseClicked(event);
		}
	}
}
