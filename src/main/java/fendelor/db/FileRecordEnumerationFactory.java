package fendelor.db;

/**
 * A source the place search asks (online search, POI databases), shown by its name.
 */
public abstract class FileRecordEnumerationFactory {
	private String mDisplayName;

	protected FileRecordEnumerationFactory(String displayName) {
		mDisplayName = displayName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	/** The hits for a search text. */
	public abstract FileRecordEnumeration getRecords(String key) throws Exception;
}
