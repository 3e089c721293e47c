// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
package org.mozilla.webclient;

public interface PrefChangedCallback {
    int prefChanged(String prefName, Object closure);
}
