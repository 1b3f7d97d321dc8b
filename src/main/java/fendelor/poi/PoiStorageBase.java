/*
 * Common base for POI sources that fill a PoiCollection for a square area around a map center. The
 * area is sized from the screen size and the map's meters-per-pixel factor. The center-based
 * getPois works out the bounding box, records the center and an overlap distance, and passes the
 * box to the abstract box-based getPois of the subclass. requiresReload then compares a new center
 * against that record, together with the changed flag, to tell whether the POIs must be loaded
 * again.
 */
package fendelor.poi;

import javax.microedition.midlet.MIDlet;

import shared.onyx.location.BoundingBox;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.PoiCollection;
import shared.onyx.util.MathUtil;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.apps.common.IApplication;
import fendelor.apps.common.IMap;
import fendelor.db.FileRecordEnumerationFactory;

public abstract class PoiStorageBase extends FileRecordEnumerationFactory {
    /**
     * Center of the last load; it stays null until the first one, so requiresReload is true before
     * any load.
     */
    private Coordinate mCenterLocation;
    private double mLastPixel2MeterFactor;
    /**
     * Movement in meters allowed before a reload is needed; after each load it is set to a quarter
     * of the visible span, and it starts at 2000.
     */
    private int mOverlapDistance = 2000;
    private boolean mChanged = false;

    protected PoiStorageBase(String displayName) {
        super(displayName);
    }

    public boolean requiresReload(Coordinate centerLocation) {
        return distanceCheck(centerLocation) || mChanged;
    }

    protected void setChanged(boolean changed) {
        mChanged = changed;
    }

    public double getLastPixel2MeterFactor() {
        return mLastPixel2MeterFactor;
    }

    public abstract void getPois(BoundingBox boundingBox, VectorNS<Integer> categories, int clusterLevel, PoiCollection wayPoints) throws Exception;

    /**
     * Returns false and leaves wayPoints unchanged when there is no application or no map; returns
     * true after the subclass has filled the collection.
     */
    public synchronized boolean getPois(boolean isDetail, Coordinate centerLocation, VectorNS<Integer> categories, PoiCollection wayPoints) throws Exception {
        setChanged(false);
        // Degrees of latitude per kilometer, about 1/108.
        double delta_grad_1km_lat = 0.009259259258;
        // A degree of longitude gets shorter by cos(latitude), so the longitude step grows with
        // latitude: at 60° the cosine is 0.5 and the step doubles to about 0.0185°. The 0.001
        // floor applies to the radian value.
        double delta_grad_1km_lon = delta_grad_1km_lat / Math.cos(Math.max(0.001, Math.abs(centerLocation.getLatitude()) * Math.PI/180.0));
        IApplication app = Application.getInstance();
        if (app != null) {
            IMap map = app.getMap();
            if (map != null) {
                float pixel2meterfactor = map.getPixe2MeterFactor();
                // 0 is used for detailed loads and -1 for the rest; the value goes unchanged to
                // the subclass as the cluster level.
                int clusterLevel = isDetail ? 0 : -1;
                int maxScreenDimension = MathUtil.max(MIDlet.getScreenWidth(), MIDlet.getScreenHeight());
                // Example: a largest screen side of 480 px at 2 m/px gives 960 m. The overlap is
                // 960/4 = 240, so the distance becomes 1200, which is above the 1000 m floor. The
                // latitude half-height is then 1200 × 0.009259 / 1000 ≈ 0.0111°.
                double distance = maxScreenDimension * 1 * pixel2meterfactor;
                mOverlapDistance = (int)distance / 4;
                distance += mOverlapDistance;
                if (distance < 1000) {
                    distance = 1000;
                }
                mCenterLocation = centerLocation;
                double distDeltaLat = distance * delta_grad_1km_lat / 1000.0;
                double distDeltaLon = distance * delta_grad_1km_lon / 1000.0;
                double lat_start = limitLat(centerLocation.getLatitude() - distDeltaLat);
                double lon_start = limitLon(centerLocation.getLongitude() - distDeltaLon);
                double lat_end = limitLat(centerLocation.getLatitude() + distDeltaLat);
                double lon_end = limitLon(centerLocation.getLongitude() + distDeltaLon);
                // The box reaches the distance on each side of the center, so each axis spans
                // twice the distance. Clamping keeps the edges within ±89.9° and ±179.9°.
                BoundingBox boundingBox = new BoundingBox(lon_start, lat_start, lon_end, lat_end);
                getPois(boundingBox, categories, clusterLevel, wayPoints);
                // The factor is recorded only after the subclass returns without an exception.
                mLastPixel2MeterFactor = pixel2meterfactor;
                return true;
            }
        }
        return false;
    }

    /**
     * Clamps a latitude to ±89.9° rather than wrapping it.
     */
    public double limitLat(double lat) {
        if (lat < -89.9) {
            lat = -89.9;
        }
        else if (lat > +89.9) {
            lat = +89.9;
        }

        return lat;
    }

    /**
     * Clamps a longitude to ±179.9°, so a box crossing the ±180° line is cut at that edge rather
     * than wrapping.
     */
    public double limitLon(double lon) {
        if (lon < -179.9) {
            lon = -179.9;
        }
        else if (lon > +179.9) {
            lon = +179.9;
        }

        return lon;
    }

    /**
     * Returns false only when both centers are known and less than mOverlapDistance meters apart;
     * a missing center on either side always asks for a reload.
     */
    private boolean distanceCheck(Coordinate centerLocation) {
        if (mCenterLocation != null && centerLocation != null) {
            int distance = (int)centerLocation.distance(mCenterLocation);
            if (distance < mOverlapDistance) {
                return false;
            }
        }
        return true;
    }
}
