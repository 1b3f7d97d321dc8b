package shared.onyx.mapobject;

import java.util.UUID;

import shared.onyx.location.ClusterAddressCalculator;
import shared.onyx.location.Coordinate;
import shared.onyx.nav.INavCommand;
import shared.onyx.nav.NavCommandType;
import shared.onyx.nav.impl.NavCommand;

/**
 * A point of interest: a map object with a position. A new Poi is dirty in every field and
 * visible on every cluster level at the cell of its position. Url, phone, address, image and
 * document live in its JSON properties.
 */
public class Poi extends MapObject {
	public static final String PropUrl = "url";
	public static final String PropPhone = "phone";
	public static final String PropAddress = "address";
	public static final String PropImage = "image";
	public static final String PropDocument = "document";

	private GeoPoint mPosition;
	private boolean mReadOnly;
	private INavCommand mNavCommand;
	private boolean mNavCommandResolved;
	private int[] mPixelPos;

	public Poi(UUID id, UUID parentId, long[] clusterIndices, MetaType type, int category, String name, String json, GeoPoint position,
			DataSource dataSource, String dataSourceId) {
		super(id, type);
		mParentId = parentId;
		mClusterIndices = clusterIndices;
		mCategory = category;
		mName = name;
		mPosition = position;
		setPropertiesAsJsonString(json);
		setDataSource(dataSource);
		setDataSourceId(dataSourceId);
		setIsDirty(true);
	}

	public Poi(String name, int category, GeoPoint position) {
		this(null, null, null, MetaType.POI, category, name, null, position, DataSource.USER, null);
	}

	public Poi(String name, int category, Coordinate position) {
		this(name, category, new GeoPoint(position));
	}

	public Poi() {
		this(null, null, null, MetaType.POI, 0, null, null, null, DataSource.USER, null);
	}

	public GeoPoint getPosition() {
		return mPosition;
	}

	/**
	 * Moves the poi; the levels it is visible on get the cells of the new position.
	 */
	public void setPosition(GeoPoint position) {
		long[] idx = position != null && isAlreadyStoredInDatabase() ? getClusterIndices() : mClusterIndices;
		mPosition = position;
		mPositionDirty = true;
		if (idx != null && position != null) {
			for (int level = 0; level < mClusterIndices.length; level++)
				if (mClusterIndices[level] >= 0)
					updateClusterIndexForLevelWithPosition(level);
		}
	}

	@Override
	protected void initClusterIndices() {
		super.initClusterIndices();
		if (mPosition != null && getType() == MetaType.POI) {
			for (int level = 0; level < mClusterIndices.length; level++)
				mClusterIndices[level] = calculateClusterIndex(level);
		}
	}

	/**
	 * Makes the poi visible on the level, in the cell of its position.
	 */
	public void updateClusterIndexForLevelWithPosition(int level) {
		setClusterIndexForLevel(level, calculateClusterIndex(level));
	}

	private long calculateClusterIndex(int level) {
		Coordinate c = mPosition.getCoordinate();
		return ClusterAddressCalculator.calculateClusterAddress(level, c.getLatitude(), c.getLongitude());
	}

	public boolean getReadOnly() {
		return mReadOnly;
	}

	public void setReadOnly(boolean readOnly) {
		mReadOnly = readOnly;
	}

	/**
	 * A poi of the user (own database or a track), not a cluster and not from a read-only source.
	 */
	public boolean isUserPoi() {
		return getType() == MetaType.POI && !mReadOnly;
	}

	/**
	 * The nav command stored in the properties, null if none; built once per instance.
	 */
	public INavCommand getNavCommand() {
		if (!mNavCommandResolved) {
			mNavCommandResolved = true;
			mNavCommand = NavCommand.createFromPoi(this);
		}
		return mNavCommand;
	}

	/**
	 * Attaches a command of the type; null removes the command.
	 */
	public void setNavCommandType(NavCommandType type) {
		mNavCommandResolved = true;
		if (type == null) {
			mNavCommand = null;
			if (getProperties().has("NavCommand.TypeId"))
				getProperties().remove("NavCommand.TypeId");
		} else {
			mNavCommand = type.createAndAttachNavCommand(this);
		}
	}

	private String getProperty(String key) {
		return getProperties().has(key) ? getProperties().getString(key) : null;
	}

	private void setProperty(String key, String value) {
		if (value == null || value.length() == 0) {
			if (getProperties().has(key))
				getProperties().remove(key);
		} else {
			getProperties().put(key, value);
		}
	}

	public String getUrl() {
		return getProperty(PropUrl);
	}

	public String getPhone() {
		return getProperty(PropPhone);
	}

	public String getAddress() {
		return getProperty(PropAddress);
	}

	public String getDocumentUrl() {
		return getProperty(PropDocument);
	}

	public String getImagePath() {
		return getProperty(PropImage);
	}

	public void setImagePath(String path) {
		setProperty(PropImage, path);
	}

	/**
	 * Screen position on the map the poi collection was filled for, null before.
	 */
	public int[] getPixelPos() {
		return mPixelPos;
	}

	public void setPixelPos(int[] xy) {
		mPixelPos = xy;
	}

	@Override
	public String toString() {
		return super.toString() + " @" + mPosition;
	}
}
