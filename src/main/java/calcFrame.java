/*
 * A fixed-size Swing calculator window with a keypad on the right and a tape table on the left.
 * The tape logs each operator step and its result from the bottom row upward, beside marks the
 * user types. Every button goes to one SymAction listener, which dispatches by source to a
 * handler. Digits build the operand as text in the display through setOp2Number. An operator press
 * either stores the display as op1 through setOp1Number or first evaluates the pending operation
 * through eqlBtn_actionPerformed, and calcResult logs that step and turns its result into the next
 * op1. The handlers share op1, op2, the operation name and three flags, so the operation string
 * set by one press decides what the next "=" or operator computes.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * All components use absolute bounds on a null layout, so the window is made non-resizable; the
 * keypad starts at x 355 and the tape panel spans x 0 to 336.
 */
public class calcFrame extends JFrame {
    /**
     * Value computed by the last operator or "="; calcResult resets it to 0 after each use, so it
     * never carries between steps.
     */
    double result = 0;
    /**
     * Left operand as display text; null means there is no first operand yet, so the next operator
     * only stores the display. After a logged result it holds Double.toString of that result, such
     * as "8.0".
     */
    String op1 = null;
    /**
     * Operand being typed, as text; null means the next digit starts a new number instead of
     * appending.
     */
    String op2 = null;
    /**
     * Name of the last action. eqlBtn_actionPerformed evaluates only "plus", "minus", "multiply"
     * and "divide", and "equals" makes the next digit drop op1.
     */
    String operation = "";
  Color listColor = new Color (251,254,192);
  /**
   * Once true, setOp2Number appends digits after the period ("1.5") instead of before a trailing
   * one ("15.").
   */
  boolean b_keepPeriod = false;
  /**
   * Decides whether calcResult writes the step to the tape and the result to the display; copied
   * from b_numberInput, or forced on by sqrt and 1/x.
   */
  boolean b_showOutput = false;
  /**
   * True after digits or setOp1Number since the last result; operators and "=" copy it into
   * b_showOutput.
   */
  boolean b_numberInput = false;
  /**
   * Tape length. i_Row is the index of the last tape row written and counts down; equal to
   * i_MaxRows it means the tape is empty, so the first value lands in row 39.
   */
  int i_MaxRows = 40;
    int i_Row = i_MaxRows;

    /**
     * Tape storage of 40 rows: column 0 for values and results, column 1 for marks.
     */
    DefaultTableModel calcModel = new DefaultTableModel(i_Row, 2);

    /**
     * Memory register as display text; null until MS or MC, and MR treats null as "0.".
     */
    String opStored = null;

    // used for addNotify check.
    boolean frameSizeAdjusted = false;

    /**
     * Display and operand source at once: handlers read operands back from its text, so anything
     * shown there, from MR or +/- too, becomes the next operand.
     */
    JTextField calcInputTextField = new JTextField();
    JLabel productLabel = new JLabel();
    JButton memClearBtn = new JButton();
    JButton backspaceBtn = new JButton();
    JButton ceBtn = new JButton();
    JButton cBtn = new JButton();
    JButton memReleaseBtn = new JButton();
    JButton sqrtBtn = new JButton();
    JButton divBtn = new JButton();
    JButton nineBtn = new JButton();
    JButton eightBtn = new JButton();
    JButton sevenBtn = new JButton();
    JButton percentBtn = new JButton();
    JButton multiplyBtn = new JButton();
    JButton sixBtn = new JButton();
    JButton fiveBtn = new JButton();
    JButton fourBtn = new JButton();
    JButton reciprocalBtn = new JButton();
    JButton minusBtn = new JButton();
    JButton threeBtn = new JButton();
    JButton twoBtn = new JButton();
    JButton oneBtn = new JButton();
    JButton eqlBtn = new JButton();
    JButton plusBtn = new JButton();
    JButton periodBtn = new JButton();
    JButton plusMinusBtn = new JButton();
    JButton zeroBtn = new JButton();
    JButton memStoreBtn = new JButton();
    JPanel listPanel = new JPanel();
    JButton clearListBtn = new JButton();
    JButton printListBtn = new JButton();
    JButton markListBtn = new JButton();
    JTextField listInputTextField = new JTextField();
    JScrollPane calcScroll = new JScrollPane();
    JTable calcLists = new JTable();

