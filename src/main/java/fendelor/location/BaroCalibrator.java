package fendelor.location;

import shared.onyx.elevation.IElevationModel;
import shared.onyx.filter.WeightedAverageFilter;
import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.location.LocationDescription;
import shared.onyx.microedition.lcdui.ItemStateStorage;

/**
 * This class saves barometer offset in a storage and decides whether the offset is
 * valid or fixes it. GPS and Model elevation information have to be available
 *
 */
public class BaroCalibrator
{

    /**
     * Offset is fully valid up to 100,000 m from where it was made and for 20 h (72,000,000 ms).
     * With the 0.8 ratio it turns ALMOSTINVALID beyond 80,000 m or 16 h.
     */
    private static final int MAX_VALID_DISCTANCE_METERS = 100000;
    private static final long MAX_VALID_TIME_MS = 20 * 60 * 60 * 1000L;
    private static final float NEARLY_VALID_RATIO = 0.8f;
    /**
     * Squared limit: 2,500 corresponds to a 50 m difference between GPS and corrected baro
     * altitude.
     */
    private static final int MAX_SQUARED_ALT_DIFF_GPS_BARO_M = 50 * 50;
    private static final int NUMBER_OF_POINTS_FOR_FILTER = 5;
    /**
     * 15 min = 900,000 ms between renew checks.
     */
    private static final long MIN_TIME_NEXT_CHECK_MS = (long)15 * 60 * 1000;
    /**
     * After 5 min (300,000 ms) of calibrating without a result, the required GPS quality drops
     * from 4 to 3.
     */
    private static final long MAX_GPSLEVEL_TIME_MS = 5 * 60 * 1000;
    private static final int GPS_QUALITY_BEST = 4;
    private static final int GPS_QUALITY_MEDIUM = 3;
    /**
     * Static, so points from all instances count towards the same five-point calibration.
     */
    private static int counterRecordedPoints = 0;

    /**
     * Static, so there is only a single baro renew request going on.
     */
    private static boolean renewOffsetRequest = false;

    /**
     * this time defines the start of gps calibration. after that, 5 minutes using the
     * best gps quality for calibration will lead to a degradation to gps quality
     * level 3 (medium).
     */
    private long startGpsCalibrationTime;
    private IElevationModel elevationModel;
    private WeightedAverageFilter baroAltitudeSum;
    private WeightedAverageFilter modelAltitudeSum;
    private WeightedAverageFilter gpsAltitudeSumForDiff;
    private ItemStateStorage storage;
    private BaroCalibratorOffsetObject baroOffsetObject;
    private int Required_Gps_Quality;
    private BaroCalibratorRenewChecker baroRenewChecker;

    /**
     * Constructor
     *
     */
    public BaroCalibrator(IElevationModel elevationModel, ItemStateStorage storage)
    {
        this(elevationModel, storage, MAX_VALID_DISCTANCE_METERS, MAX_VALID_TIME_MS, NEARLY_VALID_RATIO);
    }

    /**
     * Constructor
     */
    public BaroCalibrator(IElevationModel elevationModel, ItemStateStorage storage, int maxLocationDiffM, long maxTimeDiffForValidMs, float nearlyValidRatio)
    {
        this.elevationModel = elevationModel;

        baroAltitudeSum = new WeightedAverageFilter(NUMBER_OF_POINTS_FOR_FILTER);

        modelAltitudeSum = new WeightedAverageFilter(NUMBER_OF_POINTS_FOR_FILTER);

        gpsAltitudeSumForDiff = new WeightedAverageFilter(NUMBER_OF_POINTS_FOR_FILTER);

        this.storage = storage;
        // The stored offset is restored; it applies while it is valid for the location.
        baroOffsetObject = BaroCalibratorOffsetObject.loadFromStorage(storage, maxLocationDiffM, maxTimeDiffForValidMs, nearlyValidRatio);

        Required_Gps_Quality = GPS_QUALITY_BEST;
        baroRenewChecker = new BaroCalibratorRenewChecker(NUMBER_OF_POINTS_FOR_FILTER, MIN_TIME_NEXT_CHECK_MS, MAX_SQUARED_ALT_DIFF_GPS_BARO_M, Required_Gps_Quality);
    }

