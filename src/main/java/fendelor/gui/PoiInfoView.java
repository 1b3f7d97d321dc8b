/*
 * Lists points of interest sorted by distance from a position, either as a sliding overlay list or
 * as a widget, and acts on the selected entry. fill sorts the pois, keeps the sorted copy in mPois
 * and rebuilds mList from it. Row i of the list is therefore mPois element i, which the command
 * listener relies on. Clusters load their child pois in a UITask and open a new view. Other pois
 * are edited, deleted, navigated to, centred on the map or opened by URL. Altitudes missing from
 * the coordinate are fetched later and patched into the shown row.
 */
package fendelor.gui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.ListLegacy;

import platform.services.ServiceManager;

import shared.onyx.elevation.Elevations;
import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.MapObject;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.PoiCluster;
import shared.onyx.mapobject.importer.OsmCategories;
import shared.onyx.microedition.lcdui.IOverlayDisplayable;
import shared.onyx.microedition.lcdui.ListItem;
import shared.onyx.microedition.lcdui.RichList;
import shared.onyx.track.TrackPoi;
import shared.onyx.util.AnimationParameters;
import shared.onyx.util.CollectionHelper;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import shared.onyx.util.IComparator;
import shared.onyx.util.IVectorNsRead;
import shared.onyx.util.IconState;
import shared.onyx.util.IconStyle;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;
import shared.onyx.util.UITask;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.apps.common.SetLocationReason;
import fendelor.map.PoiDrawingPane;
import fendelor.poi.PoiProvider;
import fendelor.track.TrackManagementDialog;
import fendelor.util.Icons;

public class PoiInfoView implements IOverlayDisplayable
{
    /**
     * These commands are attached to each list item in convertPoiToListItem and recognised by
     * identity in the listener.
     */
    public static final Command CmdDeletePoi = new Command(
            StringTable.mDeletePoi, Command.ITEM, 2);
    public static final Command CmdEditPoi = new Command(
            StringTable.mPoiDetails, Command.ITEM, 2);
    public static final Command CmdNavPoi = new Command(
            StringTable.mPoiNavTo, Command.ITEM, 3);

    /**
     * Sorted copy of the last filled pois, in the same order as the rows of mList. It is null when
     * filled with null.
     */
    private IVectorNsRead<Poi> mPois;
    private boolean mShowAsWidget;
    private RichList mList;

    public PoiInfoView(Poi poi)
    {
        this(CollectionHelper.toVector(poi), false);
    }

    public PoiInfoView(IVectorNsRead<Poi> nearPois, boolean showAsWidget)
    {
        mShowAsWidget = showAsWidget;

        if (mShowAsWidget) {
            mList = new RichList(StringTable.mWaypoints, 49) {
                @Override
                public String getIconName()
                {
                    return "pager_waypoint.svg";
                }

                @Override
                public String getWidgetId()
                {
                    return "waypointswidget";
                }

            };
        } else {
            mList = new RichList(StringTable.mWaypoints, 1);
        }
        // Uses the map's current location as the distance reference.
        fill(nearPois);

        setCommandListener();
    }

    public boolean isVisible()
    {
        return mList != null && mList.isShown();
    }

    private void showPoisOfCluster(final PoiCluster cluster)
    {
        // The view hides itself and shows a progress ticker. childPois is filled in init and read
        // in show, where the ticker is stopped and a new non-widget view lists the children.
        hideAnimated();
        GuiMaster.startProgressAnimationTicker(true, "Lade Pois...");
        final VectorNS<Poi> childPois = new VectorNS<Poi>();
        Executor.exec(new UITask() {
            @Override
            public void init() throws Exception
            {
                childPois.addAll(cluster.getChildPois(50));
            }

            @Override
            public void show()
            {
                GuiMaster.startProgressAnimationTicker(false, null);
                Application.getInstance().getGui().showPoiInfo(childPois,false);
            }
        });
    }