    /**
     * Single listener for all buttons, matching the event source by identity; a new button needs a
     * branch here and an addActionListener call in the constructor.
     */
    class SymAction implements ActionListener { 
        public void actionPerformed(java.awt.event.ActionEvent event) { 
            Object object = event.getSource(); 
            if (object == zeroBtn) 
                zeroBtn_actionPerformed(event); 
            else if (object == oneBtn) 
                oneBtn_actionPerformed(event); 
            else if (object == twoBtn) 
                twoBtn_actionPerformed(event); 
            else if (object == threeBtn) 
                threeBtn_actionPerformed(event); 
            else if (object == sixBtn) 
                sixBtn_actionPerformed(event); 
            else if (object == fiveBtn) 
                fiveBtn_actionPerformed(event); 
            else if (object == fourBtn) 
                fourBtn_actionPerformed(event); 
            else if (object == sevenBtn) 
                sevenBtn_actionPerformed(event); 
            else if (object == eightBtn) 
                eightBtn_actionPerformed(event); 
            else if (object == nineBtn) 
                nineBtn_actionPerformed(event); 
            else if (object == minusBtn) 
                minusBtn_actionPerformed(event); 
            else if (object == divBtn) 
                divBtn_actionPerformed(event); 
            else if (object == percentBtn) 
                percentBtn_actionPerformed(event); 
            else if (object == sqrtBtn) 
                sqrtBtn_actionPerformed(event); 
            else if (object == plusMinusBtn) 
                plusMinusBtn_actionPerformed(event); 
            else if (object == multiplyBtn) 
                multiplyBtn_actionPerformed(event); 
            else if (object == plusBtn) 
                plusBtn_actionPerformed(event); 
            else if (object == reciprocalBtn) 
                reciprocalBtn_actionPerformed(event); 
            else if (object == periodBtn) 
                periodBtn_actionPerformed(event); 
            else if (object == memClearBtn) 
                memClearBtn_actionPerformed(event); 
            else if (object == memStoreBtn) 
                memStoreBtn_actionPerformed(event); 
            else if (object == memReleaseBtn) 
                memReleaseBtn_actionPerformed(event); 
            else if (object == backspaceBtn) 
                backspaceBtn_actionPerformed(event); 
            else if (object == ceBtn) 
                ceBtn_actionPerformed(event); 
            else if (object == cBtn) 
                cBtn_actionPerformed(event); 
            else if (object == markListBtn) 
                markListBtn_actionPerformed(event); 
            else if (object == printListBtn) 
                printListBtn_actionPerformed(event); 
            else if (object == clearListBtn) 
                clearListBtn_actionPerformed(event); 
            else if (object == eqlBtn)
                eqlBtn_actionPerformed(event);
        } 
    }

