/*
 * Describes one tiled map for the map viewer, loaded from a "map.mf" key=value file, a
 * record-store entry or a directory scan. The constructors and load() read the cheap header: size
 * and reference sections. The heavier Details part (projection, tile grid, encryption, tiled
 * boxes, tile naming) is filled only on a full load, and getDetail() does that load lazily on
 * first use. Coordinate conversion, containment tests, tile naming, access checks (canOpen) and
 * stream setup for reading tiles all go through that Details object and its projection. A second
 * descriptor can share this state by copying it with transferValuesMapDescriptor.
 */
package fendelor.map;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import onyx.platform.Platform;

import shared.onyx.io.FileDB;
import shared.onyx.io.FileInputStream;
import shared.onyx.io.FileIo;
import shared.onyx.io.NetContentLoader;
import shared.onyx.io.PatchInputStream;
import shared.onyx.lang.StringTable;
import shared.onyx.location.BoundingBox;
import shared.onyx.location.Coordinate;
import shared.onyx.map.IMapDescriptor;
import shared.onyx.util.ContentId;
import shared.onyx.util.Log;
import shared.onyx.util.MyHashtable;
import shared.onyx.util.StringHelper;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.ApplicationKey;
import fendelor.apps.common.ApplicationKeyBase;
import fendelor.io.SealDecryptStream;
import fendelor.license.ILicense;
import fendelor.license.LicenseManager;
import fendelor.location.GeoProjection;
import fendelor.location.MapProjectionBase;
import fendelor.location.ReferenceSection;
import fendelor.util.DirectoryManager;

public class MapDescriptor extends MapDescriptorBase implements IMapDescriptor
{
	/**
	 * Property keys read by load() and written by toString(); the Lat/Lon corner keys are used
	 * only for descriptor versions 2 and lower.
	 */
	private static final String PROJECTION = "Projection";
	private static final String REF_POINT_BOTTOM_RIGHT_LAT = "RefPointBottomRightLat";
	private static final String REF_POINT_BOTTOM_RIGHT_LON = "RefPointBottomRightLon";
	private static final String REF_POINT_TOP_LEFT_LAT = "RefPointTopLeftLat";
	private static final String REF_POINT_TOP_LEFT_LON = "RefPointTopLeftLon";
	private static final String REF_POINT_TOP_RIGHT_LAT = "RefPointTopRightLat";
	private static final String REF_POINT_TOP_RIGHT_LON = "RefPointTopRightLon";
	private static final String MAP_WIDTH = "MapWidth";
	private static final String MAP_HEIGHT = "MapHeight";

	private static final String TILED_COL = "TiledColumns";
	private static final String TILED_ROW = "TiledRows";
	private static final String TILED_WIDTH = "TiledWidth";
	private static final String TILED_HEIGHT = "TiledHeight";
	private static final String TILED_DELIMITER = "TiledDelimiter";

	/**
	 * Per-box keys for version 9 and up; each one is suffixed with "_" and the box index, e.g.
	 * "TiledColumnsStart_0".
	 */
	public static final String TILED_BBOXES_COUNT = "TiledBBoxesCount";
	public static final String TILED_COL_START = "TiledColumnsStart";
	public static final String TILED_ROW_START = "TiledRowsStart";
	public static final String TILED_COL_END = "TiledColumnsEnd";
	public static final String TILED_ROW_END = "TiledRowsEnd";

	private static final String X_CAL = "XCal";
	private static final String Y_CAL = "YCal";
	private static final String CONTENT_KEY_ID = "ContentKeyId";
	private static final String CONTENT_ID = "ContentId";
	private static final String LICENSE_ID = "LicenseId";

	private static final String REMOTEKEY_NR = "Remotekeynr";
	
	private static final String TILE_INFO = "TileInfo";

	private static final String MAP_VERSION = "MapVersion";

	/**
	 * Values of the "EncryptionMode" property; getDecryptStream and newDecryptStreamContext switch
	 * on them, and canOpen treats LICENSE, PROF and NO_NO_PATCH specially.
	 */
	private static final String ENCRYPTION_MODE_ID = "EncryptionMode";
	public static final int ENCRYPTION_MODE_NO = 0;
	public static final int ENCRYPTION_MODE_HANDY_SPEC = 1;
	public static final int ENCRYPTION_MODE_USER_SPEC = 2;
	public static final int ENCRYPTION_MODE_LICENSE = 3;
	public static final int ENCRYPTION_MODE_PROF = 4;
	public static final int ENCRYPTION_MODE_NO_NO_PATCH = 5;

	public static final int RESTRICTION_MAX_MAP_WIDTH = 0;
	public static final int RESTRICTION_MAX_MAP_HEIGHT = 0;


	public static final int MAP_MODE_LEGACY = 0;
	public static final int MAP_MODE_UTM = 1;


	/**
	 * Pixel-to-world reference sections. There is one built from three corners for old versions,
	 * or one per "RefSectionN" key for newer ones; the projection and the containment tests both
	 * use them.
	 */
	ReferenceSection[] mReferenceSections;


	public int mMapWidth;
	public int mMapHeight;

	public static final String MAP_PREFIX = "MapPrefix";
	public static final String MAP_VIRTUAL = "Virtual";
	public static final String MAP_PATH = "MapPath";
	public static final String MAP_NAME = "MapName";

	public Details Detail;

	/**
	 * Zoom index within an atlas; -1 until something assigns it.
	 */
	public int mMapZoomIndex = -1;

	private MapAtlas mAtlas;

	/**
	 * Other descriptors registered through addRelatedMap; null until the first one is added and
	 * after clearRelatedMaps.
	 */
	private VectorNS<MapDescriptor> mRelatedMaps;

	/**
	 * Cache for getPath(); computed once and then kept even if mMapPath changes.
	 */
	private String mPath;

	MapDescriptor()
	{
		// Passes 1 to the base constructor, as the record-store constructor does.
		super(1);
	}

