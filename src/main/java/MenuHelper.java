/*
 * Builds the AWT menu bar and the right-click popup for a WebTopFrame, registering that frame as
 * listener on almost every item so their commands reach one handler. The constructor only stores
 * the frame. createTopLevelMenuBar and createBrowserPopupMenu both read the frame's product name
 * for labels, so the frame must be set first. The top-level builder also keeps the View checkboxes
 * and the wallpaper item in fields, and the state setters and getWallPaperItem use those fields
 * afterwards. The fields stay null until createTopLevelMenuBar has run.
 */
import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.PopupMenu;

/**
 * Class that helps WebTopFrame creates popup and menu
 */
public class MenuHelper {

	/**
	 * Receives the ActionEvents and ItemEvents of the items built here; set through
	 * setMenuListener.
	 */
	WebTopFrame webtopframe;

	// Menu Item in View Menu
	CheckboxMenuItem viewToolbarItem;
	CheckboxMenuItem viewAddressbarItem;
	CheckboxMenuItem HyperView_GroupsItem;
	CheckboxMenuItem fullViewItem;
	/**
	 * The one item built without a listener; it is exposed through getWallPaperItem.
	 */
	MenuItem setWallPaperItem;

	// Constructor
	public MenuHelper(WebTopFrame webtopframe) {
		// Storing the frame is all the constructor does; no menu exists until a create method is
		// called.
		setMenuListener(webtopframe);
	}

	/**
	 * Items need listener from WebTopFrame
	 */
	private void addtoPopup(PopupMenu popup, MenuItem mi) {
		// Adds and wires in one step. No action command is set, so AWT reports the item's label as
		// its command, and renaming an item changes the command the frame receives.
		popup.add(mi);
		mi.addActionListener(webtopframe);
	}

	/**
	 * Creates Popup of a browser
	 */
	protected PopupMenu createBrowserPopupMenu() {
		// ** POPUP
		PopupMenu popup = new PopupMenu();
		// These labels repeat those of the top-level menu (New, Open url in, Save As.., Full View,
		// Add Flag), so a popup click yields the same command as the matching menu item.
		MenuItem popup_New = new MenuItem("New "
				+ webtopframe.getProductName());
		MenuItem popup_NewWithLink = new MenuItem("Open url in "
				+ webtopframe.getProductName());
		MenuItem popup_Back = new MenuItem("Back");
		MenuItem popup_Forward = new MenuItem("Forward");
		MenuItem popup_SaveAs = new MenuItem("Save As..");
		MenuItem popup_Download = new MenuItem("Download to PC");
		// A plain MenuItem here, separate from the Full View checkbox in the View menu, so
		// choosing it from the popup does not change that checkbox.
		MenuItem popup_FullView = new MenuItem("Full View");
		MenuItem popup_AddFlag = new MenuItem("Add Flag");

		addtoPopup(popup, popup_New);
		addtoPopup(popup, popup_NewWithLink);
		// Separators group the popup into new-window items, navigation and saving items, and the
		// flag item.
		popup.addSeparator();
		addtoPopup(popup, popup_Back);
		addtoPopup(popup, popup_Forward);
		addtoPopup(popup, popup_FullView);
		addtoPopup(popup, popup_Download);
		addtoPopup(popup, popup_SaveAs);

		popup.addSeparator();
		addtoPopup(popup, popup_AddFlag);
		return popup;
	}

	/**
	 * Adds the bookmark items to the given menu
	 */
	protected void createSubMenuBar(Menu bookmarksMenu) {
		// The two add items share one variable; each MenuItem is wired and added before the
		// variable is reused.
		MenuItem addBookmark = new MenuItem("Add Current Page");
		addBookmark.addActionListener(webtopframe);
		bookmarksMenu.add(addBookmark);

		addBookmark = new MenuItem("Add Current Page In New Folder");
		addBookmark.addActionListener(webtopframe);
		bookmarksMenu.add(addBookmark);

		MenuItem manageBookmarks = new MenuItem("Bookmarks Manager");
		manageBookmarks.addActionListener(webtopframe);
		bookmarksMenu.add(manageBookmarks);

	}