    /**
     * Builds and places every component with fixed bounds, wires them to one SymAction, and binds
     * the tape table to calcModel; the window stays hidden until setVisible(true).
     */
    public calcFrame() {
        setIconImage(WebTopUtil.productImageIcon.getImage());
        setTitle( "Calculator G!" );
        setResizable(false);
        getContentPane().setLayout(null);
        // Content size; addNotify later grows the frame by its insets and any menu bar so this
        // area stays fully usable.
        setSize(592,382);
        setVisible(false);
        calcInputTextField.setText("0.");
        calcInputTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        // The field is disabled so keys cannot edit it, and its disabled text colour is set white
        // so the text still shows on the black background.
        calcInputTextField.setDisabledTextColor(Color.white);
        calcInputTextField.setEditable(false);
        calcInputTextField.setEnabled(false);
        getContentPane().add(calcInputTextField);
        calcInputTextField.setBackground(Color.black);
        calcInputTextField.setForeground(Color.white);
        calcInputTextField.setFont(new Font("Dialog", Font.BOLD, 20));
        calcInputTextField.setBounds(355,5,230,40);
        productLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        productLabel.setText("Acme Widgets Ltd.");
        getContentPane().add(productLabel);
        productLabel.setForeground(Color.black);
        productLabel.setBounds(480,348,96,28);
        memClearBtn.setText("MC");
        memClearBtn.setActionCommand("MC");
        getContentPane().add(memClearBtn);
        memClearBtn.setForeground(Color.red);
        memClearBtn.setBounds(403,96,35,40);
        backspaceBtn.setText("Backspace");
        backspaceBtn.setActionCommand("Backspace");
        getContentPane().add(backspaceBtn);
        backspaceBtn.setBounds(355,48,90,40);
        ceBtn.setText("Clear All");
        ceBtn.setActionCommand("Clear All");
        getContentPane().add(ceBtn);
        ceBtn.setBounds(450,48,90,40);
        cBtn.setText("C");
        cBtn.setActionCommand("C");
        cBtn.setAlignmentY(Component.TOP_ALIGNMENT);
        getContentPane().add(cBtn);
        cBtn.setFont(new Font("Dialog", Font.BOLD, 12));
        cBtn.setBounds(547,48,35,40);
        memReleaseBtn.setText("MR");
        memReleaseBtn.setActionCommand("MR");
        memReleaseBtn.setAlignmentY(Component.TOP_ALIGNMENT);
        getContentPane().add(memReleaseBtn);
        memReleaseBtn.setForeground(Color.red);
        memReleaseBtn.setBounds(355,96,35,40);
        sqrtBtn.setText("sqrt");
        sqrtBtn.setActionCommand("sqrt");
        getContentPane().add(sqrtBtn);
        sqrtBtn.setBounds(547,96,35,40);
        divBtn.setText("/");
        divBtn.setActionCommand("/");
        getContentPane().add(divBtn);
        divBtn.setBounds(547,192,35,40);
        nineBtn.setText("9");
        nineBtn.setActionCommand("9");
        getContentPane().add(nineBtn);
        nineBtn.setBounds(451,144,35,40);
        eightBtn.setText("8");
        eightBtn.setActionCommand("8");
        getContentPane().add(eightBtn);
        eightBtn.setBounds(403,144,35,40);
        sevenBtn.setText("7");
        sevenBtn.setActionCommand("7");
        getContentPane().add(sevenBtn);
        sevenBtn.setBounds(355,144,35,40);
        percentBtn.setText("%");
        percentBtn.setActionCommand("DIV");
        getContentPane().add(percentBtn);
        percentBtn.setFont(new Font("Dialog", Font.BOLD, 12));
        percentBtn.setBounds(547,144,35,40);
        multiplyBtn.setText("*");
        multiplyBtn.setActionCommand("*");
        getContentPane().add(multiplyBtn);
        multiplyBtn.setBounds(499,192,35,40);
        sixBtn.setText("6");
        sixBtn.setActionCommand("6");
        getContentPane().add(sixBtn);
        sixBtn.setBounds(451,192,35,40);
        fiveBtn.setText("5");
        fiveBtn.setActionCommand("5");
        getContentPane().add(fiveBtn);
        fiveBtn.setBounds(403,192,35,40);
        fourBtn.setText("4");
        fourBtn.setActionCommand("4");
        getContentPane().add(fourBtn);
        fourBtn.setBounds(355,192,35,40);
        reciprocalBtn.setText("1/x");
        reciprocalBtn.setActionCommand("1/x");
        getContentPane().add(reciprocalBtn);
        reciprocalBtn.setBounds(499,96,35,40);
        minusBtn.setText("-");
        minusBtn.setActionCommand("-");
        getContentPane().add(minusBtn);
        minusBtn.setBounds(547,240,35,40);
        threeBtn.setText("3");
        threeBtn.setActionCommand("3");
        getContentPane().add(threeBtn);
        threeBtn.setBounds(451,240,35,40);
        twoBtn.setText("2");
        twoBtn.setActionCommand("2");
        getContentPane().add(twoBtn);
        twoBtn.setBounds(403,240,35,40);
        oneBtn.setText("1");
        oneBtn.setActionCommand("1");
        getContentPane().add(oneBtn);
        oneBtn.setBounds(355,240,35,40);
        eqlBtn.setText("=");
        eqlBtn.setActionCommand("=");
        getContentPane().add(eqlBtn);
        eqlBtn.setBounds(499,288,83,40);
        plusBtn.setText("+");
        plusBtn.setActionCommand("+");
        getContentPane().add(plusBtn);
        plusBtn.setBounds(499,240,35,40);
        periodBtn.setText(".");
        periodBtn.setActionCommand(".");
        getContentPane().add(periodBtn);
        periodBtn.setBounds(451,288,36,40);
        plusMinusBtn.setText("+/-");
        plusMinusBtn.setActionCommand("+/-");
        getContentPane().add(plusMinusBtn);
        plusMinusBtn.setBounds(499,144,35,40);
        zeroBtn.setText("0");
        zeroBtn.setActionCommand("0");
        getContentPane().add(zeroBtn);
        zeroBtn.setBounds(355,288,84,40);
        memStoreBtn.setText("MS");
        memStoreBtn.setActionCommand("MS");
        getContentPane().add(memStoreBtn);
        memStoreBtn.setForeground(Color.red);
        memStoreBtn.setBounds(451,96,35,40);
        listPanel.setLayout(null);
        getContentPane().add(listPanel);
        // Left side: the tape table in a scroll pane above a row with the mark text field and the
        // Clear, Mark and Print buttons.
        listPanel.setBounds(0,0,336,382);
        clearListBtn.setText("Clear");
        clearListBtn.setActionCommand("Clear");
        listPanel.add(clearListBtn);
        clearListBtn.setBounds(185,348,48,30);
        printListBtn.setText("Print");
        printListBtn.setActionCommand("Print");
        listPanel.add(printListBtn);
        printListBtn.setBounds(280,348,45,30);
        markListBtn.setText("Mark");
        markListBtn.setActionCommand("Mark");
        listPanel.add(markListBtn);
        markListBtn.setBounds(235,348,45,30);
        listInputTextField.setAlignmentY(Component.TOP_ALIGNMENT);
        listInputTextField.setAlignmentX(Component.LEFT_ALIGNMENT);
        listPanel.add(listInputTextField);
        listInputTextField.setFont(new Font("Dialog", Font.PLAIN, 18));
        listInputTextField.setBounds(5,348,180,30);
        // Horizontal scrolling is off; the two column widths set below, 124 and 200, fit inside
        // the 336-pixel pane.
        calcScroll.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        calcScroll.setOpaque(true);
        listPanel.add(calcScroll);
        calcScroll.setBounds(0,0,336,336);
        calcLists.setSelectionBackground(new Color(251, 254, 192));
        calcLists.setAlignmentY(Component.TOP_ALIGNMENT);
        calcLists.setAlignmentX(Component.LEFT_ALIGNMENT);
        calcScroll.getViewport().add(calcLists);
        calcLists.setBackground(new Color(251, 254, 192));
        calcLists.setFont(new Font("Dialog", Font.BOLD, 12));
        calcLists.setBounds(0,0,330,330);
    SymAction lSymAction = new SymAction();
    zeroBtn.addActionListener(lSymAction);
    oneBtn.addActionListener(lSymAction);
    twoBtn.addActionListener(lSymAction);
    threeBtn.addActionListener(lSymAction);
    sixBtn.addActionListener(lSymAction);
    fiveBtn.addActionListener(lSymAction);
    fourBtn.addActionListener(lSymAction);
    sevenBtn.addActionListener(lSymAction);
    eightBtn.addActionListener(lSymAction);
    nineBtn.addActionListener(lSymAction);
    minusBtn.addActionListener(lSymAction);
    divBtn.addActionListener(lSymAction);
    percentBtn.addActionListener(lSymAction);
    sqrtBtn.addActionListener(lSymAction);
    plusMinusBtn.addActionListener(lSymAction);
    multiplyBtn.addActionListener(lSymAction);
    plusBtn.addActionListener(lSymAction);
    reciprocalBtn.addActionListener(lSymAction);
    periodBtn.addActionListener(lSymAction);
    memClearBtn.addActionListener(lSymAction);
    memStoreBtn.addActionListener(lSymAction);
    memReleaseBtn.addActionListener(lSymAction);
    backspaceBtn.addActionListener(lSymAction);
    ceBtn.addActionListener(lSymAction);
    cBtn.addActionListener(lSymAction);
    markListBtn.addActionListener(lSymAction);
    printListBtn.addActionListener(lSymAction);
    clearListBtn.addActionListener(lSymAction);
    eqlBtn.addActionListener(lSymAction);

        listPanel.setBorder(BorderFactory.createLineBorder(Color.black));

        // Zero margins give labels such as "Backspace" and "sqrt" the full width of their small
        // buttons.
        Insets ins0 = new Insets(0,0,0,0);
        cBtn.setMargin(ins0);
        memClearBtn.setMargin(ins0);
        backspaceBtn.setMargin(ins0);
        ceBtn.setMargin(ins0);
        memReleaseBtn.setMargin(ins0);
        sqrtBtn.setMargin(ins0);
        divBtn.setMargin(ins0);
        nineBtn.setMargin(ins0);
        eightBtn.setMargin(ins0);
        sevenBtn.setMargin(ins0);
        percentBtn.setMargin(ins0);
        multiplyBtn.setMargin(ins0);
        sixBtn.setMargin(ins0);
        fiveBtn.setMargin(ins0);
        fourBtn.setMargin(ins0);
        reciprocalBtn.setMargin(ins0);
        minusBtn.setMargin(ins0);
        threeBtn.setMargin(ins0);
        twoBtn.setMargin(ins0);
        oneBtn.setMargin(ins0);
        eqlBtn.setMargin(ins0);
        plusBtn.setMargin(ins0);
        periodBtn.setMargin(ins0);
        plusMinusBtn.setMargin(ins0);
        zeroBtn.setMargin(ins0);
        memStoreBtn.setMargin(ins0);
        clearListBtn.setMargin(ins0);
        printListBtn.setMargin(ins0);
        markListBtn.setMargin(ins0);
        // The model must be set before reading columns: the table builds its columns from the
        // model, so getColumn(0) on the default empty model would throw.
        calcLists.setModel(calcModel);
        TableColumn column0 = calcLists.getColumnModel().getColumn(0);
        column0.setMinWidth(124);
        TableColumn column1 = calcLists.getColumnModel().getColumn(1);
        column1.setMinWidth(200);
        // the tape fills from the bottom row upwards
        calcLists.scrollRectToVisible(calcLists.getCellRect(i_Row-1, 0, true));
        // Without a header the table reads as a bare tape.
        calcLists.setTableHeader(null);
    }

