package shared.onyx.web.dto;

/**
 * A poi as the poi server sends it (JSON object with these field names).
 */
public class PoiDto {
	private String id;
	private String name;
	private int category;
	private int type;
	private int childCount;
	private double latitude;
	private double longitude;
	private float altitude;
	private String properties;

	public PoiDto() {
	}

	public PoiDto(String id, String name, int category, int type, int childCount, double latitude, double longitude, float altitude, String properties) {
		this.id = id;
		this.name = name;
		this.category = category;
		this.type = type;
		this.childCount = childCount;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.properties = properties;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getCategory() {
		return category;
	}

	/**
	 * MapObject.MetaType value: 1 poi, 2 cluster.
	 */
	public int getType() {
		return type;
	}

	public int getChildCount() {
		return childCount;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitue() {
		return longitude;
	}

	public float getAltitude() {
		return altitude;
	}

	/**
	 * JSON text of the poi properties, may be null.
	 */
	public String getProperties() {
		return properties;
	}
}
