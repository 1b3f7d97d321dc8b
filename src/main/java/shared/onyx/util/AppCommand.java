package shared.onyx.util;

import shared.onyx.mainmenu.IMenuCallback;

/**
 * A command described by its HelpInfo; subclasses give execute() (and canExecute()/isSelected()).
 */
public class AppCommand implements IAppCommand {
	/** Menu callback whose context is the IAppCommand to run. */
	public static final IMenuCallback MenuCallbackToCommand = new IMenuCallback() {
		public void onMenuItemSelected(Object context) {
			IAppCommand cmd = (IAppCommand) context;
			try {
				if (cmd.canExecute())
					cmd.execute(cmd);
			} catch (Exception e) {
				Log.logError(cmd.getHelpInfo().getName(), e);
			}
		}
	};

	private HelpInfo mHelpInfo;
	private AppCommandVisibility mVisibility;
	private Object mTag;

	public AppCommand(HelpInfo helpInfo, AppCommandVisibility visibility) {
		mHelpInfo = helpInfo;
		mVisibility = visibility;
	}

	public boolean canExecute() {
		return true;
	}

	/** Does nothing here; subclasses do the command's work. */
	public Object execute(IAppCommand command) throws Exception {
		return null;
	}

	public HelpInfo getHelpInfo() {
		return mHelpInfo;
	}

	public TriStateBoolean isSelected() {
		return TriStateBoolean.NotSet;
	}

	public void setTag(Object value) {
		mTag = value;
	}

	public Object getTag() {
		return mTag;
	}

	public AppCommandVisibility getVisibility() {
		return mVisibility;
	}

	public void setVisibility(AppCommandVisibility visibility) {
		mVisibility = visibility;
	}
}