    /**
     * Same frame, with the caller's title replacing the default one.
     */
    public calcFrame(String sTitle) {
        this();
        setTitle(sTitle);
    }

    /**
     * addNotify()
     * We override the addNotify method to adjust the height
     * of the frame to account for the borders and the menu bar.
     */
    public void addNotify() {

        // Read before super.addNotify: the size set in the constructor is meant as the content
        // size, and the insets are known only once the native peer exists.
        Dimension size = getSize();

        super.addNotify();

        // addNotify can run again, for example after dispose and a new show, so the growth is
        // applied just once.
        if (frameSizeAdjusted)
            return;
        frameSizeAdjusted = true;

        Insets insets = getInsets();
        JMenuBar menuBar = getRootPane().getJMenuBar();

        int menuBarHeight = 0;
                              
        if (menuBar != null) {
            menuBarHeight = menuBar.getPreferredSize().height;
        }

        // Example: insets of 4 left, 4 right, 30 top and 4 bottom with no menu bar turn 592 x 382
        // into 600 x 416.
        setSize(insets.left + insets.right + size.width,
                        insets.top + insets.bottom + size.height + menuBarHeight);
    }
    /**
     * The display text changes and op2 follows it. When the period sits at index 1 with at most
     * one digit after it, the text is cut back to the first character plus ".": "5.3" becomes
     * "5.", and "5." stays "5.". A trailing period stays and the digit before it goes: "123."
     * becomes "12.". Otherwise the last character is removed, down to a single character, and
     * digits typed next go after a decimal part that is left, as in "0.2".
     */
    void backspaceBtn_actionPerformed(ActionEvent event) {
        operation = "backspace";    
    String tmpop = calcInputTextField.getText();  
    int i_opPeriod = tmpop.lastIndexOf(".");
    int i_opLength = tmpop.length();
    if (i_opPeriod == 1 && i_opPeriod >= i_opLength - 2 ) {
      calcInputTextField.setText(
        tmpop.substring(0, i_opPeriod).toString() + ".");
    } else if (i_opPeriod == i_opLength - 1) {
      calcInputTextField.setText(
        tmpop.substring(0, i_opLength - 2).toString() + ".");
    } else if ( i_opLength > 1) {
      calcInputTextField.setText(
        tmpop.substring(0, i_opLength - 1).toString());
    }
    op2 = calcInputTextField.getText();
    // indexOf finds the first period: "0.2" gives 1 < 2, so b_keepPeriod turns on; "12." gives 2 <
    // 2, false, leaving the flag as it was; a text without a period gives -1 and also turns it on.
    if (op2.indexOf(".") < op2.length() - 1) b_keepPeriod = true;
}

