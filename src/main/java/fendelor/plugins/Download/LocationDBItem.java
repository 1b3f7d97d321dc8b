/*
 * One entry of the places database index, holding its server URL, local path and size. Whether the
 * local file exists is checked once, when the item is built. download streams the file through an
 * HttpFileDownloader and turns byte counts into progress reports, and stopDownload reaches that
 * same downloader.
 */
package fendelor.plugins.Download;

import shared.onyx.io.AdditionalProgressData;
import shared.onyx.io.FileIo;
import shared.onyx.io.HttpFileDownloader;
import shared.onyx.io.ProgressListener;

class LocationDBItem implements IDownloadableItem
{
	private String mUrl;
	private String mName;
	private String mDesc;
	private String mLocalPath;
	private long mFileSize;
	private boolean mExists;

	private HttpFileDownloader mHttpDownloader = null;
	
	public LocationDBItem(String name, String desc, String url, String local_path, long file_size)
	{
		mName = name;
		mDesc = desc;
		mUrl = url;
		mLocalPath = local_path;
		mFileSize = file_size;
		// Not rechecked later; the dialog builds fresh items each time it loads.
		mExists = FileIo.existsDirect(local_path);
	}
	

	public String getUrl()
	{ 
		return mUrl; 
	}
	
	
	public String getName()
	{
		return mName;
	}

	
	public String getDescription()
	{
		return mDesc;
	}

	
	public long getFileSize()
	{
		return mFileSize;
	}
	
	
	public void download(final ProgressListener progress) throws Exception
	{
    	final int[] lastProgressValue = {0};
    	final AdditionalProgressData progressData = new AdditionalProgressData();        	

    	mHttpDownloader = new HttpFileDownloader(mUrl, mLocalPath, true) { 

    		@Override
    		protected boolean onProgress(long bytesProcessed, long totalBytesProcessed)
    		{
				// A size of 0 or less gives no reports at all, which also avoids dividing by zero.
				if (progress != null && LocationDBItem.this.mFileSize > 0)
				{
					// The value is in tenths of a percent: with a size of 2,000,000 and 500,000
					// bytes received, 1000 * 500000 / 2000000 = 250, which is reported as 25
					// percent.
					int progressPromill = (int)(1000 * totalBytesProcessed / LocationDBItem.this.mFileSize);
					
					// Reports only when the tenth-percent value changes, so many small chunks
					// don't flood the listener.
					if (lastProgressValue[0] != progressPromill) {
						progressData.mTenthPercent = progressPromill;
						// The speed is divided by 1024 before it is reported.
						progressData.mDownloadSpeed = (int)getDownloadSpeed() / 1024;
						progress.onStatusChanged(progressPromill / 10, progressData);
						lastProgressValue[0] = progressPromill;
					}
				}
        		
    			return false;
    		}
    		        	
    	}.enableWriteToTempFileAndRenameWhenFinished();
    	
		mHttpDownloader.process();
	}
	

	public void stopDownload()
	{
		// Before download has run there is no downloader, so this call does nothing.
		if (mHttpDownloader != null) {
			mHttpDownloader.stopDownload();
		}
	}


	public boolean isAlreadyDownloaded()
	{
		return mExists;
	}
	

	public String getLocalUrl()
	{
		return mLocalPath;
	}

}