    private void setCommandListener()
    {
        mList.setCommandListener(new CommandListener() {
            @Override
            public void commandAction(Command c, Displayable d)
            {
                // A negative index means no row is selected, and the command is ignored.
                int index = mList.getSelectedIndex();
                if (index >= 0) {
                    final Poi poi = mPois.elementAt(index);
                    if (c == CmdEditPoi) {
                        if (poi.getType() == MapObject.MetaType.POICLUSTER) {
                            showPoisOfCluster((PoiCluster)poi);
                        } else {
                            TrackManagementDialog.editTrackPoint(
                                    null,
                                    Application.getRepaintMapRunnable(), poi);
                        }
                    } else if (c == CmdDeletePoi) {
                        // Read-only pois are never removed. The logged error differs depending on
                        // whether the poi belongs to a track.
                        if (!poi.getReadOnly()) {
                            deletePoi(poi);
                        } else {
                            boolean isPoiFromTrack = (poi instanceof TrackPoi);
                            Log.logError(isPoiFromTrack
                                    ? StringTable.mError_0183
                                    : StringTable.mError_0182);
                        }
                    } else if (c == CmdNavPoi) {
                        Coordinate coord_end = poi.getPosition().getCoordinate();

                        // start navi
                        AlertBox.showIntentGeo(null, coord_end);
                    } else if (mShowAsWidget) {
                        gotoLocation(poi.getPosition().getCoordinate());
                    } else if (poi.getType() == MapObject.MetaType.POICLUSTER) {
                        showPoisOfCluster((PoiCluster)poi);
                    } else if (poi.getDocumentUrl() != null
                            && poi.getDocumentUrl().length() > 0) {
                        PoiDrawingPane.requestShowWaypoint(poi);
                    } else if (poi.getCategory() == OsmCategories.getInstance().GENERAL_CAMERA.getCategory()
                            && poi.getUrl() != null
                            && poi.getUrl().length() > 0) {
                        Application.getInstance().getMidlet().platformRequest(
                                poi.getUrl());
                    } else {
                        TrackManagementDialog.editTrackPoint(
                                null,
                                Application.getRepaintMapRunnable(), poi);
                    }
                }
            }
        });
    }

    private void deletePoi(final Poi poi)
    {
        // A cluster is only removed after a yes/no prompt showing its overall child count. A
        // single poi is removed at once. Both refresh the local pois afterward.
        if (poi.getType() == MapObject.MetaType.POICLUSTER) {
            AlertBox.showYesNo(StringTable.mAttention,
                    StringHelper.replaceVariables(
                            StringTable.mDeletePoiAndChildren,
                            new String[] {
                                    String.valueOf(poi.getOverallChildCount()) }),
                    new CommandListener() {
                        @Override
                        public void commandAction(Command c, Displayable d)
                        {
                            if (c == AlertBox.YES) {
                                PoiProvider.getInstance().removePoi(poi,
                                        Application.getRefreshPoisLocalRunnable());
                            }
                        }
                    });

        } else {
            PoiProvider.getInstance().removePoi(poi,
                    Application.getRefreshPoisLocalRunnable());
        }
    }

    protected void gotoLocation(Coordinate pos)
    {
        Application.getInstance().getMap().setLocationWithReason(
                SetLocationReason.GotoWaypoint, pos);
    }

    @Override
    public void showTopAnimated(Displayable disp, int topOffset,
            AnimationParameters parameters)
    {
        // In widget mode disp, topOffset and parameters are ignored, and the list is handed to
        // GuiMaster as a widget.
        if (mShowAsWidget) {
            GuiMaster.requestShowAsWidget(mList);
        } else {
            mList.showTopAnimated(GuiMaster.getInstance().mLayerCanvas,
                    topOffset, parameters);
        }
    }

    @Override
    public void hideAnimated()
    {
        // Only the overlay list animates out; widget mode does nothing here.
        if (!mShowAsWidget && mList != null) mList.hideAnimated();
    }

    public void fill(IVectorNsRead<Poi> pois)
    {
        fill(pois, Application.getInstance().getMap().getLocation());
    }

    public void fill(Coordinate currentPos)
    {
        // Re-sorts the current pois for a new position and rebuilds the rows, keeping indices
        // consistent with the list.
        fill(mPois, currentPos);
    }

    private IVectorNsRead<Poi> sortPois(IVectorNsRead<Poi> pois,
            Coordinate curPos)
    {
        VectorNS<Poi> ret;
        if (pois == null) {
            ret = null;
        } else {
            // Each poi is wrapped with its distance rounded to 10 m units, so the sort compares
            // integers.
            VectorNS<PoiAndDistance> poisForSort = new VectorNS<PoiAndDistance>();
            for (Poi cur : pois) {
                poisForSort.addElement(new PoiAndDistance(cur, curPos));
            }
            poisForSort.sort(new IComparator() {
                @Override
                public int compare(Object o1, Object o2)
                {
                    PoiAndDistance p1 = (PoiAndDistance)o1;
                    PoiAndDistance p2 = (PoiAndDistance)o2;
                    int deltaDistance = p1.mDistanceIn10m
                            - p2.mDistanceIn10m;
                    // Pois within the same 10 m unit are ordered by uuid string, which gives a
                    // fixed order. With no position, every distance is 0 and the order is by uuid
                    // alone.
                    if (deltaDistance == 0) {
                        deltaDistance = p1.mPoi.getUuid().toString()
                                .compareTo(p2.mPoi.getUuid().toString());

                    }
                    return deltaDistance;
                }

            });
            ret = new VectorNS<Poi>();
            for (PoiAndDistance cur : poisForSort) {
                ret.addElement(cur.mPoi);
            }
        }
        return ret;
    }