    /**
     * Decides what to do with the barometer altitude.
     * If offset is made within a validness criterion in relation to the current location it is
     * applied to the current barometer altitude. The new altitude (maybe offset-corrected) is then
     * written to the location. If offset is out of date (criterions or request for recalibration),
     * locations with sufficient GPS quality are fed to the calibration filters.
     *
     */
    public void adjustAltitude(ILocation location)
    {
        Coordinate c = location.getLocation();
        Integer baroAlt = location.getBaroAltitude();
        // Without a baro altitude the location keeps its own altitude.
        int newAltitude = baroAlt != null ? baroAlt : (int) c.getAltitude();
        String descriptionOffsetInfo = "\n \n --- Barometer Test Infos ---- \n";

        // this location method delivers no GPS altitude
        if(location.getLocationMethod() == ILocation.LOCATION_METHOD_NETWORK)
        {
            descriptionOffsetInfo += "\n GPS Höhe: ---";
        }
        else
        {
            descriptionOffsetInfo += "\n GPS Höhe: " + (int) c.getAltitude();
        }

        BaroCalibratorOffsetObject.Validity offsetValidity = baroOffsetObject.isOffsetValidForLocationCached(location);

        int gpsQuality = location.getQualityLevel();

        // ALMOSTINVALID still applies the old offset while the block below collects points for a
        // new one.
        if(offsetValidity == BaroCalibratorOffsetObject.Validity.VALID || offsetValidity == BaroCalibratorOffsetObject.Validity.ALMOSTINVALID)
        {
            int baroOffset = baroOffsetObject.getOffset();

            if(baroAlt != null)
            {
                int correctedBaroAltitude = (baroAlt + baroOffset);

                // we want to renew the calibration sometimes
                if(offsetValidity == BaroCalibratorOffsetObject.Validity.VALID)
                {
                    int gpsAltitude = (int) c.getAltitude();
                    renewOffsetRequest = baroRenewChecker.check(gpsAltitude, correctedBaroAltitude, gpsQuality, baroOffsetObject);
                }

                newAltitude = correctedBaroAltitude;
            }
        }

        // or we give the calibrator a chance if the fix is nearly invalid or invalid
        if(offsetValidity == BaroCalibratorOffsetObject.Validity.ALMOSTINVALID ||
           offsetValidity == BaroCalibratorOffsetObject.Validity.INVALID ||
           renewOffsetRequest)
        {

                if(renewOffsetRequest)
                {
                }

                if (gpsQuality >= Required_Gps_Quality)
                {
                    addLocation(location);
                }

                // Zero means no calibration is running; the first call only records the start
                // time.
                if(startGpsCalibrationTime == 0)
                {
                    startGpsCalibrationTime = System.currentTimeMillis();
                }
                else
                {
                    if(System.currentTimeMillis() - startGpsCalibrationTime > MAX_GPSLEVEL_TIME_MS)
                    {
                        Required_Gps_Quality = GPS_QUALITY_MEDIUM;
                    }
                }
        }

        // Replaces the coordinate altitude with the corrected baro altitude, or the raw baro
        // altitude when there is no usable offset. addLocation above still saw the GPS value.
        c.setAltitude(newAltitude);

        descriptionOffsetInfo += "\n Höhe (Baro): " + (int) c.getAltitude();

        LocationDescription descriptionObject = location.getDescription();
        String descString = descriptionObject.getDescriptionString();
        descString += descriptionOffsetInfo + baroOffsetObject.getDescriptionString();
        descriptionObject.setDescriptionString(descString);

    }

    /**
     * Feeds one point into the model, baro and GPS filters. After five points with a model height
     * it stores offset = model - baro. For example, model 520 and baro 470 give offset 50, so
     * later baro readings are raised by 50 m.
     */
    private void addLocation(ILocation location)
    {
        Integer currentBaroAltitude = location.getBaroAltitude();

        int currentGpsAltitude = (int) location.getLocation().getAltitude();

        if(currentBaroAltitude != null)
        {
            int altHeightModel = getAltitudeFromHeightModel(location);

            // -1 means no model height, so negative model heights are also skipped.
            if(altHeightModel >= 0)
            {
                int lastFilteredAltHeigthModel = modelAltitudeSum.filterValue(altHeightModel, 1);
                int lastFilteredAltBaro = baroAltitudeSum.filterValue(currentBaroAltitude, 1);
                int lastFilteredAltGpsForDiff = gpsAltitudeSumForDiff.filterValue(currentGpsAltitude, 1);

                counterRecordedPoints++;

                if(counterRecordedPoints == NUMBER_OF_POINTS_FOR_FILTER)
                {
                    int calculatedOffset = lastFilteredAltHeigthModel - lastFilteredAltBaro;
                    int calculatedGpsDiff = lastFilteredAltHeigthModel - lastFilteredAltGpsForDiff;
                    baroOffsetObject.setValidOffset(location, calculatedOffset, calculatedGpsDiff);
                    baroOffsetObject.saveToStorage(storage);

                    // reset for new try and next storage of altitude
                    startGpsCalibrationTime = 0;
                    Required_Gps_Quality = GPS_QUALITY_BEST;
                    counterRecordedPoints = 0;
                    renewOffsetRequest = false;
                }
            }
        }
    }

    /**
     * Returns the model elevation, or -1 when there is no model or coordinate, the lookup throws,
     * or the coordinate altitude is above 0 and the second returned value is 40 or more.
     */
    private int getAltitudeFromHeightModel(ILocation loc)
    {
        IElevationModel map = null;

        Coordinate c = loc.getLocation();

        map = elevationModel;

        if((map != null) && (c != null))
        {
            try
            {
                int[] alt_and_diff = map.getElevationAndHeightDiff(c);
                int i = alt_and_diff[0];
                int diff = alt_and_diff[1];

                if (c.getAltitude() <= 0 || diff < 40)
                {
                    return i;

                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        return -1;
    }
}
