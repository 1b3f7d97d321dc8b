/*
 * Tests the Android-backed RecordStore and PropertyManagerMe on top of it. A rewritten property
 * keeps one record and survives a restart, and an unreadable record is deleted on load. A
 * kept-updated enumeration skips deleted records, ids are not reused after a delete and a restart,
 * and missing records and stores throw. A restart means building a new AndroidRecordStoreManager,
 * which the Before method also does.
 */
package javax.microedition.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import fendelor.test.AppTestRunner;

import fendelor.util.PropertyManagerMe;

/** S8 / F4: settings live in the "properties" record store and survive a restart. */
@RunWith(AppTestRunner.class)
public class RecordStoreTest
{
	@Before
	public void newManager()
	{
		// The instance is not kept; only the effect of constructing it is used.
		new AndroidRecordStoreManager(RuntimeEnvironment.getApplication());
	}

	/** A new manager reads the store files again, as after a restart of the app. */
	private static void restart()
	{
		new AndroidRecordStoreManager(RuntimeEnvironment.getApplication());
	}

	@Test
	public void propertyWrittenIsReadBackAfterRestart() throws Exception
	{
		PropertyManagerMe pm = new PropertyManagerMe("t", "properties");
		// The value contains '@' and still reads back whole. This shows the name is not split off
		// at the last '@'.
		pm.setProperty("sound", "on@loud");
		pm.setProperty("zoom", "3");
		// Overwriting sound updates its existing record, so the count below stays at 2, one per
		// name.
		pm.setProperty("sound", "off@quiet");
		restart();
		PropertyManagerMe again = new PropertyManagerMe("t", "properties");
		assertEquals("off@quiet", again.getProperty("sound"));
		assertEquals(3, again.getPropertyInt("zoom"));
		RecordStore rs = RecordStore.openRecordStore("properties", false, false);
		RecordEnumeration en = rs.enumerateRecords(null, null, false);
		int n = 0;
		while (en.hasNextElement())
		{
			en.nextRecordId();
			n++;
		}
		rs.closeRecordStore();
		assertEquals("an overwritten property keeps its one record", 2, n);
	}

	@Test
	public void unreadableRecordIsDeletedWhenLoading() throws Exception
	{
		RecordStore rs = RecordStore.openRecordStore("properties", true, false);
		// Record ids start at 1, so "a@1" is id 1 and "broken" is id 2.
		rs.addRecord("a@1".getBytes(), 0, 3);
		rs.addRecord("broken".getBytes(), 0, 6);
		rs.closeRecordStore();
		PropertyManagerMe pm = new PropertyManagerMe("t", "properties");
		assertEquals("1", pm.getProperty("a"));
		rs = RecordStore.openRecordStore("properties", false, false);
		RecordEnumeration en = rs.enumerateRecords(null, null, false);
		// Only id 1 remains, so loading removed the broken id 2.
		assertEquals(1, en.nextRecordId());
		assertFalse(en.hasNextElement());
		rs.closeRecordStore();
	}

	@Test
	public void deletedRecordLeavesEnumerationAndItsIdIsNotReused() throws Exception
	{
		RecordStore rs = RecordStore.openRecordStore("A0001", true, true);
		int a = rs.addRecord(new byte[] { 1 }, 0, 1);
		// Only one byte from offset 1 is stored, so record b holds {2}.
		int b = rs.addRecord(new byte[] { 9, 2, 9 }, 1, 1);
		int c = rs.addRecord(new byte[] { 3 }, 0, 1);
		assertEquals(1, a);
		// keepUpdated is true, so the enumeration sees the delete made after it was created.
		RecordEnumeration live = rs.enumerateRecords(null, null, true);
		rs.deleteRecord(b);
		// It yields a (1), then c (3), skipping b (2).
		assertEquals(a, live.nextRecordId());
		assertEquals("a kept-updated enumeration skips the deleted record", c, live.nextRecordId());
		assertFalse(live.hasNextElement());
		rs.closeRecordStore();

		restart();
		rs = RecordStore.openRecordStore("A0001", false, true);
		// Ids 1 to 3 were handed out, so the next is 4 even after 2 was deleted and the store
		// reopened. A zero-length record is accepted.
		assertEquals(4, rs.addRecord(new byte[0], 0, 0));
		assertArrayEquals(new byte[] { 3 }, rs.getRecord(c));
		Exception err = null;
		try
		{
			// Reading a deleted id must throw exactly IOException; the check compares classes, so
			// a subclass would fail.
			rs.getRecord(b);
		}
		catch (Exception e)
		{
			err = e;
		}
		assertEquals(java.io.IOException.class, err.getClass());
		rs.closeRecordStore();
		RecordStore.deleteRecordStore("A0001");
		try
		{
			RecordStore.openRecordStore("A0001", false, true);
			// If the open succeeds, err becomes null and the class check below fails, so the
			// deleted store must be gone.
			err = null;
		}
		catch (Exception e)
		{
			err = e;
		}
		assertEquals(java.io.FileNotFoundException.class, err.getClass());
	}
}
