/*
 * Runs a background thread that pulls GPS fixes from a protocol handler fed by a reader, passes
 * new fixes to a second thread that notifies location listeners, and reconnects after errors.
 * connect() has the subclass create the handler first, then the reader, attaches the reader to the
 * handler and starts the reading thread; stopImpl() sets mStopRunning, stops the notifier and
 * joins the reading thread. mState is 1 after a successful read, 2 after connect obtained a reader
 * and 3 when stopped or after an error; listeners are sent a null location whenever the state is
 * set to 2 or 3.
 */
package fendelor.gps;

import java.io.IOException;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.track.IGpsInformation;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;
import shared.onyx.util.WmException;

import fendelor.location.Compass;
import fendelor.location.LocationProvider;
import fendelor.protocol.ProtocolLightWeightException;

abstract class GpsReceiverBase extends LocationProvider implements IGpsReceiver , Runnable
{
	/**
	 * With 0, the first IOException already forces a reconnect (counter 1 > 0).
	 */
	static final int MAX_ERRORS_BEFORE_STOP =0;
	/**
	 * The 11th parser error in a row forces a reconnect.
	 */
	static final int MAX_PARSER_ERRORS_BEFORE_STOP =10;
	/**
	 * Checked before each trial and reset by any successful read, so at most 4 reconnects in a row
	 * are tried before the thread gives up.
	 */
	static final int MAX_RECONNECT_TRIALS =4;
    IGpsReader mReader = null;
	IGpsProtocolHandler mProtocolHandler = null;
	/**
	 * Loop flag of the reading thread; set by stopImpl and when reconnect trials run out, reset by
	 * startWithReader.
	 */
	boolean mStopRunning = false;
	/**
	 * Updated on every successful read and returned by getLastKnownLocation.
	 */
	IGpsInformation mLastGpsInformation = null;
	Thread mThread = null;
	int mReconnectCount = 0;
	int mMode=0;
	/**
	 * Created anew each time run() starts.
	 */
	AsyncGpsInformationNotifier mAsyncInformationNotifier;
    /**
     * Starts at 3, the disconnected state.
     */
    int mState = 3;
	
	public void connect(int mode) throws Exception
	{
        try
        {
            mMode = mode;
    	    synchronized (this)
    	    {
    	        // A second connect while the thread is alive is only logged, not thrown.
    	        if (isRunning())
    	        {
    	            Log.logError(StringTable.mError_0026);
    	        }
    	        else
    	        {
        	        // The handler must exist before the reader, because createReaderInternal
        	        // attaches the reader to it.
        	        setGpsProtocolHandler(createProtocolHandler());
    
        	        IGpsReader reader = createReaderInternal(mode);
        	        if (reader != null) {
        	            mState = 2;
        	            notifyLocationListeners((ILocation)null);
                        startWithReader(reader);
                    } else {
                        mState = 3;
                        notifyLocationListeners((ILocation)null);
                    }
    	        }
    	    }
        }
        catch (Exception e)
        {
            mState = 3;
            notifyLocationListeners((ILocation)null);
            Log.logErrorNoUi("Open Reader failed!", e);
            throw e;
        }
	}
	
	
	protected int getStateImpl()
	{
            return mState;
	}
	
	public void reset()
	{
	    
	}
	
	protected void startImpl(int mode) throws Exception
	{
        // Connects only if no reading thread is alive.
        if (!isRunning())
            connect(mode);
	}	
	 
	public void disconnect() throws Exception
	{
	    stop();
	}
	
	public ILocation getLastKnownLocation()
	{
	    // Locks the class object, not this instance.
	    synchronized (getClass())
	    {
		    return mLastGpsInformation;
	    }
	}
	
	public boolean isConnected()
	{
	    return isRunning();
	}
	
	protected IGpsProtocolHandler createProtocolHandler() throws Exception 
	{
		throw new WmException(StringTable.mError_0027);
	}
	
	protected IGpsReader createReader(int mode) throws Exception 
	{
		throw new WmException(StringTable.mError_0027);
	}

	/**
	 * Shared by connect and the reconnect loop; if attaching fails the reader is closed and the
	 * exception rethrown. With no handler (after stopImpl cleared it) the reader is returned
	 * unattached.
	 */
	private IGpsReader createReaderInternal(int mode) throws Exception
	{
		IGpsReader reader = createReader(mode);
		if (reader != null)
		{
			try
			{
				 if (mProtocolHandler != null) mProtocolHandler.setReader(reader);
			}
			catch (Exception e)
			{
				Log.logErrorNoUi("createReaderInternal", e);
				if (reader != null ) reader.close();
				throw e;
			}
		}
		return reader;
	}

