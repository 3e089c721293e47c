/*
 * A button that stores an index, text and URL in its own fields; getText and setText read and
 * write that field and do not touch the inherited label.
 */
import javax.swing.JButton;

public class TabButton extends JButton {
	private int btnIndex;
	private String btnText;
	private String btnUrl;
	public TabButton(int index, String text, String url) {
		setIndex(index);
		setText(text);
		setUrl(url);
	}

	public int getIndex() {
		return btnIndex;
	}

	public String getText() {
		return btnText;
	}

	public String getUrl() {
		return btnUrl;
	}

	public void setIndex(int index) {
		btnIndex = index;
	}

	public void setText(String text) {
		btnText = text;
	}

	public void setUrl(String url) {
		btnUrl = url;
	}

}
