// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
// A mouse event on the page; its webclient event carries the link properties ("href").
package org.mozilla.webclient;

import java.awt.event.MouseEvent;

public class WCMouseEvent extends MouseEvent {
    private final WebclientEvent webclientEvent;

    public WCMouseEvent(MouseEvent e, WebclientEvent webclientEvent) {
        super(e.getComponent(), e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(),
              e.getClickCount(), e.isPopupTrigger(), e.getButton());
        this.webclientEvent = webclientEvent;
    }

    public WebclientEvent getWebclientEvent() {
        return webclientEvent;
    }
}
