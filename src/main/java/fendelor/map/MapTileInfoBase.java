/*
 * Builds the tile-info object for a map from its parameter string; subclasses turn tile
 * coordinates into a download URL and a local image name.
 */
package fendelor.map;

import shared.onyx.util.StringHelper;

public abstract class MapTileInfoBase {

    public static MapTileInfoBase create(MapDescriptor parent, String parameters_str) throws Exception {
        MapTileInfoBase ret;
        String[] parameters = StringHelper.split(parameters_str, 44, 99);

        // Fields are type, server URL and zoom; a non-numeric zoom makes Integer.valueOf throw.
        if (checkType("OSM", parameters, 3)) {
            ret = new MapTileInfoOsm(parent, parameters[1], Integer.valueOf(parameters[2]));
        } else {
            ret = new MapTileInfoApemap(parent);
        }
        return ret;
    }

    /**
     * False for no fields or another type; a matching type with too few fields throws, so "OSM"
     * with two fields fails rather than falling back.
     */
    private static boolean checkType(String typeStr, String[] parameters, int paramlen) throws Exception {
        boolean ret = false;
        if (parameters.length >= 1) {
            if (typeStr.equals(parameters[0])) {
                if (parameters.length >= paramlen) {
                    ret = true;
                } else {
                    throw new Exception("checkType: " + typeStr + " Not enought parameters passed! expected: " + paramlen + " actual: " + parameters.length);
                }
            }
        }
        return ret;
    }

    public abstract String getImageUrl(int mapx, int mapy);

    public abstract String getImageName(String path, int mapx, int mapy, boolean addExt);

}
