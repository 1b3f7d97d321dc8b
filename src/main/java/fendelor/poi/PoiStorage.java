/*
 * Stores and queries POIs in a SqlMapObjectStore database opened from a folder and a file name.
 * The one-argument constructor opens the writable user database, and getAdditionalPoisStorages
 * opens every other .db file in the folder as a read-only store. getPois reads named POIs inside a
 * bounding box at a cluster level, and getRecords runs a key search around the current map
 * location and wraps the result in MapObjectEnumeration and MapObjectFileRecord. Every Poi handed
 * out gets this storage's read-only flag. removePoi sets the inherited changed flag that
 * requiresReload reports.
 */
package fendelor.poi;

import onyx.sql.Database;

import shared.onyx.io.FileIo;
import shared.onyx.io.FileList;
import shared.onyx.lang.StringTable;
import shared.onyx.location.BoundingBox;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.MapObject;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.PoiCluster;
import shared.onyx.mapobject.PoiCollection;
import shared.onyx.mapobject.importer.OsmCategories;
import shared.onyx.mapobject.store.IMapObjectProcessor;
import shared.onyx.mapobject.store.IMapObjectReader;
import shared.onyx.mapobject.store.SqlMapObjectStore;
import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.apps.common.IApplication;
import fendelor.apps.common.IMap;
import fendelor.db.FileRecord;
import fendelor.db.FileRecordEnumeration;

public class PoiStorage extends PoiStorageBase {
    private static final boolean ReadOnly = true;
    /**
     * File name of the user's own database; it is the only one opened with clustering off, and the
     * additional-storage scan leaves it out.
     */
    private static String UserPoiDbName = "storage.db";
    private SqlMapObjectStore mSqlStorage;
    /**
     * Copied onto each Poi returned by getPois and getRecords.
     */
    private boolean mReadOnly;

    public PoiStorage(String baseFolder) throws Exception {
        this(false, StringTable.mMyWaypoints, baseFolder, UserPoiDbName);
    }

    public PoiStorage(boolean readOnly, String displayName, String baseFolder, String dbName) throws Exception {
        super(displayName);
        mSqlStorage = new SqlMapObjectStore(Database.openOrCreate(FileIo.combinePath(baseFolder, dbName).substring(6)));
        // Clustering is enabled for every database except the user database.
        mSqlStorage.setClusteringEnabled(!UserPoiDbName.equals(dbName));
        mReadOnly = readOnly;
    }

    public void close() throws Exception {
        if (mSqlStorage != null) {
            mSqlStorage.close();
        }
    }

    /**
     * Opens each .db file in the folder, except the user database, as a separate read-only
     * storage, using the file name as its display name. Returns an empty vector when there are
     * none.
     */
    public static VectorNS<PoiStorage> getAdditionalPoisStorages(String basefolder) throws Exception {
        VectorNS<PoiStorage> ret = new VectorNS<PoiStorage>();
        FileList fileList = new FileList(3, new String[] {basefolder});
        for (int i=0; i<fileList.getFileCount(); i++) {
            String cur = fileList.getFile(i).getFileName();
            if (cur.endsWith(".db") && !cur.equals(UserPoiDbName)) {
                try {
                    ret.addElement(new PoiStorage(true, cur, basefolder, cur));
                } catch (Exception e) {
                    // A database that fails to open is logged and left out, and the scan continues
                    // with the remaining files.
                    Log.logErrorNoUi("Opening DB \"" + cur + "\" failed!");
                }
            }
        }

        return ret;
    }

    /**
     * Returns true only when something was deleted. A cluster is deleted only if every child
     * returned by getChildPois is already in the database; one unsaved child makes the method
     * return false without deleting anything.
     */
    public synchronized boolean removePoi(Poi poi) throws Exception {
        // The flag is set before any check, so the next requiresReload returns true even when
        // nothing is deleted or the delete throws.
        setChanged(true);
        if (poi instanceof PoiCluster) {
            PoiCluster cluster = (PoiCluster)poi;
            VectorNS<Poi> pois = cluster.getChildPois(cluster.getChildCount());
            for (int i=0; i<pois.size(); i++) {
                if (!pois.elementAt(i).isAlreadyStoredInDatabase()) {
                    return false;
                }
            }
            mSqlStorage.deleteMapObject(poi);
            return true;
        } else {
            boolean removed = false;
            // A POI that was never saved has no database row, so it is reported as not removed.
            if (poi.isAlreadyStoredInDatabase()) {
                mSqlStorage.deleteMapObject(poi);
                removed = true;
            }
            return removed;
        }
    }

    /**
     * Runs the store's schema update with PoiUpdateFilter when the store asks for one, and returns
     * true whenever an update was required, whether or not it completed without an exception.
     */
    public boolean requestUpdateSchema() {
        boolean updated = false;

        if (mSqlStorage.updateSchemeRequired()) {
            try {
                Log.logInfo("Before update schema", 0);
                mSqlStorage.updateScheme(new PoiUpdateFilter());
                Log.logInfo("After update schema", 0);
            } catch (Exception e) {
                Log.logErrorNoUi("requestUpdateSchema " + e.getMessage(), e);
            }
            updated = true;
        }
        return updated;
    }

    /**
     * Inserts a new POI or overwrites its stored row; unlike removePoi it leaves the changed flag
     * alone.
     */
    public synchronized void storePoi(Poi poi) throws Exception {
        mSqlStorage.getMapObjectWriter().saveOrUpdateMapObject(poi);
    }

