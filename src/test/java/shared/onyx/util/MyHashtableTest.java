package shared.onyx.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;

import org.junit.Test;

import fendelor.util.MyHashtableKeepOrder;

/** Text forms of settings tables (free maps, sound records, statistic and atlas parameters, map.mf). */
public class MyHashtableTest {
	@Test
	public void textFormSurvivesSeparatorsInValues() {
		MyHashtable h = new MyHashtable();
		h.put("name", "a;b=c@d\\e");
		h.put("box", "\u0001\u0000;x");
		MyHashtable back = new MyHashtable(h.toString());
		assertEquals(h, back);
		// records are joined with '@' (SoundManager), so the text form must not contain a bare one
		assertFalse(h.toString().replace("\\@", "").contains("@"));
	}

	@Test
	public void parameterTextOfAtlasAliases() {
		ParameterHash p = new ParameterHash("name=Tirol;openlocation=11.4,47.2;bbox=10,46,12,48");
		assertEquals("Tirol", p.getString("name"));
		assertEquals("11.4,47.2", p.getString("openlocation"));
		assertEquals("", p.getString("description"));
		assertTrue(new ParameterHash(null).isEmpty());
	}

	@Test
	public void containsTestsKeysAlsoInTheOrderKeepingTable() {
		MyHashtable h = new MyHashtableKeepOrder();
		h.put("Map B", "");
		h.put("Map A", "x");
		assertTrue(h.contains("Map B"));
		assertFalse(h.contains("x"));
		Enumeration<Object> keys = h.keys();
		assertEquals("Map B", keys.nextElement());
		assertEquals("Map B=;Map A=x", h.toString());
	}

	@Test
	public void loadReadsKeyValueLinesAndTypedGetters() throws Exception {
		MyHashtable h = new MyHashtable();
		h.load(new ByteArrayInputStream("# map\nMapWidth = 1024\nMapPath=tiles.pk\nVirtual=TRUE\n\n".getBytes("UTF-8")));
		assertEquals(1024, h.getIntThrow("MapWidth"));
		assertEquals("tiles.pk", h.getString("MapPath"));
		assertTrue(h.getBool("Virtual"));
		assertEquals(0, h.getInt("MapHeight"));
		try {
			h.getThrow("MapHeight");
			fail();
		} catch (Exception expected) {
		}
	}
}
