/*
 * Builds SQL text by plain string concatenation: statements for tables, indexes, inserts and
 * deletes, and WHERE fragments. Each fragment is wrapped in parentheses so that fragments can be
 * combined without precedence surprises. Values in fragments and inserts all go through literal,
 * while table, column and index names are appended unchanged. The last two methods pack a set of
 * UUIDs into one byte array and read them back.
 */
package shared.onyx.sql;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

import shared.onyx.location.BoundingBox;
import shared.onyx.location.ClusterAddressSet;
import shared.onyx.util.VectorNS;

/**
 * Builds SQL statements and WHERE fragments. Values inside fragments become SQL literals: numbers
 * as they are, everything else as a quoted string with its quotes doubled.
 */
public class SqlHelper {

	/** null gives NULL, a number its digits, anything else 'text' ("it's" gives 'it''s'). */
	public static String literal(Object value) {
		if (value == null)
			return "NULL";
		if (value instanceof Number)
			return value.toString();
		return "'" + value.toString().replace("'", "''") + "'";
	}

	/**
	 * Puts ", " between names with no trailing separator; an empty array appends nothing.
	 */
	public static void addCommaSeperatedStrings(StringBuilder sb, String[] names) {
		for (int i = 0; i < names.length; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(names[i]);
		}
	}

	/** ("Type = ?", "2") gives "(Type = '2')". */
	public static String whereFragment(String expression, Object value) {
		// Only the first '?' is replaced. An expression without one is wrapped unchanged and value
		// is ignored.
		int i = expression.indexOf('?');
		if (i < 0)
			return "(" + expression + ")";
		return "(" + expression.substring(0, i) + literal(value) + expression.substring(i + 1) + ")";
	}

	/** ("Category", [1,2]) gives "(Category IN (1,2))"; null gives "". */
	public static String inFragment(String column, VectorNS<Integer> values) {
		// null means no filter and gives the empty string, whereas an empty vector gives
		// "(Category IN ())".
		if (values == null)
			return "";
		StringBuilder sb = new StringBuilder("(").append(column).append(" IN (");
		for (int i = 0; i < values.size(); i++) {
			if (i > 0)
				sb.append(',');
			sb.append(values.elementAt(i).intValue());
		}
		return sb.append("))").toString();
	}

	/** One "column BETWEEN start AND start+range" per start value of the sets, OR-ed. */
	public static String betweenClusterAddressFragment(String column, VectorNS<ClusterAddressSet> sets) {
		StringBuilder sb = new StringBuilder("(");
		boolean first = true;
		for (int i = 0; i < sets.size(); i++) {
			ClusterAddressSet set = sets.elementAt(i);
			// Each start value becomes an inclusive range; e.g. starts 100 and 200 with range 10
			// give "((Addr BETWEEN 100 AND 110) OR (Addr BETWEEN 200 AND 210))".
			for (long start : set.mAddressStartValues) {
				if (!first)
					sb.append(" OR ");
				first = false;
				sb.append('(').append(column).append(" BETWEEN ").append(start).append(" AND ").append(start + set.mAddressRange).append(')');
			}
		}
		// With no start values at all the fragment is "(0)": a false condition that matches no
		// row, and the SQL stays well-formed.
		if (first)
			sb.append('0');
		return sb.append(')').toString();
	}

	public static String inBoundingBoxFragment(String latColumn, String lonColumn, BoundingBox box) {
		// min and max make the fragment the same whichever corner holds the larger latitude or
		// longitude.
		return "(" + latColumn + " BETWEEN " + Math.min(box.getLatStart(), box.getLatEnd()) + " AND " + Math.max(box.getLatStart(), box.getLatEnd())
				+ " AND " + lonColumn + " BETWEEN " + Math.min(box.getLonStart(), box.getLonEnd()) + " AND " + Math.max(box.getLonStart(), box.getLonEnd()) + ")";
	}

