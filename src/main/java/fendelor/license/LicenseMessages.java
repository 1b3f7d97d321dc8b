/*
 * Keeps a plain text log of license messages in a file named licensemessages.txt in the
 * application's "app" directory. storeMessage writes each message as a line stamped with the
 * current date. getAllMessages reads the file back, groups its lines into entries, and joins them
 * with "<br>" line breaks for display.
 */
package fendelor.license;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Vector;

import shared.onyx.io.FileIo;
import shared.onyx.util.DateHelper;
import shared.onyx.util.Log;

import fendelor.apps.common.Application;

public class LicenseMessages {
    /**
     * Failures are logged without the UI and swallowed, so callers never see an exception from
     * storing a message.
     */
    public static void storeMessage(final String message) {
        try {
            final String messageFile = getLicenseMessageFile();

            FileIo fileIo = new FileIo(messageFile, 515) {
                @Override
                protected void process(InputStream istream, OutputStream os, Object context)
                        throws Exception {
                    PrintStream printStream = new PrintStream(os);

                    // getAllMessages uses the "MESSAGE(" prefix to find where an entry begins; a
                    // message containing line breaks spans several lines, and only its first line
                    // carries the prefix.
                    String fullMessage = "MESSAGE(" +
                            DateHelper.date2string(new Date()) +
                            ") - " +
                            message;
                    printStream.println(fullMessage);
                    printStream.flush();
                }
            };

            fileIo.process();
        } catch (Exception e) {
            Log.logErrorNoUi("storeMessage failed! \"" + message + "\"", e);
        }
    }

    /**
     * Returns a fixed German text when the file does not exist yet, and an error text instead of
     * throwing when reading fails.
     */
    public static String getAllMessages() {
        String s;
        try {
            String messagesFile = getLicenseMessageFile();
            if (!FileIo.exists(messagesFile)) {
                s = "Keine Nachrichten vorhanden.";
            } else {
                Vector<String> lines = FileIo.file2LinesFromEnd(messagesFile, -1);

                int i;
                int limit = lines.size();

                StringBuffer sb = new StringBuffer();
                StringBuffer oneMessageEntry = new StringBuffer();

                // Walking from the last index down, each line is prepended to the current entry,
                // and a "MESSAGE(" line closes that entry. For lines [0] "MESSAGE(d) - a" and [1]
                // "b", the entry becomes "MESSAGE(d) - a<br>\nb<br>\n". Unprefixed lines below the
                // lowest prefixed line are never appended.
                for (i = limit - 1; i >= 0; i--) {
                    final String line = lines.elementAt(i);

                    oneMessageEntry.insert(0, line + "<br>\n");

                    if (line.startsWith("MESSAGE(")) {
                        sb.append(oneMessageEntry.toString());
                        sb.append("<br>\n");
                        // A fresh buffer starts the next entry, so lines are not carried over into
                        // it.
                        oneMessageEntry = new StringBuffer();
                    }
                }

                s = sb.toString();
            }
        } catch (Exception e) {
            Log.logErrorNoUi("Fehler beim lesen der Lizenz Lizenz-Nachrichten", e);
            s = "Fehler beim lesen der Lizenz Lizenz-Nachrichten \"" + e.getMessage() + "\"";
        }
        return s;
    }

    private static String getLicenseMessageFile() throws Exception {
        return FileIo.combinePath(Application.getInstance().getDirectory("app"), "licensemessages.txt");
    }
}
