/*
 * Stores points of interest and their clusters in a SQL database through a mapper, and keeps a
 * multi-level clustering of them up to date. Area reads go through addPois, which either reads a
 * blob cache tile by tile, backed by an eight-entry in-memory tile cache, or runs point-index
 * queries, backed by a one-entry query cache. Saves and deletes drop that query cache and, when
 * clustering is enabled, update the cluster tree step by step. Those updates load objects into
 * mMapObjectCache, edit them there, and flush the cache back to the database with clustering
 * turned off. performClustering rebuilds every level from scratch, and
 * validateObjectStoreIntegrity walks the world to check the tree's invariants.
 */
package shared.onyx.mapobject.store;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.UUID;

import onyx.sql.Database;

import shared.onyx.location.BoundingBox;
import shared.onyx.location.ClusterAddressCalculator;
import shared.onyx.location.ClusterAddressSet;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.MapObject;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.PoiCluster;
import shared.onyx.mapobject.clustering.ClusterStrategyGreedy;
import shared.onyx.mapobject.clustering.PoiGrid;
import shared.onyx.mapobject.importer.OsmCategories;
import shared.onyx.mapobject.store.mapper.MapObjectSqlDatabaseMapperV2;
import shared.onyx.sql.IDatabase;
import shared.onyx.sql.SqlHelper;
import shared.onyx.util.CollectionHelper;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;
import shared.onyx.util.VectorNS;

/**
 * One instance serves as store, reader and writer at once. Its caches are plain mutable fields,
 * and no method is synchronized.
 */
public class SqlMapObjectStore implements IMapObjectStore, IMapObjectWriter, IMapObjectReader
{
	/**
	 * Category filter the tile cache was filled for. Together with mTileCacheClusterLevel it
	 * decides whether a cached tile may be reused. Starts as null.
	 */
	VectorNS<Integer>				mMapObjectQueryCacheCategories;
	/**
	 * When set, addPois ignores any request to read the blob cache and uses point-index queries
	 * instead.
	 */
	private boolean					neverUseClustercache;
	/**
	 * Benchmark timers in milliseconds, reset and averaged by benchmark.
	 */
	long timeQuery, timeRead, timeInstantiate, timeCoordinate;
	/**
	 * Default for the loadPartially argument of the shorter addPois overloads, passed on to the
	 * mapper's point-index queries.
	 */
	private boolean					loadPartially	= true;
	IDatabase						mDatabase;
	/**
	 * Write-back buffer for objects edited during incremental clustering, keyed by UUID.
	 * getMapObject consults it before the database, and clearMapObjectCache saves every entry
	 * before emptying it.
	 */
	HashMap<UUID, Poi>				mMapObjectCache;
	/**
	 * Point-index query results, keyed by a string built from the cluster level, the address
	 * ranges or bounding box, and the categories. cacheMapObjectQuery empties it before each
	 * insert, so it never holds more than one query.
	 */
	HashMap<String, VectorNS<Poi>> mMapObjectQueryCache;
	/**
	 * Per-tile results of blob-cache reads, keyed by cluster address. Holds at most 8 tiles, all
	 * of one cluster level and one category filter.
	 */
	Hashtable<Long, VectorNS<Poi>> mTileCache;
	/**
	 * Cluster level shared by every tile in mTileCache. The constructor sets it to -1 before any
	 * tile is stored.
	 */
	int mTileCacheClusterLevel;
	MapObjectSqlDatabaseMapperV2	mDatabaseMapper;
	
	/**
	 * Checked by both incremental clustering methods. When false, saves and deletes still reach
	 * the database but leave the cluster tree untouched. performClustering does not check it.
	 */
	boolean							mIsClusteringEnabled;
	
	/**
	 * The mapper is built on the same database handle. Clustering starts enabled and the tile
	 * cache starts empty.
	 */
	public SqlMapObjectStore(IDatabase database) throws Exception
	{
		mDatabase = database;
		mMapObjectCache = new HashMap<UUID, Poi>();
		mMapObjectQueryCache = new HashMap<String, VectorNS<Poi>>();
		mTileCache = new Hashtable<Long, VectorNS<Poi>>();		
		mTileCacheClusterLevel=-1;
		mDatabaseMapper = new MapObjectSqlDatabaseMapperV2(database);
		mIsClusteringEnabled = true;
		
	}
	
	public boolean isClusteringEnabled()
	{
		return mIsClusteringEnabled;
	}
	
	public void setClusteringEnabled(boolean clusteringEnabled)
	{
		this.mIsClusteringEnabled = clusteringEnabled;
	}
	
	public IDatabase getDatabase()
	{
		return mDatabase;
	}
	/**
	 * Only non-empty tiles are stored, so an empty tile is queried again on every read. A
	 * different level or category filter flushes the whole cache and re-keys it, because lookups
	 * compare against just one stored pair. When 8 entries are present, the key that the Hashtable
	 * enumeration yields first is dropped; that follows hash order, not insertion or access order.
	 * The caller's categories list itself is kept, not a copy.
	 */
	public void cacheTile(int clusterLevel, long clusterAddress, VectorNS<Poi> pois, VectorNS<Integer> categories)
	{

		if(pois!=null && pois.size()>0)
		{
			if(clusterLevel!=mTileCacheClusterLevel || !CollectionHelper.areEquals(categories, mMapObjectQueryCacheCategories))
			{
				mTileCache.clear();
				mTileCacheClusterLevel=clusterLevel;
				mMapObjectQueryCacheCategories = categories;
			}
			if(mTileCache.size()>=8)
			{
				mTileCache.remove(mTileCache.keys().nextElement());
			}
			mTileCache.put(clusterAddress, pois);
		}
	}
	
	/**
	 * Returns null on a level or category mismatch as well as on a missing address, so callers
	 * treat null as a miss and read the database.
	 */
	public VectorNS<Poi> getCachedTile(int clusterLevel, long clusterAddress, VectorNS<Integer> categories)
	{
		VectorNS<Poi> cachedPois = null;
		if(mTileCacheClusterLevel==clusterLevel && CollectionHelper.areEquals(categories, mMapObjectQueryCacheCategories))
		{
			cachedPois = mTileCache.get(clusterAddress);
		}
		return cachedPois;
	}
	
	/**
	 * Opens or creates the database through Database.openOrCreate and wraps it. An exception from
	 * opening or from the mapper constructor reaches the caller.
	 */
	public static SqlMapObjectStore openOrCreateSqliteDb(String connectionString) throws Exception
	{
		return new SqlMapObjectStore(Database.openOrCreate(connectionString));
	}
	
