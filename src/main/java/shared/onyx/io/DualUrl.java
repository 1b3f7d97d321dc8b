/*
 * Pairs a local path with a remote path; both are set at construction and only read afterwards.
 */
package shared.onyx.io;

public class DualUrl {
	private String mLocalPath;
	private String mRemotePath;
	
	public DualUrl(String localPath, String remotePath) {
		mLocalPath = localPath;
		mRemotePath = remotePath;
	}
	
	public String getLocalPath() {
		return mLocalPath;
	}
	
	public String getRemotePath() {
		return mRemotePath;
	}
}
