/*
 * Lets a gui item set its own background and text colours, given as ARGB.
 */
package shared.onyx.microedition.lcdui;

public interface IItemEx
{
	void setItemBackgroundColor(int argb);
	void setItemTextColor(int argb);
}
