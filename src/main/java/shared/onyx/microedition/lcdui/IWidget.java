package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.Displayable;

/** A pane of the widget area below (or instead of) the map. */
public interface IWidget
{
	String getWidgetId();
	String getIconName();
	/** 0 hidden, 1 split with the main view, 2 full. */
	int getVisibleMode();
	/** Position in the pager, -1 for "append". */
	int getPreferredPosition();
	int getContentHeight();
	void initSize(int w, int h);
	void addAsCurrentWidget();
	void showWidget();
	void hideWidget();
	boolean isCurrentWidget();
	boolean isDisplayable();
	Displayable getDisplayable();
	boolean onMenu();
	void onSearchTxt(String txt);
	void setTicker(boolean show);
	void showKeyboard(boolean show);
	void setNavArrowOff();
	void setLeftNavArrow();
	void setRightNavArrow();
	void setMiddleNavArrow();
	void onWidgetStatusChanged(WidgetStatus newStatus);
}
