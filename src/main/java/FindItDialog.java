/*
 * Builds a non-modal-capable AWT find dialog with a text field, two checkboxes and Find/Close
 * buttons, and reports every action to a DialogClient. Each action records whether Close fired it
 * and copies the checkbox states into b_down and b_matchcase before calling
 * client.dialogDismissed, so the client reads those fields and wasClosed during or after that
 * callback. Close and the window's close box hide the dialog; Find and Enter leave it showing.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Asks for the text to find in the page. Find (or Enter) hands it to the client and keeps the
 * dialog open for the next search; Close hides it and tells the client it was closed.
 */
public class FindItDialog extends java.awt.Dialog implements ActionListener {
	DialogClient client;
	TextField textField;
	Checkbox downCheckbox = new Checkbox("Search down", true);
	Checkbox matchcaseCheckbox = new Checkbox("Match case", false);
	Button findBtn = new Button("Find");
	Button closeBtn = new Button("Close");
	/**
	 * Copy of the checkbox state taken at the last action; the initial values match the
	 * checkboxes' initial states.
	 */
	boolean b_down = true;
	boolean b_matchcase = false;
	/**
	 * True only when the last action came from Close or from the window's close box.
	 */
	private boolean b_closed = false;

	public FindItDialog(Frame frame, DialogClient client, String title, String label,
			String text, int columns, boolean modal) {
		super(frame, title, modal);
		this.client = client;
		textField = new TextField(text, columns);
		Panel fieldPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		fieldPanel.add(new Label(label));
		fieldPanel.add(textField);
		fieldPanel.add(downCheckbox);
		fieldPanel.add(matchcaseCheckbox);
		Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(findBtn);
		buttonPanel.add(closeBtn);
		setLayout(new BorderLayout());
		add(fieldPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
		pack();
		// Enter in the text field fires an ActionEvent whose source is textField, so it is handled
		// exactly like Find.
		textField.addActionListener(this);
		findBtn.addActionListener(this);
		closeBtn.addActionListener(this);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Routes the close box through actionPerformed with closeBtn as source, so
				// b_closed is set, the dialog hides and the client is told as for Close.
				actionPerformed(new ActionEvent(closeBtn, ActionEvent.ACTION_PERFORMED, "Close"));
			}
		});
	}

	public TextField getTextField() {
		return textField;
	}

	public boolean wasClosed() {
		return b_closed;
	}

	public void actionPerformed(ActionEvent evt) {
		// Recomputed on every action, so a Find after a Close resets it to false.
		b_closed = evt.getSource() == closeBtn;
		b_down = downCheckbox.getState();
		b_matchcase = matchcaseCheckbox.getState();
		if (b_closed) {
			setVisible(false);
		}
		// Called for Find and Close alike; the client tells them apart with wasClosed.
		client.dialogDismissed(this);
	}
}
