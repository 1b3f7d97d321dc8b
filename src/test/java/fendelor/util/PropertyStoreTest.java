/*
 * Tests PropertyManagerMe on a record store: type info validates stored values, group ids decide
 * which settings are listed, and unreadable records are dropped on load. Each test uses its own
 * store name. setUp creates an AndroidRecordStoreManager and swaps LibMain's context for an empty
 * test context, and tearDown puts the old context back.
 */
package fendelor.util;

import static org.junit.Assert.*;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.AndroidRecordStoreManager;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.test.AppTestRunner;
import fendelor.test.TestContexts;
import onyx.util.LibMain;
import shared.onyx.util.ILibInitContext;
import org.robolectric.RuntimeEnvironment;

import shared.onyx.util.IPropertyListener;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.PropertyValidatorChoice;
import shared.onyx.util.PropertyValidatorInteger;

/** Settings kept in the "properties" record store, checked by their type info (S8). */
@RunWith(AppTestRunner.class)
public class PropertyStoreTest {
	/**
	 * Property names passed to the listener, in call order. JUnit makes a new instance per test,
	 * so it starts empty.
	 */
	private final Vector<String> mChanged = new Vector<String>();
	private final IPropertyListener mListener = new IPropertyListener() {
		public void propertyChanged(String name) {
			mChanged.add(name);
		}
	};

	private ILibInitContext mOldContext;

	@Before
	public void setUp() {
		// The instance is not kept; only the effect of constructing it is used.
		new AndroidRecordStoreManager(RuntimeEnvironment.getApplication());
		// Saved so that tearDown can restore the context for later tests in the same JVM.
		mOldContext = LibMain.getContext();
		LibMain.setContext(TestContexts.empty());
	}

	@After
	public void tearDown() {
		LibMain.setContext(mOldContext);
	}

	/**
	 * Drains an enumeration into a Vector so its toString and size can be compared.
	 */
	private static Vector<Object> names(Enumeration<Object> e) {
		Vector<Object> v = new Vector<Object>();
		while (e.hasMoreElements())
			v.add(e.nextElement());
		return v;
	}

	@Test
	public void invalidStoredValueIsResetToDefaultWithoutTellingTheListener() throws Exception {
		PropertyManagerMe pm = new PropertyManagerMe("Settings", "props_test");
		// No type info exists yet, so the out-of-range 99 is stored as given.
		pm.setProperty("fps", "99");
		// Registering type info checks the stored value. 99 is outside 5..30, so fps falls back to
		// its default "20", and the asserts below show the listener was not called for that reset.
		pm.setPropertyTypeInfo("fps", "20", new PropertyTypeInfo(8256, 3, 2, "FPS", "", new PropertyValidatorInteger(5, 30), mListener));
		pm.setPropertyTypeInfo("compass", "2", new PropertyTypeInfo(16, 3, 2, "Compass", "",
				new PropertyValidatorChoice(new String[] { "off", "on", "auto" }), mListener));
		assertEquals("20", pm.getProperty("fps"));
		assertEquals("2", pm.getProperty("compass"));
		assertTrue(mChanged.isEmpty());

		// A later set of a typed property does notify its listener, once, with its name.
		pm.setProperty("compass", "1");
		assertEquals("[compass]", mChanged.toString());

		// A second manager on the same store reads the reset 20 and the changed 1. This shows the
		// reset was written to the store, not only held in memory.
		PropertyManagerMe reloaded = new PropertyManagerMe("Settings", "props_test");
		assertEquals(20, reloaded.getPropertyInt("fps"));
		assertEquals("1", reloaded.getProperty("compass"));
	}

	@Test
	public void onlySettingsOfAGroupAreListedForTheDialogAndProfiles() throws Exception {
		PropertyManagerMe pm = new PropertyManagerMe("Settings", "props_groups");
		// Only "use filter" carries a group id. maps_hash gets NoGrp and PTIME has no type info at
		// all.
		pm.setPropertyTypeInfo("use filter", "false", new PropertyTypeInfo(2, 2, 10, "Filter", ""));
		pm.setPropertyTypeInfo("maps_hash", "0", PropertyTypeInfo.NoGrp);
		pm.setProperty("PTIME", "p1200");
		// Both group masks list only "use filter", while -1 lists all three names, including the
		// untyped and NoGrp entries.
		assertEquals("[use filter]", names(pm.getProperties(16777215)).toString());
		assertEquals("[use filter]", names(pm.getProperties(3)).toString());
		assertEquals(3, names(pm.getProperties(-1)).size());
		// A property with no type info of its own reports group 0.
		assertEquals(0, pm.getPropertyTypeInfo("PTIME").mGroupId);
	}

	@Test
	public void anUnreadableRecordIsDroppedAndTheOthersStillLoad() throws Exception {
		RecordStore rs = RecordStore.openRecordStore("props_broken", true, false);
		// Each record is name@value. "broken" has no @, so it cannot be split.
		rs.addRecord("a@1".getBytes(), 0, 3);
		rs.addRecord("broken".getBytes(), 0, 6);
		rs.addRecord("b@2".getBytes(), 0, 3);
		rs.closeRecordStore();

		PropertyManagerMe pm = new PropertyManagerMe("Settings", "props_broken");
		assertEquals("1", pm.getProperty("a"));
		assertEquals("2", pm.getProperty("b"));
		// Reopened without create, to count what is left after loading.
		rs = RecordStore.openRecordStore("props_broken", false, false);
		int records = 0;
		for (RecordEnumeration e = rs.enumerateRecords(null, null, false); e.hasNextElement(); e.nextRecordId())
			records++;
		// Only the two readable records remain, so loading deleted the broken one.
		assertEquals(2, records);
		rs.closeRecordStore();
	}
}
