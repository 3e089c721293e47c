// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
// The URLs visited by one control; back and forward load an entry without adding one.
package org.mozilla.webclient;

import java.util.ArrayList;
import java.util.List;

public class History {
    private final BrowserControl control;
    final List<String> entries = new ArrayList<>();
    int index = -1;

    History(BrowserControl control) {
        this.control = control;
    }

    void add(String url) {
        entries.subList(index + 1, entries.size()).clear();
        entries.add(url);
        index++;
    }

    public boolean canBack() {
        return index > 0;
    }

    public boolean canForward() {
        return index < entries.size() - 1;
    }

    public void back() {
        setCurrentHistoryIndex(index - 1);
    }

    public void forward() {
        setCurrentHistoryIndex(index + 1);
    }

    public void setCurrentHistoryIndex(int i) {
        if (i >= 0 && i < entries.size()) {
            index = i;
            control.navigation.load(entries.get(i), false);
        }
    }
}
