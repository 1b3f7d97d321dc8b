/*
 * Holds a stored map object's fields together with dirty flags per field group, which the store
 * reads through the isXxxDirty getters and resets with setIsDirty. Getters for parent, cluster
 * indices, properties and data source call ensureCompletelyLoaded first, so a partially selected
 * object fetches the rest from its source store the first time such a field is read. Properties
 * stay raw JSON text until getProperties parses them into a JsonProperties, whose edits mark this
 * object's properties dirty. Cluster indices are an array indexed by level, grown on demand up to
 * the calculator's maximum level.
 */
package shared.onyx.mapobject;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

import shared.onyx.location.ClusterAddressCalculator;
import shared.onyx.mapobject.importer.OsmCategories;
import shared.onyx.mapobject.store.IMapObjectStore;

/**
 * Base of everything the map object store keeps: id, type, category, name, parent, one cluster
 * index per level (-1 = not visible on that level), JSON properties and the data source. Each
 * group of fields has a dirty flag, so the store writes only what changed. An object read
 * partially from a store completes itself through that store when a missing field is asked for.
 */
public abstract class MapObject {

	/**
	 * The enum value is the stored number; fromInt maps any unlisted number to UNKNOWN instead of
	 * failing.
	 */
	public enum MetaType {
		UNKNOWN(0), POI(1), POICLUSTER(2), TRACK(3);

		public final int value;

		MetaType(int value) {
			this.value = value;
		}

		public static MetaType fromInt(int value) {
			for (MetaType t : values())
				if (t.value == value)
					return t;
			return UNKNOWN;
		}
	}

	/**
	 * Same number mapping as MetaType: 2 gives OSM, while 7 gives UNKNOWN.
	 */
	public enum DataSource {
		UNKNOWN(0), USER(1), OSM(2), SERVER(3);

		public final int value;

		DataSource(int value) {
			this.value = value;
		}

		public static DataSource fromInt(int value) {
			for (DataSource d : values())
				if (d.value == value)
					return d;
			return UNKNOWN;
		}
	}

	/**
	 * The JSON object of the Properties column; every change marks the properties dirty.
	 */
	public class JsonProperties {
		private JSONObject mJson;

		JsonProperties(String json) {
			try {
				// Null, empty or unparseable text all start an empty object, so loading properties
				// never throws.
				mJson = json != null && json.length() > 0 ? new JSONObject(json) : new JSONObject();
			} catch (Exception e) {
				mJson = new JSONObject();
			}
		}

		public boolean has(String key) {
			return mJson.has(key);
		}

		public String getString(String key) {
			// A missing key and an explicit JSON null both give null; other values come back as
			// their text.
			return mJson.isNull(key) ? null : mJson.optString(key, null);
		}

		public void put(String key, String value) {
			try {
				mJson.put(key, value);
			} catch (Exception e) {
				// A put that org.json rejects becomes an unchecked exception naming the key, and
				// the dirty flag stays unchanged.
				throw new IllegalArgumentException(key);
			}
			// Inner class, so this sets the flag of the owning map object.
			mPropertiesDirty = true;
		}

		public void remove(String key) {
			mJson.remove(key);
			mPropertiesDirty = true;
		}

		public Iterator<String> keys() {
			return mJson.keys();
		}

		@Override
		public String toString() {
			return mJson.toString();
		}
	}

	protected UUID mUuid;
	protected MetaType mType;
	protected int mCategory;
	protected String mName;
	protected UUID mParentId;
	protected long[] mClusterIndices;
	private String mPropertiesJson;
	private JsonProperties mProperties;
	private DataSource mDataSource = DataSource.UNKNOWN;
	private String mDataSourceId;

	private boolean mAlreadyStoredInDatabase;
	/**
	 * True by default; it is false only after setCompletelyLoaded(false), and then a later lazy
	 * read calls loadCompletely.
	 */
	private boolean mCompletelyLoaded = true;
	private IMapObjectStore mSourceMapObjectStore;

	/**
	 * Every flag starts true, so a new object is written in full on its first save.
	 */
	protected boolean mPositionDirty = true;
	protected boolean mNameDirty = true;
	protected boolean mMapObjectDataDirty = true;
	protected boolean mPropertiesDirty = true;
	protected boolean mParentIdDirty = true;
	protected boolean mDataSourceDirty = true;
	protected boolean mClusterIndexDirty = true;

