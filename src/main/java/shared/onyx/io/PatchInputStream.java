package shared.onyx.io;

/**
 * The stream for tiles of unencrypted maps: the bytes are read as they are stored. The patch
 * mode of the map (1 from descriptor version 7 on, else 0) is kept with it.
 */
public class PatchInputStream extends FileInputStream {
	protected int mPatchMode;

	public PatchInputStream(int patchMode) {
		mPatchMode = patchMode;
	}
}
