package shared.onyx.util;

/** 20 byte id of a content (map, product, plugin); given as hex text or bytes. */
public class ContentId {
	public byte[] mContentId;

	public ContentId(String hex) {
		this(hex != null ? StringHelper.hex2bytes(hex) : null);
	}

	public ContentId(byte[] contentId) {
		mContentId = contentId;
	}

	public String toString() {
		return mContentId != null ? StringHelper.bytes2hex(mContentId) : "";
	}
}
