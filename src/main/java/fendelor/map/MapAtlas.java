/*
 * Models a map atlas: an ordered list of map references, one per zoom step, with a current index
 * that picks the map used for drawing, projecting and hit tests. The static side builds the atlas
 * list from atlas.mf files, network atlases and record stores, then joins each reference to a
 * loaded MapDescriptor by name. Atlases with alias0, alias1… entries also produce alias atlases,
 * which share the maps but are limited to the alias box. Atlases are also built for tiled online
 * maps with one descriptor per OSM zoom level. getMaps filters the results by flags, and instance
 * calls rely on resolveMapnames having filled in the references.
 */
package fendelor.map;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import onyx.platform.Platform;

import shared.onyx.io.FileIo;
import shared.onyx.io.FileList;
import shared.onyx.io.NetContentLoader;
import shared.onyx.lang.StringTable;
import shared.onyx.location.BoundingBox;
import shared.onyx.location.Coordinate;
import shared.onyx.util.Log;
import shared.onyx.util.MathUtil;
import shared.onyx.util.MyHashtable;
import shared.onyx.util.ParameterHash;
import shared.onyx.util.StringHelper;
import shared.onyx.util.VectorNS;
import shared.onyx.util.WmException;

import fendelor.apps.common.Application;
import fendelor.apps.common.PermissionsMapAnchorChecker;
import fendelor.gui.AlertBox;
import fendelor.license.LicenseManager;
import fendelor.location.OsmProjection;
import fendelor.location.ReferenceSection;
import fendelor.util.LoadableObject;

public class MapAtlas extends MapDescriptorBase {
	/**
	 * Bit flags for getMaps and getMapsInternal, combined with |; for example INCLUDE_ATLANTEN |
	 * FORCE_RELOAD is 5, which rebuilds the atlas list from the file system instead of the record
	 * store.
	 */
	public static final int FORCE_RELOAD = 4;
	public static final int SORT_ASCENDING = 8;
	public static final int INCLUDE_MAPS = 2;
	public static final int INCLUDE_ATLANTEN = 1;
	public static final int INCLUDE_USED_MAPS = 16;
	public static final int INCLUDE_ONLINE = 32;
	public static final int INCLUDE_3D = 256;
	public static final int ONLY_3D = 128;

	/**
	 * Property keys read by load(boolean, MyHashtable, String); the per-map keys MAP_NAME and
	 * MAP_TYPE get the map number appended, as in mapName0.
	 */
	private static final String MAP_RELATED_NAME = "MapRelatedName";
	private static final String CONTENT_ID = "ContentId";
	public static final String MAP_NAME_NO_SUB = "MapName";
	public static final String MAP_SIZE_MB = "mapSizeMB";
	public static final String PRODUCT_ID = "ProductId";
	public static final String MAP_DESCRIPTION = "MapDescription";
	private static final String PropBlockOverviewMapLevels = "BlockOverviewMapLevels";
	private static final String PropDisableDemoMode = "DisableDemoMode";
	private static final String PropIs3dAllowed = "Is3dAllowed";
	private static final String DEFAULT_TYPE = "default";
	public static final String MAP_NAME = "mapName";
	public static final String MAP_TYPE = "mapType";
	public static final String MAX_DIGITAL_ZOOM = "MaxDigitalZoom";
	public final static String AUSTRIAN_MAP_ID = "AustrianMap";
	public final static String SWISS_MAP_ID = "SwissMap";
	public final static String MADEIRA_MAP_ID = "Madeira";
	public final static String KORSIKA_MAP_ID = "Korsika";
	public final static String TOSCANA_MAP_ID = "Toskana";
	public final static String KOMPASS_MAP_ID = "Kompass";
	public final static String NickNameVtmWorld = "Vektorkarte World";
	public final static String NickNameOpenStreetMap = "OpenStreetMap";
	public final static String NickNameOpenCycleMap = "OpenCycleMap";
	/**
	 * When set, is3dAllowed returns true for every atlas whatever its own Is3dAllowed property
	 * says.
	 */
	public static boolean AllowExportedMaps = false;
	/**
	 * Sentinel for setCurrentMapIdx that selects the last map in the list, whatever its size.
	 */
	public static final int LAST_ZOOM_LEVEL = 999999;

	/**
	 * One area of an atlas read from an aliasN property; getAliasAtlas turns it into a
	 * MapAtlasAlias that reuses the atlas maps but answers location tests with this box.
	 */
	public static class Alias {
		private int mIdx;
		private String mName;
		private String mDescription;
		private BoundingBox mBoundingBox;
		private Coordinate mOpenLocation;

		/**
		 * aliasStr is a ParameterHash string, as written by serialize. name and description may be
		 * missing, but bbox must be present because it is split straight away.
		 */
		public Alias(int idx, String aliasStr) {
			mIdx = idx;
			ParameterHash hash = new ParameterHash(aliasStr);
			mName = hash.getString("name");
			mDescription = hash.getString("description");
			String openlocationStr = hash.getString("openlocation");
			if (openlocationStr != null && openlocationStr.length() > 0) {
				// openlocation is stored as "lon,lat", so part 1 is passed first as latitude and
				// part 0 as longitude; for example "11.4,47.2" gives latitude 47.2, longitude
				// 11.4.
				String[] openLocationParts = openlocationStr.split(",");
				mOpenLocation = new Coordinate(Double.valueOf(openLocationParts[1]).doubleValue(), Double.valueOf(openLocationParts[0]).doubleValue(), 0.0F);
			}
			String bbox =hash.getString("bbox");
			// Expects four comma-separated numbers, in the same order that serialize writes them:
			// lonStart, latStart, lonEnd, latEnd.
			String[] bboxParts = bbox.split(",");
			mBoundingBox = new BoundingBox(Double.valueOf(bboxParts[0]), Double.valueOf(bboxParts[1]), Double.valueOf(bboxParts[2]), Double.valueOf(bboxParts[3]));
		}

		public String getName() {
			return mName;
		}
		
		public String getDescription() {
			return mDescription;
		}

		/**
		 * Matches the property key the alias was read from, so index 0 gives "alias0";
		 * MapAtlasAlias.getMapId appends it after "@".
		 */
		public String getId() {
			return "alias"+this.mIdx;
		}
		
		public Coordinate getOpenLocation() {
			// Without an openlocation entry, the center of the bounding box is used.
			return mOpenLocation != null ? mOpenLocation : getBoundingBox().getCenter();
		}

		public BoundingBox getBoundingBox() {
			return mBoundingBox;
		}

		/**
		 * Writes the format the constructor parses, with keys separated by ';'. Optional keys are
		 * left out when null, so reading the result back gives equal values.
		 */
		public void serialize(StringBuffer sb) {
			sb.append("name=").append(mName);
			sb.append(";");
			if (this.mDescription != null) {
				sb.append("description=").append(this.mDescription);
				sb.append(";");
			}
			if (this.mOpenLocation != null) {
				sb.append("openlocation=").append(mOpenLocation.getLongitude()+","+mOpenLocation.getLatitude());
				sb.append(";");
			}
			sb.append("bbox=");
			sb.append(this.mBoundingBox.getLonStart()).append(",");
			sb.append(this.mBoundingBox.getLatStart()).append(",");
			sb.append(this.mBoundingBox.getLonEnd()).append(",");
			sb.append(this.mBoundingBox.getLatEnd());
		}
		
	}

	/**
	 * Atlas view limited to one Alias. It is made by getAliasAtlas, which copies the origin's
	 * values and clones its map references. The implicit super() uses the private MapAtlas
	 * constructor.
	 */
	public static class MapAtlasAlias extends MapAtlas {

		private MapAtlas mOriginAtlas;
		private Alias alias;

		public MapAtlasAlias(MapAtlas origin, Alias alias) {
			mOriginAtlas = origin;
			this.alias = alias;
		}

		@Override
		public boolean containsLocation(Coordinate point) {
			// Only the alias box counts, not the maps of the origin atlas; without an alias or box
			// no location matches.
			return (alias != null && alias.mBoundingBox != null) ? alias.mBoundingBox.containsLocation(point) : false;
		}

