package shared.onyx.microedition.lcdui;

public interface ICommandEx
{
	/** An item command so marked is shown as a button beside its item. */
	void setDisplayAsButton(boolean asButton);
}
