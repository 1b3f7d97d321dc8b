package fendelor.gui;

/**
 * The screen edge a MenuBar is laid out along, compared by reference. A derived alignment keeps
 * its root edge and shifts the bar by an offset from that edge.
 */
public class MenuBarAlignment {
	public final MenuBarAlignment mRootAlignment;
	public final int mOffset;
	private final String mName;

	public MenuBarAlignment(String name) {
		mName = name;
		mRootAlignment = this;
		mOffset = 0;
	}

	public MenuBarAlignment(MenuBarAlignment root, int offset) {
		mName = root.mName + "+" + offset;
		mRootAlignment = root.mRootAlignment;
		mOffset = root.mOffset + offset;
	}

	@Override
	public String toString() {
		return mName;
	}
}