		/**
		 * Related-map checks are delegated to the origin atlas, so an alias has the same related
		 * atlases as the atlas it was cut from.
		 */
		protected boolean isRelatedMapForThis(MapDescriptorBase map) {
			if (mOriginAtlas != null) {
				return mOriginAtlas.isRelatedMapForThis(map);
			}
			return super.isRelatedMapForThis(map);
		}

		public Coordinate getCenter() {
			if (alias != null && alias.mBoundingBox != null) {
				return alias.getOpenLocation();
			}
			return null;
		}

		@Override
		public String getMapId() {
			// Produces "@<base id>@alias<n>", because MapAtlas.getMapId already adds the leading
			// "@"; this keeps alias ids apart from the origin id in getMapById.
			return super.getMapId() + "@" + alias.getId();
		}

	}

	/**
	 * Map wrapper that cloneMapReferences puts into alias atlases, so that tests at map level also
	 * use the alias box and open location.
	 */
	public static class MapDescriptorAlias extends MapDescriptor {
		
		public boolean containsLocation(Coordinate point) {
			if (getAtlas() instanceof MapAtlasAlias) {
				MapAtlasAlias mapAtlasAlias = (MapAtlasAlias) getAtlas();
				return mapAtlasAlias.containsLocation(point);
			} else {
				Log.logErrorNoUi("MapDescriptorAlias should not contain an atlas which is not a MapAtlasAlias, nor should it be null! " + this.getAtlas());
				return super.containsLocation(point);
			}
		}

		public boolean equals(Object other) {
			boolean eq = super.equals(other);
			// Equal only when the base equality holds, the other object is also an alias, and both
			// atlases have the same nickname. A plain MapDescriptor is never equal to an alias.
			if(eq && other instanceof MapDescriptorAlias) {
				MapDescriptorAlias otherTyped= (MapDescriptorAlias) other;					
				return this.getAtlas().mMapNickName.equals(otherTyped.getAtlas().mMapNickName);
			}
			return false;
		}
		
		public int hashCode() {
			return mMapNickName.hashCode();
		}
		
		/**
		 * Puts the alias open location into map pixels. If the atlas is not an alias, or the point
		 * cannot be projected, it logs and falls back to the normal map center.
		 */
		public int[] getCenterXY() {
			if (getAtlas()  instanceof MapAtlasAlias) {
				MapAtlasAlias mapAtlasAlias = (MapAtlasAlias) getAtlas();
				Coordinate centerPoint = mapAtlasAlias.getCenter();
				if (centerPoint != null) {
					int[] is = this.toXyPoint(centerPoint);
					if (is != null)
						return is;
				}
			} else {
				Log.logErrorNoUi("MapDescriptorAlias should not contain an atlas which is not a MapAtlasAlias, nor should it be null! " + this.getAtlas());
			}
			Log.logErrorNoUi("MapDescriptorAlias Could not find proper center point?" + this.getAtlas());
			return super.getCenterXY();
		}
		
	}

	/**
	 * Null until load finds an alias0 property; getAliasAtlas and toString skip aliases while it
	 * is null.
	 */
	private VectorNS<Alias> mAliases;

	public boolean mIsIncomplete;
	private String mMapDescription;
	public int mSizeMB;
	public String mProductId;
	public String mMapName;
	public String mMapRelatedName;

	/**
	 * Index into mMaps of the map used by getMapDescriptor(), toXyPoint, toCoordinate and canOpen.
	 * Every change must keep it below mMaps.size().
	 */
	private int mCurrentMapIdx;
	/**
	 * Zoom levels in list order. resolveMapnames writes each position into the map's
	 * mMapZoomIndex, and for the open maps built here index 0 is the most detailed.
	 * transferValuesFromAtlas can make two atlases share this vector.
	 */
	private Vector<MapReference> mMaps = new Vector<MapReference>();

	private boolean mDisableDemoMode;
	private boolean mBlockOverviewMapLevels;
	private boolean mIs3dAllowed;

	/**
	 * Display name returned by transformMapName for the nickname "eu".
	 */
	private static String Heightmap = StringTable.mHeightData;

	private MapAtlas() {
		super(2);
	}

	public MapAtlas(String file_name) throws Exception {
		// Paths containing "/net/" get type 14 instead of 2. The path is stored after load, so
		// load cannot see it through getFilePath.
		super((file_name.indexOf("/net/") == -1 ? 2 : 14));
		load(true, file_name);
		setMapPath(file_name);
	}

	public MapAtlas(MyHashtable properties) throws Exception {
		super(2);
		load(false, properties, "");
	}

	/**
	 * mRsId is set after load; it holds the record id of this atlas in the store.
	 */
	public MapAtlas(byte[] data, int rs_id) throws Exception {
		super(2);
		load(false, data, "");
		mRsId = rs_id;
	}

	/**
	 * Copies the atlas values of the given atlas into this one.
	 */
	public void transferValuesFromAtlas(MapAtlas from) {
		super.transferValues(from);
		this.mDisableDemoMode = from.mDisableDemoMode;
		this.mBlockOverviewMapLevels = from.mBlockOverviewMapLevels;
		this.mIs3dAllowed = from.mIs3dAllowed;
		this.mIsIncomplete = from.mIsIncomplete;
		this.mMapDescription = from.mMapDescription;
		// Only the vector reference is copied. getAliasAtlas replaces it afterwards through
		// cloneMapReferences, so that alias and origin do not share references.
		this.mMaps = from.mMaps; // share same reference
		this.mCurrentMapIdx = from.mCurrentMapIdx;
		this.mSizeMB = from.mSizeMB;
	}

	@Override
	public String getFilePath() {
		// Returns "atlas.mf" when no path was set, as for atlases built from properties or record
		// data.
		return (mMapPath != null) ? mMapPath : "atlas.mf";
	}

	public String[] getProductIds() {
		if (mProductId == null) {
			return null;
		} else if (mProductId.indexOf(',') >= 0) {
			// A comma-separated list is split into at most 999 ids; for example "a,b" gives
			// {"a","b"}. Null means no product id.
			return StringHelper.split(mProductId, ',', 999);
		} else {
			return new String[] {mProductId};
		}
	}

	public IMapLayer.EMapType getDefaultMapLayerType() {
		if (this.isVtMap()) {
			return IMapLayer.EMapType.MAP_TYPE_VECTOR;
		}
		return IMapLayer.EMapType.MAP_TYPE_2D;
	}

	public int getMapVersion() {
		// Reads the version from <atlas folder>/<first map name>/map.mf. It returns 0 when there
		// are no maps or the descriptor cannot be loaded.
		if (0 < mMaps.size()) {
			try {
				MapReference ref = mMaps.elementAt(0);
				final String atlasFolder = FileIo.getDirectoryFromPath(mMapPath);
				String mapFile = StringHelper.ensureSlashAtTheEnd(atlasFolder) + ref.mMapName + "/map.mf";
				MapDescriptor md = new MapDescriptor(mapFile);
				return md.getDetail().mMapVersion;
			} catch (Exception e) {
				Log.logErrorNoUi("MapAtlas.getMapVersion() " + e);
				e.printStackTrace();
			}
		}
		return 0;
	}

	public static String transformMapName(String str) {
		// Case-insensitive, so "EU" and "eu" both map to the height data name.
		if (str.equalsIgnoreCase("eu"))
			return Heightmap;
		return str;
	}

	public String getMapName() {
		return transformMapName(this.mMapNickName);
	}

