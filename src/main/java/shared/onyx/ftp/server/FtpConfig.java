package shared.onyx.ftp.server;

/** Settings of the FTP server: port, the folder it serves, the password ("" = any login). */
public class FtpConfig
{
	public int mPort;
	public String mRootDir;
	public String mPassword;
	public boolean mLogInfo;
	public boolean mLogDebug;

	public FtpConfig(int port, String rootDir, String password)
	{
		mPort = port;
		mRootDir = rootDir;
		mPassword = password;
	}
}
