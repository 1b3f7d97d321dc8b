package shared.onyx.location;

/** Free text that describes a fix (e.g. address or sensor details). */
public class LocationDescription {
	private String mDescription;

	public LocationDescription(String description) {
		mDescription = description;
	}

	public String getDescriptionString() {
		return mDescription != null ? mDescription : "";
	}

	public void setDescriptionString(String description) {
		mDescription = description;
	}
}
