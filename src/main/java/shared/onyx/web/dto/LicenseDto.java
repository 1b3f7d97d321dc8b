package shared.onyx.web.dto;

/**
 * One licence from the web licence service: the licence (hex) or why there is none.
 */
public class LicenseDto {
	private WebLicenseInfoDto licenseInfo;
	/** licence blob, hex */
	public String license;
	/** empty or null when the licence was delivered */
	public String errorInfo;

	public WebLicenseInfoDto getLicenseInfo() {
		return licenseInfo;
	}
}
