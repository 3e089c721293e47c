/*
 * Builds a fixed-size status bar split into three areas in a GridBagLayout: a left block with the
 * start, mode and toggle buttons, the favorites panel and a black status strip; a white middle
 * area that collects one button per started download; and a right area with two drop-target
 * buttons, a product banner and an HTML ad pane. Hovering over or releasing on a drop button while
 * the frame's drag flag is set consumes the dragged link and reports it in the status strip.
 * Making the panel visible calls startAds, which loads local HTML ads from AdPath and starts a
 * daemon thread that swaps in the next one every 8 seconds. Hiding the panel stops that thread.
 * createAdComps, setLocalAdstoComps and the thread share htmlKit, adFiles and i_AdNum, so the kit
 * must be set up before a file is read into its document.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

public class StatusbarPanel extends JPanel implements ActionListener,
		Runnable {
	private static int nOffsetX = 0;
	private static int nOffsetY = 0;
	/**
	 * Overall bar size; the constructor sets both the bounds and the preferred size from these two
	 * values.
	 */
	int defaultwidth = 1022;
	int defaultheight = 60;
	int productlabelwidth = 468;
	int productlabelheight = 60;
	int rightPanelwidth = 478;
	int rightPanelheight = 60;
	NewIconBtn netstartBtn;
	JButton ToggleBtn;
	JButton BrowserGModeBtn;
	WebTopFrame parent;
	FavbarPanel favbarPanel;
	Border linedbevel = BorderFactory.createLineBorder(
			Color.black, 1);
	/**
	 * Index of the next ad file to show; it is advanced after each display and wrapped back to 0
	 * by setLocalAdstoComps once it reaches adFiles.length.
	 */
	int i_AdNum = 0;
	/**
	 * Names of the .html files found in AdPath, refilled by every createAdComps call.
	 */
	String[] adFiles = null;
	/**
	 * Relative path, so it is resolved against the process's working directory.
	 */
	String AdPath = "resources/settings/ads/";
	BufferedReader in = null;
	/**
	 * The ad rotation thread; run keeps looping only while this field still refers to the running
	 * thread, so clearing or replacing it ends the loop.
	 */
	private Thread adThread = null;
	/**
	 * Connection kept across setNetworkAds calls; it is opened only when still null.
	 */
	HttpURLConnection fetch = null;

	JPanel rightPanel;
	JLabel productLogoLabel;
	JEditorPane HtmlPane;
	HTMLEditorKit htmlKit;
	JPanel leftPanel = new JPanel();
	JPanel middlePanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JPanel bottomPanel = new JPanel();

	JPanel statusPanel = new JPanel();
	JLabel statusLabel = new JLabel();

	/**
	 * Builds the whole layout without a frame; main uses it directly and the public constructor
	 * calls it first. With parent left null, both drop handlers do nothing.
	 */
	private StatusbarPanel() {
		setLayout(new GridBagLayout());

		netstartBtn = new NewIconBtn(this);
		netstartBtn.setMargin(WebTopUtil.ins);
		GridBagConstraints gridBagConstraints;

		setBounds(0, 0, defaultwidth, defaultheight);
		setPreferredSize(new Dimension(defaultwidth, defaultheight));
		setBorder(WebTopUtil.linedbevel);

		JPanel TopPanel = new JPanel();

		TopPanel.setLayout(new GridBagLayout());
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));

		//leftPanel
		leftPanel.setBorder(linedbevel);

		// No gridx is set on any of these constraints, so each component goes into the next cell
		// of the row in add order: start button, mode button, toggle button, favorites holder.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		TopPanel.add(netstartBtn, gridBagConstraints);
		netstartBtn.setMinimumSize(new Dimension(72,40));

		BrowserGModeBtn = new JButton();
		BrowserGModeBtn.setBorderPainted(false);
		BrowserGModeBtn.setActionCommand("BrowserG View");
		BrowserGModeBtn.setToolTipText("Click to go to Browser G! View");
		BrowserGModeBtn.setIcon(new ImageIcon(
				"resources/images/webtop/BrowserGMode.gif"));
		BrowserGModeBtn.setPreferredSize(new Dimension(30, 30));
		BrowserGModeBtn.setMinimumSize(new Dimension(30, 30));
		BrowserGModeBtn.setMaximumSize(new Dimension(30, 30));
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		TopPanel.add(BrowserGModeBtn, gridBagConstraints);		

		// Stays hidden until setBrowserGBtnVisible(true); its clicks are handed to the frame by
		// the public constructor.
		setBrowserGBtnVisible(false);
		
		ToggleBtn = new JButton();
		ToggleBtn.setBorderPainted(false);
		ToggleBtn.setActionCommand("Toggle Favbars");
		ToggleBtn.setToolTipText("Click to toggle between Favorite Apps and Links");
		ToggleBtn.setPreferredSize(new Dimension(10, 10));
		ToggleBtn.setMinimumSize(new Dimension(10, 10));
		ToggleBtn.setMaximumSize(new Dimension(10, 10));
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		TopPanel.add(ToggleBtn, gridBagConstraints);
		// Clicks come back to actionPerformed, which switches the favorites bar.
		ToggleBtn.addActionListener(this);
		ToggleBtn.setMargin(WebTopUtil.ins);

		setSize(1022, 60);

		buttonPanel.setLayout(new BorderLayout(0, 0));
		
		buttonPanel.setPreferredSize(new Dimension(372,40));
		buttonPanel.setMinimumSize(new Dimension(372,40));


		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		TopPanel.add(buttonPanel, gridBagConstraints);

		
		// The left block stacks the button row above bottomPanel, whose top slot holds the black
		// status strip.
		leftPanel.add(TopPanel);
		bottomPanel.setLayout(new BorderLayout(0,0));
		leftPanel.add(bottomPanel);
		
		bottomPanel.add(statusPanel,BorderLayout.NORTH);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.weighty = 0.5;
		// The outer grid receives left, middle and right blocks in that add order, so they sit
		// side by side.
		add(leftPanel, gridBagConstraints);
		leftPanel.setPreferredSize(new Dimension(480, 60));
		leftPanel.setMinimumSize(new Dimension(480, 60));
		leftPanel.setMaximumSize(new Dimension(480, 60));

		// middlePanel
		middlePanel.setAlignmentY(JLabel.TOP_ALIGNMENT);
		middlePanel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		middlePanel.setBorder(linedbevel);
		middlePanel.setBackground(Color.white);
		middlePanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0.2;
		gridBagConstraints.weighty = 0.2;
		add(middlePanel, gridBagConstraints);

		statusPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		statusPanel.setBackground(Color.black);
		statusPanel.setPreferredSize(new Dimension(480,20));
		
		statusPanel.add(statusLabel);
		statusLabel.setForeground(Color.white);

		// Replaces the right-aligned layout set above, so download buttons added later line up
		// from the left edge.
		middlePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		// rightPanel
		rightPanel = new JPanel();
		rightPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		// Drop target: entering it or releasing on it calls postDropEvent.
		JButton palmButton = new JButton();
		palmButton.setPreferredSize(new Dimension(60, 60));
		palmButton.setMinimumSize(new Dimension(60, 60));
		palmButton.setIcon(new ImageIcon(
				"resources/images/addon/WebtoPalmPilotSync.gif"));

		rightPanel.add(palmButton);
		JButton downloadButton = new JButton();
		downloadButton.setPreferredSize(new Dimension(60, 60));
		downloadButton.setMinimumSize(new Dimension(60, 60));
		ImageIcon downloadIcon = new ImageIcon("resources/images/addon/WebtoPC.gif");
		downloadButton.setIcon(downloadIcon);
		rightPanel.add(downloadButton);
		rightPanel.setPreferredSize(new Dimension(280, 60));
		rightPanel.setMinimumSize(new Dimension(280, 60));

		middlePanel.setPreferredSize(new Dimension(200,60));
		middlePanel.setMinimumSize(new Dimension(200,60));
		middlePanel.setMaximumSize(new Dimension(290,60));
		

		// Entering and releasing both complete a pending drag, so a link counts as dropped as soon
		// as the pointer reaches the button; leaving always restores the default status text, even
		// when no drag was in progress.
		downloadButton.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				preDownloadDropEvent();
			}

			public void mouseExited(MouseEvent e) {
				resetStatus();
			}

			public void mouseReleased(MouseEvent e) {
				preDownloadDropEvent();
			}
		});

		palmButton.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				postDropEvent();
			}

			public void mouseExited(MouseEvent e) {
				resetStatus();
			}

			public void mouseReleased(MouseEvent e) {
				postDropEvent();
			}
		});

		// Reuses the constraints built before the two buttons were created.
		add(rightPanel, gridBagConstraints);
	}

	/**
	 * Adds the frame-dependent parts: the favorites bar starts on links with the white up arrow,
	 * and the mode button's clicks go to the frame.
	 */
	StatusbarPanel(WebTopFrame parent) {
		this();
		this.parent = parent;
		favbarPanel = new FavbarPanel(parent);
		favbarPanel.addFavLinks(false, true);
		favbarPanel.addFavApps(false, true);
		favbarPanel.setFavLinksVisible();
		ToggleBtn.setIcon(new ImageIcon(
				"resources/images/common/WhiteTopArrow.gif"));
		Border toolbarBorder = BorderFactory.createEmptyBorder();
		favbarPanel.favlinkbar.setBorder(toolbarBorder);
		favbarPanel.favappbar.setBorder(toolbarBorder);
		buttonPanel.add(favbarPanel,BorderLayout.NORTH);			
		favbarPanel.setPreferredSize(new Dimension(372,41));
		favbarPanel.setMinimumSize(new Dimension(372,41));
		favbarPanel.setBorder(WebTopUtil.linedbevel);
		BrowserGModeBtn.addActionListener(this.parent);
	}

	public void actionPerformed(ActionEvent evt) {

		String command = evt.getActionCommand();
		// Only the toggle command is handled. The bar shows links when apps are currently visible
		// and apps otherwise; the white arrow icon marks links and the plain arrow marks apps.
		if (command == "Toggle Favbars") {
						if (favbarPanel.favappbar.isVisible())	{						
							favbarPanel.setFavLinksVisible();
							ToggleBtn.setIcon(new ImageIcon(
									"resources/images/common/WhiteTopArrow.gif"));
						}
						else {
							favbarPanel.setFavAppsVisible();
							ToggleBtn
									.setIcon(new ImageIcon(
											"resources/images/common/TopArrow.gif"));
						}
		}
	}

	/**
	 * The existing pane is reused, but a new editor kit, and with it an empty document, is set
	 * each time. The pane hands its hyperlinks to the frame.
	 */
	void createAdComps() {

		if (HtmlPane == null) {
			HtmlPane = new JEditorPane();
			// Added only when the pane is first created, so repeated refreshes don't register the
			// frame as a listener more than once.
			HtmlPane.addHyperlinkListener(parent);
		}
		HtmlPane.setEditable(false);
		HtmlPane.setToolTipText("Click to visit site");
		htmlKit = new HTMLEditorKit();
		HtmlPane.setEditorKit(htmlKit);

		// names of the .html ad files in AdPath
		adFiles = FileProcessor.getFileNameswithExt(AdPath, ".html");
	}

	public void finalize() {
		fetch.disconnect();
    }
    
	/**
	 * Lists the directory again on each call rather than using adFiles, so it can differ from the
	 * set being rotated.
	 */
	int getAdFilesCount() {
		return Array.getLength(
			FileProcessor.getFileNameswithExt(AdPath, ".html"));
	}

	/**
	 * Shows the bar in a plain window with no frame behind it; the panel's own setVisible is never
	 * called here, so no ads are loaded and no thread starts.
	 */
	public static void main(String[] args) {	
		JFrame f = new JFrame();
		f.getContentPane().setLayout(new BorderLayout());
		StatusbarPanel statusbar = new StatusbarPanel();
		f.getContentPane().add(statusbar);
		
		f.setSize(900, 400);
		f.setVisible(true);

	}

	/**
	 * Appended to the right block after the two buttons and the banner; the banner must already
	 * exist, which startAds ensures.
	 */
	void placeAdComps() {
		HtmlPane.setBounds(0, 0, 480, 60);
		rightPanel.add(HtmlPane);
		HtmlPane.setVisible(true);
		productLogoLabel.setVisible(false);
	}

	/**
	 * Acts only while the frame's drag flag is set, and clears it at once, so a later enter or
	 * release without a new drag does nothing. The strip stays blue until resetStatus turns it
	 * black again.
	 */
	public void postDropEvent() {
		if (parent != null && parent.b_BrowserDrag) {
			statusPanel.setBackground(Color.blue);
			setStatus("Added link to your Palm repository " + parent.hrefString);
			parent.b_BrowserDrag = false;
			parent.getContentPane().setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Same drop handling as postDropEvent, and it also starts a download of the dragged link and
	 * adds one button to the middle area per download. Each button sends "Download Manager" to the
	 * frame. The buttons accumulate left to right and are not removed here.
	 */
	public void preDownloadDropEvent() {
		if (parent != null && parent.b_BrowserDrag) {
			statusPanel.setBackground(Color.blue);
			setStatus("Added link for Download " + parent.hrefString);
			parent.b_BrowserDrag = false;
			parent.getContentPane().setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			DownloadManager.downloadFile(parent.hrefString,"");
			ImageIcon downloadIcon = new ImageIcon("resources/images/common/WWWBtn.gif");
			JButton jb = new JButton(downloadIcon); 
			middlePanel.add(jb);
			jb.setBackground(Color.white);
			jb.setBorder(WebTopUtil.loweredbevel);
			jb.setActionCommand("Download Manager");
			jb.addActionListener(parent);
		}
	}

	/**
	 * Order matters: createAdComps installs a fresh kit and empty document first, so the file read
	 * next replaces the old ad instead of being appended to it.
	 */
	void refreshAdComps() {

		createAdComps();
		setLocalAdstoComps();
	}

	public void resetStatus() {
		statusPanel.setBackground(Color.black);
		statusLabel.setText(" Click NetStart or Start Surfing . . . ");
	}

	/**
	 * Begins with the sleep, so the first swap comes 8 seconds after startAds has already shown an
	 * ad.
	 */
	public void run() {
		// rotates to the next local ad every 8 seconds while this thread is current
		Thread myThread = Thread.currentThread();
		// The loop ends once stop() clears adThread, or when a newer thread replaces it.
		// An interrupt only cuts one wait short.
		while (adThread == myThread) {
			try {
				Thread.sleep(8000);
				refreshAdComps();
				// Moves to the next file; if this passes the last one, the next read wraps to 0.
				// Example with 3 files: 0, 1, 2, then 0 again.
				i_AdNum++;
			} catch (InterruptedException e) {
			}
		}
	}

	public void setBrowserGBtnVisible(boolean b_visible)
	{
		BrowserGModeBtn.setVisible(b_visible);
	}

	/**
	 * Inserts at the document's end, which is offset 0 for the empty document set by
	 * createAdComps. Example: with 3 files and i_AdNum 3 the index becomes 0 and adFiles[0] is
	 * read. On any read failure the banner is shown and the pane hidden.
	 */
	public void setLocalAdstoComps() {
		Document doc = HtmlPane.getDocument();
		try {
			// This wrap runs before the empty check, so with no files i_AdNum is reset to 0 and
			// the next line then throws.
			if (i_AdNum >= adFiles.length)
				i_AdNum = 0;
			// With no ad files it goes as a failed read.
			if (adFiles.length == 0)
				throw new IOException("No ads in " + AdPath);
			in = new BufferedReader(new FileReader(new File(AdPath + adFiles[i_AdNum])));
			htmlKit.read(in, doc, doc.getLength());
			in.close();
		} catch (IOException e) {
			System.err.println("I/O Error: Couldn't insert Ad");
			productLogoLabel.setVisible(true);
			HtmlPane.setVisible(false);
		} catch (BadLocationException e) {
			System.err.println("Bad Location Error: Couldn't insert Ad");
			productLogoLabel.setVisible(true);
			HtmlPane.setVisible(false);
		}
	}

	/**
	 * The parameter shadows the field of the same name, so this loads the page from a fixed
	 * address into whatever pane is passed in. It opens the connection only when fetch is still
	 * null and disconnects it on any exception.
	 */
	public void setNetworkAds(JEditorPane HtmlPane) {
		URL target = null;
		String type = null;
		String server = null;
		Date date = null;
		int length = 0;
		try {
			target = new URL("http://www.altavista.com");
			try {
				if (fetch==null)
				 fetch = (HttpURLConnection) target.openConnection();
                fetch.connect();
             } catch (IOException ioe) {
                 ioe.printStackTrace();
                 fetch.disconnect();
	         }
             server = fetch.getResponseMessage();
             HtmlPane.setPage(target);
             type = fetch.getContentType();
             length = fetch.getContentLength();
             date = new Date(fetch.getLastModified());
		} catch (Exception e) {
			fetch.disconnect();
		}
	}

	public void setStatus(String status) {
		// The leading space matches the spacing of the default text set by resetStatus.
		statusLabel.setText(" " + status);
	}

	/**
	 * Ties ad rotation to visibility. Each show reloads the current ad and advances the index; a
	 * second show while running starts no extra thread because startAds checks adThread.
	 */
	public void setVisible(boolean b_Visible) {
		if (b_Visible)
			startAds();
		else
			stop();
		super.setVisible(b_Visible);
	}

	/**
	 * Shows the first local ad in place of the product banner and starts the thread that rotates
	 * them.
	 */
	public void startAds() {
		if (productLogoLabel == null) {
			productLogoLabel = new JLabel(new ImageIcon(PreferencesUtil.productBanner_filePath));
			rightPanel.add(productLogoLabel);
		}
		refreshAdComps();
		placeAdComps();
		// Advances past the ad just shown, so the thread's first swap loads the next file.
		i_AdNum++;
		if (adThread == null) {
			adThread = new Thread(this, "StatusbarPanel ads");
			// A daemon thread, so it does not keep the JVM running after the other threads end.
			adThread.setDaemon(true);
			adThread.start();
		}
	}

	/**
	 * Setting the field to null also ends run's loop; a later startAds creates a fresh thread.
	 */
	public void stop() {
		if (adThread != null)
			adThread.stop();
		adThread = null;
	}
}
