/*
 * Contract for a registry that takes commands, refreshes its items, sets a command's visibility
 * and returns all commands.
 */
package shared.onyx.util;

public interface IAppCommandManager {
	IAppCommand registerAppCommand(IAppCommand newCommand) throws Exception;
	void updateItems() throws Exception;
	void setVisibility(IAppCommand cmd, AppCommandVisibility visibility);
	IAppCommand[] getAllAppCommands();
}
