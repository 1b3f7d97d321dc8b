/*
 * Stores points of interest and their clusters in an SQL database through IDatabase, turning rows
 * into Poi and PoiCluster objects and back. The tPointIndex table holds one row per object, with a
 * cluster address column per level, its position, type, category, name, JSON properties, data
 * source and a byte blob of direct child ids. A phoneme table joined on ID serves name search, and
 * per-level tClusterBlobCache tables hold packed binary records that load a whole cluster cell in
 * one read. Queries are built as strings from the DbScheme column lists and parsed by
 * addPoiObjects, which picks full or partial parsing from the column count; loadCompletely later
 * fills in partially loaded objects. Writes go through saveOrUpdateMapObject, which saves cluster
 * children first and writes only the dirty column groups unless forced.
 */
package shared.onyx.mapobject.store.mapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.UUID;

import onyx.sql.Database;

import shared.onyx.location.BoundingBox;
import shared.onyx.location.ClusterAddressCalculator;
import shared.onyx.location.ClusterAddressSet;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.GeoPoint;
import shared.onyx.mapobject.MapObject;
import shared.onyx.mapobject.MapTrack;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.PoiCluster;
import shared.onyx.mapobject.store.IMapObjectStore;
import shared.onyx.sql.ContentValues;
import shared.onyx.sql.IDatabase;
import shared.onyx.sql.IResultSet;
import shared.onyx.sql.SqlHelper;
import shared.onyx.util.Phonemes;
import shared.onyx.util.VectorNS;

public class MapObjectSqlDatabaseMapperV2 extends MapObjectSqlDatabaseMapper {

    /**
     * Shared zero used as the starting row count in getRowCount and as the operand of the fixed
     * column-list switch in addMapObjectsFromPointIndex.
     */
    final private static int Zero = 0;
    /**
     * Passed as the argument list with an empty where clause in dropChildIds, so that update has
     * no placeholders to fill and reaches every row.
     */
    final private static String[] EmptyStringArray = new String[0];

    /**
     * Statistics added to by saveDbBlobClusterCache: blob rows written, records packed into them,
     * and the largest record count in one blob. Nothing in this class resets them, so they sum
     * over all calls made on this instance.
     */
    int clusterCount;
    int clusterPoiCount;
    int clusterPoiCountMax;

    /**
     * Set once by checkClusterCache when the object is built; createDbBlobTables does not update
     * it.
     */
    boolean mHasClusterCache;

    /**
     * The schema is created first with reCreateTable false, so existing tables are kept, and only
     * then is the blob cache probed. initDataStructure never creates the blob tables, so
     * hasClusterCache reports true only for a database on which createDbBlobTables has already
     * run.
     */
    public MapObjectSqlDatabaseMapperV2(IDatabase db) throws Exception {
        super(db);
        initDataStructure(false);
        checkClusterCache();
    }

    /**
     * Table and column names with their SQL types. The *Index constants are 1-based column
     * positions; readers add Database.TABLE_INDEX_OFFSET before passing them to the result set.
     */
    public static final class DbScheme {

        /**
         * One-column table; initDataStructure inserts the scheme number 2 into it right after
         * creating it.
         */
        public static final class tDbSchemeMetaInfo {
            public static final String tableName = "tDbSchemeMetaInfo";

            public static final String dbSchemeVersionName = "DbSchemeVersion";
            public static final String dbSchemeVersionType = "REAL";

            public static final String[] columnNames = {dbSchemeVersionName};
            public static final String[] columnTypes = {dbSchemeVersionType};
        }

        /**
         * Keyed by the same ID text as tPointIndex, which lets the search join the two tables with
         * USING(ID). Rows exist only for objects whose name was written with phonemes by
         * saveOrUpdatePoi.
         */
        public static final class tPointIndexPhonemes {

            public static final String tableName = "tPointIndexPhonemes";

            public static final String idName = "ID";
            public static final String idType = "TEXT PRIMARY KEY";
            public static final int idIndex = 1;

            public static final String phonemeName = "Phoneme";
            public static final String phonemeType = "TEXT";
            public static final int phonemeIndex = 2;

            public static final String[] columnNames = {idName, phonemeName};
            public static final String[] columnTypes = {idType, phonemeType};
        }

        /**
         * Base name only: the real tables carry the cluster level as a suffix, e.g.
         * tClusterBlobCache0 for level 0. Each row holds one cluster index and category pair and a
         * blob of back-to-back records in the writePoi format.
         */
        public static final class tClusterBlobCache {
            public static final String tableName = "tClusterBlobCache";

            public static final String clusterIndexName = "ClusterIndex";
            public static final String clusterIndexType = "INTEGER";

            public static final String categoryName = "Category";
            public static final String categoryType = "INTEGER";

            public static final String blobName = "Blob";
            public static final String blobType = "BLOB";

            public static final String[] columnNames = {clusterIndexName, categoryName, blobName};
            public static final String[] columnTypes = {clusterIndexType, categoryType, blobType};
        }

        /**
         * Main table. The *Index constants equal each column's position in columnNames: ID is 1,
         * ClusterIndex0 to ClusterIndex9 are 2 to 11, Synchronized is 25. Reordering columnNames
         * means updating them.
         */
        public static final class tPointIndex {
            public static final String tableName = "tPointIndex";

            public static final String idName = "ID";
            public static final String idType = "TEXT PRIMARY KEY";
            public static final int idIndex = 1;

            /**
             * Concatenated with a level number to address a column at run time, e.g. level 3 gives
             * ClusterIndex3; only levels 0 to 9 have a column here.
             */
            public static final String clusterIndexBaseName = "ClusterIndex";

            public static final String clusterIndex0Name = clusterIndexBaseName + 0;
            public static final String clusterIndex0Type = "INTEGER";
            public static final int clusterIndex0Index = 2;

            public static final String clusterIndex1Name = clusterIndexBaseName + 1;
            public static final String clusterIndex1Type = "INTEGER";
            public static final int clusterIndex1Index = 3;

            public static final String clusterIndex2Name = clusterIndexBaseName + 2;
            public static final String clusterIndex2Type = "INTEGER";
            public static final int clusterIndex2Index = 4;

            public static final String clusterIndex3Name = clusterIndexBaseName + 3;
            public static final String clusterIndex3Type = "INTEGER";
            public static final int clusterIndex3Index = 5;

            public static final String clusterIndex4Name = clusterIndexBaseName + 4;
            public static final String clusterIndex4Type = "INTEGER";
            public static final int clusterIndex4Index = 6;

            public static final String clusterIndex5Name = clusterIndexBaseName + 5;
            public static final String clusterIndex5Type = "INTEGER";
            public static final int clusterIndex5Index = 7;

            public static final String clusterIndex6Name = clusterIndexBaseName + 6;
            public static final String clusterIndex6Type = "INTEGER";
            public static final int clusterIndex6Index = 8;

            public static final String clusterIndex7Name = clusterIndexBaseName + 7;
            public static final String clusterIndex7Type = "INTEGER";
            public static final int clusterIndex7Index = 9;

            public static final String clusterIndex8Name = clusterIndexBaseName + 8;
            public static final String clusterIndex8Type = "INTEGER";
            public static final int clusterIndex8Index = 10;

            public static final String clusterIndex9Name = clusterIndexBaseName + 9;
            public static final String clusterIndex9Type = "INTEGER";
            public static final int clusterIndex9Index = 11;

            public static final String latitudeName = "Latitude";
            public static final String latitudeType = "REAL";
            public static final int latitudeIndex = 12;

            public static final String longitudeName = "Longitude";
            public static final String longitudeType = "REAL";
            public static final int longitudeIndex = 13;

            public static final String altitudeName = "Altitude";
            public static final String altitudeType = "REAL";
            public static final int altitudeIndex = 14;

            public static final String typeName = "Type";
            public static final String typeType = "INTEGER";
            public static final int typeIndex = 15;

            public static final String categoryName = "Category";
            public static final String categoryType = "INTEGER";
            public static final int categoryIndex = 16;

            public static final String nameName = "Name";
            public static final String nameType = "TEXT";
            public static final int nameIndex = 17;

            public static final String parentIdName = "ParentID";
            public static final String parentIdType = "TEXT";
            public static final int parentIdIndex = 18;

            public static final String childCountName = "ChildCount";
            public static final String childCountType = "INTEGER";
            public static final int childCountIndex = 19;

            public static final String propertiesName = "Properties";
            public static final String propertiesType = "TEXT";
            public static final int propertiesIndex = 20;

            public static final String dataSourceName = "DataSource";
            public static final String dataSourceType = "INTEGER";
            public static final int dataSourceIndex = 21;

            public static final String dataSourceIdName = "DataSourceId";
            public static final String dataSourceIdType = "TEXT";
            public static final int dataSourceIdIndex = 22;

            /**
             * Holds the byte array produced by SqlHelper.uuidCollectionToBytes and is read back
             * with getBytes and bytesToUuidHashset.
             */
            public static final String childIdsName = "ChildIds";
            public static final String childIdsType = "INTEGER";
            public static final int childIdsIndex = 23;

            /**
             * Set to System.currentTimeMillis on every save; no query in this class reads it.
             */
            public static final String modifiedName = "Modified";
            public static final String modifiedType = "INTEGER";
            public static final int modifiedIndex = 24;

            public static final String synchronizedName = "Synchronized";
            public static final String synchronizedType = "INTEGER";
            public static final int synchronizedIndex = 25;

