/*
 * Holds values in an inner hash and records keys in a Vector in first-insertion order, so keys()
 * enumerates in that order rather than hash order. Only clear, get, put and keys are routed to
 * these two fields.
 */
package fendelor.util;

import java.util.Enumeration;
import java.util.Vector;

import shared.onyx.util.MyHashtable;

/**
 * keeps the order of insertion!
 */
public class MyHashtableKeepOrder extends MyHashtable
{
	MyHashtable	mHash = new MyHashtable();
	Vector mKeys = new Vector();

	public void clear()
	{
		mHash.clear();
		mKeys.removeAllElements();
	}
	
	public Object get(Object key)
	{
		return mHash.get(key);
	}

	public Object put(Object key, Object object)
	{
		Object o;
		// A key is appended only when it is not yet present. Overwriting an existing key keeps its
		// original position.
		if(mHash.get(key) == null) {
			o = mHash.put(key, object);
			mKeys.addElement(key);
		}
		else {
			o = mHash.put(key, object);
		}
		return o;
	}
	
	public Enumeration<Object> keys()
	{
		return mKeys.elements();
	}
}