	public MapDescriptor(String file_name, boolean load_full) throws Exception
	{
		// Paths containing "/net/" pass 13 to the base constructor instead of 1. After load, the
		// map path becomes the file's directory with a trailing slash, so getFilePath() later
		// resolves back to the same "map.mf".
		super(file_name.indexOf("/net/") == -1 ? 1 : 13);
		load(load_full, file_name);
		setMapPath(FileIo.getDirectoryFromPath(file_name) + "/");
	}

	public MapDescriptor(byte[] data, int rs_id) throws Exception
	{
		// Loads only the header from the raw bytes with no debug file name; mRsId keeps the
		// record-store id the bytes came from.
		super(1);
		load(false, data, "");
		mRsId = rs_id;
	}

	/**
	 * Copies references, not deep copies: after this call both descriptors share the same atlas,
	 * related-map list and reference-section array.
	 */
	public void transferValuesMapDescriptor(MapDescriptor other)
	{
		super.transferValues(other);
		mAtlas = other.mAtlas;
		mMapZoomIndex = other.mMapZoomIndex;
		mRelatedMaps = other.mRelatedMaps;
		mMapWidth = other.mMapWidth;
		mMapHeight = other.mMapHeight;
		mReferenceSections = other.mReferenceSections;
		mPath = other.mPath;
	}

	public String getImageName(int col, int row)
	{
		// Joins the descriptor directory with the Details map path and makes sure it ends in "/"
		// before Details turns the column and row into a tile name.
		Details details = getDetail();
		return details.getImageName(StringHelper.ensureSlashAtTheEnd(mMapPath + details.mMapPath), col, row);
	}

	public void setAtlas(MapAtlas atlas)
	{
		mAtlas = atlas;
	}

	public MapAtlas getAtlas()
	{
		return mAtlas;
	}

	public boolean isPackageMode()
	{
		// A map whose Details path ends in ".pk" is read from a package rather than loose tile
		// files.
		Details details = getDetail();
		return details.mMapPath.endsWith(".pk");
	}

	public int getFileMode(boolean allowOnline)
	{
		// Package mode wins over everything else; only when not packaged does allowOnline choose
		// between net and plain file mode.
		return isPackageMode() ? FileDB.PACKAGE_MODE : allowOnline ? FileDB.NET_MODE : FileDB.FILE_MODE;
	}

	public MapDescriptor(String file_name) throws Exception
	{
		this(file_name, true);
	}

	public int getPatchMode()
	{
		// Descriptor versions 7 and up give patch mode 1; getDecryptStream passes this value to
		// PatchInputStream for unencrypted maps.
		return mVersion>=7 ? 1 : 0;
	}

	@Override
	public String getMapPath(boolean includePkFile)
	{
		// With includePkFile the Details path (possibly a ".pk" file) is appended. In both cases
		// NetContentLoader may return a shortened path without the properties package part; a null
		// result keeps the path unchanged.
		Details details = getDetail();
		String ret;
		if (includePkFile)
		{
			ret = mMapPath + details.mMapPath;
		}
		else
		{
			ret = mMapPath;
		}
		String pathNoPropertiesPk =  NetContentLoader.requestRemovePropertiesPkFileFromPath(ret);
		if (pathNoPropertiesPk != null)
		{
			ret = pathNoPropertiesPk; 
		}
		return ret;
	}

	/**
	 * Lazy full load. The first call parses the descriptor file again with full=true. If that
	 * fails, it forces a reload of all atlases and maps and tries once more. A second failure
	 * becomes a RuntimeException that carries the map-load message, the cause and any collected
	 * scan errors.
	 */
	public Details getDetail()
	{
		if (Detail == null)
		{
			StringBuffer error_string = new StringBuffer();
			try
			{
				this.load(true, this.getFilePath());
			}
			catch(Exception e)
			{
				// reload the maps and try again
				try
				{
					MapAtlas.getMaps(MapAtlas.INCLUDE_ATLANTEN | MapAtlas.INCLUDE_MAPS | MapAtlas.FORCE_RELOAD, error_string);

					this.load(true, this.getFilePath());
				}
				catch(Exception e1)
				{
					throw new RuntimeException(StringTable.mMapLoadRuntimeErr + "\n" + e1.getMessage() + " ( " + error_string.toString() + " )", e1);
				}
			}
		}

		return Detail;
	}

	public String getPath()
	{
		if (mPath == null)
		{
			Details details = getDetail();
			mPath = mMapPath + details.mMapPath;
			mPath = mPath.endsWith("/") ? mPath : mPath + "/";
		}
		return mPath;
	}

	public static MapDescriptorBase getMap(int map_rs_id) throws Exception
	{
		// Loads record-store type 1 with the given id and returns the first descriptor found.
		return MapDescriptorBase.loadRS(1, map_rs_id)[0];
	}

	public boolean positionHasRelatedMap(int x, int y)
	{
		// Converts the pixel position to a tile column and row using this map's tile size, then
		// asks whether any related map's tiled boxes cover that tile.
		Details d = getDetail();

		MapDescriptor rmap1 = getRelatedMap(d.toCol(x), d.toRow(y));

		rmap1 = getRelatedMap(d.toCol(x), d.toRow(y));

		return rmap1 != null;
	}

	public boolean hasRelatedMaps()
	{
		return mRelatedMaps != null && mRelatedMaps.size() > 0;
	}

	public void clearRelatedMaps()
	{
		mRelatedMaps = null;
	}

	/**
	 * Duplicates are skipped through contains(), which uses equals() below: same nickname and same
	 * hash.
	 */
	public void addRelatedMap(MapDescriptor rmap)
	{
		if ( mRelatedMaps == null )
		{
			mRelatedMaps = new VectorNS<MapDescriptor>();
			mRelatedMaps.addElement(rmap);
		}
		else
		{
			if ( !mRelatedMaps.contains(rmap) )
			{
				mRelatedMaps.addElement( rmap );
			}
		}
	}

