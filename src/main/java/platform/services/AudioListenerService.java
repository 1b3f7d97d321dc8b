/*
 * Captures microphone audio through one AudioRecord set to 44100 Hz, mono, 16-bit PCM, and hands
 * out buffers as shorts or bytes. start and stop switch continuous capture through the
 * mIsRecording flag. When that flag is off, each read starts the recorder, fills one buffer and
 * stops it again. pause releases the recorder and resume builds a new one, restarting capture if
 * the flag is still set. Reads made while no recorder exists return a zero-filled buffer.
 */
package platform.services;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import shared.onyx.services.IAudioListenerService;
import shared.onyx.services.IDisposableComponent;
import shared.onyx.util.Log;

public class AudioListenerService implements IAudioListenerService, IDisposableComponent
{

    private AudioRecord mAudioRecord = null;
    private boolean mIsRecording;
    private int mSampleRate;
    private int mChannel;
    private int mEncoding;
    private int mBitsPerSample;
    private int mSource;
    /**
     * Recorder buffer size in bytes: 4096 * 16 / 8 = 8192 with the constructor's defaults.
     */
    private int mBufferSize;
    private Handler mHandler;
    private int mFrequency;
    /**
     * Base sample count, also used by AudioRecordingStreamService as its transform length;
     * changing it affects only instances constructed afterwards.
     */
    public static int BUFFER_SIZE = 4096;

    /**
     * After this, reads return zero-filled buffers until resume creates a new recorder.
     */
    @Override
    public void disposeComponent()
    {
        if (mAudioRecord != null)
        {
            mAudioRecord.release();
            mAudioRecord = null;
        }
        mIsRecording = false;
    }

    /**
     * Maps the channel mask to a count: 1 for mono, 2 for stereo, 0 for any other mask.
     */
    public int getChannels()
    {
        int result = 0;
        if (mChannel == AudioFormat.CHANNEL_IN_MONO)
        {
            result = 1;
        }
        else if (mChannel == AudioFormat.CHANNEL_IN_STEREO)
        {
            result = 2;
        }

        return result;
    }

    public int getBitsPerSample()
    {
        return mBitsPerSample;
    }

    public int getSampleRate()
    {
        return mSampleRate;
    }

    public short[] getAudioReceived()
    {
        return getAudioData();
    }

    public void onAudioReceivedBytes(byte[] sound)
    {
    }

    private short[] getAudioData()
    {
        // Length in shorts is 8192 * 16 / 16 = 8192 samples with the defaults; with no recorder
        // the array comes back all zeros.
        short[] buffer = new short[mBufferSize * mBitsPerSample / 16];

        boolean stopRecording = false;
        if (mAudioRecord != null)
        {
            if (!mIsRecording)
            {
                stopRecording = true;
            }

            // record only for this read if not recording continuously
            if (stopRecording)
            {
                // Starting here and stopping after the read lets a single read work without start
                // having been called.
                mAudioRecord.startRecording();
            }

            // Fill the buffer
            mAudioRecord.read(buffer, 0, buffer.length);

            if (stopRecording)
            {
                mAudioRecord.stop();
            }
        }
        return buffer;
    }

    @Override
    public byte[] getAudioReceivedBytes()
    {
        return getAudioDataBytes();
    }

    private byte[] getAudioDataBytes()
    {
        // Length in bytes is 8192 * 16 / 8 = 16384, the same span of audio as the 8192-sample
        // short buffer.
        byte[] buffer = new byte[mBufferSize * mBitsPerSample / 8];
        boolean stopRecording = false;
        if (mAudioRecord != null)
        {

            if (!mIsRecording)
            {
                stopRecording = true;
            }

            if (stopRecording)
            {
                mAudioRecord.startRecording();
            }

            // Fill the buffer

            mAudioRecord.read(buffer, 0, buffer.length);

            if (stopRecording)
            {
                mAudioRecord.stop();
            }
        }
        return buffer;
    }

    @Override
    public void start()
    {
        try
        {
            // Errors, including a null recorder after pause, are logged and not rethrown.
            if (!mIsRecording)
            {
                mIsRecording = true;
                mAudioRecord.startRecording();
            }
        }
        catch (Exception e)
        {
            Log.logErrorNoUi("AudioListenerService::start: " + e.getMessage(), e);
        }
    }

    @Override
    public void stop()
    {
        try
        {
            // Clearing the flag makes later reads fall back to the one-shot start, read and stop.
            if (mIsRecording)
            {
                mIsRecording = false;
                mAudioRecord.stop();
            }
        }
        catch (Exception e)
        {
            Log.logErrorNoUi("AudioListenerService::stop: " + e.getMessage(), e);
        }

    }

    @Override
    public void pause()
    {
        try
        {
            // mIsRecording is left as it was, so resume knows whether to restart capture.
            mAudioRecord.release();
            mAudioRecord = null;
        }
        catch (Exception e)
        {
            Log.logErrorNoUi("AudioListenerService::pause: " + e.getMessage(), e);
        }

    }

    @Override
    public void resume()
    {
        try
        {
            // A released AudioRecord cannot be reused, so a fresh one is built here; capture
            // restarts only if start was in effect before pause.
            mAudioRecord = createAudioRecord();
            if (mIsRecording)
            {
                mAudioRecord.startRecording();
            }
        }
        catch (Exception e)
        {
            Log.logErrorNoUi("AudioListenerService::resume: " + e.getMessage(), e);
        }
    }

    public AudioListenerService(Handler h)
    {
        mHandler = h;

        mSampleRate = 44100;
        mChannel = AudioFormat.CHANNEL_IN_MONO;
        mEncoding = AudioFormat.ENCODING_PCM_16BIT;
        mBitsPerSample = 16;
        mSource = MediaRecorder.AudioSource.MIC;
        // Bytes for BUFFER_SIZE 16-bit samples: 4096 * 16 / 8 = 8192.
        mBufferSize = BUFFER_SIZE * mBitsPerSample / 8;

        mAudioRecord = createAudioRecord();
        AudioRecord.getMinBufferSize(mSampleRate, mChannel, mEncoding);
    }

    /**
     * Builds the service with a null handler.
     */
    public AudioListenerService()
    {
        this(null);
    }

    private AudioRecord createAudioRecord()
    {
        return new AudioRecord(mSource, mSampleRate, mChannel, mEncoding, mBufferSize);
    }
}