	protected MapObject(UUID uuid, MetaType type) {
		// A null id gets a random one, which keeps mUuid non-null for equals and hashCode.
		mUuid = uuid != null ? uuid : UUID.randomUUID();
		mType = type;
	}

	public UUID getUuid() {
		return mUuid;
	}

	public MetaType getType() {
		return mType;
	}

	public int getCategory() {
		return mCategory;
	}

	public void setCategory(int category) {
		// Only a real change dirties the data group; setting the same category leaves it clean.
		if (category != mCategory)
			mMapObjectDataDirty = true;
		mCategory = category;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
		// Unlike setCategory, this marks the name dirty even when it is unchanged.
		mNameDirty = true;
	}

	/**
	 * The name, or the category's name for an unnamed object.
	 */
	public String getResolvedName() {
		// An empty name falls back to the category name; with neither available the result is
		// empty text, never null.
		String name = getName();
		if (name == null || name.length() == 0)
			name = getCategoryName();
		return name != null ? name : "";
	}

	public String getCategoryName() {
		OsmCategories.OsmCategory cat = OsmCategories.getInstance().getCategoryByNumeric(getCategory());
		return cat != null ? cat.getName() : null;
	}

	public String getIconName() {
		OsmCategories.OsmCategory cat = OsmCategories.getInstance().getCategoryByNumeric(getCategory());
		return cat != null ? cat.getIconName() : null;
	}

	public UUID getParentId() {
		ensureCompletelyLoaded();
		return mParentId;
	}

	public void setParentId(UUID parentId) {
		mParentId = parentId;
		mParentIdDirty = true;
	}

	public boolean isAlreadyStoredInDatabase() {
		return mAlreadyStoredInDatabase;
	}

	public void setIsAlreadyStoredInDatabase(boolean stored) {
		mAlreadyStoredInDatabase = stored;
	}

	public boolean isDirty() {
		return mPositionDirty || mNameDirty || mMapObjectDataDirty || mPropertiesDirty || mParentIdDirty || mDataSourceDirty || mClusterIndexDirty;
	}

	/**
	 * Sets or clears every dirty flag.
	 */
	public void setIsDirty(boolean dirty) {
		mPositionDirty = mNameDirty = mMapObjectDataDirty = mPropertiesDirty = mParentIdDirty = mDataSourceDirty = mClusterIndexDirty = dirty;
	}

	public boolean isPositionDirty() {
		return mPositionDirty;
	}

	public boolean isNameDirty() {
		return mNameDirty;
	}

	public boolean isMapObjectDataDirty() {
		return mMapObjectDataDirty;
	}

	public boolean isPropertiesDirty() {
		return mPropertiesDirty;
	}

	public boolean isParentIdDirty() {
		return mParentIdDirty;
	}

	public boolean isDataSourceDirty() {
		return mDataSourceDirty;
	}

	public boolean isClusterIndexDirty() {
		return mClusterIndexDirty;
	}

	public void setCompletelyLoaded(boolean loaded) {
		mCompletelyLoaded = loaded;
	}

	public boolean isCompletelyLoaded() {
		return mCompletelyLoaded;
	}

	public void setSourceMapObjectStore(IMapObjectStore store) {
		mSourceMapObjectStore = store;
	}

	public IMapObjectStore getSourceMapObjectStore() {
		return mSourceMapObjectStore;
	}

	/**
	 * Reads the columns a partial select left out through the source store; changes made before
	 * stay marked dirty.
	 */
	protected void ensureCompletelyLoaded() {
		// Completion runs only for an object already stored, with a source store and a load still
		// pending.
		if (!mCompletelyLoaded && mSourceMapObjectStore != null && mAlreadyStoredInDatabase) {
			// Set before loading, so a lazy getter reached during loadCompletely does not start
			// the load again.
			mCompletelyLoaded = true;
			// Flags are saved because loadCompletely may reset them; ORing them back keeps edits
			// made before the load marked dirty.
			boolean[] dirty = { mPositionDirty, mNameDirty, mMapObjectDataDirty, mPropertiesDirty, mParentIdDirty, mDataSourceDirty, mClusterIndexDirty };
			mSourceMapObjectStore.loadCompletely(this);
			mPositionDirty |= dirty[0];
			mNameDirty |= dirty[1];
			mMapObjectDataDirty |= dirty[2];
			mPropertiesDirty |= dirty[3];
			mParentIdDirty |= dirty[4];
			mDataSourceDirty |= dirty[5];
			mClusterIndexDirty |= dirty[6];
		}
	}