	/**
	 * Linear search in insertion order; the first related map whose tiled boxes contain the tile
	 * wins. Each candidate's Details are loaded on demand, which may trigger file reads.
	 */
	public MapDescriptor getRelatedMap(int col, int row)
	{
		if ( mRelatedMaps == null )
		{
			return null;
		}

		int limit = mRelatedMaps.size();

		for (int i=0; i<limit; i++)
		{
			MapDescriptor descriptor = mRelatedMaps.elementAt( i );

			Details d = descriptor.getDetail();
			if ( containsColRow(d, col, row) == true)
			{
				return descriptor;
			}
		}
		return null;
	}

	/**
	 * Ratio of ground distance covered by a 100-pixel horizontal step at pixel (0,0) in this map
	 * versus the other map. For example, if 100 px here span 500 m and 250 m there, the result is
	 * 2.0.
	 */
	public double getDiff(MapDescriptor to)
	{
		MapProjectionBase pj1 = getDetail().mMapProjection;
		MapProjectionBase pj2 = to.getDetail().mMapProjection;

		Coordinate p1 = pj1.toCoordinate(0, 0);

		Coordinate p2 = pj1.toCoordinate(100, 0);
		double d1 = p1.distance(p2);

		p1 = pj2.toCoordinate(0, 0);
		p2 = pj2.toCoordinate(100, 0);
		double d2 = p1.distance(p2);

		return d1 / d2;
	}

	@Override
	public Coordinate toCoordinate(int x, int y)
	{
		// Projection errors are logged and turned into a null result instead of being thrown.
		try
		{
			return getDetail().mMapProjection.toCoordinate(x, y);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.logErrorNoUi("toCoordinate() x=" + x + " y" + y + " " + getDetail().mMapName, e);
		}
		return null;
	}

	@Override
	public int[] toXyPoint(Coordinate point)
	{
		// On a projection error this and the overloads below log it and return {0,0} instead of
		// throwing, so callers cannot tell a failure from the top-left pixel.
		try
		{
			return getDetail().mMapProjection.toXyPoint(point);
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("toXyPoint() ", e);
		}
		return new int[] {0,0};
	}

	@Override
	public int[] toXyPoint(Coordinate point, int[] xy)
	{
		try
		{
			return getDetail().mMapProjection.toXyPoint(point, xy);
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("toXyPoint() ", e);
		}
		return new int[] {0,0};
	}

	@Override
	public int[] toXyPoint(Coordinate point, int[] xy, int div)
	{
		try
		{
			return getDetail().mMapProjection.toXyPoint(point, xy, div);
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("toXyPoint() ", e);
		}
		return new int[] {0,0};
	}
	
	public float[] toXyPointFloat(Coordinate point)
	{
		try
		{
			// Same as toXyPoint but keeps sub-pixel precision; errors give {0,0}.
			return getDetail().mMapProjection.toXyPointFloat( point );
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.logErrorNoUi("toXyPoint() " + e);
		}
		return new float[] {0,0};
	}

	@Override
	public int hashCode()
	{
		// Combines the nickname hash with width and height by XOR; equals() relies on this value
		// as well as on the nickname.
		int map_name_hash = mMapNickName.hashCode();
		return map_name_hash ^ mMapHeight ^ mMapWidth;
	}

	@Override
	public boolean equals(Object desc)
	{
		return (desc instanceof MapDescriptor && ((MapDescriptor) desc).mMapNickName.equals(mMapNickName) && hashCode() == ((MapDescriptor) desc).hashCode());
	}

