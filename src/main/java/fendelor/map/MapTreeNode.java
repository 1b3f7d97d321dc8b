package fendelor.map;

import java.util.Enumeration;
import java.util.Hashtable;

import shared.onyx.util.VectorNS;

/**
 * A node is either a group, where mMap is null and it holds child maps, or a map leaf.
 */
class MapTreeNode implements Comparable<MapTreeNode> {

    public int mId = -1;//Ordinal used for mapping with current listed index
    public VectorNS<MapTreeNode> mChilds = new VectorNS<MapTreeNode>();
    public String mName;
    public MapDescriptorBase mMap;//Maybe null for group

    private MapTreeNode(String groupname, int id) {
        mId = id;
        mName = groupname;
    }

    /**
     * The id is the index of the map in the array passed to createSortedTree.
     */
    private MapTreeNode(MapDescriptorBase map, int idx) {
        mId = idx;
        mMap = map;
        mName = map.getMapName();
    }

    /**
     * Inits tree of groups and maps from hashtable. Ungrouped maps come first,
     * followed by the groups, each sorted and each group containing its maps
     * in sorted order.
     *
     * @return VectorNS<MapTreeNode> tree of root maps
     */
    public static VectorNS<MapTreeNode> createSortedTree(Hashtable<String, String> mapname2mapgroupnameHash, MapDescriptorBase[] maps) {
        VectorNS<MapTreeNode> retGroupNodes = new VectorNS<MapTreeNode>();
        // Group ids start at maps.length + 1, so they never collide with map indices. With 5 maps,
        // maps use 0..4 and the first group gets 6.
        Hashtable<String, MapTreeNode> groups = createGroupNodes(mapname2mapgroupnameHash, maps.length, retGroupNodes);
        VectorNS<MapTreeNode> ret = new VectorNS<MapTreeNode>();
        VectorNS<MapTreeNode> retGroups = new VectorNS<MapTreeNode>();

        //Set mapNodes to tree root or group
        for (int i = 0; i < maps.length; i++) {
            MapDescriptorBase cur = maps[i];
            // Null entries are skipped, but the loop index still advances, so map ids stay aligned
            // to array positions.
            if (cur != null) {//Loop supports missing maps
                String name = cur.getMapName();
                MapTreeNode grp = groups.get(name);
                if (grp == null && cur.isVtMap()) {
                    // If no "Vektor" group exists, the vector map stays at the root.
                    grp = groups.get("Vektor");//Vector maps fall back to the Vektor group
                }
                if (grp == null) {
                    ret.addElement(new MapTreeNode(cur, i));
                } else {
                    grp.mChilds.addElement(new MapTreeNode(cur, i));
                }
            }
        }
        //Sort childs
        for (MapTreeNode group : retGroupNodes) {
            group.mChilds.sort();
            retGroups.addElement(group);
        }
        //Compose final vector
        ret.sort();
        retGroups.sort();
        ret.addAll(retGroups);
        return ret;
    }

    /**
     * Creates groupnodes from names and returns twin hashtable withrelevant
     * groupNodes a values for earch map
     *
     * @param retGroupNodes Append created nodes to retGropuNodes
     * @return Hashtable<String, MapTreeNode> of mapName->mapGroupNode
     */
    private static Hashtable<String, MapTreeNode> createGroupNodes(Hashtable<String, String> map2mapgroupnameHash, int startId, VectorNS<MapTreeNode> retGroupNodes) {
        Hashtable<String, MapTreeNode> map2group = new Hashtable<String, MapTreeNode>();
        Hashtable<String, MapTreeNode> groupname2group = new Hashtable<String, MapTreeNode>();
        // A null table creates no groups, so every map lands at the root.
        if (map2mapgroupnameHash != null) {
            Enumeration<String> en = map2mapgroupnameHash.keys();
            while (en.hasMoreElements()) {
                String mapName = en.nextElement();
                String groupName = map2mapgroupnameHash.get(mapName);//groupName in Hashtable is not unique
                // Many maps can name the same group; only the first one creates the node, and
                // later ones reuse it.
                MapTreeNode group = groupname2group.get(groupName);
                if (group == null) {
                    // Hashtable enumeration order is unspecified, so which group receives which id
                    // can vary; only uniqueness holds.
                    startId++;//Ids increase monton 
                    group = new MapTreeNode(groupName, startId);
                    groupname2group.put(groupName, group);
                }
                map2group.put(mapName, group);
            }
        }
        // Passing null only skips collecting the group list.
        if (retGroupNodes != null) {
            Enumeration<String> en = groupname2group.keys();
            while (en.hasMoreElements()) {
                MapTreeNode grp = groupname2group.get(en.nextElement());
                retGroupNodes.addElement(grp);
            }
        }
        return map2group;
    }

    /** Nodes sort by their name as toString gives it. */
    public int compareTo(MapTreeNode o) {
        return toString().compareTo(o.toString());
    }

    @Override
    public String toString() {
        //fix for wrong "O" not detected in jar
        return mName.startsWith("\u00d6") ? "O" + mName.substring(1) : mName;
    }

}
