package platform.services;

/** In-place radix-2 FFT of n points (n a power of two). */
public class FourierTransform
{
	private final int mN;

	public FourierTransform(int n)
	{
		mN = Integer.highestOneBit(n);
	}

	/** Transforms the first n values of re/im (or all, if the arrays are shorter). */
	public void fft(double[] re, double[] im)
	{
		int n = Math.min(mN, Integer.highestOneBit(re.length));
		for (int i = 1, j = 0; i < n; i++)
		{
			int bit = n >> 1;
			for (; (j & bit) != 0; bit >>= 1)
				j ^= bit;
			j |= bit;
			if (i < j)
			{
				double t = re[i]; re[i] = re[j]; re[j] = t;
				t = im[i]; im[i] = im[j]; im[j] = t;
			}
		}
		for (int len = 2; len <= n; len <<= 1)
		{
			double ang = -2 * Math.PI / len;
			for (int i = 0; i < n; i += len)
				for (int k = 0; k < len / 2; k++)
				{
					double wr = Math.cos(ang * k), wi = Math.sin(ang * k);
					int a = i + k, b = a + len / 2;
					double xr = re[b] * wr - im[b] * wi, xi = re[b] * wi + im[b] * wr;
					re[b] = re[a] - xr;
					im[b] = im[a] - xi;
					re[a] += xr;
					im[a] += xi;
				}
		}
	}
}
