/*
 * Keeps string properties in memory and persists each one as its own RecordStore record
 * "name@value". The constructor loads every record into mProperties, keeping each record id so
 * setProperty can overwrite that same record. setProperty writes through to the store at once and
 * may notify a listener. Type info given to setPropertyTypeInfo supplies validation, group ids for
 * filtered enumeration and change listeners. getInstance creates one shared manager on the store
 * "properties" on its first call.
 */
package fendelor.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.ItemStateStorage;
import shared.onyx.util.IPropertyListener;
import shared.onyx.util.IPropertyManager;
import shared.onyx.util.Log;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.StringHelper;

import fendelor.color.ColorManager;
import fendelor.gui.AlertBox;

/**
 * Allows storing/retreiving property values (key-value-pairs of Strings )
 * to/from the RecordStore.
 */
public class PropertyManagerMe implements ItemStateStorage,  IPropertyManager
{
	/** Contains the properties, loaded and possibly modified, keyed by name. */
	private Hashtable mProperties = new MyHashtableKeepOrder();
	/**
	 * The store is opened and closed again around each load and each write instead of being kept
	 * open.
	 */
	private String mRecordStoreName = null;
	public PropertyTypeInfo mDefaultTypeInfo = new PropertyTypeInfo();
	private String mTitel;

	/**
	 * Separates name from value in each record; loading accepts a record only when splitting on it
	 * yields exactly two parts.
	 */
	static final char mSeperator = '@';
	private static PropertyManagerMe mInstance = null;


	/**
	 * Creates a new property-manager, loading and storing in the specified record-store.
	 * @param name
	 * @throws java.lang.Exception
	 */
	public PropertyManagerMe(String titel, String name) throws Exception
	{
		mTitel = titel;
		mRecordStoreName = name;
		// Created if absent, so a first run loads an empty store.
		RecordStore rs = RecordStore.openRecordStore(mRecordStoreName, true, false);
		try
		{
			loadFromRecordStore(rs);
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			rs.closeRecordStore();
		}
	}

	private void onSetProperty(String key, String val)
	{
	}

	public static PropertyManagerMe getInstance() throws Exception
	{ 
		// If loading throws, mInstance stays null and the next call tries again.
		if (mInstance == null)
			mInstance = new PropertyManagerMe(StringTable.mProperties, "properties");
		return mInstance;	
	}

	public String getTitel()
	{
		return mTitel;
	}

	/*
	 * Each PropertyEntry keeps the value of the property together with its
	 * RecordStore-index (in order to be able to update the stored record).
	 */
	private PropertyEntry getPropertyEntry(String name) throws Exception
	{
		PropertyEntry ret = (PropertyEntry) mProperties.get(name);
		return ret;
	}

	public String getProperty(String name) throws Exception
	{
		PropertyEntry ret = getPropertyEntry(name);
		// Placeholder entries made by setPropertyTypeInfo without a default have a null value, so
		// they also read as null here.
		return (ret != null ? ret.mString : null);
	}

	public String getProperty(String name, String defaultValue) throws Exception
	{
		String ret = getProperty(name);
		if (ret == null)
			ret = defaultValue;
		return ret;
	}

	public int getPropertyInt(String name) throws Exception
	{
		int i=0;
		PropertyEntry ret = getPropertyEntry(name);
		
		if(ret != null && !ret.equals("")) {
			try {
				// A missing, null or non-numeric value gives 0; for example "12a" fails to parse
				// and yields 0.
				i = Integer.parseInt(ret.mString);
			} catch (Exception e) {
				i=0;
			}
		}
		
		return i;
	}

	
	public int getPropertyColor(String name) throws Exception
	{
		int color;
		PropertyEntry ret = getPropertyEntry(name);
		
		if(ret != null) {
			if(ret.mString != null && !ret.mString.equals(""))
				try {
					// Any exception from the hex lookup falls back to the default color, as do a
					// missing or empty value.
					color = ColorManager.getInstance().findByHexString(ret.mString).mColorValue;
				} catch (Exception e) {
					color = ColorManager.Default.mColorValue;
				}
			else
				color = ColorManager.Default.mColorValue;
		} else {
			color = ColorManager.Default.mColorValue;
		}
		
		return color;
	}