	protected void startWithReader(IGpsReader reader)
	{
		// Reset first so an earlier stop does not end the new thread at once; a null reader or
		// handler is only logged.
		mStopRunning = false;
	    if (reader==null)
	    {
	    	Log.logErrorNoUi("start reader==0");	    	
	    }
	    else
	    {
		    if (mProtocolHandler==null)
		    {
		    	Log.logErrorNoUi("mProtocolHandler==0");
		    }
		    else
		    {
		    	if (isRunning())
		    	{
					Log.logErrorNoUi("start - Thread was already started!");
		    		throw new RuntimeException(StringTable.mError_0028);
		    	}
		    	else
		    	{
		    		// The reader must be set before the thread starts, as run() reads mReader
		    		// right away.
		    		setGpsReader(reader);
			    	mThread = new Thread(this, "GpsReceiverBase");
			    	mThread.start();
		    	}           
		    }
	    }
	}

	private void closeReader()
	{
		if (mReader !=null)
		{
			try {mReader.close();} catch (Exception e) {Log.logErrorNoUi("Closing Reader failed!", e);}
			// Cleared even if close failed; a null reader makes run() attempt a reconnect on its
			// next pass.
			mReader = null;
		}
	}
	
	
	protected void stopImpl()
	{
	    // A repeated stop is a no-op; so is a stop after run() ended itself by exhausting
	    // reconnects, since it leaves mStopRunning true.
	    if (!mStopRunning)
	    {
    	    try
    	    {
    	        // The notifier is stopped first; its stopRunning joins it, so a delivery in
    	        // progress finishes.
    	        if (mAsyncInformationNotifier!=null)
    	          mAsyncInformationNotifier.stopRunning();
    	    
    			mStopRunning = true;
    
    			// Skipped when called from the reading thread itself, which would otherwise wait
    			// on itself forever; otherwise this waits until a blocking readGpsInformation
    			// returns.
    			if (isRunning() && mThread != Thread.currentThread())
    			  mThread.join();
    	    }
            catch (Exception e)
            {
                Log.logErrorNoUi("Close Reader failed!", e);
            }
    		mProtocolHandler = null;
    		mThread = null;
    	    mState = 3;
    		try
    		{
                notifyLocationListeners((ILocation)null);
    		}
            catch (Exception e)
            {
                Log.logErrorNoUi("Close Reader failed!", e);
            }       		
	    }
	}
	
	protected boolean isRunning()
	{
		return mThread!=null ? mThread.isAlive() : false;
	}

