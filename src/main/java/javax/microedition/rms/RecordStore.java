package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.TreeMap;

/**
 * A persistent set of byte records with ids from 1 that are never reused. Each change writes
 * the whole store to its file (through a temporary file, so a crash leaves the old state).
 */
public class RecordStore
{
	final String mName;
	int mOpenCount;
	private final AndroidRecordStoreManager mManager;
	private final File mFile;
	private final boolean mSync;
	private final TreeMap<Integer, byte[]> mRecords = new TreeMap<Integer, byte[]>();
	private int mNextId = 1;

	RecordStore(AndroidRecordStoreManager manager, String name, File file, boolean sync) throws IOException
	{
		mManager = manager;
		mName = name;
		mFile = file;
		mSync = sync;
		if (file.exists())
		{
			DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			try
			{
				mNextId = in.readInt();
				for (int n = in.readInt(); n > 0; n--)
				{
					int id = in.readInt();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					mRecords.put(id, data);
				}
			}
			finally
			{
				in.close();
			}
		}
	}

	/**
	 * @param create create the store if it does not exist
	 * @param sync force each change to the storage device before returning
	 */
	public static RecordStore openRecordStore(String name, boolean create, boolean sync) throws Exception
	{
		return AndroidRecordStoreManager.getInstance().open(name, create, sync);
	}

	/** Deletes a store that is not open. */
	public static void deleteRecordStore(String name) throws Exception
	{
		AndroidRecordStoreManager.getInstance().delete(name);
	}

	public void closeRecordStore() throws Exception
	{
		mManager.close(this);
	}



	/** @return the new record's id */
	public synchronized int addRecord(byte[] data, int offset, int numBytes) throws Exception
	{
		int id = mNextId++;
		mRecords.put(id, copy(data, offset, numBytes));
		save();
		return id;
	}

	public synchronized void setRecord(int recordId, byte[] data, int offset, int numBytes) throws Exception
	{
		check(recordId);
		mRecords.put(recordId, copy(data, offset, numBytes));
		save();
	}

	/** @return a copy of the record's bytes */
	public synchronized byte[] getRecord(int recordId) throws Exception
	{
		byte[] data = check(recordId);
		return copy(data, 0, data.length);
	}

	public synchronized void deleteRecord(int recordId) throws Exception
	{
		check(recordId);
		mRecords.remove(recordId);
		save();
	}

	/**
	 * The ids in ascending order. Filter and comparator are not supported (must be null).
	 * @param keepUpdated skip records deleted after the enumeration was made
	 */
	public synchronized RecordEnumeration enumerateRecords(Object filter, Object comparator, boolean keepUpdated)
	{
		return new RecordEnumeration(this, mRecords.keySet().toArray(new Integer[0]), keepUpdated);
	}

	synchronized boolean hasRecord(int id)
	{
		return mRecords.containsKey(id);
	}

	private byte[] check(int recordId) throws IOException
	{
		byte[] data = mRecords.get(recordId);
		if (data == null)
			throw new IOException("invalid record id " + recordId + " in " + mName);
		return data;
	}

	private static byte[] copy(byte[] data, int offset, int numBytes)
	{
		byte[] ret = new byte[numBytes];
		if (numBytes > 0)
			System.arraycopy(data, offset, ret, 0, numBytes);
		return ret;
	}

	private void save() throws IOException
	{
		File tmp = new File(mFile.getPath() + ".tmp");
		FileOutputStream fos = new FileOutputStream(tmp);
		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(fos));
		try
		{
			out.writeInt(mNextId);
			out.writeInt(mRecords.size());
			for (java.util.Map.Entry<Integer, byte[]> e : mRecords.entrySet())
			{
				out.writeInt(e.getKey());
				out.writeInt(e.getValue().length);
				out.write(e.getValue());
			}
			out.flush();
			if (mSync)
				fos.getFD().sync();
		}
		finally
		{
			out.close();
		}
		if (!tmp.renameTo(mFile))
			throw new IOException("cannot write record store " + mName);
	}
}