    private void fill(IVectorNsRead<Poi> pois, Coordinate currentPos)
    {
        mPois = sortPois(pois, currentPos);
        // The list is cleared even when pois is null, leaving an empty view.
        mList.deleteAll();
        if (mPois != null) {
            for (int i = 0; i < mPois.size(); i++) {
                Poi cur = mPois.elementAt(i);
                mList.append(convertPoiToListItem(cur, currentPos));
            }
        }
    }

    private static String getLongitudeLatitudeFormat(Coordinate coordinate)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(coordinate.toString());
        return sb.toString();
    }

    private ListItem convertPoiToListItem(Poi poi, Coordinate coordinate)
    {
        ListItem listItem;
        String imageName;
        if (poi instanceof PoiCluster) {
            PoiCluster cluster = (PoiCluster)poi;
            imageName = "wp_list.svg";
            listItem = new ListItem(
                    poi.getResolvedName(),
                    Icons.getIcon(Icons.mIconStyleSet.ListsStyle,
                            IconState.Default, imageName),
                    cluster.getOverallChildCount() + " "
                            + StringTable.mWaypoints,
                    -1, false, true);
        } else {
            imageName = poi.getIconName();
            if (imageName == null) {
                imageName = "poi_wp.svg";
            }
            IconStyle iconStyle = Icons.mIconStyleSet.ListsStyleNoBox;

            String categoryName = poi.getCategoryName();
            if (categoryName != null) categoryName = categoryName + " | ";
            else categoryName = "";
            // An altitude of 0 or less is treated as unknown. The elevation model is tried once
            // here with false. Any exception is ignored and leaves the value as it was.
            double height = poi.getPosition().getCoordinate().getAltitude();
            if (height <= 0) {
                try {
                    height = Elevations.getDefaultModel().getElevation(
                            poi.getPosition().getCoordinate(), false);

                } catch (Exception e) {
                }
            }
            // Whole metres from the reference position. With no reference the distance is 0 and no
            // distance text is shown.
            int distance = coordinate != null ? (int)coordinate.distance(poi.getPosition()
                    .getCoordinate()) : 0;
            String s = height > 0 ? " | " + (int)height + "m" : "";
            final String categoryStr = categoryName
                    + (coordinate != null ? convertDistance2String(distance) : "");
            final ListItem item = new ListItem(
                    poi.getResolvedName(),
                    Icons.getIcon(iconStyle, IconState.Default, imageName),
                    categoryStr + s, -1, false, true);
            final ListLegacy list = mList;
            // If the altitude is still unknown, a task on the altitude loader queries the model
            // again with true. When it succeeds, it rewrites the description and replaces the row
            // at the item's position.
            if (height <= 0) // get elevation lazy
            {
                Executor.exec(new UITask() {
                    double height = 0;

                    @Override
                    public void init() throws Exception
                    {
                        height = Elevations.getDefaultModel().getElevation(
                                poi.getPosition().getCoordinate(), true);
                    }

                    @Override
                    public void show()
                    {
                        // The row is only updated when the task recorded no error.
                        if (mErr == null) {
                            String s = height > 0 ? " | " + (int)height + "m"
                                    : "";
                            item.mDescriptionText = categoryStr + s;
                            list.set(item.getPosition(), item);
                        }
                    }

                }, ExecutorId.ALTITUDE_LOADER_ID);
            }
            listItem = item;
        }
        // The navigate command is offered only when a navigation service exists.
        if (ServiceManager.me().getNaviService() != null) {
            listItem.mCommands = new Command[] { CmdEditPoi, CmdDeletePoi,
                    CmdNavPoi };
        } else {
            listItem.mCommands = new Command[] { CmdEditPoi, CmdDeletePoi };
        }
        return listItem;
    }

    /**
     * Values above 1000 m are shown in km with two decimals: 1234 m becomes round(123.4) = 123,
     * then 1.23km. Exactly 1000 stays "1000m".
     */
    private static String convertDistance2String(float distance)
    {
        return (distance > 1000) ? (float)Math
                .round((distance) * 100f / 1000f) / 100f + "km"
                : (int)distance + "m";
    }

    /**
     * Pairs a poi with its distance from the reference position in 10 m units, rounded to nearest.
     * 1234 m becomes 123.4 + 0.5, truncated to 123, and 1236 m becomes 124. The distance stays 0
     * when there is no position.
     */
    static class PoiAndDistance
    {
        public Poi mPoi;
        public int mDistanceIn10m;

        public PoiAndDistance(Poi poi, Coordinate curPos)
        {
            mPoi = poi;
            if (curPos != null) {
                mDistanceIn10m = (int)((curPos.distance(poi.getPosition()
                        .getCoordinate()) / 10.0) + 0.5);
            }
        }

    }

}
