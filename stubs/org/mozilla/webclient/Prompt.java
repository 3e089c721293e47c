// Stand-in for the native browser engine (org.mozilla.webclient), which cannot be had here.
// Implemented by the embedding program; the engine asks it for credentials and choices.
package org.mozilla.webclient;

import java.util.Properties;

public interface Prompt {
    boolean promptUsernameAndPassword(String dialogTitle, String text, String passwordRealm,
                                      int savePassword, Properties fillThis);

    boolean universalDialog(String titleMessage, String dialogTitle, String text,
                            String checkboxMsg, String button0Text, String button1Text,
                            String button2Text, String button3Text, String editfield1Msg,
                            String editfield2Msg, int numButtons, int numEditfields,
                            boolean editfield1Password, Properties fillThis);
}
