package fendelor.statistic;

import javax.microedition.lcdui.Image;

import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.util.IconState;
import shared.onyx.util.Log;
import shared.onyx.util.ParameterHash;
import shared.onyx.util.StringHelper;

import fendelor.statistic.gui.StatisticTableItem;
import fendelor.util.Icons;
import fendelor.util.PropertyManagerMe;

/**
 * Base for one statistic value. The value is an int scaled by mScale (1234 with scale 100 means
 * 12.34), and UNDEFINED marks no value. Init parameters are stored under propertyKey().
 */
public abstract class AStatisticValue
{
	// values to set the state of the Value
	public static final int STOPPED  = 0;
	public static final int AVAILABLE= 1;
	public static final int PAUSE    = 2;
	public static final int INIT     = 3;
	public static final int DIRECT_SET = 4;
	/**
	 * Sentinel for no value: a real value of -3000000 is treated as undefined.
	 */
	protected static final int UNDEFINED = -3000000;
	protected static final float UNDEFINED_FLOAT = -3000000.0f;
	protected static final long UNDEFINED_LONG = -3000000;
	protected static final String ERROR_MESSAGE1 = "EEROR: StatisticValue has a dependence to another value but has a false position in the vector!";
	protected static final String ERROR_MESSAGE2 = "ERROR: No key value was assigned to the StatisticValue!";
	protected static final String ERROR_MESSAGE3 = "ERROR: Couldn't get wanted statistic value instance!";
	
	protected static final boolean ENABLED  = true;
	protected static final boolean DISABLED = false;
	protected static final boolean VALID    = true;
	protected static final boolean INVALID  = false;
	
	/**
	 * One provider instance shared by all values.
	 */
	protected static final IStatisticProvider mStatisticProvider = StatisticProvider.getInstance();
	
	/** Ein Listener, der verstaendigt wird wenn ein Wert dieser StatistikValue sich geändert hat */
	private IStatisticListener mListener;
	
	/** Der alte Wert */
	private int mPreUpdateValueInt;
	
	/** Is the current category */
	public int mCategory;
	
	/** Bezeichnung in Textfelder */
	protected final String UNKNOWN_VALUE_STRING = "   --:--   ";
	
	/** Bestimmt ob der abgefrage Wert überhaupt aktuell und gültig ist. (undefined/fehlerhaft)*/
	protected boolean mIsValid;
	
	private Image mIcon;
	
	private int mScale;
	
	/** letzte eingelesener Wert für die Darstellung in textform */
	protected int mUpdateValueInt;
	
	/** Key for the statistic value*/
	private int mKey;
	
	/** Bezeichnung für den Wert	*/
	private String mName;
	
	private String mDescription;
	
	/** kurze Bezeichnung für den Wert	*/
	private String mShortName;
	
	/** Erlaubnis weitere Daten zu sammeln */
	private boolean mIsEnabled;
	
	public ParameterHash mInits;
			
	protected AStatisticValue(int _key, String _name, String _description, int category)
	{
		mScale = 1;
		mUpdateValueInt = UNDEFINED;
		mKey = UNDEFINED;
		mKey = _key;
		mName = _name;
		mDescription = _description;
		mIsEnabled = ENABLED;
		mIsValid = VALID;
		mCategory = category;
		// The short name is the first piece StringHelper.split returns, or the full name if there
		// is none.
		String[] spli_text = StringHelper.split(mName, 40, 99);
		if(spli_text.length>0)
		   mShortName = spli_text[0];
		else
			mShortName = mName;
		
		// An undefined key is only logged, and construction goes on.
		if(_key == UNDEFINED)
			Log.logErrorNoUi(ERROR_MESSAGE2 +" : "+_name);
		try
		{
			String getInit = PropertyManagerMe.getInstance().getProperty(propertyKey());
			// A stored value starting with "true" or "false" is blanked in the store, but mInits
			// is still parsed from the value as read.
			if(getInit!=null && (getInit.startsWith("true") ||getInit.startsWith("false") ))
			{
				PropertyManagerMe.getInstance().setProperty(propertyKey(), "");
			}
			// If anything throws, mInits stays null, and updateProperty then silently does
			// nothing.
			mInits = new ParameterHash(getInit);
		}
		catch(Exception ex){}
	}
	
