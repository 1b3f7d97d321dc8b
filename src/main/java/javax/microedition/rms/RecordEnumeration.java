package javax.microedition.rms;

/**
 * Walks the record ids of a store as they were when it was made, in ascending order.
 */
public class RecordEnumeration
{
	private final RecordStore mStore;
	private final Integer[] mIds;
	private final boolean mKeepUpdated;
	private int mPos;

	RecordEnumeration(RecordStore store, Integer[] ids, boolean keepUpdated)
	{
		mStore = store;
		mIds = ids;
		mKeepUpdated = keepUpdated;
	}

	public boolean hasNextElement()
	{
		while (mKeepUpdated && mPos < mIds.length && !mStore.hasRecord(mIds[mPos]))
			mPos++;
		return mPos < mIds.length;
	}

	public int nextRecordId()
	{
		if (!hasNextElement())
			throw new java.util.NoSuchElementException();
		return mIds[mPos++];
	}

}
