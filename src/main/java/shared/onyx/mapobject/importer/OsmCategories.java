/*
 * Keeps the fixed list of poi categories in one shared instance from getInstance. Each OsmCategory
 * adds itself to mAll when it is constructed, so its index is its place among the field
 * declarations. getName looks that index up in getCategoryNames, so that array must list the names
 * in the same order. Lookups go by index through getByIndex, or by stored number through a linear
 * scan.
 */
package shared.onyx.mapobject.importer;

import shared.onyx.lang.StringTable;
import shared.onyx.util.VectorNS;

/**
 * The poi categories: the app's own (waypoint, navigation point, webcam) and those taken from
 * OpenStreetMap tags. Numbers below getMinimalPoiCategory() come from old databases.
 */
public class OsmCategories {

	/**
	 * This is an inner class whose constructor reads and fills the outer instance's mAll, so
	 * categories can only be made inside an OsmCategories.
	 */
	public class OsmCategory {
		private final int mCategory;
		private final int mIndex;
		private final String mKey;

		OsmCategory(int category, String key) {
			mCategory = category;
			mKey = key;
			// The index is the list size before adding, so the first category gets 0:
			// GENERAL_WAYPOINT is 0, GENERAL_CAMERA is 2 and NATURAL_PEAK is 3.
			mIndex = mAll.size();
			mAll.addElement(this);
		}

		/**
		 * The number stored in the databases.
		 */
		public int getCategory() {
			return mCategory;
		}

		/**
		 * Position in getCategoryNames().
		 */
		public int getIndex() {
			return mIndex;
		}

		public String getName() {
			// The name array is built anew on each call, so the name follows the current
			// StringTable texts.
			return getCategoryNames()[mIndex];
		}

		/**
		 * OSM style key, e.g. "natural=peak".
		 */
		public String getKey() {
			return mKey;
		}

		public String getIconName() {
			// Takes the part after the first '=', so "natural=peak" gives "poi_peak.svg". A key
			// without '=' makes indexOf return -1, and then the whole key is used.
			return "poi_" + mKey.substring(mKey.indexOf('=') + 1) + ".svg";
		}
	}

	private static OsmCategories mInstance;

	/**
	 * Field initializers run in declaration order, so this list must stay above the category
	 * fields, whose constructors add to it.
	 */
	private final VectorNS<OsmCategory> mAll = new VectorNS<OsmCategory>();

	/**
	 * A category added here needs a name at the same position in getCategoryNames. Otherwise
	 * getName returns another category's name or indexes past the end of the array.
	 */
	public final OsmCategory GENERAL_WAYPOINT = new OsmCategory(100, "general=wp");
	public final OsmCategory GENERAL_NAVPOINT = new OsmCategory(101, "general=navpoint");
	public final OsmCategory GENERAL_CAMERA = new OsmCategory(102, "general=camera");
	public final OsmCategory NATURAL_PEAK = new OsmCategory(200, "natural=peak");
	public final OsmCategory TOURISM_ALPINE_HUT = new OsmCategory(201, "tourism=alpine_hut");
	public final OsmCategory PLACE_CAPITAL = new OsmCategory(210, "place=capital");
	public final OsmCategory PLACE_CITY = new OsmCategory(211, "place=city");
	public final OsmCategory PLACE_TOWN = new OsmCategory(212, "place=town");
	public final OsmCategory PLACE_VILLAGE = new OsmCategory(213, "place=village");
	public final OsmCategory AMENITY_PARKING = new OsmCategory(220, "amenity=parking");
	public final OsmCategory AMENITY_RESTAURANT = new OsmCategory(221, "amenity=restaurant");
	public final OsmCategory AMENITY_FUEL = new OsmCategory(222, "amenity=fuel");
	public final OsmCategory AMENITY_FAST_FOOD = new OsmCategory(223, "amenity=fast_food");
	public final OsmCategory AMENITY_CAFE = new OsmCategory(224, "amenity=cafe");
	public final OsmCategory AMENITY_HOSPITAL = new OsmCategory(225, "amenity=hospital");
	public final OsmCategory AMENITY_PUB = new OsmCategory(226, "amenity=pub");
	public final OsmCategory AMENITY_BUS_STATION = new OsmCategory(227, "amenity=bus_station");
	public final OsmCategory AMENITY_TOILETS = new OsmCategory(228, "amenity=toilets");
	public final OsmCategory AMENITY_ATM = new OsmCategory(229, "amenity=atm");
	public final OsmCategory AMENITY_BAR = new OsmCategory(230, "amenity=bar");
	public final OsmCategory AMENITY_THEATRE = new OsmCategory(231, "amenity=theatre");
	public final OsmCategory AMENITY_CINEMA = new OsmCategory(232, "amenity=cinema");
	public final OsmCategory AMENITY_NIGHTCLUB = new OsmCategory(233, "amenity=nightclub");
	public final OsmCategory AMENITY_BIERGARTEN = new OsmCategory(234, "amenity=biergarten");
	public final OsmCategory AMENITY_ICE_CREAM = new OsmCategory(235, "amenity=ice_cream");
	public final OsmCategory AMENITY_TAXI = new OsmCategory(236, "amenity=taxi");

