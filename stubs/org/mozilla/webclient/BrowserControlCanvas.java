// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
// Paints the URL and the page text as plain lines, links in blue. Mouse events reach the listeners
// registered with EventRegistration as WCMouseEvents whose data holds the "href" of the line.
package org.mozilla.webclient;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Properties;

public class BrowserControlCanvas extends Canvas {
    private static final int LINE = 16;
    private final BrowserControl control;

    BrowserControlCanvas(BrowserControl control) {
        this.control = control;
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) { dispatch(e); }
            public void mousePressed(MouseEvent e) { dispatch(e); }
            public void mouseReleased(MouseEvent e) { dispatch(e); }
            public void mouseEntered(MouseEvent e) { dispatch(e); }
            public void mouseExited(MouseEvent e) { dispatch(e); }
        });
    }

    public void paint(Graphics g) {
        CurrentPage page = control.currentPage;
        if (page.url == null) {
            return;
        }
        g.setColor(Color.gray);
        g.drawString(page.url, 5, LINE);
        for (int i = 0; i < page.lines.size(); i++) {
            g.setColor(page.links.get(i) == null ? Color.black : Color.blue);
            g.drawString(page.lines.get(i), 5, LINE * (i + 2));
        }
    }

    private void dispatch(MouseEvent e) {
        Properties props = new Properties();
        int line = e.getY() / LINE - 1;
        CurrentPage page = control.currentPage;
        if (line >= 0 && line < page.links.size() && page.links.get(line) != null) {
            props.setProperty("href", page.links.get(line));
        }
        WCMouseEvent event = new WCMouseEvent(e, new WebclientEvent(this, e.getID(), props));
        for (MouseListener listener : new ArrayList<>(control.eventRegistration.mouseListeners)) {
            switch (e.getID()) {
                case MouseEvent.MOUSE_CLICKED: listener.mouseClicked(event); break;
                case MouseEvent.MOUSE_PRESSED: listener.mousePressed(event); break;
                case MouseEvent.MOUSE_RELEASED: listener.mouseReleased(event); break;
                case MouseEvent.MOUSE_ENTERED: listener.mouseEntered(event); break;
                default: listener.mouseExited(event);
            }
        }
    }
}
