// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
// Hands out browser controls; there is no native library to start or stop.
package org.mozilla.webclient;

public class BrowserControlFactory {
    public static void setAppData(String binDir) {
    }

    public static BrowserControl newBrowserControl() {
        return new BrowserControl();
    }

    public static void deleteBrowserControl(BrowserControl control) {
    }

    public static void appTerminate() {
    }
}
