package onyx.resource;

import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

/** Resources of the app: icon size, and files that come in one size for all screens. */
public class ResourceHelper
{
	/** The edge of a list or menu icon: 48 dp in pixels. */
	public static int getIconSize()
	{
		return MIDlet.dpToPx(48);
	}

	/** The resource from the app's assets, else from the class path; null when there is none. */
	public static InputStream getNoneSizedResourceAsStream(String name)
	{
		try
		{
			if (MIDlet.getContext() != null)
				return MIDlet.getContext().getAssets().open(name);
		}
		catch (Exception e)
		{
		}
		return ResourceHelper.class.getResourceAsStream("/" + name);
	}
}
