package platform.services;

import com.musicg.api.WhistleApi;
import com.musicg.wave.WaveHeader;

import shared.onyx.filter.SlidingSum;

/**
 * A cheap level gate in front of WhistleApi: the whistle check runs only on buffers clearly louder
 * than the recent average.
 */
public class WhistleDetector
{
    private SlidingSum mAveragingBuffer;

    private int mAveragingLength;

    WaveHeader waveHeader;

    WhistleApi whistleApi;

    public WhistleDetector()
    {

    }

    public WhistleDetector(int channel, int bitsPerSample, int sampleRate)
    {
        init(channel, bitsPerSample, sampleRate);
    }

    /**
     * Must run before containsWhistle, because the no-argument constructor leaves the averaging
     * buffer null. Calling it again discards the level history.
     */
    public void init(int channel, int bitsPerSample, int sampleRate)
    {
        // init wave header for wave verification
        waveHeader = new WaveHeader();
        waveHeader.setChannels(channel);
        waveHeader.setBitsPerSample(bitsPerSample);
        waveHeader.setSampleRate(sampleRate);

        whistleApi = new WhistleApi(waveHeader);
        setAveragingLength(15);
    }

    public void setAveragingLength(int averagingLength)
    {
        // Clamped to at least 1, so the division in containsWhistle never divides by zero.
        mAveragingLength = Math.max(1, averagingLength);
        mAveragingBuffer = new SlidingSum(mAveragingLength, 1);
    }

    public int avgValue(byte[] buffer)
    {
        int totalAbsValue = 0;
        short sample;
        for (int i = 0; i < buffer.length; i += 2)
        {
            // little-endian 16 bit sample; the low byte must not be sign-extended
            sample = (short) ((buffer[i] & 0xFF) | buffer[i + 1] << 8);
            totalAbsValue += Math.abs(sample);
        }
        // Reads 16-bit pairs, so the length must be even. An empty buffer throws
        // ArithmeticException, and integer division drops fractions.
        return (int) ((float) (totalAbsValue / (buffer.length / 2)));
    }

    public boolean containsWhistle(byte[] buffer)
    {
        return containsWhistle(buffer, 1.75);
    }

    public boolean containsWhistle(byte[] buffer, double levelThreshholdFactor)
    {
        boolean containsWhistle = false;
        if (buffer != null)
        {
            // Uses the history from before this buffer is added, so each buffer is compared only
            // with its predecessors. For example, length 15 and sum 1500 give a mean of 100 and a
            // threshold of 175.
            int meanAverageValue = (int) mAveragingBuffer.getSum(0) / mAveragingLength;

            double threshhold = meanAverageValue * levelThreshholdFactor;

            int avgValue = avgValue(buffer);

            mAveragingBuffer.add(avgValue);

            // only run the whistle check when the level rises clearly above the recent average
            if (avgValue > threshhold && whistleApi != null)
            {
                // musicg wants 50..200 zero crossings a buffer: 1024 samples of a 1-4 kHz
                // whistle at 44.1 kHz, so longer buffers are checked in such pieces
                int n = Math.min(2048, buffer.length);
                for (int o = 0; !containsWhistle && o + n <= buffer.length; o += n)
                    containsWhistle = whistleApi.isWhistle(java.util.Arrays.copyOfRange(buffer, o, o + n));
            }
        }
        return containsWhistle;
    }
}
