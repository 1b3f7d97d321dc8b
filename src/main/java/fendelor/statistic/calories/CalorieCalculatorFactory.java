package fendelor.statistic.calories;

import shared.onyx.location.Coordinate;
import shared.onyx.track.ICalorieCalculator;
import shared.onyx.track.TrackPoint;

/**
 * Builds the calorie calculator for a configuration.
 * <p>
 * Energy of a step = MET(sport, speed) * weight * hours * fitness * gender factor, plus the work
 * of climbing (weight * g * height / 25 % efficiency). MET grows with speed: hiking
 * 1 + 0.7 * km/h, running 1 * km/h, cycling 1.5 + 0.3 * km/h, mountain biking 1.2 times cycling.
 * Steps longer than MAX_STEP_S (a pause) and standstill (below 0.5 km/h) add nothing.
 */
public class CalorieCalculatorFactory
{
	static final long MAX_STEP_S = 600;
	static final float[] FITNESS = { 0.9f, 1.0f, 1.1f };

	public static ICalorieCalculator makeCaloryCalculator(final CalorieCalculatorConfiguration cfg)
	{
		return new ICalorieCalculator()
		{
			private TrackPoint mLast;
			private long mLastTime;
			private double mKcal;

			public void updateCalories(long timeStampMs, TrackPoint tp)
			{
				if (mLast != null && !tp.isNewSegmentSeparator())
				{
					double dt = (timeStampMs - mLastTime) / 1000.0;
					if (dt > 0 && dt <= MAX_STEP_S)
						mKcal += kcal(cfg, tp.distanceWithoutAltitude(mLast), climb(mLast, tp), dt);
				}
				mLast = tp;
				mLastTime = timeStampMs;
			}

			public int getCurrentCalories()
			{
				return (int)mKcal;
			}
		};
	}

	private static float climb(TrackPoint a, TrackPoint b)
	{
		if (a.getAltitude() == Coordinate.NOT_SET_F || b.getAltitude() == Coordinate.NOT_SET_F)
			return 0;
		return Math.max(0, b.getAltitude() - a.getAltitude());
	}

	/** kcal of a step of dist m, climbing up m, taking dt s. */
	static double kcal(CalorieCalculatorConfiguration cfg, double dist, float up, double dt)
	{
		double kmh = dist / dt * 3.6;
		if (kmh < 0.5)
			return 0;
		double met;
		switch (cfg.mSportType)
		{
			case CalorieCalculatorConfiguration.SPORT_RUNNING:
				met = kmh;
				break;
			case CalorieCalculatorConfiguration.SPORT_MOUNTAINBIKING:
				met = 1.2 * (1.5 + 0.3 * kmh);
				break;
			case CalorieCalculatorConfiguration.SPORT_CYCLING:
				met = 1.5 + 0.3 * kmh;
				break;
			default:
				met = 1 + 0.7 * kmh;
		}
		double f = FITNESS[Math.max(0, Math.min(2, cfg.mFitness))] * (cfg.mGender == 1 ? 0.9 : 1.0);
		double w = cfg.mWeight > 0 ? cfg.mWeight : 75;
		return met * w * dt / 3600 * f + w * 9.81 * up / 0.25 / 4184;
	}
}
