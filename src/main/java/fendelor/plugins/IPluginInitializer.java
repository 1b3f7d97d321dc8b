package fendelor.plugins;

/**
 * A plugin that a licence can start: its name for the user and the request to start it.
 */
public interface IPluginInitializer
{
	String getName();

	void requestInitPlugin();
}
