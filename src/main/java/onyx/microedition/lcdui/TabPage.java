/*
 * Holds one tab's title, icon and content screen. The values are stored as given when the tab is
 * built and are then only read back through the getters.
 */
package onyx.microedition.lcdui;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/** One tab of a TabController: its title, icon and content. */
public class TabPage
{
	private final String mTitle;
	private final Image mImage;
	private final Displayable mContent;

	public TabPage(String title, Image image, Displayable content)
	{
		mTitle = title;
		mImage = image;
		mContent = content;
	}

	public String getTitle() { return mTitle; }
	public Image getImage() { return mImage; }
	public Displayable getContentView() { return mContent; }
}
