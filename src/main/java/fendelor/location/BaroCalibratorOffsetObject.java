package fendelor.location;

import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.microedition.lcdui.ItemStateStorage;

/** This class manages an offset for the Barometer. It can
 * store the offset to a storage, save a current offset and check
 * whether the current offset is valid or invalid.
 *
 */
public class BaroCalibratorOffsetObject
{
    private static final String PROPERTY_BAROCALIBRATION = "baroCalibration";
    /**
     * A VALID result is reused for up to 10 calls before being recomputed.
     */
    private static final int MAX_AMOUNT_CACHE = 10;
    private Coordinate lastValidCoord;
    private long creationTimestamp;
    private int lastValidOffset;

    /**
     * Difference between model height and GPS height
     */
    private int lastGpsDiff;
    private Validity isValid;
    private int maxValidDistanceMeters;
    private long maxValidTimeMs ;
    private int maxNearlyValidDistanceMeters;
    private long maxNearlyValidTimeMs;
    private String offsetDescription;
    private String statusDescription;

    /**
     * Only cache result if VALID
     */
    private int cachedCounter;

    /** Definitions for offset Validity. */
    public static enum Validity {
        /**
         * VALID: Offset can be applied to other altitude data
         */
        VALID,

        /**
         * ALMOSTINVALID: Offset was valid before but is out of date due to time or distance from last positioning
         */
        ALMOSTINVALID,

        /**
         * INVALID: Offset is missing or no more valid as it is too old or too far away
         */
        INVALID
    }


    /**
     * Private constructor, use loadFromStorage to create object.
     *
     */
    private BaroCalibratorOffsetObject()
    {

    }

    /**
     * Sets the current offset to new valid values
     *
     * @param location
     * @param offset
     * @param gpsDiff - difference between model and GPS height
     */
    public void setValidOffset(ILocation location, int offset, int gpsDiff)
    {
        // Cloned, so later changes to the location's coordinate do not move the reference point.
        lastValidCoord = location.getLocation().cloneCoordinate();
        creationTimestamp = System.currentTimeMillis();
        lastValidOffset = offset;
        isValid = Validity.VALID;
        // Only this reset restarts caching. After ten cached answers, every call recomputes until
        // the next offset is set.
        cachedCounter = 0;
        lastGpsDiff = gpsDiff;
        offsetDescription = "\n BaroOffset = " + offset + " m";
        statusDescription = "\n Offsetstatus: Gültig";
    }

    /**
     * Returns the current offset;
     * Use this in connection with isOffsetValid to make sure that the current offset is valid.
     */
    public int getOffset()
    {
        return lastValidOffset;
    }

    /**
     * Returns the current difference between model and GPS Height;
     * Use this in connection with isOffsetValid to make sure that the current height is valid.
     */
     public int getGpsDiff()
     {
         return lastGpsDiff;
     }

    /**
     * Saves offset as String to a storage
     *
     * @param storage
     */
    public void saveToStorage(ItemStateStorage storage)
    {
        // Without a valid coordinate there is no offset to store.
        if (lastValidCoord == null)
            return;
        storage.setItemState(PROPERTY_BAROCALIBRATION, serialize());
    }

    /**
     * Creates an offset object with the given validity limits; the stored offset is not applied.
     * @param storage
     * @param maxValidDistanceMeters
     * @param maxValidTimeMs
     * @param nearlyValidRatio
     */
    public static BaroCalibratorOffsetObject loadFromStorage(ItemStateStorage storage, int maxValidDistanceMeters, long maxValidTimeMs, float nearlyValidRatio)
    {
        BaroCalibratorOffsetObject result = new BaroCalibratorOffsetObject();

        result.maxValidDistanceMeters = maxValidDistanceMeters;
        result.maxValidTimeMs = maxValidTimeMs;
        // Example with the defaults: 100,000 m * 0.8 = 80,000 m and 72,000,000 ms * 0.8 =
        // 57,600,000 ms (16 h). The int cast needs the time product to stay below
        // Integer.MAX_VALUE, about 24.8 days.
        result.maxNearlyValidDistanceMeters = (int)(maxValidDistanceMeters * nearlyValidRatio);
        result.maxNearlyValidTimeMs = (int)(maxValidTimeMs * nearlyValidRatio);
        result.cachedCounter = 0;


        String stored = storage.getItemState(PROPERTY_BAROCALIBRATION);

        result.offsetDescription = "\n Offset Unavailable";
        result.statusDescription = "\n Status: Unavailable";
        if (stored != null)
            result.deserialize(stored);

        return result;
    }

