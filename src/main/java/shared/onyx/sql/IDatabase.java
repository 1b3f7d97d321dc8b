package shared.onyx.sql;

/**
 * An SQL database. Transactions nest: the changes are kept when the outermost one ends with
 * commit and every inner one did too.
 */
public interface IDatabase {
	boolean isOpen();

	/** Runs a statement that gives no rows. */
	void executeSql(String sql) throws Exception;

	IResultSet executeQuery(String sql) throws Exception;

	void beginTransaction() throws Exception;

	void endTransaction(boolean commit) throws Exception;

	void insert(String table, ContentValues values) throws Exception;

	/**
	 * @param where condition with '?' for the args; "" or null: all rows
	 * @return the number of rows changed
	 */
	int update(String table, ContentValues values, String where, String[] whereArgs) throws Exception;

	/** Updates the row whose ID is id; throws when there is none. */
	void updateWithId(String table, ContentValues values, String id) throws Exception;

	void close();

	String getDbFilename();
}