	@Override
	protected void load(boolean full, MyHashtable properties, String dbg_file_name) throws Exception
	{
		// The base class parses the common header first; this override then adds size, reference
		// sections and, when full is true, the Details.
		super.load(full, properties, dbg_file_name);

		String dbg_output_name;

		// Picks a name for error messages: the file name if given, else the nickname, else "".
		if ( dbg_file_name != null )
		{
			dbg_output_name = dbg_file_name;
		}
		else
		{
			dbg_output_name  = "";
		}

		if (dbg_output_name.equals("") && mMapNickName != null )
		{
			dbg_output_name = mMapNickName;
		}

		try
		{
			mMapWidth = properties.getIntThrow(MAP_WIDTH);
			mMapHeight = properties.getIntThrow(MAP_HEIGHT);

			// Old descriptors (version 2 and lower) give three corner coordinates. They map to
			// pixel corners (0,0), (width,0) and (width,height). For example, with a 2000x1500 map
			// the top-right coordinate belongs to pixel (2000,0).
			if (this.mVersion<=2) {
				Coordinate tl = new Coordinate(properties.getThrow(REF_POINT_TOP_LEFT_LAT), properties.getThrow(REF_POINT_TOP_LEFT_LON));
				Coordinate tr = new Coordinate(properties.getThrow(REF_POINT_TOP_RIGHT_LAT), properties.getThrow(REF_POINT_TOP_RIGHT_LON));
				Coordinate br = new Coordinate(properties.getThrow(REF_POINT_BOTTOM_RIGHT_LAT), properties.getThrow(REF_POINT_BOTTOM_RIGHT_LON));

				mReferenceSections = new ReferenceSection[] { new ReferenceSection(new int[]{0,mMapWidth,mMapWidth},new int[]{0,0,mMapHeight}, new Coordinate[]{tl,tr,br}) };
			}
			// Version 3 and up read "RefSection0", "RefSection1", … and stop at the first missing
			// index, so a gap hides every later section. An empty result is rejected.
			if (this.mVersion>=3) {

				Vector ref_sections_tmp	= new Vector();

				int cnt = 0;
				String sectionValue;
				for (;;)
				{
					sectionValue = (String)properties.get("RefSection"+cnt);
					if (sectionValue == null)
					{
						break;
					}
					ref_sections_tmp.addElement(new ReferenceSection(sectionValue));
					cnt++;
				}

				mReferenceSections = new ReferenceSection[ref_sections_tmp.size()];
				for (int i =0; i<mReferenceSections.length; i++) {
					mReferenceSections[i] = (ReferenceSection)ref_sections_tmp.elementAt(i);
				}

				if (mReferenceSections.length<=0) {
					throw new Exception("No Reference Section found!");
				}

			}
		}
		catch (RuntimeException ex)
		{
			throw new Exception("MapDescriptor1(\"" + dbg_output_name + "\") " + ex.getMessage());
		}

		if ( full == true )
		{
			// An existing Details object is reused and its fields are overwritten, so a repeated
			// full load updates it in place.
			if(this.Detail == null) {
				this.Detail = new Details();
			}

			try
			{

				this.Detail.mMapName = properties.getThrow(MAP_NAME).toString();
				this.Detail.mMapPrefix = properties.getThrow(MAP_PREFIX).toString();
				this.Detail.mMapPath = properties.getThrow(MAP_PATH).toString();


				// Version 4 and up name the projection in the file; older ones get the default
				// projection. A geographic projection also sets bit 0x10 in mType.
				if (mVersion >= 4) {
					this.Detail.mMapProjection = MapProjectionBase.create(properties.getThrow(PROJECTION), mReferenceSections);
					if (this.Detail.mMapProjection instanceof GeoProjection) {
						mType |= 0x10;
					}
				} else {
					this.Detail.mMapProjection = MapProjectionBase.create(null, mReferenceSections);
				}

				this.Detail.mTiledColumns = properties.getIntThrow(TILED_COL);
				this.Detail.mTiledRows = properties.getIntThrow(TILED_ROW);
				this.Detail.mTiledWidth = properties.getIntThrow(TILED_WIDTH);
				this.Detail.mTiledHeight = properties.getIntThrow(TILED_HEIGHT);
				// TiledDelimiter and ContentKeyId are optional and read without throwing, unlike
				// the required tile size and count above.
				this.Detail.mTiledDelimiter = properties.getInt(TILED_DELIMITER);
				this.Detail.mContentKeyId = properties.getInt(CONTENT_KEY_ID);

				Detail.mMapVersion = properties.getInt(MAP_VERSION);
				// Version 5 and up store the mode directly. Older files infer it: a nonzero
				// content key id means HANDY_SPEC, otherwise the mode stays 0
				// (ENCRYPTION_MODE_NO).
				if ( mVersion >= 5 )
				{
					Detail.mEncryptionMode = properties.getInt(ENCRYPTION_MODE_ID);
				}
				else
				{
					if ( Detail.mContentKeyId != 0 )
					{
						Detail.mEncryptionMode = ENCRYPTION_MODE_HANDY_SPEC;
					}
				}

				// Version 6 and up may carry a hex content id, a hex license id and a remote key
				// number. Blank or missing hex values leave the defaults in place.
				if ( mVersion >= 6 )
				{
					String content_id_hex = properties.getString(CONTENT_ID);
					if ( content_id_hex != null && content_id_hex.trim().length() > 0 )
					{
						Detail.mContentId = new ContentId(content_id_hex);
					}

					String license_id_hex = properties.getString(LICENSE_ID);
					if ( license_id_hex != null && license_id_hex.trim().length() > 0 )
					{
						Detail.mLicenseId = StringHelper.hex2bytes(license_id_hex);
					}

					Detail.mRemotekeynr = properties.getInt(REMOTEKEY_NR);
				}


				// Version 9 and up list tiled bounding boxes in four parallel arrays, one entry
				// per box. A missing count gives empty arrays, but once a count is given every
				// indexed key must be present.
				if ( mVersion >= 9 )
				{
					int count = properties.getInt(TILED_BBOXES_COUNT);
					Detail.mTiledColumnsStart = new int[count];
					Detail.mTiledRowsStart = new int[count];
					Detail.mTiledColumnsEnd = new int[count];
					Detail.mTiledRowsEnd = new int[count];

					for (int i = 0; i < count; i++)
					{
						Detail.mTiledColumnsStart[i] = properties.getIntThrow(TILED_COL_START + "_" + i);
						Detail.mTiledRowsStart[i] = properties.getIntThrow(TILED_ROW_START + "_"+ i);
						Detail.mTiledColumnsEnd[i] = properties.getIntThrow(TILED_COL_END + "_"+ i);
						Detail.mTiledRowsEnd[i] = properties.getIntThrow(TILED_ROW_END + "_" + i);
					}
				}


				Detail.mVirtual = properties.getBool(MAP_VIRTUAL);

				// Meters per pixel. Geographic projections take the cell size directly. Otherwise
				// the top-edge width in meters is divided by the pixel width, e.g. 5000 m over
				// 2000 px gives 2.5.
				if (this.Detail.mMapProjection instanceof GeoProjection) {
					this.Detail.mPixelMeterFactor = ((GeoProjection)this.Detail.mMapProjection).mCelSize;
				} else {
					Coordinate tl = this.Detail.mMapProjection.toCoordinate(0, 0);
					Coordinate tr = this.Detail.mMapProjection.toCoordinate(this.mMapWidth, 0);
					double distance_m = tl.distance(tr);

					Detail.mPixelMeterFactor = distance_m / mMapWidth;
				}

				// Tile-info creation runs last, after every other Details field has been set.
				Detail.mMapTileInfo = MapTileInfoBase.create(this, properties.getString(TILE_INFO));
			}
			catch (RuntimeException ex)
			{
				throw new Exception("MapDescriptor2(\"" + dbg_output_name + "\") " + ex.getMessage());
			}
		}
	}

	public String getKmStr()
	{
		// Gives "WxHkm" from the top and left edge lengths. Each distance is cast to int before
		// dividing by 1000, so 12500 m by 8300 m gives "12x8km". Geographic or missing projections
		// and any conversion error give null.
		MapProjectionBase p = getDetail().mMapProjection;

		if ( p instanceof GeoProjection || p == null )
			return null;

		try
		{
			// size in km only for non-geographic projections
			Coordinate tl = p.toCoordinate(0, 0);
			Coordinate tr = p.toCoordinate(mMapWidth, 0);
			Coordinate bl = p.toCoordinate(0, mMapHeight);
			return (int) tl.distance(tr) / 1000 + "x" + (int) tl.distance(bl) / 1000 + "km";
		}
		catch (Exception e)
		{
		}
		return null;
	}

	public String getMapIconName()
	{
		return "map.svg";
	}