    /**
     * Returns the current offset with its Validity.
     * To check the Validity, existing information about location (timing, distance) and criterions are used
     *
     * @param currentLocation - Location of the current calculation moment
     */
    public Validity isOffsetValidForLocationCached(ILocation currentLocation)
    {
        // Results other than VALID are never cached and are recomputed on every call.
        if(isValid != null && isValid == Validity.VALID && cachedCounter < MAX_AMOUNT_CACHE)
        {
            cachedCounter++;
        }
        else
        {
            isValid = isOffsetValidForLocation(currentLocation);
        }

        return isValid;
    }

    public String getDescriptionString()
    {
        return offsetDescription + statusDescription;
    }

    /**
     * The hard limits are checked before the nearly valid ones, so an offset that is too old or
     * too far away is INVALID, not ALMOSTINVALID. Time is checked before distance. The current
     * location must carry a coordinate.
     */
    private Validity isOffsetValidForLocation(ILocation currentLocation)
    {
        Validity validity;

        // check positioning first
        if (lastValidCoord == null || creationTimestamp == 0)
        {
            statusDescription = "\n Status: Ungültig: Wird kalibriert";
            validity =  Validity.INVALID;
        }
        else
        {
            long currentTimeStamp = System.currentTimeMillis();
            Coordinate c = currentLocation.getLocation();
            long ageMs = currentTimeStamp - creationTimestamp;
            double distanceM = c.distanceWithoutAltitude(lastValidCoord);

            if (ageMs > maxValidTimeMs)
            {
                statusDescription = "\n Status: Ungültig: wird kalibriert";
                validity =  Validity.INVALID;
            }
            else if(distanceM > maxValidDistanceMeters)
            {
                statusDescription = "\n Status: Ungültig: wird kalibriert";
                validity =  Validity.INVALID;
            }
            else if(ageMs > maxNearlyValidTimeMs)
            {
                statusDescription = "\n Status: Halbgültig: Wird kalibriert";
                validity =  Validity.ALMOSTINVALID;
            }
            else if(distanceM > maxNearlyValidDistanceMeters)
            {
                statusDescription = "\n Status: Halbgültig: Wird kalibrier";
                validity =  Validity.ALMOSTINVALID;
            }
            else
            {
                statusDescription = "\n Status: Gültig";
                validity =  Validity.VALID;
            }
        }

            return validity;
    }
	
    /**
     * Creates one readable String from offset information
     */
    /*package*/ String serialize()
    {
        String output = "";
        output += lastValidCoord.getLatitude() + ";" + lastValidCoord.getLongitude() +";" + lastValidCoord.getAltitude() + ";";
        output += lastValidOffset + ";";
        output += creationTimestamp + ";";
        output += lastGpsDiff;
        return output;
    }

    /**
     * Set values to those serialized in String
     *
     * @param serializedObject
     */
    /*package*/ void deserialize(String serializedObject)
    {
        // Input with fewer than six fields leaves the object unchanged; non-numeric fields throw
        // NumberFormatException.
        String[] values = serializedObject.split(";");

        if(values.length >= 6)
        {
            Double lat = Double.parseDouble(values[0]);
            Double lon = Double.parseDouble(values[1]);
            Float alt = Float.parseFloat(values[2]);
            lastValidCoord = new Coordinate(lat, lon, alt);
            lastValidOffset = Integer.parseInt(values[3]);
            creationTimestamp = Long.parseLong(values[4]);
            lastGpsDiff = Integer.parseInt(values[5]);
            offsetDescription = "\n BaroOffset = " + lastValidOffset + " m";
            // Restored values are marked invalid in the description; isValid itself is not
            // changed.
            statusDescription = "\n Offsetstatus: Ungültig";
        }
    }
}
