package shared.onyx.sql;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Column values of one row to insert or update (String, numbers, byte[] or null).
 */
public class ContentValues {
	private final LinkedHashMap<String, Object> mValues = new LinkedHashMap<String, Object>();

	public void put(String column, Object value) {
		mValues.put(column, value);
	}

	public int size() {
		return mValues.size();
	}

	public Map<String, Object> getValues() {
		return mValues;
	}
}
