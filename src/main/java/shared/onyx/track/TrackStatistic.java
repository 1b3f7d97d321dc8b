/*
 * Computes statistics for one Track: duration, length, altitude gain and loss, speeds, heart rate
 * and calories. Recording code commits increments through initGainLossAltitude,
 * addGainLossAltitude and addLength, and shows provisional values through
 * addTemporaryAltitudeLengthOffset until the next commit clears them. Duration and maximum speed
 * are computed once, cached in fields and reused. Speed figures come from differences of each
 * point's cumulative mTrackAltLength over time stamp differences. The maximum and average speeds
 * are reported in km/h multiplied by 10.
 */
package shared.onyx.track;

import shared.onyx.filter.WeightedAverageFilterFloat;
import shared.onyx.location.Coordinate;
import shared.onyx.util.MathUtil;
import shared.onyx.util.VectorNS;

public class TrackStatistic {

    private static final long MaxSpeedCalculationOffsetFromTrackStartSeconds = 10;

    private static final long MinTimeDistanceForMaxSpeedCalculationMs = 6000;

    public float mAltitude;

    /**
     * Committed length, increased only through addLength.
     */
    public float mTrackLength;

    public float mAltitudeGain;

    public float mAltitudeLoss;

    /**
     * Last committed altitude; 0 means no altitude has been seeded yet.
     */
    public float mPreAltitude;

    /**
     * Provisional gain, loss and length for a position not yet committed; each is replaced rather
     * than accumulated, and commits reset them to 0.
     */
    public float mAltitudeGainOffset;

    public float mAltitudeLossOffset;

    public float mTrackLengthOffset;

    private Track mTrack;

    /**
     * Cached result of calcTrackMaxSpeed; 0 means not yet computed, so a track whose maximum is 0
     * is recomputed on every call.
     */
    private float mMaxSpeedSaved;

    /**
     * Cached base duration; a negative value means it has not been computed yet.
     */
    private int mTrackDurationSeconds = -1;

    /**
     * Point in time where the base duration ends; while recording, the time since this value is
     * added on top of the cached duration.
     */
    private long mTrackDurationSeconds_CalculationEndTimeStamp;

    public TrackStatistic(Track t) {
        this.mTrack = t;
        mTrackDurationSeconds_CalculationEndTimeStamp = mTrack.getRecordingStartTimeStamp()/1000;
    }

    /**
     * The base is computed on the first call only and then reused, so points added later are
     * counted only through the live recording term.
     */
    public long getTrackDurationSeconds() {
        if (mTrackDurationSeconds < 0) {
            long ret = 0;
            if (mTrack.getTrackPointCount() > 1) {
                // With segments, mSegmentStartEndPoints holds start/end pairs at even/odd indices;
                // a trailing unpaired element is ignored, and a pair counts only if both stamps
                // are positive and the end is later.
                if (mTrack.mTrackData.mSegmentCounter >= 1) {
                    int size = mTrack.mTrackData.mSegmentStartEndPoints.size();
                    Object[] e = mTrack.mTrackData.mSegmentStartEndPoints.getAllElements();
                    for (int i = 0; i + 1 < size; i += 2) {
                        TrackPoint p1 = (TrackPoint) e[i];
                        TrackPoint p2 = (TrackPoint) e[i + 1];
                        if (p2.mTimeStamp > p1.mTimeStamp && p2.mTimeStamp > 0 && p1.mTimeStamp > 0) {
                            ret += (p2.mTimeStamp - p1.mTimeStamp);
                            mTrackDurationSeconds_CalculationEndTimeStamp = p2.mTimeStamp;
                        }
                    }
                }
                else {
                    TrackPoint lastTrackPoint;
                    TrackPoint firstTrackPoint;
                    lastTrackPoint = mTrack.getTrackPoint(mTrack.getTrackPointCount() - 1);
                    firstTrackPoint = mTrack.getTrackPoint(0);
                    ret = lastTrackPoint.mTimeStamp - firstTrackPoint.mTimeStamp;
                    // Clamped because the points may be out of time order.
                    if (ret < 0) {
                        ret = 0;
                    }
                    mTrackDurationSeconds_CalculationEndTimeStamp = lastTrackPoint.mTimeStamp;
                }
            }
            mTrackDurationSeconds = (int)ret;
        }

        long l;
        if (mTrack.isRecordingTrack()==true)
        {
            long recordingPausedTimeStamp = mTrack.getRecordingPausedTimeStamp()/1000;
            // Uses the pause moment if the recording is paused, otherwise the current time; e.g.
            // base 600, end stamp 1000, now 1300, paused 100 gives 600 + 300 - 100 = 800.
            long timesinceDurationsWasCalculated = ((recordingPausedTimeStamp>0)?recordingPausedTimeStamp:System.currentTimeMillis()/1000) - mTrackDurationSeconds_CalculationEndTimeStamp;
            l = mTrackDurationSeconds + timesinceDurationsWasCalculated - mTrack.getRecordingPauseDurationSeconds();
        }
        else
        {
            l = mTrackDurationSeconds;
        }

        return l;
    }

