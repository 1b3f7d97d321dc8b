/*
 * Shows a form that lists sounds, each as a checkbox with the sound's name, a description line and
 * a spacer, so the user can turn each one on or off. Ticking or clearing a checkbox sets the
 * sound's enabled flag, saves all sounds through SoundManager and plays the sound when it was just
 * switched on. When the sound service can record, play or vibrate, each checkbox also gets a ">"
 * command that opens a SoundView for its sound. Back returns to whatever was on screen when the
 * list was built.
 */
package fendelor.sound;

import java.util.Hashtable;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

import platform.services.ServiceManager;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.ItemButtonCommand;
import shared.onyx.services.ISoundService;
import shared.onyx.sound.Sound;

import fendelor.gui.GuiMaster;

public class SoundListView extends FormLegacy implements CommandListener, ItemStateListener, 
                                                        ItemCommandListener {

  private static final Command CmdDetails = new ItemButtonCommand(">", Command.OK);

  private SoundView mSoundDetailView;
  /**
   * Maps every item of a sound (checkbox, text and spacer) to that sound, so that item callbacks
   * can find which sound was touched.
   */
  private Hashtable/*<Item, Sound>*/ mItem2SoundHash = new Hashtable();
  private Displayable mPreviousDisplayable; 

  
  public SoundListView(Sound[] modelSound) {
    super(StringTable.SoundViewTitle);
    // Taken at construction, so Back returns to the screen that was current before this form was
    // created.
    mPreviousDisplayable = GuiMaster.getDefaultDisplay().getCurrent();
    addCommand(GuiMaster.BACK_CMD); 
    setCommandListener(this);
    setItemStateListener(this);
    
    // The details view is only offered if the sound service can record, play or vibrate.
    boolean hasSoundService;
    {
      ISoundService soundService = ServiceManager.me().getSoundService();
      boolean hasSoundRecorder = soundService != null && soundService.canRecordFiles();
      boolean hasSoundPlayer   = soundService != null && soundService.canPlayFiles();
      boolean hasVibrator      = soundService != null && soundService.canVibrate();
      hasSoundService = hasSoundRecorder || hasSoundPlayer || hasVibrator;
    }

    for (int i=0; i<modelSound.length; i++) {
      Sound sound = modelSound[i];
      Item[] items = convertSound2Item(hasSoundService, sound);
      for (int y=0; y<items.length; y++) {
        append(items[y]);
        // All three items of a sound are appended in order and mapped to the same sound.
        mItem2SoundHash.put(items[y], sound);
      }
    }    
  }

  
  public void commandAction(Command c, Displayable disp) {
    if (c == GuiMaster.BACK_CMD) {    
      GuiMaster.getDefaultDisplay().setCurrent(mPreviousDisplayable);
    }
  }

  
  public void commandAction(Command c, Item item) {
    // Only checkboxes carry the details command; an item with no mapped sound is ignored.
    if (c == CmdDetails) {
      // open detail view...
      Sound sound = (Sound) mItem2SoundHash.get(item);
      if (sound != null) {
        mSoundDetailView = new SoundView(this, sound);
        GuiMaster.getDefaultDisplay().setCurrent(mSoundDetailView);          
      }
    }
  }
  
  
  public void itemStateChanged(Item item) {
    if (item instanceof ChoiceGroup) {
      ChoiceGroup choiceItem = (ChoiceGroup)item;
      Sound sound = (Sound) mItem2SoundHash.get(item);
      if (sound != null) {
        // Each group has one entry, so the selection state of index 0 is the enabled flag.
        sound.mEnabled = choiceItem.isSelected(0);
        // Every change saves the settings of all sounds at once.
        SoundManager.me.save();
        
        // play the sound once it got enabled
        if (sound.mEnabled) {
          sound.play();
        }
      }
    }	
  }
  
  
  private Item[] convertSound2Item(boolean soundDetailsAvailable, Sound sound) {
    // 2 = multiple choice
    ChoiceGroup choiceGroup = new ChoiceGroup("", ChoiceGroup.MULTIPLE, new String[]{sound.mName}, null);
    // Routes the ">" command to commandAction(Command, Item).
    choiceGroup.setItemCommandListener(this);
    if (sound.mEnabled)
      choiceGroup.setSelectedIndex(0, true);        
    StringItem stringItem = new StringItem("", sound.mInfoDescription);    
    if (soundDetailsAvailable)
      choiceGroup.addCommand(CmdDetails);    
    // The 5 by 5 spacer separates one sound's items from the next.
    return new Item[] {choiceGroup, stringItem, new Spacer(5, 5)};
  }
}
