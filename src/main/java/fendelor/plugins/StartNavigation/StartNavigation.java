/*
 * Adds a bottom-right app command that opens a coordinate-entry dialog and sets the entered
 * coordinate as the current track's destination. init stores the application and a single instance
 * in static fields that the command and the dialog read. Those fields must be set before the
 * command runs, and uninit clears them again.
 */
package fendelor.plugins.StartNavigation;

import shared.onyx.location.Coordinate;
import shared.onyx.util.AppCommand;
import shared.onyx.util.AppCommandVisibility;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.IAppCommand;
import shared.onyx.util.Log;

import fendelor.apps.common.IApplication;
import fendelor.apps.common.OpenTrackReason;
import fendelor.location.CoordinateDialog;
import fendelor.map.MapAtlas;

public class StartNavigation
{
    /**
     * Single instance created by init; the registered command calls into it when executed.
     */
    private static StartNavigation  mInst;
    private static IApplication mApp;

    public static String getPluginName()
    {
        return "Start-Navigation";
    }

    public StartNavigation()
    {
        // Creating the plugin sets this global MapAtlas flag for the whole application, and uninit
        // does not reset it.
        MapAtlas.AllowExportedMaps = true;
    }

    public static void init(IApplication app) throws Exception
    {
        mApp = app;
        mInst = new StartNavigation();

        // The anonymous command reaches the plugin only through the static mInst field. Execution
        // therefore goes through the instance that init has just created.
        mApp.getAppCommandManager().registerAppCommand(new AppCommand(HelpInfo.HelpStartNavigation, AppCommandVisibility.BottomRight)
        {

            @Override
            public Object execute(IAppCommand cmd) throws Exception
            {
                mInst.setDestinationPointGui();
                return null;
            }
        });
    }

    public static void uninit(IApplication app)
    {
        mApp = null;
        mInst = null;
    }

    private void setDestinationPointGui()
    {
        try
        {
            new CoordinateDialog("Zielpunkt", null)
            {
                @Override
                protected boolean onValueEntered(Coordinate coord)
                {
                    // Hides the dialog first, then hands the entered coordinate to the
                    // application's track as a destination chosen directly by the user.
                    hideDisplayable();
                    mApp.getTrack().setLocationAsDestination(coord, OpenTrackReason.ByUserDirectly);
                    return false;
                }
            }.showDisplayable(null);
        }
        catch (Exception e)
        {
            // Any exception from building or showing the dialog is logged here instead of reaching
            // the command.
            Log.logError("#StartNavigation.onMenuItemSelected() failed!", e);
        }
    }

    @Override
    public String toString()
    {
        return getPluginName();
    }
}