    public float getTrackAltitude() {
        return mAltitudeGain;
    }

    public float getTrackAltitudeNegativ() {
        return mAltitudeLoss;
    }

    public float getTrackLength() {
        return mTrackLength;
    }

    public float getTrackSpeed(boolean max) {
        float ret = 0;
        if (max) {
            ret = calcTrackMaxSpeed();
        } else {
            // Length over seconds times 36 gives km/h times 10: 1000 m in 100 s is 10 m/s,
            // returned as 360, matching the scale of the maximum speed.
            if (getTrackDurationSeconds() > 0) {
                ret = (getTrackLength() / getTrackDurationSeconds()) * 36.0f;
            }
        }
        return ret;
    }

    public float getHeartrate(boolean max) {
        float ret = 0;

        if (max) {
            // The maximum starts at 0, so a track without readings returns 0.
            for (TrackPoint tp : mTrack.mTrackData.mPoints) {
                ret = Math.max(tp.mHeartRate,ret);
            }
        }
        else {
            int count = 0;
            // Only positive readings enter the average, so missing values do not pull it down; 0
            // if none exist.
            for (TrackPoint tp : mTrack.mTrackData.mPoints) {
                if (tp.mHeartRate > 0) {
                    ret += tp.mHeartRate;
                    count++;
                }
            }
            if (count > 0) {
                ret /= count;
            }
        }
        return ret;
    }

    /**
     * Feeds every non-null point with a nonzero time stamp to the calculator in track order, then
     * returns the calculator's running total.
     */
    public int getTrackCalories(ICalorieCalculator calorieCalculator) {
        for (int i = 0; i < mTrack.getTrackPointCount(); i++) {
            TrackPoint tp = mTrack.getTrackPoint(i);
            if (tp!=null)
            {
                long timestamp = tp.getTimeStamp();
                if (timestamp == 0) {
                    continue;
                }
                calorieCalculator.updateCalories(timestamp, mTrack.getTrackPoint(i));
            }
        }
        return calorieCalculator.getCurrentCalories();
    }

    public int getTrackLength(Coordinate c) {
        TrackPoint tp = getTrackLengthPoint(c);
        // Cumulative length at the track point found for c, or 0 when none is found.
        return tp != null ? tp.mTrackAltLength : 0;
    }

    // return values: 1. length 2. time in seconds
    public int[] getTrackLengthTime(Coordinate c) {
        TrackPoint tp = getTrackLengthPoint(c);
        if (tp != null) {
            VectorNS<TrackPoint> v = mTrack.getSmartTrackPoints();
            TrackPoint ftp = v.elementAt(0);
            if (ftp != null) {
                // Time is measured from the first smart track point, with stamps divided by 1000
                // to get seconds.
                return new int[] { tp.mTrackAltLength, (int) ((tp.getTimeStamp() - ftp.getTimeStamp()) / 1000) };
            }
        }
        return null;
    }

    /**
     * Returns one filtered speed in km/h per point; entry 0 stays 0 because the filter loop starts
     * at index 1, and the maximum is discarded.
     */
    public static float[] getTrackSpeedValues(VectorNS<TrackPoint> points) {
        float filteredSpeedValues[] = new float[points.size()];
        int maxSpeed[] = new int[1];
        TrackStatistic.calcSpeedValuesFiltered(points, filteredSpeedValues, maxSpeed);
        return filteredSpeedValues;
    }

    public static float[] getTrackHeartrateValues(VectorNS<TrackPoint> points) {
        float values[] = new float[points.size()];
        if (points != null) {
            int i = 0;
            for (TrackPoint tp : points) {
                values[i] = tp.mHeartRate;
                i++;
            }
        }
        return values;
    }

