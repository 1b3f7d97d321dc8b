/*
 * Runs SqlMapObjectStore on SQLite database files in a temporary folder. The first test saves
 * three pois and finds them by box, category and name. It then reopens the same file through a
 * second store to read rows back, and moves, renames and deletes pois. The second test places
 * three pois 0.0005 degrees apart and a fourth 0.05 degrees away, then checks which of them merge
 * into clusters on each level, both while pois are saved and after a full rebuild. Level numbers
 * are taken from ClusterAddressCalculator.ClusterDistanceForLevel, so the test follows those
 * values rather than fixed ones.
 */
package shared.onyx.mapobject.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import onyx.sql.Database;

import shared.onyx.location.BoundingBox;
import shared.onyx.location.ClusterAddressCalculator;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.GeoPoint;
import shared.onyx.mapobject.MapObject;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.PoiCluster;
import shared.onyx.mapobject.importer.OsmCategories;
import shared.onyx.util.VectorNS;

/**
 * The SQLite poi store: pois stored, found by box and by name, deleted; clustering of near pois
 * per level.
 */
@RunWith(RobolectricTestRunner.class)
public class SqlMapObjectStoreTest {
	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private static final int Peak = OsmCategories.getInstance().NATURAL_PEAK.getCategory();
	private static final int Hut = OsmCategories.getInstance().TOURISM_ALPINE_HUT.getCategory();

	private SqlMapObjectStore open(String name, boolean clustering) throws Exception {
		// Each call opens its own store on the named file, so two calls with the same name give
		// two stores over the same data.
		SqlMapObjectStore store = new SqlMapObjectStore(Database.openOrCreate(new File(mTmp.getRoot(), name).getPath()));
		store.setClusteringEnabled(clustering);
		return store;
	}

	private static HashSet<String> names(VectorNS<MapObject> objs) {
		HashSet<String> ret = new HashSet<String>();
		for (MapObject o : objs)
			ret.add(o.getName());
		return ret;
	}

	/**
	 * Argument order is latitude start and end, then longitude start and end.
	 */
	private static BoundingBox box(double latS, double latE, double lonS, double lonE) {
		return BoundingBox.withLatStartEndLonStartEnd(latS, latE, lonS, lonE);
	}

	@Test
	public void poiStoredFoundByBoxAndNameAndDeleted() throws Exception {
		SqlMapObjectStore store = open("storage.db", false);
		Poi rax = new Poi("Rax Alpe", Peak, new Coordinate(47.70, 15.70, 1500));
		rax.setImagePath("rax.jpg");
		Poi schnee = new Poi("Schneeberg", Peak, new Coordinate(47.77, 15.80, 2076));
		Poi hut = new Poi("Rax Huette", Hut, new Coordinate(48.50, 16.50, 0));
		store.saveOrUpdateMapObject(rax);
		store.saveOrUpdateMapObject(schnee);
		store.saveOrUpdateMapObject(hut);
		assertTrue(rax.isAlreadyStoredInDatabase());
		assertFalse(rax.isDirty());

		BoundingBox alps = box(47.6, 47.9, 15.6, 15.9);
		// With level -1 and a null category list, the two peaks inside the box come back. The hut
		// at 48.5, 16.5 lies outside the box.
		assertEquals(names("Rax Alpe", "Schneeberg"), names(store.getMapObjects(-1, alps, (VectorNS<Integer>) null)));
		VectorNS<Integer> huts = new VectorNS<Integer>();
		huts.addElement(Hut);
		// Only the hut has that category, and it lies outside the box, so nothing is found.
		assertEquals(0, store.getMapObjects(-1, alps, huts).size());

		// "rax" matches both names containing Rax in any case; adding "al" leaves only Rax Alpe.
		assertEquals(names("Rax Alpe", "Rax Huette"), names(store.getMapObjects("rax", null, 0)));
		assertEquals(names("Rax Alpe"), names(store.getMapObjects("rax al", null, 0)));

		// a new store on the same file reads partial rows; the rest (properties) is completed on demand
		SqlMapObjectStore again = open("storage.db", false);
		// Level 0 with a box of 0.02 degrees around Rax Alpe returns that one poi.
		VectorNS<MapObject> found = again.getMapObjects(0, box(47.69, 47.71, 15.69, 15.71), (VectorNS<Integer>) null);
		assertEquals(1, found.size());
		assertEquals(rax.getUuid(), found.elementAt(0).getUuid());
		assertEquals("rax.jpg", ((Poi) found.elementAt(0)).getImagePath());
		assertEquals(47.70, ((Poi) found.elementAt(0)).getPosition().getCoordinate().getLatitude(), 1e-6);

		// an edited waypoint (read partially) is found under its new name at its new place only
		Poi moved = (Poi) again.getMapObjects(0, box(47.76, 47.78, 15.79, 15.81), (VectorNS<Integer>) null).elementAt(0);
		moved.setName("Hochschneeberg");
		moved.setPosition(new GeoPoint(47.60, 15.65, 0));
		again.saveOrUpdateMapObject(moved);
		// After the move, the old box around Schneeberg is empty.
		assertEquals(0, again.getMapObjects(0, box(47.76, 47.78, 15.79, 15.81), (VectorNS<Integer>) null).size());
		assertEquals(names("Hochschneeberg"), names(again.getMapObjects(-1, box(47.59, 47.61, 15.64, 15.66), (VectorNS<Integer>) null)));

		// found holds Rax Alpe as read by the second store. Deleting it removes it from the box,
		// name and id lookups.
		again.deleteMapObject(found.elementAt(0));
		assertEquals(names("Hochschneeberg"), names(again.getMapObjects(-1, box(47.5, 47.9, 15.6, 15.9), (VectorNS<Integer>) null)));
		assertEquals(names("Rax Huette"), names(again.getMapObjects("rax", null, 0)));
		assertNull(again.getMapObject(rax.getUuid()));
	}

