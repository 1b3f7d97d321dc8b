/*
 * Checks the validators that decide whether a stored setting value is accepted. A choice takes an
 * index in range or one of its texts, matched exactly with case. An integer range includes both
 * bounds and allows surrounding spaces. Empty text is accepted only when the third constructor
 * argument is true.
 */
package shared.onyx.util;

import static org.junit.Assert.*;

import org.junit.Test;

/** The rules by which stored settings are accepted or reset to their default (S8). */
public class PropertyValidationTest {
	@Test
	public void choiceTakesAnIndexOrOneOfItsTexts() {
		PropertyValidatorChoice c = new PropertyValidatorChoice(new String[] { "Man", "Woman" });
		assertTrue(c.validateValue("0"));
		assertTrue(c.validateValue("1"));
		assertFalse(c.validateValue("2"));
		assertFalse(c.validateValue("-1"));
		assertTrue(c.validateValue("Woman"));
		assertFalse(c.validateValue("woman"));
		// A null value is rejected with false, not with an exception.
		assertFalse(c.validateValue(null));
	}

	@Test
	public void integerRangeIncludesItsBounds() {
		PropertyValidatorInteger v = new PropertyValidatorInteger(50, 200);
		assertTrue(v.validateValue("50"));
		assertTrue(v.validateValue(" 200 "));
		assertFalse(v.validateValue("49"));
		assertFalse(v.validateValue("201"));
		assertFalse(v.validateValue("1e2"));
		assertFalse(v.validateValue(""));
		// With true as the third argument, the empty string that (50, 200) rejected above is
		// accepted.
		assertTrue(new PropertyValidatorInteger(0, 10, true).validateValue(""));
	}

	@Test
	public void typeInfoWithoutValidatorTakesAnyValue() {
		PropertyTypeInfo t = new PropertyTypeInfo(8, PropertyTypeInfo.TYPE_BOOL, 2, "t", "i");
		assertTrue(t.isValid("anything"));
		// Given a validator, the type info passes the check on to it: 31 lies above 30 and fails.
		assertFalse(new PropertyTypeInfo(8, 3, 2, "t", "i", new PropertyValidatorInteger(5, 30)).isValid("31"));
		// settings registered without a group are never exported or imported with a profile
		assertEquals(0, new PropertyTypeInfo().mGroupId);
		// NoGrp has the same group 0 as a default-built type info, and it reports itself hidden.
		assertEquals(0, PropertyTypeInfo.NoGrp.mGroupId);
		assertTrue(PropertyTypeInfo.NoGrp.isHidden());
	}
}