	public boolean getPropertyBool(String name) throws Exception
	{
		PropertyEntry ret = getPropertyEntry(name);
		// Only the exact text "true" counts; "TRUE" or a missing property gives false.
		return (ret != null ? "true".equals(ret.mString) : false);
	}
	

	public String[] getPropertyMulti(String name) throws Exception
	{
		String val = getProperty(name);
		// An empty value gives null rather than an empty array; otherwise the value is split on
		// ';', up to 999 parts.
		return (val == null || val.length() <= 0 ? null : StringHelper.split(val, ';', 999));
	}

	/**
	 * Sets a property and writes it to the persistent record-store.
	 */
	public void setProperty(String name, String value) throws Exception
	{
		setProperty(name, value, true);
	}
	
	public void setPropertyMulti(String name, String[] value) throws Exception
	{
		StringBuffer sb = new StringBuffer();
		if (value != null)
		{
			for(String p : value)
			{
				// Joins with ';', e.g. {"a","b"} becomes "a;b". A null array stores the empty
				// string, which getPropertyMulti reads back as null.
				if (sb.length() > 0)
					sb.append(";");
				sb.append(p);
			}
		}
		setProperty(name, sb.toString());
	}
	
	/**
	 * Sets a property and writes it to the persistent record-store.
	 */
	public synchronized void setProperty(String name, String value, boolean changed) throws Exception
	{
		String str_to_store = name + mSeperator + value;
		// Encoded with the platform default charset; loadFromRecordStore decodes the same way.
		byte[] data_to_store = str_to_store.getBytes();
		PropertyEntry ret = (PropertyEntry) mProperties.get(name);
		RecordStore rs = RecordStore.openRecordStore(mRecordStoreName, true, false);
		try
		{
			if (ret != null)
			{
				// Index -1 marks a placeholder entry from setPropertyTypeInfo; addRecord then
				// gives it its first record id.
				if (ret.mIndex >= 0)
				{
					// Was this node already stored in the RecordStore?
					int record_id = ret.mIndex;
					rs.setRecord(record_id, data_to_store, 0, data_to_store.length);
				}
				else
				{
					ret.mIndex = rs.addRecord(data_to_store, 0, data_to_store.length);
				}
				ret.mString = value;
				
				// notify changes
				if(ret.mTypeInfo != null && ret.mTypeInfo.mListener!=null && changed)
				{
					ret.mTypeInfo.mListener.propertyChanged(name);
				}
			}
			else
			{
				// Create new:
				int record_id = rs.addRecord(data_to_store, 0, data_to_store.length);
				// Entries created here carry no type info until setPropertyTypeInfo is called for
				// the name.
				mProperties.put(name, new PropertyEntry(value, record_id));
			}
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			rs.closeRecordStore();
		}
	}

	public void setPropertyTypeInfo(String name, String default_value, PropertyTypeInfo type_info)
			throws Exception
	{
		PropertyEntry ret = (PropertyEntry) mProperties.get(name);
		if (ret != null)
		{
			ret.mTypeInfo = type_info;
			// The stored value is validated only when a default is given; an invalid value is
			// replaced by the default without notifying the listener.
			if (type_info != null && type_info.mValidator != null && default_value != null && type_info.mValidator.validateValue(ret.mString) == false)
			{
				Log.logErrorNoUi("Property \"" + name + "\" value was invalid \"" + ret.mString + "\" set to default \"" + default_value + "\"!");
				setProperty(name, default_value, false);
			}
		}
		else
		{
			// Registers a placeholder with no value and index -1; setProperty with a default then
			// adds its record and fills in the value.
			mProperties.put(name, new PropertyEntry(type_info));
			PropertyEntry ret1 = (PropertyEntry) mProperties.get(name);
			ret1.mTypeInfo = type_info;
			if (default_value != null)
				setProperty(name, default_value, false);
		}
	}

