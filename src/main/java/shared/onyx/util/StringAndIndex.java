package shared.onyx.util;

/** A string with an index (e.g. a record id). */
public class StringAndIndex {
	public String mString;
	public int mIndex;

	public StringAndIndex(String str, int index) {
		mString = str;
		mIndex = index;
	}

	public String toString() {
		return mString;
	}
}
