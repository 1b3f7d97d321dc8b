package fendelor.license;

/**
 * Extra results of LicenseManager.addLicense.
 */
public class AddLicenseResultInfo
{
	/** names of the plugins the new licence activated, or null */
	public String mPluginsActivatedInfo;
}