	/**
	 * Builds an atlas from the properties.mf in folderOrPkFile. It adds one descriptor per zoom
	 * level from max down to min, so index 0 is the most detailed. Nothing is resolved by name;
	 * each reference gets its map directly.
	 */
	public static MapAtlas createForOpenMap(String folderOrPkFile) throws Exception {
		MapAtlas atlas = new MapAtlas();
		String openTiledMapDefintionFile = FileIo.combinePath(folderOrPkFile, "properties.mf");

		final OpenTiledLayerDefinition openTiledLayerDefinition = new OpenTiledLayerDefinition();
		// FileIo calls process with the opened stream; the anonymous subclass only passes that
		// stream to the layer definition parser.
		new FileIo(openTiledMapDefintionFile, Connector.READ) {
			protected void process(InputStream istream, OutputStream os, Object context) throws Exception {
				openTiledLayerDefinition.fill(istream);
			}
		}.process();

		int tileWidth = openTiledLayerDefinition.getTileSize();
		int tileHeight = tileWidth;
		// Corners at ±85 latitude and ±179.999 longitude; these are the reference points for every
		// zoom level of the open map.
		Coordinate tl = new Coordinate(85.0, -179.999, 0.0F);
		Coordinate tr = new Coordinate(85.0, 179.999, 0.0F);
		Coordinate br = new Coordinate(-85.0, 179.999, 0.0F);
		atlas.mVersion = 8;
		atlas.mMapName = openTiledLayerDefinition.getName();
		atlas.mMapNickName = atlas.mMapName;
		atlas.mIs3dAllowed = true;
		// Counts down, so with min 3 and max 5 the references are Zoom 5, Zoom 4, Zoom 3.
		for (int i = openTiledLayerDefinition.getMaxZoom(); i >= openTiledLayerDefinition.getMinZoom(); i--) {

			String mapName = openTiledLayerDefinition.getName() + i;

			MapDescriptor md = createOpenMapDescriptor(folderOrPkFile, openTiledLayerDefinition.getUrl(), tileWidth, tileHeight, tl, tr, br, i, mapName, 1);
			MapReference mapReference = new MapReference(atlas, "Zoom " + i, md.mMapNickName);
			mapReference.setMap(md);
			atlas.mMaps.add(mapReference);
		}
		return atlas;
	}

	private static MapDescriptor createOpenMapDescriptor(String folderOrPkFile, String url, int tileWidth, int tileHeight, Coordinate tl, Coordinate tr, Coordinate br, int osmZoom, String mapName, int type) throws Exception {
		MapDescriptor md = new MapDescriptor();
		md.mType = type;
		md.Detail = new MapDescriptor.Details();
		md.Detail.mMapVersion = 8;
		md.mMapNickName = mapName;
		md.setMapPath(folderOrPkFile);
		md.Detail.mMapPath = "";
		md.Detail.mMapName = mapName;
		// The tile grid is 2^zoom on each side; at zoom 3 with 256-pixel tiles this gives 8
		// columns, 8 rows and 2048 pixels per side.
		md.Detail.mTiledColumns = 1 << osmZoom;
		md.Detail.mTiledRows = md.Detail.mTiledColumns;
		md.mMapHeight = md.Detail.mTiledColumns * tileWidth;
		md.mMapWidth = md.Detail.mTiledRows * tileHeight;

		md.Detail.mTiledHeight = tileHeight;
		md.Detail.mTiledWidth = tileWidth;
		md.Detail.mEncryptionMode = 5;
		// Maps pixel corners (0,0), (width,0) and (width,height) to the top-left, top-right and
		// bottom-right coordinates.
		md.mReferenceSections = new ReferenceSection[] {
				new ReferenceSection(new int[] { 0, md.mMapWidth, md.mMapWidth} , new int[] { 0, 0, md.mMapHeight},
						new Coordinate[] {tl, tr, br})};

		md.mMapIconName = "mapIcon.png";

		md.Detail.mMapPrefix = "";
		
		ReferenceSection[] refSections = new ReferenceSection[] { new ReferenceSection(new int[] { 0, md.mMapWidth, md.mMapHeight} , new int[] { 0, md.mMapWidth, md.mMapHeight},
				new Coordinate[] {tl, tr, br})};
		md.Detail.mMapProjection = new OsmProjection(osmZoom, refSections);
		md.Detail.mMapTileInfo = new MapTileInfoOsm(md, url, osmZoom).setExention(".png");
		return md;
	}

	/**
	 * Creates a virtual MapDescriptor for the given OSM zoom level, based on the
	 * most detailed map of this atlas.
	 */
	private MapDescriptor createVirtualOpenMapDescriptor(int zoomlevel) throws Exception {
		// Copies the URL and tile size from map 0, so it expects map 0 to hold MapTileInfoOsm, as
		// open atlases do; otherwise the cast throws.
		MapDescriptor md = getMapDescriptor(0);
		String url = ((MapTileInfoOsm) md.getDetail().mMapTileInfo).getOrigUrl();
		Coordinate tl = new Coordinate(85.0, -179.999, 0.0F);
		Coordinate tr = new Coordinate(85.0, 179.999, 0.0F);
		Coordinate br = new Coordinate(-85.0, 179.999, 0.0F);
		// The new descriptor gets no folder, and its nickname is the base nickname plus "-" and
		// the zoom, for example "Topo-18".
		MapDescriptor newMd = createOpenMapDescriptor(null, url, md.getDetail().mTiledWidth, md.getDetail().mTiledHeight, tl, tr, br, zoomlevel, md.mMapNickName + "-" + zoomlevel, md.mType);
		newMd.getDetail().mVirtual = true;
		return newMd;
	}

	public void addVirtualOsmDetailZoom() {
		try {
			int mostDetailZoomLevel = this.getMapDescriptor(0).getOsmZoomLevel();
			// Only atlases whose most detailed map reports an OSM zoom above 0 get the extra
			// level; for example zoom 17 adds a virtual zoom 18.
			if (mostDetailZoomLevel > 0) {
				int newZoomLevel = mostDetailZoomLevel + 1;
				final MapDescriptor newMd = createVirtualOpenMapDescriptor(newZoomLevel);
				MapReference mapReference = new MapReference(this, "Zoom " + newZoomLevel, newMd.mMapNickName);
				mapReference.setMap(newMd);
				mMaps.insertElementAt(mapReference, 0);
				// The insert at index 0 moves every map down one place, so the current index is
				// raised by one to keep the same map selected.
				this.mCurrentMapIdx += 1;
				// Renumbers mMapZoomIndex so that each map again matches its new list position.
				for (int i = 0; i < mMaps.size(); i++)
					mMaps.elementAt(i).getMap().mMapZoomIndex = i;
			}
		} catch (Exception e) {
			Log.logErrorNoUi("addVirtualOsmDetailZoom", e);
		}
	}

	/**
	 * Builds the description text: map-id prefixes select the license label, and type bit 8
	 * selects the online label. With size info the result reads "<description> <size> / <label>"
	 * and lists the related maps; without it, only "(<label>)" is appended.
	 */
	public String getMapDescription(boolean withSizeInfo) {
		String ex_name = null;
		if (mMapNickName.startsWith(KOMPASS_MAP_ID)) {
			ex_name = StringTable.mTypeMapLicense;
		} else if (mMapNickName.startsWith(SWISS_MAP_ID)) {
			ex_name = StringTable.mTypeMapLicense;
		} else if (mMapNickName.startsWith(AUSTRIAN_MAP_ID)) {
			ex_name = StringTable.mTypeMapLicense;
		} else if (mMapNickName.startsWith(MADEIRA_MAP_ID)) {
			ex_name = StringTable.mTypeMapLicense;
		} else if (mMapNickName.startsWith(KORSIKA_MAP_ID)) {
			ex_name = StringTable.mTypeMapLicense;
		} else if (mMapNickName.startsWith(TOSCANA_MAP_ID)) {
			ex_name = StringTable.mTypeMapLicense;
		} else if ((mType & 8) != 0) {
			ex_name = StringTable.mTypeMapOnline;
		}
		String s;
		if (withSizeInfo) {
			// see, if map contains "sub-maps"
			if (mRelatedMapNames != null) {
				// Lists the nicknames that initRelatedMaps collected, one per line, after the
				// contained-maps heading.
				ex_name = (ex_name != null ? ex_name : "") + "\n " + StringTable.mContainedOfflineMaps;
				for (int i = 0; i < mRelatedMapNames.size(); i++) {
					String m = mRelatedMapNames.elementAt(i);
					ex_name += "\n" + m;
				}
			}
			s = getSizeKm();
			if (s != null) {
				s = StringTable.mMapSize + " " + s;
			} else {
				// getSizeKm returns null when map 0 has no size, and this label is shown in its
				// place.
				s = StringTable.mMapSizeWorldwide;
			}
			if (ex_name != null) {
				s += " / " + ex_name;
			}
		} else {
			if (ex_name != null) {
				s = "(" + ex_name + ")";
			} else {
				s = "";
			}
		}
		return StringHelper.concatStrings2(mMapDescription, s, " ");
	}

