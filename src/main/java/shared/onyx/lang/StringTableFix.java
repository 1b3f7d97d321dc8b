package shared.onyx.lang;

/**
 * Texts and character facts that do not depend on the loaded language.
 */
public class StringTableFix
{
	private static final String UMLAUTS = "äöüÄÖÜß";

	/** True for the German umlauts and sharp s, which are kept in names although they are above 127. */
	public static boolean isUmlaut(char ch)
	{
		return UMLAUTS.indexOf(ch) >= 0;
	}
}
