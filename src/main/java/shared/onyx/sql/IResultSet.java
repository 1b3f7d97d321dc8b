package shared.onyx.sql;

/**
 * Rows of a query; starts before the first row. Columns count from 0 (1 + Database.TABLE_INDEX_OFFSET
 * is the first).
 */
public interface IResultSet {
	/** @return false when there is no further row */
	boolean moveNext() throws Exception;

	String getString(int column) throws Exception;

	int getInt(int column) throws Exception;

	long getLong(int column) throws Exception;

	double getDouble(int column) throws Exception;

	/** null for a NULL value */
	byte[] getBytes(int column) throws Exception;

	int getColumnCount() throws Exception;

	String[] getColumnNames() throws Exception;

	void close() throws Exception;
}
