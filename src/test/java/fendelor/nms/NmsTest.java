package fendelor.nms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSmsManager;

import shared.onyx.location.Coordinate;

import fendelor.license.LicenseMimeContainer;
import fendelor.test.AppTestRunner;
import fendelor.test.TestContexts;

/** N1: templates, a position message sent as SMS from a template, and received messages. */
@RunWith(AppTestRunner.class)
public class NmsTest
{
	@Before
	public void setUp() throws Exception
	{
		TestContexts.library();
	}

	@Test
	public void templateMessageIsSentAsSmsWithThePosition() throws Exception
	{
		new NMS(NMS.FLAG_TEMPLATE | NMS.FLAG_EMERGENCY, "SOS", "+15555550123", "Need help", null).save();
		// as the main menu offers it: the emergency templates
		NMS[] tpl = NMS.load(NMS.FLAG_TEMPLATE);
		assertEquals(1, tpl.length);
		assertTrue(tpl[0].isEmergency());

		NMS msg = new NMS(tpl[0].mFlags, tpl[0].getName(), tpl[0].getNumber(), tpl[0].getMessage(), new Coordinate(47.26543, 11.39321, 0));
		NmsManager.getInstance().send(msg);

		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("+15555550123", sms.getDestinationAddress());
		assertEquals("NMS:47.26543,11.39321 SOS: Need help", sms.getText());
		// the template stays, the sent message is kept beside it
		assertEquals(1, NMS.load(NMS.FLAG_TEMPLATE).length);
		assertEquals(1, NMS.load(NMS.FLAG_SENT).length);

		// a text longer than one SMS in its alphabet goes out in parts (the test's phone has no SMS
		// service to split it)
		StringBuilder cyrillic = new StringBuilder();
		for (int i = 0; i < 100; i++)
			cyrillic.append('\u0436');
		try
		{
			NmsManager.getInstance().sendMessage(cyrillic.toString(), "+15555550123");
		}
		catch (UnsupportedOperationException noSmsService)
		{
		}
		assertEquals("NMS:47.26543,11.39321 SOS: Need help", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}

	@Test
	public void profileLineKeepsATemplate() throws Exception
	{
		NMS t = new NMS(NMS.FLAG_TEMPLATE, "Hut | base", "+4312", "Arrived; all fine", new Coordinate(1, 2, 0));
		NMS back = new NMS(t.toString(true, false));
		assertTrue(back.isTemplate());
		assertEquals("Hut / base", back.getName());
		assertEquals("+4312", back.getNumber());
		assertEquals("Arrived; all fine", back.getMessage());
		assertEquals(null, back.getCoordinate());
	}

	@Test
	public void receivedSmsIsStoredOnlyWhenItIsAnNms() throws Exception
	{
		assertFalse(NmsManager.getInstance().onSmsReceived("+111", "Hello there"));
		assertTrue(NmsManager.getInstance().onSmsReceived("+111", "NMS:46.50000,-8.25000 Meet here"));
		NMS[] got = NMS.load(NMS.FLAG_RECEIVED);
		assertEquals(1, got.length);
		assertEquals("+111", got[0].getNumber());
		assertEquals(-8.25, got[0].getCoordinate().getLongitude(), 1e-9);
		assertEquals("Meet here", got[0].getMessage());
		// a licence message of another type is not taken
		assertFalse(NmsManager.getInstance().onSmsReceived("+111", LicenseMimeContainer.packageData((short) 7, new byte[] { 1 })));
	}
}
