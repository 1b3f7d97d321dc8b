/*
 * Keeps a set of menu bar buttons mutually exclusive. Each added button reports its pressed
 * changes back to the group, and the group releases every other button when one becomes pressed.
 * Before handling each change, the group records which button was pressed, so cancelLastChange can
 * press that button again.
 */
package fendelor.gui;

import java.util.Iterator;

import shared.onyx.util.VectorNS;

public class MenuBarButtonRadioGroup implements IMenuBarItemStateListener
{
	private VectorNS<MenuBarButtonBase> mButtons=new VectorNS<MenuBarButtonBase>();
	private MenuBarButtonBase mPreviousButton;
	
	public MenuBarButtonRadioGroup()
	{
		
	}
	public MenuBarButtonRadioGroup(MenuBarButtonBase[] buttons)
	{
		for (MenuBarButtonBase cur : buttons)
		{
			addButton(cur);
		}
	}
	
	/**
	 * Registers the group as the button's state listener, so presses on this button are routed
	 * through onPressedChanged. Returns the same button so calls can be chained.
	 */
	public MenuBarButtonBase addButton(MenuBarButtonBase button) 
	{
		mButtons.addElement(button);
		button.setMenuBarItemStateListener(this);
		return button;
	}

	public void setCurrentButton(MenuBarButtonBase button)
	{
		button.setPressed(true, true);
	}
	
	@Override
	public void cancelLastChange()
	{
		if (mPreviousButton!=null)
			mPreviousButton.setPressed(true, true);
	}
	
	private MenuBarButtonBase getCurrentSelectedButton()
	{
		Iterator<MenuBarButtonBase> iterator = mButtons.iterator();
		while (iterator.hasNext())
		{
			MenuBarButtonBase cur = iterator.next();
			if (cur.getPressed())	return cur;
		}
		return null;
	}
	@Override
	public boolean onPressedChanged(IMenuBarItem button,boolean pressed)
	{
		boolean result = false;
		// This runs before other buttons are released, so it captures the selection as it was
		// before this change. That is the button cancelLastChange restores.
		mPreviousButton=getCurrentSelectedButton();
		if (pressed)
		{
			for (MenuBarButtonBase curButton : mButtons)
			{
				if (button!=curButton)
					curButton.setPressed(false, false);
			}
			result = true;
		}
		return result;
	}
}