	/**
	 * A failure to begin is only printed, so the work that follows runs even when no transaction
	 * was opened. Pairs with endTransaction, which always commits.
	 */
	public void beginTransaction()
	{
		if(mDatabase!=null)
		{
			try
			{
				mDatabase.beginTransaction();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Commits by passing true. Unlike in beginTransaction, a failure is rethrown wrapped in a
	 * RuntimeException.
	 */
	public void endTransaction()
	{
		if(mDatabase!=null)
		{
			try
			{
				mDatabase.endTransaction(true);			
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}

	public void clearMapObjectQueryCache()
	{
		mMapObjectQueryCache.clear();
	}
	
	/**
	 * The query cache is emptied first, so only the latest query is ever kept. The results are
	 * copied into a new vector so that later additions to the caller's vector do not alter the
	 * cached entry.
	 */
	public void cacheMapObjectQuery(String sql, VectorNS<Poi> mapObjects)
	{
		clearMapObjectQueryCache();
		VectorNS<Poi> cachedPois = new VectorNS<Poi>();
		cachedPois.addAll(mapObjects);
		mMapObjectQueryCache.put(sql, cachedPois);
	}
	
	
	/**
	 * Saves every cached object without incremental clustering, then drops them all. With
	 * clustering off, the save cannot re-enter the clustering code and refill this cache. The
	 * clustering methods call this to persist their edits.
	 */
	public void clearMapObjectCache() throws Exception
	{
		saveOrUpdateMapObjects(mMapObjectCache.values(), true /* use transaction */, false /* don't update clustering */);
		mMapObjectCache.clear();
	}

	/**
	 * Null is ignored. An object with the same UUID replaces the earlier entry.
	 */
	public void addToMapObjectCache(Poi mapObject)
	{
		if(mapObject != null)
		{
			mMapObjectCache.put(mapObject.getUuid(), mapObject);				
		}
	}
	
	public boolean hasClusterCache()
	{
		return mDatabaseMapper!=null ? mDatabaseMapper.hasClusterCache() : false;
	}

	public MapObject getMapObject(UUID uuid)
	{
		return getMapObject(uuid, false/*cacheMapObject*/);
	}
	
	/**
	 * mMapObjectCache is checked first, so objects edited during clustering are returned in their
	 * edited, unsaved state. A database hit is cached only when requested, and it is cast to Poi
	 * for that. A null uuid returns null, which lets the parent-walking loops stop at the root.
	 */
	public MapObject getMapObject(UUID uuid, boolean cacheMapObject)
	{
		MapObject mapObject = null;
		if(uuid != null)
		{
			mapObject = mMapObjectCache.get(uuid);
			if(mapObject == null)
			{
				if(mDatabaseMapper != null)
				{
					mapObject = mDatabaseMapper.getMapObject(uuid, this);
					if(cacheMapObject) addToMapObjectCache((Poi)mapObject);
				}
			}
		}
		return mapObject;
	}

	/**
	 * Passes a null filter, which addPois treats as all categories.
	 */
	public VectorNS<MapObject> getMapObjects(int clusterLevel, BoundingBox boundingBox, boolean keepAllObjectsInOverlappingClusters)
	{
		VectorNS<MapObject> mapObjects = new VectorNS<MapObject>();
		addPois(mapObjects.<Poi>toType(), clusterLevel, boundingBox, null, keepAllObjectsInOverlappingClusters);
		return mapObjects;
	}

	/**
	 * An empty category list yields an empty result, while null means no category filter.
	 */
	public VectorNS<MapObject> getMapObjects(int clusterLevel, BoundingBox boundingBox, VectorNS<Integer> categories)
	{
		VectorNS<MapObject> mapObjects = new VectorNS<MapObject>();
		addPois(mapObjects.<Poi>toType(), clusterLevel, boundingBox, categories, true);
		return mapObjects;
	}
	
	/**
	 * Defaults to cluster-address based queries. The longer overloads fill in the blob-cache
	 * choice and loadPartially.
	 */
	public void addPois(VectorNS<Poi> mapObjects, int clusterLevel, BoundingBox boundingBox, VectorNS<Integer> categories, boolean keepAllObjectsInOverlappingClusters)
	{
		addPois(mapObjects, clusterLevel, boundingBox, categories, keepAllObjectsInOverlappingClusters, true /*useClusters*/);
	}
	
	/**
	 * Runs timed queries around a fixed coordinate for one range only. The box half-size doubles
	 * on each outer pass, and only pass i==6 queries, when the half-size is 0.0125 * 2^6 = 0.8.
	 * That pass repeats the query 8 times with the blob cache forced on and the cluster level
	 * computed from the box. The first run's timings are discarded, and the sum of the other 7 is
	 * divided by rep-1 = 7.
	 */
	public void benchmark()
	{
		Coordinate c = new Coordinate(48.180863, 16.263474, 0);
		
		double range = 0.0125;
		VectorNS<Poi> mapObjects = new VectorNS<Poi>();

		System.out.println(" ");
		System.out.println(" ");
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>> start query test on "+mDatabase.getDbFilename());	
		int cl = 11;
		int rep = 8;
		VectorNS<Integer> categories = new VectorNS<Integer>();
		categories.addElement(OsmCategories.getInstance().NATURAL_PEAK.getCategory());
		categories.addElement(OsmCategories.getInstance().TOURISM_ALPINE_HUT.getCategory());
		
		categories.addElement(OsmCategories.getInstance().PLACE_CITY.getCategory());
		categories.addElement(OsmCategories.getInstance().PLACE_TOWN.getCategory());
		categories.addElement(OsmCategories.getInstance().PLACE_VILLAGE.getCategory());
				
		for(int i=0; i<cl; i++)
		{
			if(i==6)
			{
				timeQuery=0;
				timeRead=0;
				timeInstantiate=0;
				timeCoordinate=0;
				BoundingBox bb = new BoundingBox(c, range);
				for(int r=0; r<rep; r++)
				{
					System.out.println("iteration "+(i+1)+"."+r+"/"+cl);
					addPois(mapObjects, -1/*clusterlevel*/, bb, categories, true, true, true, true);
					mapObjects.clear();
					if(r==0)
					{
						// drop first attempt (since it might take significantly longer)
						timeQuery=0;
						timeRead=0;
						timeInstantiate=0;
						timeCoordinate=0;
					}
				}
				timeQuery/=(rep-1);
				timeRead/=(rep-1);
				timeInstantiate/=(rep-1);
				timeCoordinate/=(rep-1);
				
				System.out.println(">>> query: "+timeQuery+"ms, read: "+timeRead+"ms, instantiate: "+timeInstantiate+"ms, coord: "+timeCoordinate+"ms, all: "+(timeQuery+timeRead+timeInstantiate)+"ms");
			}
			range=range*2;
			
			System.out.println(" ");
		}
		
		
	}

	
	/**
	 * The blob cache is used whenever the mapper reports one, unless neverUseClustercache
	 * overrides that later.
	 */
	public void addPois(VectorNS<Poi> mapObjects, int clusterLevel, BoundingBox boundingBox, VectorNS<Integer> categories, boolean keepAllObjectsInOverlappingClusters, boolean useClusters)
	{
		addPois(mapObjects, clusterLevel, boundingBox, categories, keepAllObjectsInOverlappingClusters, useClusters, hasClusterCache());
	}

	public void addPois(VectorNS<Poi> mapObjects, int clusterLevel, BoundingBox boundingBox, VectorNS<Integer> categories, boolean keepAllObjectsInOverlappingClusters, boolean useClusters, boolean useClusterCache)
	{
		addPois(mapObjects, clusterLevel, boundingBox, categories, keepAllObjectsInOverlappingClusters, useClusters, useClusterCache, loadPartially);
	}
	
	/**
	 * Appends to mapObjects instead of replacing its content, so the results of several calls can
	 * be combined. Any exception is printed and swallowed, which leaves whatever was already
	 * appended in mapObjects.
	 */
	public void addPois(VectorNS<Poi> mapObjects, int clusterLevel, BoundingBox boundingBox, VectorNS<Integer> categories, boolean keepAllObjectsInOverlappingClusters, boolean useClusters, boolean useClusterCache, boolean loadPartially)
	{
		boolean log=false;
		// Null means all categories, while an empty list adds nothing at all.
		if(categories==null || categories.size()!=0)
		{
			if(neverUseClustercache) useClusterCache=false;
			if(mDatabase != null && mDatabaseMapper!=null)
			{
				try
				{
					long start = System.currentTimeMillis();
					// A negative level asks for the level that ClusterAddressCalculator finds
					// optimal for the box.
					if(clusterLevel<0)
					{
						clusterLevel = ClusterAddressCalculator.getOptimalClusterLevelFor(boundingBox);
					}
					if(useClusterCache)
					{
						// Blob-cache path: reads tile by tile so that each address can be served
						// from mTileCache.
						VectorNS<ClusterAddressSet> clusterAddresses = ClusterAddressCalculator.calculateClusterAddressesForRangeWithOverflow(clusterLevel, boundingBox);
						for(ClusterAddressSet cas: clusterAddresses)
						{
							for(long clusterAddressStart: cas.mAddressStartValues)
							{
								// Each start value covers mAddressRange+1 consecutive addresses,
								// inclusive: start 100 with range 2 reads 100, 101 and 102.
								for(long clusterAddress=clusterAddressStart, i=cas.mAddressRange; i>=0; i--, clusterAddress++)
								{
									int sizeBefore = mapObjects.size();
									long tileStart = System.currentTimeMillis();
									VectorNS<Poi> cachedPois = getCachedTile(clusterLevel, clusterAddress, categories); 
									if(cachedPois!=null)
									{
										mapObjects.insertElements(cachedPois);
									}
									else
									{
										VectorNS<Poi> tilePois = new VectorNS<Poi>();
										mDatabaseMapper.addMapObjectsFromDbBlobCache(tilePois, clusterLevel, clusterAddress, categories, this);
										mapObjects.insertElements(tilePois);
										// Stores the fresh tile vector itself. cacheTile skips it
										// when it is empty.
										cacheTile(clusterLevel, clusterAddress, tilePois, categories);
									}
									long tileEnd = System.currentTimeMillis();
									if(log) System.out.println(mDatabase.getDbFilename()+": reading cluster cache for cluster "+clusterLevel+"/"+clusterAddress+": "+(tileEnd-tileStart)+"ms, read pois: "+(mapObjects.size()-sizeBefore)+(cachedPois!=null?" using tile cache":""));
								}
							}
						}
					}
					else
					{
						// Only a result built in an empty vector is cached; otherwise the entry
						// would include objects the caller added before this call.
						boolean cacheQuery = (mapObjects.size()==0);
						if(useClusters)
						{							
							VectorNS<ClusterAddressSet> clusterAddresses = ClusterAddressCalculator.calculateClusterAddressesForRangeWithOverflow(clusterLevel, boundingBox);
							// The key combines the level, address ranges and categories as SQL
							// fragments, so identical queries map to the same entry.
							String queryKey = clusterLevel+SqlHelper.betweenClusterAddressFragment("ClusterAddresses", clusterAddresses)+SqlHelper.inFragment("Categories", categories);
							VectorNS<Poi> cachedQueryPois = mMapObjectQueryCache.get(queryKey);
							if(cachedQueryPois!=null)
							{
								mapObjects.addAll(cachedQueryPois);
							}
							else
							{
								mDatabaseMapper.addMapObjectsFromPointIndex(mapObjects, clusterLevel, clusterAddresses, categories, loadPartially, this);
								if(cacheQuery) cacheMapObjectQuery(queryKey, mapObjects);
							}
						}
						else
						{
							// Without clusters, the key uses the box's string form, so boxes with
							// the same toString share an entry.
							String queryKey = clusterLevel+"_BoundingBox_"+boundingBox.toString()+SqlHelper.inFragment("Categories", categories);
							VectorNS<Poi> cachedQueryPois = mMapObjectQueryCache.get(queryKey);
							if(cachedQueryPois!=null)
							{
								mapObjects.addAll(cachedQueryPois);
							}
							else
							{									
								mDatabaseMapper.addMapObjectsFromPointIndex(mapObjects, clusterLevel, boundingBox, categories, loadPartially, this);
								if(cacheQuery) cacheMapObjectQuery(queryKey, mapObjects);
							}
						}
					}
					long end = System.currentTimeMillis();
					if(log)
					{
						System.out.println(mDatabase.getDbFilename()+": executing query took: "+(end-start)+"ms, read pois: "+mapObjects.size());
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Splits on blanks into at most 10 parts and appends a wildcard to each: "big tree" becomes
	 * "big* tree*".
	 */
	private String createSearchPattern(String str)
	{
		StringBuilder sb = new StringBuilder();
		String[] parts = StringHelper.split(str, 32 /*blank*/, 10 /*max 10 parts*/);
		for(int i=0; i<parts.length; i++)
		{
			if(i>0) sb.append(" ");
			sb.append(parts[i]).append("*");
		}
		return sb.toString();
	}
	/**
	 * The mapper applies limit before sorting. PoiSorter then orders the results against the
	 * center and the raw pattern with its "*" characters removed.
	 */
	public VectorNS<MapObject> getMapObjects(String searchPattern, Coordinate searchCenter, int limit)
	{
		VectorNS<MapObject> mapObjects = mDatabaseMapper.getMapObjects(createSearchPattern(searchPattern), limit, searchCenter, this);
		PoiSorter sorter = new PoiSorter();
		String searchTerm = searchPattern.replace("*", "");
		return sorter.sort(mapObjects, searchCenter, searchTerm);
	}

	public void saveOrUpdateMapObject(Poi mapObject) throws Exception
	{
		saveOrUpdateMapObject(mapObject, true /* updateClustering */);
	}
	
	/**
	 * Runs the save and the clustering update in one transaction. Any exception rolls it back
	 * through endTransaction(false) and is rethrown. Clustering is updated only for new or moved
	 * objects: a moved stored object is first removed from its old place, then added again. A
	 * stored object that has not moved is saved without touching the tree.
	 */
	public void saveOrUpdateMapObject(Poi mapObject, boolean updateClustering) throws Exception
	{
		
		// Any save can change query results, so the whole query cache is dropped first.
		clearMapObjectQueryCache();
		boolean isStoredInDb = false;
		boolean isPositionDirty = false;
		
		if(mDatabase!=null) mDatabase.beginTransaction();
		try
		{
		if(mDatabaseMapper!=null && mDatabase!=null)
		{
			// The flags are read before the mapper save so that they describe the object as it was
			// before this call.
			isStoredInDb=mapObject.isAlreadyStoredInDatabase();
			isPositionDirty=mapObject.isPositionDirty();
			mDatabaseMapper.saveOrUpdateMapObject(mapObject);
		}
		if(updateClustering)
		{
			if(isPositionDirty || !isStoredInDb) // saved the first time or position changed
			{
				if(isStoredInDb && isPositionDirty)
				{
					updateClusteringRemovingPoi(mapObject);
				}
				updateClusteringAddingPoi(mapObject);
			}
		}
		}
		catch(Exception e)
		{
			if(mDatabase!=null) mDatabase.endTransaction(false);
			throw e;
		}
		if(mDatabase!=null) mDatabase.endTransaction(true);
	}
	
	public void saveOrUpdateMapObjects(Iterable<Poi> mapObjects) throws Exception
	{
		saveOrUpdateMapObjects(mapObjects, true /* use transaction */);
	}
	
	public void saveOrUpdateMapObjects(Iterable<Poi> mapObjects, boolean wrapInTransaction) throws Exception
	{
		saveOrUpdateMapObjects(mapObjects, wrapInTransaction, true /* update clustering */);
	}
	
	/**
	 * Each object still opens its own transaction in saveOrUpdateMapObject, nested inside this one
	 * when wrapInTransaction is set. A null iterable or a missing database does nothing. An
	 * exception rolls back the outer transaction and stops at the failing object.
	 */
	public void saveOrUpdateMapObjects(Iterable<Poi> mapObjects, boolean wrapInTransaction, boolean updateClustering) throws Exception
	{
		if(mDatabase!=null && mapObjects!=null)
		{
			if(wrapInTransaction) mDatabase.beginTransaction();
			try
			{
			for(Poi mapObject: mapObjects)
			{
				saveOrUpdateMapObject(mapObject, updateClustering);
			}
			}
			catch(Exception e)
			{
				if(wrapInTransaction) mDatabase.endTransaction(false);
				throw e;
			}
			if(wrapInTransaction) mDatabase.endTransaction(true);
		}
	}
	
	public void deleteMapObject(MapObject mapObject) throws Exception
	{
		deleteMapObject(mapObject, true /* doClustering */);
	}
	
	/**
	 * Deletes descendants depth first: a child cluster's own children are removed before the child
	 * itself. It opens a transaction on every call, recursive ones included. Deletion goes
	 * straight to the mapper, so these descendants get no clustering update and stay in
	 * mMapObjectCache if present. The cluster itself is left for the caller to delete.
	 */
	private void deletePoiClusterChilds(PoiCluster cluster, boolean updateClustering, boolean wrapInTransaction) throws Exception
	{
		if(cluster!=null && mDatabase!=null && mDatabaseMapper!=null)
		{
			mDatabase.beginTransaction();
			try
			{
			cluster.loadChildren(false);
			for(MapObject poi: cluster.getDirectChilds())
			{
				if(poi.getType()==MapObject.MetaType.POICLUSTER)
				{
					deletePoiClusterChilds((PoiCluster)poi, updateClustering, false);
				}
				mDatabaseMapper.deleteMapObject(poi);
			}
			}
			catch(Exception e)
			{
				mDatabase.endTransaction(false);
				throw e;
			}
			mDatabase.endTransaction(true);
		}
	}
	
	public void deleteMapObject(MapObject mapObject, boolean updateClustering) throws Exception
	{
		deleteMapObject(mapObject, updateClustering, true);
	}

	/**
	 * For a cluster, its descendants are deleted first unless deleteClusterChildsRecursively is
	 * false. The clustering code passes false to remove an emptied cluster while keeping its last
	 * child. The stored flag is read before the delete, and clustering is repaired only for POIs
	 * or clusters that were in the database. The cache entry is removed even when there is no
	 * mapper.
	 */
	public void deleteMapObject(MapObject mapObject, boolean updateClustering, boolean deleteClusterChildsRecursively) throws Exception
	{
		clearMapObjectQueryCache();
		if(mDatabaseMapper!=null)
		{
			if(deleteClusterChildsRecursively && mapObject.getType()==MapObject.MetaType.POICLUSTER)
			{
				deletePoiClusterChilds((PoiCluster)mapObject, updateClustering, true);
			}
			boolean wasStoredInDb=mapObject.isAlreadyStoredInDatabase();
			mDatabaseMapper.deleteMapObject(mapObject);
			if(updateClustering && wasStoredInDb && (mapObject.getType()==MapObject.MetaType.POI || mapObject.getType()==MapObject.MetaType.POICLUSTER))
			{
				updateClusteringRemovingPoi(mapObject);			
			}
		}
		mMapObjectCache.remove(mapObject.getUuid());
	}
	
	public void deleteMapObjects(Iterable<Poi> mapObjects) throws Exception
	{
		deleteMapObjects(mapObjects, true /* use transaction */);
	}

	public void deleteMapObjects(Iterable<Poi> mapObjects, boolean wrapInTransaction) throws Exception
	{
		deleteMapObjects(mapObjects, wrapInTransaction, true /*doClustering*/);
	}

	/**
	 * Uses the same wrapping and rollback pattern as saveOrUpdateMapObjects. Each object is
	 * deleted with its cluster children removed recursively.
	 */
	public void deleteMapObjects(Iterable<Poi> mapObjects, boolean wrapInTransaction, boolean updateClustering) throws Exception
	{
		if(mDatabase!=null)
		{
			if(wrapInTransaction) mDatabase.beginTransaction();
			try
			{
			for(MapObject mapObject: mapObjects)
			{
				deleteMapObject(mapObject, updateClustering);
			}
			}
			catch(Exception e)
			{
				if(wrapInTransaction) mDatabase.endTransaction(false);
				throw e;
			}
			if(wrapInTransaction) mDatabase.endTransaction(true);
		}
	}
	
	/**
	 * Creates the blob tables. Then, for every level from 0 to the maximum, it reads all objects
	 * of each address range in the box and stores them as one blob keyed by the range's start
	 * address. Empty ranges get no blob. The whole build runs in one transaction, and a failure to
	 * begin it is only printed.
	 */
	public void createDbBlobCache(BoundingBox boundingBox)
	{
		beginTransaction();		
		mDatabaseMapper.createDbBlobTables();
		for(int clusterLevel=0; clusterLevel<=ClusterAddressCalculator.getMaxClusterLevel(); clusterLevel++ )
		{
			VectorNS<ClusterAddressSet> clusterAddresses = ClusterAddressCalculator.calculateClusterAddressesForRangeWithOverflow(clusterLevel, boundingBox);
			VectorNS<Poi> pois = new VectorNS<Poi>();
			for(ClusterAddressSet cas: clusterAddresses)
			{
				for(long clusterAddressStart: cas.mAddressStartValues)
				{
					// The vector is reused, so it is cleared for each range.
					pois.clear();					
					mDatabaseMapper.addMapObjects(pois, clusterLevel, clusterAddressStart, cas.mAddressRange, this);
					if(pois.size()>0)
					{
						mDatabaseMapper.saveDbBlobClusterCache(clusterLevel, clusterAddressStart, pois);
					}
				}
			}
			System.out.println("Cluster level "+clusterLevel);
		}
		endTransaction();
	}
	
	public IMapObjectReader getMapObjectReader()
	{
		return this;
	}

	public IMapObjectWriter getMapObjectWriter()
	{
		return this;
	}

	private boolean isDbOpen() throws Exception
	{
		return (mDatabase!=null && mDatabase.isOpen());
	}
	
	/**
	 * A missing or already closed database is skipped.
	 */
	public void close() throws Exception
	{
		if(isDbOpen())
		{
			mDatabase.close();
		}		
	}
	
	/**
	 * Clusters pois, taken from the level below, into clusterLevel within boundingBox, against the
	 * objects already visible at clusterLevel around it. Changed objects get their cluster index
	 * for clusterLevel, and objects merged away are hidden from clusterLevel upward. Both groups
	 * are saved without a transaction of their own and without incremental clustering, so the
	 * caller owns the transaction. A null or empty list does nothing.
	 */
	public void updateClusterLevelAreaWithPois(int clusterLevel, BoundingBox boundingBox, VectorNS<Poi> pois, ClusterStrategyGreedy clusterStrategy, boolean updateHigherClusterLevels) throws Exception
	{
		if(pois!=null && pois.size()>0)
		{
			int curClusterLevel=clusterLevel;
			// This sets the width added on each side of the box below. For example, distance 0.5
			// turns a box of lat 10..20 and lon 30..40 into 9.5..20.5 and 29.5..40.5.
			double clusterDistance = ClusterAddressCalculator.ClusterDistanceForLevel[clusterLevel];
			// fetch the area around the bounding box, extended by the cluster distance, so that
			// the given pois are clustered against the existing pois surrounding the region
			BoundingBox boundingBoxL1 = BoundingBox.withLatStartEndLonStartEnd(
				boundingBox.getLatStart()-clusterDistance, boundingBox.getLatEnd()+clusterDistance,
				boundingBox.getLonStart()-clusterDistance, boundingBox.getLonEnd()+clusterDistance
					);
			
			VectorNS<Poi> existingClustersAndPois = new VectorNS<Poi>();
			// Reads without clusters, without the blob cache and without partial loading, so
			// complete objects come straight from the point index.
			addPois(existingClustersAndPois, clusterLevel, boundingBoxL1, null, false, false, false, false);
			
			clusterStrategy.startClusteringWith(clusterDistance);
			// Existing objects skip the cluster check because they already form the level's
			// layout. Only the new pois are checked against them.
			clusterStrategy.addPoisWithoutClusterCheck(existingClustersAndPois);
			// track changes so that all pois and clusters affected by the clustering
			// get their cluster indices updated
			clusterStrategy.setTrackingChanges(true);
			clusterStrategy.addPoisWithClusterCheck(pois, true /*lastcall*/, true /*ownServerCall*/, clusterLevel);
			Collection<Poi> addedOrUpdatedPois = clusterStrategy.getAddedOrUpdatedPois();
			Collection<Poi> removedPois = clusterStrategy.getMergedPois();

			for(Poi poi: addedOrUpdatedPois)
			{
				poi.updateClusterIndexForLevelWithPosition(curClusterLevel);
			}
			for(MapObject poi: removedPois)
			{
				poi.hideMapObjectFromClusterLevelAndAbove(curClusterLevel);
			}
			
			// the added/updated and merged pois are saved without updating the clustering
			saveOrUpdateMapObjects(addedOrUpdatedPois, false /* no transaction */, false /* don't update clustering */);
			saveOrUpdateMapObjects(removedPois, false /* no transaction */, false /* don't update clustering */);
		}
	}

	
	/**
	 * Rebuilds the whole cluster tree in one transaction. All clusters are deleted and every poi
	 * is reset to level-0 visibility. Then each level from 1 upward is clustered from the objects
	 * visible one level below. The world is cut into square tiles of 180/steps degrees, where
	 * steps starts at the poi count divided by 500, at least 1, and is divided by 16 after each
	 * level. For example, 10000 pois give 9-degree tiles on level 1 and 180-degree tiles from
	 * level 2 on.
	 */
	public void performClustering() throws Exception
	{
		mDatabase.beginTransaction();
		try
		{
		mDatabaseMapper.deleteAllClusters();
		mDatabaseMapper.setPoiVisibilityToLevel0();
		int steps = Math.max(1, mDatabaseMapper.getPoiCount()/500);
		// One strategy with duplicate checking serves all tiles and levels.
		// updateClusterLevelAreaWithPois restarts it for each tile.
		ClusterStrategyGreedy clusterStrategy = new ClusterStrategyGreedy();
		clusterStrategy.setCheckForDuplicates(true);
		for(int clusterLevel=1; clusterLevel<=ClusterAddressCalculator.getMaxClusterLevel(); clusterLevel++ )
		{
			VectorNS<Poi> pois = new VectorNS<Poi>();
			double distance = ClusterAddressCalculator.ClusterDistanceForLevel[clusterLevel]; 
			double stepWidth = 180.0/steps;
			// The tile end sits just below the next tile's start, so neighbouring tiles do not
			// share an edge.
			BoundingBox boundingBoxL0 = BoundingBox.withLatStartEndLonStartEnd(-90, -90+stepWidth-0.000001, -180, -180+stepWidth-0.000001);
			int tile=1;
			// Tile count for the log line: with stepWidth 180 it is 64800/32400 = 2, matching the
			// two tiles the loops visit.
			int stepsOverall=(int)(64800/(stepWidth*stepWidth));
			while(boundingBoxL0.getLatStart()<90)
			{
				while(boundingBoxL0.getLonStart()<180)
				{
					System.out.println("clustering level "+clusterLevel+", processing tile "+tile+"/"+stepsOverall);
					tile++;
					// Loads the objects visible at the level below. The vector is emptied after
					// each tile.
					addPois(pois, clusterLevel-1, boundingBoxL0, null, false, false, false, false);
					updateClusterLevelAreaWithPois(clusterLevel, boundingBoxL0, pois, clusterStrategy, false);
					boundingBoxL0.move(0, stepWidth);
					pois.removeAllElements();
				}
				// Moves to the next row: latitude advances and longitude resets to the first
				// column.
				boundingBoxL0.move(stepWidth, 0);
				boundingBoxL0.setLonStart(-180);
				boundingBoxL0.setLonEnd(-180+stepWidth-0.000001);
			}
			steps = Math.max(1, steps/16);
		}
		}
		catch(Exception e)
		{
			mDatabase.endTransaction(false);
			throw e;
		}
		mDatabase.endTransaction(true);
	}

	
	/**
	 * Renames the cluster and then each ancestor. Ancestors are fetched into mMapObjectCache so
	 * that the renamed objects are saved at the next flush. Stops when a parent id is null or is
	 * not found.
	 */
	private void updateNameAndParents(PoiCluster poiCluster)
	{
		while(poiCluster!=null)
		{
			poiCluster.updateName(true);
			poiCluster = (PoiCluster)getMapObject(poiCluster.getParentId(), true);
		}
	}

	/**
	 * Adds the change to the overall child count of every ancestor of poi, not of poi itself. For
	 * example, with poi inside A and A inside B, a change of 1 raises both A and B by one.
	 * Ancestors are cached for the next flush, and the walk stops at a missing parent.
	 */
	private void modifyParentChildCount(MapObject poi, int parentChildCountChange)
	{
		PoiCluster parent;
		while(poi!=null && poi.getParentId()!=null)
		{
			parent = (PoiCluster)getMapObject(poi.getParentId(), true);
			if(parent==null) break;
			parent.addOverallChildCount(parentChildCountChange);
			poi = parent;
		}
	}
	
	private void updateClusteringAddingPoi(Poi poi) throws Exception
	{
		updateClusteringAddingPoi(poi, 0);
	}
	
	/**
	 * Starting one level above poiClusterLevel, looks for the nearest other object within that
	 * level's cluster distance. If there is none, the poi stays visible at that level and the
	 * search moves up. If the nearest object is a cluster that first appears on this level, it
	 * takes the poi as a direct child. Anything else is merged with the poi into a new cluster.
	 * Edits live in mMapObjectCache and are saved by the flushes at the start and end.
	 */
	private void updateClusteringAddingPoi(Poi poi, int poiClusterLevel) throws Exception
	{
		if(mIsClusteringEnabled)
		{
		log("\n>update clustering adding poi: "+poi+" at clusterlevel: "+poiClusterLevel);
		// Earlier edits are flushed first so that the box queries below see the current database
		// state.
		clearMapObjectCache();
		VectorNS<Poi> surroundingPois = new VectorNS<Poi>();
		int clusterLevel=poiClusterLevel+1;		
		while(clusterLevel<=ClusterAddressCalculator.getMaxClusterLevel())
		{
			log("   cluster level "+clusterLevel+": ");
			double clusterDistance = ClusterAddressCalculator.ClusterDistanceForLevel[clusterLevel];
			BoundingBox boundingBox = new BoundingBox(poi.getPosition().getCoordinate(), clusterDistance);
			surroundingPois.clear();
			
			// TODO: currently uses bounding-box with bad performance, use
			// radius feature when it is implemented to improve performance
			addPois(surroundingPois, clusterLevel, boundingBox, null, false, false, false, false);
			// The poi itself is excluded, because a saved poi can turn up in its own box query.
			Poi nearestPoi = PoiGrid.getNearestPoi(poi, surroundingPois, clusterDistance, true /*excludePoiWithSameUuidAsGivenPoi*/);
			if(nearestPoi==null)
			{
				// set index for this level and continue with the next level
				poi.updateClusterIndexForLevelWithPosition(clusterLevel);
				addToMapObjectCache(poi);
				log("A: no pois within range, just updating cluster index.");
				clusterLevel++;
				continue;
			}
			else if(nearestPoi.getType()==MapObject.MetaType.POICLUSTER && nearestPoi.getClusterIndexForLevel(clusterLevel-1)<0)
			{
				// Reached when the nearest object is a cluster whose index on the level below is
				// negative, meaning it is not visible there.
				PoiCluster cluster = (PoiCluster)nearestPoi;
				log("B: merging with nearby poi cluster: "+cluster,cluster);
				
				// Checked before adding, so that re-adding an existing child does not raise the
				// ancestors' counts a second time.
				boolean wasAlreadyChild = (cluster.getDirectChildIds()!=null && cluster.getDirectChildIds().contains(poi.getUuid()));
				
				cluster.addDirectChild(poi, true);
				poi.hideMapObjectFromClusterLevelAndAbove(clusterLevel);
				if(!wasAlreadyChild)
				{
					modifyParentChildCount(cluster, 1);
				}
				addToMapObjectCache(poi);
				addToMapObjectCache(cluster);
				updateNameAndParents(cluster);
				log("    merged cluster: "+cluster,cluster);
				
				break; // done
			}
			else // Poi or Cluster on larger clusterlevel
			{
				// create cluster and add poi and nearest poi
				
				PoiCluster newCluster = new PoiCluster();
				// The new cluster takes over nearestPoi's slot under its old parent, and the
				// ancestors of that parent gain one for the added poi.
				UUID nearestPoiParentId = nearestPoi.getParentId();
				log("C creating new cluster and merging with nearby poi/cluster: "+nearestPoi,nearestPoi);
				
				if(nearestPoiParentId!=null)
				{
					PoiCluster parentCluster = (PoiCluster)getMapObject(nearestPoiParentId, true);
					log("   C1 nearest poi has a parent => replace nearby poi with newly created cluster and update child counts");
					log("   parent cluster before modification: "+parentCluster,parentCluster);

					if(parentCluster!=null)
					{
						parentCluster.removeDirectChild(nearestPoi);
						newCluster.addDirectChild(nearestPoi, true);
						newCluster.addDirectChild(poi, true);
						newCluster.updateName();
						parentCluster.addDirectChild(newCluster);
						addToMapObjectCache(parentCluster);
						modifyParentChildCount(parentCluster, 1);
					}
					newCluster.setParentId(nearestPoiParentId);
					log("   parent cluster after modification: "+parentCluster,parentCluster);
				}
				else
				{
					newCluster.addDirectChild(nearestPoi, true);
					newCluster.addDirectChild(poi, true);
					log("   C2 nearest poi has no parent => just add the POIs to the new cluster");
				}
				// add affected cluster indices
				for(int clusterLevelTmp=clusterLevel;clusterLevelTmp<=ClusterAddressCalculator.getMaxClusterLevel() && nearestPoi.getClusterIndexForLevel(clusterLevelTmp)>=0;clusterLevelTmp++)
				{
					// The new cluster becomes visible on each level from here upward for as long
					// as nearestPoi was. It stops at the first level where nearestPoi's index is
					// negative.
					newCluster.updateClusterIndexForLevelWithPosition(clusterLevelTmp);
				}
				nearestPoi.hideMapObjectFromClusterLevelAndAbove(clusterLevel); // nearestPoi and poi have been merged into the new cluster, so hide them on this level and above
				poi.hideMapObjectFromClusterLevelAndAbove(clusterLevel);
				addToMapObjectCache(poi);
				addToMapObjectCache(nearestPoi);
				addToMapObjectCache(newCluster);
				updateNameAndParents(newCluster);
				log("   resulting new cluster: "+newCluster,newCluster);
				break;
			}
		}
		clearMapObjectCache();
		}
	}
	
	// used when a poi or cluster has been deleted or changed position
	private void updateClusteringRemovingPoi(MapObject poi) throws Exception
	{
		// Detaches poi from its parent cluster. If the parent is left with one child, the parent
		// is dissolved: the child takes its place under the grandparent and becomes visible on
		// every level from clusterLevel up where the parent was. The parent is then deleted
		// without clustering and without deleting its children. Otherwise only the ancestors'
		// counts drop by one.
		if(mIsClusteringEnabled)
		{
		log("\n>update clustering removing poi: "+poi);
		clearMapObjectCache();
		// A first visible level below 0 fails the check below and is logged as invalid.
		int clusterLevel = poi.getFirstVisibleClusterLevel()+1;
		log("first visible cluster level: "+(clusterLevel-1));
		if(clusterLevel>0)
		{
			PoiCluster parentCluster = (PoiCluster)getMapObject(poi.getParentId(), true);
			if(parentCluster!=null)
			{
				log("parent cluster before modification: "+parentCluster,parentCluster);
				parentCluster.removeDirectChild(poi, true);
				if(parentCluster.getDirectChildCount()==1)
				{
					// Looked up while this child's id is the only entry left in the parent.
					Poi singleChild = (Poi)getMapObject(parentCluster.getDirectChildIds().iterator().next(), true);
					PoiCluster parentParentCluster = (PoiCluster)getMapObject(parentCluster.getParentId(), true);
					// Applied to the parent's ancestors before the parent leaves the grandparent.
					modifyParentChildCount(parentCluster, -1);
					if(parentParentCluster!=null)
					{
						parentParentCluster.removeDirectChild(parentCluster);
					}
					parentCluster.removeDirectChild(singleChild, true);
					
					for(int clusterLevelVisibility=clusterLevel; clusterLevelVisibility<=ClusterAddressCalculator.getMaxClusterLevel(); clusterLevelVisibility++)
					{
						if(parentCluster.getClusterIndexForLevel(clusterLevelVisibility)>=0)
						{
							singleChild.updateClusterIndexForLevelWithPosition(clusterLevelVisibility);
						}
					}
					// False, false means no clustering pass and no recursive delete, so
					// singleChild survives.
					deleteMapObject(parentCluster, false, false);
					if(parentParentCluster!=null)
					{
						parentParentCluster.addDirectChild(singleChild, true);

						addToMapObjectCache(parentParentCluster);
						addToMapObjectCache(singleChild);
						updateNameAndParents(parentParentCluster);
					}
					// if there is no more parent, the singleChild
					// becomes the poicluster of the next level
					// which is implied without explicit reference
				}
				else
				{
					modifyParentChildCount(parentCluster, -1);
					addToMapObjectCache(parentCluster);
					updateNameAndParents(parentCluster);
				}
				log("parent cluster after modification: "+parentCluster,parentCluster);
			}
		}
		else
		{
			log("invalid map object visibility!");
		}
		clearMapObjectCache();
		}
	}	
	
	/**
	 * Checks one object and, for a cluster, its subtree against the tree's invariants. A poi has
	 * no children, an overall count of 1, is visible on level 0, and has a cluster as parent if it
	 * has a parent. A cluster has at least 2 leaf pois matching its overall count, is hidden on
	 * level 0, and every direct child exists and points back to it. visitedUuids spans the whole
	 * walk, so an object reached twice fails. Objects of any other type pass.
	 */
	private boolean validateMapObject(MapObject mapObject, HashSet<UUID> visitedUuids)
	{
		
		if(mapObject.getType()==MapObject.MetaType.POI)
		{
			MapObject poi = mapObject;
			if(poi.getDirectChildCount()!=0 || poi.getOverallChildCount()!=1 || poi.getClusterIndexForLevel(0)<0)
			{
				log("Invalid poi: "+poi);
				return false; // poi with children or hidden on level 0
			}
			if(poi.getParentId()!=null)
			{
				MapObject cluster = getMapObject(poi.getParentId());
				if(cluster==null || cluster.getType()!=MapObject.MetaType.POICLUSTER)
				{
					log("Parent of poi is missing in db or not a cluster: "+poi);
					return false; // poi has a parent which is either missing in db or not a poicluster
				}
			}
			if(visitedUuids.contains(poi.getUuid()))
			{
				log("Poi is child of multiple elements: "+poi);	
				return false; // poi is a child of more than one poicluster
			}
			visitedUuids.add(poi.getUuid());
		}
		else if(mapObject.getType()==MapObject.MetaType.POICLUSTER)
		{
			PoiCluster poiCluster = (PoiCluster)mapObject;
			
			VectorNS<Poi> childPois = poiCluster.getChildPois(Integer.MAX_VALUE);
			
			boolean isValid = true;
			if(poiCluster.getOverallChildCount()<=1 || childPois.size()<=1)
			{
				log("poi cluster has less than 2 children");
				isValid = false;
			}
			if(poiCluster.getClusterIndexForLevel(0)>=0)
			{
				log("poi cluster visible on level 0: "+poiCluster);
				isValid = false;
			}
			isValid &= poiCluster.getOverallChildCount()==childPois.size();
			if(!(poiCluster.getOverallChildCount()  == childPois.size()))
			{
				log("poiCluster.getOverallChildCount()  == childPois.size(): "+poiCluster.getOverallChildCount()+", "+childPois.size());				
			}
			isValid &= poiCluster.getOverallChildCount()>=poiCluster.getDirectChildCount();
			if(!(poiCluster.getOverallChildCount() >= poiCluster.getDirectChildCount()))
			{
				log("poiCluster.getOverallChildCount() >= poiCluster.getDirectChildCount()");
			}
			isValid &= poiCluster.getDirectChildCount() == poiCluster.getDirectChildIds().size();
			if(!(poiCluster.getDirectChildCount() == poiCluster.getDirectChildIds().size()))
			{
				log("poiCluster.getOverallChildCount() >= poiCluster.getDirectChildCount()");
			}
			// Pairwise scan for a UUID that occurs twice among the leaf pois, quadratic in their
			// number.
			for(int i=0; i<childPois.size(); i++)
			{
				MapObject p1 = childPois.elementAt(i);
				for(int j=i+1; j<childPois.size(); j++)
				{
					MapObject p2 = childPois.elementAt(j);
					if(p1.getUuid().equals(p2.getUuid()))
					{
						log("Double included Poi:\n"+p1+" and \n"+p2);
						isValid = false;
						break;
					}
				}
				if(!isValid)
					break;
			}
			
			VectorNS<Poi> directChildPois = new VectorNS<Poi>();
			for(UUID uuid: poiCluster.getDirectChildIds())
			{
				// Missing children come back as null and fail the check below.
				directChildPois.addElement((Poi)getMapObject(uuid));
			}
			for(MapObject p: directChildPois)
			{
				if(p==null || !poiCluster.getUuid().equals(p.getParentId()))
				{
					log("\ninvalid child parent relationship between \n   child: "+p+"\n   parent: "+poiCluster);
					isValid = false;
					break;
				}
			}
			
			if(poiCluster.getParentId()!=null)
			{
				MapObject mo = getMapObject(poiCluster.getParentId());
				if(mo==null)
				{
					// no parent present
					isValid = false;
				}
			}
			
			if(visitedUuids.contains(poiCluster.getUuid()))
			{
				log("Poi cluster is child of multiple elements: "+poiCluster);
				return false;
			}
			visitedUuids.add(poiCluster.getUuid());
			
			// The cluster is logged with its tree and rejected before its children are visited.
			if(!isValid)
			{
				Log.logErrorNoUi("invalid state of Poi/Cluster detected: "+poiCluster);
				poiCluster.printTree();
				return false; // invalid poicluster
			}
			
			// check child elements too
			for(MapObject childObject: directChildPois)
			{
				if(!validateMapObject(childObject, visitedUuids))
				{
					return false;
				}
			}
		}
		return true;
	}


	/**
	 * Walks the world in square tiles at the top cluster level and validates each object found. It
	 * continues after a failure so that all objects are checked. stepWidth is 180 divided by the
	 * poi count over 80000, with at least 1 step: 400000 pois give 36-degree tiles. The 6-argument
	 * addPois with useClusters false is used, so the blob cache is read whenever the mapper has
	 * one.
	 */
	public boolean validateObjectStoreIntegrity() throws Exception
	{
		boolean isValidated=true;
		
		log("");
		
		int poiCount = mDatabaseMapper.getPoiCount();

		// walk the whole world tile by tile on the highest cluster level and validate
		// every map object found there (and the children of clusters)
		VectorNS<Poi> mapObjects = new VectorNS<Poi>();
		int clusterLevel = ClusterAddressCalculator.getMaxClusterLevel();
		double stepWidth=180.0/Math.max(1,poiCount/80000);
		BoundingBox boundingBoxL0 = BoundingBox.withLatStartEndLonStartEnd(-90, -90+stepWidth-0.000001, -180, -180+stepWidth-0.000001);
		// Shared across all tiles, so an object seen twice anywhere fails.
		HashSet<UUID> visitedUuids = new HashSet<UUID>();		
		while(boundingBoxL0.getLatStart()<90)
		{
			while(boundingBoxL0.getLonStart()<180)
			{
				addPois(mapObjects, clusterLevel, boundingBoxL0, null, false /*keepAllObjectsInOverlappingClusters*/, false);
				
				for(MapObject mapObject: mapObjects)
				{
					if(mapObject instanceof Poi)
					{
					}
					if(!validateMapObject(mapObject, visitedUuids))
					{
						isValidated = false;
					}
				}
				boundingBoxL0.move(0, stepWidth);
				mapObjects.removeAllElements();
			}
			boundingBoxL0.move(stepWidth, 0);
			boundingBoxL0.setLonStart(-180);
			boundingBoxL0.setLonEnd(-180+stepWidth-0.000001);
		}
		return isValidated;
	}
	
	private void log(String msg)
	{
		log(msg, null);
	}
	/**
	 * The body is empty, so the clustering and validation log calls only build their message
	 * strings and print nothing.
	 */
	private void log(String msg, MapObject poi)
	{
	}


	public void createIndices()
	{
		mDatabaseMapper.createIndices();
	}
	
	public void dropIndices()
	{
		mDatabaseMapper.dropIndices();
	}

	
	public void rewritePoiTable(BoundingBox boundingBox)
	{
		mDatabaseMapper.rewritePoiTable(boundingBox, this);
	}

	
	public HashSet<UUID> getDirectChildIds(UUID uuid)
	{
		return mDatabaseMapper.getDirectChildIds(uuid);
	}

	public void loadCompletely(MapObject mapObject)
	{
		mDatabaseMapper.loadCompletely(mapObject);
	}

	
	public void deletePoiClustersAndResetPoiVisibility()
	{
		mDatabaseMapper.deletePoiClustersAndResetPoiVisibility(this);
	}

	
	/**
	 * With clustering on, the mapper update is followed by a full performClustering. The two
	 * branches differ only in the first flag passed to the mapper. Without a mapper nothing
	 * happens.
	 */
	public void updateScheme(IMapObjectProcessor preUpdateFilter) throws Exception
	{
		if(mDatabaseMapper!=null)
		{
			if(this.isClusteringEnabled())
			{
				// with clustering enabled the clusters are rebuilt after the scheme update
				mDatabaseMapper.updateScheme(false, false, preUpdateFilter);
				this.performClustering();
			}
			else
			{
				mDatabaseMapper.updateScheme(true, false, preUpdateFilter);				
			}
		}
	}
	
	public boolean updateSchemeRequired()
	{
		return (mDatabaseMapper!=null) ? mDatabaseMapper.updateSchemeRequired() : false;
	}

	
	public boolean getNeverUseClustercache()
	{
		return neverUseClustercache;
	}

	public void setNeverUseClustercache(boolean neverUseClustercache)
	{
		this.neverUseClustercache = neverUseClustercache;
	}

	public boolean getLoadPartially()
	{
		return loadPartially;
	}

	public void setLoadPartially(boolean loadPartially)
	{
		this.loadPartially = loadPartially;
	}

	
	
}