    /**
     * Clears the entry and both operands; the tape and the memory register stay.
     */
    void cBtn_actionPerformed(ActionEvent event) {
        operation = "clear";
        calcInputTextField.setText("0.");
        op1 = null;
        op2 = null;
        b_keepPeriod = false;
    }



   /**
    * Writes the step and its result to the tape only when digits were entered since the last
    * result. Otherwise the computed value is dropped and the display is left as it is. Either way
    * op2, result and the flags are reset. Example: 5 + 3 = adds the tape rows "plus: 3." and
    * "result: 8.0".
    */
   void calcResult() {
     if ( b_showOutput ) {
       setCalcValueRow(operation + ": " + op2);

      // Double.toString gives text such as "8.0", "Infinity" or "NaN", which becomes op1 so a
      // following operator goes on from the result.
      op1 = new Double(result).toString();
      setCalcValueRow("result: " + op1);
       calcInputTextField.setText( op1 );
    } 
     // op2 null makes the next digit start a new number; clearing b_numberInput means a later step
     // is logged only after fresh digits.
     result = 0;
     op2 = null;
     b_keepPeriod = false;
     b_showOutput = false;
     b_numberInput = false;
   }

   /**
    * Like C, and also empties the tape and the mark field through clearList.
    */
   void ceBtn_actionPerformed(ActionEvent event) {
     operation = "clear";
     calcInputTextField.setText("0.");
     op1 = null;
     op2 = null;
     b_keepPeriod = false;
     clearList();
   }

