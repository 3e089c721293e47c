/*
 * Edits a settings file of programs, one line per program made of six comma-separated key=value
 * fields. fillList reads the file into six parallel lists and into Vector v, which backs the
 * JList. Clicking a row copies that record into the text fields through fillFields, which records
 * its index in shownIndex. Add puts an empty placeholder row in the list, and SaveCurrentValues
 * appends the new record to the lists and the file. SaveAllRecords writes the fields back at
 * shownIndex and rewrites the whole file, and Delete removes a record by row index. The flags
 * b_Add, b_Update and b_Save track pending changes, so Ok, Save and list clicks save first.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Components sit under a null layout at fixed pixel bounds set in the no-argument constructor, so
 * moving or resizing one means editing its setBounds values by hand.
 */
public class ProgramStartCustomizer extends JFrame  {
	
        /**
         * Six parallel lists: index i of each describes the same program, so every insert or
         * removal must touch all six at the same index. fillList fills them from the file and
         * SaveCurrentValues adds a new program; they stay null until fillList runs.
         */
        ArrayList prglist;
        ArrayList prgpathlist;
	ArrayList iconlist;
	ArrayList tooltiplist;
	ArrayList downloadUrllist;
	ArrayList helpUrllist;
	
        /**
         * Created by fillList and used to append to and rewrite the file, so every save path needs
         * fillList to have run first.
         */
        FileProcessor fp;
	/**
	 * Set only by the two-argument constructor; Save, Ok and Delete all write to this path.
	 */
	String filePath;
	