    public void run() 
    {
        int errCounter=0;
        int parser_errCounter=0;
        boolean should_reconnect =false;
        
        // The notifier polls every 800 ms.
        mAsyncInformationNotifier = new AsyncGpsInformationNotifier(800);
        mAsyncInformationNotifier.start();
        
        while (!mStopRunning)
        {
            try
            {
            	if (mReader !=null)
            	{
                    // Blocks as long as the handler's read blocks; mStopRunning is checked only
                    // between reads.
                    IGpsInformation gps_information = mProtocolHandler.readGpsInformation();

                    // mark as ok
                    mState = 1; 
                    mReconnectCount=0;
                    errCounter=0;
                    parser_errCounter=0;
                    should_reconnect =false;
                    // Only fixes with a new RMC or GGA sentence are forwarded; while the notifier
                    // still holds an undelivered fix, this one is dropped.
                    if (gps_information.isNewGpRmc() || gps_information.isNewGpGga())
                    {
                        mAsyncInformationNotifier.requestNotifyInformationListeners(gps_information);
                    }

                    mLastGpsInformation = gps_information;
            	    colorSwitch();
            	}
            	else
            	{
            	    // With no reader, the check below sees mReader null and tries to reconnect.
            	    Log.logErrorNoUi("We do not have a reader! reconnect: "+should_reconnect);
            	}
            }
            catch (IOException e)
            {
                mState = 3;
                notifyLocationListeners((ILocation)null);
                Log.logErrorNoUi("IO failed!", e);
                errCounter++;
                if (errCounter > MAX_ERRORS_BEFORE_STOP)
                    should_reconnect = true;
            }
            catch (ProtocolLightWeightException e)
            {
            	Log.logErrorNoUi("readGpsInformation failed (parser error)!", e);
                mState = 3;
                notifyLocationListeners((ILocation)null);
                parser_errCounter++;
                if (parser_errCounter > MAX_PARSER_ERRORS_BEFORE_STOP)
                    should_reconnect = true;            	
            }
            catch (Exception e)
            {
                mState = 3;
                notifyLocationListeners((ILocation)null);
                Log.logErrorNoUi("readGpsInformation failed!", e);
                // Any other exception reconnects at once.
                should_reconnect = true;
            }

            if (should_reconnect || mReader==null)
            {
            	closeReader();

            	// Example: trials 1 to 4 failed, so the count is 4 and the thread stops here.
            	if (mReconnectCount>=MAX_RECONNECT_TRIALS)
            	{
            		mStopRunning = true;
                	Log.logError(StringHelper.replaceVariables(StringTable.mError_0029, new String[] {""+mReconnectCount}));
                	break;
            	}
            	
            	try {Thread.sleep(1000);} catch (Exception e) {}
            	synchronized(this)
            	{
                	mReconnectCount++;
                	Log.logInfo("Before reconnect, trial: "+mReconnectCount, 30);
					try
					{
						// Mode 1 lets the subclass reuse a stored reader; on failure mReader stays
						// null and the next pass tries again with a higher count.
						mReader = createReaderInternal(1);
					}
					catch (Exception e)
					{
	                    Log.logErrorNoUi(StringHelper.replaceVariables(StringTable.mError_0029, new String[] {""+mReconnectCount})+"\n\nException:\n", e);
					}
                	Log.logInfo("After reconnect, trial: "+mReconnectCount, 30);
            	}
            }
        }

        // Exit cleanup; the notifier thread is stopped only by stopImpl.
        mState = 3;
        notifyLocationListeners((ILocation)null);
        mStopRunning = true;
    	closeReader();
		mProtocolHandler = null;
		Log.logInfo("GpsReceiverBase - Left Thread!", 30);
    }
    
    public abstract void dbgSetProperty(String property_name, Object property_value);
    
    /**
     * A one-slot mailbox between the reading thread and listeners: it polls every
     * mTestIntervallMs, delivers at most one fix per poll and then frees the slot. As an inner
     * class it calls the outer instance's notifyLocationListeners and adjustAltitude.
     */
    class AsyncGpsInformationNotifier extends Thread {
    	private boolean mNewGpsInformationAvailable=false;
    	IGpsInformation mNewGpsInformation = null;
    	int mReason;
    	/**
    	 * Separate from the outer mStopRunning.
    	 */
    	boolean mStopRunning = false;
    	private int mTestIntervallMs;  
    	     
    	public AsyncGpsInformationNotifier(int test_intervall)
    	{
    		mTestIntervallMs = test_intervall;
    	}

    	public  void requestNotifyInformationListeners(IGpsInformation gps_information)
    	{
    		// When the slot is full, the newer fix is ignored and the older one kept.
    		if (!mNewGpsInformationAvailable)
    		{
    			mNewGpsInformation = gps_information;
    			mNewGpsInformationAvailable=true;
    		}
    	}

    	public boolean canAcceptNewGpsInformation()
    	{
    		return !mNewGpsInformationAvailable;
    	}
    	
    	void stopRunning()
    	{
    		if (isAlive())
    		{ 
    			mStopRunning=true;
    			// Waits up to one poll interval plus a delivery in progress.
    			try{ join();} catch (Exception ex) {} 
    		}
    	}

    	public void run()
    	{
    		while (!mStopRunning)
    		{
       			try{ sleep(mTestIntervallMs); } catch (Exception ex) {} 
       			if (mNewGpsInformationAvailable)
   				{
    				try 
    				{  
    					// The compass is evaluated only for fixes with a new RMC sentence;
    					// listener exceptions are swallowed so the loop keeps running.
    					if (mNewGpsInformation.isNewGpRmc()) Compass.evalCompass(mNewGpsInformation);
    					adjustAltitude(mNewGpsInformation);
                		notifyLocationListeners(mNewGpsInformation);
    				}
    				catch (Exception e) {}
       				// Cleared even after a failed delivery, so that fix is not retried.
       				mNewGpsInformationAvailable = false;
    			} // if (mNewGpsInformationAvailable)
    		} // while (!mStopRunning)
    	}
    }
    
    private void setGpsReader(IGpsReader reader)
	{
		mReader = reader;	
	}

    private void setGpsProtocolHandler(IGpsProtocolHandler handler)
    {
    	mProtocolHandler = handler;
    }
}
