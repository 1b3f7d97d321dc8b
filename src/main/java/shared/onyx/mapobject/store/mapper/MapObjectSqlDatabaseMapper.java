package shared.onyx.mapobject.store.mapper;

import java.util.HashSet;

import shared.onyx.mapobject.MapObject;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.store.IMapObjectProcessor;
import shared.onyx.mapobject.store.IMapObjectStore;
import shared.onyx.sql.ContentValues;
import shared.onyx.sql.IDatabase;
import shared.onyx.sql.IResultSet;
import shared.onyx.util.VectorNS;

/**
 * Base of the mappers between map objects and an SQL database: transactions and the scheme
 * update (missing columns of tPointIndex are added, every object is rewritten).
 */
public abstract class MapObjectSqlDatabaseMapper {
	/**
	 * The scheme version this mapper writes into tDbSchemeMetaInfo.
	 */
	public static final double DbSchemeVersion = 2;

	protected IDatabase mDatabase;

	protected MapObjectSqlDatabaseMapper(IDatabase database) {
		mDatabase = database;
	}

	protected abstract boolean isDbOpen();

	public abstract void initDataStructure(boolean reCreateTable) throws Exception;

	public abstract VectorNS<Poi> getAllMapObjects(IMapObjectStore source);

	public abstract void saveOrUpdateMapObject(MapObject mapObject, String tableName, boolean forceWrite) throws Exception;

	public abstract void saveOrUpdateMapObject(MapObject mapObject, String tableName, boolean partial, boolean forceWrite) throws Exception;

	public abstract void deleteMapObject(MapObject mapObject) throws Exception;

	public void beginTransaction() {
		try {
			mDatabase.beginTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void endTransaction() {
		try {
			mDatabase.endTransaction(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the stored scheme version is older than this mapper's or tPointIndex lacks one of
	 * its columns.
	 */
	public boolean updateSchemeRequired() {
		if (!isDbOpen())
			return false;
		return getStoredSchemeVersion() < DbSchemeVersion || getMissingColumns().size() > 0;
	}

	private double getStoredSchemeVersion() {
		IResultSet rs = null;
		try {
			rs = mDatabase.executeQuery("SELECT " + MapObjectSqlDatabaseMapperV2.DbScheme.tDbSchemeMetaInfo.dbSchemeVersionName + " FROM "
					+ MapObjectSqlDatabaseMapperV2.DbScheme.tDbSchemeMetaInfo.tableName);
			return rs.moveNext() ? rs.getDouble(1 + onyx.sql.Database.TABLE_INDEX_OFFSET) : 0;
		} catch (Exception e) {
			return 0;
		} finally {
			close(rs);
		}
	}

	/**
	 * Indices into DbScheme.tPointIndex.columnNames of the columns tPointIndex does not have.
	 */
	private VectorNS<Integer> getMissingColumns() {
		VectorNS<Integer> ret = new VectorNS<Integer>();
		IResultSet rs = null;
		try {
			rs = mDatabase.executeQuery("SELECT * FROM " + MapObjectSqlDatabaseMapperV2.DbScheme.tPointIndex.tableName + " LIMIT 1");
			HashSet<String> present = new HashSet<String>();
			for (String n : rs.getColumnNames())
				present.add(n.toLowerCase());
			String[] names = MapObjectSqlDatabaseMapperV2.DbScheme.tPointIndex.columnNames;
			for (int i = 0; i < names.length; i++)
				if (!present.contains(names[i].toLowerCase()))
					ret.addElement(i);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs);
		}
		return ret;
	}

	/**
	 * Brings the database to this mapper's scheme: adds missing columns, stores the version and
	 * rewrites every object after passing it through the processor. Without keepClusters the
	 * clusters are dropped (the caller rebuilds them); partial rewrites only the columns a
	 * partial select reads.
	 */
	public void updateScheme(boolean keepClusters, boolean partial, IMapObjectProcessor processor) throws Exception {
		beginTransaction();
		boolean ok = false;
		try {
			String table = MapObjectSqlDatabaseMapperV2.DbScheme.tPointIndex.tableName;
			for (int i : getMissingColumns()) {
				mDatabase.executeSql("ALTER TABLE " + table + " ADD COLUMN " + MapObjectSqlDatabaseMapperV2.DbScheme.tPointIndex.columnNames[i] + " "
						+ MapObjectSqlDatabaseMapperV2.DbScheme.tPointIndex.columnTypes[i].replace("PRIMARY KEY", ""));
			}
			String meta = MapObjectSqlDatabaseMapperV2.DbScheme.tDbSchemeMetaInfo.tableName;
			mDatabase.executeSql("CREATE TABLE IF NOT EXISTS " + meta + " (" + MapObjectSqlDatabaseMapperV2.DbScheme.tDbSchemeMetaInfo.dbSchemeVersionName + " REAL)");
			mDatabase.executeSql("DELETE FROM " + meta);
			ContentValues version = new ContentValues();
			version.put(MapObjectSqlDatabaseMapperV2.DbScheme.tDbSchemeMetaInfo.dbSchemeVersionName, DbSchemeVersion);
			mDatabase.insert(meta, version);
			for (Poi poi : getAllMapObjects(null)) {
				if (poi.getType() == MapObject.MetaType.POICLUSTER && !keepClusters) {
					deleteMapObject(poi);
					continue;
				}
				MapObject processed = processor != null ? processor.processMapObject(poi) : poi;
				processed.setIsDirty(true);
				saveOrUpdateMapObject(processed, null, partial, false);
			}
			ok = true;
		} finally {
			if (ok)
				endTransaction();
			else
				try {
					mDatabase.endTransaction(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	private static void close(IResultSet rs) {
		if (rs != null)
			try {
				rs.close();
			} catch (Exception e) {
			}
	}
}
