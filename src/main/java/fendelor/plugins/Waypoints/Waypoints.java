/*
 * Adds three waypoint menu entries: add a waypoint, show the waypoint list, and open a quick-add
 * navpoint list. Its single instance builds a shared POI info view and a nav command pane
 * displayer. It also registers listeners so the view refills while visible whenever POIs or the
 * location change. init sets the static mApp and mInst before registering menus, and the menu
 * callbacks act through mInst. A counter in the analytics values is incremented by both the add
 * and show actions. Equality and hash code are based on the plugin name string.
 */
package fendelor.plugins.Waypoints;

import shared.onyx.collection.IEntryFilter;
import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.mainmenu.IMenuCallback;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.PoiCollection;
import shared.onyx.nav.NavDefaults;
import shared.onyx.util.CollectionHelper;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;
import shared.onyx.util.notification.IChangedListener;

import fendelor.apps.common.Application;
import fendelor.apps.common.ApplicationEvent;
import fendelor.apps.common.IApplication;
import fendelor.apps.common.IApplicationCallback;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.gui.PoiInfoView;
import fendelor.map.MapDescriptorBase;
import fendelor.nav.gui.NavCommandInfoPaneDisplayer;
import fendelor.nav.gui.QuickAddNavpointList;
import fendelor.poi.IPoiProviderListener;
import fendelor.poi.PoiProvider;
import fendelor.util.ApemapAnalytics;

public class Waypoints implements IApplicationCallback, Runnable
{
    /**
     * Consecutive setting indices starting at 0 for the auto-close delay, auto-popup mode and
     * auto-popup distance choices.
     */
    public static final int mWaypoints_AutoCloseMode_Off                      = 0;
    public static final int mWaypoints_AutoCloseMode_5s                       = 1;
    public static final int mWaypoints_AutoCloseMode_10s                      = 2;
    public static final int mWaypoints_AutoCloseMode_30s                      = 3;
    public static final int mWaypoints_AutoCloseMode_60s                      = 4;

    public static final int mWaypoints_AutoPopupMode_Off                      = 0;
    public static final int mWaypoints_AutoPopupMode_NaviPoints               = 1;
    public static final int mWaypoints_AutoPopupMode_Always                   = 2;

    public static final int mWaypoints_AutoPopupDistance_10m                  = 0;
    public static final int mWaypoints_AutoPopupDistance_50m                  = 1;
    public static final int mWaypoints_AutoPopupDistance_100m                 = 2;
    public static final int mWaypoints_AutoPopupDistance_500m                 = 3;
    public static final int mWaypoints_AutoPopupDistance_1km                  = 4;

    static final String   PROPERTY_AUTO_CLOSE_MODE                           = "waypoints.autoclosemode";                //$NON-NLS-1$
    static final String   PROPERTY_AUTO_POPUP_MODE                           = "waypoints.autopopupmode";                //$NON-NLS-1$
    static final String   PROPERTY_AUTO_POPUP_DISTANCE                       = "waypoints.autopopupdistance";            //$NON-NLS-1$

    static IApplication   mApp;

    
    private PoiInfoView    mInfoView;
    private NavCommandInfoPaneDisplayer mNavCommandInfoPaneDisplayer;
    
    /**
     * Created once in init; each menu callback reaches the instance methods through this field.
     */
    private static Waypoints mInst;
    
    public static String getPluginName()
    {
        return StringTable.mWaypoints;
    }

    /**
     * Creating the instance already registers the POI and location listeners. Menu items, the
     * application listener and NavDefaults initialisation follow in that order.
     */
    public static void init(IApplication app) throws Exception 
    {
        mApp = app;
        mInst = new Waypoints();
        mApp.getMenuManager().getWpMenu().addItem(new MenuItemDef(HelpInfo.HelpPois_Add,
                new IMenuCallback()
                {
                    @Override
                    public void onMenuItemSelected(Object context)
                    {
                        mInst.doAddWaypoint();
                    }
                }));

        mApp.getMenuManager().getWpMenu().addItem(new MenuItemDef(HelpInfo.HelpPois_ShowList,
                new IMenuCallback()
                {
                    @Override
                    public void onMenuItemSelected(Object context)
                    {
                        mInst.doShowWaypoints();
                    }
                }));


        mApp.getMenuManager().getWpMenu().addItem(new MenuItemDef(StringTable.mNavQuickInsertList_Title, "arrow_g_rr.svg",
                new IMenuCallback()
                {
                    @Override
                    public void onMenuItemSelected(Object context)
                    {
                        GuiMaster.requestShowAsWidget(new QuickAddNavpointList());
                    }
                }));

        // Registers the instance for application events; its onApplicationEvent body is empty.
        Application.addApplicationListener(mInst);

        NavDefaults.getInstance().init();
    }

    /**
     * Only the static fields are cleared; the menu items, application listener and constructor
     * listeners stay registered.
     */
    public static void uninit(IApplication app)
    {
        mApp = null;
        mInst = null;
    }

