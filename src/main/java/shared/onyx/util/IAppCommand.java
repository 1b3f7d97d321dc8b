/*
 * Contract for a command: whether it can run, running it, and its help, selection, tag and
 * visibility.
 */
package shared.onyx.util;

public interface IAppCommand {
	boolean canExecute();
	Object execute(IAppCommand command) throws Exception;
	HelpInfo getHelpInfo();
	TriStateBoolean isSelected();
	void setTag(Object value);
	Object getTag();
	AppCommandVisibility getVisibility();
}
