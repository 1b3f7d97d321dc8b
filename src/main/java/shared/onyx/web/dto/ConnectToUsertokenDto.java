package shared.onyx.web.dto;

/**
 * Request to bind licences (by licence code) to the user tokens of an account.
 */
public class ConnectToUsertokenDto {
	private String[] userTokens;
	private long[] groupIdsShort;

	public ConnectToUsertokenDto() {
	}

	public ConnectToUsertokenDto(String[] userTokens, long[] groupIdsShort) {
		this.userTokens = userTokens;
		this.groupIdsShort = groupIdsShort;
	}

	public String[] getUserTokens() {
		return userTokens;
	}

	public long[] getGroupIdsShort() {
		return groupIdsShort;
	}
}
