/*
 * Shows one download as a bevelled panel with a status label, a cancel button and a progress bar,
 * and runs the transfer on its own thread. The constructor resolves the save path, prompting when
 * none is given. It then appends the URL's last segment, picks an HTTP or FTP downloader by scheme
 * and starts it. A panel that gets no downloader is removed from the DownloadManager. The
 * downloader is handed this panel; the public setters and downloadDone are how it is updated and
 * closed. initComponentsThread must run before any of those, because the Swing components are only
 * created there.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/**
 * JDownloadPanel holds GUI downloading info into manager's panel (file
 * downloading, progress, etc)
 */
public class JDownloadPanel extends JPanel {
	/**
	 * Full URL as passed in; the FTP branch shortens only the parameter of the same name, so this
	 * field keeps the full URL for the label and status messages.
	 */
	private String filename = "";
	/**
	 * Holds the constructor argument as given; the resolved save path is built in the parameter of
	 * the same name and passed to the downloader.
	 */
	private String destinationPath = "";
	/**
	 * Null unless the URL starts with http: or ftp: and a save path was found.
	 */
	private DownloadInterface dlf = null;
	private Thread downloadIt;
	private JFrame frame;
	private ActionListener cancelListener;
	private FileDialog fd;
	/**
	 * Set when no save path is chosen or no downloader fits; it makes the constructor queue this
	 * panel's removal.
	 */
	private boolean abort = false;
	/**
	 * Raised when the thread starts and lowered in downloadDone.
	 */
	private int downloadCounter = 0;

	/**
	 * Creates new JDownloadPanel
	 */

