package shared.onyx.web.dto;

/**
 * Query of the web licence info: by user tokens or by licence codes (groupIdsShort).
 */
public class WebLicenseInfoSearchDto {
	private String[] userTokens = new String[0];
	private long[] groupIdsShort = new long[0];

	public WebLicenseInfoSearchDto() {
	}

	public WebLicenseInfoSearchDto(String[] userTokens) {
		this.userTokens = userTokens;
	}

	public WebLicenseInfoSearchDto(long[] groupIdsShort) {
		this.groupIdsShort = groupIdsShort;
	}

	public String[] getUserTokens() {
		return userTokens;
	}

	public long[] getGroupIdsShort() {
		return groupIdsShort;
	}
}
