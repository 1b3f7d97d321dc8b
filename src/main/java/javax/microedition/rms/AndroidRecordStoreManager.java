/*
 * Maps store names to files and hands out one shared RecordStore per name, counting how often each
 * is open. open loads or creates the store and raises its count, and close lowers the count and
 * forgets the store at zero. delete removes the file only when the store is not in the open table.
 * These three methods synchronize on the manager.
 */
package javax.microedition.rms;

import android.content.Context;

import java.io.File;
import java.util.Hashtable;

/**
 * Keeps the record stores of the app, one file per store in &lt;filesDir&gt;/rms/. The newest
 * manager (MIDlet.onCreate makes one) serves RecordStore's static calls.
 */
public class AndroidRecordStoreManager
{
	private static AndroidRecordStoreManager mInstance;

	private File mDir;
	private Hashtable<String, RecordStore> mOpen = new Hashtable<String, RecordStore>();

	public AndroidRecordStoreManager(Context context)
	{
		mDir = new File(context.getFilesDir(), "rms");
		mInstance = this;
	}

	static AndroidRecordStoreManager getInstance()
	{
		if (mInstance == null)
			throw new IllegalStateException("no record store manager");
		return mInstance;
	}

	synchronized RecordStore open(String name, boolean create, boolean sync) throws Exception
	{
		RecordStore rs = mOpen.get(name);
		if (rs == null)
		{
			File f = getFile(name);
			// With create set, a missing file is allowed: the store starts empty, and its file is
			// written at the first save.
			if (!f.exists() && !create)
				throw new java.io.FileNotFoundException("record store not found: " + name);
			// Creates the rms directory so that the store's first save can write its file.
			mDir.mkdirs();
			rs = new RecordStore(this, name, f, sync);
			mOpen.put(name, rs);
		}
		rs.mOpenCount++;
		return rs;
	}

	synchronized void close(RecordStore rs)
	{
		// Every open needs a matching close before the store can be deleted.
		if (--rs.mOpenCount <= 0)
			mOpen.remove(rs.mName);
	}

	synchronized void delete(String name) throws Exception
	{
		if (mOpen.containsKey(name))
			throw new IllegalStateException("record store is open: " + name);
		if (!getFile(name).delete())
			throw new java.io.FileNotFoundException("record store not found: " + name);
	}

	private File getFile(String name)
	{
		// names may hold any character, the file name only safe ones
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray())
		{
			if (Character.isLetterOrDigit(c) || c == '_' || c == '-')
				sb.append(c);
			else
				sb.append('%').append(Integer.toHexString(c));
		}
		return new File(mDir, sb + ".rs");
	}
}
