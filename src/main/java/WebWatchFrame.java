import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;

/**
 * Lists the watched pages with what their last check found; Enter in the field adds a page.
 */
public class WebWatchFrame extends JFrame implements ActionListener {
	WebWatcher watcher;
	WebPageList winList = new WebPageList();
	JTextField urlField = new JTextField();

	public WebWatchFrame(WebWatcher watcher) {
		this.watcher = watcher;
		setTitle("Web Watch");
		setIconImage(WebTopUtil.productImageIcon.getImage());
		JPanel addPanel = new JPanel(new BorderLayout());
		addPanel.add(new JLabel("Add a page to watch: "), BorderLayout.WEST);
		addPanel.add(urlField, BorderLayout.CENTER);
		getContentPane().add(addPanel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(winList), BorderLayout.CENTER);
		winList.setListData(watcher.pages.toArray());
		urlField.addActionListener(this);
		setSize(500, 300);
	}

	/**
	 * Once the list has been shown, what its check saw becomes the new baseline. setVisible(true)
	 * comes here too.
	 */
	public void show() {
		watcher.save();
		super.show();
	}

	public void actionPerformed(ActionEvent evt) {
		String url = urlField.getText().trim();
		if (url.length() > 0) {
			watcher.addPage(url);
			urlField.setText("");
			winList.setListData(watcher.pages.toArray());
		}
	}

	static class WebPageList extends JList {
		WebPage[] getAll() {
			ListModel model = getModel();
			WebPage[] all = new WebPage[model.getSize()];
			for (int i = 0; i < all.length; i++) {
				all[i] = (WebPage) model.getElementAt(i);
			}
			return all;
		}
	}
}
