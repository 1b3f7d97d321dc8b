package shared.onyx.sound;

import javax.microedition.lcdui.AlertType;

import platform.services.ServiceManager;
import shared.onyx.services.ISoundPlayer;
import shared.onyx.services.ISoundService;
import shared.onyx.util.Log;
import shared.onyx.util.MyHashtable;
import shared.onyx.util.VectorNS;

/**
 * A sound of the app the user can switch on and off, give another file and let vibrate. A file
 * name without extension names a built-in tone: "Standard", "Wichtig" (important), "Alarm".
 */
public class Sound
{
	/** Position in the app's sound list: the key its settings are stored under. */
	public final int mId;
	public final String mName;
	public final String mInfoDescription;
	public boolean mEnabled;
	public boolean mVibrate;
	public String mSoundFile;
	public final MultiLangSoundFile mDefaultSoundFile;

	private ISoundPlayer mPlayer;

	public Sound(VectorNS list, String name, String description, boolean enabled, MultiLangSoundFile defaultFile, boolean vibrate)
	{
		mId = list.size();
		list.addElement(this);
		mName = name;
		mInfoDescription = description;
		mEnabled = enabled;
		mDefaultSoundFile = defaultFile;
		mSoundFile = defaultFile.getFile();
		mVibrate = vibrate;
	}

	/** Plays the file (or tone) and vibrates as set; does nothing while disabled. */
	public void play()
	{
		if (!mEnabled)
			return;
		ISoundService service = ServiceManager.me().getSoundService();
		if (service == null)
			return;
		try
		{
			String file = mSoundFile != null && mSoundFile.length() > 0 ? mSoundFile : null;
			if (file == null || file.indexOf('.') < 0)
				service.playSound(toneOf(file));
			else
			{
				dispose();
				mPlayer = service.createPlayerForFile(file);
				if (mPlayer != null)
					mPlayer.play();
			}
			if (mVibrate)
				service.playVibration();
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("Sound.play " + mSoundFile, e);
		}
	}

	static AlertType toneOf(String name)
	{
		if ("Wichtig".equals(name))
			return AlertType.WARNING;
		if ("Alarm".equals(name))
			return AlertType.ALARM;
		return AlertType.INFO;
	}

	/** Stops and releases the player of the last play(). */
	public void dispose()
	{
		if (mPlayer != null)
		{
			try
			{
				mPlayer.stop();
			}
			catch (Exception e)
			{
			}
			mPlayer.dispose();
			mPlayer = null;
		}
	}

	public void fillFromHashtable(MyHashtable props)
	{
		if (props.containsKey("enabled"))
			mEnabled = props.getBool("enabled");
		if (props.containsKey("vibrate"))
			mVibrate = props.getBool("vibrate");
		if (props.containsKey("file"))
			mSoundFile = props.getString("file");
	}

	public String toSerializedString()
	{
		MyHashtable props = new MyHashtable();
		props.put("id", "" + mId);
		props.put("enabled", "" + mEnabled);
		props.put("vibrate", "" + mVibrate);
		if (mSoundFile != null)
			props.put("file", mSoundFile);
		return props.toString();
	}
}