        /**
         * Holds the names shown in ProgramList, in the same order as prglist, plus at most one
         * trailing empty placeholder row added by Add. setListData wraps this Vector, so the JList
         * reads its current contents.
         */
        Vector v = new Vector();
	String emptyString = WebTopUtil.emptyString;
	/**
	 * Shared by both save methods and by fillList. fillList tests the keys in the order Prg, Path,
	 * Icon, Tooltip, DownloadUrl, HelpUrl and takes each value as the text after the key's length.
	 */
	String tokenString = ",";
	String prgpath = "Path=";
	String prg     = "Prg=";
	String icon    = "Icon=";
	String tooltip = "Tooltip=";
	String downloadurl = "DownloadUrl=";
	String helpurl = "HelpUrl=";
	/**
	 * b_Save is true once the last change was written, b_Add marks a placeholder row being filled
	 * in, and b_Update is set when Enter is pressed in any field.
	 */
	boolean b_Save = false;
	boolean b_Add = false;
	boolean b_Update = false;
	/** Index in the six lists of the program the fields show, or -1 while they show none. */
	int shownIndex = -1;
	Color backcolor = new Color (204, 204, 204);
	/**
	 * Guards addNotify so the insets are added to the frame size only once.
	 */
	boolean frameSizeAdjusted = false;
	JLabel TitleLabel = new JLabel();
	JTextField NameTextField = new JTextField();
	JLabel ProgramTitleLabel = new JLabel();
	JLabel ToolTipLabel = new JLabel();
	JTextField ToolTipTextField = new JTextField();
	JLabel IconPathLabel = new JLabel();
	JTextField IconPathTextField = new JTextField();
	JLabel DownloadUrlLabel = new JLabel();
	JTextField DownloadUrlTextField = new JTextField();
	JLabel ExePathLabel = new JLabel();
	JTextField ExePathTextField = new JTextField();
	JLabel HelpfulLinksLabel = new JLabel();
	JTextField HelpfulLinksTextField = new JTextField();
	JButton IconBrowseBtn = new JButton();
	JButton ExeBrowseBtn = new JButton();
	JButton OkBtn = new JButton();
	JButton CancelBtn = new JButton();
	JPanel ListPanel = new JPanel();
	JScrollPane ProgramListScrollPane = new JScrollPane();
	JList ProgramList = new JList();
	JButton AddBtn = new JButton();
	JButton DeleteBtn = new JButton();
	JButton SaveBtn = new JButton();
	/**
	 * Builds, places and wires the components but loads no file, so the six lists stay null until
	 * fillList runs.
	 */
	public ProgramStartCustomizer() {

		Border boxborder = WebTopUtil.boxborder;

		setIconImage(WebTopUtil.productImageIcon.getImage());
		getContentPane().setLayout(null);
		setSize(601, 469);
		setVisible(false);

		TitleLabel.setText("To Add/Delete programs click on the buttons below");
		getContentPane().add(TitleLabel);
		TitleLabel.setForeground(java.awt.Color.black);
		TitleLabel.setBounds(12, 5, 432, 24);

		getContentPane().add(NameTextField);
		NameTextField.setBounds(300, 60, 288, 30);
		ProgramTitleLabel.setText("Name of Software:");
		getContentPane().add(ProgramTitleLabel);
		ProgramTitleLabel.setForeground(java.awt.Color.blue);
		ProgramTitleLabel.setBounds(300, 36, 216, 24);

		ToolTipLabel.setText("Tooltip for this Software:");
		getContentPane().add(ToolTipLabel);
		ToolTipLabel.setForeground(java.awt.Color.black);
		ToolTipLabel.setBounds(300, 96, 216, 24);

		getContentPane().add(ToolTipTextField);
		ToolTipTextField.setBounds(300, 120, 288, 30);

		IconPathLabel.setText("Point to an Icon for this Software:");
		getContentPane().add(IconPathLabel);
		IconPathLabel.setForeground(java.awt.Color.black);
		IconPathLabel.setBounds(300, 156, 216, 24);

		getContentPane().add(IconPathTextField);
		IconPathTextField.setBounds(300, 180, 258, 30);

		DownloadUrlLabel.setText("Web page to download Software:");
		getContentPane().add(DownloadUrlLabel);
		DownloadUrlLabel.setForeground(java.awt.Color.black);
		DownloadUrlLabel.setBounds(12, 288, 480, 24);

		getContentPane().add(DownloadUrlTextField);
		DownloadUrlTextField.setBounds(12, 312, 576, 30);

		ExePathLabel.setText("Point to an executable (to start this program):");
		getContentPane().add(ExePathLabel);
		ExePathLabel.setForeground(java.awt.Color.blue);
		ExePathLabel.setBounds(12, 228, 480, 24);

		getContentPane().add(ExePathTextField);
		ExePathTextField.setBounds(6, 252, 552, 30);

		HelpfulLinksLabel.setText("Other Helpful links for this Software:");
		getContentPane().add(HelpfulLinksLabel);
		HelpfulLinksLabel.setForeground(java.awt.Color.black);
		HelpfulLinksLabel.setBounds(12, 348, 480, 24);

		getContentPane().add(HelpfulLinksTextField);
		HelpfulLinksTextField.setBounds(12, 372, 576, 30);

		IconBrowseBtn.setActionCommand("Browse");
		IconBrowseBtn.setAlignmentY(Component.TOP_ALIGNMENT);
		IconBrowseBtn.setToolTipText("Click to browse local System");
		getContentPane().add(IconBrowseBtn);
		IconBrowseBtn.setBackground(backcolor);
		IconBrowseBtn.setFont(new Font("Dialog", Font.BOLD, 10));
		IconBrowseBtn.setBounds(558, 180, 30, 30);

		ExeBrowseBtn.setActionCommand("Browse");
		ExeBrowseBtn.setAlignmentY(Component.TOP_ALIGNMENT);
		ExeBrowseBtn.setToolTipText("Click to browse local System");
		getContentPane().add(ExeBrowseBtn);
		ExeBrowseBtn.setBackground(backcolor);
		ExeBrowseBtn.setFont(new Font("Dialog", Font.BOLD, 10));
		ExeBrowseBtn.setBounds(558, 252, 30, 30);

		OkBtn.setActionCommand("Ok");
		OkBtn.setBorderPainted(false);
		OkBtn.setToolTipText("Click to close the Manager Customizer");
		getContentPane().add(OkBtn);
		OkBtn.setBackground(backcolor);
		OkBtn.setBounds(204, 420, 86, 40);

		CancelBtn.setActionCommand("Cancel");
		CancelBtn.setBorderPainted(false);
		CancelBtn.setToolTipText("Click to cancel without saving the last changes");
		getContentPane().add(CancelBtn);
		CancelBtn.setBackground(backcolor);
		CancelBtn.setBounds(288, 420, 86, 40);

		// ListPanel has its own null layout, so the scroll pane and the Add and Delete buttons are
		// placed relative to the panel. For example, AddBtn at 59,141 lands at 71,177 in the
		// content pane.
		ListPanel.setLayout(null);
		getContentPane().add(ListPanel);
		ListPanel.setBackground(backcolor);
		ListPanel.setBounds(12, 36, 276, 190);

		ProgramListScrollPane.setOpaque(true);
		ListPanel.add(ProgramListScrollPane);
		ProgramListScrollPane.setBounds(8, 5, 259, 131);
		ProgramList.setSelectionForeground(java.awt.Color.white);
		ProgramList.setSelectionBackground(java.awt.Color.blue);
		ProgramList.setToolTipText("Click on Program Name to edit fields");
		ProgramListScrollPane.getViewport().add(ProgramList);
		ProgramList.setBackground(java.awt.Color.white);
		ProgramList.setForeground(java.awt.Color.black);
		ProgramList.setBounds(0, 0, 256, 128);

		AddBtn.setActionCommand("Add");
		AddBtn.setBorderPainted(false);
		AddBtn.setToolTipText("Click to add a new Setting from the NetStart Menu");
		ListPanel.add(AddBtn);
		AddBtn.setBackground(backcolor);
		AddBtn.setBounds(59, 141, 75, 40);

		DeleteBtn.setActionCommand("Delete");
		DeleteBtn.setBorderPainted(false);
		DeleteBtn.setToolTipText("Click to delete a Setting from the NetStart Menu");
		ListPanel.add(DeleteBtn);
		DeleteBtn.setBackground(backcolor);
		DeleteBtn.setBounds(145, 141, 75, 40);

		SaveBtn.setActionCommand("Save");
		SaveBtn.setBorderPainted(false);
		SaveBtn.setToolTipText("Click to save changes");
		getContentPane().add(SaveBtn);
		SaveBtn.setBackground(backcolor);
		SaveBtn.setBounds(372, 420, 86, 40);

		ProgramList.setSelectedIndex(0);

		IconBrowseBtn.setIcon(WebTopUtil.browseBtnImageIcon);
		ExeBrowseBtn.setIcon(WebTopUtil.browseBtnImageIcon);
		OkBtn.setIcon(WebTopUtil.okBtnImageIcon);
		CancelBtn.setIcon(WebTopUtil.cancelBtnImageIcon);
		SaveBtn.setIcon(WebTopUtil.saveBtnImageIcon);
		DeleteBtn.setIcon(WebTopUtil.deleteBtnImageIcon);
		AddBtn.setIcon(WebTopUtil.addBtnImageIcon);
		
		ListPanel.setBorder(boxborder);		

		// Listeners

		SymMouse aSymMouse = new SymMouse(this);
		// Only list clicks go through SymMouse. One SymAction serves all buttons and Enter in the
		// six text fields, telling them apart by event source.
		ProgramList.addMouseListener(aSymMouse);
		SymAction lSymAction = new SymAction();
		IconBrowseBtn.addActionListener(lSymAction);
		ExeBrowseBtn.addActionListener(lSymAction);
		OkBtn.addActionListener(lSymAction);
		CancelBtn.addActionListener(lSymAction);
		SaveBtn.addActionListener(lSymAction);
		DeleteBtn.addActionListener(lSymAction);
		AddBtn.addActionListener(lSymAction);
		// Enter in any field marks an edit through Update_actionPerformed; typing without pressing
		// Enter sets no flag.
		NameTextField.addActionListener(lSymAction);
		ToolTipTextField.addActionListener(lSymAction);
		IconPathTextField.addActionListener(lSymAction);
		ExePathTextField.addActionListener(lSymAction);
		DownloadUrlTextField.addActionListener(lSymAction);
		HelpfulLinksTextField.addActionListener(lSymAction);

		// End of Listeners
	}