	public JDownloadPanel(String filename, String destinationPath, JFrame frame) {
		this.filename = filename;
		this.destinationPath = destinationPath;
		this.frame = frame;

		// Captured so the anonymous Runnable below can name this panel.
		final JDownloadPanel pan = this;

		int lastSlashIndex = filename.lastIndexOf('/');
		String downloadfilename = filename.substring(lastSlashIndex + 1,
				filename.length());

		// no destination given: ask the user where to save the file
		if (destinationPath == null || destinationPath.equals("")) {
			destinationPath = WebTopUtil.promptforFile(frame,
					"Where would you like to download?", downloadfilename,
					FileDialog.SAVE, false);
			// A null answer from the prompt means no location, so nothing is downloaded.
			if (destinationPath == null)
				abort = true;
		}

		if (!abort) {
			// Appends the file separator unless the path already ends with one, e.g. "/tmp"
			// becomes "/tmp/" before the file name is added.
			if (destinationPath.lastIndexOf(File.separator) != destinationPath.length() - 1) {
				destinationPath += File.separator;
			}

			if (filename.lastIndexOf("/") > -1) {
				destinationPath += filename.substring(filename
						.lastIndexOf("/") + 1, filename.length());
			}

			// The scheme check ignores case. Only "http:" and "ftp:" create a downloader; "https:"
			// does not match "http:", and any other scheme leaves dlf null, so no thread starts and
			// the panel is listed aborted and removed.
			if (filename.toLowerCase().startsWith("http:")) {
				dlf = new DownloadHTTPfile(filename, destinationPath, this);
			}

			if (filename.toLowerCase().startsWith("ftp:")) {
				String server = filename.substring(filename.indexOf("//") + 2,
						filename.indexOf("/", filename.indexOf("//") + 2));
				String dir = filename.substring(filename.indexOf("/", filename
						.indexOf("//") + 2), filename.lastIndexOf("/"));
				// Reassigns only the parameter, to the bare name "f.zip".
				filename = filename.substring(filename.lastIndexOf("/") + 1,
						filename.length());
				dlf = new DownloadFTPfile(server, dir, filename,
						destinationPath, this);
			}
			if (dlf != null) {

				// Runs the transfer off the calling thread so the constructor returns at once.
				downloadIt = new Thread(dlf);
				downloadCounter++;
				downloadIt.start();
			} else {
				// No downloader for this scheme: listed as aborted, and the panel is removed below.
				DownloadManager.getInstance().addText("File " + this.filename + " aborted.");
				abort = true;
			}
		}
		if (abort) {
			// Removal is queued on the Swing event thread instead of being done during
			// construction.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {

					DownloadManager.getInstance().removePanel(pan);
				}
			});
		}
	}

	/**
	 * Called when downloading finished
	 */
	public void downloadDone(final boolean aborted) {
		downloadCounter--;
		// Fills the bar to 100 whether the download finished or was aborted.
		jpbDownloadProgress.setValue(100);

		if (aborted)
			DownloadManager.getInstance().addText("File " + filename + " aborted.");
		else
			DownloadManager.getInstance().addText("File " + filename + " downloaded.");

		{
			// Takes this panel out of the manager and repaints the manager.
			DownloadManager.getInstance().removePanel(this);
			DownloadManager.getInstance().repaint();
		}
	}

	/**
	 * Builds the panel's components and layout.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		// Components are created here, not where the fields are declared, so none exist until
		// initComponentsThread calls this.
		jPanel1 = new JPanel();
		jLabel = new JLabel();
		jbCancelDownloading = new JButton();
		jpbDownloadProgress = new JProgressBar();

		setLayout(new java.awt.BorderLayout());

		// Fixed height 65 with a 32000 maximum width lets the panel stretch sideways but not
		// vertically in layouts that honour maximum size.
		setPreferredSize(new java.awt.Dimension(160, 65));
		setMinimumSize(new java.awt.Dimension(160, 65));
		setMaximumSize(new java.awt.Dimension(32000, 65));
		jPanel1.setLayout(new java.awt.GridBagLayout());

		jPanel1.setBorder(new javax.swing.border.BevelBorder(
				javax.swing.border.BevelBorder.RAISED));
		jPanel1.setMinimumSize(new java.awt.Dimension(160, 61));
		jPanel1.setMaximumSize(new java.awt.Dimension(160, 61));
		jLabel.setText("File xxx downloading.");
		jLabel.setForeground(java.awt.Color.black);
		jLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 12));

		// The label takes all spare width (weightx 1) in column 0, and the cancel button sits
		// beside it in column 1 of the same row.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0;
		jPanel1.add(jLabel, gridBagConstraints1);

		// The icon path is relative to the working directory.
		jbCancelDownloading.setIcon(new ImageIcon(
				"resources/images/common/ProductCloseBtn.gif"));
		jbCancelDownloading.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 14));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new java.awt.Insets(1, 1, 1, 1);
		jPanel1.add(jbCancelDownloading, gridBagConstraints1);

		jpbDownloadProgress.setPreferredSize(new java.awt.Dimension(148, 30));
		jpbDownloadProgress.setToolTipText("");
		jpbDownloadProgress.setStringPainted(true);
		jpbDownloadProgress.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));

		gridBagConstraints1 = new GridBagConstraints();
		// REMAINDER makes the progress bar the last cell of its row, and it is stretched
		// horizontally.
		gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagConstraints1.weightx = 1.0;
		jPanel1.add(jpbDownloadProgress, gridBagConstraints1);

		add(jPanel1, java.awt.BorderLayout.CENTER);

	}// GEN-END:initComponents

	public void initComponentsThread() {
		initComponents();

		// Cancel starts disabled; setCancelEnabled turns it on.
		jbCancelDownloading.setEnabled(false);

		cancelListener = new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbCancelDownloadingActionPerformed(evt);
			}
		};

		jbCancelDownloading.addActionListener(cancelListener);

		jpbDownloadProgress.setValue(0);

		// Replaces the "File xxx downloading." placeholder with the full URL.
		jLabel.setText("URL " + filename + ".");
	}

	// Click cancel downloding
	private void jbCancelDownloadingActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jbCancelDownloadingActionPerformed
		// Detaching the listener first means later clicks do nothing, so this button asks for
		// abort at most once.
		jbCancelDownloading.removeActionListener(cancelListener);
		dlf.abort();
	}// GEN-LAST:event_jbCancelDownloadingActionPerformed

	// End::Click cancel downloding

	public void setCancelEnabled(boolean enabled) {
		jbCancelDownloading.setEnabled(enabled);
	}

	public void setLabelText(String txt) {
		jLabel.setText(txt);
	}

	/**
	 * The value goes straight to the progress bar, whose default range is 0 to 100. That matches
	 * the 100 set in downloadDone.
	 */
	public void setPercent(int percent) {
		jpbDownloadProgress.setValue(percent);
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JPanel jPanel1;

	private JLabel jLabel;

	private JButton jbCancelDownloading;

	private JProgressBar jpbDownloadProgress;
	// End of variables declaration//GEN-END:variables

}
