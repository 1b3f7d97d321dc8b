package fendelor.statistic.values;

import javax.microedition.lcdui.Image;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.util.IconState;

import fendelor.statistic.AStatisticValue;
import fendelor.statistic.gui.StatisticGeneralSettings;
import fendelor.util.Icons;

/**
 * Base class of the calorie statistic values.
 */
public abstract class AStatisticValueCaloriesBase extends AStatisticValue
{
   /**
    * identifier of this statistic value class
    */
   public static int KEY = UNDEFINED;
   
   
   /** 
    * 
    * @param _key identifier of this statistic value instance
    * @param category category of this statistic value
    */
   protected AStatisticValueCaloriesBase(int _key, int category)
   {
      // Name, description and icon are passed as empty strings. getName, getDescription and
      // getImage read them from the current calorie output definition on every call.
      super(_key, "", "", "", category, 10);
      // KEY is static, so every subclass constructor overwrites it. It holds the key of the most
      // recently constructed calorie value.
      KEY = _key;
   }

   public String[] getAdditionalPropertiesForConfiguration() 
   {
      // This order is the order of the configuration entries. The calorie unit comes last.
      return new String[] {StringTable.mPropertyMovement, StringTable.mPropertyFitness, StringTable.mPropertySex, StringTable.mPropertyAge,
                           StringTable.mPropertySize, StringTable.mPropertyWeight, StringTable.mCalorieEinheit};
   }

   
   public String getAdditionalPropertiesTitle()
   {
      return StringTable.mPropStatisticCaloriesTitle;
   }
   
   /**
    * Returns the name of this statictic value, e.g, "Current speed, current calories, ...".
    * @return the name/id of this statistic value
    */
   public String getName()
   {
      // Read on each call, so switching the output definition changes the name at once.
      return StatisticGeneralSettings.getInstance().mCalorieOutputDefinition.getName();
   }
   
  
   /**
    * Returns the description of this statictic value, e.g, "Shows the current...". 
    * @return the description of this statistic value
    */
   public String getDescription()
   {
      return StatisticGeneralSettings.getInstance().mCalorieOutputDefinition.getDescription();
   }
   
   public int getScale() {
      return StatisticGeneralSettings.getInstance().mCalorieOutputDefinition.getScale();
   }
   
   /**
    * The parameter s is ignored, and conversion always uses the settings singleton. The result is
    * truncated to int, so 152.9 becomes 152.
    */
   protected int calcCalorieOutput(int calories, StatisticGeneralSettings s) {
      return (int)StatisticGeneralSettings.getInstance().mCalorieOutputDefinition.convertCalories(calories);
   }
   
   /**
    * Synchronized on this instance.
    */
   public synchronized Image getImage() {
      return Icons.getIcon(Icons.mIconStyleSet.StatisticStyle,
                           IconState.Default,
                           StatisticGeneralSettings.getInstance().mCalorieOutputDefinition.getImageName());
   }

   /**
    * Updates the value with the last known motion information and the positon information, 
    * e.g, speed, direction, ...
    * 
    * These informations are mandatory for calculating a statistic value 
    * @param _location
    * @param state state of the called Listener IGpsLocationListener/ ITrackMgrTrackListener
    */
   public abstract void update(ILocation _location, int state);
}