	public ProgramStartCustomizer(String sTitle) {
		this();
		setTitle(sTitle);
	}

	public ProgramStartCustomizer(String sTitle, String filePath) {
		this(sTitle);
		this.filePath = filePath;
		// fillList must run before fillFields, because it creates the lists that fillFields reads.
		fillList(filePath);

                // With no program in the list the fields stay empty.
                String ProgramName = v.isEmpty() ? emptyString : v.get(0).toString();
		if (!ProgramName.equalsIgnoreCase( emptyString ) ) {
			fillFields(ProgramName);
		}

	}

	void AddBtn_actionPerformed(ActionEvent event) {

		// Clearing first drops shownIndex to -1, so the blank fields belong to no existing record.
		clearAll();
		// Only one placeholder row exists at a time; pressing Add twice reselects the same empty
		// row instead of adding another.
		if (!v.contains(emptyString)) {
			v.addElement(emptyString);
			ProgramList.setListData(v);
		}
		ProgramList.setSelectedValue(emptyString, true);
		ProgramList.ensureIndexIsVisible(ProgramList.getSelectedIndex());
		b_Add = true;
		// With b_Add true and b_Save false, the next Ok, Save or list click calls
		// SaveCurrentValues.
		b_Save = false;

	}

	void CancelBtn_actionPerformed(ActionEvent event) {

		// Closes without writing; anything already written by Save, Ok or Delete stays in the
		// file.
		dispose();

	}

