// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
// One object per interface name, all sharing this control's page, history and listeners.
package org.mozilla.webclient;

public class BrowserControl {
    final EventRegistration eventRegistration = new EventRegistration();
    final History history = new History(this);
    final CurrentPage currentPage = new CurrentPage();
    final BrowserControlCanvas canvas = new BrowserControlCanvas(this);
    final Navigation navigation = new Navigation(this);
    final Preferences preferences = new Preferences();
    final Bookmarks bookmarks = new Bookmarks();

    public Object queryInterface(String name) throws ClassNotFoundException {
        switch (name) {
            case "webclient.BrowserControlCanvas": return canvas;
            case "webclient.Navigation": return navigation;
            case "webclient.CurrentPage": return currentPage;
            case "webclient.History": return history;
            case "webclient.Preferences": return preferences;
            case "webclient.Bookmarks": return bookmarks;
            case "webclient.EventRegistration": return eventRegistration;
            default: throw new ClassNotFoundException(name);
        }
    }
}
