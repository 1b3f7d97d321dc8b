/*
 * Checks that StringTable.setLanguage fills its static text fields for a language and that a later
 * call overwrites them. Because the fields are static, backToEnglish restores English after each
 * test.
 */
package shared.onyx.lang;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** S6: the string table is filled for a language, and loading another language replaces the texts. */
public class StringTableTest
{
	@After
	public void backToEnglish()
	{
		StringTable.setLanguage("EN");
	}

	@Test
	public void loadingALanguageFillsAndReplacesTheFields()
	{
		StringTable.setLanguage("IT");
		assertEquals("IT", StringTable.mLanguage);
		assertEquals("Italiano", StringTable.mLanguageName);
		assertEquals(2, StringTable.mBooleanChoices.length);

		StringTable.setLanguage("ES");
		assertEquals("ES", StringTable.mLanguage);
		assertEquals("Sonidos", StringTable.SoundViewTitle);

		StringTable.setLanguage("KO");
		assertEquals("KO", StringTable.mLanguage);
		assertEquals("60 초", StringTable.mWaypoints_AutoCloseMode_Values[4]);
	}

	@Test
	public void aLanguageWithoutTableGetsEnglish()
	{
		StringTable.setLanguage("IT");
		// Loading DE after IT must replace the Italian texts with the English ones, not keep them.
		StringTable.setLanguage("DE");
		assertEquals("EN", StringTable.mLanguage);
		assertEquals("Cancel", StringTable.mCancel);
	}
}