	void DeleteBtn_actionPerformed(ActionEvent event) {

		// With no row selected there is nothing to delete.
		if (ProgramList.isSelectionEmpty()) {
			return;
		}
		// clearAll sets shownIndex to -1, so the SaveAllRecords call below writes the lists as
		// they are without copying the emptied fields into a record.
		clearAll();
		int valueIndex = ProgramList.getSelectedIndex();

		// Removes by position, as the parallel lists below do.
		v.removeElementAt(valueIndex);
		ProgramList.setListData(v);
		// Selects the row before the deleted one. Deleting row 0 passes -1, and because
		// setListData has already dropped the selection, no row ends up selected.
		ProgramList.setSelectedIndex(valueIndex - 1);
		b_Save = true;
		// A delete, of the placeholder row too, ends a pending add.
		b_Add = false;

		// The placeholder row, last in v, has no record in the lists.
		if (valueIndex < prglist.size()) {
			// With three programs and a placeholder, the placeholder is row 3, equal to
			// prglist.size(), so only v shrinks. Deleting row 0, 1 or 2 removes one entry from
			// each list at that index and rewrites the file.
			prglist.remove(valueIndex);
			prgpathlist.remove(valueIndex);
			tooltiplist.remove(valueIndex);
			iconlist.remove(valueIndex);
			downloadUrllist.remove(valueIndex);
			helpUrllist.remove(valueIndex);
			SaveAllRecords();
		}
	}

	void ExeBrowseBtn_actionPerformed(ActionEvent event) {

		// Puts whatever WebTopUtil.promptforFile returns into the field, with a new JFrame as the
		// dialog's owner; the path is not checked here.
		ExePathTextField.setText( WebTopUtil.promptforFile(new JFrame(),
                                                               "Browse for Exe file", JFileChooser.OPEN_DIALOG) );

	}

	void IconBrowseBtn_actionPerformed(ActionEvent event) {

		IconPathTextField.setText( WebTopUtil.promptforFile(new JFrame(),
                                                               "Browse for Icon file", JFileChooser.OPEN_DIALOG) );

	}
	
