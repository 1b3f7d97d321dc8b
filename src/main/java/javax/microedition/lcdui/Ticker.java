package javax.microedition.lcdui;

/** A running text; a Screen shows it with a busy indicator in its title line. */
public class Ticker
{
	private String mString;

	public Ticker(String str) { mString = str != null ? str : ""; }

	public String getString() { return mString; }
	public void setString(String str) { mString = str != null ? str : ""; }
}
