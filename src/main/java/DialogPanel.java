/*
 * Builds the body of a UniversalDialog inside a BorderLayout panel from whatever parts the dialog
 * holds. A north block holds an optional title label and an optional message label. A center block
 * holds the labelled fields and an optional checkbox. Any part that is null is left out.
 */
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;

class DialogPanel extends Postcard {
    private UniversalDialog dialog;

    private static Color backcolor = WebTopUtil.backcolor;

    public DialogPanel(UniversalDialog myDialog) {
        super(new Panel());
        Panel panel = getPanel();
        panel.setLayout(new BorderLayout());
        dialog = myDialog;

// build title (if any), and text (if any) of message dialog
// with North placement.
        int i = 0;
        if ((dialog.mTitleMsg != null) || (dialog.mText != null)) {
            Panel northPanel = new Panel();
            northPanel.setLayout(new BorderLayout());
            if (dialog.mTitleMsg != null) {
                Label titleLabel = new Label(dialog.mTitleMsg);
                titleLabel.setBackground(backcolor);
                northPanel.add(titleLabel, "North");
            }
            if (dialog.mText != null) {
                Label textLabel = new Label(dialog.mText);
                textLabel.setBackground(backcolor);
                northPanel.add(textLabel, "Center");
            }

            panel.add(northPanel, "North");
        }
        Panel centerPanel = new Panel();
        centerPanel.setLayout(new BorderLayout());
        if (dialog.fields != null) {
            Panel fieldPanel = new Panel();
            fieldPanel.setLayout(new BorderLayout());
            // Index 0 takes mField1Label and goes North; every later index takes mField2Label and
            // goes Center, so two fields stack one above the other.
            for (i = 0; i < dialog.fields.length; i++) {
                Panel curPanel = new Panel();
                curPanel.setLayout(new BorderLayout());
                Label curLabel;
// 1) set up Label appropriately
                if (i == 0) {
                    curLabel = new Label(dialog.mField1Label);
                } else {
                    curLabel = new Label(dialog.mField2Label);
                }
                curLabel.setBackground(backcolor);
// 2) set up Label/TextField in a panel together
                curPanel.add(curLabel, "West");
                curPanel.add(dialog.fields[i], "Center");
// 3) add Label/TextField panel to our own panel
                if (i == 0) {
                    fieldPanel.add(curPanel, "North");
                } else {
                    fieldPanel.add(curPanel, "Center");
                }
            }
            // The field block sits North within the center block, so the checkbox, if any, appears
            // below the fields.
            centerPanel.add(fieldPanel, "North");
        }
        if (dialog.mCheckboxMsg != null) {
            // The checkbox is created here and written back to the dialog, so the dialog can read
            // its state only after this panel is built. With no message, mCheckbox is not assigned
            // here.
            dialog.mCheckbox = new Checkbox(dialog.mCheckboxMsg);

            dialog.mCheckbox.setBackground(backcolor);
            centerPanel.add(dialog.mCheckbox, "Center");
        }

        panel.add(centerPanel, "Center");

    }
}