	@Override
	public String getFilePath() {
		// Without a map path the bare name "map.mf" is returned.
		return mMapPath != null ? StringHelper.combinePath(mMapPath,"map.mf") : "map.mf";
	}

	@Override
	public void load(boolean full, FileConnection fc) throws Exception
	{
		super.load(full, fc);
		setMapPath( "file://" + fc.getPath() );
	}

	@Override
	public String toString(boolean full)
	{
		// Writes the same keys that load() reads, so the output can be parsed again.
		StringBuffer sb = new StringBuffer(512);

		// This raises mVersion to 3 on the object itself when it is 2 or lower. The RefSection
		// lines written below are read by load() only for version 3 and up.
		if (this.mVersion <= 2) {
			this.mVersion = 3;
		}

		sb.append( super.toString(full) );
		sb.append("\n");

		sb.append(MAP_WIDTH);
		sb.append("=");
		sb.append(mMapWidth);
		sb.append("\n");
		sb.append(MAP_HEIGHT);
		sb.append("=");
		sb.append(mMapHeight);
		sb.append("\n");

		if (mReferenceSections!=null) {
			for (int i=0; i<mReferenceSections.length; i++) {
				sb.append("RefSection"+i);
				sb.append("=");
				sb.append(mReferenceSections[i].toString());
				sb.append("\n");
			}
		}

		// Header-only output stops here; a full dump first loads Details through getDetail().
		if ( full == false )
		{
			return sb.toString();
		}

		Details detail = getDetail();

		sb.append("\n");

		sb.append(MAP_NAME);
		sb.append("=");
		sb.append(detail.mMapName);
		sb.append("\n");
		sb.append(MAP_PREFIX);
		sb.append("=");
		sb.append(detail.mMapPrefix);
		sb.append("\n");
		sb.append(TILED_COL);
		sb.append("=");
		sb.append(detail.mTiledColumns);
		sb.append("\n");
		sb.append(TILED_ROW);
		sb.append("=");
		sb.append(detail.mTiledRows);
		sb.append("\n");
		sb.append(TILED_WIDTH);
		sb.append("=");
		sb.append(detail.mTiledWidth);
		sb.append("\n");
		sb.append(TILED_HEIGHT);
		sb.append("=");
		sb.append(detail.mTiledHeight);




		return sb.toString();
	}

	private static final String GermanyPraefix = "Deutschland";
	private static final String OpenStreetMapPraefix = "OpenStreetMap";
	private static final String OpenCycleMapPraefix = "OpenCycleMap";
	private static final String GoogleMapsPraefix = "Google Map";
	private static final String AustriaPraefix = "Österreich";
	private static final String KompasPraefix = "Kompass";

	private static void reload(String root, StringBuffer error_string, Vector ds, Vector ds_atlas_files) throws Exception
	{
		// Recursive scan. A directory that holds "map.mf" loads only that file. Otherwise the
		// directory's "atlas.mf" path is recorded (if a list is given) and the scan descends into
		// entries. Files whose name contains "map.mf" become header-only descriptors. The
		// connection is closed in finally on every path.
		FileConnection fc = (FileConnection) Connector.open(root, Connector.READ);
		try
		{
		if (fc.exists())
		{
			if (fc.isDirectory())
			{
				// directory holds a map.mf => load only that one
				String file_map_mf = fc.getURL() + "map.mf";
				if (DirectoryManager.doesFileExist(file_map_mf))
				{
					reload(file_map_mf, error_string, ds, ds_atlas_files);
				}
				else
				{
					String atlas_mf = fc.getURL() + "atlas.mf";
					if (ds_atlas_files != null && DirectoryManager.doesFileExist(atlas_mf))
					{
						ds_atlas_files.addElement(atlas_mf);
					}

					Enumeration names = fc.list("*", true);
					while (names.hasMoreElements())
					{
						String fileName = names.nextElement().toString();

						// Names are lowercased except on the iPhone platform, so the "map.mf" and
						// extension checks below match regardless of letter case elsewhere.
						if (!Platform.Instance.isIphone())
						{
							fileName = fileName.toLowerCase();
						}

						// descend into directories and map.mf files only
						if (fileName.indexOf('.') == -1 || fileName.indexOf("map.mf") != -1)
						{
							String childPath = fc.getURL() + fileName;

							reload(childPath, error_string, ds, ds_atlas_files);
						}
					}
				}
			}
			else
			{
				if (fc.getName().indexOf("map.mf") != -1)
				{
					try
					{
						String descriptor_full_path = fc.getURL();

						MapDescriptorBase mapDescriptor = new MapDescriptor(descriptor_full_path, false);

						ds.addElement(mapDescriptor);
					}
					catch (Exception e)
					{
						if (error_string != null)
						{
							error_string.append("\n\n");
							error_string.append(e.getMessage());
						}
					}
				}
			}
		}
		}
		finally
		{
			fc.close();
		}
	}

	private static boolean isLogicalPath(String path)
	{
		return (path.indexOf(':', 5) > 0);
	}

	/**
	 * Scans root first, then the "maps/" folder under each file-system root's app path. Roots
	 * equal to root are skipped, and only roots of the same path kind are scanned, so one tree is
	 * not scanned twice in two notations. Errors on a single root are logged and skipped.
	 */
	public static MapDescriptorBase[] reload(String root, StringBuffer error_string, Vector ds_atlas_files, boolean online) throws Exception
	{
		Vector ds = new Vector();

		reload(root, error_string, ds, ds_atlas_files);

		boolean root_is_logical = isLogicalPath(root);

		//try to add maps from other internal storages
		DirectoryManager.DirectoryItem[] fsRoots = DirectoryManager.getFileSystemRoots();
		for (int i = 0; i < fsRoots.length; i++)
		{
			try
			{
				if (fsRoots[i].mAppPath != null)
				{
					String map_dir = StringHelper.ensureSlashAtTheEnd(fsRoots[i].mAppPath) + "maps/";

					// only search roots of the same path kind as root
					if (root_is_logical == isLogicalPath(map_dir))
					{
						if (!map_dir.equals(root))
						{
							reload(map_dir, error_string, ds, ds_atlas_files);
						}
					}
				}
			}
			catch (Exception e)
			{
				Log.println("E = " + e.toString());
			}
		}

		MapDescriptorBase[] ret = MapDescriptorBase.convert(ds);

		return ret;
	}


