package fendelor.statistic.calories;

/**
 * What the calorie calculation depends on (values as the settings store them).
 */
public class CalorieCalculatorConfiguration
{
	public static final int SPORT_HIKING = 0;
	public static final int SPORT_RUNNING = 1;
	public static final int SPORT_MOUNTAINBIKING = 2;
	public static final int SPORT_CYCLING = 3;

	/** SPORT_* */
	public int mSportType = SPORT_HIKING;
	/** kg */
	public int mWeight = 75;
	/** 0 very sporty, 1 sporty, 2 unsporty */
	public int mFitness = 1;
	/** 0 man, 1 woman */
	public int mGender = 0;
}
