/*
 * Callback that a dialog's owner implements to learn whether the dialog was dismissed or
 * cancelled.
 */
import java.awt.Dialog;

public interface DialogClient {
    public void dialogDismissed (Dialog dialog);
    public void dialogCancelled (Dialog dialog);
}