    private Waypoints() throws Exception
    {
        // Set when the info view moves to a location itself, so the next POI change is skipped.
        final boolean [] ignoreNextPoiChange = new boolean[1]; 
        
        // In a newly constructed object both fields start null, so both setup blocks always run
        // here.
        if (mInfoView == null) {
            // Sets the shared flag before moving, so the POI change that the move triggers does
            // not refill the list.
            mInfoView = new PoiInfoView(null, true)
            {
                @Override
                protected void gotoLocation(Coordinate pos)
                {
                    ignoreNextPoiChange[0] = true;
                    super.gotoLocation(pos);
                };
            };
            
            // Registered under the info view's runtime class name, while the displayer below uses
            // its own class name as a separate key.
            PoiProvider.getInstance().setPoiProviderListener(mInfoView.getClass().getName(), new IPoiProviderListener()
            {
                
                @Override
                public void onPoisChanged(final PoiCollection pois)
                {
                    // The flag swallows exactly one change event and resets itself; the following
                    // event refills normally.
                    if(ignoreNextPoiChange[0])
                    {
                        ignoreNextPoiChange[0] = false;
                    }
                    else
                    {
                        // Refills only while the view is visible, on the UI thread via
                        // callSerially, and with user POIs only.
                        if(mInfoView.isVisible())
                            GuiMaster.callSerially(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mInfoView.fill(getUserPois(pois.getPois()));
                                }
                            });
                    }
                }
            });
            
            // Each location change while the view is visible is logged and the view is refilled
            // with the new coordinate on the UI thread.
            Application.getInstance().getLocationChangeNotifications().addListener(new IChangedListener<Coordinate>()
            {
                @Override
                public void OnChanged(final Coordinate newValue)
                {
                    if(mInfoView.isVisible())
                    {
                        Log.println("Location changed: " + newValue);
                        GuiMaster.callSerially(new Runnable()
                            {
                            @Override
                            public void run()
                            {
                                mInfoView.fill(newValue);
                            }
                        });
                    }
                }
            });

        }
        
        // The displayer receives both POI changes from the provider and location updates from the
        // application's location provider.
        if(mNavCommandInfoPaneDisplayer == null)
        {
            mNavCommandInfoPaneDisplayer = new NavCommandInfoPaneDisplayer();
            PoiProvider.getInstance().setPoiProviderListener(mNavCommandInfoPaneDisplayer.getClass().getName(),
                    mNavCommandInfoPaneDisplayer );
            
            Application.getInstance().getProvider().addLocationListener(mNavCommandInfoPaneDisplayer);
        }
    }
    

    /**
     * Keeps only entries whose isUserPoi() is true. For example, five POIs with two user POIs
     * yield a two-element vector.
     */
    private static VectorNS<Poi> getUserPois(VectorNS<Poi> allPois)
    {
        return CollectionHelper.filter( allPois, new IEntryFilter<Poi>()
        {
            @Override
            public boolean shouldTakeEntry(Poi entry)
            {
                return entry.isUserPoi();
            }
        });
    }

    @Override
    public void onApplicationEvent(ApplicationEvent reason, Object context)
    {
    }

    /**
     * Refreshes the POIs of the current map when one exists. The instance itself is passed to
     * addPoiGui as this Runnable.
     */
    @Override
    public void run()
    {
        if(Application.getInstance().getMap() != null)
            Application.getInstance().getMap().refreshPois(true);
    }
    
    /**
     * Fills the view with current user POIs before showing it. Failures are logged without UI, and
     * the counter below still increments.
     */
    private void doShowWaypoints()
    {
        try
        {
            mInfoView.fill(getUserPois(PoiProvider.getInstance().getPois().getPois()));
            mInfoView.showTopAnimated(null, 0, null); 
        }
        catch (Exception e)
        {
            Log.logErrorNoUi("Waypoints.onMenuItemSelected", e);
        }
        ApemapAnalytics.values().mWayPointCount++;
    }

    private void doAddWaypoint()
    {
        // Returns early, without counting, when there is no application instance.
        if(Application.getInstance() == null) return;
        
        // 3D maps get an information box instead of the add dialog, and the counter is incremented
        // in both cases.
        MapDescriptorBase map = Application.getInstance().getMap().getOpenedMap();
        if( map != null && map.is3dMap() )
        {
            AlertBox.showInfoExit( StringTable.mInformation, StringTable.mFunctionNotAvailableForMap );
        }
        else
        {
            Application.getInstance().getPois().addPoiGui(this);
        }
        ApemapAnalytics.values().mWayPointCount++;
    }

    @Override
    public String toString()
    {
        return getPluginName();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        // Two objects are equal when their toString texts match, so any object whose string is the
        // plugin name compares equal.
        return obj != null ? toString().equals(obj.toString()) : false;
    }
    
    @Override
    public int hashCode()
    {
        // Hashes the same toString text that equals compares, keeping the two consistent.
        return ("" + this).hashCode();
    }
}
