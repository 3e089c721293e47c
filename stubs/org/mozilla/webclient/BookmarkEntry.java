// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
// A bookmark (its text is the URL) or a folder (its text is the name).
package org.mozilla.webclient;

import javax.swing.tree.DefaultMutableTreeNode;

public class BookmarkEntry extends DefaultMutableTreeNode {
    private final boolean folder;

    BookmarkEntry(String text, boolean folder) {
        super(text, folder);
        this.folder = folder;
    }

    public boolean isFolder() {
        return folder;
    }
}