	public PropertyTypeInfo getPropertyTypeInfo(String name)
	{
		PropertyEntry ret = (PropertyEntry) mProperties.get(name);
		// Never returns null: unknown names and entries without type info get mDefaultTypeInfo.
		return (ret != null && ret.mTypeInfo != null ? ret.mTypeInfo : mDefaultTypeInfo);
	}

	public Enumeration<Object> getProperties()
	{
		return mProperties.keys();
	}

	public Enumeration<Object> getProperties(int group_id)
	{
		Enumeration properties;
		// -1 returns every name. Otherwise a name is kept when its group shares a bit with
		// group_id, e.g. group 2 with mask 3 is kept, group 4 is not.
		if (group_id == -1)
			properties = getProperties();
		else
		{
			Vector ret = new Vector();
			Enumeration<Object> property_names = getProperties();
			while (property_names.hasMoreElements())
			{
				try
				{
					String property_name = (String) property_names.nextElement();
					PropertyTypeInfo type_info = getPropertyTypeInfo(property_name);
					if ((type_info != null) && (type_info.mGroupId & group_id) != 0)
						ret.addElement(property_name);
				}
				catch (Exception e)
				{
					Log.logErrorNoUi("PropertyManager.getProperties() " + e);
				}
			}
			properties = ret.elements();
		}

		return properties;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		Enumeration keys = mProperties.keys();
		while (keys.hasMoreElements())
		{
			// Write properties.
			String key = (String) keys.nextElement();
			String val = mProperties.get(key).toString();
			buffer.append(key);
			buffer.append(" ");
			buffer.append(val);
			buffer.append(";\n");
		}
		
		// Every occurrence of "VOTING" in the output is shortened to "VO".
		return buffer.toString().replace("VOTING", "VO");
	}
	
	public String getAllProperties(){
		return toString();
	}
	
	/** Loads the hashtable "properties" from the record-store mRecordStoreName.
	     * The properties hashtable may not contain duplicate entries.
	     */
	private synchronized void loadFromRecordStore(RecordStore store) throws Exception
	{
		// Rebuilds the map from the store; records are read in the order the enumeration returns
		// them.
		mProperties.clear();
		RecordEnumeration re = store.enumerateRecords(null, null, true);
		while (re.hasNextElement())
		{
			// Read node record:
			int id = re.nextRecordId();
			byte[] data = store.getRecord(id);
			String[] elems = StringHelper.split2(new String(data), mSeperator);
			// An unreadable record is deleted and reading goes on with the next one.
			if (elems.length != 2)
			{
				Log.logErrorNoUi("PropertyManagerMe - parser error, length:" + elems.length);
				store.deleteRecord(id);
				continue;
			}
			// For a name stored in two records, the later one read replaces the earlier entry in
			// the map but keeps its position; the earlier record stays in the store.
			mProperties.put(elems[0], new PropertyEntry(elems[1], id));
			onSetProperty(elems[0], elems[1]);
		}
	}

	public String getItemState(String stateId)
	{
		String property = null;
		try
		{
			// Errors are logged and null is returned instead of being thrown, as the
			// ItemStateStorage methods do not throw.
			property = getProperty(stateId);
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("getItemState(" + stateId + ") failed!" + e.getMessage(), e);
		}
		return property;
	}

	public void setItemState(String stateId, String state)
	{
		try
		{
			setProperty(stateId, state);
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("setItemState(" + stateId + ", ...) failed!" + e.getMessage(), e);
		}
	}
	
	public static String mCache_Info_pane_line_1 = null;
	public static String mCache_Info_pane_line_2 = null;

	/**
	 * A listener that shows an OK info box titled with the changed property's key and the
	 * restart-required text.
	 */
	public static final IPropertyListener RESTART_REQUIRED = new IPropertyListener()
	{
		public void propertyChanged(String key) throws Exception
		{
			AlertBox.showInfoOk(key, StringTable.mPropertyRequiresRestart);
		}

	};




}
