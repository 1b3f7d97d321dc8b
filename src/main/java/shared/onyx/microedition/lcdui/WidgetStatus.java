package shared.onyx.microedition.lcdui;

/** What happened to a widget; handed to IWidget.onWidgetStatusChanged. */
public enum WidgetStatus
{
	Added,
	Current,
	NotCurrent,
	Removed
}
