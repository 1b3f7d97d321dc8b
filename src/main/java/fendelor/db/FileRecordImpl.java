package fendelor.db;

import shared.onyx.io.InputStreamReaderUtf8;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.Poi;

/**
 * A hit given as text: mData holds UTF-8 "lat,lon[,category]" (degrees), mInfo the icon name
 * (may be null: the default waypoint icon).
 */
public class FileRecordImpl implements FileRecord {
	private String mKey;
	private byte[] mData;
	private String mInfo;

	public FileRecordImpl(String key, byte[] data, String info) {
		mKey = key;
		mData = data;
		mInfo = info;
	}

	private String[] getFields() {
		return InputStreamReaderUtf8.getStringUtf8(mData).split(",");
	}

	public String getKey() {
		return mKey;
	}

	public Coordinate getCoordinate() {
		String[] f = getFields();
		return new Coordinate(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()), 0.0F);
	}

	public int getCategory() {
		String[] f = getFields();
		return f.length > 2 ? Integer.parseInt(f[2].trim()) : 0;
	}

	public String getImageName() {
		return mInfo != null && mInfo.length() > 0 ? mInfo : "wp.svg";
	}

	public Poi getPoi() {
		return null;
	}
}
