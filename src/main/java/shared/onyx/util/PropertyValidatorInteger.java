package shared.onyx.util;

/** An integer from min to max (both included); with allowEmpty an empty value passes too. */
public class PropertyValidatorInteger implements PropertyTypeInfo.IValidator {
	public int mMin;
	public int mMax;
	public boolean mAllowEmpty;

	public PropertyValidatorInteger(int min, int max) {
		this(min, max, false);
	}

	public PropertyValidatorInteger(int min, int max, boolean allowEmpty) {
		mMin = min;
		mMax = max;
		mAllowEmpty = allowEmpty;
	}

	public boolean validateValue(String value) {
		if (value == null || value.trim().length() == 0)
			return mAllowEmpty;
		try {
			int v = Integer.parseInt(value.trim());
			return v >= mMin && v <= mMax;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
