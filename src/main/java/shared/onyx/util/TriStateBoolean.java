package shared.onyx.util;

/** A boolean that may also be not set. */
public enum TriStateBoolean {
	NotSet, Enabled, Disabled;

	/** True unless Disabled (a value not set yet counts as enabled). */
	public boolean isEnabled() {
		return this != Disabled;
	}

	public static TriStateBoolean fromBool(boolean b) {
		return b ? Enabled : Disabled;
	}
}
