package fendelor.map;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import shared.onyx.location.Coordinate;
import shared.onyx.util.ContentId;
import shared.onyx.util.Log;
import shared.onyx.util.MyHashtable;

import fendelor.location.IMinimalMapProjection;
import fendelor.util.LoadableObject;
import fendelor.util.PropertyManagerMe;

/**
 * What maps (MapDescriptor, one zoom level) and atlases (MapAtlas, a set of zoom levels) share:
 * nickname, descriptor version, kind, the cache of descriptors between runs in the record stores
 * ("mapdescriptors1" maps, "mapdescriptors2" atlases) and the list helpers.
 */
public abstract class MapDescriptorBase extends LoadableObject implements IMinimalMapProjection
{
	public static final String VERSION = "Version";
	public static final String MAP_NICK_NAME = "MapNickName";
	public static final String MAP_INFO = "MapInfo";
	private static final String RS_NAME = "mapdescriptors";

	/** Kind bits: 1 map, 2 atlas, 4 tiles may be downloaded, 8 online (net) map, 0x10 geographic grid. */
	public int mType;
	public int mVersion = 1;
	public String mMapNickName;
	/** Free text of the descriptor; "3d" marks height maps, "vt" vector maps. */
	public String mMapInfo;
	public String mMapIconName;
	/** Record id in the cache store, -1 when not cached. */
	public int mRsId = -1;
	/** Nicknames of the atlases drawn over this one (MapAtlas.initRelatedMaps). */
	public Vector<String> mRelatedMapNames;
	/** Number of atlases that use this map. */
	public int mUsageCount;
	/** A point of a track inside this map (MapAtlas.filterMaps). */
	public Coordinate mMatchedPosition;

	protected MapDescriptorBase(int type)
	{
		mType = type;
	}

	public String getName()
	{
		return mMapNickName;
	}

	public String getMapName()
	{
		return mMapNickName;
	}

	public String getMapId()
	{
		return mMapNickName;
	}

	public String getMapDescription(boolean withSizeInfo)
	{
		return "";
	}

	public boolean is3dMap()
	{
		return mMapInfo != null && mMapInfo.indexOf("3d") >= 0;
	}

	public boolean isVtMap()
	{
		return false;
	}

	public ContentId getContentId()
	{
		return getMapDescriptor().getContentId();
	}

	public abstract String getFilePath();

	/**
	 * The descriptor's file (an atlas) or folder (a map; includePkFile adds its package or
	 * sub-folder).
	 */
	public String getMapPath(boolean includePkFile)
	{
		return mMapPath;
	}

	/** The map itself, or the current zoom level of an atlas. */
	public abstract MapDescriptor getMapDescriptor();

	/**
	 * @return 0 can be opened, 1 key/device mismatch, 2 licence missing
	 */
	public abstract int canOpen(StringBuffer ret_info);

	public abstract int[] containsPosition(Coordinate pos);

	public abstract boolean containsLocation(Coordinate location);

