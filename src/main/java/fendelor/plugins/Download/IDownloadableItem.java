/*
 * Contract for one downloadable file: the dialog lists it with its size, downloads it with
 * progress reports, can cancel it and, when it is already present, deletes it by its local path.
 */
package fendelor.plugins.Download;

import shared.onyx.io.ProgressListener;

public interface IDownloadableItem
{
	public abstract String getUrl(); 
	
	public abstract String getName();
	
	public abstract String getDescription();

	public abstract long getFileSize();
	
	public abstract void download(ProgressListener progress) throws Exception;

	public abstract void stopDownload();
	
	public abstract boolean isAlreadyDownloaded();

	public abstract String getLocalUrl();
	
}
