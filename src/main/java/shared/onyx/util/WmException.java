package shared.onyx.util;

/** Exception with a message text whose '@' is replaced by the given parameter (e.g. a file name). */
public class WmException extends Exception {
	private static final long serialVersionUID = 1L;

	public WmException(String message) {
		super(message);
	}

	public WmException(String message, String param) {
		super(message != null && message.indexOf('@') >= 0 ? StringHelper.replaceVariables(message, new String[] { param })
				: message + " " + param);
	}
}