	/**
	 * The digital pre-scale chosen for this map: 0 = x1, 1 = x2, 2 = x4 (kept in the settings).
	 */
	public int getPreScale()
	{
		try
		{
			String s = PropertyManagerMe.getInstance().getItemState("prescale." + getMapId());
			return s != null && s.length() > 0 ? Integer.parseInt(s) : 0;
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public void setPreScale(int scale)
	{
		try
		{
			PropertyManagerMe.getInstance().setItemState("prescale." + getMapId(), String.valueOf(scale));
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("setPreScale", e);
		}
	}

	protected void load(boolean full, MyHashtable properties, String dbg_file_name) throws Exception
	{
		super.load(full, properties, dbg_file_name);
		// maps in the net folder may download their tiles (as the constructors from a file decide)
		if (mMapPath != null && mMapPath.indexOf("/net/") >= 0)
			mType |= 12;
		String v = properties.getString(VERSION);
		if (v != null && v.trim().length() > 0)
			mVersion = Integer.parseInt(v.trim());
		String nick = properties.getString(MAP_NICK_NAME);
		if (nick == null || nick.length() == 0)
			nick = properties.getString("MapName");
		if (nick != null && nick.length() > 0)
			mMapNickName = nick;
		else if (mMapNickName == null && dbg_file_name != null)
		{
			// the folder of the descriptor names the map
			String dir = dbg_file_name.substring(0, Math.max(0, dbg_file_name.lastIndexOf('/')));
			mMapNickName = dir.substring(dir.lastIndexOf('/') + 1);
		}
		String info = properties.getString(MAP_INFO);
		if (info != null && info.length() > 0)
			mMapInfo = info;
	}

	public void transferValues(MapDescriptorBase other)
	{
		super.transferValues(other);
		mType = other.mType;
		mVersion = other.mVersion;
		mMapNickName = other.mMapNickName;
		mMapInfo = other.mMapInfo;
		mMapIconName = other.mMapIconName;
		mRsId = other.mRsId;
		mRelatedMapNames = other.mRelatedMapNames;
		mUsageCount = other.mUsageCount;
	}

	public String toString(boolean full)
	{
		StringBuffer sb = new StringBuffer(super.toString(full));
		sb.append(VERSION).append('=').append(mVersion).append('\n');
		sb.append(MAP_NICK_NAME).append('=').append(mMapNickName);
		if (mMapInfo != null)
			sb.append('\n').append(MAP_INFO).append('=').append(mMapInfo);
		return sb.toString();
	}

	public String toString()
	{
		return mMapNickName;
	}

	/**
	 * Replaces the cached descriptors of a store (1 maps, 2 atlases) with the given ones.
	 */
	public static void saveRS(int id, MapDescriptorBase[] maps) throws Exception
	{
		try
		{
			RecordStore.deleteRecordStore(RS_NAME + id);
		}
		catch (Exception e)
		{
			// not there yet
		}
		RecordStore rs = RecordStore.openRecordStore(RS_NAME + id, true, false);
		try
		{
			for (int i = 0; i < maps.length; i++)
			{
				byte[] b = maps[i].getBytes(false);
				maps[i].mRsId = rs.addRecord(b, 0, b.length);
			}
		}
		finally
		{
			rs.closeRecordStore();
		}
	}

	/**
	 * All cached descriptors of a store, in the order saved.
	 */
	public static MapDescriptorBase[] loadRS(int id) throws Exception
	{
		return loadRS(id, -1);
	}

	/**
	 * @param rs_id one record, or -1 for all
	 */
	public static MapDescriptorBase[] loadRS(int id, int rs_id) throws Exception
	{
		Vector ds = new Vector();
		RecordStore rs = RecordStore.openRecordStore(RS_NAME + id, true, false);
		try
		{
			if (rs_id >= 0)
			{
				ds.addElement(create(id, rs.getRecord(rs_id), rs_id));
			}
			else
			{
				Vector ids = new Vector();
				RecordEnumeration en = rs.enumerateRecords(null, null, false);
				while (en.hasNextElement())
					ids.addElement(Integer.valueOf(en.nextRecordId()));
				// record ids grow in the order the records were added
				java.util.Collections.sort(ids);
				for (int i = 0; i < ids.size(); i++)
				{
					int recId = ((Integer) ids.elementAt(i)).intValue();
					try
					{
						ds.addElement(create(id, rs.getRecord(recId), recId));
					}
					catch (Exception e)
					{
						Log.logErrorNoUi("loadRS " + id + "/" + recId, e);
					}
				}
			}
		}
		finally
		{
			rs.closeRecordStore();
		}
		return convert(ds);
	}

	private static MapDescriptorBase create(int id, byte[] data, int rs_id) throws Exception
	{
		return id == 2 ? (MapDescriptorBase) new MapAtlas(data, rs_id) : new MapDescriptor(data, rs_id);
	}

	public static MapDescriptorBase[] convert(Vector v)
	{
		MapDescriptorBase[] ret = new MapDescriptorBase[v.size()];
		v.copyInto(ret);
		return ret;
	}

	public static MapDescriptorBase[] concat(MapDescriptorBase[] a, MapDescriptorBase[] b)
	{
		if (a == null)
			return b != null ? b : new MapDescriptorBase[0];
		if (b == null)
			return a;
		MapDescriptorBase[] ret = new MapDescriptorBase[a.length + b.length];
		System.arraycopy(a, 0, ret, 0, a.length);
		System.arraycopy(b, 0, ret, a.length, b.length);
		return ret;
	}

	public static MapDescriptorBase[] filterMaps(MapDescriptorBase[] maps, IMapFilter filter)
	{
		Vector v = new Vector();
		for (int i = 0; i < maps.length; i++)
		{
			if (filter.isMapIncluded(maps[i]))
				v.addElement(maps[i]);
		}
		return convert(v);
	}
}
