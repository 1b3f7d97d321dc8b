/*
 * Formats dates as fixed-width texts in the default time zone and builds a date from fields; each
 * formatter reads the fields through cal(), and months are shifted by one between Calendar's 0..11
 * and the 1..12 used outside.
 */
package shared.onyx.util;

import java.util.Calendar;
import java.util.Date;

/** Date texts and dates in local time. */
public class DateHelper {
	/**
	 * Pads to two digits: 7 gives "07", 12 stays "12".
	 */
	private static String two(int v) {
		return v < 10 ? "0" + v : "" + v;
	}

	private static Calendar cal(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}

	/** "dd.MM.yyyy HH:mm:ss" (log time stamp). */
	public static String date2string(Date d) {
		Calendar c = cal(d);
		return date2stringYear(d) + " " + two(c.get(Calendar.HOUR_OF_DAY)) + ":" + two(c.get(Calendar.MINUTE)) + ":"
				+ two(c.get(Calendar.SECOND));
	}

	/** "dd.MM.yyyy". */
	public static String date2stringYear(Date d) {
		Calendar c = cal(d);
		return two(c.get(Calendar.DAY_OF_MONTH)) + "." + two(c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR);
	}

	/** "yyyy.MM.dd_HH:mm:ss", sorts like the time. */
	public static String date2stringReverse(Date d) {
		Calendar c = cal(d);
		return c.get(Calendar.YEAR) + "." + two(c.get(Calendar.MONTH) + 1) + "." + two(c.get(Calendar.DAY_OF_MONTH)) + "_"
				+ two(c.get(Calendar.HOUR_OF_DAY)) + ":" + two(c.get(Calendar.MINUTE)) + ":" + two(c.get(Calendar.SECOND));
	}

	/** month 1..12. */
	public static Date createDate(int year, int month, int day, int hour, int minute, int second, int ms) {
		Calendar c = Calendar.getInstance();
		// Drops the current time that getInstance() filled in, so no field unset below keeps a
		// value from now.
		c.clear();
		// Calendar months run 0..11, so March (3) is stored as 2.
		c.set(year, month - 1, day, hour, minute, second);
		c.set(Calendar.MILLISECOND, ms);
		return c.getTime();
	}
}