	/**
	 * Ok closes only when nothing is pending. With an unsaved add or an Enter edit it saves and
	 * stays open, so Add, type, Ok writes the record and a second Ok closes. If SaveCurrentValues
	 * rejects empty input, b_Add stays set and Ok keeps trying to save instead of closing.
	 */
	void OkBtn_actionPerformed(ActionEvent event) {

		if (b_Add && !b_Save) {
			// The question is only printed to standard output; the save goes ahead without an
			// answer.
			System.out.println("Would you like to save your changes?");
			SaveCurrentValues();
		}
		else if (b_Update && !b_Save) {
			System.out.println("Would you like to save your changes?");
			SaveAllRecords();
		}
		else {
			dispose();
		}
	}

	void ProgramList_mouseClicked(MouseEvent event) {

		// A pending change is saved instead of loading the clicked row, so that click leaves the
		// fields as they are and the next click loads the row.
		if (b_Add && !b_Save) {
			System.out.println("Would you like to save your changes?");
			SaveCurrentValues();
		}
		else if (b_Update && !b_Save) {
			System.out.println("Would you like to save your changes?");
			SaveAllRecords();
		}
		else {
			// The placeholder row's value is the empty string, so clicking it clears the fields
			// instead of looking up a record.
			String ProgramName = ProgramList.getSelectedValue().toString();
			if (!ProgramName.equalsIgnoreCase( emptyString )) {
				fillFields(ProgramName);
			} 
			else {
				clearAll();
			}
		}
	}

	void SaveAllRecords() {
		
		// The shown program takes the fields, its name included, then the whole file is rewritten
		// from the six lists, one line per program, e.g.
		// "Prg=Ed,Path=ed.exe,Icon=,Tooltip=,DownloadUrl=,HelpUrl=\n". Values are trimmed, and
		// none may contain a comma, because fillList splits the file on commas.
		int i_shown = shownIndex;
		// Needs a shown program and a non-empty name; with shownIndex -1, as after Add or Delete,
		// the lists are written unchanged.
		if (i_shown != -1 && NameTextField.getText().length() > 0) {
			prglist.set(i_shown, NameTextField.getText());
			// v shares indexes with prglist, so the shown row is renamed in place. Setting a
			// Vector element fires no list event, so repaint is what shows the new name.
			v.set(i_shown, NameTextField.getText());
			ProgramList.repaint();
			prgpathlist.set(i_shown, ExePathTextField.getText());
			iconlist.set(i_shown, IconPathTextField.getText());
			tooltiplist.set(i_shown, ToolTipTextField.getText());
			downloadUrllist.set(i_shown, DownloadUrlTextField.getText());
			helpUrllist.set(i_shown, HelpfulLinksTextField.getText());
		}
		// Each record adds six strings, the first five ending in a comma and the last in a
		// newline, so two programs give twelve entries.
		ArrayList arrayValues = new ArrayList();
		
		for(int i = 0 ; i < prglist.size(); i++) {
			String nameTextValue 	= prglist.get(i).toString().trim();
			String exePathTextValue = prgpathlist.get(i).toString().trim();
			String iconTextValue 	= iconlist.get(i).toString().trim();
			String tooltipTextValue = tooltiplist.get(i).toString().trim();
			String downloadUrlTextValue = downloadUrllist.get(i).toString().trim();
			String helpFilesTextValue   = helpUrllist.get(i).toString().trim();
			
			arrayValues.add(prg + nameTextValue + tokenString);
			arrayValues.add(prgpath + exePathTextValue + tokenString);
			arrayValues.add(icon + iconTextValue + tokenString);
			arrayValues.add(tooltip + tooltipTextValue + tokenString);
			arrayValues.add(downloadurl + downloadUrlTextValue + tokenString);
			arrayValues.add(helpurl + helpFilesTextValue + "\n");
		}
		try {
			// The old file goes only once every record has been read from the lists.
			fp.DeleteFile(filePath);
			FileProcessor.WriteLinestoFile(filePath, arrayValues);
			// b_Save is set only when both the delete and the write return without an exception.
			b_Save = true;
		} catch (FileNotFoundException fe) {
			System.err.println("Error: File Not Found Exception" + fe);
		} catch (IOException ie) {
			System.err.println("Error: I/O Exception" + ie);
		}
	}
	
