package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.ChoiceGroup;

import onyx.util.LibMain;

import shared.onyx.util.StringHelper;

/**
 * This helper class contains functions for storing/loading the states of a choice
 * group from/to properties. The states are stored into compact strings.
 */
public class ChoiceGroupUtility {
	/**
	* Returns the index of a string.
	* 
	* @return -1 if no matching string exist otherwise 0....
	*/	
	public static int getIndexFromString(ChoiceGroup cg,String value) {
        	int i;
        	int limit = cg.size();
        	for(i=0;i<limit;i++) {
        		String item_str = cg.getString(i);
        		// Exact, case-sensitive match; the first matching entry wins.
        		if (item_str.equals(value) == true) return i;
        	}    
        	return -1;
	}	
	
	/**
	* Stores the states (selected or not) from a choice group into properties.
	*/
	public static void storePropertys(ChoiceGroup cg,String property)  {
		String bool_params = ChoiceGroupUtility.getFlagsPropertys(cg);
		// Null means the group is empty, so no property is written.
		if (bool_params != null) {
			try {
				LibMain.getContext().getPropertyManager().setProperty(property,bool_params);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	* Load the choice group states from the properties.
	*/
	public static void loadPropertys(ChoiceGroup cg,String property)  {
		try {
			String bool_params = LibMain.getContext().getPropertyManager().getProperty(property);
			// A missing property leaves the current selection untouched.
			if (bool_params != null) {
				ChoiceGroupUtility.setFlagsPropertys(cg,bool_params);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	* Sets the states (selected or not) from a string.
	*/
	public static void setFlagsPropertys(ChoiceGroup cg,String bool_params) {
		// Strings shorter than two characters and unknown prefixes change nothing.
		if (bool_params.length() >= 2) {
			char flag = bool_params.charAt(0);
			if (flag == 'F') {
				if (cg.size() > 0) {
					// ###### One flag per entry, extra characters are ignored ######	
					boolean[] flags = new boolean[cg.size()];
					// Character i sets flag i-1. Missing characters leave false and extra ones are
					// dropped, so "F1" on three entries gives {true,false,false}.
					for(int i=1;i<bool_params.length();i++) {
						int j = i-1;
						if (j < cg.size())
							flags[j] = bool_params.charAt(i) == '1';
					}
					cg.setSelectedFlags(flags);
				}
			}
			else if (flag == 'I') {int sel = StringHelper.str2int(bool_params.substring(1));
				if (sel < 0) cg.setSelectedFlags(new boolean[cg.size()]);
				else cg.setSelectedIndex(sel,true);
			}
		}	
	}
	
	/**
	* Returns a string containing the state of all options within the choice group.
	*/
	public static String getFlagsPropertys(ChoiceGroup cg) {
		if (cg.size() > 0) {
		
			boolean[] types = new boolean[cg.size()];
			int num_sel = cg.getSelectedFlags(types);
			
			StringBuffer strbuf = new StringBuffer();
			// With no flag set, the string falls back to 'I' plus whatever getSelectedIndex
			// returns.
			if (num_sel > 0) {
					// ###### Store the flag of every entry ######
				strbuf.append('F');
				for(int i=0;i<cg.size();i++) {
					strbuf.append(types[i] ? '1' : '0');
				}
			}
			else strbuf.append("I" + cg.getSelectedIndex()); 
			return strbuf.toString();	
		}
		else return null;
	}

}
