/*
 * Implements the sound service with Android media classes. localPath turns plain paths or file:
 * URLs into paths, and the mail service uses it too. Recorders and players are wrapped as
 * ISoundPlayer objects whose play, stop and dispose map onto MediaRecorder and MediaPlayer calls.
 * Vibration goes through the system vibrator and needs a context.
 */
package platform.services;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Vibrator;

import java.io.File;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import shared.onyx.services.ISoundPlayer;
import shared.onyx.services.ISoundService;

/** Plays files with MediaPlayer, records AAC (.m4a) from the microphone, vibrates. */
public class SoundService implements ISoundService
{
	public boolean canRecordFiles()
	{
		return true;
	}

	public boolean canPlayFiles()
	{
		return true;
	}

	public boolean canVibrate()
	{
		Vibrator v = vibrator();
		return v != null && v.hasVibrator();
	}

	public String getDefaultRecordingFileExtension()
	{
		return "m4a";
	}

	static String localPath(String file)
	{
		return file.startsWith("file://") ? file.substring(7) : file.startsWith("file:") ? file.substring(5) : file;
	}

	/** play() starts recording into file, stop() ends it. */
	public ISoundPlayer createRecorderForFile(final String file) throws Exception
	{
		return new ISoundPlayer()
		{
			MediaRecorder mRecorder;

			public void play() throws Exception
			{
				File f = new File(localPath(file));
				// Missing parent folders are created so the recorder can open its output file.
				if (f.getParentFile() != null)
					f.getParentFile().mkdirs();
				mRecorder = new MediaRecorder();
				// MediaRecorder requires this order: source, format, encoder, output file, then
				// prepare and start.
				mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				mRecorder.setOutputFile(f.getAbsolutePath());
				mRecorder.prepare();
				mRecorder.start();
			}

			public void stop() throws Exception
			{
				// stop does not release the recorder; dispose must still be called to free it.
				if (mRecorder != null)
					mRecorder.stop();
			}

			public void dispose()
			{
				if (mRecorder != null)
					mRecorder.release();
				mRecorder = null;
			}
		};
	}

	/** file: a path or file URL, else the name of an asset under "sounds/". */
	public ISoundPlayer createPlayerForFile(final String file) throws Exception
	{
		final MediaPlayer mp = new MediaPlayer();
		File f = new File(localPath(file));
		if (f.exists())
			mp.setDataSource(f.getAbsolutePath());
		else
		{
			// A name that is not an existing file is looked up as an asset, for example "beep.mp3"
			// as "sounds/beep.mp3". openFd throws if that asset is missing.
			AssetFileDescriptor afd = MIDlet.getContext().getAssets().openFd("sounds/" + file);
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The descriptor may be closed as soon as setDataSource returns.
			afd.close();
		}
		// prepare runs synchronously here, so play can start the player at once.
		mp.prepare();
		return new ISoundPlayer()
		{
			public void play()
			{
				mp.start();
			}

			/** Pauses at the start: a stopped MediaPlayer would have to be prepared again to play. */
			public void stop()
			{
				if (mp.isPlaying())
				{
					mp.pause();
					mp.seekTo(0);
				}
			}

			public void dispose()
			{
				mp.release();
			}
		};
	}

	public void playSound(AlertType type)
	{
		type.playSound(Display.This);
	}

	public void playVibration()
	{
		Vibrator v = vibrator();
		// Vibrates for 500 ms; without a context nothing happens.
		if (v != null)
			v.vibrate(500);
	}

	private static Vibrator vibrator()
	{
		Context ctx = MIDlet.getContext();
		return ctx != null ? (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE) : null;
	}
}
