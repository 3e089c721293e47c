/*
 * A modal AWT dialog rebuilt for each request by setParms, which stores the texts and labels,
 * creates up to two text fields and up to three buttons, and lays the body out through a
 * DialogPanel built from this dialog. Any button writes its number, the field texts and, when
 * present, the checkbox state into the Properties given to setParms, hides the dialog and calls
 * dialogDismissed. setParms has to run before the dialog is used, because buttons stays null until
 * then.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

/**
 * The general dialog the browser engine asks for: a title message, a text, up to two edit
 * fields, a checkbox and up to three buttons. A button puts the fields, the checkbox state and
 * the button's number into fillThis.
 */
public class UniversalDialog extends java.awt.Dialog implements ActionListener {
	DialogClient client;
	Properties fillThis;
	/**
	 * These texts are kept in fields because DialogPanel receives only this dialog.
	 */
	String mTitleMsg;
	String mText;
	String mField1Label;
	String mField2Label;
	String mCheckboxMsg;
	/**
	 * When null, actionPerformed writes no checkboxState.
	 */
	Checkbox mCheckbox;
	TextField[] fields;
	Button[] buttons;

	public UniversalDialog(Frame frame, DialogClient client, String title) {
		super(frame, title, true);
		this.client = client;
	}

	public void setParms(String titleMessage, String dialogTitle, String text,
			String checkboxMsg, String button0Text, String button1Text, String button2Text,
			String editfield1Msg, String editfield2Msg, int numButtons, int numEditfields,
			boolean editfield1Password, Properties fillThis) {
		this.fillThis = fillThis;
		setTitle(dialogTitle);
		mTitleMsg = titleMessage;
		mText = text;
		mCheckboxMsg = checkboxMsg;
		mField1Label = editfield1Msg;
		mField2Label = editfield2Msg;
		// Reset so edit fields from a previous call do not carry over into a request with none.
		fields = null;
		if (numEditfields > 0) {
			// Capped at two: numEditfields 3 gives two fields, 0 or less gives none.
			fields = new TextField[Math.min(numEditfields, 2)];
			for (int i = 0; i < fields.length; i++) {
				fields[i] = new TextField(20);
			}
			if (editfield1Password) {
				// Only the first field can be masked.
				fields[0].setEchoChar('*');
			}
		}
		// Clears the previous request's layout so repeated calls do not stack panels.
		removeAll();
		setLayout(new BorderLayout());
		// The text fields already exist at this point, before DialogPanel is built from this
		// dialog.
		add(new DialogPanel(this).getPanel(), BorderLayout.CENTER);
		String[] buttonTexts = {button0Text, button1Text, button2Text};
		Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.RIGHT));
		// Capped at three: numButtons 5 gives three buttons labelled button0Text to button2Text.
		buttons = new Button[Math.min(numButtons, 3)];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new Button(buttonTexts[i]);
			buttons[i].addActionListener(this);
			buttonPanel.add(buttons[i]);
		}
		add(buttonPanel, BorderLayout.SOUTH);
		pack();
	}

	public void actionPerformed(ActionEvent evt) {
		for (int i = 0; i < buttons.length; i++) {
			if (evt.getSource() == buttons[i]) {
				// The button's index as a string, "0" to "2".
				fillThis.put("buttonPressed", String.valueOf(i));
			}
		}
		for (int i = 0; fields != null && i < fields.length; i++) {
			// Keys are editfield1Value and editfield2Value.
			fillThis.put("editfield" + (i + 1) + "Value", fields[i].getText());
		}
		if (mCheckbox != null) {
			fillThis.put("checkboxState", String.valueOf(mCheckbox.getState()));
		}
		setVisible(false);
		client.dialogDismissed(this);
	}
}
