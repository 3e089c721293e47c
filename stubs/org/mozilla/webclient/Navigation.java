// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
// Loads a page with java.net.URLConnection on the calling thread, between the start (1) and end (4)
// load events; an HTTP 401 with a Basic realm asks the Prompt for a user name and password.
package org.mozilla.webclient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Base64;
import java.util.Properties;

public class Navigation {
    private final BrowserControl control;
    private Prompt prompt;
    private volatile InputStream reading;

    Navigation(BrowserControl control) {
        this.control = control;
    }

    public void setPrompt(Prompt prompt) {
        this.prompt = prompt;
    }

    public void loadURL(String url) {
        load(url, true);
    }

    public void loadFromStream(InputStream in, String uri, String contentType, int length,
                               Properties loadProperties) {
        fire(1, uri);
        finish(uri, read(in), contentType, true);
    }

    /**
     * loadFlags is ignored in this stub, which reloads the history entry like any other load,
     * while the real engine uses these flags to choose how the page is reloaded.
     */
    public void refresh(long loadFlags) {
        History history = control.history;
        if (history.index >= 0) {
            load(history.entries.get(history.index), false);
        }
    }

    public void stop() {
        InputStream in = reading;
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    void load(String url, boolean record) {
        fire(1, url);
        String source = "";
        String type = null;
        try {
            URLConnection con = open(url);
            type = con.getContentType();
            source = read(con.getInputStream());
        } catch (IOException e) {
            System.err.println("webclient: cannot read " + url + ": " + e);
        }
        finish(url, source, type, record);
    }

    private URLConnection open(String url) throws IOException {
        Properties fillThis = new Properties();
        String authorization = null;
        while (true) {
            URLConnection con = new URL(url).openConnection();
            if (authorization != null) {
                con.setRequestProperty("Authorization", authorization);
            }
            if (!(con instanceof HttpURLConnection)
                || ((HttpURLConnection) con).getResponseCode() != 401) {
                return con;
            }
            String challenge = con.getHeaderField("WWW-Authenticate");
            if (challenge == null || !challenge.startsWith("Basic") || prompt == null) {
                return con;
            }
            String realm = challenge.replaceFirst("(?s).*realm=\"?([^\"]*)\"?.*", "$1");
            if (!prompt.promptUsernameAndPassword("", "Enter user name and password for " + realm
                    + " at " + url, realm, 0, fillThis)) {
                return con;
            }
            String credentials = fillThis.getProperty("userName", "") + ":"
                + fillThis.getProperty("password", "");
            authorization = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes());
        }
    }

    private String read(InputStream in) {
        reading = in;
        try (InputStream stream = in) {
            return new String(stream.readAllBytes());
        } catch (IOException e) {
            return "";
        } finally {
            reading = null;
        }
    }

    private void finish(String url, String source, String contentType, boolean record) {
        if (record) {
            control.history.add(url);
        }
        control.currentPage.show(url, source, contentType);
        control.canvas.repaint();
        fire(4, url);
    }

    private void fire(long type, String url) {
        control.eventRegistration.fire(new DocumentLoadEvent(this, type, url));
    }
}
