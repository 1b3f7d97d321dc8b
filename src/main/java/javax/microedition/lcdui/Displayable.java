package javax.microedition.lcdui;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.IWidget;

/**
 * Anything Display.setCurrent can show. An interface, because Canvas is an android View and
 * Alert wraps an android Dialog.
 */
public interface Displayable
{
	/** The back command of widget frames and lists; labelled in the language loaded when it is first used. */
	Command BACK_CMD = new Command(StringTable.mBack != null ? StringTable.mBack : "Back", Command.BACK, 0);

	void addCommand(Command cmd);
	void removeCommand(Command cmd);
	void setCommandListener(CommandListener l);
	void setTicker(Ticker ticker);
	Ticker getTicker();
	void setTitle(String title);
	String getTitle();
	/** The android object shown: a View, or the Dialog of an Alert. */
	Object getView();
	/** The content without title and command bar. */
	Object getContentView();
	void close();
	/** The widget this is shown in, or null when it is not shown as a widget. */
	IWidget getWidget();
	String getWidgetId();
	String getIconName();
	boolean isShown();
}
