/*
 * Abstract form asking for one text value: a text field, Back and OK commands, and an optional
 * extra button that calls onButton. Subclasses implement commandAction for the form commands and
 * read the entered text with getResult. showDisplayable remembers the previous screen, so
 * hideDisplayable can return to it.
 */
package fendelor.gui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextField;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.ButtonItem;

public abstract class MyGetValueDialog extends FormLegacy implements CommandListener,ItemCommandListener {

	public static final Command CMD_BACK = GuiMaster.BACK_CMD;
	public static final Command CMD_OK = new Command(StringTable.mOk,Command.OK, 0);
	private Displayable previous;
	private TextField mTextField= null;

	public MyGetValueDialog(String titel, String label, String preset_txt,String buttonTxt,int max_len,int constraints) {
		super(titel);
		addCommand(CMD_BACK);
		addCommand(CMD_OK);
		mTextField =new TextField(label, preset_txt, max_len, constraints);
		append(mTextField);
		// The extra button exists only when a label is given. Its command goes to onButton, as
		// does the class-level item command handler.
		if (buttonTxt!=null)
		{
			append(new ButtonItem(buttonTxt)
		    {
		        @Override
		        public void commandAction(Command c,Item item)
		        {
		            MyGetValueDialog.this.onButton();
		        }
		    });
		}
		
		setCommandListener(this);
	}

	public MyGetValueDialog(String titel, String label, String preset_txt, int max_len,int constraints) {
	    this(titel,label,preset_txt,null,max_len,constraints);
	}

	public MyGetValueDialog(String titel, String label, String preset_txt) {
		// Defaults to at most 128 characters with unrestricted input.
		this(titel, label, preset_txt, null,128,TextField.ANY);
	}

	public MyGetValueDialog(String titel, String label) {
		this(titel, label,"");
	}

	public void showDisplayable() {
		previous = GuiMaster.getDefaultDisplay().getCurrent();
		
		GuiMaster.getDefaultDisplay().setCurrent(this);
	}

	@Override
	public void hideDisplayable() {
		// previous is cleared after use, so a second hide, or a hide without a prior show, does
		// nothing.
		if (previous != null) {
            GuiMaster.getDefaultDisplay().setCurrent(previous);
			previous = null;
		}
	}

	public String getResult()
	{
		return mTextField.getString();
	}

	/**
	 * Empty by default. Subclasses override it, and onButton, as needed.
	 */
	public void fetchResult()
	{
	    
	}
	
	@Override
	public abstract void commandAction(Command c, Displayable d);

    @Override
    public void commandAction(Command c,Item item)
    {
       onButton();
    }
    
    public void onButton()
    {
        
    }
}
