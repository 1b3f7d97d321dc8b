package shared.onyx.util;

/** Base64 conversion supplied by the platform. */
public interface IBase64Encoder {
	String convertToBase64String(byte[] data);

	byte[] convertFromBase64String(String base64);
}