            /**
             * Full 25-column layout used for CREATE TABLE, both for tPointIndex and for the
             * temporary copy in rewritePoiTable.
             */
            public final static String[] columnNames = {idName,
                    clusterIndex0Name, clusterIndex1Name, clusterIndex2Name, clusterIndex3Name, clusterIndex4Name, clusterIndex5Name, clusterIndex6Name, clusterIndex7Name, clusterIndex8Name, clusterIndex9Name,
                    latitudeName, longitudeName,
                    altitudeName, typeName, categoryName,
                    nameName, parentIdName, childCountName, propertiesName, dataSourceName, dataSourceIdName, childIdsName, modifiedName, synchronizedName};
            public final static String[] columnTypes = {idType,
                    clusterIndex0Type, clusterIndex1Type, clusterIndex2Type, clusterIndex3Type, clusterIndex4Type, clusterIndex5Type, clusterIndex6Type, clusterIndex7Type, clusterIndex8Type, clusterIndex9Type,
                    latitudeType, longitudeType,
                    altitudeType, typeType, categoryType,
                    nameType, parentIdType, childCountType, propertiesType, dataSourceType, dataSourceIdType, childIdsType, modifiedType, synchronizedType};

            /**
             * The 23 columns read for full objects; Modified and Synchronized are left out. Since
             * the order matches the start of columnNames, the full-table *Index constants (1 to
             * 23) stay valid for rows from this list, which parsePoiObject depends on.
             */
            public final static String[] columnNamesQuery = {idName,
                    clusterIndex0Name, clusterIndex1Name, clusterIndex2Name, clusterIndex3Name, clusterIndex4Name, clusterIndex5Name, clusterIndex6Name, clusterIndex7Name, clusterIndex8Name, clusterIndex9Name,
                    latitudeName, longitudeName,
                    altitudeName, typeName, categoryName,
                    nameName, parentIdName, childCountName, propertiesName, dataSourceName, dataSourceIdName, childIdsName};
            public final static String[] columnTypesQuery = {idType,
                    clusterIndex0Type, clusterIndex1Type, clusterIndex2Type, clusterIndex3Type, clusterIndex4Type, clusterIndex5Type, clusterIndex6Type, clusterIndex7Type, clusterIndex8Type, clusterIndex9Type,
                    latitudeType, longitudeType,
                    altitudeType, typeType, categoryType,
                    nameType, parentIdType, childCountType, propertiesType, dataSourceType, dataSourceIdType, childIdsType};

            public final static String[] columnNamesQueryWithoutId = {
                    clusterIndex0Name, clusterIndex1Name, clusterIndex2Name, clusterIndex3Name, clusterIndex4Name, clusterIndex5Name, clusterIndex6Name, clusterIndex7Name, clusterIndex8Name, clusterIndex9Name,
                    latitudeName, longitudeName,
                    altitudeName, typeName, categoryName,
                    nameName, parentIdName, childCountName, propertiesName, dataSourceName, dataSourceIdName, childIdsName};

            /**
             * Same as columnNamesQuery without ChildIds, 22 columns; addPoiObjects would still
             * treat such a result as full because 22 is not below 20.
             */
            public final static String[] columnNamesQueryWithoutChildBlob = {idName,
                    clusterIndex0Name, clusterIndex1Name, clusterIndex2Name, clusterIndex3Name, clusterIndex4Name, clusterIndex5Name, clusterIndex6Name, clusterIndex7Name, clusterIndex8Name, clusterIndex9Name,
                    latitudeName, longitudeName,
                    altitudeName, typeName, categoryName,
                    nameName, parentIdName, childCountName, propertiesName, dataSourceName, dataSourceIdName};

            /**
             * Eight columns, enough to show a marker. A result with these columns has fewer than
             * 20, so addPoiObjects parses it with parsePartialPoiObject, which reads positions
             * from these constants, not the full-table ones.
             */
            public static final class Partial {
                public final static String[] columnNamesPartial = {idName,
                        latitudeName, longitudeName,
                        altitudeName, typeName, categoryName,
                        nameName, childCountName};
                public final static String[] columnTypesPartial = {idType,
                        latitudeType, longitudeType,
                        altitudeType, typeType, categoryType,
                        nameType, childCountType};
                /**
                 * Positions within columnNamesPartial, e.g. Name is the 7th selected column here
                 * but column 17 of the full table.
                 */
                public final static int idIndex = 1;
                public final static int latitudeIndex = 2;
                public final static int longitudeIndex = 3;
                public final static int altitudeIndex = 4;
                public final static int typeIndex = 5;
                public final static int categoryIndex = 6;
                public final static int nameIndex = 7;
                public final static int childCountIndex = 8;
            }

            /**
             * Every column left out of Partial except Modified and Synchronized. Positions 1 to 10
             * hold cluster levels 0 to 9, which parseCompletionPoiObject reads as i + clusterIndex0Index.
             */
            public static final class Completion {
                public final static String[] columnNamesCompletion = {
                        clusterIndex0Name, clusterIndex1Name, clusterIndex2Name, clusterIndex3Name, clusterIndex4Name, clusterIndex5Name, clusterIndex6Name, clusterIndex7Name, clusterIndex8Name, clusterIndex9Name,
                        parentIdName, propertiesName, dataSourceName, dataSourceIdName, childIdsName};

                public final static int clusterIndex0Index = 1;
                public final static int clusterIndex1Index = 2;
                public final static int clusterIndex2Index = 3;
                public final static int clusterIndex3Index = 4;
                public final static int clusterIndex4Index = 5;
                public final static int clusterIndex5Index = 6;
                public final static int clusterIndex6Index = 7;
                public final static int clusterIndex7Index = 8;
                public final static int clusterIndex8Index = 9;
                public final static int clusterIndex9Index = 10;
                /**
                 * These five follow the ten cluster columns, so they start at position 11 of
                 * columnNamesCompletion.
                 */
                public final static int parentIdIndex = 11;
                public final static int propertiesIndex = 12;
                public final static int dataSourceIndex = 13;
                public final static int dataSourceIdIndex = 14;
                public final static int childIdsIndex = 15;
            }

        }

        /**
         * Only the table name is declared; no statement in this class creates or reads this table.
         */
        public static final class tPathIndex {
            public static final String tableName = "tPathIndex";
        }
    }

    /**
     * Used as the guard before queries; a null database and any exception from isOpen both yield
     * false, so callers never see an exception from the check itself.
     */
    @Override
    protected boolean isDbOpen() {
        boolean open = false;
        try {
            if (mDatabase != null && mDatabase.isOpen())
                open = true;
        } catch (Exception ex) {
        }

        return open;
    }

    /**
     * Existence probe: the statement selects from the level 0 blob table and its rows are ignored.
     * If the table is missing the statement throws, the catch leaves the flag false, and no other
     * level table is checked.
     */
    private void checkClusterCache() {
        mHasClusterCache = false;
        try {
            if (isDbOpen()) {
                mDatabase.executeSql("SELECT Category FROM " + DbScheme.tClusterBlobCache.tableName + "0" + " WHERE " + DbScheme.tClusterBlobCache.clusterIndexName + " = -2");
                mHasClusterCache = true;
            }
        } catch (Exception ex) {
        }
    }

    public boolean hasClusterCache() {
        return mHasClusterCache;
    }