	public static MapDescriptorBase[] load() throws Exception
	{
		// Loads every stored descriptor of record-store type 1.
		return MapDescriptorBase.loadRS(1);
	}

	@Override
	public MapDescriptor getMapDescriptor()
	{
		return this;
	}

	@Override
	public int canOpen(StringBuffer ret_info)
	{
		// Returns 0 when the map may be opened, 2 when a LICENSE-mode map has no license or the
		// lookup fails, and 1 when the device content key cannot be made or does not match;
		// ret_info then receives the message.
		int status = 2;

		Details detail = getDetail();


		boolean ok = false;
		if (detail.mEncryptionMode == ENCRYPTION_MODE_LICENSE)
		{
			try
			{
				ILicense lic = LicenseManager.me().findLicense(detail.mContentId.mContentId);
				if (lic == null)
				{
					return status;
				}
				ok = true;
			}
			catch (Exception e)
			{
				return status;
			}
		}

		// PROF mode is accepted only for remote key numbers 0, 2 and 3. Any other value is logged
		// and then falls through to the content-key check below.
		if (detail.mEncryptionMode == ENCRYPTION_MODE_PROF)
		{
			if (	detail.mRemotekeynr == 1 || detail.mRemotekeynr < 0 || detail.mRemotekeynr > 3)
			{
				Log.logErrorNoUi("EncryptionMode: ENCRYPTION_MODE_PROF with remotekeynr not \"0,2,3\" ist not implemented yet! " + detail.mRemotekeynr);
			}
			else
			{
				ok = true;
			}
		}

		if (detail.mEncryptionMode == ENCRYPTION_MODE_NO_NO_PATCH)
		{
			ok = true;
		}

		if (ok)
		{
			status = 0;
		}
		else
		{
			// needs special key ?
			if (detail.mContentKeyId == 0)
			{
				status = 0;
			}
			else
			{
				ApplicationKeyBase.KeyPair content_key;
				try
				{
					// Builds the device's content key for the map's remote key number; only its
					// KeyId is compared with the id stored in the map.
					content_key = ApplicationKey.createContentKey(null, detail.mRemotekeynr);
				}
				catch (Exception e)
				{
					Log.logErrorNoUi("Could not create ContentKey!");
					if (ret_info != null)
					{
						ret_info.append(StringTable.mError_0118);
					}
					return 1;
				}

				if (content_key.KeyId != detail.mContentKeyId)
				{
					Log.logErrorNoUi("ContentkeyId (device): " + content_key.KeyId);
					Log.logErrorNoUi("mContentKeyId(device): " + detail.mContentKeyId);

					if (ret_info != null)
					{
						ret_info.append(StringTable.mError_0117);
					}

					status = 1;
				}
				else
				{
					status = 0;
				}
			}
		}

		return status;
	}