   void clearList() {
     // Dropping to 0 rows and back to i_MaxRows empties every cell; resetting i_Row sends the next
     // value to the bottom row again.
     calcModel.setNumRows(0);      
     calcModel.setNumRows(i_MaxRows);      
     listInputTextField.setText("");
     i_Row = i_MaxRows;
   }

   void clearListBtn_actionPerformed(ActionEvent event) {
     clearList();
   }
   
    /**
     * The first press, with op1 null, only stores the display as op1. Later presses first compute
     * a pending plus, minus, multiply or divide with the display, as "=" does; with none pending,
     * op1 and the display are computed with the operator of the button just pressed. Division by
     * zero gives Infinity or NaN, never an exception.
     */
    void divBtn_actionPerformed(ActionEvent event) {
        // Digits typed since the last result make this step one that gets logged.
        if ( b_numberInput ) 
          b_showOutput = true;
        // A pending operation is finished first, with the display as its second operand;
        // eqlBtn_actionPerformed leaves operation "equals", which this press then overwrites.
        if  ( op1 != null) 
          eqlBtn_actionPerformed(event);
        operation = "divide";
        if  ( op1 == null) {
          setOp1Number();
        } else if ( op2 != null ) {
          // Reached only when eqlBtn_actionPerformed evaluated nothing, since calcResult clears
          // op2 whenever it runs; whether this value is logged then depends on b_showOutput.
          op2 = calcInputTextField.getText( );
          result = Double.valueOf(op1).doubleValue() /  Double.valueOf(op2).doubleValue();
          calcResult();
        }
    }

    /**
     * Each digit button hands its character to setOp2Number, which builds the operand in the
     * display.
     */
    void eightBtn_actionPerformed(ActionEvent event) {
        setOp2Number("8");
    }

    /**
     * Only plus, minus, multiply and divide are evaluated. Any other operation value, or op1 still
     * null, leaves everything except op2 unchanged. Then operation is "equals", so a digit starts
     * a new calculation, while an operator still goes on from the result.
     */
    void eqlBtn_actionPerformed(ActionEvent event) {
     // With no digits since the last result b_showOutput stays false, and a computed value then
     // changes no tape row and not the display.
     if ( b_numberInput ) 
        b_showOutput = true;
        // op2 is taken from the display, not from typing alone, so a value shown by MR or +/- is
        // used as the operand.
        op2 = calcInputTextField.getText( );
        if (op1 != null && op2 != null) {
         if ( operation.equals("plus") ) {
           result = Double.valueOf(op1).doubleValue() + Double.valueOf(op2).doubleValue();
           calcResult();
         } else if ( operation.equals("minus") ) {
           result = Double.valueOf(op1).doubleValue() -  Double.valueOf(op2).doubleValue();
           calcResult();
         } else if ( operation.equals("multiply") ) {
           result = Double.valueOf(op1).doubleValue() *  Double.valueOf(op2).doubleValue();
           calcResult();
         } else if ( operation.equals("divide") ) {
            result = Double.valueOf(op1).doubleValue() /  Double.valueOf(op2).doubleValue();
           calcResult();
         } 
        
       } 
       operation = "equals";
    }

    void fiveBtn_actionPerformed(ActionEvent event) {
        setOp2Number("5");
    }

    void fourBtn_actionPerformed(ActionEvent event) {
        setOp2Number("4");
    }


    /**
     * Opens the calculator; setVisible places it at 50, 50.
     */
    public static void main(String args[]) {
        new calcFrame().setVisible(true);
    }

  void markListBtn_actionPerformed(ActionEvent event) {  
   // Empty text adds nothing; the text field keeps its content after marking.
   String strMark = listInputTextField.getText( );
   if ( strMark.length() > 0 ) {
     setCalcMarkRow(strMark);
   }
}

