/*
 * Plain data record for one list entry. Every constructor goes through init, which sets the text,
 * icon and description and defaults rating, id and difficulty to -1 and the right icon to null
 * unless they are given. No constructor sets mPos, mTag, mParent or mCommands, so they keep Java
 * defaults until callers assign them.
 */
package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class ListItem
{
	public String mText;
	public Image mIcon;
	
	public String mDescriptionText;
	public int mRating;
	public Image mRightIcon;
	public int mId;
	public boolean mOptions;
	
	public Object mTag;
	public int mPos;
	public boolean mAligned;
	public int mDifficulty;
	public ListItem mParent;
	public Command[] mCommands;

	public ListItem(String text, Image icon)
	{
		init(text, icon, "", -1, null, -1, false, -1, false);
	}
	public ListItem(String text, Image icon, String descriptionText)
	{
		init(text, icon, descriptionText, -1, null, -1, false, -1, false);
	}
	public ListItem(String text, Image icon, String descriptionText, int rating)
	{
		init(text, icon, descriptionText, rating, null, -1, false, -1, false);
	}
	public ListItem(String text, Image icon, String descriptionText, int rating, int difficulty)
	{
		// Supplying a difficulty also sets mOptions to true.
		init(text, icon, descriptionText, rating, null, -1, true, difficulty, false);
	}
	public ListItem(String text, Image icon, String descriptionText, int rating, boolean opt)
	{
		init(text, icon, descriptionText, rating, null, -1, opt, -1, false);
	}
	public ListItem(String text, Image icon, String descriptionText, int rating, boolean opt, boolean aligned)
	{
		init(text, icon, descriptionText, rating, null, -1, opt, -1, aligned);
	}
	
    private void init(String text, Image icon, String descriptionText, int rating, Image rightIcon, int id, boolean opt, int difficulty, boolean aligned)
   {
		this.mText = text;
		this.mIcon = icon;
		this.mDescriptionText = descriptionText;
		this.mRating = rating;
		this.mRightIcon = rightIcon;
		this.mId = id;
		this.mOptions = opt;
		this.mAligned = aligned;
		this.mDifficulty = difficulty;
	}
	
	public int getPosition()
	{
		return mPos;
	}
	
	public String toString()
	{
	    // Returns mText as it was stored, so this can be null when the item was built with null
	    // text.
	    return this.mText;
	}
}
