/*
 * Exercises the Database wrapper on Android's SQLite. It creates a point table and a full-text
 * phoneme table keyed by the same ID, and inserts three rows into each. It then joins the two
 * tables with a prefix match and a category filter, updates rows by id, and closes the database.
 * An update of a missing row has to throw, so that callers know to insert instead.
 */
package shared.onyx.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import onyx.sql.Database;

/** P6 / P8: the POI store's tables, its name search (full text) and its updates on Android's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void nameSearchFindsByPrefixThroughTheFullTextTable() throws Exception
	{
		IDatabase db = Database.openOrCreate(tmp.getRoot() + "/user.db");
		db.beginTransaction();
		db.executeSql(SqlHelper.createTableStatement("tPoint", new String[] { "ID", "Name", "Category", "ChildIds" },
				new String[] { "TEXT PRIMARY KEY", "TEXT", "INTEGER", "INTEGER" }, true));
		db.executeSql(SqlHelper.createTableStatement("tPhon", new String[] { "ID", "Phoneme" }, new String[] { "TEXT PRIMARY KEY", "TEXT" }, false, true));
		// A transaction begun inside another; each begin is matched by its own end, with the inner
		// one ended first.
		db.beginTransaction();
		db.executeSql(SqlHelper.createIndexStatement("tPoint", new String[] { "Category" }, "iCat", true));
		db.endTransaction(true);
		db.endTransaction(true);

		UUID child = UUID.randomUUID();
		String[][] rows = { { "a", "O'Brien Hut", "3" }, { "b", "Hutberg", "5" }, { "c", "Alm", "3" } };
		for (String[] r : rows)
		{
			ContentValues cv = new ContentValues();
			cv.put("ID", r[0]);
			cv.put("Name", r[1]);
			cv.put("Category", Integer.parseInt(r[2]));
			// ChildIds stores a set of UUIDs as bytes, which are read back below with
			// bytesToUuidHashset.
			cv.put("ChildIds", SqlHelper.uuidCollectionToBytes(new HashSet<UUID>(Arrays.asList(child))));
			db.insert("tPoint", cv);
			ContentValues ph = new ContentValues();
			ph.put("ID", r[0]);
			// The phoneme text is the lower-cased name, for example "o'brien hut".
			ph.put("Phoneme", r[1].toLowerCase());
			db.insert("tPhon", ph);
		}
		IResultSet rs = db.executeQuery("SELECT ID, Name, ChildIds FROM tPhon JOIN tPoint USING(ID) WHERE "
				+ SqlHelper.matchFragment("tPhon", "hut*") + " AND " + SqlHelper.inFragment("Category", vector(3, 4)) + " ORDER BY ID");
		assertTrue(rs.moveNext());
		assertEquals("O'Brien Hut", rs.getString(2 + Database.TABLE_INDEX_OFFSET));
		assertEquals(new HashSet<UUID>(Arrays.asList(child)), SqlHelper.bytesToUuidHashset(rs.getBytes(3 + Database.TABLE_INDEX_OFFSET)));
		assertFalse(rs.moveNext());
		rs.close();

		ContentValues cv = new ContentValues();
		cv.put("Name", "Neu");
		db.updateWithId("tPoint", cv, "c");
		// whereFragment fills in a name that contains an apostrophe, and the query must still find
		// that row.
		rs = db.executeQuery("SELECT Name FROM tPoint WHERE " + SqlHelper.whereFragment("Name = ?", "O'Brien Hut") + " OR "
				+ SqlHelper.whereFragment("ID = ?", "c") + " ORDER BY ID");
		rs.moveNext();
		assertEquals("O'Brien Hut", rs.getString(0));
		rs.moveNext();
		assertEquals("Neu", rs.getString(0));
		rs.close();
		ContentValues ph = new ContentValues();
		ph.put("Phoneme", "x");
		db.updateWithId("tPhon", ph, "b");
		try
		{
			// No row has the id "none", so this update must throw.
			db.updateWithId("tPhon", ph, "none");
			fail("an update of a missing row must throw, so the caller inserts it");
		}
		catch (Exception expected)
		{
		}
		db.close();
		assertFalse(db.isOpen());
	}

	private static shared.onyx.util.VectorNS<Integer> vector(Integer... v)
	{
		shared.onyx.util.VectorNS<Integer> ret = new shared.onyx.util.VectorNS<Integer>();
		for (Integer i : v)
			ret.addElement(i);
		return ret;
	}
}