	/**
	 * Unlike Ok, Save never closes the window, and without a pending add it rewrites the whole
	 * file even when nothing changed.
	 */
	void SaveBtn_actionPerformed(ActionEvent event) {
		
		if (b_Add && !b_Save) {
			System.out.println("Would you like to save your changes?");
			SaveCurrentValues();
		}
		// Save always writes the shown program's fields, edited with or without Enter.
		else {
			System.out.println("Would you like to save your changes?");
			SaveAllRecords();
		}
	}
	
	/**
	 * Appends one new record; a name and an executable path are both required, and on missing
	 * input the lists and file are left untouched.
	 */
	void SaveCurrentValues() {
		
		String nameTextValue = NameTextField.getText();
		String exePathTextValue = ExePathTextField.getText();
		
		// A record with a name and a path goes to v, the list, the six parallel lists and the file.
		if (nameTextValue != null && nameTextValue.length() > 0 && exePathTextValue.length() > 0) {

			// Dropping the placeholder before appending keeps v parallel to prglist: with two
			// programs and a placeholder, [A, B, ""] becomes [A, B, C].
			v.removeElement(emptyString);
			v.addElement(nameTextValue);
			ProgramList.setListData(v);
			ProgramList.addNotify();
			ProgramList.revalidate();
			ProgramList.setSelectedValue(nameTextValue, true);
			prglist.add(nameTextValue);
			prgpathlist.add(exePathTextValue);
			iconlist.add(IconPathTextField.getText());
			tooltiplist.add(ToolTipTextField.getText());
			downloadUrllist.add(DownloadUrlTextField.getText());
			helpUrllist.add(HelpfulLinksTextField.getText());
			// The new record becomes the shown one, so a later Save with edited fields updates it
			// through SaveAllRecords.
			shownIndex = prglist.size() - 1;

			// Builds the same line layout SaveAllRecords writes, but here the values are not
			// trimmed.
			StringBuffer tmpStrBuffer = new StringBuffer();
			tmpStrBuffer.append(prg);
			tmpStrBuffer.append(nameTextValue);
			tmpStrBuffer.append(tokenString);
			tmpStrBuffer.append(prgpath);
			tmpStrBuffer.append(exePathTextValue);
			tmpStrBuffer.append(tokenString);
			tmpStrBuffer.append(icon);
			tmpStrBuffer.append(IconPathTextField.getText());
			tmpStrBuffer.append(tokenString);
			tmpStrBuffer.append(tooltip);
			tmpStrBuffer.append(ToolTipTextField.getText());
			tmpStrBuffer.append(tokenString);
			tmpStrBuffer.append(downloadurl);
			tmpStrBuffer.append(DownloadUrlTextField.getText());
			tmpStrBuffer.append(tokenString);
			tmpStrBuffer.append(helpurl);
			tmpStrBuffer.append(HelpfulLinksTextField.getText());
			tmpStrBuffer.append("\n");
			String sfileList = tmpStrBuffer.toString();
			try {
				fp.AppendFile(filePath, sfileList);
				// The flags change only after the append returns, so after an I/O error the add
				// still counts as pending.
				b_Save = true;
				b_Add = false;
				b_Update = false;
			} catch (FileNotFoundException fe) {
				System.err.println("Error: File Not Found Exception" + fe);
			} catch (IOException ie) {
				System.err.println("Error: I/O Exception" + ie);
			}
		}
		else if (nameTextValue.length() == 0) {
			System.err.println("Note: Name of the Program cannot be empty");
		}
		else if (exePathTextValue.length() == 0) {
			System.err.println("Note: The Path to Executable cannot be empty");
		}
	}
	
	/**
	 * Marks an edit so that Ok and list clicks call SaveAllRecords before doing anything else.
	 */
	void Update_actionPerformed(ActionEvent event) {
		
		b_Update = true;
		b_Save = false;
	}