	public static OsmCategories getInstance() {
		if (mInstance == null)
			mInstance = new OsmCategories();
		return mInstance;
	}

	/**
	 * Names in index order, in the current language.
	 */
	public String[] getCategoryNames() {
		return new String[] { StringTable.mPoiCategory_Waypoint, StringTable.mPoiCategory_Navpoint, StringTable.mPoiCategory_Camera,
				StringTable.mPoiCategory_Peak, StringTable.mPoiCategory_AlpineHut, StringTable.mPoiCategory_Capital, StringTable.mPoiCategory_City,
				StringTable.mPoiCategory_Town, StringTable.mPoiCategory_Village, StringTable.mPoiCategory_Parking, StringTable.mPoiCategory_Restaurant,
				StringTable.mPoiCategory_Fuel, StringTable.mPoiCategory_Fastfood, StringTable.mPoiCategory_Cafe, StringTable.mPoiCategory_Hospital,
				StringTable.mPoiCategory_Pub, StringTable.mPoiCategory_BusStation, StringTable.mPoiCategory_Toilets, StringTable.mPoiCategory_Atm,
				StringTable.mPoiCategory_Bar, StringTable.mPoiCategory_Theater, StringTable.mPoiCategory_Cinema, StringTable.mPoiCategory_Nightclub,
				StringTable.mPoiCategory_Biergarten, StringTable.mPoiCategory_IceCream, StringTable.mPoiCategory_Taxi };
	}

	public VectorNS<OsmCategory> getAll() {
		return mAll;
	}

	public OsmCategory getByIndex(int index) {
		// An index out of range, such as -1 or the list size, gives null instead of an exception.
		return index >= 0 && index < mAll.size() ? mAll.elementAt(index) : null;
	}

	public OsmCategory getCategoryByNumeric(int category) {
		// Returns the first category with that number, or null if none has it.
		for (OsmCategory c : mAll)
			if (c.mCategory == category)
				return c;
		return null;
	}

	/**
	 * Index of the category number, -1 if unknown.
	 */
	public int getIndexByCategory(int category) {
		OsmCategory c = getCategoryByNumeric(category);
		// For 200 this gives 3 (NATURAL_PEAK); for a number not in the list it gives -1.
		return c != null ? c.mIndex : -1;
	}

	public int getMinimalPoiCategory() {
		return GENERAL_WAYPOINT.mCategory;
	}

	/**
	 * Categories the map never merges into dynamic clusters: navigation points and the big
	 * places.
	 */
	public int[] getCategoriesBlockedForDynamicClustering() {
		// Returns a fresh array on each call, holding 101, 210 and 211.
		return new int[] { GENERAL_NAVPOINT.mCategory, PLACE_CAPITAL.mCategory, PLACE_CITY.mCategory };
	}
}
