// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
// Keeps the preferences in memory and calls back the names registered for them.
package org.mozilla.webclient;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Preferences {
    private final Properties prefs = new Properties();
    private final Map<String, Object[]> callbacks = new HashMap<>();

    public void setPref(String name, String value) {
        prefs.setProperty(name, value);
        Object[] registered = callbacks.get(name);
        if (registered != null) {
            ((PrefChangedCallback) registered[0]).prefChanged(name, registered[1]);
        }
    }

    public Properties getPrefs() {
        return prefs;
    }

    public void registerPrefChangedCallback(PrefChangedCallback cb, String name, Object closure) {
        callbacks.put(name, new Object[] {cb, closure});
    }
}
