/*
 * Edits the settings of a single Sound in a form. The form shows a source text field when the
 * sound service can play or record files, a vibrate checkbox when it can vibrate, and buttons to
 * choose a file, record one and play the sound. A reset button appears only while the chosen file
 * differs from the sound's default. Every change to the file or to vibrate is written into the
 * Sound and saved at once through SoundManager.me.save(). The file dialog and the record view are
 * built on first use, reused, and report the new file back through updateSoundFile.
 */
package fendelor.sound;

import java.util.Hashtable;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

import platform.services.ServiceManager;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.SimpleButton;
import shared.onyx.services.ISoundService;
import shared.onyx.sound.Sound;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

import fendelor.apps.common.Application;
import fendelor.gui.FileDialog;
import fendelor.gui.GuiMaster;

public class SoundView extends FormLegacy implements ItemStateListener, CommandListener 
{
	private static final Command CmdSelect = new Command("Auswahl", Command.HELP, 1);
	private Hashtable mItem2SoundHash;
	private ChoiceGroup mEnabled;
	private TextField mSoundFile;
	private ChoiceGroup mVibrate;
	/**
	 * Form index of the reset button, or -1 while it is not shown; only enabledButtonDefault
	 * changes it.
	 */
	private int mButtonDefaultIndex;
	private Sound mSound;
	private SoundRecordView mRecordView;
	private FileDialog mFileSelection;
	private Displayable mPreviousDisplayable;
	
	public SoundView(Displayable previousDisplayable, Sound sound)
	{
		super(sound.mName);
		mItem2SoundHash = new Hashtable();
		mButtonDefaultIndex = -1;
		
		mSound = sound;
		mPreviousDisplayable = previousDisplayable;
		
		this.addCommand(GuiMaster.BACK_CMD);
		this.setCommandListener(this);
		this.setItemStateListener(this);
		
		ISoundService soundService = ServiceManager.me().getSoundService();
		// Each capability flag is false when no sound service exists, so the form then offers only
		// the play button.
		boolean supportRecord = soundService!=null && soundService.canRecordFiles();
		boolean supportPlay = soundService!=null && soundService.canPlayFiles();
		boolean supportVibrate = soundService!=null && soundService.canVibrate();
		
		if(supportPlay||supportRecord)
		{
			mSoundFile = new TextField(StringTable.mSoundsSource, "", 100, TextField.ANY);
			append(mSoundFile);
		}
		
		if(supportVibrate)
		{
			mVibrate = new ChoiceGroup("",Choice.MULTIPLE);
			mVibrate.append(StringTable.mSoundsViewVibrate,null);
			// The checkbox starts from the vibrate flag stored in the Sound.
			mVibrate.setSelectedIndex(0, mSound.mVibrate);
			append(mVibrate);
		}
		
		if(supportPlay)
		{
			append(new SimpleButton(StringTable.mSoundsViewSelect)
			{
				protected void onClick()
				{
					SoundView.this.chooseSoundFile();
				}
			});
		}
		
		if(supportRecord)
		{
			append(new SimpleButton(StringTable.mSoundsViewRecord)
			{
				protected void onClick()
				{
					SoundView.this.recordSoundFile();
				}
			});
		}
		
		append(new SimpleButton(StringTable.mSoundsViewPlay)
		{
			protected void onClick()
			{
				// Enabled is forced on for the preview so a disabled sound still plays, then the
				// stored flag is restored.
				boolean old = mSound.mEnabled;
				mSound.mEnabled = true;
				mSound.play();
				mSound.mEnabled = old;
			}
		});
		
		// mSoundFile exists only in this case, and updateSoundFile writes to it; running last puts
		// any reset button after all other items.
		if(supportPlay||supportRecord)
		{
			updateSoundFile(sound.mSoundFile);
		}
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if(command==GuiMaster.BACK_CMD)
		{
			GuiMaster.getDefaultDisplay().setCurrent(mPreviousDisplayable);
		}
	}

	public void itemStateChanged(Item item)
	{
		if(item==mVibrate)
		{
			// Only the vibrate checkbox is handled here, and its new state is saved at once.
			mSound.mVibrate = mVibrate.isSelected(0);
			SoundManager.me.save();
		}
	}
	
