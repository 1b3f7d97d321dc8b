package shared.onyx.mainmenu;

import shared.onyx.util.AppCommand;
import shared.onyx.util.AppCommandVisibility;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.IAppCommand;

/**
 * Describes a menu entry: text, icon, description, callback, optional help info and hidden check.
 */
public class MenuItemDef {
	private String mText;
	private String mIcon;
	private String mDescription;
	private IMenuCallback mCallback;
	private HelpInfo mHelpInfo;
	private IHiddenChecker mHiddenCheck;

	public MenuItemDef(String text, String icon, IMenuCallback callback) {
		mText = text;
		mIcon = icon;
		mCallback = callback;
	}

	/**
	 * Text, icon and description come from the help info.
	 */
	public MenuItemDef(HelpInfo helpInfo, IMenuCallback callback) {
		this(helpInfo.getName(), helpInfo.getIconName(), callback);
		mDescription = helpInfo.getInfo();
		mHelpInfo = helpInfo;
	}

	public String getText() {
		return mText;
	}

	public String getIcon() {
		return mIcon;
	}

	public String getDescription() {
		return mDescription;
	}

	public MenuItemDef setDescription(String description) {
		mDescription = description;
		return this;
	}

	public IMenuCallback getCallback() {
		return mCallback;
	}

	public HelpInfo getHelpInfo() {
		return mHelpInfo;
	}

	public MenuItemDef setHiddenCheck(IHiddenChecker check) {
		mHiddenCheck = check;
		return this;
	}

	public IHiddenChecker getHiddenCheck() {
		return mHiddenCheck;
	}

	/**
	 * True when a hidden check is set and says hidden.
	 */
	public boolean isHidden() {
		return mHiddenCheck != null && mHiddenCheck.isHidden();
	}

	/**
	 * The entry as an app command (hidden, so only the quick commands list offers it); executing it
	 * calls the callback with this def. Null without help info or when the help info is no app
	 * command.
	 */
	public IAppCommand getAppCommand(HelpInfo helpInfo) {
		if (helpInfo == null || !helpInfo.asAppCommand() || mCallback == null) {
			return null;
		}
		final MenuItemDef def = this;
		return new AppCommand(helpInfo, AppCommandVisibility.Hidden) {
			@Override
			public Object execute(IAppCommand cmd) throws Exception {
				def.getCallback().onMenuItemSelected(def);
				return null;
			}
		};
	}
}
