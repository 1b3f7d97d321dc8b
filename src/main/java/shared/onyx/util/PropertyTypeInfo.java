package shared.onyx.util;

/**
 * What the properties dialog and the store know of a setting: group bits, value type, flags,
 * title, help text, validator and change listener.
 */
public class PropertyTypeInfo {
	/** Value test of a property. */
	public interface IValidator {
		/** True if value is allowed. */
		boolean validateValue(String value);
	}

	/** Value types (mType). */
	public static final int TYPE_STRING = 1;
	public static final int TYPE_BOOL = 2;
	public static final int TYPE_NUMBER = 3;

	/** Flag bit: not shown in the properties dialog. */
	public static final int FLAG_HIDDEN = 1;

	public static final IValidator NoValidator = null;

	/** Type info of internal settings: group 0, so neither shown nor exported. */
	public static final PropertyTypeInfo NoGrp = new PropertyTypeInfo(0, TYPE_STRING, FLAG_HIDDEN, null, null);

	/** Group bits; getProperties(mask) takes a property if its group shares a bit with mask. */
	public int mGroupId;
	public int mType;
	public int mFlags;
	public String mTitle;
	public String mInfo;
	public IValidator mValidator;
	public IPropertyListener mListener;

	/** Type info of properties set without one: group 0, so neither exported nor imported. */
	public PropertyTypeInfo() {
		this(0, TYPE_STRING, 0, null, null);
	}

	public PropertyTypeInfo(int groupId, int type, int flags, String title, String info) {
		this(groupId, type, flags, title, info, null, null);
	}

	public PropertyTypeInfo(int groupId, int type, int flags, String title, String info, IValidator validator) {
		this(groupId, type, flags, title, info, validator, null);
	}

	public PropertyTypeInfo(int groupId, int type, int flags, String title, String info, IValidator validator,
			IPropertyListener listener) {
		mGroupId = groupId;
		mType = type;
		mFlags = flags;
		mTitle = title;
		mInfo = info;
		mValidator = validator;
		mListener = listener;
	}

	public boolean isHidden() {
		return (mFlags & FLAG_HIDDEN) != 0;
	}

	/** True if value passes the validator (always, without one). */
	public boolean isValid(String value) {
		return mValidator == null || mValidator.validateValue(value);
	}
}