    public float getTrackCurrentSpeed(long last_time_stamp[]) {
        int size = mTrack.mTrackData.mPoints.size();
        Object ps[] = mTrack.mTrackData.mPoints.getAllElements();
        // With a window of 1, the loop runs once, comparing the points at size-3 and size-2; the
        // newest point is not used.
        final int WIN = 1; 
        float current_speed = 0;

        if (size > 2) {
            float cnt = 0;
            for (int i = size-1-WIN; i < size-1; i++) {
                TrackPoint prev_point = (TrackPoint) ps[i-1]; 
                TrackPoint cur_point = (TrackPoint) ps[i];
                float t = 0;
                if (cur_point.isNewSegmentSeparator() || prev_point.isNewSegmentSeparator()) {
                    continue;
                }
                long t0 = prev_point.getTimeStamp();
                long t1 = cur_point.getTimeStamp();
  
                // A zero stamp leaves t at 0, so the pair is skipped below.
                if (t0!=0 && t1!=0) {
                    t = (t1 - t0)/1000.0f;
                }
                if (t > 0) {
                    // Result is length units per second with no km/h conversion: lengths 100 and
                    // 110 at 10000 and 12000 ms give 10 / 2 = 5.
                    float speed = ((cur_point.mTrackAltLength - prev_point.mTrackAltLength)/t);
                    current_speed += speed;
                    // Reports the stamp of the last pair used through the caller's one-element
                    // array, which must have at least one slot.
                    last_time_stamp[0] = t1;
                    cnt++;
                }
            }
            if (cnt > 0) {
                current_speed /= cnt;
            }
        }
        return current_speed;
    }
    
    public float calcTrackMaxSpeed() {
        if( mMaxSpeedSaved != 0.f)
            return mMaxSpeedSaved;
        int[]  max_speed = new int[1];
        // Passing null skips per-point output; only the maximum, in km/h times 10, is kept.
        calcSpeedValuesFiltered(mTrack.mTrackData.mPoints, null, max_speed);
        mMaxSpeedSaved = max_speed[0];
        return mMaxSpeedSaved;
    }

    public float calcTrackAvgSpeed() {
        int size = mTrack.mTrackData.mPoints.size();
        Object ps[] = mTrack.mTrackData.mPoints.getAllElements();
        final int d = 4;
        float sums = 0;
        float sumt = 0;

        if (size > 1) {
            // Each point is paired with the one 4 places earlier, starting at index 5, so fewer
            // than 6 points yields 0; overlapping pairs add to both sums alike, so the ratio is
            // still distance per time.
            for (int i = d+1; i < size; i++) {
                TrackPoint prev_point = (TrackPoint) ps[i-d]; 
                TrackPoint cur_point = (TrackPoint) ps[i];
                long t = 0;
                if (cur_point.isNewSegmentSeparator() || prev_point.isNewSegmentSeparator()) {
                    continue;
                }
                // Integer division truncates to whole seconds; pairs under one second are dropped
                // by the check below.
                t = (cur_point.getTimeStamp() - prev_point.getTimeStamp())/1000;
                if (t > 0) {
                    float s = (cur_point.mTrackAltLength - prev_point.mTrackAltLength);
                    sums += s;
                    sumt += t;
                }
            }
        }
        // Scaled by 36, giving km/h times 10 like getTrackSpeed.
        return (sumt > 0) ? (sums / sumt) * 36.0f : 0;
    }

    public float getGainAltitudeWithOffset() {
        return mAltitudeGainOffset + mAltitudeGain;
    }

    public float getLossAltitudeWithOffset() {
        return mAltitudeLossOffset + mAltitudeLoss;
    }

    /**
     * c is a candidate position: its altitude change from mPreAltitude and its horizontal distance
     * from the last stored point become the offsets; nothing happens when lastElement gives null.
     */
    public void addTemporaryAltitudeLengthOffset(Coordinate c) {
        Coordinate cc = mTrack.mTrackData.mPoints.lastElement();
        if (cc != null) {
            float da = 0;
            // Without a seeded altitude the change is treated as 0, so a first fix does not count
            // its full altitude as gain.
            if (mPreAltitude != 0) {
                da = (c.getAltitude() - mPreAltitude);
            }
            float dl = (float) c.distanceWithoutAltitude(cc);
            if (da > 0) {
                mAltitudeGainOffset = da;
                mAltitudeLossOffset = 0;
            } else {
                mAltitudeLossOffset = -1 * da;
                mAltitudeGainOffset = 0;
            }
            mTrackLengthOffset = dl;
        }
    }

