import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Sidebar list of the pages flagged in this session; a click loads the selected page.
 */
public class FlagPanel extends SidebarPanel {
	// Left without initialisers: getDragTarget fills them from SidebarPanel's constructor, and an
	// initialiser would run afterwards and clear them.
	JList list;
	DefaultListModel model;

	public FlagPanel(WebTopFrame parent) {
		super(parent);
		JPanel listPanel = new JPanel(new BorderLayout());
		listPanel.add(list, BorderLayout.CENTER);
		addtoSidebar(listPanel);
		list.addMouseListener(this);
	}

	public Component getDragTarget() {
		if (list == null) {
			model = new DefaultListModel();
			list = new JList(model);
		}
		return list;
	}

	public String getSelectedValue() {
		Object value = list.getSelectedValue();
		return value == null ? null : value.toString();
	}

	void addFlag(String url) {
		if (!model.contains(url)) {
			model.addElement(url);
		}
	}

	void removeFlag(String url) {
		model.removeElement(url);
	}
}