	/**
	 * Grows the frame once by its insets and menu bar height so the content area keeps the size
	 * set in the constructor. For example, 601 x 469 with insets 4, 4, 23, 4 and no menu bar
	 * becomes 609 x 496.
	 */
	public void addNotify() {

		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		// Insets are known only once the native peer exists, which is why the size is read before
		// this call and adjusted after it.
		super.addNotify();

		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets and menu bar
		Insets insets = getInsets();
		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuBarHeight = 0;
		if (menuBar != null)
			menuBarHeight = menuBar.getPreferredSize().height;
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height + menuBarHeight);
	}

	/**
	 * Empties all six fields and marks no record as shown, so SaveAllRecords will not copy field
	 * values into any list slot.
	 */
	public void clearAll() {
		
		shownIndex = -1;
		NameTextField.setText(emptyString);
		ExePathTextField.setText(emptyString);
		ToolTipTextField.setText(emptyString);
		IconPathTextField.setText(emptyString);
		DownloadUrlTextField.setText(emptyString);
		HelpfulLinksTextField.setText(emptyString);
	}

	/**
	 * ProgramName must be in prglist. indexOf returns the first match, so two programs with the
	 * same name both show and save through the first one's slot.
	 */
	public void fillFields(String ProgramName) {
		
		int listIndex = prglist.indexOf(ProgramName); 
		shownIndex = listIndex;

		NameTextField.setText(ProgramName);
		ExePathTextField.setText(prgpathlist.get(listIndex).toString());
		
		// The fields are not cleared first, so a null entry leaves the previous text. fillList
		// stores "" for empty values, so entries read from the file always overwrite the fields.
		if (!tooltiplist.isEmpty()) {
			Object objToolTip = tooltiplist.get(listIndex);
			if (objToolTip != null) {
				ToolTipTextField.setText(objToolTip.toString());
			}
		}
		if (!iconlist.isEmpty()) {
			Object objIcon = iconlist.get(listIndex);
			if (objIcon != null) {
				IconPathTextField.setText(objIcon.toString());
			}
		}
		if (!downloadUrllist.isEmpty()) {
			Object objDownloadUrl = downloadUrllist.get(listIndex);
			if (objDownloadUrl != null) {
				DownloadUrlTextField.setText(objDownloadUrl.toString());
			}
		}
		if (!helpUrllist.isEmpty()) {
			Object objHelpUrl = helpUrllist.get(listIndex);
			if (objHelpUrl != null) {
				HelpfulLinksTextField.setText(objHelpUrl.toString());
			}
		}
	}
	
	/**
	 * Splits the file into comma-separated tokens and sorts each token into a list by its key.
	 * Because the value is cut at the key's length, each key must start its token, and each line
	 * needs all six keys for the lists to stay index-aligned.
	 */
	public void fillList(String path) {

		fp = new FileProcessor();
		ArrayList prgpropertieslist = null;
		// Made before the read, so a missing file leaves them empty and a new program can be added.
		prglist = new ArrayList();
		prgpathlist = new ArrayList();
		iconlist = new ArrayList();
		tooltiplist = new ArrayList();
		downloadUrllist = new ArrayList();
		helpUrllist = new ArrayList();
		
		try {
			prgpropertieslist = fp.TokensintoArrayList_ReadFile(path, ",");
				ListIterator iter1 = prgpropertieslist.listIterator();
				
				// v is not cleared here, so names are appended after anything it already holds.
				while (iter1.hasNext()) {
					String listelement = iter1.next().toString().trim();					
					
					//program name
					if(listelement.indexOf(prg) != -1) {
						String value = listelement.substring(prg.length());
						// An empty name is reported and added to neither prglist nor v.
						if(value.length() > 0) {
							prglist.add(value);
							v.addElement(value);
						}
						else {
							System.err.println("Error: Need a Program Name.  Please Repair file");
						}
					}
					//path to the executable
					else if(listelement.indexOf(prgpath) != -1) {
						String value = listelement.substring(prgpath.length());
						// An empty path is stored empty, so prgpathlist stays index-aligned with
						// prglist.
						if(value.length() > 0) {
							prgpathlist.add(value);
						}
						else {
							prgpathlist.add("");
							System.err.println("Error: Need a Path to the executable.  Please Repair file");
						}
					}
					//path to the icon
					else if(listelement.indexOf(icon) != -1) {
						// Empty optional values are stored as "", so each optional list still gets
						// one entry per line.
						String value = listelement.substring(icon.length());
						if(value.length() > 0) {
							iconlist.add(value);
						}
						else {
							iconlist.add("");
						}
					}
					//tooltip for this software
					else if(listelement.indexOf(tooltip) != -1) {
						String value = listelement.substring(tooltip.length());
						if(value.length() > 0) {
							tooltiplist.add(value);
						}
						else {
							tooltiplist.add("");
						}
					}
					//path to the download update page for software
					else if(listelement.indexOf(downloadurl) != -1) {
						String value = listelement.substring(downloadurl.length());
						if(value.length() > 0) {
							downloadUrllist.add(value);
						}
						else {
							downloadUrllist.add("");
						}
					}
					//helpful links for software
					else if(listelement.indexOf(helpurl) != -1) {
						String value = listelement.substring(helpurl.length());
						if(value.length() > 0) {
							helpUrllist.add(value);
						}
						else {
							helpUrllist.add("");
						}
					}
				}
				// Runs only after the whole file is read; on an exception the JList keeps its
				// earlier data and the lists keep whatever was filled so far.
				ProgramList.setListData(v);			
		} catch (FileNotFoundException fe) {
			System.err.println("Error: Cannot create Menu for Music" + fe);
		} catch (IOException ie) {
			System.err.println("Error: Cannot create Menu for Music" + ie);
		}
	}

	/**
	 * Edits the settings file named by the first argument, e.g. resources/settings/music.txt;
	 * with no argument the window opens without a file, so fillList is not run.
	 */
	public static void main(String args[]) {

	    (args.length > 0 ? new ProgramStartCustomizer("NetStart Customizer", args[0])
	                     : new ProgramStartCustomizer("NetStart Customizer")).setVisible(true);
	}

	/**
	 * Each time the window is shown it moves to 50,50 on screen; hiding it leaves the location as
	 * it is.
	 */
	public void setVisible(boolean b) {

		if(b) {
			setLocation(50, 50);
		}
	    super.setVisible(b);
	}

	/**
	 * Static, so it reaches the window only through owner; it forwards only clicks whose source is
	 * ProgramList.
	 */
	static class SymMouse extends MouseAdapter {

	    private final ProgramStartCustomizer owner;

		SymMouse(ProgramStartCustomizer owner) {

			this.owner = owner;
		}

		public void mouseClicked(MouseEvent event) {

			Object object = event.getSource();
			if (object == owner.ProgramList)
				owner.ProgramList_mouseClicked(event);
		}
	}

	/**
	 * An inner class, so it uses the window's fields directly; events from any source not listed
	 * here are ignored.
	 */
	class SymAction implements ActionListener {

		public void actionPerformed(ActionEvent event) {

			Object object = event.getSource();

			if (object == IconBrowseBtn)
				IconBrowseBtn_actionPerformed(event);
			else if (object == ExeBrowseBtn)
				ExeBrowseBtn_actionPerformed(event);
			else if (object == OkBtn)
				OkBtn_actionPerformed(event);
			else if (object == CancelBtn)
				CancelBtn_actionPerformed(event);
			else if (object == AddBtn)
				AddBtn_actionPerformed(event);
			else if (object == DeleteBtn)
				DeleteBtn_actionPerformed(event);
			else if (object == SaveBtn)
				SaveBtn_actionPerformed(event);
			else if (object == NameTextField 
					 || object == ToolTipTextField
					 || object == IconPathTextField
					 || object == ExePathTextField
					 || object == DownloadUrlTextField
					 || object == HelpfulLinksTextField)
				Update_actionPerformed(event);
		}
	}
}
