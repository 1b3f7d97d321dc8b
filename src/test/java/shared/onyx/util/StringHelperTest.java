/*
 * Checks the StringHelper rules the app builds on. These cover splitting with empty parts and a
 * part limit, filling '@' and '#' placeholders, joining paths with exactly one slash, and
 * camel-cased file names. They also cover hex text to bytes and back, and comparing byte arrays
 * over a given length.
 */
package shared.onyx.util;

import static org.junit.Assert.*;

import org.junit.Test;

/** The string rules that settings records, messages, file paths and content ids rest on. */
public class StringHelperTest {
	@Test
	public void splitKeepsEmptyPartsAndLeavesTheRestInTheLastPart() {
		// a settings record "name@value" whose value holds '@' itself (sound configuration)
		assertArrayEquals(new String[] { "sounds", "id=1@id=2" }, StringHelper.split2("sounds@id=1@id=2", '@'));
		// Without the separator, split2 gives a one-element array, not a pair with an empty second
		// part.
		assertArrayEquals(new String[] { "no separator" }, StringHelper.split2("no separator", '@'));
		// The empty part between ";;" is kept. With a limit of 2 on the next line, the rest of the
		// text, '=' included, stays in the last part.
		assertArrayEquals(new String[] { "a", "", "b" }, StringHelper.split("a;;b", ';', 999));
		assertArrayEquals(new String[] { "key", "v=w" }, StringHelper.split("key=v=w", '=', 2));
	}

	@Test
	public void replaceVariablesFillsPlaceholdersInOrderAndKeepsSurplusOnes() {
		// Values fill '@' from left to right. Only one value is given, so the '@' inside "ape@map"
		// stays as it is.
		assertEquals("Try: 3 then restart ape@map.",
				StringHelper.replaceVariables("Try: @ then restart ape@map.", new String[] { "3" }));
		assertEquals("1 of 5", StringHelper.replaceVariables("@ of @", new String[] { "1", "5" }));
		// The instance form looks up each #-code through getVariable. Codes it answers with null,
		// and the short #01, are expected to remain unchanged.
		StringHelper named = new StringHelper() {
			public String getVariable(String name) {
				return name.equals("#0136") ? "No licence" : null;
			}
		};
		assertEquals("Error: No licence (#0999) #01", named.replaceVariables("Error: #0136 (#0999) #01"));
	}

	@Test
	public void pathHelpersJoinWithOneSlash() {
		assertEquals("file:///sdcard/navbr/tracks/a.trk", StringHelper.combinePath("file:///sdcard/navbr/tracks", "a.trk"));
		// A trailing slash on the folder and a leading slash on the name merge into a single
		// slash.
		assertEquals("file:///sdcard/navbr/tracks/a.trk", StringHelper.combinePath("file:///sdcard/navbr/tracks/", "/a.trk"));
		assertEquals("maps/", StringHelper.ensureSlashAtTheEnd("maps"));
		assertEquals("maps/", StringHelper.ensureSlashAtTheEnd("maps/"));
		assertEquals("/sdcard/a.wav", StringHelper.removeFileUrlPrefix("file:///sdcard/a.wav"));
		assertEquals("/sdcard/a.wav", StringHelper.removeFileUrlPrefix("/sdcard/a.wav"));
		// Words are capitalised and joined, while spaces and '!' are dropped: "my new sound 1!"
		// becomes MyNewSound1.
		assertEquals("MyNewSound1", StringHelper.createFileNameFromStringCamelcased("my new sound 1!"));
	}

	@Test
	public void hexAndPrefixCompareOfContentIds() {
		// 40 hex digits give 20 bytes, and converting back yields the same upper-case text.
		byte[] id = StringHelper.hex2bytes("707C3DFEDB51775ED07A2DEE50A6DE7F33000001");
		assertEquals(20, id.length);
		assertEquals("707C3DFEDB51775ED07A2DEE50A6DE7F33000001", StringHelper.bytes2hex(id));
		byte[] prefix = StringHelper.hex2bytes("707C3DFEDB51775ED07A2DEE50A6DE7F");
		// Only the first n bytes are compared. The 16-byte prefix matches the start of id, but
		// asking for 20 bytes against the 16-byte array returns false.
		assertTrue(StringHelper.equals(prefix, id, prefix.length));
		assertFalse(StringHelper.equals(id, prefix, id.length));
		// The result is the raw 32-bit pattern, so FF00FF00 comes out as a negative int.
		assertEquals(0xFF00FF00, StringHelper.hex2int("FF00FF00"));
	}
}
