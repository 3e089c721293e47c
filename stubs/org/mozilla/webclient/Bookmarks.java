// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
// Bookmarks kept in memory as a tree under one root folder.
package org.mozilla.webclient;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

public class Bookmarks {
    private final BookmarkEntry root = new BookmarkEntry("Bookmarks", true);
    private final DefaultTreeModel model = new DefaultTreeModel(root, true);

    public TreeModel getBookmarks() {
        return model;
    }

    public BookmarkEntry newBookmarkEntry(String url) {
        return new BookmarkEntry(url, false);
    }

    public BookmarkEntry newBookmarkFolder(String name) {
        return new BookmarkEntry(name, true);
    }

    public void addBookmark(BookmarkEntry parent, BookmarkEntry entry) {
        BookmarkEntry folder = parent == null ? root : parent;
        model.insertNodeInto(entry, folder, folder.getChildCount());
    }
}
