/*
 * Checks that SunTimeChoice converts the chosen local date and time to UTC before calling
 * processDateTimeEvent. The default time zone is changed for the test and restored afterwards.
 * LibMain's context is a proxy that returns an icon set, false for booleans, 0 for ints and null
 * otherwise.
 */
package platform.gui;

import static org.junit.Assert.assertArrayEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.TimeZone;

import javax.microedition.lcdui.UiTestBase;

import fendelor.test.AppTestRunner;
import onyx.util.LibMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import shared.onyx.util.ILibInitContext;
import shared.onyx.util.IconStyleSet;

/** M18: the shade-time picker hands on the UTC date and time of the local time chosen. */
@RunWith(AppTestRunner.class)
public class SunTimeChoiceTest extends UiTestBase
{
	private TimeZone mOld;

	@Before
	public void context()
	{
		// TimeZone.setDefault affects the whole JVM, so the old zone is saved for restore.
		mOld = TimeZone.getDefault();
		final IconStyleSet icons = IconStyleSet.create(56, 44, 32, 32, 48, 1.0);
		LibMain.setContext((ILibInitContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ILibInitContext.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a)
					{
						// int methods get 0, because a proxy returning null for a primitive return
						// type throws NullPointerException.
						return m.getName().equals("getIconStyleSet") ? icons : m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? Integer.valueOf(0) : null;
					}
				}));
	}

	@After
	public void restore()
	{
		TimeZone.setDefault(mOld);
	}

	@Test
	public void theEventGetsTheUtcDateAndTimeOfTheChosenLocalTime()
	{
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		// Filled by the override in order: year, month, day, hour, minute.
		final int[] got = new int[5];
		SunTimeChoice c = new SunTimeChoice() {
			public void processDateTimeEvent(int year, int month, int day, int hour, int minute)
			{
				got[0] = year; got[1] = month; got[2] = day; got[3] = hour; got[4] = minute;
			}
		};
		// The year is taken from the picker, so the test does not depend on the current date.
		int year = c.getYear();
		// 31 April is the 30th, and 06:00 in India (UTC+5:30) is 00:30 UTC
		c.mMonth.setValue(3);
		c.mDay.setValue(31);
		// Android calls the change listener only when progress actually changes, so progress moves
		// to 1 first. The event for 0 then overwrites got.
		c.mSeekBar.setProgress(1);
		c.mSeekBar.setProgress(0);
		assertArrayEquals(new int[] { year, 4, 30, 0, 30 }, got);
	}
}