	@Override
	public int[] containsPosition(Coordinate pos)
	{
		try
		{
			// Valid only strictly inside the map. Pixels on column 0 or row 0 and at or beyond the
			// width or height give null, as do projection errors.
			int xy[] = getDetail().mMapProjection.toXyPoint(pos);


			if ( xy != null && xy[0] > 0 && xy[1] > 0 && this.mMapWidth > xy[0] && this.mMapHeight > xy[1] ) {
				return xy;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.logErrorNoUi("toXyPoint() " + e);
		}
		return null;

	}

	/**
	 * Tests only against the diagonal formed by each section's first and third reference points;
	 * the first section that contains the location wins.
	 */
	public boolean contains3DLocation(Coordinate location)
	{
		// no reference sections: always contained
		if (this.mReferenceSections == null || this.mReferenceSections.length < 1) {
			return true;
		}

		for (int i=0; i<this.mReferenceSections.length; i++) {
			ReferenceSection section = this.mReferenceSections[i];
			if (location.contains(section.mRefPoints[0].mWorldCoordinate, section.mRefPoints[2].mWorldCoordinate)) {
				return true;
			}
		}

		return false;

	}

	@Override
	public boolean containsLocation(Coordinate location)
	{
		// no reference sections: always contained
		if (this.mReferenceSections == null || this.mReferenceSections.length < 1) {
			return true;
		}

		for (int i=0; i<this.mReferenceSections.length; i++) {
			ReferenceSection section = this.mReferenceSections[i];
			// Uses all three reference points of each section; true as soon as any section
			// contains the location.
			if (location.contains(section.mRefPoints[0].mWorldCoordinate, section.mRefPoints[1].mWorldCoordinate, section.mRefPoints[2].mWorldCoordinate)) {
				return true;
			}
		}

		return false;

	}

	/**
	 * Samples the list to keep long tracks cheap. Up to 32 points are all tested; above that every
	 * 32nd is tested, plus the last one. For example, with 100 points indices 0, 32, 64, 96 and
	 * then 99 are checked.
	 */
	public boolean containsLocation(VectorNS<Coordinate> locations)
	{
		int size = locations.size();

		int step = 1;
		if (size > 32)
		{
			step = 32;
		}

		Object[] elements = locations.getAllElements();

		for (int i = 0; i < size; i += step)
		{
			if (containsLocation((Coordinate)elements[i]))
			{
				return true;
			}
		}
		return containsLocation(locations.elementAt(size - 1));
	}

	/**
	 * A null Details argument falls back to this map's own. True when the tile lies inside any
	 * tiled box, bounds included on all four sides; maps without tiled boxes give false.
	 */
	public boolean containsColRow(Details d, int col, int row)
	{


		if ( d == null )
		{
			d = getDetail();
		}


		if ( d.mTiledColumnsStart != null )
		{

			for (int j = 0; j < d.mTiledColumnsStart.length; j++)
			{
				if (d.mTiledColumnsStart[j] <= col && d.mTiledRowsStart[j] <= row && d.mTiledColumnsEnd[j] >= col && d.mTiledRowsEnd[j] >= row)
				{
					return true;
				}
			}
		}
		return false;
	}


	public boolean containsXY(int x, int y)
	{
		// With tiled boxes, a pixel counts only if its tile lies in a box; without them, anything
		// left of the width and above the height counts.
		if ( x < mMapWidth && y < mMapHeight )
		{
			Details d = getDetail();

			if ( d.mTiledColumnsStart != null )
			{
				return containsColRow(d, d.toCol(x), d.toRow(y) );
			}
			return true;
		}
		return false;
	}

	/**
	 * The area of the tiled boxes, from the middle of the first tile to the middle of the last, so
	 * that the tiles over it are the map's own; null without tiled boxes.
	 */
	public BoundingBox getTiledBoundingBox()
	{
		Details d = getDetail();
		if ( d.mTiledColumnsStart == null || d.mTiledColumnsStart.length == 0 )
			return null;
		// Finds the smallest start and largest end over all boxes, then converts the centre pixel
		// of each corner tile. For example, with 256 px tiles column 3 becomes x = 768 + 128 =
		// 896. The bottom-right latitude is the start and the top-left latitude the end.
		int c0 = Integer.MAX_VALUE, r0 = Integer.MAX_VALUE, c1 = Integer.MIN_VALUE, r1 = Integer.MIN_VALUE;
		for (int j = 0; j < d.mTiledColumnsStart.length; j++)
		{
			c0 = Math.min(c0, d.mTiledColumnsStart[j]);
			r0 = Math.min(r0, d.mTiledRowsStart[j]);
			c1 = Math.max(c1, d.mTiledColumnsEnd[j]);
			r1 = Math.max(r1, d.mTiledRowsEnd[j]);
		}
		Coordinate tl = toCoordinate(c0 * d.mTiledWidth + d.mTiledWidth / 2, r0 * d.mTiledHeight + d.mTiledHeight / 2);
		Coordinate br = toCoordinate(c1 * d.mTiledWidth + d.mTiledWidth / 2, r1 * d.mTiledHeight + d.mTiledHeight / 2);
		return BoundingBox.withLatStartEndLonStartEnd(br.getLatitude(), tl.getLatitude(), tl.getLongitude(), br.getLongitude());
	}

	// EPSG:3857
	public Coordinate getEstimatedCenterMercator() {
		if (this.mReferenceSections == null || this.mReferenceSections.length < 1) {
			return null;
		}

		// Uses only the first reference section, taking its first and third reference points as
		// the top-left and bottom-right corners.
		ReferenceSection section = this.mReferenceSections[0];

		if (section.mRefPoints.length > 0) {

			Coordinate topLeftPoint = section.mRefPoints[0].mWorldCoordinate;
			Coordinate bottomRightPoint = section.mRefPoints[2].mWorldCoordinate;

			double x1 = topLeftPoint.getLatitude();
			double x2 = bottomRightPoint.getLatitude();
			double y1 = topLeftPoint.getLongitude();
			double y2 = bottomRightPoint.getLongitude();

			// Longitude is the plain midpoint. For latitude, the sines are averaged and then
			// inverted: for 0° and 30° the sines are 0 and 0.5, the average is 0.25, and asin
			// gives about 14.48°.
			double centerLon = y1 + (y2-y1) * 0.5;

			double northlat_sin = Math.sin(Math.toRadians(x1));
			double southlat_sin = Math.sin(Math.toRadians(x2));

			double centerlat_sin = (northlat_sin - southlat_sin) * 0.5 + southlat_sin; // latitude
			double centerLat = Math.toDegrees(Math.asin(centerlat_sin)); // 3857 mercator projection

			return new Coordinate(centerLat, centerLon, 0);
		}

		return null;
	}

	public int[] getCenterXY()
	{
		Details d = getDetail();

		int[] center;
		// Only the first tiled box is used; its middle tile is found by integer halving, and the
		// result is that tile's top-left pixel. For example, columns 2 to 7 give 5/2 + 2 = 4, so x
		// = 4 * 256 = 1024 with 256 px tiles.
		if ( d.mTiledColumnsStart != null && d.mTiledColumnsStart.length > 0 )
		{
			int col = (d.mTiledColumnsEnd[0] - d.mTiledColumnsStart[0]) / 2 + d.mTiledColumnsStart[0];
			int row = (d.mTiledRowsEnd[0] - d.mTiledRowsStart[0]) / 2 + d.mTiledRowsStart[0];

			center = new int[] { d.mTiledWidth * col, d.mTiledHeight * row};
		}
		else
		{
			center = new int[] { mMapWidth / 2, mMapHeight / 2};
		}
		return center;
	}

	@Override
	public ContentId getContentId()
	{
		return this.getDetail().mContentId;
	}

	@Override
	public boolean isOsmMap()
	{
		return this.getDetail().mMapTileInfo instanceof MapTileInfoOsm;
	}

	@Override
	public int getOsmZoomLevel()
	{
		return isOsmMap() ? ((MapTileInfoOsm) this.getDetail().mMapTileInfo).getOsmZoomlevel() : -1;
	}
	
	public SealDecryptStream.DecryptStreamContext newDecryptStreamContext()
	{
		// Only HANDY_SPEC, LICENSE and PROF produce a context, and only PROF passes the remote key
		// number. Other modes return null.
		SealDecryptStream.DecryptStreamContext context = null;
		
		MapDescriptor.Details desc_details = getDetail();
		int map_encrypt_mode = desc_details.mEncryptionMode;
		switch (map_encrypt_mode)
		{
			case MapDescriptor.ENCRYPTION_MODE_HANDY_SPEC:
				context = new SealDecryptStream.DecryptStreamContext(map_encrypt_mode, desc_details.mContentId.mContentId, desc_details.mContentKeyId, 0);
				break;

			case MapDescriptor.ENCRYPTION_MODE_LICENSE:
				context = new SealDecryptStream.DecryptStreamContext(map_encrypt_mode, desc_details.mContentId.mContentId, desc_details.mContentKeyId, 0);
				break;

			case MapDescriptor.ENCRYPTION_MODE_PROF:
				context = new SealDecryptStream.DecryptStreamContext(map_encrypt_mode, desc_details.mContentId.mContentId, desc_details.mContentKeyId,
						desc_details.mRemotekeynr);
				break;
		}
		
		return context;
	}

	public FileInputStream getDecryptStream(SealDecryptStream.DecryptStreamContext context)
	{
		FileInputStream fin;
		MapDescriptor.Details desc_details = getDetail();
		
		int map_encrypt_mode = desc_details.mEncryptionMode;
		switch (map_encrypt_mode)
		{
			// Unencrypted modes read through a patch stream using getPatchMode(). The encrypted
			// modes build a SealDecryptStream with the same arguments as the context above. An
			// unknown mode returns null.
			case MapDescriptor.ENCRYPTION_MODE_NO:
			case MapDescriptor.ENCRYPTION_MODE_NO_NO_PATCH:
				fin = new PatchInputStream(getPatchMode());
				break;

			case MapDescriptor.ENCRYPTION_MODE_HANDY_SPEC:
				fin = new SealDecryptStream(map_encrypt_mode, desc_details.mContentId.mContentId, desc_details.mContentKeyId, 0, context);
				break;

			case MapDescriptor.ENCRYPTION_MODE_LICENSE:
				fin = new SealDecryptStream(map_encrypt_mode, desc_details.mContentId.mContentId, desc_details.mContentKeyId, 0, context);
				break;

			case MapDescriptor.ENCRYPTION_MODE_PROF:
				fin = new SealDecryptStream(map_encrypt_mode, desc_details.mContentId.mContentId, desc_details.mContentKeyId, desc_details.mRemotekeynr,
						context);
				break;

			default:
				fin = null;
		}
		
		return fin;
	}
	
	@Override
	public boolean shouldDisableDemoMode()
	{
		// Without an atlas both demo-mode and overview-level checks answer false.
		return this.mAtlas != null ? mAtlas.shouldDisableDemoMode() : false;
	}

	@Override
	public boolean shouldBlockOverviewMapLevels()
	{
		return this.mAtlas != null ? mAtlas.shouldBlockOverviewMapLevels() : false;
	}

	@Override
	public boolean is3dAllowed()
	{
		// An atlas whose name starts with one of the listed prefixes always allows 3D; any other
		// atlas decides for itself. Maps without an atlas give false.
		if (this.mAtlas != null)
		{
			String mapName = this.mAtlas.getName();
			return (!mapName.startsWith(KompasPraefix) && !mapName.startsWith(AustriaPraefix) && !mapName.startsWith(GermanyPraefix)
					&& !mapName.startsWith(OpenStreetMapPraefix) && !mapName.startsWith(OpenCycleMapPraefix) && !mapName.startsWith(GoogleMapsPraefix)) ? this.mAtlas.is3dAllowed() : true;
		}
		return false;
	}

	@Override
	public double getPixel2MeterFactor()
	{
		return getDetail().mPixelMeterFactor;
	}

    @Override
    public Object getProjectionState() {
        // The descriptor itself serves as the projection state, since the projection lives in its
        // Details.
        return this;
    }

	/**
	 * Lazily loaded part of a descriptor, filled by load() on a full load and reached through
	 * getDetail().
	 */
	public static class Details
	{
		public String mMapName;

		public int mTiledColumns;
		public int mTiledRows;
		public int mTiledWidth;
		public int mTiledHeight;
		public int mTiledDelimiter;

		/**
		 * Parallel arrays, one entry per tiled box, with inclusive start and end tiles. They stay
		 * null for descriptors older than version 9.
		 */
		private int[] mTiledColumnsStart;
		private int[] mTiledRowsStart;
		private int[] mTiledColumnsEnd;
		private int[] mTiledRowsEnd;

		public int mContentKeyId;

		/**
		 * Starts as a ContentId built from null bytes and is replaced only when a version 6+ file
		 * gives a non-blank hex id.
		 */
		ContentId mContentId = new ContentId((byte[]) null);
		public byte[] mLicenseId;
		public int mRemotekeynr;

		public String mMapPrefix;
		public String mMapPath;
		public float mXCal = 1.0f;
		public float mYCal = 1.0f;

		public int mMapVersion = 0;
		public int mEncryptionMode;

		public boolean mVirtual;

		public MapProjectionBase mMapProjection = null;

		public MapTileInfoBase mMapTileInfo = null;

		public double mPixelMeterFactor;

		/**
		 * Integer division by tile width, e.g. x = 700 with 256 px tiles gives column 2.
		 */
		public int toCol(int x)
		{
			return x / mTiledWidth;
		}

		public int toRow(int y)
		{
			return y / mTiledHeight;
		}

		public String getImageNameFromXY(String path, int x, int y, boolean addExt)
		{
			// Converts pixels to tile column and row in the same way as toCol and toRow before
			// naming the tile.
			return getImageName(path, x / mTiledWidth, y / mTiledHeight, addExt);
		}

		public String getImageName(int col, int row)
		{
			return getImageName(null, col, row, true);
		}

		public String getImageName(int col, int row, boolean addExt)
		{
			return getImageName(null, col, row, addExt);
		}

		public String getImageName(String path, int col, int row)
		{
			return getImageName(path, col, row, true);
		}

		public String getImageName(String path, int col, int row, boolean addExt)
		{
			// A non-null path first has any properties package part removed when NetContentLoader
			// returns a shorter path; the tile info then builds the name.
			if (path != null)
			{
				String pathNoPropertiesPk =  NetContentLoader.requestRemovePropertiesPkFileFromPath(path);
				if (pathNoPropertiesPk != null)
				{
					path = pathNoPropertiesPk; 
				}
			}
			return mMapTileInfo.getImageName(path, col, row, addExt);
		}

		public String getImageRemoteUrl(int col, int row)
		{
			// Tiles at or beyond the column or row count give null instead of a URL.
			if (col >= mTiledColumns || row >= mTiledRows)
			{
				return null;
			}
			
			return mMapTileInfo.getImageUrl(col, row);
		}
	}

}