	/**
	 * Strips the file URL prefix, then the app directory, then a leading "sounds/" or "/sounds/".
	 * For example, with app root /data/app and file /data/App/sounds/x.wav, the case-insensitive
	 * match cuts 9 characters, leaving /sounds/x.wav and then x.wav.
	 */
	private static String removeFolderFromFile( String soundFileName )
	{
		try
		{
			String appRootLower = StringHelper.removeFileUrlPrefix(Application.getInstance().getDirectory("app")).toLowerCase();
			soundFileName = StringHelper.removeFileUrlPrefix(soundFileName);
			String soundFileNameLower = soundFileName.toLowerCase();

			if (soundFileNameLower.startsWith(appRootLower))
			{
				// The length comes from the lower-cased root, but the cut is made on the original
				// string, so the rest of the name keeps its case.
				soundFileName = soundFileName.substring(appRootLower.length());

				if (soundFileName.startsWith("/sounds/"))
				{
					soundFileName = soundFileName.substring("/sounds/".length());
				}
				else if (soundFileName.startsWith("sounds/"))
				{
					soundFileName = soundFileName.substring("sounds/".length());
				}
			}

		}
		catch (Exception e)
		{
			// On failure the name is returned in whatever form the steps so far left it.
			Log.logErrorNoUi("removeFolderFromFile " + e);
		}
		return soundFileName;
	}
	
	private void updateSoundFile(String file_name)
	{
		// The loaded sound is disposed first so the next play uses the new file.
		mSound.dispose();
		// The field shows the shortened name, but the Sound keeps the full path.
		mSoundFile.setString(removeFolderFromFile(file_name));
		mSound.mSoundFile = file_name;
		enabledButtonDefault(!mSound.mSoundFile.equals(mSound.mDefaultSoundFile.getFile()));
		SoundManager.me.save();
	}
	
	/**
	 * Adds at most one reset button and removes it by its remembered index. The index stays right
	 * because no other item is added or removed after construction.
	 */
	private void enabledButtonDefault(boolean enable)
	{
		if(enable)
		{
			if(mButtonDefaultIndex<0)
			{
				mButtonDefaultIndex = append(new SimpleButton(StringTable.mSoundsViewReset)
				{
					protected void onClick()
					{
						// Resetting goes through updateSoundFile, which then removes this same
						// button, since the file now equals the default.
						updateSoundFile(mSound.mDefaultSoundFile.getFile());
					}
				});
			}
		}
		else
		{
			if(mButtonDefaultIndex>=0)
			{
				delete(mButtonDefaultIndex);
				mButtonDefaultIndex = -1;
			}
		}
	}
	
	private void recordSoundFile()
	{
		mSound.dispose();
		// The recording is named after the sound's name.
		String name = StringHelper.createFileNameFromStringCamelcased(mSound.mName);
		
		if(mRecordView==null)
		{
			mRecordView =new SoundRecordView(this,name)
			{
				protected void onFileRecorded(final String file)
				{
					// The form update is queued through GuiMaster.callSerially instead of running
					// inside the recorder callback.
					GuiMaster.callSerially(new Runnable()
					{
						public void run()
						{
							updateSoundFile(file);
						}
					});
				}
			};
		}
		GuiMaster.getDefaultDisplay().setCurrent(mRecordView);
		
	}
	
	private void chooseSoundFile()
	{
		mSound.dispose();
		// If building the dialog throws, the error is logged and nothing is shown; the field stays
		// null, so the next click tries again.
		if(mFileSelection==null)
		{
			try
			{
				final SoundView view = this;
				
				ISoundService service = ServiceManager.me().getSoundService();
				// A service is present here, because this button exists only when one could play
				// files at construction.
				String defaultExt = service.getDefaultRecordingFileExtension();
				
				mFileSelection = new FileDialog(StringTable.mSoundsViewSelectAudio,Application.getInstance().getDirectory("sounds"),31,new String[]{"mp3","wav",defaultExt})
				{
					// Closing the dialog returns to this form.
					public void hide()
					{
						GuiMaster.getDefaultDisplay().setCurrent(view);
					}

					public void onFileSelected(String file_name)
					{
						updateSoundFile(file_name);
						hide();
					}
					public void onCommandAction(Command c, String fileName)
					{}
				};
				
				mFileSelection.setAdditionalEntries(new String[]{"Keine"});
			}
			catch(Exception ex)
			{
				Log.logError("Datei wählen", ex);
			}
		}
		if(mFileSelection!=null)
		{
			mFileSelection.showDisplayable();
		}
	}
}