	protected void load(boolean full, MyHashtable properties, String dbg_file_name) throws Exception {
		super.load(full, properties, dbg_file_name);
		mMapDescription = (String) properties.get(MapAtlas.MAP_DESCRIPTION);
		mProductId = (String) properties.get(MapAtlas.PRODUCT_ID);
		mMapName = (String) properties.get(MapAtlas.MAP_NAME_NO_SUB);
		mMapRelatedName = (String) properties.get(MapAtlas.MAP_RELATED_NAME);
		int map_nr = 0;

		try {
			// Reads mapType0/mapName0, mapType1/mapName1 and so on until a type is missing. If a
			// type has no name, getThrow throws, and the catch ends the list while keeping the
			// entries read before it.
			for (;; map_nr++) {
				String map_type = (String) properties.get(MAP_TYPE + map_nr);
				if (map_type == null)
					break;
				String map_name = properties.getThrow(MAP_NAME + map_nr);
				MapReference map_ref = new MapReference(this, map_type, map_name);
				mMaps.addElement(map_ref);
			}
		} catch (Exception e) {
			// map_nr entry not found?
		}

		mDisableDemoMode = properties.getBool(PropDisableDemoMode);
		mBlockOverviewMapLevels = properties.getBool(PropBlockOverviewMapLevels);
		mIs3dAllowed = properties.getBool(PropIs3dAllowed);
		mSizeMB = properties.getInt(MAP_SIZE_MB);
		
		int aliasNr = 0;
		// Aliases are numbered without gaps; the first missing or empty aliasN ends the scan, so
		// alias2 is ignored when alias1 is absent.
		while(true) {
			String key = "alias"+aliasNr;
			String value = properties.getString(key);
			if(value == null || value.length() == 0) {
				break;
			}
			if(this.mAliases == null) {
				mAliases = new VectorNS <Alias>();
			}
			this.mAliases.addElement(new Alias(aliasNr, value));
			aliasNr++;
		}
	}

	/**
	 * Called by resolveMapnames after the references are final. A failing manager is logged and
	 * does not stop loading.
	 */
	public void applyModifiers() {
		try {
			Application.getInstance().getMapAtlasManager().applyModifiers(this);
		} catch (Exception e) {
			Log.logErrorNoUi("applyModifiers failed!", e);
		}
	}

	/**
	 * Gives the alias atlas its own reference list. Each map is wrapped in a MapDescriptorAlias
	 * that points to the alias atlas, so location and center tests use the alias box instead of
	 * the shared original map.
	 */
	private void cloneMapReferences(MapAtlas atlas) {
		Vector<MapReference> references = new Vector<MapReference>();
		for(MapReference ref : atlas.mMaps) {
			MapReference newRef = ref.cloneMapReference();
			newRef.setAtlas(atlas);
			if(ref.getMap()!=null) {
				MapDescriptorAlias md = new MapDescriptorAlias();
				md.transferValuesMapDescriptor(ref.getMap());
				md.setAtlas(atlas);
				newRef.setMap(md);
			} else {
				Log.logErrorNoUi("***** Should not happen!");
			}
			references.add(newRef);
		}
		atlas.mMaps = references;
	}

	/**
	 * Returns one MapAtlasAlias per alias, or null when the atlas has none. Name, nickname and
	 * description come from the alias; all other values come from this atlas.
	 */
	public VectorNS<MapAtlas> getAliasAtlas() {
		VectorNS<MapAtlas> ns;
		if (this.mAliases != null) {
			ns = new VectorNS<MapAtlas>();
			for (Alias alias : mAliases) {
				MapAtlasAlias aliasAtlas = new MapAtlasAlias(this, alias);
				aliasAtlas.transferValuesFromAtlas(this);
				// intended overwritings:
				aliasAtlas.mMapName= alias.getName();
				aliasAtlas.mMapNickName= alias.getName();
				((MapAtlas) aliasAtlas).mMapDescription= alias.getDescription();
				cloneMapReferences(aliasAtlas);
				ns.add(aliasAtlas);
			}
		} else {
			ns = null;
		}
		return ns;
	}

	public boolean shouldDisableDemoMode() {
		return mDisableDemoMode;
	}

	public boolean shouldBlockOverviewMapLevels() {
		return mBlockOverviewMapLevels;
	}

	public boolean is3dAllowed() {
		return (AllowExportedMaps) ? true : mIs3dAllowed;
	}

	public boolean isVtMap() {
		// True when the map info string contains "vt"; with no map info it is false.
		return (mMapInfo != null) ? mMapInfo.contains("vt") : false;
	}

	/**
	 * Reload all MapAtlases from the file system.
	 * 
	 * @param root
	 *            the URL of the atlas directory
	 */
	private static MapDescriptorBase[] reload(String root, Vector atlas_files_in_maps_folder) throws Exception {
		Vector ds = new Vector();
		FileConnection fc = (FileConnection) Connector.open(root, Connector.READ);
		try {
		if (atlas_files_in_maps_folder != null) {
			for (int i = 0; i < atlas_files_in_maps_folder.size(); i++) {
				ds.addElement(new MapAtlas((String) atlas_files_in_maps_folder.elementAt(i)));
			}
		}

		if (fc.exists()) {
			if (!fc.isDirectory())
				throw new WmException(StringTable.mError_0058);
			for (Enumeration en = fc.list("*", true); en.hasMoreElements();) {
				String fn = en.nextElement().toString().toLowerCase();
				if (fn.charAt(0) == '.')
					continue;
				if (fn.indexOf("atlas.mf") == -1)
					continue;
				String atlas_descriptor_full_path = fc.getURL() + fn;
				try {
					MapAtlas atlas = new MapAtlas(atlas_descriptor_full_path);
					ds.addElement(atlas);
				} catch (Exception ex) {
					Log.logErrorNoUi("Atlas load ", ex);
				}
			}
		}
		} finally {
			fc.close();
		}

		MapDescriptorBase[] ret = MapDescriptorBase.convert(ds);
		return ret;
	}

	/**
	 * Reads the atlases stored under record-store key 2, where getMapsInternal saves them after a
	 * forced reload.
	 */
	public static MapDescriptorBase[] load() throws Exception {
		return MapDescriptorBase.loadRS(2);
	}
	
	/**
	 * Keeps each atlas and appends its alias atlases right after it. Alias atlases already in the
	 * input are dropped, so running this again on its own output gives no duplicates.
	 */
	private static MapDescriptorBase[] addAliases(MapDescriptorBase[] descriptors) {
		VectorNS<MapDescriptorBase> atlasses = new VectorNS<MapDescriptorBase>();
		for (MapDescriptorBase desc : descriptors) {
			if(!(desc instanceof MapAtlasAlias)) {
				atlasses.add(desc);
			}
			if(desc instanceof MapAtlas) {
				MapAtlas atlas = (MapAtlas) desc;
				VectorNS<MapAtlas> aliasAtlasses = atlas.getAliasAtlas();
				if(aliasAtlasses!=null) {
					for (MapAtlas aliasAtlas : aliasAtlasses) {
						atlasses.add(aliasAtlas);
					}
				}
			}
		}
		return atlasses.toArray(new MapDescriptorBase[atlasses.size()]);
	}
	
	/**
	 * Keeps the atlases whose tiles may be downloaded (mType&4) and that need no licence as the free
	 * maps of the licence manager, each with its area: an alias its box, another atlas the tiles of
	 * its most detailed map (one without tiled boxes has no area to download whole).
	 */
	private static void addFreeMaps(MapDescriptorBase[] atlanten) {
		// Each atlas is checked on its own: a cast or license failure is logged and the loop goes
		// on to the next atlas.
		for (MapDescriptorBase desc : atlanten) {
			try {
				MapAtlas atlas = (MapAtlas) desc;
				if ((atlas.mType & 4) != 0 && atlas.size() > 0
						&& PermissionsMapAnchorChecker.isFreeMap(LicenseManager.me(), atlas.getMapDescriptor(0))) {
					BoundingBox box = atlas instanceof MapAtlasAlias ? ((MapAtlasAlias) atlas).alias.getBoundingBox()
							: atlas.getMapDescriptor(0).getTiledBoundingBox();
					if (box != null)
						LicenseManager.me().addFreeMaps(atlas.getName(), box);
				}
			} catch (Exception e) {
				Log.logErrorNoUi("addFreeMaps " + desc, e);
			}
		}
	}

