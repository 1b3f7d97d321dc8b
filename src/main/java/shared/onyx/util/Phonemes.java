/*
 * Reduces a name to a phonetic key in stages: the first four RULES fold umlauts and ß, NFD splits
 * other accented letters so only the base letter passes the filter, the remaining RULES unify
 * sounds, and a last pass drops doubled letters and an 'h' after a vowel.
 */
package shared.onyx.util;

import java.text.Normalizer;

/**
 * Phonetic form of a name for tolerant search: lower case, umlauts and accents folded, letters of
 * like sound unified, doubled letters single. Blanks and '*' (prefix search) stay.
 */
public class Phonemes {
	private static final String[][] RULES = { { "ä", "ae" }, { "ö", "oe" }, { "ü", "ue" }, { "ß", "ss" }, { "sch", "s" },
			{ "ph", "f" }, { "th", "t" }, { "dt", "t" }, { "ck", "k" }, { "qu", "kv" }, { "ie", "i" }, { "ae", "e" },
			{ "oe", "o" }, { "ue", "u" }, { "c", "k" }, { "z", "s" }, { "v", "f" }, { "w", "f" }, { "y", "i" },
			{ "x", "ks" }, { "d", "t" }, { "b", "p" }, { "g", "k" } };

	public static String fromString(String s) {
		if (s == null)
			return null;
		s = s.toLowerCase();
		// Umlauts go before NFD, which would split them into a vowel plus a mark and lose the 'e'.
		for (int i = 0; i < 4; i++)
			s = s.replace(RULES[i][0], RULES[i][1]);
		s = Normalizer.normalize(s, Normalizer.Form.NFD);
		StringBuffer clean = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == ' ' || c == '*')
				clean.append(c);
			else if (Character.isWhitespace(c) || c == '-' || c == ',')
				clean.append(' ');
		}
		s = clean.toString();
		// Rules run in order, so "schick" becomes "sick", then "sik" by "ck" before "c" is
		// reached.
		for (int i = 4; i < RULES.length; i++)
			s = s.replace(RULES[i][0], RULES[i][1]);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// A repeated '*' is kept.
			boolean hAfterVowel = c == 'h' && i > 0 && "aeiou".indexOf(s.charAt(i - 1)) >= 0;
			if (hAfterVowel || (sb.length() > 0 && sb.charAt(sb.length() - 1) == c && c != '*'))
				continue;
			sb.append(c);
		}
		return sb.toString().trim();
	}
}
