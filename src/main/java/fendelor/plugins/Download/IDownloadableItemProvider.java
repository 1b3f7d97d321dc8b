package fendelor.plugins.Download;

/**
 * Gives the items that the download dialog offers.
 */
public interface IDownloadableItemProvider
{
	String getName();

	IDownloadableItem[] getDownloadableItems() throws Exception;
}
