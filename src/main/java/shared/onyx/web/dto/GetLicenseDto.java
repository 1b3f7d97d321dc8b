package shared.onyx.web.dto;

/**
 * Request for the licences of the given licence codes, bound to this device.
 */
public class GetLicenseDto {
	private String deviceId;
	private long[] groupIdsShort;
	private boolean isIphone;
	private String info;

	public GetLicenseDto() {
	}

	/** @param deviceId device id, hex */
	public GetLicenseDto(String deviceId, long[] groupIdsShort, boolean isIphone, String info) {
		this.deviceId = deviceId;
		this.groupIdsShort = groupIdsShort;
		this.isIphone = isIphone;
		this.info = info;
	}
}
