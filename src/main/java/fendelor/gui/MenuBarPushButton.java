package fendelor.gui;

/**
 * A button that shows its pressed icon only while it is held; a release on it calls onItemClicked.
 */
public class MenuBarPushButton extends MenuBarButtonBase {

	public MenuBarPushButton(int id, String iconNameNormal, String iconNamePressed, boolean rightAligned, Object tag,
			boolean isDynamicHotButton) throws Exception {
		super(id, iconNameNormal, iconNamePressed, rightAligned, tag, isDynamicHotButton);
	}

	@Override
	public void onPointerPressed(int x, int y) {
		super.onPointerPressed(x, y);
		if (contains(x, y)) {
			startLongPressTimer();
			setPressed(true, false);
		}
	}

	@Override
	public boolean onPointerReleased(int x, int y) {
		setPressed(false, false);
		return super.onPointerReleased(x, y);
	}
}
