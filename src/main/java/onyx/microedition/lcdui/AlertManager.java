/*
 * Shows an informational alert through one shared instance. showAlert packs the title, text, icon,
 * optional commands and listener into a Runnable handed to Display.callSerially, so the Alert is
 * built and shown inside that queued call rather than directly in showAlert.
 */
package onyx.microedition.lcdui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import shared.onyx.api.ui.alert.IAlertManager;

public final class AlertManager implements IAlertManager
{
	private AlertManager()
	{
	}
	
	private static AlertManager instance = new AlertManager();
	
	public static AlertManager getInstance()
	{
		return instance;
	}
	
	public void showAlert(final String title, final String text, final Image icon, final Command[] commands, final CommandListener l)
	{
        Display.getDisplay(null).callSerially(new Runnable()
        {
    		public void run() 
    		{
 		        Alert alert = new Alert(title, text, icon, AlertType.INFO);
 		        // A null commands array just leaves the alert without added commands; the listener
 		        // is still set either way.
 		        if (commands != null)
		        {
		        	for (final Command cmd : commands)
		        	{
		        		alert.addCommand(cmd);
		        	}
 		        }
 		        alert.setCommandListener(l);
 		        alert.showAlert();
    		}
		});
	}
}
