import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.border.Border;
import javax.swing.tree.TreeModel;

import org.mozilla.webclient.BrowserControl;

/**
 * Shared look (colours, borders, icons), the current URL, file prompts, program starts and the
 * managers opened from the menus, the NetStart menu and the sidebar drop targets.
 */
public class WebTopUtil {
	static Color backcolor = new Color(204, 204, 204);
	static Border raisedbevel = BorderFactory.createRaisedBevelBorder();
	static Border loweredbevel = BorderFactory.createLoweredBevelBorder();
	static Border linedbevel = BorderFactory.createLineBorder(Color.black, 1);
	static Border bluelinedbevel = BorderFactory.createLineBorder(Color.blue, 1);
	static Border boxborder = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
	static Insets ins = new Insets(0, 0, 0, 0);
	static String emptyString = "";
	static final int defaultWidth = 1024;

	static ImageIcon productImageIcon = new ImageIcon("resources/images/webtop/sProductImage.gif");
	static ImageIcon okBtnImageIcon = new ImageIcon("resources/images/actions/OkBtn.gif");
	static ImageIcon cancelBtnImageIcon = new ImageIcon("resources/images/actions/CancelBtn.gif");
	static ImageIcon saveBtnImageIcon = new ImageIcon("resources/images/actions/SaveBtn.gif");
	static ImageIcon deleteBtnImageIcon = new ImageIcon("resources/images/actions/deleteBtn.gif");
	static ImageIcon addBtnImageIcon = new ImageIcon("resources/images/actions/addBtn.gif");
	static ImageIcon browseBtnImageIcon = new ImageIcon("resources/images/common/BrowseBtn.gif");

	static String helpUrl = "http://localhost/webtop/help.html";
	static String aboutUrl = "http://localhost/webtop/about.html";
	static String reportBugUrl = "http://localhost/webtop/bugs.html";

	/**
	 * The URL of the page shown last, set by WebTopFrame.setUrl; null until one is shown.
	 */
	static String currentUrl = null;

	static String getUrl() {
		return currentUrl;
	}

	static int getScreenWidth() {
		return Toolkit.getDefaultToolkit().getScreenSize().width;
	}

	static int getScreenHeight() {
		return Toolkit.getDefaultToolkit().getScreenSize().height;
	}

	/**
	 * Asks for a file to open (mode 0) or save (mode 1); null when the user cancels.
	 */
	static String promptforFile(Frame frame, String title, int mode) {
		return promptforFile(frame, title, null, mode, true);
	}

	/**
	 * With b_fullpath false only the folder of the chosen file is returned.
	 */
	static String promptforFile(Frame frame, String title, String defaultFile, int mode,
			boolean b_fullpath) {
		JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
		chooser.setDialogTitle(title);
		chooser.setDialogType(mode);
		if (defaultFile != null) {
			chooser.setSelectedFile(new File(defaultFile));
		}
		if (chooser.showDialog(frame, null) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		File file = chooser.getSelectedFile();
		return b_fullpath ? file.getAbsolutePath() : file.getAbsoluteFile().getParent();
	}

	static void runPrg(Frame frame, String path) throws IOException {
		runPrg(frame, path, false);
	}

	/**
	 * Starts the program, a jar run by java when javaProgram is set.
	 */
	static void runPrg(Frame frame, String path, boolean javaProgram) throws IOException {
		if (javaProgram) {
			new ProcessBuilder("java", "-jar", path).start();
		} else {
			new ProcessBuilder(path).start();
		}
	}

	static void createBookmarkFrame(TreeModel tree, BrowserControl browserControl) {
		new BookmarksFrame(tree, browserControl).setVisible(true);
	}

	/**
	 * Opens the manager the command names; any other command does nothing.
	 */
	static void startManagers(String command) {
		if ("Edit HyperView..".equals(command)) {
			new TbkListCustomizer(command, "resources/tabs/").setVisible(true);
		} else if ("Edit Groups..".equals(command)) {
			new TbkListCustomizer(command, "resources/groups/").setVisible(true);
		} else if ("Edit Favorite Buttons..".equals(command)) {
			new ButtonCustomizer().setVisible(true);
		} else if ("Download Manager".equals(command)) {
			DownloadManager.getInstance().setVisible(true);
		} else if ("Messaging Manager".equals(command)) {
			startProgramManager(command, "messaging.txt");
		} else if ("FileSharing Manager".equals(command)) {
			startProgramManager(command, "filesharing.txt");
		} else if ("Email Manager".equals(command)) {
			startProgramManager(command, "email.txt");
		} else if ("Music Manager".equals(command)) {
			startProgramManager(command, "music.txt");
		} else if ("Games Manager".equals(command)) {
			startProgramManager(command, "games.txt");
		} else if ("WebWatch Manager".equals(command)) {
			WebWatcher ww = new WebWatcher();
			ww.start();
			ww.gui.setVisible(true);
		} else if ("Notes Manager".equals(command) && getWebTopFrame() != null) {
			getWebTopFrame().showNotesManager();
		}
	}

	/**
	 * Handles a string dropped on a sidebar label, named after the manager it opens.
	 */
	static void startManagers(String location, String element) {
		if ("Edit Groups..".equals(location)) {
			new TbkListCustomizer(location, "resources/groups/", element).setVisible(true);
		} else if ("Edit Hyperview..".equals(location)) {
			new TbkListCustomizer(location, "resources/tabs/", element).setVisible(true);
		} else if ("Bookmarks Manager".equals(location) && getWebTopFrame() != null) {
			WebTopFrame frame = getWebTopFrame();
			frame.bookmarks.addBookmark(null, frame.bookmarks.newBookmarkEntry(element));
		}
	}

	private static void startProgramManager(String title, String fileName) {
		new ProgramStartCustomizer(title, "resources/settings/" + fileName).setVisible(true);
	}

	/**
	 * The browser window opened last that is still showing.
	 */
	private static WebTopFrame getWebTopFrame() {
		WebTopFrame found = null;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof WebTopFrame && frames[i].isShowing()) {
				found = (WebTopFrame) frames[i];
			}
		}
		return found;
	}
}
