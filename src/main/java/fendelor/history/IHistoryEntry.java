package fendelor.history;

/** an entry for the history. */
public interface IHistoryEntry {
	/** name to show as history entry title. */
	String getName();

	/** replay action, either goto coordinates or open file. */
	void replay() throws Exception;

	/** serialize data for storage in persistent place */
	String serializeToString();

}
