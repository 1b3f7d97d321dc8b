/*
 * Holds one shared set of calorie settings: it registers user properties such as sport type,
 * fitness, gender, weight, size, age and calorie output unit with the property manager, and
 * listens for their changes. Each change copies the integer value into the calculator
 * configuration or selects an output definition. It then drops the cached calculator, so the next
 * getCalorieCalculator call rebuilds it from the factory, and resets the calories statistic value.
 * The output definition table maps a unit index to a factor and scale that turn calories into
 * counts of food items.
 */
package fendelor.statistic.gui;

import shared.onyx.lang.StringTable;
import shared.onyx.track.ICalorieCalculator;
import shared.onyx.util.IPropertyListener;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.PropertyValidatorChoice;
import shared.onyx.util.PropertyValidatorInteger;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.StatisticProvider;
import fendelor.statistic.calories.CalorieCalculatorConfiguration;
import fendelor.statistic.calories.CalorieCalculatorFactory;
import fendelor.statistic.values.StatisticValueCalories;
import fendelor.util.PropertyManagerMe;

/**
 * Singleton class that holds common settings for statistic.
 */
public class StatisticGeneralSettings implements IPropertyListener {

  /**
   * Cached calculator built lazily from mCalorieCalculatorConfig; null means the next
   * getCalorieCalculator call builds a new one.
   */
  private ICalorieCalculator             mCalorieCalculator;
  public long                            mSlideTime;
  public boolean                         mSwapping;

  /**
   * Mutable configuration handed to the factory; a calculator built earlier does not see later
   * edits here until resetCalorieCalculator clears the cache.
   */
  public CalorieCalculatorConfiguration  mCalorieCalculatorConfig = new CalorieCalculatorConfiguration();
  /**
   * Currently selected output unit; the constructor sets it to the KCal entry.
   */
  public CalorieOutputDefinition         mCalorieOutputDefinition;
  
	/**
	 * Every name, even one not matched below such as size or age, still resets the calculator and
	 * the calorie value. Any exception is printed and swallowed; if getPropertyInt throws, neither
	 * reset runs.
	 */
	public void propertyChanged(String _name) throws Exception {
		try {
			int prop = PropertyManagerMe.getInstance().getPropertyInt(_name);

			if (_name.equals(StringTable.mPropertySportType)) {
				mCalorieCalculatorConfig.mSportType = prop;
			} else if (_name.equals(StringTable.mPropertyWeight)) {
				mCalorieCalculatorConfig.mWeight = prop;
			} else if (_name.equals(StringTable.mPropertyFitness)) {
				mCalorieCalculatorConfig.mFitness = prop;
			} else if (_name.equals(StringTable.mPropertyGender)) {
				mCalorieCalculatorConfig.mGender = prop;

			} else if (_name.equals(StringTable.mCalorieEinheit)) {
				// The unit property value is used as an index into CalorieOutputDefinitions; if
				// the lookup throws, the previous definition stays and the resets below are
				// skipped.
				mCalorieOutputDefinition = getCalorieOutputDefinition(prop);
			}
			
      // The cache is cleared before the calorie value is reset, so any calculator requested
      // afterwards is built from the updated configuration.
      resetCalorieCalculator();
      resetCalorieValue();
		} catch (Exception _e) {
			_e.printStackTrace();
		}
	}

	/**
	 * Builds on first use and returns the same object until resetCalorieCalculator sets the field
	 * back to null.
	 */
	public ICalorieCalculator getCalorieCalculator() {
		if( mCalorieCalculator == null ){
		  mCalorieCalculator = CalorieCalculatorFactory.makeCaloryCalculator( mCalorieCalculatorConfig );
		}
		return mCalorieCalculator;
  }

  public void resetCalorieCalculator(){
    mCalorieCalculator = null;
  }

	/**
	 * Index 0 of the shown table holds the KCal entry with id KCal, so this lookup passes both
	 * checks.
	 */
	private StatisticGeneralSettings() {
	  try {
	    mCalorieOutputDefinition = getCalorieOutputDefinition(KCal);
    } catch (Exception e) {}
  }

	/**
	 * The new instance runs initProperties while the class lock is still held, so a caller that
	 * enters this block receives an instance with its properties registered.
	 */
	public static StatisticGeneralSettings getInstance(){
		if( This == null ){
			synchronized (StatisticGeneralSettings.class) {
				if( This == null ){
					This = new StatisticGeneralSettings();
					This.initProperties();
				}
			}
		}
		return This;
	}
	
