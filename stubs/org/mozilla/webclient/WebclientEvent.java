// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
package org.mozilla.webclient;

import java.util.EventObject;

public class WebclientEvent extends EventObject {
    private final long type;
    private final Object eventData;

    public WebclientEvent(Object source, long type, Object eventData) {
        super(source);
        this.type = type;
        this.eventData = eventData;
    }

    public long getType() {
        return type;
    }

    public Object getEventData() {
        return eventData;
    }
}