	/** Full-text search in a table made with createTableStatement(.., fullText=true). */
	public static String matchFragment(String table, String text) {
		return "(" + table + " MATCH " + literal(text) + ")";
	}

	public static String createTableStatement(String table, String[] columns, String[] types, boolean ifNotExists) {
		return createTableStatement(table, columns, types, ifNotExists, false);
	}

	/**
	 * @param fullText a full-text (FTS4) table, searched with matchFragment
	 */
	public static String createTableStatement(String table, String[] columns, String[] types, boolean ifNotExists, boolean fullText) {
		StringBuilder sb = new StringBuilder(fullText ? "CREATE VIRTUAL TABLE " : "CREATE TABLE ");
		if (ifNotExists)
			sb.append("IF NOT EXISTS ");
		// For FTS4 the column list goes inside USING fts4(...) instead of plain parentheses; types
		// needs at least as many entries as columns.
		sb.append(table).append(fullText ? " USING fts4(" : " (");
		for (int i = 0; i < columns.length; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(columns[i]).append(' ').append(types[i]);
		}
		return sb.append(')').toString();
	}

	public static String createIndexStatement(String table, String column, String index, boolean ifNotExists) {
		return createIndexStatement(table, new String[] { column }, index, ifNotExists);
	}

	public static String createIndexStatement(String table, String[] columns, String index, boolean ifNotExists) {
		StringBuilder sb = new StringBuilder("CREATE INDEX ");
		if (ifNotExists)
			sb.append("IF NOT EXISTS ");
		sb.append(index).append(" ON ").append(table).append(" (");
		addCommaSeperatedStrings(sb, columns);
		return sb.append(')').toString();
	}

	public static String dropIndexStatement(String index, boolean ifExists) {
		return "DROP INDEX " + (ifExists ? "IF EXISTS " : "") + index;
	}

	public static String dropTableStatement(String table, boolean ifExists) {
		return "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + table;
	}

	public static String renameTableStatement(String from, String to) {
		return "ALTER TABLE " + from + " RENAME TO " + to;
	}

	/** An empty where deletes all rows. */
	public static String deleteStatement(String table, String where) {
		// A null or empty where leaves out the WHERE clause entirely.
		return "DELETE FROM " + table + (where == null || where.length() == 0 ? "" : " WHERE " + where);
	}

	public static String insertStatement(String table, String[] columns, Object[] values) {
		StringBuilder sb = new StringBuilder("INSERT INTO ").append(table).append(" (");
		addCommaSeperatedStrings(sb, columns);
		sb.append(") VALUES (");
		// Values are converted with literal, so strings are quoted and escaped; columns and values
		// pair up index by index.
		for (int i = 0; i < values.length; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(literal(values[i]));
		}
		return sb.append(')').toString();
	}

	/** 16 bytes per id (most, then least significant half, big-endian). */
	public static byte[] uuidCollectionToBytes(Collection<UUID> ids) {
		// A null collection gives an empty array rather than null.
		ByteBuffer bb = ByteBuffer.allocate(ids == null ? 0 : ids.size() * 16);
		if (ids != null) {
			for (UUID id : ids) {
				bb.putLong(id.getMostSignificantBits());
				bb.putLong(id.getLeastSignificantBits());
			}
		}
		return bb.array();
	}

	/** The ids written by uuidCollectionToBytes; null gives an empty set. */
	public static HashSet<UUID> bytesToUuidHashset(byte[] data) {
		HashSet<UUID> ret = new HashSet<UUID>();
		if (data != null) {
			ByteBuffer bb = ByteBuffer.wrap(data);
			// Java evaluates the two getLong arguments left to right, which matches the
			// most-then-least order of uuidCollectionToBytes. Trailing bytes short of 16 are
			// ignored, and duplicate ids collapse in the set.
			while (bb.remaining() >= 16)
				ret.add(new UUID(bb.getLong(), bb.getLong()));
		}
		return ret;
	}
}