  void memClearBtn_actionPerformed(ActionEvent event) {
         operation = "memClear";
         // MC stores "0." rather than null, so MR afterwards shows "0.".
         opStored = "0." ;
}

  void memReleaseBtn_actionPerformed(ActionEvent event) {
        operation = "memRelease";
     if (opStored == null) opStored = "0.";
        // Only the display changes; an operator or "=" then reads the recalled value from there.
        calcInputTextField.setText(opStored);     
      }

  void memStoreBtn_actionPerformed(ActionEvent event) {
        operation = "memStore";
     // Stores the display text as it is, trailing period included, such as "12.".
     opStored = calcInputTextField.getText();
        }

    void minusBtn_actionPerformed(ActionEvent event) {
        // Same flow as divBtn_actionPerformed: fresh digits mark the step for logging, a pending
        // operation runs first, then "minus" becomes pending.
        if ( b_numberInput ) 
          b_showOutput = true;
        if  ( op1 != null) 
          eqlBtn_actionPerformed(event);
        operation = "minus";
        if  ( op1 == null) {
         setOp1Number();
        } else if ( op2 != null ) {
      op2 = calcInputTextField.getText();
      result =  Double.valueOf(op1).doubleValue() - Double.valueOf(op2).doubleValue();
          calcResult();
        }
    }

    void multiplyBtn_actionPerformed(ActionEvent event) {
        // Example: 6 * 7 = logs "multiply: 6.0", then "multiply: 7." and "result: 42.0".
        if ( b_numberInput ) 
          b_showOutput = true;
        if  ( op1 != null) 
          eqlBtn_actionPerformed(event);
        operation = "multiply";
        if  ( op1 == null) {
          setOp1Number();
        } else if ( op2 != null ) {
          op2 = calcInputTextField.getText( );
          result =  Double.valueOf(op1).doubleValue() *  Double.valueOf(op2).doubleValue();
          calcResult();
        }
     }

    void nineBtn_actionPerformed(ActionEvent event) {
        setOp2Number("9");
}

    void oneBtn_actionPerformed(ActionEvent event) {
      setOp2Number("1");
    }

    void percentBtn_actionPerformed(ActionEvent event) {
        // Stores the display as op1 and clears op2 without computing; "percent" is not among the
        // operations "=" evaluates.
        op2 = null;
        op1 =  calcInputTextField.getText( );
        operation = "percent";
    }

    void periodBtn_actionPerformed(ActionEvent event) {
         // The period takes the same entry path as the digits.
         setOp2Number(".");
    }

    void plusBtn_actionPerformed(ActionEvent event) {
        // Chaining example: 8 / 2 + first evaluates 8 / 2, logging "divide: 2." and "result: 4.0",
        // then leaves op1 "4.0" with "plus" pending and op2 null.
        if ( b_numberInput ) 
          b_showOutput = true;
         if  ( op1 != null) 
           eqlBtn_actionPerformed(event);
        operation = "plus";
         if  ( op1 == null) {
           setOp1Number();
       } else if ( op2 != null ) {
           op2 =  calcInputTextField.getText( );
           result =  Double.valueOf(op1).doubleValue() +  Double.valueOf(op2).doubleValue();
           calcResult();
        }
    }

  /**
   * A positive value gets "-" ("5." becomes "-5.") and a negative one loses it. Zero is written
   * back unchanged. Digits typed next go after a decimal part the text has, as in "-42.0".
   */
  void plusMinusBtn_actionPerformed(ActionEvent event) {
        op2 =  calcInputTextField.getText( );
    // The sign is judged by parsing the display: "0." parses as 0, and "NaN" compares neither
    // above nor below 0, so both are written back unchanged. The outcome also becomes op2.
    if (Double.valueOf(op2).doubleValue() > 0) {
       op2 = "-" + op2;
    } else if (Double.valueOf(op2).doubleValue() < 0) {
       op2 = op2.substring(1);
    }
    if (op2.indexOf(".") < op2.length() - 1) b_keepPeriod = true;
    calcInputTextField.setText(op2);
   }

