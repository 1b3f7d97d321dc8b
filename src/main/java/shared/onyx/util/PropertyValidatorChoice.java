package shared.onyx.util;

/**
 * A choice among texts. The stored value is the index of the choice ("0", "1", ...) or the text
 * of one choice itself.
 */
public class PropertyValidatorChoice implements PropertyTypeInfo.IValidator {
	public String[] mChoices;

	public PropertyValidatorChoice(String[] choices) {
		mChoices = choices;
	}

	public boolean validateValue(String value) {
		if (value == null || mChoices == null)
			return false;
		try {
			int i = Integer.parseInt(value.trim());
			return i >= 0 && i < mChoices.length;
		} catch (NumberFormatException e) {
			return CollectionHelper.isInArray(mChoices, value);
		}
	}
}
