/*
 * Describes OSM-style tiles at one fixed zoom level: URLs come from the server URL template and
 * local names from a zoom/column/row path.
 */
package fendelor.map;

import shared.onyx.util.StringFormater;

public class MapTileInfoOsm extends MapTileInfoBase {

    private int mZoomLevel;
    private String mOrigUrl;
    private String mExtention = ".npg";
    private StringFormater formatter;

    public MapTileInfoOsm(MapDescriptor parent, String serverUrl, int zoomLevel) {
        mZoomLevel = zoomLevel;
        mOrigUrl = serverUrl;
        formatter = new StringFormater(serverUrl);
    }

    /**
     * Example: path "tiles/", zoom 12, column 5, row 7 gives "tiles/12/5/7" plus the extension;
     * the path is appended as is, so it must end with its own separator.
     */
    private void appendImageName(StringBuffer b, String path, int col, int row, boolean addExt) {
        b.append(path);
        b.append(mZoomLevel);
        b.append("/").append(col);
        b.append("/").append(row);
        if (addExt) {
            b.append(mExtention);
        }
    }

    public String getOrigUrl() {
        return mOrigUrl;
    }

    /**
     * Returns this so a replaced extension can be chained onto construction.
     */
    public MapTileInfoOsm setExention(String ext) {
        mExtention = ext;
        return this;
    }

    @Override
    public String getImageName(String path, int col, int row, boolean addExt) {
        StringBuffer b = new StringBuffer();
        appendImageName(b, path, col, row, addExt);
        return b.toString();
    }

    /**
     * Returns the tile url built from the server url template
     */
    @Override
    public String getImageUrl(int col, int row) {
        return formatter.formatXyz(col, row, mZoomLevel);
    }

    public int getOsmZoomlevel() {
        return mZoomLevel;
    }
}