	/** gives an array with additional attributes of the statistic value which will be shown in the config view*/
	public String[] getAdditionalPropertiesForConfiguration()
	{
		return new String[0];
	}
	
	/** Give a title to set the additional properties in the configpage
	 * else it will be named normal*/
	public String getAdditionalPropertiesTitle()
	{
		return "";
	}
	
	/**
	 * Writes mInits back under the same key the constructor read.
	 */
	public void updateProperty()
	{
		try
		{
			String init = mInits.toString();
			PropertyManagerMe.getInstance().setProperty(propertyKey(), init);
		}
		catch(Exception ex){}
	}
	
	/************************************************************************************************/
	/**
	 * Stellt den Listener für Wertänderungen an der StatistikValue ein.
	 * 
	 * @param listener
	 * 		 der callback Listener, der über änderungen informiert wird
	 */
	public void setListener(IStatisticListener listener)
	{
		mListener = listener;
	}
	
	/**
	 * Liefert den eingesetzten Listener zurück
	 * 
	 * @return Listener
	 */
	public IStatisticListener getListener()
	{
		return mListener;
	}
	
	/** Returnes default priority which can be used to set the default init
	 * value*/
	public int getInitDefaultPriority()
	{
		return StatisticTableItem.DEFAULT_PRIORITY;
	}
						
	/** Diese Methode wird bei jeder änderung aufgerufen und vergleicht ob der alte Wert auch verändert wurde. Falls ja wird ein Callback 
	 *  ausgeführt. */
	public void valueChanged()
	{
		// Fires only when the value differs from the last notified one. mPreUpdateValueInt starts
		// at 0, so a first value of 0 is not reported. Without a listener the stored old value is
		// not updated.
		if(mListener!=null && mUpdateValueInt!=mPreUpdateValueInt)
		{
			mPreUpdateValueInt = mUpdateValueInt;
			mListener.notifyStatisticValueChange(0);
		}
	}
	
	/** Sets the new location object */
	public abstract void update(ILocation location, int current_state);
	
	public void update(Coordinate wgs84coord,int current_state)
	{
		
	}
	
	/************************************************************************************************/
	/**
	 * Liefert den aktuellen Wert als Text, skaliert mit höchstens zwei Nachkommastellen.
	 * Ist der Wert undefiniert, wird UNKNOWN_VALUE_STRING geliefert.
	 * 
	 * @return der aktuell eingelesen Wert.
	 * 
	 */
	public String getFromatedValue()
	{
		// Extra digits are cut, not rounded. Scale 1000 and value 12345 give 12.345, shown as
		// "12.34". Scale 100 and value 1200 give "12.0".
		String formated;
		if(mUpdateValueInt!=UNDEFINED)
		{
			int scaleInt = getScale();
			if(scaleInt>1)
			{
				formated = String.valueOf((float)mUpdateValueInt/scaleInt);
				int dotIndex = formated.indexOf('.');
				int decimals = String.valueOf(scaleInt).length()-1;
				if(dotIndex!=-1)
				{
					if(formated.length()-dotIndex>2)
					{
						formated = formated.substring(0, dotIndex+3);
					}
				}
				else
				{
					formated = formated + ".";
					for(int j=0;j<decimals;j++)
					{
						formated = formated + "0";
					}
				}
			}
			else
			{
				formated = String.valueOf(mUpdateValueInt);
			}
		}
		else
		{
			formated = UNKNOWN_VALUE_STRING;
		}
		return formated;
	}