	/**
	 * Creates menu in browser
	 */
	protected MenuBar createTopLevelMenuBar() {
		// Menus are built in one order but added to the bar at the end in another. Those final add
		// calls set the order the user sees: File, View, Search, Edit, Bookmarks, Customize, Help.
		MenuBar menuBar = new MenuBar();
		// Menu File
		Menu fileMenu = new Menu("File");
		// Items in File Menu
		// Menu Item New

		MenuItem newItem = new MenuItem("New " + webtopframe.getProductName());
		fileMenu.add(newItem);
		newItem.addActionListener(webtopframe);

		// MenuItem New document with URL in link
		MenuItem newItemWithUrl = new MenuItem("Open url in "
				+ webtopframe.getProductName());

		fileMenu.add(newItemWithUrl);
		newItemWithUrl.addActionListener(webtopframe);

		// Menu Item Save As..
		MenuItem saveAsItem = new MenuItem("Save As..");
		fileMenu.add(saveAsItem);
		saveAsItem.addActionListener(webtopframe);

		// Menu Item New Notes
		MenuItem noteItem = new MenuItem("New Notes");
		fileMenu.add(noteItem);
		noteItem.addActionListener(webtopframe);

		// Menu Item Site Notes
		MenuItem siteNotesItem = new MenuItem("Site Notes");
		fileMenu.add(siteNotesItem);
		siteNotesItem.addActionListener(webtopframe);

		// Menu Item Close
		MenuItem closeItem = new MenuItem("Close");
		fileMenu.add(closeItem);
		closeItem.addActionListener(webtopframe);

		// End File Menu
		Menu viewMenu = new Menu("View");
		// Items in View MenuToolbar
		viewToolbarItem = new CheckboxMenuItem("Toolbar");
		// Toolbar, Addressbar and HyperView/Groups start checked and Full View starts unchecked;
		// the set…ItemState methods let the frame change them later.
		viewToolbarItem.setState(true);
		viewMenu.add(viewToolbarItem);
		// Checkboxes report toggles as ItemEvents, so the frame is added as an item listener
		// rather than an action listener.
		viewToolbarItem.addItemListener(webtopframe);

		// Menu Item Address Bar
		viewAddressbarItem = new CheckboxMenuItem("Addressbar");
		viewMenu.add(viewAddressbarItem);
		viewAddressbarItem.setState(true);
		viewAddressbarItem.addItemListener(webtopframe);

		// Menu Item HyperView/Groups
		HyperView_GroupsItem = new CheckboxMenuItem("HyperView/Groups");
		viewMenu.add(HyperView_GroupsItem);
		// Menu HyperView/Groups sets to True by default ->show
		HyperView_GroupsItem.setState(true);
		HyperView_GroupsItem.addItemListener(webtopframe);

		// Menu Item Flags
		MenuItem FlagsItem = new MenuItem("Add Flag");
		viewMenu.add(FlagsItem);
		FlagsItem.addActionListener(webtopframe);

		// Menu Item History
		MenuItem HistoryItem = new MenuItem("History");
		viewMenu.add(HistoryItem);
		HistoryItem.addActionListener(webtopframe);

		viewMenu.addSeparator();

		// Menu Item View Source
		MenuItem sourceItem = new MenuItem("View Source");
		viewMenu.add(sourceItem);
		sourceItem.addActionListener(webtopframe);
		// View Source and Paste are created and wired but start disabled, and nothing in this
		// class enables them.
		sourceItem.setEnabled(false);

		// Menu Item Full View
		fullViewItem = new CheckboxMenuItem("Full View");
		viewMenu.add(fullViewItem);
		fullViewItem.setState(false);

		// Full View is the only checkbox registered for both action and item events.
		fullViewItem.addActionListener(webtopframe);
		fullViewItem.addItemListener(webtopframe);

		// Menu view pageInfo
		MenuItem pageInfoItem = new MenuItem("View Page Info");
		viewMenu.add(pageInfoItem);
		pageInfoItem.addActionListener(webtopframe);

		Menu searchMenu = new Menu("Search");
		MenuItem findItem = new MenuItem("Find");
		searchMenu.add(findItem);
		findItem.addActionListener(webtopframe);
		MenuItem findNextItem = new MenuItem("Find Next");
		searchMenu.add(findNextItem);
		findNextItem.addActionListener(webtopframe);

		// end Search Menu
		Menu editMenu = new Menu("Edit");
		// Items in Edit Menu
		MenuItem selectAllItem = new MenuItem("Select All");
		editMenu.add(selectAllItem);
		selectAllItem.addActionListener(webtopframe);

		MenuItem copyItem = new MenuItem("Copy");
		editMenu.add(copyItem);
		copyItem.addActionListener(webtopframe);

		MenuItem pasteItem = new MenuItem("Paste");
		editMenu.add(pasteItem);
		pasteItem.addActionListener(webtopframe);
		pasteItem.setEnabled(false);

		// The Bookmarks menu is added to the bar empty. createSubMenuBar is what fills a menu with
		// the Add Current Page, Add Current Page In New Folder and Bookmarks Manager items.
		Menu bookmarksMenu = new Menu("Bookmarks");

		// End Edit Menu
		Menu customizeMenu = new Menu("Customize");
		// Items in Customize Menu

		setWallPaperItem = new MenuItem("Set WallPaper");
		// No listener is attached here; clicks on this item reach only listeners added through
		// getWallPaperItem.
		customizeMenu.add(setWallPaperItem);

		MenuItem FavButtonsItem = new MenuItem("Edit Favorite Buttons..");
		customizeMenu.add(FavButtonsItem);
		FavButtonsItem.addActionListener(webtopframe);

		MenuItem HyperViewManagerItem = new MenuItem("Edit HyperView..");
		customizeMenu.add(HyperViewManagerItem);
		HyperViewManagerItem.addActionListener(webtopframe);
		MenuItem groupsManagerItem = new MenuItem("Edit Groups..");
		customizeMenu.add(groupsManagerItem);
		groupsManagerItem.addActionListener(webtopframe);

		MenuItem downloadManagerItem = new MenuItem("Download Manager");
		customizeMenu.add(downloadManagerItem);
		downloadManagerItem.addActionListener(webtopframe);

		MenuItem notesManagerItem = new MenuItem("Notes Manager");
		customizeMenu.add(notesManagerItem);
		notesManagerItem.addActionListener(webtopframe);

		MenuItem webWatchManagerItem = new MenuItem("WebWatch Manager");
		customizeMenu.add(webWatchManagerItem);
		webWatchManagerItem.addActionListener(webtopframe);

		MenuItem messagingManagerItem = new MenuItem("Messaging Manager");
		customizeMenu.add(messagingManagerItem);
		messagingManagerItem.addActionListener(webtopframe);

		MenuItem fileSharingManagerItem = new MenuItem("FileSharing Manager");
		customizeMenu.add(fileSharingManagerItem);
		fileSharingManagerItem.addActionListener(webtopframe);

		MenuItem emailManagerItem = new MenuItem("Email Manager");
		customizeMenu.add(emailManagerItem);
		emailManagerItem.addActionListener(webtopframe);

		MenuItem musicManagerItem = new MenuItem("Music Manager");
		customizeMenu.add(musicManagerItem);
		musicManagerItem.addActionListener(webtopframe);

		MenuItem gamesManagerItem = new MenuItem("Games Manager");
		customizeMenu.add(gamesManagerItem);
		gamesManagerItem.addActionListener(webtopframe);
		// End Customize Menu

		// Menu Help
		Menu helpMenu = new Menu("Help");
		// Items in Help Menu
		MenuItem HelpItem = new MenuItem("Go to online help");
		helpMenu.add(HelpItem);
		HelpItem.addActionListener(webtopframe);

		// The About and Report labels embed the product name, so their commands depend on that
		// name.
		MenuItem AboutItem = new MenuItem("About "
				+ webtopframe.getProductName());
		helpMenu.add(AboutItem);
		AboutItem.addActionListener(webtopframe);

		MenuItem ReportBugItem = new MenuItem("Report a bug for "
				+ webtopframe.getProductName());
		helpMenu.add(ReportBugItem);
		ReportBugItem.addActionListener(webtopframe);
		// End Help Menu

		menuBar.add(fileMenu);
		menuBar.add(viewMenu);
		menuBar.add(searchMenu);
		menuBar.add(editMenu);
		menuBar.add(bookmarksMenu);
		menuBar.add(customizeMenu);
		menuBar.add(helpMenu);

		return menuBar;
	}

	/**
	 * Returns null if createTopLevelMenuBar has not run yet.
	 */
	protected MenuItem getWallPaperItem() {
		return setWallPaperItem;
	}

	/**
	 * The setters act on the checkboxes from the most recent createTopLevelMenuBar call; a second
	 * bar replaces the fields. setState does not fire an ItemEvent, so these calls do not loop
	 * back into the frame's item handler.
	 */
	protected void setAddressbarItemState(boolean b_state) {
		viewAddressbarItem.setState(b_state);
	}

	protected void setFullViewItemState(boolean b_state) {
		fullViewItem.setState(b_state);
	}

	protected void setHyperView_GroupsItemState(boolean b_state) {
		HyperView_GroupsItem.setState(b_state);
	}

	/**
	 * In order to set itemListener in the frame, the method is used. for item
	 * listener and other listener
	 */
	protected void setMenuListener(WebTopFrame webtopframe) {
		// Every create method reads this reference when it builds items, so a new frame affects
		// only items created afterwards.
		this.webtopframe = webtopframe;
	}

	protected void setToolbarItemState(boolean b_state) {
		viewToolbarItem.setState(b_state);
	}

}
