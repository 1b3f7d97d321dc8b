/*
 * Horizontal scroll view that adds pinch zoom and shares touch handling with the nearest enclosing
 * HorizontalScrollView. Each touch goes to normal scrolling first, then to a scale detector that
 * adjusts a clamped zoom factor, and finally to a gesture detector whose result becomes the
 * dispatch result. While a second finger or a pinch is active, mPointerLock stops the outer
 * scroller from taking over. At a horizontal edge without that lock, touches go back to the
 * parent. After the first layout the content is scrolled to its centre.
 */
package onyx.microedition.lcdui;

import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import javax.microedition.midlet.MIDlet;

public class HorizontalZoomScrollView extends HorizontalScrollView 
{
	private float mScale = 1;
	private int mInitWidth;
	private int mViewWidth;
	private int mXPadding;
	private boolean mCreated;
	private boolean mClampedX;
	private HorizontalScrollView mParent;
	private boolean mPointerLock;
						
	private GestureDetector mGestureDetector = new GestureDetector(MIDlet.getContext(), new GestureListener());
	private ScaleGestureDetector mScaleDetector = new ScaleGestureDetector(MIDlet.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() 
	{
		// Example: scale 2.0 with a pinch factor of 1.5 asks for 3.0, which setScale then clamps
		// to the range 1 to mMaxScale.
		public boolean onScale(ScaleGestureDetector detector) 
		{	        	
			setScale(mScale * detector.getScaleFactor());
			mPointerLock = true;
			return true;
		}
	});
	
	private class GestureListener extends GestureDetector.SimpleOnGestureListener 
	{
		/**
		 * Returning true on down makes the detector report the down event as handled, so this view
		 * keeps receiving the rest of the gesture.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}
		
		public boolean onDoubleTap(MotionEvent e) 
		{	        	
			return true;
		}
	}
		
	public HorizontalZoomScrollView()
	{
		super(MIDlet.getContext());
		
		setOnTouchListener(new OnTouchListener() {
			
			int downX;
			
			public boolean onTouch(View v, MotionEvent event) 
			{
				HorizontalScrollView parent = getParentScrollView();
				
				int action = event.getAction();				
				// Any finger landing stops the parent from intercepting; a second finger also sets
				// the pointer lock, and lifting a pointer clears it. Returning false lets the
				// scroll view's own handling still run.
				switch (action) 
				{
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_2_DOWN:
						if (parent != null) {
							parent.requestDisallowInterceptTouchEvent(true);
						}	 						
						if (MotionEvent.ACTION_POINTER_2_DOWN == action)
						{
							mPointerLock = true;
						}
						
						break;
					case MotionEvent.ACTION_POINTER_2_UP:
					case MotionEvent.ACTION_UP:
					{
						mPointerLock = false;
					}
						break;
				}
				return false;
			}
		});	
	}
	
	private float mMaxScale = 4.0f;
		
	public void setScale(float to)
	{
		mScale = to;
        // Example: 0.5 becomes 1.0 and, with the default max of 4, 6.0 becomes 4.0; the width
        // passed on is the current width times the clamped scale.
        mScale = Math.max(1.0f, Math.min(mScale, mMaxScale)); //MaxScale
        int w = (int)(getWidth()*mScale);
        onWidthChanged(mScale, w);
	}
	
	public void setMaxScale(float max)
	{
		mMaxScale = max;
	}
	
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) 
	{
		HorizontalScrollView parent = getParentScrollView();
		if (parent != null)
		{
			// Not clamped means this view can still scroll, so it keeps the touch; at an edge the
			// parent may take over unless the pointer lock is set.
			if (!clampedX)
			{
				parent.requestDisallowInterceptTouchEvent(true);
			}
			else if (!mPointerLock)
			{
				parent.requestDisallowInterceptTouchEvent(false);
			}
		}
		
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}	
	
	public void setView(View view)
	{
		// Below Jelly Bean the view's current width is used, otherwise its minimum width; this
		// value drives the initial centring.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN)
		{
			mViewWidth = view.getWidth();
		}
		else
		{
			mViewWidth = view.getMinimumWidth();
		}
		addView(view);
	}
	
	public void onWidthChanged(double newScale, int newWidth)
	{
		// request a redraw
		invalidate();
	}
	
	private HorizontalScrollView getParentScrollView()
	{
		if (mParent == null)
		{				 
			ViewParent parent = getParent();
			int count = 0;
			// Walks up at most 10 ancestors. Only a found parent is cached, so when none is found
			// the lookup is repeated on the next call.
			while (count < 10 && !(parent instanceof HorizontalScrollView))
			{
				if (parent != null)
				{
					parent = parent.getParent();
				}
				
				++count;
			}
			
			if (parent instanceof HorizontalScrollView)
			{
				mParent = (HorizontalScrollView)parent;
			}
		}
		
		return mParent;
	}
	
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{	       	
		super.onLayout(changed, l, t, r, b);
		
		if (!mCreated)
		{
			Runnable run = new Runnable() 
			{			
				@Override
				public void run() 
				{
					// Example: content 1000 px wide in a 600 px view scrolls to x = 200. The work
					// is posted so getWidth has its laid-out value, and mCreated limits it to the
					// first layout.
					int mpos = (mViewWidth-getWidth())/2;
					scrollTo(mpos, 0);
					mXPadding = mpos;
				}
			}; 	
			
			this.post(run);
			mCreated = true;
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) 
	{
		// The result of the normal dispatch is discarded; the gesture detector decides what is
		// returned.
		super.dispatchTouchEvent(ev);
		mScaleDetector.onTouchEvent(ev);
		return mGestureDetector.onTouchEvent(ev);       
	}
}
