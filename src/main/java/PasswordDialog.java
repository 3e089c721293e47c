/*
 * Builds an AWT login dialog with a text label, user and masked password fields in a two-column
 * grid, and OK/Cancel buttons. Any action hides it first; OK, or Enter in the password field,
 * writes both fields into the caller's Properties and calls dialogDismissed, while Cancel calls
 * dialogCancelled and leaves the Properties untouched.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

/**
 * Asks for a user name and password for a realm. OK puts them into fillThis as "userName" and
 * "password"; wasOk tells which button closed the dialog.
 */
public class PasswordDialog extends java.awt.Dialog implements ActionListener {
	DialogClient client;
	Properties fillThis;
	TextField userField;
	TextField passwordField;
	Label textLabel;
	Button okBtn = new Button("OK");
	Button cancelBtn = new Button("Cancel");
	/**
	 * Set by the last action; false until one arrives.
	 */
	private boolean b_ok = false;

	public PasswordDialog(Frame frame, DialogClient client, String title, String text,
			String realm, int columns, boolean modal, Properties fillThis) {
		super(frame, title, modal);
		this.client = client;
		this.fillThis = fillThis;
		userField = new TextField(columns);
		passwordField = new TextField(columns);
		// The echo character masks only what is drawn; getText still returns the typed text.
		passwordField.setEchoChar('*');
		// Zero rows with two columns lets the grid grow downward, pairing each label with its
		// field.
		Panel fieldPanel = new Panel(new GridLayout(0, 2, 5, 5));
		fieldPanel.add(new Label("User name:"));
		fieldPanel.add(userField);
		fieldPanel.add(new Label("Password:"));
		fieldPanel.add(passwordField);
		Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okBtn);
		buttonPanel.add(cancelBtn);
		setLayout(new BorderLayout(5, 5));
		add(textLabel = new Label(text), BorderLayout.NORTH);
		add(fieldPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
		pack();
		okBtn.addActionListener(this);
		// Enter in the password field counts as OK; Enter in the user field has no listener and
		// does nothing.
		passwordField.addActionListener(this);
		cancelBtn.addActionListener(this);
	}

	public boolean wasOk() {
		return b_ok;
	}

	public void actionPerformed(ActionEvent evt) {
		// Any source other than Cancel counts as OK.
		b_ok = evt.getSource() != cancelBtn;
		// Hidden before either client callback runs, for both outcomes.
		setVisible(false);
		if (b_ok) {
			fillThis.put("userName", userField.getText());
			fillThis.put("password", passwordField.getText());
			client.dialogDismissed(this);
		} else {
			client.dialogCancelled(this);
		}
	}
}
