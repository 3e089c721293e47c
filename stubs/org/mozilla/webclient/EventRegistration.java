// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
package org.mozilla.webclient;

import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

public class EventRegistration {
    final List<DocumentLoadListener> loadListeners = new ArrayList<>();
    final List<MouseListener> mouseListeners = new ArrayList<>();

    public void addDocumentLoadListener(DocumentLoadListener listener) {
        loadListeners.add(listener);
    }

    public void addMouseListener(MouseListener listener) {
        mouseListeners.add(listener);
    }

    void fire(DocumentLoadEvent event) {
        for (DocumentLoadListener listener : new ArrayList<>(loadListeners)) {
            listener.eventDispatched(event);
        }
    }
}