	/**
	 * Exact, case-sensitive nickname match; the first match wins, and it returns null when nothing
	 * matches.
	 */
	public static MapDescriptorBase findMapByNickname(MapDescriptorBase[] maps, String nickName) {
		for (int i = 0; i < maps.length; i++)
			if (maps[i].mMapNickName.equals(nickName))
				return maps[i];
		return null;
	}

	/**
	 * Puts the loaded maps into a hashtable once and lets each atlas look up its references in it.
	 */
	private static void resolveMapnames(MapDescriptorBase[] maps, MapDescriptorBase[] atlanten) throws Exception {
		Hashtable hash = LoadableObject.array2hash(maps);
		for (int i = 0; i < atlanten.length; i++) {
			MapAtlas atlas = (MapAtlas) atlanten[i];
			atlas.resolveMapnames(hash);
		}
	}

	private void resolveMapnames(Hashtable hash) throws Exception {
		for (int i = 0; i < mMaps.size(); i++) {
			MapReference ref = mMaps.elementAt(i);
			// Looked up by the lower-cased reference name, so map names in atlas files are matched
			// without regard to case.
			Object map = hash.get(ref.mMapName.toLowerCase());
			if (map != null && map instanceof MapDescriptor) {
				ref.setMap((MapDescriptor) map);
				// The zoom index is the position after earlier removals, and the usage count marks
				// the map as used by an atlas; getMapsInternal filters on that count when
				// INCLUDE_USED_MAPS is not set.
				ref.getMap().mMapZoomIndex = i;
				ref.getMap().mUsageCount++;
			} else {
				// A reference without a loaded map is removed, and i is lowered so the element
				// that moved into this slot is checked too.
				mMaps.removeElementAt(i);
				i--;
			}
		}
		applyModifiers();
	}

	/**
	 * Writes the same mapNameN, mapTypeN and aliasN keys that load reads, renumbered from 0 in
	 * list order, so the text can be loaded again.
	 */
	public String toString(boolean full) {
		StringBuffer sb = new StringBuffer(512);
		sb.append(super.toString(full));
		sb.append("\n");
		Enumeration<MapReference> en = mMaps.elements();
		int map_nr = 0;
		sb.append(PropDisableDemoMode).append("=").append(mDisableDemoMode ? "true" : "false");
		sb.append("\n");
		sb.append(PropBlockOverviewMapLevels).append("=").append(mBlockOverviewMapLevels ? "true" : "false");
		sb.append("\n");
		sb.append(PropIs3dAllowed).append("=").append(mIs3dAllowed ? "true" : "false");
		sb.append("\n");
		for (; en.hasMoreElements(); map_nr++) {
			MapReference elem = en.nextElement();
			sb.append(MAP_NAME + map_nr + "=");
			sb.append(elem.mMapName);
			sb.append("\n");
			sb.append(MAP_TYPE + map_nr + "=");
			sb.append(elem.mMapType);
			sb.append("\n");
		}
		if (mAliases != null) {
			int n= 0;
			for (Alias cur : mAliases) {
				sb.append("alias"+n+"=");
				cur.serialize(sb);
				sb.append("\n");
				n++;
			}
		}
		return sb.toString();
	}

	/**
	 * Loads the record with the given id from store key 2 and returns the first descriptor it
	 * holds.
	 */
	public static MapDescriptorBase getMap(int map_rs_id) throws Exception {
		return MapDescriptorBase.loadRS(2, map_rs_id)[0];
	}

	public static MapDescriptorBase getMapById(String mapId) throws Exception {
		MapDescriptorBase atlas = null;
		if (mapId != null) {
			MapDescriptorBase[] atlanten = getMaps(INCLUDE_ATLANTEN);
			for (int i = 0; i < atlanten.length; i++) {
				// Compared with getMapId, so atlas ids carry the "@" prefix and alias ids also
				// carry "@aliasN".
				if (mapId.equals(atlanten[i].getMapId())) {
					atlas = atlanten[i];
					break;
				}
			}
		}
		return atlas;
	}
	
	public static MapAtlas getMapByContentId(byte[] contentId) throws Exception {
		MapAtlas atlas = null;
		if (contentId == null) {
			atlas = null;
		} else {
			MapDescriptorBase[] atlanten = getMaps(INCLUDE_ATLANTEN);
			for (int i = 0; i < atlanten.length; i++) {
				if (atlanten[i] instanceof MapAtlas) {
					atlas = (MapAtlas) atlanten[i];
					if(atlas.size() >0) {
						MapDescriptor desc = atlas.getMapDescriptor(0);
						if(desc != null && desc.getContentId() != null) {
							// Compares the first contentId.length bytes of map 0's content id, so
							// a shorter array matches as a prefix. Atlases without maps or without
							// a content id are skipped.
							if(StringHelper.equals(contentId, 0, desc.getContentId().mContentId, 0, contentId.length)) {
								return atlas;
							}
						}
					}
				}
			}
			// Nothing matched; the reset makes sure the last atlas examined is not returned.
			atlas = null;
		}
		return atlas;
	}


	public static MapDescriptorBase getMapByNickName(String mapNickName) throws Exception {
		MapDescriptorBase map = null;
		if (mapNickName == null) {
			map = null;
		} else {
			MapDescriptorBase[] atlanten = getMaps(INCLUDE_ATLANTEN);
			map = MapAtlas.findMapByNickname(atlanten, mapNickName);
		}
		return map;
	}

	/**
	 * Picks the map containing location with the largest positive getDiff against the current map.
	 * Maps whose nickname is a prefix of the current nickname are skipped, so the current atlas is
	 * never chosen. On any exception the best result found so far is returned.
	 */
	public static MapDescriptorBase findNextMap(MapDescriptorBase currentMap, Coordinate location, MapDescriptorBase[] maps) {
		MapDescriptorBase result = null;
		try {
			double scale = 0;
			MapDescriptor cur = currentMap.getMapDescriptor();
			if (maps == null) {
				maps = getMaps(MapAtlas.INCLUDE_ATLANTEN | MapAtlas.INCLUDE_MAPS);
			}
			for (int i = 0; i < maps.length; i++) {
				MapDescriptor next = maps[i].getMapDescriptor();
				if (currentMap.mMapNickName.startsWith(next.mMapNickName)) {
					continue;
				}
				if (next.containsPosition(location) != null) {
					double s = cur.getDiff(next);
					if (scale < s) {
						scale = s;
						result = maps[i];
					}
				}
			}
		} catch (Exception ex) {
			Log.logErrorNoUi("", ex);
		}
		return result;
	}

	public static MapAtlas getHeightMap() {
		MapAtlas heightMap = null;
		try {
			// Among 3D maps, the first one in package mode is preferred; otherwise the first 3D
			// map is used. It returns null when there is none or loading fails.
			MapDescriptorBase m[] = getMaps(INCLUDE_ATLANTEN | INCLUDE_MAPS | MapAtlas.ONLY_3D);
			if (m != null && m.length > 0) {
				for (MapDescriptorBase cur : m) {
					MapDescriptor md = cur.getMapDescriptor();
					if (md != null && md.isPackageMode()) {
						heightMap = (MapAtlas) cur;
						break;
					}
				}
				if (heightMap == null) {
					heightMap = (MapAtlas) m[0];
				}
			}
		} catch (Exception e) {
			Log.logErrorNoUi("getHeightMap()", e);
		}
		return heightMap;
	}

