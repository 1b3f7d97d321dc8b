/*
 * Turns an IMySerialize object into "className@text" and back. On the way back, the class name
 * picks the type to create and fromString restores its state from the text after the separator.
 */
package fendelor.util;

import shared.onyx.util.StringHelper;

import fendelor.bluetooth.BtGpsReader;

public class MyObjectSerializer
{
	static final char mSeperator = '@';

	public static String doObject2String(IMySerialize obj)
	{
		return obj.getClass().getName() + mSeperator +
				obj.toString();
	}

	public static IMySerialize doString2Object(String str)
	{
		if(str == null)
			throw new RuntimeException("MyObjectSerializer.doString2Object(null) No String passed!");
		
		// Exactly two parts are required; anything else throws RuntimeException with the whole
		// input.
		String[] elems = StringHelper.split2(str, mSeperator);
		if(elems.length != 2)
			throw new RuntimeException("Invalid string representation, " + str);
	
		try
		{
			IMySerialize obj = createObject(elems[0]);
			obj.fromString(elems[1]);
			return obj;
		}
		catch(Exception e)
		{
			// Failures to find, create or fill the class are rethrown as RuntimeException carrying
			// only the original exception's text.
			throw new RuntimeException(e.toString());
		}
	}

	private static IMySerialize createObject(String className) throws Exception
	{
		// This one name is mapped straight to BtGpsReader instead of being looked up by
		// reflection.
		if(className.equals("fendelor.bluetooth.BtReaderMe"))
			return new BtGpsReader();

		return createObjectClassloader(className);
	}

	private static IMySerialize createObjectClassloader(String className) throws Exception
	{
		// Look up the class by its name
		Class classObject = Class.forName(className);

		// Create a new object
		IMySerialize obj = (IMySerialize) classObject.newInstance();
		
		// newInstance needs the named class to have an accessible no-argument constructor.
		return obj;
	}
}
