package platform.services;

import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import javax.microedition.midlet.MIDlet;

import shared.onyx.location.Coordinate;
import shared.onyx.services.INaviService;

/** Hands the destination to a navigation app as geo: URI (the app starts from where the user is). */
public class NaviServiceIntent implements INaviService
{
	public void startNavigation(Coordinate start, Coordinate end) throws Exception
	{
		String ll = String.format(Locale.US, "%.6f,%.6f", end.getLatitude(), end.getLongitude());
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + ll + "?q=" + ll));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MIDlet.getContext().startActivity(intent);
	}
}
