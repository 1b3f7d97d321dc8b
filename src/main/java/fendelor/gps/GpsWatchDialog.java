/*
 * Form showing the latest location as label/value rows. setLocation stores the location and
 * schedules run() on the display thread with callSerially; run() turns it into alternating label
 * and value strings, rebuilding the items only when the row count changes and otherwise updating
 * them in place. Back calls hide(), which subclasses supply together with showDisplayable.
 */
package fendelor.gps;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.StringItem;

import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.util.StringHelper;

import fendelor.gui.GuiMaster;
import fendelor.location.CoordinateUtil;

public abstract class GpsWatchDialog extends FormLegacy implements CommandListener,Runnable
{
    /**
     * Static, so shared by all instances; the last non-null location wins.
     */
    private static ILocation mLoc;
    private static Command mExitCommand = new Command("Back", Command.BACK, 1);
    private boolean mEnabled;
    private StringItem[] mItems;
    
    public GpsWatchDialog()
    {
        super("GPS Daten");
        addCommand(mExitCommand);
        setCommandListener(this);
    }
    
    public void setEnabled(boolean en)
    {
        mEnabled =en;
    }

    public boolean isEnabled()
    {
        return mEnabled;
    }

    
    public void setLocation(ILocation l)
    {
        // A null location is ignored and the previous values stay shown.
        if (l!=null)
        {
            mLoc=l;
            GuiMaster.getDefaultDisplay().mDisplay.callSerially(this);
        }            
    }
    
    private static String[] locationToStringSegments(ILocation loc)
    {
        Coordinate c= loc.getLocation();
        String[] coordinateSegments=CoordinateUtil.toStringSegments(c);
        // Label/value pairs; the speed is scaled by 3.6, the factor from metres per second to
        // kilometres per hour.
        String[] additionalValues=new String[]{
                "Höhe", c.getAltitude()+"m",
                "Gesw.",loc.getSpeed()*3.6F+"km",
                "Sat.",loc.getSatelliteCount()+"",
                "Präzision",loc.getPrecision()+"m"
        };
        return StringHelper.concatArray(coordinateSegments, additionalValues);
    }
    
    
    public void run()
    {
        if(mLoc==null)
            return;
        // Read once into a local so one location is used throughout, even if setLocation replaces
        // the field meanwhile.
        ILocation l= mLoc;
        if(l==null)
            return;
        String[] segments = locationToStringSegments(l);
        
        // Example: 16 strings give 8 items, string 2i being the label and 2i+1 the text of item i.
        if (mItems == null || mItems.length != segments.length/2) {
            mItems = new StringItem[segments.length / 2];
            deleteAll();
            for (int i = 0; i < mItems.length; i++) {
                mItems[i] = new StringItem(segments[i * 2 + 0], segments[i * 2 + 1]);
                mItems[i].setFont(GuiMaster.FONT_ITEM_SMALL_BOLD);
                this.append(mItems[i]);
            }
        } else {
            for (int i = 0; i < mItems.length; i++) {
                mItems[i].setLabel(segments[i * 2 + 0]);
                mItems[i].setText(segments[i * 2 + 1]);
            }
        }
    }

    public void commandAction(Command c, Displayable d)
    {
        hide();
    }
    
    public abstract void hide();

    public abstract void showDisplayable();

}
