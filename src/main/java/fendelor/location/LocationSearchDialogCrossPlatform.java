/*
 * Runs a place search when the dialog is confirmed and shows the hits as a list. search fills two
 * parallel vectors, with a name and its coordinate at the same index, first from each POI store
 * and then from the geocoding service. commandAction runs that search inside a UITask; in the
 * task's show step it builds the list with createList and stores it in the static mResultsList.
 * Choosing a row replays a LocationEntry for that name and coordinate.
 */
package fendelor.location;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.ListLegacy;

import platform.services.ServiceManager;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.services.IGeocodingService;
import shared.onyx.services.INamedLocation;
import shared.onyx.util.Executor;
import shared.onyx.util.Log;
import shared.onyx.util.UITask;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.db.FileRecord;
import fendelor.db.FileRecordEnumeration;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.gui.MyGetValueDialog;
import fendelor.history.LocationEntry;
import fendelor.poi.PoiProvider;
import fendelor.poi.PoiStorageBase;

/**
 * Place search: the name is looked up in the POI stores (local databases and the online store)
 * and, with a network, by the geocoding service. The hits form a list (kept as the last search
 * result); choosing one moves the map there and adds it to the history.
 */
public class LocationSearchDialogCrossPlatform extends MyGetValueDialog
{
  /**
   * Caps how many records are read from each POI store; the geocoding hits are not capped here.
   */
  private static final int MAX_PER_SOURCE = 30;
  /**
   * Static, so getResultsList sees it from any instance; it is replaced only by a search that
   * found something.
   */
  private static ListLegacy mResultsList;

  public LocationSearchDialogCrossPlatform()
  {
    super(StringTable.mCmdSearch, StringTable.mCmdSearch);
  }

  /** The list of the last search, or null before any search found something. */
  public static ListLegacy getResultsList()
  {
    return mResultsList;
  }

  /** Names and places for key, POI stores first. */
  public static void search(String key, Vector<String> names, Vector<Coordinate> coords)
  {
    // A store that throws is logged and skipped, and the remaining stores and the geocoder still
    // run, so partial results are kept.
    VectorNS<PoiStorageBase> stores = PoiProvider.getInstance().getPoiStorages();
    for (int s = 0; stores != null && s < stores.size(); s++)
    {
      try
      {
        FileRecordEnumeration e = stores.elementAt(s).getRecords(key);
        // i counts records read, not records added, so a store yields at most 30 hits even when
        // some records have no coordinate.
        for (int i = 0; e != null && i < MAX_PER_SOURCE && e.hasNextElement(); i++)
        {
          FileRecord r = e.getNextRecord();
          if (r != null && r.getCoordinate() != null)
          {
            names.addElement(r.getKey());
            coords.addElement(r.getCoordinate());
          }
        }
      }
      catch (Exception ex)
      {
        Log.logErrorNoUi("search " + stores.elementAt(s).getDisplayName(), ex);
      }
    }
    // Without a network the service is never asked, and only POI hits are returned.
    IGeocodingService geo = Application.hasNet() ? ServiceManager.me().getGeocodingService() : null;
    if (geo != null)
    {
      try
      {
        INamedLocation[] found = geo.searchByName(key);
        for (int i = 0; found != null && i < found.length; i++)
        {
          names.addElement(found[i].getName());
          coords.addElement(found[i].getLocation());
        }
      }
      catch (Exception ex)
      {
        Log.logErrorNoUi("geocoding", ex);
      }
    }
  }

  @Override
  public void commandAction(Command c, Displayable d)
  {
    // Any command other than OK closes the dialog and returns to the map layer.
    if (c != CMD_OK)
    {
      hideDisplayable();
      GuiMaster.setLayerCanvasDisplay();
      return;
    }
    final String key = getResult().trim();
    // A blank or all-space key does nothing and leaves the dialog open.
    if (key.length() == 0)
      return;
    // Both vectors are final so that the task's init and show steps share them; init fills them
    // through search and show reads them.
    final Vector<String> names = new Vector<String>();
    final Vector<Coordinate> coords = new Vector<Coordinate>();
    Executor.exec(new UITask()
    {
      @Override
      public void init() throws Exception
      {
        search(key, names, coords);
      }

      @Override
      public void show()
      {
        // With no hits only an alert is shown, and mResultsList keeps the previous search's list.
        if (names.size() == 0)
        {
          AlertBox.showInfo2(StringTable.mCmdSearch, StringTable.mNotFound);
          return;
        }
        mResultsList = createList(names, coords);
        GuiMaster.getDefaultDisplay().setCurrent(mResultsList);
      }
    });
  }

  private static ListLegacy createList(final Vector<String> names, final Vector<Coordinate> coords)
  {
    final ListLegacy list = new ListLegacy(StringTable.mSearchResult, ListLegacy.IMPLICIT);
    // Row i of the list shows names[i], so the selected index also picks coords[i].
    for (int i = 0; i < names.size(); i++)
      list.append(names.elementAt(i), null);
    list.addCommand(GuiMaster.BACK_CMD);
    list.setCommandListener(new CommandListener()
    {
      public void commandAction(Command c, Displayable d)
      {
        int idx = list.getSelectedIndex();
        try
        {
          // BACK, or a command with no valid selection, skips the replay; the bounds check guards
          // against an index outside coords.
          if (c != GuiMaster.BACK_CMD && idx >= 0 && idx < coords.size())
            new LocationEntry(names.elementAt(idx), coords.elementAt(idx)).replay();
        }
        catch (Exception e)
        {
          Log.logErrorNoUi("search result", e);
        }
        // Reached on every path, including after a failed replay, so the list is always left for
        // the map.
        GuiMaster.setLayerCanvasDisplay();
      }
    });
    return list;
  }
}
