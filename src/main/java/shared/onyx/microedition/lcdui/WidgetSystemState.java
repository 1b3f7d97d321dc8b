package shared.onyx.microedition.lcdui;

/** A snapshot of the widget system: its visible mode and the ids of the widgets, current first. */
public class WidgetSystemState
{
	public int mVisibleMode;
	public String[] mWidgetIds;

	public WidgetSystemState(int visibleMode, String[] widgetIds)
	{
		mVisibleMode = visibleMode;
		mWidgetIds = widgetIds;
	}
}
