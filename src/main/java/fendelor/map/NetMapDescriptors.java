/*
 * Lazily loaded singleton holding the offline map and atlas descriptors listed in a package's file
 * index. Either getter triggers one load that fills both arrays, which then stay cached until
 * initStatic drops the instance.
 */
package fendelor.map;

import java.util.Vector;

import shared.onyx.io.FileIo;
import shared.onyx.io.NetContentLoader;
import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

public class NetMapDescriptors {

    private static NetMapDescriptors mInstance;
    //Offline maps part
    private MapDescriptorBase[] mMapDescriptors;
    private MapDescriptorBase[] mMapAtlasDescriptors;

    public MapDescriptorBase[] getMapDescriptors() throws Exception {
        if (mMapDescriptors == null) {
            createAndLoad();
        }
        return mMapDescriptors;
    }

    public MapDescriptorBase[] getMapAtlas() throws Exception {
        if (mMapAtlasDescriptors == null) {
            createAndLoad();
        }
        return mMapAtlasDescriptors;
    }

    public static NetMapDescriptors getInstance() {

        // Constructor failures are logged and rethrown unchecked, so callers need no throws
        // clause.
        if (mInstance == null) {
            try {
                mInstance = new NetMapDescriptors();
            } catch (Exception ex) {
                Log.logErrorNoUi("Creating NetMapDescriptors()", ex);
                throw new RuntimeException("NetMapDescriptors: " + ex.getMessage());
            }
        }
        return mInstance;
    }

    /**
     * The next getInstance builds a fresh instance, so both descriptor arrays are reloaded on
     * demand.
     */
    public static void initStatic() {
        mInstance = null;
    }

    private void createAndLoad() throws Exception {
        String fullPkFile = NetContentLoader.getInstance().getPropertiesPkFileFullPath(true);
        load(fullPkFile);
    }

    /* Build internally */
    private void load(String pkfile) throws Exception {

        // The index is read at pkfile + "/@files"; the loop starts at index 1, so the first line
        // read is skipped.
        Vector<String> lines = FileIo.file2LinesFromEnd(pkfile + "/@files", -1);
        int limit = lines.size();
        VectorNS atlasdescriptors = new VectorNS<MapAtlas>();
        VectorNS mapdescriptors = new VectorNS<MapDescriptor>();

        for (int i = 1; i < limit; i++) {
            String file = lines.elementAt(i);
            // Entries are appended to pkfile with no separator added. Names ending in "map.mf"
            // become map descriptors, those ending in "atlas.mf" atlases, and all others are
            // ignored.
            String fullPath = pkfile + file;
            if (file.endsWith("map.mf")) {
                mapdescriptors.addElement(new MapDescriptor(fullPath, false));
            } else if (file.endsWith("atlas.mf")) {
                atlasdescriptors.addElement(new MapAtlas(fullPath));
            }
        }
        mMapAtlasDescriptors = MapDescriptorBase.convert(atlasdescriptors);
        mMapDescriptors = MapDescriptorBase.convert(mapdescriptors);
    }
}
