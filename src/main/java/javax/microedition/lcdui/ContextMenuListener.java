package javax.microedition.lcdui;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

/** A view that fills its own context menu (MIDlet.onCreateContextMenu hands it on) and takes the choice. */
public interface ContextMenuListener
{
	void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);
	boolean onMenuItemSelected(int featureId, MenuItem item);
}
