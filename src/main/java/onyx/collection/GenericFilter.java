/*
 * Wraps any Iterable and adds query-style operations. where and concat build new Vector-backed
 * wrappers, so calls can be chained, while toHashtable and toVector end a chain. None of the
 * operations change the wrapped collection.
 */
package onyx.collection;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import shared.onyx.collection.IEntryFilter;
import shared.onyx.collection.IExtractor;

public class GenericFilter<T> implements Iterable<T>
{
	private Iterable<T> mCollection;
	
	public static <TElem> GenericFilter<TElem> concat ( Iterable<TElem> c1, Iterable<TElem> c2 )
	{
		return new GenericFilter<TElem> ( c1 ).concat ( c2 );
	}

	public Iterator<T> iterator() {
		return mCollection.iterator();
	}
	
	public GenericFilter ( Iterable<T> collection )
	{
		mCollection = collection;
	}
	
	/**
	 * Filtering is eager: the condition is called once per element, in iteration order, and later
	 * changes to the source do not show in the result.
	 */
	public GenericFilter<T> where (IEntryFilter<T> condition) 
	{
		Vector<T> resultVec = new Vector<T>();
		
		for (T en : mCollection) 
		{
			if ( condition.shouldTakeEntry(en) )
			{
				resultVec.addElement(en);
			}
		}
		
		return new GenericFilter<T>(resultVec);
	}
	
	public GenericFilter<T> concat ( Iterable<T> collection )
	{
		GenericFilter<T> filter = this;
		
		// A null argument returns this same wrapper, not a copy.
		if ( collection != null )
		{
			Vector<T> ret = this.toVectorCopy();
			
			for ( T en: collection )
			{
				ret.addElement (en);
			}
			
			filter = new GenericFilter<T> ( ret );
		}
		
		return filter;
	}
	
	public <TKey> Hashtable<TKey,T> toHashtable (IExtractor<T,TKey> keyExtractor )
	{
		Hashtable<TKey,T> hash = new Hashtable<TKey,T>();
		
		for ( T en: mCollection )
		{
			TKey key = keyExtractor.getKey(en);
			// Elements whose key is null are skipped, and for a repeated key the later element
			// replaces the earlier one.
			if (key != null) hash.put(key,en);
		}
		
		return hash;
	}
	
	public Vector<T> toVector()
	{
		Vector<T> result;
		
		try
		{
			// When the wrapped collection is a Vector, the same object is returned, so changes to
			// it reach the source. Any other type throws ClassCastException here, and a copy is
			// returned instead.
			result = (Vector<T>) this.mCollection;
		}
		catch (Exception e)
		{
			result = toVectorCopy();
		}
		
		return result;
	}
	
	private Vector<T> toVectorCopy ()
	{
		Vector<T> resultVec = new Vector<T>();
		
		for (T en : mCollection)
			resultVec.addElement(en);
		
		return resultVec;
	}
}
