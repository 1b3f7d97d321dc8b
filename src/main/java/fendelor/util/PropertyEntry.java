/*
 * Holds a property's value and record id, inherited from StringAndIndex, plus optional type info.
 * The type-info constructor makes an entry with no value and index -1, meaning no record has been
 * stored for it yet.
 */
package fendelor.util;

import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.StringAndIndex;

class PropertyEntry extends StringAndIndex {
	PropertyTypeInfo mTypeInfo = null;
	
	public PropertyEntry(String str, int idx) {
		super(str, idx);
	}

	public PropertyEntry(PropertyTypeInfo property_type_info) {
		super(null, -1);
		mTypeInfo = property_type_info;
	}
}