	public void setClusterIndices(long[] clusterIndices) {
		mClusterIndices = clusterIndices;
		mClusterIndexDirty = true;
	}

	/**
	 * Fills the cluster indices of an object that has none yet; here: hidden on every level.
	 */
	protected void initClusterIndices() {
		// One slot per level from 0 to the maximum, hence maximum plus one.
		long[] idx = new long[ClusterAddressCalculator.getMaxClusterLevel() + 1];
		for (int i = 0; i < idx.length; i++)
			idx[i] = -1;
		mClusterIndices = idx;
	}

	protected long[] getClusterIndices() {
		ensureCompletelyLoaded();
		if (mClusterIndices == null)
			initClusterIndices();
		return mClusterIndices;
	}

	public long getClusterIndexForLevel(int level) {
		long[] idx = getClusterIndices();
		// Levels outside the array read as -1, meaning hidden.
		return level >= 0 && level < idx.length ? idx[level] : -1;
	}

	protected void setClusterIndexForLevel(int level, long index) {
		long[] idx = getClusterIndices();
		// A level past the array grows it to maximum plus one slots, copying old values and
		// padding with -1; e.g. length 3 and maximum 5 give six slots with slots 3 to 5 at -1.
		if (level >= idx.length) {
			long[] n = new long[ClusterAddressCalculator.getMaxClusterLevel() + 1];
			for (int i = 0; i < n.length; i++)
				n[i] = i < idx.length ? idx[i] : -1;
			mClusterIndices = idx = n;
		}
		idx[level] = index;
		mClusterIndexDirty = true;
	}

	/**
	 * Makes the object invisible on the given level and on every level above it.
	 */
	public void hideMapObjectFromClusterLevelAndAbove(int level) {
		long[] idx = getClusterIndices();
		// A negative level is clamped to 0 and hides every level; level 2 of five levels hides
		// levels 2, 3 and 4.
		for (int i = Math.max(0, level); i < idx.length; i++)
			idx[i] = -1;
		mClusterIndexDirty = true;
	}

	/**
	 * The lowest level the object is visible on, -1 if none.
	 */
	public int getFirstVisibleClusterLevel() {
		long[] idx = getClusterIndices();
		for (int i = 0; i < idx.length; i++)
			if (idx[i] >= 0)
				return i;
		return -1;
	}

	/**
	 * A plain object has no children and counts as one poi; clusters override both counts.
	 */
	public int getDirectChildCount() {
		return 0;
	}

	public int getOverallChildCount() {
		return 1;
	}

	public JsonProperties getProperties() {
		ensureCompletelyLoaded();
		// Parsed once from the stored text; later edits live in this object, not in
		// mPropertiesJson.
		if (mProperties == null)
			mProperties = new JsonProperties(mPropertiesJson);
		return mProperties;
	}

	/**
	 * The properties as JSON text, null when there are none.
	 */
	public String getPropertiesAsJsonString() {
		ensureCompletelyLoaded();
		// Unparsed text is returned as it was set.
		if (mProperties == null)
			return mPropertiesJson;
		// Parsed properties with no keys give null, so an emptied object is stored as null rather
		// than as an empty JSON object.
		return mProperties.mJson.length() == 0 ? null : mProperties.toString();
	}

	public void setPropertiesAsJsonString(String json) {
		mPropertiesJson = json;
		// Dropping the parsed object makes the next getProperties parse the new text.
		mProperties = null;
		mPropertiesDirty = true;
	}

	public DataSource getDataSource() {
		ensureCompletelyLoaded();
		return mDataSource;
	}

	public void setDataSource(DataSource dataSource) {
		// Null is stored as UNKNOWN, so getDataSource never returns null.
		mDataSource = dataSource != null ? dataSource : DataSource.UNKNOWN;
		mDataSourceDirty = true;
	}

	public String getDataSourceId() {
		ensureCompletelyLoaded();
		return mDataSourceId;
	}

	public void setDataSourceId(String dataSourceId) {
		mDataSourceId = dataSourceId;
		mDataSourceDirty = true;
	}

	@Override
	public boolean equals(Object o) {
		// Identity is the UUID alone, so objects of different subclasses with the same id compare
		// equal.
		return o instanceof MapObject && ((MapObject) o).mUuid.equals(mUuid);
	}

	@Override
	public int hashCode() {
		return mUuid.hashCode();
	}

	@Override
	public String toString() {
		return mType + " " + mUuid + " \"" + mName + "\" cat " + mCategory;
	}
}