    public float getLengthWithOffset() {
        return mTrackLength + mTrackLengthOffset;
    }

    /**
     * Commits a length increment and drops the provisional length.
     */
    public void addLength(float div) {
        mTrackLengthOffset = 0;
        mTrackLength += div;
    }

    public void initGainLossAltitude(float alt) {
        // Seeds only once; an altitude of exactly 0 counts as unseeded and can be overwritten.
        if (mPreAltitude == 0) {
            mPreAltitude = alt;
        }
    }

    public void addGainLossAltitude(float alt) {
        mAltitudeGainOffset = 0;
        mAltitudeLossOffset = 0;
        // Example: previous 100, new 95 gives div -5, adding 5 to loss; a zero difference falls
        // into the loss branch and adds 0.
        float div = alt - mPreAltitude;
        mPreAltitude = alt;
        if (div > 0) {
            mAltitudeGain += div;
        }
        else {
            mAltitudeLoss += -1 * div;
        }
    }


    public int calcTrackLength() {
        double trackLength = 0;
        int size = mTrack.mTrackData.mPoints.size();
        Object ps[] = mTrack.mTrackData.mPoints.getAllElements();
        if (size > 1) {
        // Sums point-to-point distances over all stored points with no segment separator check,
        // truncated to int at the end.
        for( int i = 1; i < size; i++)
            {
                TrackPoint prev_point = (TrackPoint) ps[i - 1]; 
                TrackPoint cur_point = (TrackPoint) ps[i]; 
                double distance = cur_point.distance(prev_point);
                trackLength += distance;
            }
        }
        return (int) trackLength;
    }

    /**
     * Points are Tuple2f with x compared against length and y summed as altitude; adds every rise
     * up to position length and interpolates the rise on the segment that crosses it, so only
     * ascent counts.
     */
    public static int calcAltitude(VectorNS simplify_points, float length) {
        float altitude = 0;
        int size = simplify_points.size();
        Object ps[] = simplify_points.getAllElements();
        if (size > 0) {
          Tuple2f p = (Tuple2f) ps[0]; 
          float alt = 0;
          // Example: (0,100), (50,110), (150,130) with length 100: rises 10 to x=50, then slope
          // 20/100 over the remaining 50 adds 10, giving 20.
          for( int i = 0; i < size; i++) {
            Tuple2f t = (Tuple2f) ps[i];
            float dy = (t.y - p.y);
            float dx =  (t.x - p.x);
            // If all points lie before length, the sum at the last point is the result; if the
            // first point already lies at or past length, dy is 0 and the result is 0.
            if (t.x < length) {
              if (dy > 0) {
                alt += dy;
              }
              if (i == (size-1)){
                altitude = alt;
              }
            } else {
                if (dy > 0) {
                  float m = dy/dx;
                  float rest = length - p.x;
                  dy = m * rest;
                }
                if (dy > 0) {
                  altitude = alt + dy;
                } else {
                  altitude = alt;
                }
                break;
            }
            p = t;
          }
          Tuple2f point =  (Tuple2f)simplify_points.elementAt(simplify_points.size()-1);
        } 
        return (int)altitude;
    }

    /**
     * Reuses the point cached on the track when a point and coordinate are cached and hasDiv
     * returns false for c; otherwise it looks the point up again and caches it with c.
     */
    private TrackPoint getTrackLengthPoint(Coordinate c) {
        TrackPoint tp;
        if (mTrack.mCurrentLengthTrackPoint != null
                && mTrack.mCurrentLengthCoordinate != null
                && mTrack.mCurrentLengthCoordinate.hasDiv(c) == false) {
            tp = mTrack.mCurrentLengthTrackPoint;
        } else {
            tp = getLengthPoint(c);
            mTrack.mCurrentLengthTrackPoint = tp;
            mTrack.mCurrentLengthCoordinate = c;
        }
        return tp;
    }

