/*
 * Reads POIs from a REST endpoint and keeps the last search together with its result. A new search
 * is answered from that cache when it has the same cluster level, a bounding box within 20% of the
 * cached one on both axes, and categories that pass the subset check. Cache hits with fewer
 * categories are filtered from the cached list; the cache is replaced only after a real request.
 * getRecords runs an uncached name search with the lowercased key. willRequireNetAccess and
 * getLastPois let callers probe or reuse the cache without a request.
 */
package fendelor.poi;

import shared.onyx.location.BoundingBox;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.MapObject;
import shared.onyx.mapobject.Poi2PoiDtoConverter;
import shared.onyx.mapobject.PoiCollection;
import shared.onyx.util.CollectionHelper;
import shared.onyx.util.VectorNS;
import shared.onyx.web.dto.PoiDto;
import shared.onyx.web.dto.PoiSearchDto;
import shared.onyx.web.rest.RestEndPoint;

import fendelor.db.FileRecordEnumeration;

public class PoiStorageNet extends PoiStorageBase {
    private RestEndPoint<PoiDto> mPoisRestEndPoint = new RestEndPoint<PoiDto>("http://poi-server.example/maps2/pois", PoiDto.class);
    private PoiSearchDto mLastPoiSearchDto;
    private VectorNS<PoiDto> mLastPois;

    public PoiStorageNet() {
        super("Online");
    }

    /**
     * Compares two ranges by how far their matching ends moved, relative to the smaller of the two
     * spans. Example: 10.0–10.2 against 10.01–10.21 gives a smaller span of 0.2 and shifts of 0.01
     * at each end, that is 0.05 each, so they are similar at 0.2.
     */
    private boolean isRangeSimilar(double v1, double v2, double x1, double x2, double maxAllowedRelativeDiff) {
        double minDiff = Math.min(Math.abs(v2- v1), Math.abs(x2 - x1));
        double relativeDiff1 = Math.abs(v1 - x1) / minDiff;
        double relativeDiff2 = Math.abs(v2 - x2) / minDiff;
        return  relativeDiff1 < maxAllowedRelativeDiff && relativeDiff2 < maxAllowedRelativeDiff;
    }

    private boolean isBoundingBoxSimilar(BoundingBox b1, BoundingBox b2, double maxAllowedRelativeDiff) {
        return isRangeSimilar(b1.getLatStart(), b1.getLatEnd(), b2.getLatStart(), b2.getLatEnd(), maxAllowedRelativeDiff) &&
                isRangeSimilar(b1.getLonStart(), b1.getLonEnd(), b2.getLonStart(), b2.getLonEnd(), maxAllowedRelativeDiff);
    }

    /**
     * Adds converted copies of the cached POIs whose category is listed, without any bounding-box
     * check; adds nothing when no search has been cached.
     */
    public void getLastPois(PoiCollection retWayPoints, VectorNS<Integer> categories) throws Exception {
        int[] categoriesArray = CollectionHelper.toIntArray(categories);
        VectorNS<PoiDto> pois = mLastPois;
        if (pois != null) {
            for (PoiDto cur : pois) {
                if (CollectionHelper.isInArray(categoriesArray, cur.getCategory())) {
                    retWayPoints.addPoi(Poi2PoiDtoConverter.convert(cur));
                }
            }
        }
    }

    /**
     * True when the cache cannot answer this search, meaning getPois would call the endpoint.
     */
    public boolean willRequireNetAccess(BoundingBox boundingBox, VectorNS<Integer> categories, int clusterLevel) {
        return getLastResult(new PoiSearchDto(clusterLevel, boundingBox, categories)) == null;
    }

    /**
     * Returns null unless all cache conditions hold. When the category arrays have the same
     * length, the cached list itself is returned; otherwise a filtered copy is built and the cache
     * is left as it was.
     */
    private VectorNS<PoiDto> getLastResult(PoiSearchDto searchDto) {
        VectorNS<PoiDto> ns = null;
        if(mLastPoiSearchDto != null && mLastPois != null &&
                isBoundingBoxSimilar(searchDto.getBoundingBox(), mLastPoiSearchDto.getBoundingBox(), 0.2) &&
                searchDto.getClusterlevel() == mLastPoiSearchDto.getClusterlevel()) {
            boolean isSubSet = CollectionHelper.isSubSetOf(mLastPoiSearchDto.getCategories(), searchDto.getCategories());
            if (isSubSet) {
                ns = (searchDto.getCategories().length == mLastPoiSearchDto.getCategories().length ? mLastPois : filterPois(mLastPois, searchDto.getCategories()));
            }
        }
        return ns;
    }

    /**
     * Keeps only the DTOs whose category is in the array; a null input gives an empty vector.
     */
    private VectorNS<PoiDto> filterPois(VectorNS<PoiDto> pois, int[] categories) {
        VectorNS<PoiDto> filteredPois = new VectorNS<PoiDto>();
        if (pois != null) {
            for (PoiDto cur : pois) {
                if (CollectionHelper.isInArray(categories, cur.getCategory())) {
                    filteredPois.addElement(cur);
                }
            }
        }
        return filteredPois;
    }

    @Override
    public void getPois(BoundingBox boundingBox, VectorNS<Integer> categories, int clusterLevel, PoiCollection wayPoints) throws Exception {
        PoiSearchDto poiSearchDto = new PoiSearchDto(clusterLevel, boundingBox, categories);
        VectorNS<PoiDto> pois = getLastResult(poiSearchDto);
        // Only a real request replaces the cached search and result, so a filtered cache hit keeps
        // the wider cached data for later searches.
        if (pois == null) {
            pois = mPoisRestEndPoint.getCollection(poiSearchDto);
            mLastPoiSearchDto = poiSearchDto;
            mLastPois = pois;
        }
        // A null wayPoints only fills the cache; otherwise just the POIs inside the requested box
        // are added, because a cached result can come from a slightly different box.
        if (wayPoints != null) {
            for (PoiDto cur : pois) {
                if (boundingBox.containsLocation(new Coordinate(cur.getLatitude(), cur.getLongitue(), 0.0F))) {
                    wayPoints.addPoi(Poi2PoiDtoConverter.convert(cur));
                }
            }
        }
    }
    private VectorNS<MapObject> convert(VectorNS<PoiDto> poiDtos) {
        VectorNS<MapObject> ret = new VectorNS<MapObject>();
        for (PoiDto cur : poiDtos) {
            ret.addElement(Poi2PoiDtoConverter.convert(cur));
        }
        return ret;
    }

    /**
     * Sends a name search with the lowercased key straight to the endpoint, with no cache, and
     * returns the converted results through the same enumeration PoiStorage uses.
     */
    public FileRecordEnumeration getRecords(String key) throws Exception {
        VectorNS<MapObject> mapObjects = convert(mPoisRestEndPoint.getCollection(new PoiSearchDto(key.toLowerCase())));

        return new PoiStorage.MapObjectEnumeration(mapObjects);
    }
}
