/*
 * Feeds synthetic PCM buffers to WhistleDetector: fifteen noise-only buffers, then a loud 2 kHz
 * tone that must count as a whistle. A second detector given the same quiet history must reject
 * loud noise with no tone. The warm-up calls on d2 ignore their result; they only give it that
 * same history.
 */
package platform.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

/** E8: a whistle in microphone audio (16 bit mono, 44.1 kHz; musicg needs --add-exports java.desktop/com.sun.media.sound=ALL-UNNAMED on a JVM). */
public class WhistleTest
{
	static final int RATE = 44100;
	static final int SAMPLES = 8192;

	/**
	 * Builds SAMPLES little-endian 16-bit samples: a sine at freq plus uniform noise in [-noise,
	 * noise). The seed makes each buffer repeatable, and amplitude 12000 plus noise 200 stays
	 * inside the 16-bit range.
	 */
	static byte[] pcm(double freq, int amplitude, int noise, long seed)
	{
		Random r = new Random(seed);
		byte[] b = new byte[SAMPLES * 2];
		for (int i = 0; i < SAMPLES; i++)
		{
			int v = (int) (amplitude * Math.sin(2 * Math.PI * freq * i / RATE)) + (noise > 0 ? r.nextInt(2 * noise) - noise : 0);
			b[2 * i] = (byte) v;
			b[2 * i + 1] = (byte) (v >> 8);
		}
		return b;
	}

	@Test
	public void aWhistleRisingOverQuietNoiseIsFoundAndLoudNoiseIsNot()
	{
		WhistleDetector d = new WhistleDetector(1, 16, RATE);
		for (int i = 0; i < 15; i++)
			assertFalse(d.containsWhistle(pcm(0, 0, 200, i)));
		assertTrue(d.containsWhistle(pcm(2000, 12000, 200, 99)));

		WhistleDetector d2 = new WhistleDetector(1, 16, RATE);
		for (int i = 0; i < 15; i++)
			d2.containsWhistle(pcm(0, 0, 200, i));
		assertFalse(d2.containsWhistle(pcm(0, 0, 12000, 98)));
	}
}
