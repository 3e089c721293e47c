// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
// Type 1 starts a load and type 4 ends it; the data is the URL.
package org.mozilla.webclient;

public class DocumentLoadEvent extends WebclientEvent {
    public DocumentLoadEvent(Object source, long type, Object url) {
        super(source, type, url);
    }
}
