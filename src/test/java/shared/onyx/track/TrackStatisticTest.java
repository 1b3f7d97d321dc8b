package shared.onyx.track;

import static org.junit.Assert.*;

import javax.microedition.location.LocationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.test.AppTestRunner;

import shared.onyx.util.VectorNS;

import fendelor.statistic.calories.CalorieCalculatorConfiguration;
import fendelor.statistic.calories.CalorieCalculatorFactory;
import fendelor.statistic.filter.DurationEstimator;

/**
 * T11: statistics of walk.trk worked out by hand. With the local distance 0.001 deg of latitude
 * is 0.001 * 60 * 1.1515 * 1609.344 = 111.1896 m; with the height differences 30, 20 and 20 m
 * the three counted steps are 115.1655, 112.9740 and 112.9740 m = 341.1135 m (the gap between
 * the two segments is not counted). Times: segment 1 0..120 s, segment 2 1000..1060 s = 180 s.
 */
@RunWith(AppTestRunner.class)
public class TrackStatisticTest
{
	private Track mTrack;

	@Before
	public void load() throws Exception
	{
		LocationProvider.mLocalDistanceCalculationEnforced = true;
		mTrack = new Track(TrackFileTest.res("walk.trk"));
	}

	@After
	public void reset()
	{
		LocationProvider.mLocalDistanceCalculationEnforced = false;
	}

	@Test
	public void distanceHeightsTimesAndSpeeds()
	{
		TrackStatistic s = mTrack.mTrackStatistic;
		assertEquals(341.11, s.getTrackLength(), 0.05);
		assertEquals(60, s.getTrackAltitude(), 0.001);
		assertEquals(20, s.getTrackAltitudeNegativ(), 0.001);
		assertEquals(180, s.getTrackDurationSeconds());
		// 341.11 m in 180 s = 6.822 km/h, in tenths
		assertEquals(68.22, s.getTrackSpeed(false), 0.05);
		assertEquals(140, s.getHeartrate(true), 0.001);
		assertEquals(125, s.getHeartrate(false), 0.001);
		assertEquals(500, mTrack.mMinAltTrackPoint.getAltitude(), 0.001);
		assertEquals(540, mTrack.mMaxAltTrackPoint.getAltitude(), 0.001);
		assertEquals(228, mTrack.getTrackPoint(2).mTrackAltLength);
		assertEquals(228, mTrack.getTrackPoint(3).mTrackAltLength);
	}

	@Test
	public void lengthAndTimeAtAPositionNearTheTrack()
	{
		int[] lt = mTrack.mTrackStatistic.getTrackLengthTime(new shared.onyx.location.Coordinate(47.00201, 11.0001, 0));
		assertEquals(228, lt[0]);
		assertEquals(120, lt[1]);
	}

	@Test
	public void climbUpToALengthCountsAClimbAtTheEnd()
	{
		VectorNS<Tuple2f> p = new VectorNS<Tuple2f>();
		p.add(new Tuple2f(0, 100));
		p.add(new Tuple2f(100, 150));
		p.add(new Tuple2f(200, 120));
		p.add(new Tuple2f(300, 170));
		// the segment crossing 150 m descends: only the first climb counts
		assertEquals(50, TrackStatistic.calcAltitude(p, 150));
		// 250 m lies in the last, rising segment: 50 + 50 * 50/100
		assertEquals(75, TrackStatistic.calcAltitude(p, 250));
		// beyond the end every climb counts
		assertEquals(100, TrackStatistic.calcAltitude(p, 400));
	}

	@Test
	public void aContinuedRecordingCountsTheTimeSinceItsLastPointAsPause()
	{
		mTrack.startSegment(false);
		mTrack.startRecording();
		long gap = System.currentTimeMillis() / 1000 - 1718001060L;
		assertEquals(gap, mTrack.getRecordingPauseDurationSeconds(), 2);
		assertEquals(180, mTrack.mTrackStatistic.getTrackDurationSeconds(), 2);
		mTrack.startSegment(true);
		assertTrue(mTrack.getRecordingPausedTimeStamp() > 0);
		mTrack.resumeRecording();
		assertEquals(0, mTrack.getRecordingPausedTimeStamp());
	}

	@Test
	public void caloriesGrowWithWeightAndClimb()
	{
		CalorieCalculatorConfiguration cfg = new CalorieCalculatorConfiguration();
		int light = mTrack.mTrackStatistic.getTrackCalories(CalorieCalculatorFactory.makeCaloryCalculator(cfg));
		// hiking, 75 kg: 3 steps of 6.67 km/h (MET 1 + 0.7 * 6.67 = 5.67) for 60 s each = 21.3 kcal,
		// plus 50 m climbed: 75 * 9.81 * 50 / 0.25 / 4184 = 35.2 kcal; the gap adds nothing
		assertEquals(56, light, 1);
		cfg.mWeight = 150;
		assertEquals(2 * light, mTrack.mTrackStatistic.getTrackCalories(CalorieCalculatorFactory.makeCaloryCalculator(cfg)), 2);
	}

	@Test
	public void durationLeftFollowsHowFastTheDistanceShrinks()
	{
		DurationEstimator e = new DurationEstimator();
		e.updateValue(1000, 1000000);
		assertTrue(e.getEstimatedDurationSeconds() <= 0);
		e.updateValue(900, 1010000);
		e.updateValue(800, 1020000);
		// 10 m/s, 800 m left
		assertEquals(80, e.getEstimatedDurationSeconds(), 0.01);
		// standing still for a minute: the old samples drop out, no estimate
		e.updateValue(800, 1080000);
		e.updateValue(800, 1085000);
		assertTrue(e.getEstimatedDurationSeconds() <= 0);
	}
}