    private TrackPoint getLengthPoint(Coordinate c) {
        // A direction point takes precedence; otherwise the nearest displayed point index is used,
        // computed against the smart points and stored in mNearestPoint when none is set.
        TrackPoint tp = mTrack.getDirectionPoint();
        if (tp == null) {
            VectorNS<TrackPoint> v = mTrack.getSmartTrackPoints();
            int p = mTrack.getNearestDisplPoint();
            if (p == -1) {
                p = TrackUtil.getNearestPoint(c, v); 
                mTrack.mTrackData.mNearestPoint = p;
            }
            if (p != -1 && v != null && v.size() > p) {
                tp = v.elementAt(p);
            }
        }
        return tp;
    }

    /**
     * Returns the number of steps from point 1 to the first point at least 100 length units
     * further, searching indices below min(20, size); otherwise 3. Example: lengths 0, 40, 80, 120
     * at indices 1 to 4 give 4 - 1 = 3.
     */
    private static int estimateOptimalSpeedAveragingWindow(VectorNS<TrackPoint> points) {
        final int minimum = 3;
        final int defaultValue = 3;
        final int upperLimit = 20;

        final int limit = MathUtil.min(upperLimit, points.size());
        if (points.size() < minimum) {
            return defaultValue;
        }
        TrackPoint start = points.elementAt(1);

        for(int i=2; i < limit; i++) {
            TrackPoint cur = points.elementAt(i);
            if (cur.mTrackAltLength - start.mTrackAltLength >= 100) {
                return i-1; 
            }
        }
        return defaultValue;
    }

    private static void calcSpeedValuesFiltered(VectorNS<TrackPoint> trackpoints, float speedValuesFiltered[], int[]  maxSpeedFixComma10Value) {
        final int standardWindowAverage = estimateOptimalSpeedAveragingWindow(trackpoints);

        // Gaps longer than window times 100 seconds count as a standstill; for window 3 that is
        // 300 s.
        final int maxTimeNoStandstill = (standardWindowAverage * 100);
        Object[] points = trackpoints.getAllElements();
        final int filterSize = MathUtil.max(5,standardWindowAverage);
        WeightedAverageFilterFloat speedFilter = new WeightedAverageFilterFloat(filterSize,3);

        float max_speed = 0;
        int fixNextPointIdx = -1;
        int limit = trackpoints.size();
        for( int i = 1; i < limit; i++) {
            // Speed at i is measured to the point a window ahead; near the end, or at a segment
            // separator, that target is pinned so later points measure to the same end.
            int nextPointIdx = i+standardWindowAverage;
            if (nextPointIdx >= limit) {
                fixNextPointIdx = limit - 1;
            }
            if (fixNextPointIdx >= 0) {
                nextPointIdx = fixNextPointIdx;
            }
            TrackPoint cur_point = (TrackPoint) points[i];
            TrackPoint next_point = (TrackPoint)points[nextPointIdx];

            // The pinned point's own entry is left unwritten in the output array.
            if (cur_point == next_point) {
                // reached the fixed end point: restart filtering for the following points
                fixNextPointIdx = -1;
                speedFilter = new WeightedAverageFilterFloat(filterSize,3);
                continue;
            }

            if (fixNextPointIdx==-1) {
                if (next_point.isNewSegmentSeparator()==true) {
                    fixNextPointIdx = nextPointIdx;
                }
            }

            long deltaTimeSeconds = (next_point.getTimeStamp() - cur_point.getTimeStamp())/1000;
            // Across a long gap, only the next point is used so a pause does not spread over the
            // window; i + 1 is in range because an unpinned target is below limit.
            if (fixNextPointIdx==-1 && deltaTimeSeconds > maxTimeNoStandstill) {
                next_point = (TrackPoint)points[i+1];
                deltaTimeSeconds = (next_point.getTimeStamp() - cur_point.getTimeStamp())/1000;
            }
            int disMeters = next_point.mTrackAltLength - cur_point.mTrackAltLength;
            // Raw speed in km/h, e.g. 30 m in 10 s gives 10.8; gaps under one second feed 0 into
            // the filter.
            float filteredSpeed = speedFilter.filterValue(((deltaTimeSeconds >= 1) ? ((float)disMeters/ deltaTimeSeconds)*3.6f : 0) ,1);
            if (filteredSpeed > max_speed) {
                max_speed = filteredSpeed;
            }
            if (speedValuesFiltered!=null) {
                speedValuesFiltered[i] = filteredSpeed;
            }
        }
        // max speed in km/h with one decimal place, stored as value * 10
        maxSpeedFixComma10Value[0] = (int)(max_speed*10.0f);
    }

}
