package shared.onyx.util;

/** Fills a URL template: "{x}", "{y}" and "{z}" become tile column, row and zoom level. */
public class StringFormater {
	private final String mTemplate;

	public StringFormater(String template) {
		mTemplate = template;
	}

	public String formatXyz(int x, int y, int z) {
		return mTemplate.replace("{x}", Integer.toString(x)).replace("{y}", Integer.toString(y)).replace("{z}",
				Integer.toString(z));
	}
}
