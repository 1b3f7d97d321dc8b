/*
 * Checks that a file recorded through the sound service can become a Sound's file, is played
 * through Android's MediaPlayer, and keeps its settings through a serialize and fill round trip.
 * The recorder writes to a file named with the service's default recording extension. A listener
 * captures every player that Robolectric's MediaPlayer shadow creates, so the player opened by
 * Sound.play can be inspected once the main looper has run. A second Sound is then filled from the
 * first one's serialized string.
 */
package fendelor.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import platform.services.ServiceManager;
import shared.onyx.services.ISoundPlayer;
import shared.onyx.services.ISoundService;
import shared.onyx.sound.MultiLangSoundFile;
import shared.onyx.sound.Sound;
import shared.onyx.util.MyHashtable;
import shared.onyx.util.VectorNS;
import fendelor.test.AppTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** E7: a sound recorded through the sound service becomes a sound's file and is played back. */
@RunWith(AppTestRunner.class)
public class SoundTest
{
	@Test
	public void recordedFileIsPlayedBackAsTheSoundAndItsSettingsSurviveStoring() throws Exception
	{
		MIDlet.mContext = RuntimeEnvironment.getApplication();
		ISoundService service = ServiceManager.me().getSoundService();
		assertTrue(service.canRecordFiles() && service.canPlayFiles());
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sounds/myBeep." + service.getDefaultRecordingFileExtension());

		ISoundPlayer recorder = service.createRecorderForFile("file://" + file.getPath());
		recorder.play();
		recorder.stop();
		recorder.dispose();
		// the microphone's bytes (the recorder shadow writes none)
		new FileOutputStream(file).close();

		// The MediaPlayer shadow only accepts data sources registered here; MediaInfo(500, 0)
		// gives a 500 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(500, 0));
		final Vector<MediaPlayer> players = new Vector<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener()
		{
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow)
			{
				players.addElement(player);
			}
		});
		VectorNS all = new VectorNS();
		Sound sound = new Sound(all, "Beep", "", true, new MultiLangSoundFile("Standard"), false);
		sound.mSoundFile = file.getPath();
		sound.play();
		// Running the main looper's posted work lets the player reach STARTED before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
		assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(players.get(0)).getDataSource());

		// stored and read back as SoundManager does
		sound.mEnabled = false;
		// This copy's last constructor argument is true where the original's was false, and
		// mVibrate must still read false after filling.
		Sound again = new Sound(new VectorNS(), "Beep", "", true, new MultiLangSoundFile("Standard"), true);
		again.fillFromHashtable(new MyHashtable(sound.toSerializedString()));
		assertEquals(file.getPath(), again.mSoundFile);
		assertTrue(!again.mEnabled && !again.mVibrate);
		assertNotNull(again.mDefaultSoundFile.getFile());
	}
}
