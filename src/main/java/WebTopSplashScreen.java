import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Shown in the middle of the screen while the first browser window is built.
 */
public class WebTopSplashScreen extends JWindow {
	public WebTopSplashScreen() {
		JLabel label = new JLabel("Starting . . .", WebTopUtil.productImageIcon, JLabel.CENTER);
		label.setBorder(WebTopUtil.boxborder);
		label.setOpaque(true);
		label.setBackground(WebTopUtil.backcolor);
		getContentPane().add(label, BorderLayout.CENTER);
		setSize(new Dimension(300, 120));
		setLocation((WebTopUtil.getScreenWidth() - 300) / 2, (WebTopUtil.getScreenHeight() - 120) / 2);
		setVisible(true);
	}
}