	/**
	 * Registers each property with a default, type info and this object as listener. Sport type,
	 * fitness, gender, weight and unit are then pushed through propertyChanged to load stored or
	 * default values into the configuration; size and age are registered only. One try covers
	 * everything, so an exception stops the registrations that follow it.
	 */
	public void initProperties() {
		try {
			// One integer validator is shared by weight, size and age.
			PropertyValidatorInteger validator_integer = new PropertyValidatorInteger(0, 100000, false);
			PropertyValidatorChoice validator_sex = new PropertyValidatorChoice(new String[] {StringTable.mPropertySex_Man, StringTable.mPropertySex_Woman});
			PropertyValidatorChoice validator_sportType = new PropertyValidatorChoice(new String[] {StringTable.mSportsWandern, StringTable.mSportsRunning, StringTable.mSportsMountainbiken, StringTable.mSportsRadfahren});
			PropertyValidatorChoice validator_fitness = new PropertyValidatorChoice(new String[] {StringTable.mFitnessSehrSportlich, StringTable.mFitnessSportlich, StringTable.mFitnessUnsportlich});
			
			PropertyManagerMe.getInstance().setPropertyTypeInfo(
					StringTable.mPropertySportType,
					DEFAULT_MOVEMENT,
					new PropertyTypeInfo(512,
							PropertyTypeInfo.TYPE_NUMBER,
							2,
							StringTable.mPropertySportType,
							StringTable.mPropertySportTypeInfo,
							validator_sportType,
							this)
					);
			propertyChanged(StringTable.mPropertySportType);

			
			PropertyManagerMe.getInstance().setPropertyTypeInfo(
					StringTable.mPropertyFitness,
					DEFAULT_FITNESS,
					new PropertyTypeInfo(512,
							PropertyTypeInfo.TYPE_NUMBER,
							2,
							StringTable.mPropertyFitness,
							StringTable.mPropertyFitnessInfo,
							validator_fitness,
							this)
					);
			propertyChanged(StringTable.mPropertyFitness);
			
			
			PropertyManagerMe.getInstance().setPropertyTypeInfo(
					StringTable.mPropertyGender,
					DEFAULT_SEX,
					new PropertyTypeInfo(512,
							PropertyTypeInfo.TYPE_NUMBER,
							2,
							StringTable.mPropertyGender,
							StringTable.mPropertyGenderInfo,
							validator_sex,
							this)
					);
			propertyChanged(StringTable.mPropertyGender);
			
			

			PropertyManagerMe.getInstance().setPropertyTypeInfo(
					StringTable.mPropertyWeight,
					DEFAULT_WEIGHT,
					new PropertyTypeInfo(512,
							PropertyTypeInfo.TYPE_NUMBER,
							2,
							StringTable.mPropertyWeight,
							StringTable.mPropertyWeightInfo,
							validator_integer,
							this)
					);
			propertyChanged(StringTable.mPropertyWeight);
			
			
			PropertyManagerMe.getInstance().setPropertyTypeInfo(
					StringTable.mPropertySize,
					DEFAULT_SIZE,
					new PropertyTypeInfo(512,
							PropertyTypeInfo.TYPE_NUMBER,
							2,
							StringTable.mPropertySize,
							StringTable.mPropertySizeInfo,
							validator_integer,
							this)
					);
			
			PropertyManagerMe.getInstance().setPropertyTypeInfo(
					StringTable.mPropertyAge,
					DEFAULT_AGE,
					new PropertyTypeInfo(512,
							PropertyTypeInfo.TYPE_NUMBER,
							2,
							StringTable.mPropertyAge,
							StringTable.mPropertyAgeInfo,
							validator_integer,
							this)
					);
			
			
			PropertyManagerMe.getInstance().setPropertyTypeInfo(
					StringTable.mCalorieEinheit,
					String.valueOf( KCal ),			
					new PropertyTypeInfo(512,
							PropertyTypeInfo.TYPE_NUMBER,
							2,
							StringTable.mCalorieEinheit,
							StringTable.mCalorieEinheitInfo,
							getCalorieOutputValidator(),
							this)
					);
			propertyChanged( StringTable.mCalorieEinheit );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The reset, change notification and initTrack only run when the provider has a calories
	 * value; otherwise nothing happens.
	 */
	private void resetCalorieValue() {
     AStatisticValue caloriesStatisticValue = StatisticProvider.getInstance().getStatistcValue( StatisticValueCalories.KEY ); 
     
     if( caloriesStatisticValue != null ){
       caloriesStatisticValue.reset();
       caloriesStatisticValue.valueChanged();
       StatisticProvider.getInstance().initTrack();
     }
  }

  private static final String DEFAULT_AGE = "25";

	private static String DEFAULT_MOVEMENT = "0";

	private static String DEFAULT_SEX = StringTable.mPropertySex_Man;
	
	private static String DEFAULT_FITNESS = "1";
	
	private static final String DEFAULT_WEIGHT = "75";
	
	private static final String DEFAULT_SIZE = "180";
	private static StatisticGeneralSettings This = null;

  /**
   * Unit ids; each must equal its position in CalorieOutputDefinitions, which
   * getCalorieOutputDefinition checks.
   */
  private static final int KCal = 0;
  private static final int Bier = 1;
  private static final int Apfelsaft = 2;
  private static final int Schnitzel = 3;
  private static final int Frankfurter = 4;
  /**
   * Calories per food item, used as the divisor in convertCalories.
   */
  private static final int BierKalorien = 180;
  private static final int ApfelsaftKalorien = 230;
  private static final int SchnitzelKalorien = 322;
  private static final int FrankfurterKalorien = 270;

  /**
   * Entry order must match the ids. KCal uses factor 1 and scale 1, so calories pass through
   * unchanged; food entries use scale 10, so results are in tenths of an item.
   */
  private static CalorieOutputDefinition CalorieOutputDefinitions[] = new CalorieOutputDefinition[]{
    new CalorieOutputDefinition(KCal, StringTable.mValueCalo_Name , StringTable.mValueCalo_Desc, "statistic_cal.svg", 1, 1),
    new CalorieOutputDefinition(Bier, StringTable.mValueBier_Name, StringTable.mValueBier_Desc, "ape.svg", BierKalorien, 10),
    new CalorieOutputDefinition(Apfelsaft, StringTable.mValueApfelsaft_Name, StringTable.mValueApfelsaft_Desc, "ape.svg", ApfelsaftKalorien, 10),
    new CalorieOutputDefinition(Schnitzel, StringTable.mValueSchnitzel_Name, StringTable.mValueSchnitzel_Desc, "ape.svg", SchnitzelKalorien, 10),
    new CalorieOutputDefinition(Frankfurter, StringTable.mValueFrankfurter_Name , StringTable.mvalueFrankfurter_Desc, "ape.svg", FrankfurterKalorien, 10)
  };


  /**
   * With five entries, outputType 5 fails the range check (5 <= 5). A negative index passes that
   * check and raises ArrayIndexOutOfBoundsException from the array access instead.
   */
  private static CalorieOutputDefinition getCalorieOutputDefinition( int outputType ) throws Exception {
    if(CalorieOutputDefinitions.length <= outputType ){
      throw new Exception("Output-Type is out of range:" + outputType );
    }
    CalorieOutputDefinition ret= CalorieOutputDefinitions[outputType];
    if( ret.getTypeId() != outputType ){
      throw new Exception("Output-Type mismatch expected: " + outputType + " actual: " + ret.getTypeId() );
    }
    
    return ret;
  }

  /**
   * Choices are the definition names in table order.
   */
  private static PropertyValidatorChoice getCalorieOutputValidator() {
    String[] choices = new String[CalorieOutputDefinitions.length];
    for (int i = 0; i < choices.length; i++) {
      choices[i] = CalorieOutputDefinitions[i].getName();
    }
    return new PropertyValidatorChoice( choices );
  }


  /**
   * One output unit: id, display texts, icon and the factor and scale used for conversion; fields
   * are set only by the constructor.
   */
  public static class CalorieOutputDefinition {
    private int mTypeId;
    private String mName;
    private String mDescription;
    private String mImageName;
    private double mCalorieFactor;
    private int mScale;

    public CalorieOutputDefinition(int typeId, String name, String description, String image, double factor, int scale ){
      mTypeId = typeId;
      mName = name;
      mDescription = description;
      mImageName = image;
      mCalorieFactor = factor;
      mScale = scale;
    }

    public int getTypeId() {
      return mTypeId;
    }
    
    public String getName() {
      return mName;
    }

    public String getDescription() {
      return mDescription;
    }
    
    public String getImageName(){
      return mImageName;
    }
    
    public int getScale(){
      return mScale;
    }

    /**
     * Example: Bier with 900 calories gives 10 * 900 / 180 = 50, i.e. 5.0 beers in tenths; KCal
     * with 900 gives 1 * 900 / 1 = 900.
     */
    public double convertCalories( double cal ){
      return getScale() * cal / mCalorieFactor;
    }
  }
}
