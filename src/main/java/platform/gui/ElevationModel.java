/*
 * Shows a track's elevation graph inside a widget frame and picks one of two layouts by API level.
 * On level 14 and below, a single GraphCanvas draws the track. On later levels, a TrackGraphDrawer
 * supplies y-axis, x-axis and legend views, and the x-axis sits in a zoomable horizontal scroller
 * with a faint zoom button over it. The content view is rebuilt on construction, on every initSize
 * and after each option chosen in the graph options menu, and each rebuild creates a new drawer.
 * Position updates are stored, and they reach whichever graph exists only while this widget is
 * current; otherwise the old-style canvas applies them later through initPos.
 */
package platform.gui;

import android.animation.ValueAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DisplayLayout;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import onyx.microedition.lcdui.HorizontalZoomScrollView;
import onyx.microedition.lcdui.WidgetFrame;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.microedition.lcdui.WidgetStatus;
import shared.onyx.track.Track;
import shared.onyx.util.IconState;

import fendelor.track.GraphCanvas;
import fendelor.track.graph.GraphOptions;
import fendelor.track.graph.TrackGraphDrawer;
import fendelor.util.Icons;

public class ElevationModel extends WidgetFrame implements CommandListener {
  private GraphCanvas mGraphView;
  private Coordinate mPos;
  private int mWidth;
  private int mHeight;
  /**
   * True on API level 14 (Ice Cream Sandwich) or lower. It is fixed when the class loads and
   * selects the old GraphCanvas layout.
   */
  private static boolean OLD = Integer.parseInt(android.os.Build.VERSION.SDK) <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  private static final float STANDARD_ZOOM_FACTOR = 2.0f;
  /**
   * Track length per unit of automatic zoom; calculateScaleFactor divides by it.
   */
  private static final float MAX_DISTANCE_TO_SCALE_TO_M = 2000.0f;
  /**
   * Multiplier on the automatic zoom factor that gives the largest scale the user can reach by
   * pinching.
   */
  private static final float MAX_MANUAL_SCALE = 2f;
  /**
   * True while the scroller is wider than its base width. It decides the button icon and which
   * animation a click starts.
   */
  private boolean mZoomEnabled;
  private GraphOptions mMenu;
  private TrackGraphDrawer mGraphDrawer;
  private Track mTrack;
  private Command mShowBigElevationModel = new Command ("Gro\u00dfe Ansicht", Command.OK, 2);
  /**
   * Set when a new position arrives while the widget is not current, so the old canvas applies it
   * on its next initPos.
   */
  private boolean mInitPos;


  public ElevationModel(Track t) {
    super(StringTable.mTrackStatistic_Diagramm,false, true);
    mTrack = t;
    mWidth = DisplayLayout.getWidgetsWidth();
    mHeight = DisplayLayout.getWidgetsHeight();
    mMenu = new GraphOptions(){
      @Override
      public void commandAction(Command cmd, Displayable disp) {
        super.commandAction(cmd, disp);
        // Any option change rebuilds the whole content view at the current size, so the new
        // options take effect.
        initSize(mWidth, mHeight);
      }
    };
    if(OLD) {
      setContentView(createContentViewOld());
    } else {
      setContentView(createContentView());
    }
  }

  public void initSize(int width, int height) {
    super.initSize(width, height);
    // The new size is stored before the rebuild because both layouts read mWidth and mHeight while
    // they are built.
    mWidth = width;
    mHeight = height;
    if(OLD) {
      setContentView(createContentViewOld());
    } else {
      setContentView(createContentView());
    }
  }

  public void setPos(Coordinate location) {
    // Compared by reference, so a new Coordinate object with equal values still counts as a
    // change.
    if(mPos != location) {
      mPos = location;
      mInitPos = true;
    }
    // Only the current widget is updated and redrawn now. The flag is cleared because the position
    // has been applied directly.
    if(isCurrentWidget()) {
      mInitPos = false;
      if (mGraphDrawer != null) {
        mGraphDrawer.setPos(location);
      }
      if (mGraphView != null) {
        mGraphView.setPos(location);
      }
      postInvalidate();
    }
  }

