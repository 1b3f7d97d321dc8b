package shared.onyx.util;

/** Parameters in the text form "name=value;name=value" (see {@link MyHashtable}). */
public class ParameterHash extends MyHashtable {
	private static final long serialVersionUID = 1L;

	public ParameterHash(String parameters) {
		super(parameters);
	}
}
