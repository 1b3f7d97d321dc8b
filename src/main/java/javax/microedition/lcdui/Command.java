package javax.microedition.lcdui;

import shared.onyx.microedition.lcdui.ICommandEx;

/**
 * A command with label, type and priority. It is a CharSequence over its label, so it can be
 * handed to android menus as the item title and be found again there by identity.
 */
public class Command implements CharSequence, ICommandEx
{
	public static final int SCREEN = 1;
	public static final int BACK = 2;
	public static final int CANCEL = 3;
	public static final int OK = 4;
	public static final int HELP = 5;
	public static final int STOP = 6;
	public static final int EXIT = 7;
	public static final int ITEM = 8;

	private String mLabel;
	private int mCommandType;
	private int mPriority;
	private boolean mDisplayAsButton;

	public Command(String label, int commandType, int priority)
	{
		mLabel = label != null ? label : "";
		mCommandType = commandType;
		mPriority = priority;
	}

	public String getLabel() { return mLabel; }
	public int getCommandType() { return mCommandType; }
	public int getPriority() { return mPriority; }

	public void setDisplayAsButton(boolean asButton) { mDisplayAsButton = asButton; }
	public boolean isDisplayAsButton() { return mDisplayAsButton; }

	public int length() { return mLabel.length(); }
	public char charAt(int index) { return mLabel.charAt(index); }
	public CharSequence subSequence(int start, int end) { return mLabel.subSequence(start, end); }
	public String toString() { return mLabel; }
}
