package shared.onyx.web.dto;

/**
 * State of one licence at the web licence service.
 */
public class WebLicenseInfoDto {
	/** content id, hex */
	private String contentId;
	/** licence code */
	private long groupIdShort;
	/** devices activated so far / allowed */
	private int curBindCount;
	private int maxBindCount;
	/** first activation, ms since 1970 */
	private long firstBindTimeStamp;
	/** days after the first activation in which activating is allowed */
	private int maxBindDuration;

	public String getContentId() {
		return contentId;
	}

	public long getGroupIdShort() {
		return groupIdShort;
	}

	public int getCurBindCount() {
		return curBindCount;
	}

	public int getMaxBindCount() {
		return maxBindCount;
	}

	public long getFirstBindTimeStamp() {
		return firstBindTimeStamp;
	}

	public int getMaxBindDuration() {
		return maxBindDuration;
	}
}