	private static HashSet<String> names(String... n) {
		HashSet<String> ret = new HashSet<String>();
		for (String s : n)
			ret.add(s);
		return ret;
	}

	/**
	 * The lowest level whose cluster distance exceeds d degrees.
	 */
	private static int levelAbove(double d) {
		int l = 0;
		// Walks up from level 0 until the cluster distance exceeds d. The array must contain such
		// a level, or the loop runs past its end. For example, d = 0.001, the span of the three
		// near pois, gives the first level that merges them.
		while (ClusterAddressCalculator.ClusterDistanceForLevel[l] <= d)
			l++;
		return l;
	}

	private static VectorNS<MapObject> visible(SqlMapObjectStore store, int level) {
		// Clearing the query cache first makes each call read the current clustering rather than
		// an earlier result.
		store.clearMapObjectQueryCache();
		// The box runs from latitude 47.499 to 47.501 and longitude 15.999 to 16.051. It covers
		// all four pois, which lie at latitude 47.5 and longitudes 16.0 to 16.05.
		return store.getMapObjects(level, box(47.499, 47.501, 15.999, 16.051), (VectorNS<Integer>) null);
	}

	private static void assertOneClusterOf3AndTheFarPoi(VectorNS<MapObject> objs) {
		// Exactly two objects are expected: one cluster holding the three near pois, and the far
		// poi on its own.
		assertEquals(2, objs.size());
		int clusters = 0;
		for (MapObject o : objs) {
			if (o.getType() == MapObject.MetaType.POICLUSTER) {
				clusters++;
				assertEquals(3, o.getOverallChildCount());
				assertEquals(3, ((PoiCluster) o).getChildPois(10).size());
			} else {
				assertEquals("far", o.getName());
			}
		}
		assertEquals(1, clusters);
	}

	@Test
	public void nearPoisGoIntoOneClusterPerLevel() throws Exception {
		double step = 0.0005, far = 0.05;
		int near = levelAbove(2 * step); // level on which the three near pois are one cluster
		// all uses far + step = 0.0505, slightly more than the 0.05 between the first near poi and
		// the far one.
		int all = levelAbove(far + step); // level on which the far poi joins them
		// near > 1 keeps near - 2 a valid level. near < all ensures at least one level on which
		// only the near pois merge.
		assertTrue(near > 1 && near < all);

		SqlMapObjectStore store = open("clustered.db", true);
		for (int i = 0; i < 3; i++)
			store.saveOrUpdateMapObject(new Poi("near" + i, Peak, new Coordinate(47.5, 16.0 + i * step, 0)));
		store.saveOrUpdateMapObject(new Poi("far", Peak, new Coordinate(47.5, 16.0 + far, 0)));

		// Levels 0 and near - 2 still show the four pois separately.
		assertEquals(4, visible(store, 0).size());
		assertEquals(4, visible(store, near - 2).size());
		assertOneClusterOf3AndTheFarPoi(visible(store, near));
		assertOneClusterOf3AndTheFarPoi(visible(store, all - 1));
		VectorNS<MapObject> top = visible(store, all);
		assertEquals(1, top.size());
		assertEquals(4, top.elementAt(0).getOverallChildCount());
		// The store checks its own cluster data after the pois were added one at a time.
		assertTrue(store.validateObjectStoreIntegrity());

		// rebuilding all levels at once gives the same levels
		store.performClustering();
		assertEquals(4, visible(store, 0).size());
		assertOneClusterOf3AndTheFarPoi(visible(store, near));
		assertEquals(1, visible(store, all).size());

		// deleting a near poi leaves a cluster of the other two
		Poi near0 = null;
		// near0 is looked up on level 0, where every poi is returned on its own.
		for (MapObject o : visible(store, 0))
			if ("near0".equals(o.getName()))
				near0 = (Poi) o;
		store.deleteMapObject(near0);
		// With near0 gone, the cluster on level near holds the two that remain.
		VectorNS<MapObject> objs = visible(store, near);
		assertEquals(2, objs.size());
		for (MapObject o : objs)
			if (o.getType() == MapObject.MetaType.POICLUSTER)
				assertEquals(2, o.getOverallChildCount());
	}
}