    /**
     * Reads only the ChildIds blob of the row with this ID and decodes it with
     * SqlHelper.bytesToUuidHashset. When no row matches, null is handed to that decoder; any
     * exception yields an empty set, and the result set is always closed.
     */
    public HashSet<UUID> getDirectChildIds(UUID id) {
        final String qry = "SELECT " + DbScheme.tPointIndex.childIdsName + " FROM " + DbScheme.tPointIndex.tableName + " WHERE " + DbScheme.tPointIndex.idName + "='" + id + "'";
        IResultSet rs = null;
        HashSet<UUID> childIds;
        try {
            rs = mDatabase.executeQuery(qry);
            // only the child ids column is selected
            final byte[] bytes = rs.moveNext() ? rs.getBytes(1 + Database.TABLE_INDEX_OFFSET) : null;
            // The column is read as raw bytes because saveOrUpdatePoi stores the ids through
            // uuidCollectionToBytes.
            childIds = SqlHelper.bytesToUuidHashset(bytes);
        } catch (Exception ex) {
            childIds = new HashSet<UUID>();
        } finally {
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception ex) {
                }
        }
        return childIds;
    }

    /**
     * Loads one fully parsed object by ID using the 23 query columns. If no row matches,
     * elementAt(0) throws, the exception is printed and null is returned; a null uuid or a closed
     * database also returns null without a query.
     */
    public MapObject getMapObject(UUID uuid, IMapObjectStore source) {
        MapObject mapObject = null;

        if (uuid != null && isDbOpen()) {
            final StringBuilder sb = new StringBuilder();
            addSelectColumnNamesWithoutChildBlob(sb);

            sb.append(" WHERE ");
            sb.append(DbScheme.tPointIndex.idName + " = '" + uuid.toString() + "';");

            IResultSet rs = null;
            try {

                rs = mDatabase.executeQuery(sb.toString());
                // getPoiObjects sets the source store on each parsed object, so the returned
                // object already points at source.
                mapObject = getPoiObjects(rs, source).elementAt(0);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (rs != null) {
                    try {
                        rs.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }

        return mapObject;
    }

    /**
     * Both overloads select columnNamesQuery, the 23 full columns, despite the ChildIds column
     * being part of that list.
     */
    private void addSelectColumnNamesWithoutChildBlob(StringBuilder sb) {
        addSelectColumnNamesWithoutChildBlob(sb, DbScheme.tPointIndex.tableName);
    }

    private void addSelectColumnNamesWithoutChildBlob(StringBuilder sb, String tableName) {
        addSelectColumnNames(sb, tableName, DbScheme.tPointIndex.columnNamesQuery);
    }

    private void addSelectColumnNamesPartial(StringBuilder sb) {
        addSelectColumnNames(sb, DbScheme.tPointIndex.tableName, DbScheme.tPointIndex.Partial.columnNamesPartial);
    }

    /**
     * Writes "SELECT a, b FROM table" without a trailing space, so callers start their own text
     * with a space. tableName may be a join expression, as in the name search.
     */
    private void addSelectColumnNames(StringBuilder sb, String tableName, String[] names) {
        sb.append("SELECT ");
        SqlHelper.addCommaSeperatedStrings(sb, names);
        sb.append(" FROM ");
        sb.append(tableName);
    }

    /**
     * countPoisMax 0 means no LIMIT, and the location is then dropped, so one unbounded pass is
     * run.
     */
    public VectorNS<MapObject> getMapObjects(String searchString, Coordinate location, IMapObjectStore source) {
        return getMapObjects(searchString, 0, location, source);
    }

    /**
     * Name search on the phoneme table that, when a limit and location are given, narrows a box
     * around the location while each pass still fills the limit. Longitude deltas run 360 (no
     * box), 45, 5.625, 0.703125, 0.087890625 and 0.010986328125; after that the delta drops below
     * 0.01 and the loop ends, so at most six queries run. Exceptions are printed and whatever was
     * collected is returned.
     */
    public VectorNS<MapObject> getMapObjects(String searchString, int countPoisMax, Coordinate location, IMapObjectStore source) {

        final VectorNS<MapObject> mapObjects = new VectorNS<MapObject>();
        // Without a limit a box would only shrink the result, so location is cleared and the loop
        // condition stops after one pass.
        if (countPoisMax <= 0) {
            location = null;
        }

        if (isDbOpen()) {
            try {
                VectorNS<MapObject> lastResult = new VectorNS<MapObject>();
                double longitudeDelta = 360.0;

                do {
                    final StringBuilder sb = new StringBuilder();
                    addSelectColumnNames(sb, DbScheme.tPointIndexPhonemes.tableName + " JOIN " + DbScheme.tPointIndex.tableName + " USING" + "(" + DbScheme.tPointIndex.idName + ")", DbScheme.tPointIndex.Partial.columnNamesPartial);

                    sb.append(" WHERE ");
                    // The search text is converted with Phonemes.fromString, the same conversion
                    // saveOrUpdatePoi uses when storing names, so both sides of the match use one
                    // encoding.
                    final String search = Phonemes.fromString(searchString);
                    sb.append(SqlHelper.matchFragment(DbScheme.tPointIndexPhonemes.tableName, search));

                    // The first pass runs with delta 360, which skips the box and searches
                    // worldwide; only later passes are restricted.
                    if (location != null && longitudeDelta < 360) {
                        final BoundingBox box1 = new BoundingBox(location, longitudeDelta);
                        sb.append(" AND ");
                        sb.append(SqlHelper.inBoundingBoxFragment(DbScheme.tPointIndex.latitudeName, DbScheme.tPointIndex.longitudeName, box1));
                    }

                    if (countPoisMax > 0) {
                        sb.append(" LIMIT " + countPoisMax);
                    }
                    sb.append(";");

                    System.out.println("Search query: " + sb.toString());

                    // The previous, wider result is kept before clearing, so the fill-up step
                    // below can take from it when the narrower pass returns too few objects.
                    lastResult = (VectorNS<MapObject>) mapObjects.clone();
                    mapObjects.clear();

                    final IResultSet rs1 = mDatabase.executeQuery(sb.toString());

                    addPoiObjects(rs1, mapObjects.toType(), source);
                    rs1.close();

                    // Dividing by 8 shrinks the box each pass; e.g. 45 becomes 5.625 for the next
                    // query.
                    longitudeDelta /= 8;
                }
                while (mapObjects.size() >= countPoisMax && location != null && longitudeDelta > 0.01);

                // When the last, narrowest pass gave fewer objects than the limit, objects from
                // the previous pass are added in their original order, skipping ones already
                // present, until the limit is reached. With countPoisMax 0 this block never runs,
                // since size is never below 0.
                if (mapObjects.size() < countPoisMax) {
                    for (MapObject mapObjectPrev : lastResult) {

                        if (mapObjects.contains(mapObjectPrev) == false) {
                            mapObjects.addElement(mapObjectPrev);

                            if (mapObjects.size() >= countPoisMax) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return mapObjects;
    }

    /**
     * Loads every tPointIndex row as a fully parsed object with no WHERE clause and without the
     * isDbOpen guard; failures are printed and leave the objects parsed so far.
     */
    @Override
    public VectorNS<Poi> getAllMapObjects(IMapObjectStore source) {
        final VectorNS<Poi> mapObjects = new VectorNS<Poi>();

        IResultSet rs = null;
        try {
            final StringBuilder sb = new StringBuilder();
            addSelectColumnNames(sb, DbScheme.tPointIndex.tableName, DbScheme.tPointIndex.columnNamesQuery);

            rs = mDatabase.executeQuery(sb.toString());

            addPoiObjects(rs, mapObjects, source);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                }
            }
        }

        return mapObjects;
    }

    /**
     * Returns the objects of one cluster cell on one level as partially loaded objects.
     */
    public VectorNS<Poi> getMapObjects(int level, long clusterIndex, IMapObjectStore source) {
        final VectorNS<Poi> mapObjects = new VectorNS<Poi>();
        addMapObjects(mapObjects, level, clusterIndex, source);
        return mapObjects;
    }

    /**
     * -1 is the value this class writes for "no address on this level" (see
     * setPoiVisibilityToLevel0), so that index is not queried at all. Only the partial columns are
     * selected, so objects come back without properties, parent or data source until
     * loadCompletely runs; results are appended to mapObjects.
     */
    public void addMapObjects(VectorNS<Poi> mapObjects, int level, long clusterIndex, IMapObjectStore source) {
        if (clusterIndex != -1L) {
            final StringBuilder sb = new StringBuilder();
            addSelectColumnNamesPartial(sb);

            sb.append(" WHERE ");
            sb.append(SqlHelper.whereFragment(DbScheme.tPointIndex.clusterIndexBaseName + level + " = ?", clusterIndex));

            IResultSet rs = null;

            try {
                rs = mDatabase.executeQuery(sb.toString());

                addPoiObjects(rs, mapObjects, source);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (rs != null) {
                    try {
                        rs.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * Loads full objects whose address on this level lies in the inclusive range start to start +
     * range; e.g. start 100 and range 5 covers indices 100 to 105, six values. Rows come sorted by
     * cluster index, then category, which puts objects of the same cell and category next to each
     * other as saveDbBlobClusterCache needs for grouping.
     */
    public void addMapObjects(VectorNS<Poi> mapObjects, int level, long clusterIndexStart, long clusterRange, IMapObjectStore source) {

        final StringBuilder sb = new StringBuilder();
        addSelectColumnNamesWithoutChildBlob(sb);

        sb.append(" WHERE ");
        sb.append(SqlHelper.whereFragment(DbScheme.tPointIndex.clusterIndexBaseName + level + " >= ?", clusterIndexStart));
        sb.append(" AND ");
        sb.append(SqlHelper.whereFragment(DbScheme.tPointIndex.clusterIndexBaseName + level + " <= ?", (clusterIndexStart + clusterRange)));

        sb.append(" ORDER BY " + DbScheme.tPointIndex.clusterIndexBaseName + level + " ASC, " + DbScheme.tPointIndex.categoryName + " ASC");

        IResultSet rs = null;
        try {
            rs = mDatabase.executeQuery(sb.toString());

            addPoiObjects(rs, mapObjects, source);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                }
            }
        }

    }

    /**
     * Appends one record in the layout readPoi expects: UUID as two longs (16 bytes), latitude,
     * longitude and altitude as floats (12), type as one byte, category as an int (4), a further
     * int child count only for clusters, then the name as modified UTF-8 with a 2-byte length. A
     * plain POI named "Cafe" takes 16 + 12 + 1 + 4 + 2 + 4 = 39 bytes. Coordinates are narrowed to
     * float here, so values read back lose precision.
     */
    private void writePoi(Poi poi,DataOutputStream poiOut) {

        try {
            poiOut.writeLong(poi.getUuid().getMostSignificantBits());
            poiOut.writeLong(poi.getUuid().getLeastSignificantBits());

            poiOut.writeFloat((float)(poi.getPosition().getCoordinate().getLatitude()));
            poiOut.writeFloat((float)(poi.getPosition().getCoordinate().getLongitude()));
            poiOut.writeFloat((float) poi.getPosition().getCoordinate().getAltitude());

            poiOut.writeByte(poi.getType().value);

            poiOut.writeInt(poi.getCategory());
            // The child count is only written for clusters; readPoi makes the same test on the
            // type byte, so both sides must keep this condition identical or the following fields
            // shift.
            if (poi.getType() == MapObject.MetaType.POICLUSTER) {
                poiOut.writeInt(poi.getOverallChildCount());
            }

            // A null name is written as an empty string, so it reads back as "" rather than null.
            final String name = poi.getName();
            if (name != null) {
                poiOut.writeUTF(name);
            } else {
                poiOut.writeUTF("");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads one record in the writePoi order and builds an object with no parent, cluster indices
     * or properties, marked clean, already stored and not completely loaded so loadCompletely can
     * fill it in later. An IOException is printed and null is returned, which the blob reader
     * skips.
     */
    private Poi readPoi(DataInputStream rs,IMapObjectStore source) {

        Poi poi = null;

        try {
            long timeStart = System.currentTimeMillis();
            long mostSignificant = rs.readLong();
            long leastSignificant = rs.readLong();

            float lat = rs.readFloat();
            float lng = rs.readFloat();

            float alt = rs.readFloat();

            // Only one byte of the type value is stored, so fromInt receives the value writePoi
            // narrowed with writeByte.
            final MapObject.MetaType type = MapObject.MetaType.fromInt(rs.readByte());
            int category = rs.readInt();
            int childCount = 0;
            if (type == MapObject.MetaType.POICLUSTER) {
                childCount = rs.readInt();
            }

            String name = rs.readUTF();

            timeStart = System.currentTimeMillis();

            Coordinate coordinate = new Coordinate(lat, lng, alt);
            GeoPoint geoPoint = new GeoPoint(coordinate);

            final UUID uuid = new UUID(mostSignificant, leastSignificant);

            if (type == MapObject.MetaType.POI) {
                poi = new Poi(uuid, null, null, type, category, name, null, geoPoint, MapObject.DataSource.UNKNOWN, null);
            } else if (type == MapObject.MetaType.POICLUSTER) {
                poi = new PoiCluster(uuid, null, null, type, category, name, null, childCount, null, geoPoint);
            }

            poi.setIsDirty(false);
            poi.setIsAlreadyStoredInDatabase(true);
            poi.setCompletelyLoaded(false);
            poi.setSourceMapObjectStore(source);

            long timeEnd = System.currentTimeMillis();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return poi;
    }

    /**
     * Passes no category filter, so all categories within the cluster address set are returned.
     */
    public void addMapObjectsFromPointIndex(VectorNS<Poi> mapObjects, int level, VectorNS<ClusterAddressSet> clusterAddressSet, boolean loadPartially, IMapObjectStore source) throws Exception {
        addMapObjectsFromPointIndex(mapObjects, level, clusterAddressSet, (VectorNS<Integer>) null, loadPartially, source);
    }

    /**
     * Selects rows whose address on this level falls inside any of the ranges in
     * clusterAddressSet, optionally limited to the listed categories. Unlike most readers here,
     * database exceptions propagate to the caller.
     */
    public void addMapObjectsFromPointIndex(VectorNS<Poi> mapObjects, int level, VectorNS<ClusterAddressSet> clusterAddressSet, VectorNS<Integer> categories, boolean loadPartially,
                                               IMapObjectStore source) throws Exception {

        final StringBuilder sb = new StringBuilder();

        // partial loading is switched off for cluster address queries
        if (Zero != 0) {
            addSelectColumnNamesPartial(sb);
        } else {
            addSelectColumnNamesWithoutChildBlob(sb);
        }

        sb.append(" WHERE ");
        sb.append(SqlHelper.betweenClusterAddressFragment(DbScheme.tPointIndex.clusterIndexBaseName + level, clusterAddressSet));

        if (categories != null) {
            sb.append(" AND ");
            sb.append(SqlHelper.inFragment(DbScheme.tPointIndex.categoryName, categories));
        }
        sb.append(";");

        final String query = sb.toString();

        IResultSet rs = null;
        rs = mDatabase.executeQuery(query);

        addPoiObjects(rs, mapObjects, source);
        rs.close();
    }

    /**
     * Returns objects inside the bounding box that have an address on this level; loadPartially
     * picks partial or full columns, and addPoiObjects recognises the choice from the column
     * count. Exceptions propagate to the caller.
     */
    public void addMapObjectsFromPointIndex(VectorNS<Poi> mapObjects, int level, BoundingBox boundingBox, VectorNS<Integer> categories, boolean loadPartially, IMapObjectStore source)
            throws Exception {

        final StringBuilder sb = new StringBuilder();

        if (loadPartially) {
            addSelectColumnNamesPartial(sb);
        } else {
            addSelectColumnNamesWithoutChildBlob(sb);
        }

        sb.append(" WHERE ");
        // ClusterIndex{level} > -1 keeps only rows that carry an address on this level, since -1
        // marks rows without one.
        sb.append("(" + DbScheme.tPointIndex.clusterIndexBaseName + level + ">-1)" + " AND ");
        sb.append(SqlHelper.inBoundingBoxFragment(DbScheme.tPointIndex.latitudeName, DbScheme.tPointIndex.longitudeName, boundingBox));

        if (categories != null) {
            sb.append(" AND ");
            sb.append(SqlHelper.inFragment(DbScheme.tPointIndex.categoryName, categories));
        }
        sb.append(";");

        final String query = sb.toString();

        IResultSet rs = null;
        rs = mDatabase.executeQuery(query);

        addPoiObjects(rs, mapObjects, source);
        rs.close();
    }

    /**
     * Loads a whole cell from the blob cache without a category filter.
     */
    private void addMapObjectsFromDbBlobCache(VectorNS<Poi> mapObjects, int level, long clusterIndex, IMapObjectStore source) {
        addMapObjectsFromDbBlobCache(mapObjects, level, clusterIndex, null, source);
    }

    /**
     * Reads the blob rows of one cell from the cache table for this level and unpacks every record
     * in each blob, appending to mapObjects. A null list or closed database does nothing, and
     * exceptions are printed, keeping objects added before the failure.
     */
    public void addMapObjectsFromDbBlobCache(VectorNS<Poi> mapObjects, int level, long clusterIndex, VectorNS<Integer> categories, IMapObjectStore source) {

        if (mapObjects != null && isDbOpen()) {

            final String tableName = DbScheme.tClusterBlobCache.tableName + level;

            try {
                final StringBuilder sb = new StringBuilder();
                sb.append("SELECT ");
                sb.append(DbScheme.tClusterBlobCache.blobName);

                sb.append(" FROM ");
                sb.append(tableName);

                sb.append(" WHERE ");
                sb.append(DbScheme.tClusterBlobCache.clusterIndexName + " = " + clusterIndex);

                if (categories != null) {
                    sb.append(" AND ");
                    sb.append(DbScheme.tClusterBlobCache.categoryName);
                    sb.append(" IN (");
                    // Each category is written followed by a comma and the last comma is removed,
                    // e.g. [3, 7] gives "Category IN (3,7)"; an empty list leaves the parentheses
                    // empty.
                    for (final int category : categories) {
                        sb.append(category + ",");
                    }
                    if (sb.charAt(sb.length() - 1) == ',') {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    sb.append(")");
                }

                long timeStart = System.currentTimeMillis();
                final IResultSet rs = mDatabase.executeQuery(sb.toString());

                while (rs.moveNext()) {

                    final byte[] poiBlob = rs.getBytes(Database.TABLE_INDEX_OFFSET + 1);

                    timeStart = System.currentTimeMillis();

                    final DataInputStream poiIn = new DataInputStream(new ByteArrayInputStream(poiBlob));

                    // A blob holds records back to back with no count, so reading continues until
                    // the in-memory stream has no bytes left.
                    while (poiIn.available() > 0) {
                        final Poi poi = readPoi(poiIn,source);
                        if (poi != null) {
                            mapObjects.addElement(poi);
                        }
                    }
                }
                rs.close();

                long timeEnd = System.currentTimeMillis();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Packs the list into blob rows for this level's cache table, one row per run of consecutive
     * objects sharing both cluster index and category. For (cell 5, cat 1), (5, 1), (5, 2), (6, 2)
     * it inserts rows (5, 1) with two records, (5, 2) with one and (6, 2) with one. The same pair
     * appearing in two separate runs gets two rows, so input is expected sorted as addMapObjects
     * with a range delivers it.
     */
    public void saveDbBlobClusterCache(int level,long clusterIndex,VectorNS<Poi> pois) {

        final String tableName = DbScheme.tClusterBlobCache.tableName + level;
        long clusterIndexCurrent = -1;
        int categoryCurrent = -1;
        int poiCount = 0;
        ByteArrayOutputStream baos = null;
        DataOutputStream poiOut = null;
        try {
            for (final Poi poi : pois) {

                // Seeding the category from the first object leaves clusterIndexCurrent at -1, so
                // the first object with an address starts a new run without writing an empty row.
                if (categoryCurrent == -1) {
                    categoryCurrent = poi.getCategory();
                }

                if (poi.getClusterIndexForLevel(level) != clusterIndexCurrent || poi.getCategory() != categoryCurrent) {
                    // A run is only written when it holds records; the streams are closed first so
                    // toByteArray returns the complete blob.
                    if(poiCount>0) {
                        poiOut.flush();
                        poiOut.close();
                        baos.flush();
                        baos.close();
                        
                        final ContentValues rows = new ContentValues();
                        rows.put(DbScheme.tClusterBlobCache.clusterIndexName, clusterIndexCurrent);
                        rows.put(DbScheme.tClusterBlobCache.categoryName, categoryCurrent);
                        rows.put(DbScheme.tClusterBlobCache.blobName, baos.toByteArray());
                        mDatabase.insert(tableName, rows);

                        clusterCount++;
                        clusterPoiCount += poiCount;
                        clusterPoiCountMax = Math.max(poiCount, clusterPoiCountMax);

                        poiCount = 0;
                    }
                    baos = new ByteArrayOutputStream();
                    poiOut = new DataOutputStream(baos);
                    clusterIndexCurrent = poi.getClusterIndexForLevel(level);
                    categoryCurrent = poi.getCategory();
                }
                writePoi(poi,poiOut);
                poiCount++;
            }
            // The last run has no following object to trigger its write, so it is flushed and
            // inserted here. With an empty list poiOut is still null at this point; the exception
            // is caught and printed and no row is inserted.
            poiOut.flush();
            poiOut.close();
            baos.flush();
            baos.close();
            
            final ContentValues rows2 = new ContentValues();
            rows2.put(DbScheme.tClusterBlobCache.clusterIndexName, clusterIndexCurrent);
            rows2.put(DbScheme.tClusterBlobCache.categoryName, categoryCurrent);
            rows2.put(DbScheme.tClusterBlobCache.blobName, baos.toByteArray());
            mDatabase.insert(tableName, rows2);

            clusterCount++;
            clusterPoiCount += poiCount;
            clusterPoiCountMax = Math.max(poiCount, clusterPoiCountMax);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets ChildIds to NULL in every row of tPointIndex; the child id sets are lost, while child
     * counts stay.
     */
    public void dropChildIds() {
        VectorNS[] tagArray = new VectorNS[10];

        final ContentValues cv = new ContentValues();
        cv.put(DbScheme.tPointIndex.childIdsName, (byte[]) null);
        try {
            mDatabase.update(DbScheme.tPointIndex.tableName, cv, "", EmptyStringArray);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets DataSource and DataSourceId to NULL in every row with one plain UPDATE statement.
     */
    public void dropDataSourceInfo() {

        final ContentValues cv = new ContentValues();
        cv.put(DbScheme.tPointIndex.dataSourceName, "");
        cv.put(DbScheme.tPointIndex.dataSourceIdName, "");
        try {
            mDatabase.executeSql("UPDATE " + DbScheme.tPointIndex.tableName + " SET "
                    + DbScheme.tPointIndex.dataSourceName + "=NULL, "
                    + DbScheme.tPointIndex.dataSourceIdName + "=NULL");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills a partially loaded object in place from the Completion columns of its row. If no row
     * has this ID the object is left as it was; a null object or closed database returns at once.
     */
    public void loadCompletely(MapObject mapObject) {

        if(mapObject==null || !isDbOpen()) {
            return;
        }

        final StringBuilder sb = new StringBuilder();

        addSelectColumnNames(sb, DbScheme.tPointIndex.tableName, DbScheme.tPointIndex.Completion.columnNamesCompletion);

        sb.append(" WHERE ");
        sb.append(SqlHelper.whereFragment(DbScheme.tPointIndex.idName + " = ?", mapObject.getUuid().toString()));

        IResultSet rs = null;
        try {
            rs = mDatabase.executeQuery(sb.toString());

            if (rs.moveNext()) {
                parseCompletionPoiObject(rs, mapObject);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Writes a single object to tPointIndex, non-partial and not forced, so only dirty column
     * groups are written.
     */
    public void saveOrUpdateMapObject(MapObject mapObject) throws Exception {
        saveOrUpdateMapObject(mapObject, null, false, false);
    }

    @Override
    public void saveOrUpdateMapObject(MapObject mapObject, String tableName,
                                      boolean forceWrite) throws Exception {
        saveOrUpdateMapObject(mapObject, tableName, false, forceWrite);
    }

    /**
     * Saves depth first: a cluster's direct children are written before the cluster row itself,
     * with the same table, partial and force settings. Only Poi instances reach saveOrUpdatePoi;
     * other MapObject types are passed over.
     */
    public void saveOrUpdateMapObject(MapObject mapObject, String tableName,boolean partial,
                                      boolean forceWrite) throws Exception {
        if (mapObject != null) {

            if (mapObject.getType() == MapObject.MetaType.POICLUSTER) {
                final PoiCluster poiCluster = (PoiCluster) mapObject;
                if (poiCluster.getDirectChilds() != null) {
                    for (final MapObject mapObjectChild : poiCluster.getDirectChilds()) {
                        saveOrUpdateMapObject(mapObjectChild, tableName, partial,
                                forceWrite);
                    }
                }
            }

            if (mapObject instanceof Poi) {
                saveOrUpdatePoi((Poi) mapObject, tableName, partial,forceWrite);
            }
        }
    }

    /**
     * Drops the per-level cluster indexes, whose names equal the column names createIndices gives
     * them, plus the latitude/longitude and name indexes. Errors are swallowed and the transaction
     * is still ended with true.
     */
    public void dropIndices() {

        if (mDatabase != null) {

            final String tableNamePointIndex = DbScheme.tPointIndex.tableName;

            final String indexNameClusterIndex = tableNamePointIndex + "ClusterIndexIndex";
            final String indexNameLatLon = tableNamePointIndex + "LatitudeLongitudeIndex";
            final String indexNameName = tableNamePointIndex + "NameIndex";


            try {
                mDatabase.beginTransaction();

                for (int i = 0; i <= ClusterAddressCalculator.getMaxClusterLevel(); i++)
                    mDatabase.executeSql(SqlHelper.dropIndexStatement(DbScheme.tPointIndex.clusterIndexBaseName + i, true));

                mDatabase.executeSql(SqlHelper.dropIndexStatement(indexNameLatLon, true));
                mDatabase.executeSql(SqlHelper.dropIndexStatement(indexNameName, true));

            } catch (Exception ex) {
            } finally {
                try {
                    mDatabase.endTransaction(true);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Creates one index per cluster level named after its column, a combined latitude/longitude
     * index, and an index on ParentID named "ParentID". Errors are swallowed and the transaction
     * ended with true.
     */
    public void createIndices() {
        if (mDatabase != null) {
            final String tableNamePointIndex = DbScheme.tPointIndex.tableName;

            final String indexNameClusterIndex = tableNamePointIndex + "ClusterIndexIndex";
            final String indexNameLatLon = tableNamePointIndex + "LatitudeLongitudeIndex";
            final String indexNameName = tableNamePointIndex + "NameIndex";

            try {
                mDatabase.beginTransaction();
                for (int i = 0; i <= ClusterAddressCalculator.getMaxClusterLevel(); i++) {
                    mDatabase.executeSql(SqlHelper.createIndexStatement(tableNamePointIndex,
                            new String[]{DbScheme.tPointIndex.clusterIndexBaseName + i}, DbScheme.tPointIndex.clusterIndexBaseName + i, true));
                }
                mDatabase.executeSql(SqlHelper.createIndexStatement(tableNamePointIndex, new String[]{DbScheme.tPointIndex.latitudeName, DbScheme.tPointIndex.longitudeName}, indexNameLatLon, true));

                mDatabase.executeSql(SqlHelper.createIndexStatement(tableNamePointIndex, new String[]{DbScheme.tPointIndex.parentIdName}, DbScheme.tPointIndex.parentIdName, true));

            } catch (Exception ex) {
            } finally {
                try {
                    mDatabase.endTransaction(true);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * With reCreateTable true the meta, phoneme and point tables and their indexes are dropped
     * first. The meta table is then created and the scheme number written; if either step fails,
     * firstInit stays false and the remaining tables are not created, while the file is left in
     * place. Otherwise the point and phoneme tables and their indexes follow.
     */
    @Override
    public void initDataStructure(boolean reCreateTable) throws Exception {
        if (isDbOpen()) {
            mDatabase.beginTransaction();

            final String tableNamePointIndex = DbScheme.tPointIndex.tableName;
            boolean firstInit = false;
            if (reCreateTable) {
                try {
                    mDatabase.executeSql(SqlHelper.dropTableStatement(DbScheme.tDbSchemeMetaInfo.tableName, true));
                    mDatabase.executeSql(SqlHelper.dropTableStatement(DbScheme.tPointIndexPhonemes.tableName, true));
                    mDatabase.executeSql(SqlHelper.dropTableStatement(DbScheme.tPointIndex.tableName, true));
                    dropIndices();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            try {
                mDatabase.executeSql(SqlHelper.createTableStatement(DbScheme.tDbSchemeMetaInfo.tableName, DbScheme.tDbSchemeMetaInfo.columnNames, DbScheme.tDbSchemeMetaInfo.columnTypes, false));

                // Writes scheme number 2 as the single row of the meta table; the column type is
                // REAL.
                mDatabase.executeSql(SqlHelper.insertStatement(DbScheme.tDbSchemeMetaInfo.tableName, DbScheme.tDbSchemeMetaInfo.columnNames, new Object[]{2}));

                // From here on a failure means a partly built scheme, which the catch below
                // handles by removing the file.
                firstInit = true;

                mDatabase.executeSql(SqlHelper.createTableStatement(tableNamePointIndex, DbScheme.tPointIndex.columnNames, DbScheme.tPointIndex.columnTypes, true));
                final String statementPointIndexPhonemes = SqlHelper.createTableStatement(DbScheme.tPointIndexPhonemes.tableName, DbScheme.tPointIndexPhonemes.columnNames, DbScheme.tPointIndexPhonemes.columnTypes, false, true);

                mDatabase.executeSql(statementPointIndexPhonemes);

                createIndices();
            } catch (Throwable ex) {
                // a failure after the scheme info was written leaves a broken database behind
                if (firstInit) {
                    // The database is closed before its file is deleted; the path comes from
                    // mDatabase.getDbFilename.
                    mDatabase.close();
                    final File dbFile = new File(mDatabase.getDbFilename());
                    dbFile.delete();
                }
            }
            mDatabase.endTransaction(true);
        }
    }

    /**
     * Without a box or level this reaches the level-0 branch below: rows whose ClusterIndex0 is -1
     * are deleted.
     */
    private void deleteAllClusterMapObjects() {
        deleteAllClusterMapObjects(null, -1);
    }

    /**
     * Deletes point rows selected by a subquery: with level above 0, rows that have an address on
     * that level; with level 0 or below, rows without a level 0 address. A non-null box adds a
     * position filter; failures are printed.
     */
    private void deleteAllClusterMapObjects(BoundingBox bb, int level) {

        final StringBuilder sb = new StringBuilder();
        sb.append("DELETE");
        sb.append(" FROM ");
        sb.append(DbScheme.tPointIndex.tableName);
        sb.append(" WHERE ");
        sb.append(DbScheme.tPointIndex.idName);
        sb.append(" IN ");
        sb.append("(");

        sb.append("SELECT ");
        sb.append(DbScheme.tPointIndex.idName);
        sb.append(" FROM ");
        sb.append(DbScheme.tPointIndex.tableName);
        sb.append(" WHERE ");

        if (bb != null) {
            sb.append(SqlHelper.inBoundingBoxFragment(DbScheme.tPointIndex.latitudeName, DbScheme.tPointIndex.longitudeName, bb));
            sb.append(" AND ");
        }

        if (level > 0) {
            sb.append(DbScheme.tPointIndex.clusterIndexBaseName);
            sb.append(level);
            sb.append(">-1");
            sb.append(")");
            sb.append(";");
        } else {
            sb.append(DbScheme.tPointIndex.clusterIndex0Name);
            sb.append("=-1");
            sb.append(")");
            sb.append(";");
        }
        try {
            mDatabase.executeSql(sb.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets ClusterIndex1 up to the top level to -1 in every row, leaving ClusterIndex0 untouched,
     * so each row keeps only its level 0 address.
     */
    public void setPoiVisibilityToLevel0() {

        final StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ");
        sb.append(DbScheme.tPointIndex.tableName);
        sb.append(" SET ");

        for (int i = 1; i <= ClusterAddressCalculator.getMaxClusterLevel(); i++) {
            sb.append(DbScheme.tPointIndex.clusterIndexBaseName + i + " = -1, ");
        }

        // Removes the ", " left after the last assignment, e.g. "ClusterIndex9 = -1, " ends as
        // "ClusterIndex9 = -1".
        sb.delete(sb.length() - 2, sb.length());

        try {
            mDatabase.executeSql(sb.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * In one transaction: deletes all rows with Type 2 through deleteAllClusters, loads all rows
     * with Type 1 as full objects, recomputes every level's cluster index from each object's
     * position and saves it. Any exception rolls back with endTransaction(false), so the deletion
     * does not persist on failure.
     */
    public void deletePoiClustersAndResetPoiVisibility(IMapObjectStore source) {
        IResultSet rs = null;
        try {
            mDatabase.beginTransaction();

            deleteAllClusters();

            final String where = SqlHelper.whereFragment(DbScheme.tPointIndex.typeName + "=?", "1");

            final StringBuilder sb = new StringBuilder();
            addSelectColumnNamesWithoutChildBlob(sb);
            sb.append(" WHERE " + where);

            rs = mDatabase.executeQuery(sb.toString());

            final VectorNS<Poi> mapObjects = new VectorNS<Poi>();
            addPoiObjects(rs, mapObjects, source);

            for (final Poi mapObject : mapObjects) {
                for (int level = 0; level <= ClusterAddressCalculator.getMaxClusterLevel(); level++) {
                    // Every level from 0 to the top is recomputed from the stored position, since
                    // the deleted rows no longer supply cluster addresses.
                    mapObject.updateClusterIndexForLevelWithPosition(level);
                }
                saveOrUpdateMapObject(mapObject);
            }

            mDatabase.endTransaction(true);

        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                mDatabase.endTransaction(false);
            } catch (Exception e) {
            }
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Inside a transaction, deletes rows in the box that have an address on this level (index >=
     * 0) and Type 2; an exception rolls back with endTransaction(false).
     */
    public void deletePoiClusters(BoundingBox bb, int level) {
        try {
            mDatabase.beginTransaction();

            final String where = SqlHelper.inBoundingBoxFragment(DbScheme.tPointIndex.latitudeName, DbScheme.tPointIndex.longitudeName, bb) + " AND " + SqlHelper.whereFragment(DbScheme.tPointIndex.clusterIndexBaseName + level + " >= ?", "0") + " AND " + SqlHelper.whereFragment(DbScheme.tPointIndex.typeName + " = ?", "2");

            mDatabase.executeSql(SqlHelper.deleteStatement(DbScheme.tPointIndex.tableName, where));

            mDatabase.endTransaction(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                mDatabase.endTransaction(false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Counts non-null ID values in the named table; a null name, missing database or failed query
     * returns 0.
     */
    int getRowCount(String tableName) {
        int rowCount = Zero;
        if (tableName != null) {
            if (mDatabase != null) {
                IResultSet rs = null;

                try {
                    rs = mDatabase.executeQuery("SELECT " + "Count(" + DbScheme.tPointIndex.idName + ")" + " FROM " + tableName);
                    rs.moveNext();
                    rowCount = rs.getInt(Database.TABLE_INDEX_OFFSET + 1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {

                    if (rs != null) {
                        try {
                            rs.close();
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }
        return rowCount;
    }

    public int getPoiCount() {
        return getRowCount(DbScheme.tPointIndex.tableName);
    }

    private void saveOrUpdateTrack(MapTrack track) {

        if (track != null) {
            if (track.isDirty())
                ;
        }
    }

    /**
     * Writes an object only when it has a position and is dirty or forced; the column groups
     * written follow each dirty flag. With partial true, position, type and category, name, child
     * count and Modified are always written, while cluster indices, properties, parent, data
     * source and child ids are skipped. A null tableName means tPointIndex.
     */
    private void saveOrUpdatePoi(Poi poi, String tableName, boolean partial, boolean forceWrite) throws Exception {

        if (poi != null && poi.getPosition() != null) {
            if (poi.isDirty() || forceWrite) {

                if (tableName == null) {
                    tableName = DbScheme.tPointIndex.tableName;
                }

                final ContentValues rows = new ContentValues();

                // With forceWrite all ten cluster columns are written regardless of the cluster
                // dirty flag, which rewritePoiTable depends on when copying into the temporary
                // table.
                if (partial == false && (poi.isClusterIndexDirty() || forceWrite)) {

                    for (int i = 0; i <= ClusterAddressCalculator.getMaxClusterLevel(); i++) {
                        rows.put(DbScheme.tPointIndex.clusterIndexBaseName + i, poi.getClusterIndexForLevel(i));
                    }

                    // a missing level 0 address is only legal for clusters
                    assert (poi.getType() == MapObject.MetaType.POI || poi.getClusterIndexForLevel(0) < 0);
                }

                if (partial || poi.isPositionDirty() || forceWrite) {
                    final Coordinate position = poi.getPosition().getCoordinate();
                    rows.put(DbScheme.tPointIndex.latitudeName, position.getLatitude());
                    rows.put(DbScheme.tPointIndex.longitudeName, position.getLongitude());
                    rows.put(DbScheme.tPointIndex.altitudeName, position.getAltitude());
                }

                if (partial || poi.isMapObjectDataDirty() || forceWrite) {
                    rows.put(DbScheme.tPointIndex.typeName, poi.getType().value);
                    rows.put(DbScheme.tPointIndex.categoryName, poi.getCategory());
                }

                if (partial == false) {

                    if (poi.isPropertiesDirty() || forceWrite) {
                        rows.put(DbScheme.tPointIndex.propertiesName, poi.getPropertiesAsJsonString());
                    }

                    if (poi.isParentIdDirty() || forceWrite) {
                        // A missing parent is stored as NULL; parsePoiObject reads NULL and an
                        // empty string both back as no parent.
                        rows.put(DbScheme.tPointIndex.parentIdName, poi.getParentId() != null ? poi.getParentId().toString() : null);
                    }

                    if (poi.isDataSourceDirty() || forceWrite) {
                        rows.put(DbScheme.tPointIndex.dataSourceName, poi.getDataSource().value);
                        rows.put(DbScheme.tPointIndex.dataSourceIdName, poi.getDataSourceId());
                    }
                }
                if (poi.getType() == MapObject.MetaType.POICLUSTER) {
                    final PoiCluster poiCluster = (PoiCluster) poi;
                    if (partial || poiCluster.isMapObjectDataDirty() || forceWrite) {
                        rows.put(DbScheme.tPointIndex.childCountName, poiCluster.getOverallChildCount());
                        if (partial == false) {
                            rows.put(DbScheme.tPointIndex.childIdsName, SqlHelper.uuidCollectionToBytes(poiCluster.getDirectChildIds()));
                        }
                    }
                }

                final ContentValues rowsPhoneme = new ContentValues();

                if (partial || poi.isNameDirty() || forceWrite) {
                    rows.put(DbScheme.tPointIndex.nameName, poi.getName());
                }

                // Phonemes are stored only for non-cluster objects whose name changed, is non-null
                // and contains no '{'; forceWrite alone does not add a phoneme row.
                if (poi.isNameDirty() && poi.getType() != MapObject.MetaType.POICLUSTER && poi.getName() != null && poi.getName().indexOf('{') < 0) {
                    final String phonemes = Phonemes.fromString(poi.getName());
                    rowsPhoneme.put(DbScheme.tPointIndexPhonemes.phonemeName, phonemes);
                }

                rows.put(DbScheme.tPointIndex.modifiedName, System.currentTimeMillis());

                // Known rows are updated by ID; a forced write always takes the insert path and
                // adds the ID column.
                if (poi.isAlreadyStoredInDatabase() && forceWrite == false) {
                    mDatabase.updateWithId(tableName, rows, poi.getUuid().toString());

                    if (rowsPhoneme.size() > 0) {
                        try {
                            // If updating the phoneme row fails, it is inserted instead with the
                            // ID set, covering objects stored before they had a name.
                            mDatabase.updateWithId(DbScheme.tPointIndexPhonemes.tableName, rowsPhoneme, poi.getUuid().toString());
                        } catch (Exception exp) {
                            rowsPhoneme.put(DbScheme.tPointIndexPhonemes.idName, poi.getUuid().toString());
                            mDatabase.insert(DbScheme.tPointIndexPhonemes.tableName, rowsPhoneme);
                        }
                    }
                } else {
                    rows.put(DbScheme.tPointIndex.idName, poi.getUuid().toString());
                    mDatabase.insert(tableName, rows);

                    if (rowsPhoneme.size() > 0) {
                        rowsPhoneme.put(DbScheme.tPointIndexPhonemes.idName, poi.getUuid().toString());
                        mDatabase.insert(DbScheme.tPointIndexPhonemes.tableName, rowsPhoneme);
                    }

                    poi.setIsAlreadyStoredInDatabase(true);
                }
                // The dirty flags are cleared only after a full write to tPointIndex; partial
                // writes and writes to another table leave the object dirty for a later full save.
                if (partial == false && tableName.equals(DbScheme.tPointIndex.tableName)) {
                    poi.setIsDirty(false);
                }
            }
        }
    }

    /**
     * Objects never stored return at once; for POIs and clusters the row is deleted from
     * tPointIndex and the phoneme table with the same ID condition.
     */
    public void deleteMapObject(MapObject mapObject) throws Exception {

        if (mDatabase != null && mapObject != null) {

            if (mapObject.isAlreadyStoredInDatabase() == false) {
                return;
            }

            String tableName = null;
            String where = null;

            if (mapObject.getType() == MapObject.MetaType.POI || mapObject.getType() == MapObject.MetaType.POICLUSTER) {
                tableName = DbScheme.tPointIndex.tableName;
                where = SqlHelper.whereFragment(DbScheme.tPointIndex.idName + "=?", mapObject.getUuid().toString());
            }

            mDatabase.executeSql(SqlHelper.deleteStatement(tableName, where));
            mDatabase.executeSql(SqlHelper.deleteStatement(DbScheme.tPointIndexPhonemes.tableName, where));
        }
    }

    /**
     * Deletes every row with Type 2 and starts no transaction of its own, so it joins the
     * caller's, as in deletePoiClustersAndResetPoiVisibility.
     */
    public void deleteAllClusters() throws Exception {
        if (mDatabase != null) {
            final String tableName = DbScheme.tPointIndex.tableName;
            final String where = SqlHelper.whereFragment(DbScheme.tPointIndex.typeName + "=?", "2");
            mDatabase.executeSql(SqlHelper.deleteStatement(tableName, where));
        }
    }

    public VectorNS<Poi> getPoiObjects(IResultSet resultSet, IMapObjectStore source) throws Exception {
        final VectorNS<Poi> poiObjects = new VectorNS<Poi>();
        addPoiObjects(resultSet, poiObjects, source);
        return poiObjects;
    }

    /**
     * Parses each row with the full or partial parser and appends non-null results after setting
     * their source store. A row that fails to parse is printed by its parser and skipped, so the
     * list can be shorter than the result set.
     */
    public void addPoiObjects(IResultSet resultSet, VectorNS<Poi> poiObjects, final IMapObjectStore source) throws Exception {
        if (resultSet != null && poiObjects != null) {
            long totalParsing = 0;
            long totalProcessing = 0;

            long timeStart = System.currentTimeMillis();
            // fewer columns than a full select means a partial select
            boolean loadPartially = (resultSet.getColumnCount() < 20);

            // The column count is checked once for the whole result set: a full query has 23
            // columns and a partial one 8, so 20 separates them.
            while (resultSet.moveNext()) {
                long timeParsingStart = System.currentTimeMillis();
                final Poi poi;
                if (loadPartially) {
                    poi = parsePartialPoiObject(resultSet);
                } else {
                    poi = parsePoiObject(resultSet);
                }
                long timeParsingEnd = System.currentTimeMillis();
                totalParsing += (timeParsingEnd - timeParsingStart);

                if (poi != null) {
                    poi.setSourceMapObjectStore(source);
                    poiObjects.addElement(poi);
                }
                totalProcessing += (System.currentTimeMillis() - timeParsingEnd);
            }
            long timeEnd = System.currentTimeMillis();
        }
    }

    public VectorNS<MapObject> getTrackObjects(IResultSet resultSet) throws Exception {
        final VectorNS<MapObject> pathObjects = new VectorNS<MapObject>();
        addTrackObjects(resultSet, pathObjects);
        return pathObjects;
    }

    /**
     * Appends one MapTrack per row of the result set, skipping null results.
     */
    public void addTrackObjects(IResultSet resultSet, VectorNS<MapObject> pathObjects)
            throws Exception {
        if (resultSet != null && pathObjects != null) {
            while (resultSet.moveNext()) {
                final MapTrack mapTrack = parseTrackObject(resultSet);
                if (mapTrack != null) {
                    pathObjects.addElement(mapTrack);
                }
            }
        }
    }

    /**
     * Reads by the full-table *Index constants, so the row must come from columnNamesQuery or the
     * full column list in that order. Data source fields are read only for POIs, child count and
     * child ids only for clusters. The object is marked clean, stored and completely loaded; any
     * exception is printed and null is returned.
     */
    private Poi parsePoiObject(IResultSet resultSet) {

        Poi poi = null;

        try {
            final UUID id = UUID.fromString(resultSet.getString(DbScheme.tPointIndex.idIndex + Database.TABLE_INDEX_OFFSET));

            UUID parentId = null;
            final String parentIdString = resultSet.getString(DbScheme.tPointIndex.parentIdIndex + Database.TABLE_INDEX_OFFSET);
            // Both NULL and an empty string mean no parent, since dropped or unset values can
            // arrive either way.
            if (parentIdString != null && parentIdString.length() > 0) {
                parentId = UUID.fromString(parentIdString);
            }

            final double latitude = resultSet.getDouble(DbScheme.tPointIndex.latitudeIndex + Database.TABLE_INDEX_OFFSET);
            final double longitude = resultSet.getDouble(DbScheme.tPointIndex.longitudeIndex + Database.TABLE_INDEX_OFFSET);
            final float altitude = (float) resultSet.getDouble(DbScheme.tPointIndex.altitudeIndex + Database.TABLE_INDEX_OFFSET);

            final Coordinate coordinate = new Coordinate(latitude, longitude, altitude);
            final GeoPoint geoPoint = new GeoPoint(coordinate);

            // One index per level from 0 to the top level, read from consecutive columns starting
            // at ClusterIndex0; the table provides ten such columns.
            final long[] clusterIndices = new long[ClusterAddressCalculator.getMaxClusterLevel() + 1];
            for (int i = 0; i < clusterIndices.length; i++) {
                clusterIndices[i] = resultSet.getLong(i + DbScheme.tPointIndex.clusterIndex0Index + Database.TABLE_INDEX_OFFSET);
            }

            final MapObject.MetaType metaType = MapObject.MetaType.fromInt(resultSet.getInt(DbScheme.tPointIndex.typeIndex
                    + Database.TABLE_INDEX_OFFSET));

            final int category = resultSet.getInt(DbScheme.tPointIndex.categoryIndex + Database.TABLE_INDEX_OFFSET);

            final String name = resultSet.getString(DbScheme.tPointIndex.nameIndex + Database.TABLE_INDEX_OFFSET);

            final String jsonString = resultSet.getString(DbScheme.tPointIndex.propertiesIndex + Database.TABLE_INDEX_OFFSET);

            if (metaType == MapObject.MetaType.POI) {
                final MapObject.DataSource dataSource = MapObject.DataSource.fromInt(resultSet.getInt(DbScheme.tPointIndex.dataSourceIndex + Database.TABLE_INDEX_OFFSET));
                final String dataSourceId = resultSet.getString(DbScheme.tPointIndex.dataSourceIdIndex + Database.TABLE_INDEX_OFFSET);
                poi = new Poi(id, parentId, clusterIndices, metaType, category, name, jsonString, geoPoint, dataSource, dataSourceId);
            } else if (metaType == MapObject.MetaType.POICLUSTER) {
                final int childCount = resultSet.getInt(DbScheme.tPointIndex.childCountIndex + Database.TABLE_INDEX_OFFSET);
                HashSet<UUID> childIds = SqlHelper.bytesToUuidHashset(resultSet.getBytes(DbScheme.tPointIndex.childIdsIndex + Database.TABLE_INDEX_OFFSET));
                poi = new PoiCluster(id, parentId, clusterIndices, metaType, category, name, jsonString, childCount, childIds, geoPoint);
            }

            poi.setIsDirty(false);
            poi.setIsAlreadyStoredInDatabase(true);
            poi.setCompletelyLoaded(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return poi;
    }

    /**
     * Reads only the eight Partial columns, leaving parent, cluster indices and properties null
     * and the data source UNKNOWN. The object is marked not completely loaded, which is what
     * loadCompletely later completes.
     */
    private Poi parsePartialPoiObject(IResultSet resultSet) {

        Poi poi = null;

        try {
            final UUID id = UUID.fromString(resultSet.getString(DbScheme.tPointIndex.Partial.idIndex + Database.TABLE_INDEX_OFFSET));

            final double latitude = resultSet.getDouble(DbScheme.tPointIndex.Partial.latitudeIndex + Database.TABLE_INDEX_OFFSET);
            final double longitude = resultSet.getDouble(DbScheme.tPointIndex.Partial.longitudeIndex + Database.TABLE_INDEX_OFFSET);
            final float altitude = (float) resultSet.getDouble(DbScheme.tPointIndex.Partial.altitudeIndex + Database.TABLE_INDEX_OFFSET);

            final Coordinate coordinate = new Coordinate(latitude, longitude, altitude);
            final GeoPoint geoPoint = new GeoPoint(coordinate);

            final MapObject.MetaType metaType = MapObject.MetaType.fromInt(resultSet.getInt(DbScheme.tPointIndex.Partial.typeIndex
                    + Database.TABLE_INDEX_OFFSET));

            final int category = resultSet.getInt(DbScheme.tPointIndex.Partial.categoryIndex + Database.TABLE_INDEX_OFFSET);

            final String name = resultSet.getString(DbScheme.tPointIndex.Partial.nameIndex + Database.TABLE_INDEX_OFFSET);

            if (metaType == MapObject.MetaType.POI) {
                poi = new Poi(id, null, null, metaType, category, name, null, geoPoint, MapObject.DataSource.UNKNOWN, null);
            } else if (metaType == MapObject.MetaType.POICLUSTER) {
                final int childCount = resultSet.getInt(DbScheme.tPointIndex.Partial.childCountIndex + Database.TABLE_INDEX_OFFSET);

                poi = new PoiCluster(id, null, null, metaType, category, name, null, childCount, null, geoPoint);
            }

            poi.setIsDirty(false);
            poi.setIsAlreadyStoredInDatabase(true);
            poi.setCompletelyLoaded(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return poi;
    }

    /**
     * Applies a row from the Completion column list to an existing object: parent, cluster indices
     * and properties for any type, then data source fields for POIs or direct child ids for
     * clusters. The dirty flag is cleared after all setters run, so the filled-in state counts as
     * saved; exceptions are printed and leave the object partly updated.
     */
    public void parseCompletionPoiObject(IResultSet resultSet, MapObject mapObject) {
        try {
            UUID parentId = null;
            final String parentIdString = resultSet.getString(DbScheme.tPointIndex.Completion.parentIdIndex + Database.TABLE_INDEX_OFFSET);
            if (parentIdString != null && parentIdString.length() > 0) {
                parentId = UUID.fromString(parentIdString);
            }

            mapObject.setParentId(parentId);

            final long[] clusterIndices = new long[ClusterAddressCalculator.getMaxClusterLevel() + 1];
            for (int i = 0; i < clusterIndices.length; i++) {
                clusterIndices[i] = resultSet.getLong(i + DbScheme.tPointIndex.Completion.clusterIndex0Index + Database.TABLE_INDEX_OFFSET);
            }
            mapObject.setClusterIndices(clusterIndices);

            final String jsonString = resultSet.getString(DbScheme.tPointIndex.Completion.propertiesIndex + Database.TABLE_INDEX_OFFSET);

            mapObject.setPropertiesAsJsonString(jsonString);

            if (mapObject.getType() == MapObject.MetaType.POI) {
                final MapObject.DataSource dataSource = MapObject.DataSource.fromInt(resultSet.getInt(DbScheme.tPointIndex.Completion.dataSourceIndex + Database.TABLE_INDEX_OFFSET));

                mapObject.setDataSource(dataSource);

                final String dataSourceId = resultSet.getString(DbScheme.tPointIndex.Completion.dataSourceIdIndex + Database.TABLE_INDEX_OFFSET);

                mapObject.setDataSourceId(dataSourceId);
            } else if (mapObject.getType() == MapObject.MetaType.POICLUSTER) {
                HashSet<UUID> childIds = SqlHelper.bytesToUuidHashset(resultSet.getBytes(DbScheme.tPointIndex.Completion.childIdsIndex + Database.TABLE_INDEX_OFFSET));
                final PoiCluster poiCluster = (PoiCluster) mapObject;
                poiCluster.setDirectChildIds(childIds);
            }

            mapObject.setIsDirty(false);
            mapObject.setCompletelyLoaded(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MapTrack parseTrackObject(IResultSet resultSet) {

        MapTrack mapTrack = null;

        try {
            mapTrack = new MapTrack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return mapTrack;
    }

    /**
     * Runs EXPLAIN QUERY PLAN on the given query and prints the column names, then each plan row,
     * tab-separated to standard output.
     */
    void explainQueryPlan(final String query) {
        if (mDatabase != null) {
            IResultSet rs = null;

            try {
                rs = mDatabase.executeQuery("EXPLAIN QUERY PLAN " + query);

                String[] columnNames = rs.getColumnNames();
                for (final String columnName : columnNames) {
                    System.out.print(columnName + "\t");
                }
                System.out.println();
                System.out.println();

                final int columnCount = rs.getColumnCount();
                while (rs.moveNext()) {
                    for (int i = 0; i < columnCount; i++) {
                        System.out.print(rs.getString(i) + "\t");
                    }
                    System.out.println();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {

                if (rs != null) {
                    try {
                        rs.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * Creates the cache table and its ClusterIndex index for each level; a failure on one level is
     * printed and the next level is still tried. mHasClusterCache is not updated here, so a mapper
     * built before this call keeps reporting false.
     */
    public void createDbBlobTables() {
        for (int level = 0; level <= ClusterAddressCalculator.getMaxClusterLevel(); level++) {
            try {
                String tableName = DbScheme.tClusterBlobCache.tableName + level;
                mDatabase.executeSql(SqlHelper.createTableStatement(tableName, DbScheme.tClusterBlobCache.columnNames, DbScheme.tClusterBlobCache.columnTypes, true));
                // The index name joins table and column, e.g. tClusterBlobCache3_ClusterIndex, so
                // each level's index has its own name.
                mDatabase.executeSql(SqlHelper.createIndexStatement(tableName, DbScheme.tClusterBlobCache.clusterIndexName, tableName + "_" + DbScheme.tClusterBlobCache.clusterIndexName, true));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds tPointIndex in one transaction: rows reached through the cluster ranges of the box
     * are copied into tPointIndexTmp level by level, then the old table is dropped, the copy
     * renamed and the indexes recreated. Rows not reached by any level's ranges are not copied and
     * so are gone after the drop. On an exception the transaction is ended with false.
     */
    public void rewritePoiTable(BoundingBox boundingBox, IMapObjectStore source) {
        try {
            beginTransaction();
            String tableNamePoiTmp = DbScheme.tPointIndex.tableName + "Tmp";
            mDatabase.executeSql(SqlHelper.createTableStatement(tableNamePoiTmp, DbScheme.tPointIndex.columnNames, DbScheme.tPointIndex.columnTypes, true));

            for (int levelActual = 0; levelActual <= ClusterAddressCalculator.getMaxClusterLevel(); levelActual++) {
                int poiCount = 0;
                // The address sets cover the box at this level; each set gives start values
                // sharing one range, queried through the inclusive range overload of
                // addMapObjects.
                final VectorNS<ClusterAddressSet> clusterAddressVector = ClusterAddressCalculator.calculateClusterAddressesForRangeWithOverflow(levelActual, boundingBox);
                final VectorNS<Poi> cellPois = new VectorNS<Poi>();
                for (final ClusterAddressSet addressSet : clusterAddressVector) {
                    for (long addressStart : addressSet.mAddressStartValues) {
                        // The list is reused for each start value, so it is cleared before every
                        // range query.
                        cellPois.clear();
                        addMapObjects(cellPois, levelActual, addressStart, addressSet.mAddressRange, source);
                        if (cellPois.size() > 0) {
                            for (Poi poi : cellPois) {
                                // only pois that are not visible on a lower level are written for this level
                                boolean rewritePoi = true;
                                for (int levelLower = levelActual - 1; levelLower >= 0; levelLower--) {
                                    // An address of 0 or more on a lower level means the object
                                    // was already copied in that level's pass; e.g. an object with
                                    // -1 on level 0 and an address on level 2 is copied during the
                                    // level 2 pass.
                                    if (poi.getClusterIndexForLevel(levelLower) >= 0) {
                                        rewritePoi = false;
                                        break;
                                    }
                                }
                                if (rewritePoi == true) {
                                    // forceWrite makes saveOrUpdatePoi insert a full row into the
                                    // temporary table; since the table is not tPointIndex, the
                                    // object's dirty flags are left unchanged.
                                    saveOrUpdateMapObject(poi, tableNamePoiTmp, false, true);
                                    poiCount++;
                                }
                            }
                        }
                    }
                }
                System.out.println("Cluster level " + levelActual + ": re-wrote " + poiCount + " pois");
            }
            System.out.println("dropping indices...");
            // The indexes are dropped before the table they belong to, and createIndices rebuilds
            // them on the renamed copy.
            dropIndices();
            System.out.println("dropping old table...");
            mDatabase.executeSql(SqlHelper.dropTableStatement(DbScheme.tPointIndex.tableName, true));
            System.out.println("renaming table...");
            mDatabase.executeSql(SqlHelper.renameTableStatement(tableNamePoiTmp, DbScheme.tPointIndex.tableName));
            System.out.println("re-create indices...");
            createIndices();
            System.out.println("end transaction...");
            endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                mDatabase.endTransaction(false);
            } catch (Exception e) {
            }
        }
    }
}
