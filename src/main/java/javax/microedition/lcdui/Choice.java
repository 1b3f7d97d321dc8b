/*
 * Declares the choice list contract: its four kinds, appending entries, reading them, and getting
 * and setting the selection.
 */
package javax.microedition.lcdui;

public interface Choice
{
	int EXCLUSIVE = 1;
	int MULTIPLE = 2;
	int IMPLICIT = 3;
	int POPUP = 4;

	int append(String stringPart, Image imagePart);
	int size();
	String getString(int elementNum);
	int getSelectedIndex();
	void setSelectedIndex(int elementNum, boolean selected);
	boolean isSelected(int elementNum);
	void deleteAll();
}
