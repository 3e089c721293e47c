import java.awt.Panel;

/**
 * Holds the panel a dialog shows; DialogPanel lays its parts out on it.
 */
class Postcard {
	private Panel panel;

	Postcard(Panel panel) {
		this.panel = panel;
	}

	Panel getPanel() {
		return panel;
	}
}
