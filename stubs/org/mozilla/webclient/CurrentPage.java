// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
// Keeps the source of the page shown, its text lines with the tags left out and the link of each
// line, and a selection over that text for find, select all and copy.
package org.mozilla.webclient;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;

public class CurrentPage {
    private static final Pattern HREF = Pattern.compile("(?i)href\\s*=\\s*\"?([^\"\\s>]+)");
    String url;
    String source = "";
    String contentType;
    String text = "";
    final List<String> lines = new ArrayList<>();
    final List<String> links = new ArrayList<>();
    private int selStart;
    private int selEnd;
    private String findText;
    private boolean findForward;
    private boolean findMatchCase;

    void show(String url, String source, String contentType) {
        this.url = url;
        this.source = source;
        this.contentType = contentType;
        lines.clear();
        links.clear();
        StringBuilder all = new StringBuilder();
        for (String line : source.split("\\r?\\n")) {
            String plain = line.replaceAll("<[^>]*>", "").trim();
            if (plain.length() > 0) {
                Matcher m = HREF.matcher(line);
                lines.add(plain);
                links.add(m.find() ? m.group(1) : null);
                all.append(plain).append('\n');
            }
        }
        text = all.toString();
        resetFind();
    }

    public String getSource() {
        return source;
    }

    /**
     * Always gives null in this stub, while the real webclient CurrentPage gives the DOM of the
     * page shown.
     */
    public Document getDOM() {
        return null;
    }

    public void findInPage(String textToFind, boolean forward, boolean matchCase) {
        findText = textToFind;
        findForward = forward;
        findMatchCase = matchCase;
        selStart = selEnd = forward ? 0 : text.length();
        findNextInPage();
    }

    public void findNextInPage() {
        if (findText == null) {
            return;
        }
        String page = findMatchCase ? text : text.toLowerCase();
        String wanted = findMatchCase ? findText : findText.toLowerCase();
        int found = findForward ? page.indexOf(wanted, selEnd) : page.lastIndexOf(wanted, selStart - 1);
        if (found >= 0) {
            selStart = found;
            selEnd = found + wanted.length();
        }
    }

    public void resetFind() {
        findText = null;
        selStart = selEnd = 0;
    }

    public void selectAll() {
        selStart = 0;
        selEnd = text.length();
    }

    public void copyCurrentSelectionToSystemClipboard() {
        Toolkit.getDefaultToolkit().getSystemClipboard()
            .setContents(new StringSelection(text.substring(selStart, selEnd)), null);
    }

    public void getPageInfo() {
        JDialog info = new JOptionPane("URL: " + url + "\nContent type: " + contentType
            + "\nLength: " + source.length()).createDialog("Page Info");
        info.setModal(false);
        info.setVisible(true);
    }
}
