/*
 * Menu bar button that flips its pressed state on every pointer press landing inside it, starting
 * the long-press timer first.
 */
package fendelor.gui;

public class MenuBarToggleButton extends MenuBarButtonBase
{
	public MenuBarToggleButton(int id,String iconNameNormal, String iconNamePressed,boolean rightAligned,Object tag) throws Exception 
	{
		super(id,iconNameNormal,iconNamePressed,rightAligned,tag,false);
	}
	
	@Override
	public void onPointerPressed(int x, int y)
	{
		super.onPointerPressed(x, y);	
		if (contains(x, y))
		{
			startLongPressTimer();
			setPressed(!getPressed(),true);
		}
	}
	
}
