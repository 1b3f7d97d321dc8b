/*
 * Adapts the VTM map view to the app's layer and pointer interface. Android touch events are
 * refused, so input reaches the map only through the pointer methods, which turn one- or
 * two-finger coordinates into MotionEvent actions and fire them on the map's input handler.
 * Visibility and closed state both follow the view's enabled flag.
 */
package fendelor.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.oscim.android.MapView;
import org.oscim.android.input.GeneralMotionEvent;
import org.oscim.map.ViewController;

import shared.onyx.microedition.lcdui.ILayerPos;

/**
 * VTM MapView wrapper with some additional features
 */
public class MapViewVTM extends MapView implements ILayerPos {

    /**
     * One wrapper shared by every pointer method; each event is produced by calling its wrap.
     */
    protected final GeneralMotionEvent mGeneralMotionEvent = new GeneralMotionEvent();

    public MapViewVTM(Context context) {
        this(context, null, null);
    }

    public MapViewVTM(Context context, ViewController customViewController) {
        this(context, null, customViewController);
    }

    public MapViewVTM(Context context, AttributeSet attributeSet, ViewController customViewController) {
        super(context, attributeSet, customViewController);
    }

    @Override
    public int getLayerZPosition() {
        return 0;
    }

    @Override
    public boolean isVisible() {
        return isEnabled();
    }

    @Override
    public boolean isClosed() {
        return !isEnabled();
    }

    public void pointerPressed(int x1, int y1) {
        mMap.input.fire(null, mGeneralMotionEvent.wrap(MotionEvent.ACTION_DOWN, x1, y1));
    }

    public void pointerReleased(int x1, int y1) {
        mMap.input.fire(null, mGeneralMotionEvent.wrap(MotionEvent.ACTION_UP, x1, y1));
    }

    public void pointerDragged(int x1, int y1) {
        mMap.input.fire(null, mGeneralMotionEvent.wrap(MotionEvent.ACTION_MOVE, x1, y1));
    }

    /**
     * Two-finger variants pass a pointer count of 2; dragging uses ACTION_MOVE in both cases, so
     * only that count tells one finger from two.
     */
    public void pointerPressed(int x1, int y1, int x2, int y2) {
        mMap.input.fire(null, mGeneralMotionEvent.wrap(MotionEvent.ACTION_POINTER_DOWN, 2, x1, y1, x2, y2));
    }

    public void pointerReleased(int x1, int y1, int x2, int y2) {
        mMap.input.fire(null, mGeneralMotionEvent.wrap(MotionEvent.ACTION_POINTER_UP, 2, x1, y1, x2, y2));
    }

    public void pointerDragged(int x1, int y1, int x2, int y2) {
        mMap.input.fire(null, mGeneralMotionEvent.wrap(MotionEvent.ACTION_MOVE, 2, x1, y1, x2, y2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}
