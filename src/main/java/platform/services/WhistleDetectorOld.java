/*
 * Older spectrum-based whistle check that works in two steps on the shared per-instance peak
 * state. calcTransformedData turns FFT real/imag parts into magnitudes and keeps only bins between
 * 600 and 3000 Hz. It records the largest magnitude and its index within that kept list.
 * detectWhistle must then get that band-limited array. It succeeds when most of the strong energy
 * lies within 150 bins of the peak.
 */
package platform.services;

import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

public class WhistleDetectorOld
{

    /**
     * Static, so each constructor call changes the sample rate for every instance.
     */
    public static int mFrequency = 0;

    /**
     * Index into the band-limited array, not into real; with ties the last equal maximum wins
     * because of >=.
     */
    private int mIdxMaxValue = 0;

    private int mMaxValue = 0;

    public WhistleDetectorOld(int frequency)
    {
        mFrequency = frequency;
    }

    public double[] calcTransformedData(double[] real, double[] imag, int maxIdx)
    {

        double[] transformed = new double[real.length];
        double quadrat;
        // The frequency table has AudioListenerService.BUFFER_SIZE entries, so real.length must
        // not exceed it.
        double[] freq = createFreqForIndex();
        VectorNS<Integer> values = new VectorNS<Integer>();
        mMaxValue = 0;
        int i;
        for (i = 0; i < transformed.length; i++)
        {
            // Magnitude is sqrt(re² + im²). For example, re 3000 and im 4000 give 5000.
            quadrat = real[i] * real[i] + (imag[i] * imag[i]);

            transformed[i] = Math.sqrt(quadrat);

            if (freq[i] > 600 && freq[i] < 3000)
            {
                values.addElement(new Integer((int) transformed[i]));

                if (transformed[i] >= mMaxValue)
                {
                    mMaxValue = (int) transformed[i];

                    mIdxMaxValue = values.size() - 1;
                }
            }
        }

        double[] result = new double[values.size()];
        for (i = 0; i < values.size(); i++)
        {
            result[i] = values.elementAt(i).intValue();
        }

        return result;
    }

    public boolean detectWhistle(double[] audioData)
    {
        boolean detected = true;

        int start, end;

        int thresh = 150;

        // Builds a window of 150 bins on each side of the peak, clipped to the array. For example,
        // with 100 values and the peak at 40, the window is [0,100).
        if (mIdxMaxValue < thresh)
        {
            start = 0;
            end = Math.min(mIdxMaxValue + thresh, audioData.length);
        }
        else
        {
            if (mIdxMaxValue > audioData.length - thresh)
            {
                end = audioData.length;
                start = mIdxMaxValue - thresh;
            }
            else
            {
                start = mIdxMaxValue - thresh;
                end = mIdxMaxValue + thresh;
            }
        }

        // Zeroes weak values relative to the peak before summing, so noise does not count against
        // the window.
        double[] ds = filter(audioData, mMaxValue);

        int sum = calcSum(ds);

        int i;

        int whistleSum = 0;

        for (i = start; i < end; i++)
        {
            // Each value is truncated to whole thousands, the same as in calcSum, so the two sums
            // can be compared.
            whistleSum += (int) (ds[i] / 1000.0);
        }

        if (whistleSum == sum)
        {
            Log.println("whistlesum1: " + whistleSum + "  sum: " + sum);
            detected = true;
        }
        else
        {
            // This is 80% of the total. For example, a sum of 50 needs a window sum of at least
            // 40.
            double percent = 8.0 * (sum / 10.0);
            if (whistleSum >= percent)
            {
                Log.println("whistlesum2: " + whistleSum + "  sum: " + sum);
                detected = true;
            }
            else
            {
                detected = false;
            }
        }
        return detected;
    }

    private double[] filter(double[] data, int maxValue)
    {
        int i;
        double[] result = new double[data.length];
        // Integer division, and values equal to the threshold are dropped. For example, a max of
        // 8000 keeps only values above 1000.
        int thresh = maxValue / 8;
        for (i = 0; i < data.length; i++)
        {
            if (data[i] > thresh)
            {
                result[i] = data[i];
            }
            else
            {
                result[i] = 0.0;
            }
        }
        return result;
    }

    private int calcSum(double[] data)
    {
        int i;
        int sum = 0;
        for (i = 0; i < data.length; i++)
        {
            // Values below 1000 add nothing.
            sum += (int) (data[i] / 1000);
        }
        return sum;
    }

    private double[] createFreqForIndex()
    {
        int nmb = AudioListenerService.BUFFER_SIZE;
        double[] freq = new double[nmb];
        for (int i = 0; i < nmb; i++)
        {
            // Bin i maps to (N − i) · rate / N. For example, with N 1024 and a rate of 44100, bin
            // 0 maps to 44100 Hz and bin 1000 to about 1034 Hz.
            freq[i] = (double) (nmb - i) * mFrequency / nmb;
        }

        return freq;
    }

}