	/**
	 * Another atlas is related when its MapRelatedName equals this nickname, ignoring case, or
	 * when it is the special pairing checked below.
	 */
	protected boolean isRelatedMapForThis(MapDescriptorBase map) {
		if (map instanceof MapAtlas) {
			MapAtlas atlas = (MapAtlas) map;
			if (atlas.mMapRelatedName != null) {
				// Special Handling for "Österreich/Südtirol"
				if (mMapNickName.equals("\u00d6sterreich/S\u00fcdtirol") && atlas.mMapRelatedName.equals("\u00d6sterreich")) {
					return true;
				}
			}
			if (mMapNickName.equalsIgnoreCase(atlas.mMapRelatedName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * test, if a given map is related to 'this'. "Related" means, that maps of
	 * the given map should be drawn over the maps of 'this', if possible.
	 */
	public boolean initRelatedMaps(MapDescriptorBase[] maps) throws Exception {
		// Rebuilds the related-name list from scratch on each call, so names from an earlier call
		// do not stay behind.
		boolean ret = false;
		if (mRelatedMapNames != null) {
			mRelatedMapNames.clear();
		}

		for (int j = 0; j < maps.length; j++) {
			MapDescriptorBase map = maps[j];
			if (isRelatedMapForThis(map)) {
				MapAtlas atlas = (MapAtlas) map;

				// the offset to be used for atlas maps
				int len = mMaps.size();
				int rlen = atlas.mMaps.size();
				// Aligns the related atlas with the last maps of this atlas. With 5 maps here and
				// 3 there, the offset is 2, and related maps 0–2 attach to maps 2–4. A related
				// atlas with more maps than this one is skipped.
				int offset = len - rlen;
				if (offset >= 0) {
					// the related map seems useful, we only
					// check, if all maps from this are > all maps
					// from 'related'

					if (mRelatedMapNames == null) {
						mRelatedMapNames = new Vector<String>();
					}
					mRelatedMapNames.add(map.mMapNickName);
					for (int i = 0; i < rlen; i++) {
						MapReference ref = mMaps.elementAt(i + offset);
						MapReference rref = atlas.mMaps.elementAt(i);
						ref.getMap().addRelatedMap(rref.getMap());
					}
					ret = true;
				}
			}
		}
		return ret;
	}

	public static MapDescriptorBase[] filterMaps(MapDescriptorBase[] maps, Coordinate location) {
		Vector vect = new Vector();
		for (int i = 0; i < maps.length; i++) {
			if (maps[i].containsLocation(location)) {
				vect.addElement(maps[i]);
			}
		}
		return MapDescriptorBase.convert(vect);
	}

	/**
	 * Returns null for an empty list. Above 100 locations it checks only every size/10-th one (250
	 * points give steps of 25, so 10 samples) and always the last one. mMatchedPosition holds the
	 * last checked point that matched.
	 */
	public static MapDescriptorBase[] filterMaps(MapDescriptorBase[] maps, VectorNS<Coordinate> locations) {
		Vector vect = new Vector();
		int size = locations.size();
		if (size == 0) {
			return null;
		} 
		int d = 1;
		Object lc[] = locations.getAllElements();
		if (size > 100) {
			d = size / 10;
		}
		for (int l = 0; l < size; l+=d) {
			Coordinate c = (Coordinate) lc[l];
			for (int i = 0; i < maps.length; i++) {
				if (maps[i].containsLocation(c)) {
					maps[i].mMatchedPosition = c;
					if(!vect.contains(maps[i])) {
						vect.addElement(maps[i]);
					}
				}
			}
		}
		Coordinate c = locations.elementAt(size-1);
		for (int i = 0; i < maps.length; i++) {
			if (maps[i].containsLocation(c)) {
				maps[i].mMatchedPosition = c;
				if(!vect.contains(maps[i])) {
					vect.addElement(maps[i]);
				}
			}
		}
		return MapDescriptorBase.convert(vect);
	}

	public static MapDescriptorBase[] getMaps(int flags) throws Exception {
		return getMaps(flags, null);
	}

	/**
	 * Returns an array holding the requested MapAtlas and/or MapDescriptor
	 * objects.
	 * 
	 * @param flags
	 *            The flags describing what kind of maps should be loaded
	 * @param error_string
	 *            Any errors detected during load will be appended here.
	 */
	public static MapDescriptorBase[] getMaps(int flags, StringBuffer error_string) throws Exception {
		// The swap below only reorders the result; which atlases are present is decided entirely
		// by getMapsInternal.
		MapDescriptorBase[] adesc = getMapsInternal(flags, error_string);

		// Reposition maps: swap the entry following "Österreich" with
		// "Kompass Wanderkarte"

		if (adesc.length >= 3) {
			// Swapped only when both names are there. The scan stops before the last entry, so
			// "Österreich" in the last place cannot push idx_swap0 past the end.
			int idx_swap0 = -1;
			int idx_swap1 = -1;

			for (int i = 0; i < adesc.length - 1; i++) {
				if (adesc[i].mMapNickName.equals("\u00d6sterreich"))
					idx_swap0 = i + 1;

				if (adesc[i].mMapNickName.equals("Kompass Wanderkarte")) {
					idx_swap1 = i;
				}
			}

			if (idx_swap0 >= 0 && idx_swap1 >= 0) {
				MapDescriptorBase desc_swap = adesc[idx_swap0];
				adesc[idx_swap0] = adesc[idx_swap1];
				adesc[idx_swap1] = desc_swap;
			}
		}
		return adesc;
	}

	/**
	 * Compares the trimmed entry file name exactly with mapName, and returns -1 when no entry
	 * matches.
	 */
	private static int findMapWithinArray(MapLoader.MapEntry[] maps, String mapName) {
		for (int i = 0; i < maps.length; i++) {
			String n = maps[i].mFile;
			if (n != null && n.trim().equals(mapName)) {
				return i;
			}
		}
		// map does not exist
		return -1;
	}

	/**
	 * XORs the hash codes of the lower-cased file names in the maps folder, so listing order does
	 * not change the result. It returns 1 when the folder is missing or cannot be read.
	 */
	public static int getMapsHash() {
		FileConnection fc = null;
		int hash = 1;
		try {
			fc = (FileConnection) Connector.open(Application.getInstance().getDirectory("maps"), Connector.READ);
			if (fc.exists() && fc.isDirectory()) {
				for (Enumeration en = fc.list("*", true); en.hasMoreElements();) {
					String fn = en.nextElement().toString().toLowerCase();
					hash ^= fn.hashCode();
				}
			}
		} catch (Exception e) {
		} finally {
			if (fc != null) {
				try {
					fc.close();
				} catch (Exception e) {
				}
			}
		}
		return hash;
	}

	/**
	 * A local map will be removed if: <br>
	 * - there is no entry for it in the net map properties <br>
	 * - its atlas can not be loaded
	 * 
	 */
	private static String[] getMapsWhichNeedToBeDeleted() throws Exception {
		String netMapFolder = MapLoader.getLocalMapPath();
		Vector mapsToDelete = new Vector();
		// list locally available net maps
		FileList locallyAvailableNetMaps = new FileList(FileList.FILES, new String[] { netMapFolder });
		int file_count = locallyAvailableNetMaps.getFileCount();


		MapLoader.MapEntry[] mapsInPropertiesMf = MapLoader.getMapNames(MapLoader.ATLASES | MapLoader.MAPS);

		for (int i = 0; i < file_count; i++) {
			String mapName = locallyAvailableNetMaps.getFile(i).mRealtivFullFileName;
			int offset = 0;

			if (mapName.startsWith("/")) {
				offset = 1;
			}
			// Removes the leading slash and the "/atlas.mf" suffix; for example "/alps/atlas.mf"
			// becomes "alps", which is compared with the entries in the net properties.
			mapName = mapName.substring(offset, mapName.length() - "/atlas.mf".length());
			int idx = findMapWithinArray(mapsInPropertiesMf, mapName);

			// the map is unknown if it has no entry in the net map properties
			String mapFullPath = StringHelper.ensureSlashAtTheEnd(netMapFolder) + mapName;
			if (idx < 0) {
				mapsToDelete.addElement(mapFullPath);
			} else {
				try {
					// The atlas is loaded only as a test; an exception marks its folder for
					// deletion.
					new MapAtlas(locallyAvailableNetMaps.getFile(i).mFullFileName);
				} catch (Exception e) {
					/*
					 * atlas can not be loaded. delete.
					 */
					mapsToDelete.addElement(mapFullPath);
					e.printStackTrace();
				}
			}
		}

		int limit = mapsToDelete.size();
		String[] ret = new String[limit];
		for (int i = 0; i < limit; i++) {
			ret[i] = (String) mapsToDelete.elementAt(i);
		}
		return ret;
	}

	/**
	 * Reads the flags, optionally refreshes the online properties and deletes stale net maps, then
	 * reloads or reads the maps and atlases. It resolves atlas references against the maps, adds
	 * aliases and applies the filters. The steps have to stay in this order: aliases copy maps
	 * that are already resolved, and the usage filter depends on counts set during resolution.
	 */
	public static MapDescriptorBase[] getMapsInternal(int flags, StringBuffer error_string) throws Exception {

		boolean force_reload, include_maps, include_atlanten, include_used_maps, include_online_maps, only_3d_maps, include_3d_maps;
		MapDescriptorBase[] atlas_monikers, maps;

		{
			force_reload = ((flags & FORCE_RELOAD) > 0);
			include_maps = false;
			include_atlanten = ((flags & INCLUDE_ATLANTEN) > 0);
			include_used_maps = ((flags & INCLUDE_USED_MAPS) > 0);
			include_online_maps = ((flags & INCLUDE_ONLINE) > 0);
			include_3d_maps = ((flags & INCLUDE_3D) > 0);
			only_3d_maps = ((flags & ONLY_3D) > 0);
		}

		// Stale local net maps are deleted only after the online property list has been updated,
		// because the deletion check compares against that list. Errors during deletion are
		// ignored.
		if (include_online_maps && force_reload) {
			// update property list
			NetContentLoader.getInstance().updatePropertiesOnline();
			String[] mapsToDelete = getMapsWhichNeedToBeDeleted();
			try {
				FileIo.delete(mapsToDelete, AlertBox.createProgressListener());
			} catch (Exception e) {
			}
		}
		Vector atlas_files_in_maps_folder = null;
		// This vector is filled by MapDescriptor.reload and then passed to reload(String, Vector),
		// so atlases found in the maps folder are loaded as well.
		if (include_atlanten && force_reload) {
			atlas_files_in_maps_folder = new Vector();
		}

		{
			if (force_reload) {
				try {
					maps = MapDescriptor.reload(Application.getInstance().getDirectory("maps"), error_string, atlas_files_in_maps_folder, include_online_maps);
					
					maps = MapDescriptorBase.concat(maps, NetMapDescriptors.getInstance().getMapDescriptors());
					// Saves the reloaded maps to store key 1 so that MapDescriptor.load can read
					// them later without a file scan; atlases are saved the same way under key 2.
					MapDescriptorBase.saveRS(1, maps);
				} catch (Exception ex) {
					throw ex;
				}
			} else {
				maps = MapDescriptor.load();
			}

			atlas_monikers = null;
			if (include_atlanten) {
				if (force_reload) {
					atlas_monikers = reload(Application.getInstance().getDirectory("atlas"), atlas_files_in_maps_folder);
					atlas_monikers = MapDescriptorBase.concat(atlas_monikers, NetMapDescriptors.getInstance().getMapAtlas());
					MapDescriptorBase.saveRS(2, atlas_monikers);
				} else {
					atlas_monikers = load();
				}
				// Links the references before aliases are added, so cloneMapReferences has maps to
				// wrap.
				MapAtlas.resolveMapnames(maps, atlas_monikers);
				atlas_monikers = MapAtlas.addAliases(atlas_monikers);
				if (force_reload)
					addFreeMaps(atlas_monikers);
			}

			MapDescriptorBase[] result;
			if (include_maps && include_atlanten) {
				result = new MapDescriptorBase[maps.length + atlas_monikers.length];
				System.arraycopy(atlas_monikers, 0, result, 0, atlas_monikers.length);
				System.arraycopy(maps, 0, result, atlas_monikers.length, maps.length);
			} else if (include_maps) {
				result = maps;
			} else if (include_atlanten) {
				result = atlas_monikers;
			} else {
				throw new Exception("Neither Maps nor Atlanten are requested, ??");
			}

			if ((flags & SORT_ASCENDING) > 0) {
				// Requesting SORT_ASCENDING always ends in this exception.
				throw new Exception("Sorting is not implemented!");
			}
			// ONLY_3D takes precedence; INCLUDE_3D only matters without it, and when neither is
			// set, 3D maps are removed.
			if (only_3d_maps && result != null) {
				result = MapDescriptorBase.filterMaps(result, new IMapFilter() {
					public boolean isMapIncluded(MapDescriptorBase map) {
						return map.is3dMap();
					}
				});
			} else if (!include_3d_maps && result != null) {
				result = MapDescriptorBase.filterMaps(result, new IMapFilter() {
					public boolean isMapIncluded(MapDescriptorBase map) {
						return !map.is3dMap();
					}
				});
			}
			if (Platform.Instance.isIphone()) {
				if (result != null) {
					result = MapDescriptorBase.filterMaps(result, new IMapFilter() {
						public boolean isMapIncluded(MapDescriptorBase map) {
							return !map.isVtMap();
						}
					});
				}
			}
			// Unless INCLUDE_USED_MAPS is set, maps with a nonzero usage count are dropped;
			// resolveMapnames raises that count for maps referenced by an atlas.
			if (!include_used_maps && result != null) {
				result = MapDescriptorBase.filterMaps(result, new IMapFilter() {
					public boolean isMapIncluded(MapDescriptorBase map) {
						return map.mUsageCount == 0;
					}
				});
			}
			return result;
		}
	}

	/**
	 * A new array each call, but it holds the same reference objects as the atlas.
	 */
	public MapReference[] getMapReferences() {
		MapReference[] ret = new MapReference[mMaps.size()];
		for (int i = 0; i < mMaps.size(); i++) {
			MapReference ref = mMaps.elementAt(i);
			ret[i] = ref;
		}
		return ret;
	}

	public int[] getMapDivider() {
		int[] divider = null;
		if (mMaps.size() > 0) {
			divider = new int[mMaps.size()];
			Object o = mMaps.elementAt(0);
			MapDescriptor p = null;
			if (o instanceof MapDescriptor) {
				p = (MapDescriptor) o;
			} else if (o instanceof MapReference) {
				p = ((MapReference) o).getMap();
			}
			for (int i = 0; i < mMaps.size(); i++) {
				MapDescriptor m = null;
				o = mMaps.elementAt(i);
				if (o instanceof MapDescriptor) {
					m = (MapDescriptor) o;
				} else if (o instanceof MapReference) {
					m = ((MapReference) o).getMap();
				}
				if (p != null && m != null) {
					// Ratio of map 0's height to each map's height, rounded down; with heights
					// 4096 and 1024 the divider is 4. Returns null when the atlas has no maps.
					divider[i] = (int) Math.floor(p.mMapHeight / (double) m.mMapHeight);
				}
			}
		}
		return divider;
	}

	public void setCurrentMapIdx(int idx) {
		// LAST_ZOOM_LEVEL becomes the last index; indexes at or past the size are ignored and the
		// current index stays unchanged.
		if (idx == LAST_ZOOM_LEVEL) {
			idx = mMaps.size() - 1;
		}
		if (idx < mMaps.size()) {
			mCurrentMapIdx = idx;
		}
	}

	public int size() {
		return mMaps.size();
	}

	public int getCurrentMapIdx() {
		return mCurrentMapIdx;
	}

	public String getCurrentMapName() {
		MapReference ref = mMaps.elementAt(mCurrentMapIdx);
		// Returns the reference's type label, which is "Zoom <n>" for open-map atlases, not the
		// map file name.
		return ref.mMapType;
	}

	/**
	 * Returns false, without changing anything, when moving up past the last index or down from 0.
	 * Otherwise it moves and clamps, so with 4 maps, index 1 and offset +5 the result is index 3.
	 */
	public boolean incCurrentMapIndex(int offset) {
		if (offset > 0 && mCurrentMapIdx >= mMaps.size() - 1)
			return false;
		if (offset < 0 && mCurrentMapIdx == 0)
			return false;
		mCurrentMapIdx += offset;
		if (mCurrentMapIdx >= mMaps.size())
			mCurrentMapIdx = mMaps.size() - 1;
		if (mCurrentMapIdx < 0)
			mCurrentMapIdx = 0;
		return true;
	}

	/**
	 * Picks the map whose pixel-to-meter factor is nearest to the needed one; on a tie the lower
	 * index wins. Returns -1 when the atlas is empty.
	 */
	public int getBestMatchingMapDescriptorIndex(double neededpixel2meterFactor) {
		double bestDiff = 9999999999.0;
		int bestIdx = -1;
		int limit = mMaps.size();
		for (int i = 0; i < limit; i++) {
			MapDescriptor md = getMapDescriptor(i);
			double curPixel2meterFactor = md.getPixel2MeterFactor();
			double diff = MathUtil.absDouble(curPixel2meterFactor - neededpixel2meterFactor);
			if (diff < bestDiff) {
				bestIdx = i;
				bestDiff = diff;
			}
		}
		return bestIdx;
	}

	/**
	 * Returns the first map at the given OSM zoom, or null; it expects every reference to be
	 * resolved.
	 */
	public MapDescriptor getMapDescriptorByOsmZoom(int osmZoomZ) {
		if (mMaps != null) {
			Iterator<MapReference> iterator = mMaps.iterator();
			while (iterator.hasNext()) {
				MapReference mapRef = iterator.next();
				MapDescriptor map = mapRef.getMap();
				if (map.getOsmZoomLevel() == osmZoomZ) {
					return map;
				}
			}
		}
		return null;
	}

	public MapDescriptor getMapDescriptor(int idx) {
		// Throws with the map count, index and nickname, so a bad index can be traced to its
		// atlas.
		if (mMaps == null || mMaps.size() <= idx) {
			throw new RuntimeException("No MapDescriptor MapCount: " + ((mMaps == null) ? "(null)" : ("" + mMaps.size())) + " idx: " + idx + " mCurrentMapIdx: " + mCurrentMapIdx +  " mMapNickName: " + mMapNickName);
		}

		return mMaps.elementAt(idx).getMap();
	}

	public int getFristRelatedDescriptorIdx(Coordinate location) {
		int ret = -1;
		int start = mMaps.size() - 1;
		// Goes from the last map to the first; each map with related maps overwrites ret. The
		// result therefore comes from the lowest such index: that index if a related map covers
		// location's tile, otherwise -1.
		for (int i = start; i >= 0; i--) {
			MapReference ref = mMaps.elementAt(i);
			MapDescriptor m = ref.getMap();
			MapDescriptor.Details d = m.getDetail();
			if (m.hasRelatedMaps()) {
				int[] xy = m.toXyPoint(location);
				if (m.getRelatedMap(d.toCol(xy[0]), d.toRow(xy[1])) != null) {
					ret = i;
				} else
					ret = -1;
			}
		}
		return ret;
	}

	public MapDescriptor getMapDescriptor() {
		return getMapDescriptor(mCurrentMapIdx);
	}

	public int hashCode() {
		return mMapNickName.hashCode();
	}

	/**
	 * Atlases are equal by nickname alone; the hash check follows from it because hashCode uses
	 * the nickname too.
	 */
	public boolean equals(Object desc) {
		if (desc instanceof MapAtlas && ((MapAtlas) desc).mMapNickName.equals(mMapNickName) && hashCode() == ((MapAtlas) desc).hashCode()) {
			return true;
		}
		return false;
	}

	public int canOpen(StringBuffer ret_info) {
		return getMapDescriptor().canOpen(ret_info);
	}

	public void setMapIndex(Coordinate location) {
		if (location == null)
			return;
		// Keeps the current map when it still contains the location; otherwise it picks the first
		// map that does. If none does, the index stays unchanged.
		if (mCurrentMapIdx >= 0) {
			MapReference ref = mMaps.elementAt(mCurrentMapIdx);
			if (ref.getMap().containsLocation(location))
				return;
		}
		int size = mMaps.size();
		for (int i = 0; i < size; i++) {
			MapReference ref = mMaps.elementAt(i);
			if (ref.getMap().containsLocation(location)) {
				mCurrentMapIdx = i;
				break;
			}
		}
	}

	public boolean containsLocation(Coordinate location) {
		return containsLocationIdx(location) != -1;
	}

	public int containsLocationIdx(Coordinate location) {
		if (location == null)
			return -1;
		int size = mMaps.size();
		for (int i = 0; i < size; i++) {
			MapReference ref = mMaps.elementAt(i);
			// 3D atlases test with contains3DLocation and others with containsLocation; the index
			// of the first map that matches is returned.
			if (is3dMap()) {
				if (ref.getMap().contains3DLocation(location)) {
					return i;
				}				
			} else {
				if (ref.getMap().containsLocation(location)) {
					return i;
				}
			}
		}
		return -1;
	}

	public String getSizeKm() {
		try {
			if (mMaps.size() > 0) {
				// The size text comes from map 0 only; errors are logged and give null.
				MapReference ref = mMaps.elementAt(0);
				if (ref.getMap() != null) {
					return ref.getMap().getKmStr();
				}
			}
		} catch (Exception e) {
			Log.logErrorNoUi("getSizeKm", e);
		}

		return null;
	}

	public int[] containsPosition(Coordinate pos) {
		if (pos == null)
			return null;
		for (int i = 0; i < mMaps.size(); i++) {
			MapReference ref = mMaps.elementAt(i);
			// Returns the first non-null position answer from the maps in list order.
			int[] ret = ref.getMap().containsPosition(pos);
			if (ret != null)
				return ret;
		}
		return null;
	}

	public String getMapId() {
		return "@" + super.getMapId();
	}

	/**
	 * With enforce_reload it adds FORCE_RELOAD and INCLUDE_MAPS, so the atlas list is rebuilt from
	 * the file system before the name is compared with getName.
	 */
	static MapAtlas findAtlasByName(String name, boolean enforce_reload) throws Exception {
		int mode;
		if (enforce_reload)
			mode = INCLUDE_MAPS | INCLUDE_ATLANTEN | FORCE_RELOAD;
		else
			mode = INCLUDE_ATLANTEN;

		MapDescriptorBase[] maps = getMaps(mode);
		if (maps != null) {
			for (int i = 0; i < maps.length; i++) {
				if (maps[i] instanceof MapAtlas) {
					MapAtlas atlas = (MapAtlas) maps[i];
					if (atlas.getName().equals(name))
						return atlas;
				}
			}
		}
		return null;
	}

	/**
	 * Calculates an array of map scales relative to a given map
	 * 
	 * @param mapDescriptor
	 */
	public float[] getRelativeMapScales(MapDescriptor mapDescriptor) {
		// One scale per map, each from mapDescriptor.getDiff; it returns null when the atlas has
		// no maps.
		Vector<MapReference> maps = mMaps;
		float[] fscale;
		int size = maps.size();
		if (size > 0) {
			fscale = new float[size];
			for (int i = 0; i < size; i++)
				fscale[i] = (float) mapDescriptor.getDiff(maps.elementAt(i).getMap());
		} else {
			fscale = null;
		}
		return fscale;
	}

	/**
	 * Uses each element's equals, so for atlases a nickname match is enough. Null elements are
	 * skipped.
	 */
	public static MapDescriptorBase findWithEquals(MapDescriptorBase[] maps, MapDescriptorBase map) {
		for (MapDescriptorBase base : maps) {
			if (base != null && base.equals(map)) {
				return base;
			}
		}
		return null;
	}

	/**
	 * The three methods below all work on the current map chosen by mCurrentMapIdx.
	 */
	public int[] toXyPoint(Coordinate point) {
		return getMapDescriptor().toXyPoint(point);
	}

	public Coordinate toCoordinate(int x, int y) {
		return getMapDescriptor().toCoordinate(x, y);
	}

	public Object getProjectionState() {
		return getMapDescriptor().getProjectionState();
	}

}
