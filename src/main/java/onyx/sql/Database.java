/*
 * Runs the shared IDatabase operations on an Android SQLiteDatabase opened from a file path.
 * Statements go through executeSql or executeQuery. Inserts and updates first turn the shared
 * ContentValues into Android ones through convert. Transactions pair beginTransaction with
 * endTransaction. A query's cursor belongs to the returned result set and stays open until that
 * result set's close is called.
 */
package onyx.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import shared.onyx.sql.ContentValues;
import shared.onyx.sql.IDatabase;
import shared.onyx.sql.IResultSet;

/**
 * An SQLite database file (the POI stores) on Android's SQLite.
 */
public class Database implements IDatabase {
	/** Added to 1-based column positions: the cursor counts from 0. */
	public static final int TABLE_INDEX_OFFSET = -1;

	private SQLiteDatabase mDb;
	private String mFilename;

	private Database(String filename) {
		mFilename = filename;
		// A null cursor factory gives the default cursors; a path that cannot be opened or created
		// throws here, so no half-built Database is returned.
		mDb = SQLiteDatabase.openOrCreateDatabase(filename, null);
	}

	/** Opens the database file at the local path, creating it (not its folder) if missing. */
	public static IDatabase openOrCreate(String filename) throws Exception {
		return new Database(filename);
	}

	public boolean isOpen() {
		return mDb != null && mDb.isOpen();
	}

	public String getDbFilename() {
		return mFilename;
	}

	/** A statement that gives rows (SELECT, PRAGMA, EXPLAIN) is run and its rows dropped. */
	public void executeSql(String sql) throws Exception {
		// The trimmed, upper-cased copy only picks the branch; the original text is what runs. For
		// example, "  select 1" becomes "SELECT 1" and goes to rawQuery.
		String s = sql.trim().toUpperCase();
		if (s.startsWith("SELECT") || s.startsWith("PRAGMA") || s.startsWith("EXPLAIN")) {
			Cursor c = mDb.rawQuery(sql, null);
			try {
				// rawQuery does not run the statement until the cursor is read, so getCount is
				// what makes it execute.
				c.getCount();
			} finally {
				c.close();
			}
		} else {
			// execSQL takes statements that return no rows, which is why row-giving ones are
			// routed to rawQuery above.
			mDb.execSQL(sql);
		}
	}

	public IResultSet executeQuery(String sql) throws Exception {
		// The cursor is captured by the result set, so the caller must call close on the result
		// set to release it.
		final Cursor c = mDb.rawQuery(sql, null);
		return new IResultSet() {
			public boolean moveNext() {
				return c.moveToNext();
			}

			public String getString(int column) {
				return c.getString(column);
			}

			public int getInt(int column) {
				return c.getInt(column);
			}

			public long getLong(int column) {
				return c.getLong(column);
			}

			public double getDouble(int column) {
				return c.getDouble(column);
			}

			public byte[] getBytes(int column) {
				// SQL NULL is reported as null instead of whatever getBlob would give for it.
				return c.isNull(column) ? null : c.getBlob(column);
			}

			public int getColumnCount() {
				return c.getColumnCount();
			}

			public String[] getColumnNames() {
				return c.getColumnNames();
			}

			public void close() {
				c.close();
			}
		};
	}

	public void beginTransaction() {
		mDb.beginTransaction();
	}

	public void endTransaction(boolean commit) {
		// setTransactionSuccessful must come before endTransaction. Without it, endTransaction
		// rolls the work back, which is what commit false does.
		if (commit)
			mDb.setTransactionSuccessful();
		mDb.endTransaction();
	}

	public void insert(String table, ContentValues values) throws Exception {
		// insertOrThrow throws on a failed insert, for example a constraint violation, instead of
		// returning -1.
		mDb.insertOrThrow(table, null, convert(values));
	}

	public int update(String table, ContentValues values, String where, String[] whereArgs) throws Exception {
		// An empty where is turned into null, which updates every row of the table. Empty
		// whereArgs are likewise passed as null.
		if (where != null && where.length() == 0)
			where = null;
		return mDb.update(table, convert(values), where, whereArgs != null && whereArgs.length > 0 ? whereArgs : null);
	}

	public void updateWithId(String table, ContentValues values, String id) throws Exception {
		// The id is bound to "ID=?". If no row matches, an exception is thrown; for example, id
		// "7" in table "poi" gives "no row 7 in poi".
		if (update(table, values, "ID=?", new String[] { id }) == 0)
			throw new Exception("no row " + id + " in " + table);
	}

	public void close() {
		if (mDb != null)
			mDb.close();
	}

	private static android.content.ContentValues convert(ContentValues values) {
		android.content.ContentValues cv = new android.content.ContentValues();
		for (Map.Entry<String, Object> e : values.getValues().entrySet()) {
			Object v = e.getValue();
			String k = e.getKey();
			// Integral boxes are widened to long and other Numbers to double. Booleans are stored
			// as 1 or 0, and anything else as its toString. For example, Short 3 becomes 3L, Float
			// 1.5f becomes 1.5, and true becomes 1.
			if (v == null)
				cv.putNull(k);
			else if (v instanceof byte[])
				cv.put(k, (byte[]) v);
			else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte)
				cv.put(k, ((Number) v).longValue());
			else if (v instanceof Number)
				cv.put(k, ((Number) v).doubleValue());
			else if (v instanceof Boolean)
				cv.put(k, (Boolean) v ? 1 : 0);
			else
				cv.put(k, v.toString());
		}
		return cv;
	}
}
