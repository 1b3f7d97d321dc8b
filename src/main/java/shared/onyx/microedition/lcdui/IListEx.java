package shared.onyx.microedition.lcdui;

/** Marks a list that can show multi-line rows (icon, text, description). */
public interface IListEx
{
}