	/**
	 * Integer division truncates toward zero: 1299/100 gives 12 and -150/100 gives -1. An
	 * undefined value returns 0, not UNDEFINED. A scale of 1 or less is used unscaled, so 0 never
	 * divides.
	 */
	public int getIntValue()
	{
		int updateInt = UNDEFINED;
		if(mUpdateValueInt!=UNDEFINED)
		{
			
			int scaleInt = getScale();
			if(scaleInt>1)
			{
				updateInt = mUpdateValueInt/scaleInt;
			}
			else
			{
				updateInt = mUpdateValueInt;
			}
		}
		else
		{
			updateInt = 0;
		}
		return updateInt;
	}

	/**
	 * Scale 100 and value 1234 give 12.34f. An undefined value returns 0.0f.
	 */
	public float getFloatValue()
	{
		float updateFloat = UNDEFINED_FLOAT;
		if(mUpdateValueInt!=UNDEFINED)
		{
			
			int scaleInt = getScale();
			if(scaleInt>1)
			{
				updateFloat = (float)mUpdateValueInt/scaleInt;
			}
			else
			{
				updateFloat = mUpdateValueInt;
			}
		}
		else
		{
			updateFloat = 0.0f;
		}
		return updateFloat;
	}
	
	/************************************************************************************************/
	/**
	 * Reset der aktuellen Messwerte
	 * 
	 */
	public void reset()
	{
		// mPreUpdateValueInt is left as is, so valueChanged reports the reset only if the last
		// notified value was not UNDEFINED.
		mUpdateValueInt = UNDEFINED;
		mIsValid = VALID;
	}
	
	public String getDescription()
	{
		return mDescription;
	}
	
	public String getName()
	{
		return mName;
	}
	
	public String getShortName()
	{
		return mShortName;
	}
	
	public boolean isEnabled()
	{
		return mIsEnabled;
	}
	
	public boolean isValid()
	{
		return mIsValid;
	}
	
	public int getScale()
	{
		return mScale;
	}
	
	public int getKey()
	{
		return mKey;
	}
	
	public synchronized Image getImage()
	{
		return mIcon;
	}
	
	protected AStatisticValue(int _key, String _name, String _description, String _icon, int category)
	{
		this(_key,_name,_description,category);
		mIcon = Icons.getIcon(Icons.mIconStyleSet.StatisticStyle, IconState.Default, _icon);
	}
	
	/**
	 * Note the argument order: here the scale comes last, while the next constructor takes it
	 * before the icon.
	 */
	protected AStatisticValue(int _key, String _name, String _description, String _icon, int category,int _scale)
	{
		this(_key,_name,_description,_icon, category);
		mScale = _scale;
	}
	
	protected AStatisticValue(int _key, String _name, String _description, int _scale, String _icon, int category)
	{
		this(_key,_name, _description, category);
		mScale = _scale;
		mIcon = Icons.getIcon(Icons.mIconStyleSet.StatisticStyle, IconState.Default, _icon);
	}
	
	/**
	 * Returns true only when the state actually changed.
	 */
	protected boolean enable(boolean _state)
	{
		if(mIsEnabled==_state)
		   return false;
		
		mIsEnabled = _state;
		return true;
	}

    public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("name   :").append(mName).append("\n");
		sb.append("short  :").append(mShortName).append("\n");
		sb.append("desc   :").append(mDescription).append("\n");
		sb.append("enabled:").append(mIsEnabled).append("\n");
		return sb.toString();
	}
	
    public int getItemCategory()
    {
    	return mCategory;
    }
    
    /**
     * Called from the constructor, so overrides of getName or getItemCategory run before subclass
     * fields are set. Category 4 appends its number, so "Speed" becomes "Speed4". Every other
     * category uses the name alone.
     */
    private String propertyKey()
    {
    	if(mCategory == StatisticProvider.CategoryRecordingTrack)
    	{
    		return getName();
    	}
    	else if(mCategory == StatisticProvider.CategoryOpenedTrack)
    	{
    		return getName()+Integer.toString(getItemCategory());
    	}
    	else
    	{
    		return getName();
    	}
    }
    
}
