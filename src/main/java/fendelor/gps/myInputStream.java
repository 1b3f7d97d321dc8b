/*
 * Input stream over a file opened through the file connection API, forwarding reads to the
 * currently open stream. For files not ending in "trk" it reopens the file at end of data and
 * reads on from the start, so a recording replays endlessly; "trk" files end normally. The
 * three-argument read returns at most 160 bytes per call and pauses 300 ms each time, slowing the
 * replay.
 */
package fendelor.gps;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import shared.onyx.io.InputStreamForwarder;
import shared.onyx.lang.StringTable;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

class myInputStream extends InputStreamForwarder
{
	String mFilename;
	FileConnection mFc = null;
	InputStream mIs = null;
    boolean mLoop = true;
    
	myInputStream(String file_name) throws IOException
	{
	    mLoop = !file_name.endsWith("trk");
        setForwardTo(openFile(file_name)); 
	}
	
	private InputStream openFile(String file_name) throws IOException
	{
        // The previous stream and connection are closed first, so each rewind keeps just one
        // connection open.
        if (mIs!=null) mIs.close();
        if (mFc!=null) mFc.close();
		mFc =  (FileConnection)Connector.open (file_name, Connector.READ);
		// A missing file closes its connection and raises an IOException naming the file.
		if (!mFc.exists())
		{
		  mFc.close();
		  throw new IOException (StringHelper.replaceVariables(StringTable.mError_0021, new String[] {file_name}));
		}

		mIs = mFc.openInputStream();	
        mFilename=file_name;
		return mIs;
	}

    public int read() throws IOException 
    {
        int ret = super.read();
        // At end of data the file is reopened once; an empty file still yields -1.
        if (ret<0 && mLoop)
        {
            setForwardTo(openFile(mFilename));
            ret = super.read();
        }
        return ret;
    }

    public int read(byte[] buffer) throws IOException 
    {
        int ret = super.read(buffer);
        if (ret<0 && mLoop)
        {
            setForwardTo(openFile(mFilename));
            ret = super.read(buffer);
        }
        return ret;
    }

    public int read(byte[] buffer,  int offset,  int length) throws IOException {
        // Reads go through a temporary buffer: a request for 500 bytes reads at most 160, and only
        // a positive count is copied.
        byte[] buf = new byte[160];
        int len = length>160 ? 160 : length; 
        int ret = super.read(buf,  0, len);
        if (ret > 0) System.arraycopy(buf, 0, buffer, offset, ret);
        // The pause also happens at end of data, before reopening.
        try{Thread.sleep(300);}catch (Exception e) {}
        if (ret<0 && mLoop)
        {
            setForwardTo(openFile(mFilename));
            ret = super.read(buf, 0, len);
            if (ret > 0) System.arraycopy(buf, 0, buffer, offset, ret);
        }
        return ret;
    }

	
    public void close() 
    {
        try 
        {
            // Any failure closing the stream or the connection is only logged.
            mInputStream.close();
            mFc.close();
        }
        catch (Exception e)
        {
            Log.logErrorNoUi("close failed!\nError: "+e);
        }
    }

 }
