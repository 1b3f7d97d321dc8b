package javax.microedition.lcdui;

import android.view.View;

/** An item whose subclass supplies the whole view itself (by overriding getView). */
public class ItemBase extends Item
{
	public ItemBase()
	{
		super(null);
	}

	public ItemBase(String label)
	{
		super(label);
	}

	protected View createView()
	{
		return new View(ctx());
	}
}
