/**
 * Sidebar list of the pages loaded in this window; a click loads the selected page again.
 */
public class HistoryPanel extends FlagPanel {
	public HistoryPanel(WebTopFrame parent) {
		super(parent);
	}

	void setChild(String url) {
		addFlag(url);
	}
}
