/*
 * Declares one operation: showing an alert from a title, text, image and commands, with a
 * CommandListener for those commands.
 */
package shared.onyx.api.ui.alert;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

/**
 * Displays alert messages.
 */
public interface IAlertManager
{

    void showAlert(String title, String text, Image image, Command[] commands, CommandListener commandListener);

}
