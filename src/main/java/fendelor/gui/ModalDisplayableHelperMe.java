/*
 * Shows a displayable on the default display, remembers what was shown before it, and lets a
 * caller block in showModal until the widget is dismissed. processCommand, called by the default
 * listener, stores the command, hides the widget if auto-hide is on and wakes the waiter. hide
 * restores the previous displayable and also wakes the waiter. showModal then maps the stored
 * command to an id, widget mapping first.
 */
package fendelor.gui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import shared.onyx.lang.StringTable;
import shared.onyx.util.Log;

public class ModalDisplayableHelperMe implements IModalDisplayable {
	private Displayable mWidget = null;

	private Command mExecutedCommand = null;
	private Displayable mPrev = null;
    private boolean mAutoHide=true;
    /**
     * Set under the monitor before notifyAll and checked in a loop. A wake-up that happens before
     * wait begins therefore still ends the wait.
     */
    private boolean mWoken = false;

	public ModalDisplayableHelperMe(Displayable widget,boolean use_default_command_listener) {
		mWidget = widget;
		if (use_default_command_listener)
			mWidget.setCommandListener(new myCommandListener(this));
	}
	
	void setAutoHide(boolean autoHide)
	{
		mAutoHide = autoHide;
	}

	@Override
    public void showDisplayable() {
	    show(null);
	}
	
	public void showDirect()
	{
        DisplayWrapper display = GuiMaster.getDefaultDisplay();
		display.setCurrent(mWidget);
	}

	public void show(Displayable previous) {
		mExecutedCommand=null;
        DisplayWrapper display = GuiMaster.getDefaultDisplay();
		if (display == null) {
			throw new RuntimeException(StringTable.mError_0043);
		}
		// With no explicit previous, the current displayable is only recorded when it is not the
		// widget itself. This keeps a repeated show from making the widget its own previous.
		if (display.getCurrent() != mWidget && previous==null) {
			mPrev = display.getCurrent();
		}
		if (previous!=null)
			mPrev = previous;
		display.setCurrent(mWidget);
		if (display.getCurrent() != mWidget) {
			// the widget did not become the current displayable
			Log.logErrorNoUi("display.getCurrent()!=mWidget");
		}
	}

	@Override
    public void hide() {
        DisplayWrapper display = GuiMaster.getDefaultDisplay();
		if (display == null) {
			throw new RuntimeException(StringTable.mError_0044);
		}
		// If the widget is not current, hide changes nothing: mPrev stays and no waiter is woken.
		if (display.getCurrent() == mWidget) {
			display.setCurrent(mPrev);
			mPrev = null;		
			synchronized (this) {
		   		mWoken = true;
		   		notifyAll();
			}
		}
	}

	public boolean isShown()
	{
        return (GuiMaster.getDefaultDisplay().getCurrent()==mWidget);
	}
	
	

	@Override
	public int convertCommand2Id(Command cmd)
	{
	    int ret=-1;
	    if (mWidget instanceof IModalDisplayable)
	        ret=((IModalDisplayable)mWidget).convertCommand2Id(cmd);
	    // A negative id from the widget means "not handled", and the shared myCommandMe mapping is
	    // used instead.
	    if (ret<0)
	        ret=myCommandMe.convertCommand2Id(cmd);
		return ret;
	}
	

	@Override
    public int showModal()
	{
	    synchronized (this) { mWoken = false; }
	    showDisplayable();
		try {
		    synchronized (this) {
                while (!mWoken) this.wait();
            }
		} catch (Exception e) {
			// An interrupted or failed wait drops the command, so the result is whatever the
			// mapping gives for null.
			mExecutedCommand = null;
		}
		return convertCommand2Id(mExecutedCommand);
	}

    public Command getLastExecutedCommand()
    {
        return mExecutedCommand;
    }
    
    public int getLastExecutedCommandId()
    {
        return convertCommand2Id(getLastExecutedCommand());
    }

	public void processCommand(Command c) {
		mExecutedCommand = c;
		// With auto-hide off the widget stays shown, but the waiter is still woken.
		if (mAutoHide) hide();
		synchronized (this) {
    		mWoken = true;
    		notifyAll();
		}
	}

	private class myCommandListener implements CommandListener {
		ModalDisplayableHelperMe helper = null;

		public myCommandListener(ModalDisplayableHelperMe helper) {
			this.helper = helper;
		}

		@Override
        public void commandAction(Command c, Displayable d) {
			helper.processCommand(c);
		}
	}
}