    /**
     * Rebuilds the store's clusters and logs the time taken in milliseconds; any failure is logged
     * and not passed to the caller.
     */
    public synchronized void clusterPois() {
        try {
            long start = System.currentTimeMillis();
            Log.println("*** Begin Cluster Pois ***");
            mSqlStorage.performClustering();
            Log.println("*** End Cluster Pois ***, duration: " + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            Log.logErrorNoUi("Clustering", e);
        }
    }

    @Override
    public synchronized void getPois(BoundingBox boundingBox, VectorNS<Integer> categories, int clusterLevel, PoiCollection wayPoints) throws Exception {
        // A fresh read reflects every earlier removal, so the pending change is cleared before
        // reading.
        setChanged(false);
        IApplication app = Application.getInstance();
        // Without an application or a map, wayPoints is left unchanged.
        if (app != null) {
            IMap map = app.getMap();
            if (map != null) {
                IMapObjectReader poiReader = null;
                try {
                    poiReader = mSqlStorage.getMapObjectReader();
                } catch (Exception e) {
                    // If the reader cannot be obtained, only the message is logged and nothing is
                    // added.
                    Log.println(e.getMessage());
                }
                if (poiReader != null) {
                    VectorNS<MapObject> mapObjects = poiReader.getMapObjects(clusterLevel, boundingBox, categories);
                    for (int i=0; i<mapObjects.size(); i++) {
                        // The cast assumes the reader returns only Poi objects for this query.
                        Poi poi = (Poi) mapObjects.elementAt(i);
                        // skip unnamed pois without nav command and pois outside the box
                        if ((poi.getName() != null && poi.getName().length() > 0 || poi.getNavCommand() != null)
                                && boundingBox.containsLocation(poi.getPosition().getCoordinate())) {
                            // A result is added only if it has a non-empty name or a navigation
                            // command, and only if its coordinate lies inside the requested box.
                            poi.setReadOnly(mReadOnly);
                            wayPoints.addPoi(poi);
                        }
                    }
                }
            }
        }
    }
    @Override
    public FileRecordEnumeration getRecords(String key) throws Exception {
        // The search is centered on the map's current location, so here the application and its
        // map must both exist.
        Coordinate searchPos = Application.getInstance().getMap().getLocation();
        VectorNS<MapObject> mapObjects = mSqlStorage.getMapObjectReader().getMapObjects(key, searchPos, 0);
        for (MapObject cur : mapObjects) {
            if (cur instanceof Poi) {
                ((Poi)cur).setReadOnly(mReadOnly);
            }
        }

        return new MapObjectEnumeration(mapObjects);
    }
    /**
     * Cursor over a fixed list of map objects. For three objects, getNextRecord returns the ones
     * at positions 0, 1 and 2, after which hasNextElement is false; getPreviousRecord then returns
     * position 1.
     */
    static class MapObjectEnumeration implements FileRecordEnumeration {
        /**
         * -1 means the cursor is before the first element, so the first getNextRecord returns the
         * element at position 0.
         */
        private int curPos = -1;
        private  VectorNS<MapObject> mapObjects;

        public MapObjectEnumeration(VectorNS<MapObject> mapObjects) {
            this.mapObjects = mapObjects;
        }

        public boolean hasNextElement() {
            return mapObjects.size() > curPos + 1;
        }

        public FileRecord getNextRecord() {
            // The position advances before the bounds check, so a call past the end returns null
            // but still moves the cursor. A later getPreviousRecord then returns the last element.
            curPos++;

            return curPos < mapObjects.size() ? new MapObjectFileRecord(mapObjects.elementAt(curPos)) : null;
        }

        public boolean hasPreviousElement() {
            // True only when an element lies before the current one, so it is false at position 0
            // and before the first call.
            return curPos > 0;
        }

        public FileRecord getPreviousRecord() {
            MapObjectFileRecord record;
            if (curPos > 0) {
                curPos--;
                record = new MapObjectFileRecord(mapObjects.elementAt(curPos));
            } else {
                record = null;
            }

            return record;
        }
    }
    /**
     * Adapts a map object to the FileRecord view used by search results, using the resolved name
     * as the key.
     */
    static class MapObjectFileRecord implements FileRecord {
        private MapObject mapObject;

        public MapObjectFileRecord(MapObject mapObject) {
            this.mapObject = mapObject;
        }

        public String getKey() {
            return mapObject.getResolvedName();
        }

        public Coordinate getCoordinate() {
            // The cast requires the wrapped object to be a Poi.
            return ((Poi)mapObject).getPosition().getCoordinate();
        }

        public int getCategory() {
            return mapObject.getCategory();
        }

        public String getImageName() {
            String ret = mapObject.getIconName();
            if (ret == null) {
                // Objects without an icon name get the default waypoint icon.
                ret = "wp.svg";
            }
            return ret;
        }
        public Poi getPoi() {
            return mapObject instanceof Poi ? (Poi)mapObject : null;
        }

    }

    /**
     * Used during schema updates: every stored object passes through processMapObject, and an
     * object whose category is below the minimal POI category is given the general waypoint
     * category instead.
     */
    private static class PoiUpdateFilter implements IMapObjectProcessor {

        private int mWaypointCategory;
        private int mMinimalCategory;

        public PoiUpdateFilter() {
            super();
            // Both category values are read once, when the filter is built, and are reused for
            // every object.
            mWaypointCategory = OsmCategories.getInstance().GENERAL_WAYPOINT.getCategory();
            mMinimalCategory = OsmCategories.getInstance().getMinimalPoiCategory();
        }

        public MapObject processMapObject(MapObject mapObject) {
            // categories below the minimal poi category become general waypoints
            if (mapObject.getCategory() < mMinimalCategory) {
                mapObject.setCategory(mWaypointCategory);
            }
            return mapObject;
        }
    }


}
