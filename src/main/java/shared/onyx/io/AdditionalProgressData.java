/*
 * Holds a download speed in KB/s and a progress value in tenths of a percent, formatted as text;
 * for example, 125 becomes "12.5%".
 */
package shared.onyx.io;

public class AdditionalProgressData {
	public int mDownloadSpeed;
	public int mTenthPercent;
	
	public AdditionalProgressData() {
	}
	
	public String getDownloadSpeedFormated() {
		return mDownloadSpeed + "KB/s";
	}
	
	public String getProgressFormated() {
		double val = mTenthPercent / 10.0;
		String ret = String.valueOf(val);
		ret = ret.replace(',', '.');
		if (ret.indexOf('.') < 0) {
			ret += ".0";
		}
		ret += "%";
		return ret;
	}
}