  private void setBg(ImageButton bg, Drawable d) {
    // setBackground exists from API 16; earlier levels need setBackgroundDrawable.
    if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
      bg.setBackgroundDrawable(d);
    } else {
      bg.setBackground(d);
    }
  }

  private View createContentView() {
    mGraphDrawer = new TrackGraphDrawer(mTrack, mMenu);
    final Canvas xv = mGraphDrawer.getXAxisView();
    // At base scale, the x-axis fills the width left beside the y-axis.
    xv.setMinimumWidth(mWidth - mGraphDrawer.getWidthY());
    final View yv = mGraphDrawer.getYAxisView();
    yv.setMinimumWidth(mGraphDrawer.getWidthY());
    final View lv = mGraphDrawer.getLegendView();

    final FrameLayout flayout = new FrameLayout(MIDlet.getContext());

    final LinearLayout graphLayout = new LinearLayout(MIDlet.getContext());
    final LinearLayout legendLayout = new LinearLayout(MIDlet.getContext());
    legendLayout.setOrientation(LinearLayout.VERTICAL);

    final Drawable btNormal = new BitmapDrawable(MIDlet.getContext().getResources(),Icons.getIcon(
            Icons.mIconStyleSet.ScaleOverlayStyle, IconState.Default, "lupe1.svg").mBitmap);
    final Drawable btSelected = new BitmapDrawable(MIDlet.getContext().getResources(),Icons.getIcon(
            Icons.mIconStyleSet.ScaleOverlayStyle, IconState.Default, "lupe2.svg").mBitmap);

    final ImageButton zoomButton = new ImageButton(getContext());
    // Both icons are drawn at alpha 48 of 255, so the button barely hides the graph.
    btNormal.setAlpha(48);
    btSelected.setAlpha(48);
    setBg(zoomButton,btNormal);

    final HorizontalZoomScrollView zoomView = new HorizontalZoomScrollView() {
      @Override
      public void onWidthChanged(double scale, int width) {
        xv.setMinimumWidth(width);
        xv.repaint();
        super.onWidthChanged(scale, width);
        int w = getWidth();
        // The scroller's own width equals the content width only at base scale, which resets the
        // normal icon. Any wider content switches to the selected icon, once per zoom-in.
        if (w == width) {
          setBg(zoomButton,btNormal);
          mZoomEnabled = false;
        } else if (!mZoomEnabled) {
          setBg(zoomButton,btSelected);
          mZoomEnabled = true;
        }
        onScaleChanged(scale, width);
      }
    };
    // For example, a factor of 5 allows pinching up to scale 10, and the button animates between 1
    // and 5 over 300 ms.
    float scaleFactor = calculateScaleFactor();
    zoomView.setMaxScale(MAX_MANUAL_SCALE * scaleFactor);
    ValueAnimator animB = ValueAnimator.ofFloat(1.0f, scaleFactor);
    ValueAnimator animL = ValueAnimator.ofFloat(scaleFactor, 1.0f);
    ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        Float scale = ((Float) animation.getAnimatedValue());
        zoomView.setScale(scale);
      }
    };
    animB.addUpdateListener(listener);
    animB.setDuration(300);
    animL.addUpdateListener(listener);
    animL.setDuration(300);
    zoomButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // When zoomed in, a click animates back to scale 1; otherwise it animates up to the
        // automatic factor.
        if(mZoomEnabled) {
          animL.start();
        } else {
          animB.start();
        }
      }
    });

    int w;
    // getMinimumWidth exists only from API 16, so older levels fall back to the y-axis width
    // given by the drawer.
    if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
      w = mGraphDrawer.getWidthY();
    } else {
      w = yv.getMinimumWidth();
    }
    graphLayout.addView(yv,new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT));
    zoomView.setView(xv);
    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Places the button 45 dp left of the right edge and 100 dp above the bottom of the widget
    // area.
    param.leftMargin = mWidth - w - MIDlet.dpToPx(45);
    param.topMargin = mHeight - MIDlet.dpToPx(100);
    flayout.addView(zoomView);
    flayout.addView(zoomButton,param);

    graphLayout.addView(flayout);
    legendLayout.setOrientation(LinearLayout.VERTICAL);
    // The legend row is one font height tall and sits above the graph row.
    legendLayout.addView(lv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mGraphDrawer.getFontHeight()));
    legendLayout.addView(graphLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    return legendLayout;
  }

  private void onScaleChanged(double scale, int newwidth) {
    // Keeps the drawer's scale in step with the scroller, so axis labels follow the zoom.
    mGraphDrawer.setScale(scale);
  }

  private View createContentViewOld() {
    mGraphView = new GraphCanvas() {
      @Override
      public void initPos() {
        // Hook the canvas calls to apply a position stored while the widget was not current.
        if (ElevationModel.this.mInitPos) {
          setPos(ElevationModel.this.mPos);
          ElevationModel.this.mInitPos = false;
        }
      }
    };
    mGraphView.setTrack(mTrack);
    postInvalidate();
    // Registers this widget as command listener; its commandAction does nothing.
    setCommandListener(this);
    return mGraphView;
  }

  public void onWidgetStatusChanged(WidgetStatus newStatus) {
  }

  public String getIconName() {
    return null;
  }

  public void commandAction(Command cmd, Displayable disp) {
  }

  @Override
  public boolean onMenu() {
    // Opens the graph options and reports the menu as handled.
    mMenu.showDisplayable(null);
    return true;
  }

  private float calculateScaleFactor() {
    // Divides the track length by MAX_DISTANCE_TO_SCALE_TO_M and raises the result to at least
    // STANDARD_ZOOM_FACTOR. A length of 3000 gives 1.5, which is raised to 2; a length of 10000
    // gives 5.
    float factor = mTrack.mTrackStatistic.getTrackLength()/ MAX_DISTANCE_TO_SCALE_TO_M;
    if(factor < STANDARD_ZOOM_FACTOR) {
      factor = STANDARD_ZOOM_FACTOR;
    }
    return factor;
  }
}