  void printListBtn_actionPerformed(ActionEvent event) {
    try {
      // JTable.print shows a print dialog and prints the tape; a PrinterException is only reported
      // on standard error, and the returned cancel flag is ignored.
      calcLists.print();
    } catch (PrinterException e) {
      System.err.println("calcFrame.printListBtn_actionPerformed() : PrinterException " + e);
    }
  }
   /**
    * 1/0 yields Infinity.
    */
   void reciprocalBtn_actionPerformed(ActionEvent event) {
         op2 = calcInputTextField.getText( );
         op1 =  calcInputTextField.getText( );
         operation = "reciprocal";
         // b_showOutput is forced on, so the step and its result are always logged and the result
         // becomes op1, even without fresh digits.
         b_showOutput = true;
         result = 1 / Double.valueOf(op1).doubleValue();
      calcResult();
}
  void setCalcMarkRow(String value) {
  // On an empty tape the mark moves to the bottom row first, and the next value then lands one row
  // above it. Otherwise the mark goes in column 1 of the row last written, replacing any earlier
  // mark there.
  if (i_Row == i_MaxRows)
    i_Row--;
  calcLists.setValueAt(value, i_Row, 1);
 }

  void setCalcValueRow(String value) {
  // i_Row 0 means all 40 rows are used; the value is then reported on standard error and dropped,
  // and the tape never wraps.
  if (i_Row != 0)  {
    i_Row--;
    calcLists.setValueAt(value, i_Row, 0);

  } else  {
   System.err.println("Error: Cannot enter more than "+ i_MaxRows +" values" +
    " in this tape");
  }
 }

 /**
  * Takes the display as the first operand, logs it under the pending operation name, and starts a
  * fresh second operand.
  */
 void setOp1Number() {
  op1 =  calcInputTextField.getText( );
  // "0" is appended to the text, so "8." is logged as "divide: 8.0", while "0.25" shows as
  // "0.250".
  setCalcValueRow(operation + ": " + op1+"0");

  op2 = null;
  b_keepPeriod = false;
  // Set so the next operator or "=" logs its step.
  b_numberInput = true;
    
      }
  /**
   * Builds the typed number as text in op2 and shows it; a whole number keeps a trailing period,
   * as in "12.".
   */
  void setOp2Number(String strNum) {
     if (operation.equals("equals")) op1 = null;
     // Period: an empty entry becomes "0.", an existing one keeps its text, and b_keepPeriod makes
     // later digits go after the period.
     if ( strNum.equalsIgnoreCase(".") ) {
      if ( op2 == null)  {
        op2 = "0" + strNum;
        } 
      b_keepPeriod = true;
      calcInputTextField.setText( op2 );
     } else if  ( op2 == null) {
      // First digit of a new number, such as "7.".
      op2 = strNum + ".";
      calcInputTextField.setText( op2 );
     } else {
      int i_strNumperiod = strNum.lastIndexOf(".");
      int i_op2period = op2.lastIndexOf(".");
      if ( i_strNumperiod != -1 && 
      i_strNumperiod == strNum.length() - 1 ) {
        strNum =  strNum.substring(0, 
          strNum.lastIndexOf("."));
      } 
      // Without a decimal part the trailing period moves behind the new digit: "12." plus 3 gives
      // "123.".
      if ( b_keepPeriod != true) {
        if ( i_op2period != -1 &&
          i_op2period == op2.length() - 1 ) {
          op2 =  op2.substring(0, 
          op2.lastIndexOf("."));
        } 
        op2 = op2 + strNum + ".";
      } else {
        // With a decimal part digits simply append: "1.5" plus 6 gives "1.56".
        op2 = op2 + strNum ;
      }
      calcInputTextField.setText( op2 );
      }
     b_numberInput = true;
    }

    /**
     * Every time the window is shown it is placed at 50, 50 on the screen.
     */
    public void setVisible(boolean b) {
        if(b)
            setLocation(50, 50);

        super.setVisible(b);
    }


    void sevenBtn_actionPerformed(ActionEvent event) {
        setOp2Number("7");
    }

    void sixBtn_actionPerformed(ActionEvent event) {
       setOp2Number("6");
    }

  void sqrtBtn_actionPerformed(ActionEvent event) {
        op2 = calcInputTextField.getText( );
        op1 =  calcInputTextField.getText( );
        operation = "sqrt";
        // As with 1/x, logging is forced; a negative value gives NaN from Math.sqrt, and "NaN"
        // becomes op1.
        b_showOutput = true;
        result = Math.sqrt(Double.valueOf(op1).doubleValue());
     calcResult();
        }

    void threeBtn_actionPerformed(ActionEvent event) {
       setOp2Number("3");
    }

  void twoBtn_actionPerformed(ActionEvent event) {
       setOp2Number("2");
    }
  void zeroBtn_actionPerformed(ActionEvent event) {
       setOp2Number("0");
    }
}
