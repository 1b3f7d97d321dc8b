/*
 * Estimates the current speed in km/h, stored in tenths, by blending the GPS speed of each
 * location with a speed computed from the distances between track points. Each update with a
 * location feeds both sources through weighted-average filters. It scales the smoothed GPS speed
 * by the clamped ratio of track speed to GPS speed, forces zero when the standstill filter
 * triggers, and calls valueChanged. Speeds enter the int-based filters multiplied by 1000 so that
 * three decimals survive.
 */
package fendelor.statistic.values;

import shared.onyx.filter.WeightedAverageFilter;
import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;

import fendelor.location.CoordinateSpeedAvgFilter;
import fendelor.statistic.AStatisticValue;
import fendelor.statistic.IStatisticFilter;
import fendelor.statistic.StatisticProvider;
import fendelor.statistic.filter.StatisticFilterSpeed;
import fendelor.statistic.filter.StatisticFilterStandstill;

public class StatisticValueSpeed extends AStatisticValue {

	private final static float KM_PER_H = 3.6f;

	public final static int SCALE = 10;
	
	/**
	 * This is passed with 2 to the standstill filter, whose positive check makes update force the
	 * speed to 0.
	 */
	private final static float THRESHOLD_STILLSTAND = 1.5f;
	
	public static int KEY = UNDEFINED;

	private static String NAME = StringTable.mValueCurSpeed_Name;

	private static String DESCRIPTION = StringTable.mValueCurSpeed_Desc;

	private IStatisticFilter mFilterSpeed = null;

	private IStatisticFilter mFilterStandstill = null;

	private WeightedAverageFilter mFilterTrack = null;

	private WeightedAverageFilter mFilterTrackAvg = null;

	private WeightedAverageFilter mFilterGPS = null;

	private WeightedAverageFilter mFilterGPSAvg = null;

	private WeightedAverageFilter mFilterSpeedNew = null;

	private float mNewSpeed = UNDEFINED_FLOAT;

	private float mOldSpeed = UNDEFINED_FLOAT;

	private int mGPSSpeedDeprecated = 0;

	private float mSpeedScaleAvgToGps = 1.0f;

	private float mAvgTrackSpeed = 0;

	private CoordinateSpeedAvgFilter mCoordinateSpeedAvgFilter = null;

	private AStatisticValue mSpeedValue = null;

	public StatisticValueSpeed(int _key) {
		super(_key, NAME, DESCRIPTION, SCALE, "statistic_speed.svg", StatisticProvider.CategoryRecordingTrack);

		KEY = _key;


		mCoordinateSpeedAvgFilter = new CoordinateSpeedAvgFilter(4, 90);
		mFilterStandstill = new StatisticFilterStandstill(THRESHOLD_STILLSTAND,2);
		mFilterSpeed = new StatisticFilterSpeed();
		mFilterTrack = new WeightedAverageFilter(3);
		mFilterTrackAvg = new WeightedAverageFilter(6);
		mFilterGPS = new WeightedAverageFilter(3);
		mFilterGPSAvg = new WeightedAverageFilter(6);
		mFilterSpeedNew= new WeightedAverageFilter(3);
	}
	
	@Override
	public int getInitDefaultPriority() {
		return 24;
	}

	@Override
	public void update(ILocation _location, int state) {

		// A null location changes nothing and triggers no valueChanged.
		if(_location != null){
			// executed when new location received
			if (mSpeedValue == null) {
				mSpeedValue = StatisticProvider.getInstance().getStatistcValue(KEY);
			}

			// Get Geschwindigkeit aus der Entfernung zwischen 2 Trackpunkten
			mCoordinateSpeedAvgFilter.filterValue(_location);
			float track_speed = mCoordinateSpeedAvgFilter.getSpeed();
			if (track_speed > 0) {
				// Only positive track speeds enter this filter, so mAvgTrackSpeed keeps its last
				// value across zero readings.
				mAvgTrackSpeed = (mFilterTrack.filterValue((int) (track_speed * 1000.0f), 100) / 1000.0f);
			}
	
			// Aktuelle GPS Daten, in km/h
			float current_gps_speed = _location.getSpeed() * KM_PER_H;
			// Multiplying getSpeed by 3.6 converts metres per second to km/h, so 5 becomes 18 km/h
			// and 18000 for the filters.
			int icurrentgps_speed = (int) (current_gps_speed * 1000.0f);

			mGPSSpeedDeprecated = (int) (current_gps_speed * SCALE);
		
			// global GPS average
			int iavg_gps_speed = mFilterGPSAvg.filterValue(icurrentgps_speed, 100);
			float avg_gps_speed = (float) iavg_gps_speed / 1000.0f;

			// global GPS
			int i_gps_speed = mFilterGPS.filterValue(icurrentgps_speed, 100);
			float gps_speed = (float) i_gps_speed / 1000.0f;

			// ratio of track speed to GPS speed, clamped to [0.5, 1.5]; otherwise drifts back towards 1
			if (track_speed > 0 && mAvgTrackSpeed > 1 && avg_gps_speed > 1) {
				// A track average of 11 against a GPS average of 10 gives a scale of 1.1; 20
				// against 10 would give 2 and is clamped to 1.5.
				mSpeedScaleAvgToGps = mAvgTrackSpeed/avg_gps_speed;
				if (mSpeedScaleAvgToGps < 0.5) {
					mSpeedScaleAvgToGps = 0.5f;
				}
				if (mSpeedScaleAvgToGps > 1.5) {
					mSpeedScaleAvgToGps = 1.5f;
				}
			} else {
				// Each call without usable speeds moves the scale a fifth of the way back towards
				// 1: 1.5 becomes 1.4, then 1.32.
				mSpeedScaleAvgToGps = (mSpeedScaleAvgToGps * 0.8f) + 0.2f;
			}
	
			mNewSpeed = (mFilterSpeedNew.filterValue((int) (gps_speed * mSpeedScaleAvgToGps * 1000.0f),100)) / 1000.0f;
	
			// When the standstill check passes, the value is marked valid and set to 0; otherwise
			// mIsValid is left as it was.
			if (mFilterStandstill.checkFloatValue(mNewSpeed)) {
				mIsValid = true;
				mNewSpeed = 0;
			}
				// The value is stored in tenths of km/h, so 12.34 becomes 123 after truncation.
				mUpdateValueInt = (int)(mNewSpeed * SCALE);
				valueChanged();
		}
		
	}

}
