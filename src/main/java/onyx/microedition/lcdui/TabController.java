/*
 * Builds a tabbed overlay panel from added TabPage objects and shows or hides it with an animation
 * through a lazily created DisplayableHelper. addTab only records the page and marks the set
 * dirty; the layout is inflated and the TabHost tabs are rebuilt on the next show or
 * setHeaderText. Each tab's tag is its index in mTabPages, which createTabContent turns back into
 * that page's content view. The size follows the rotated screen and is re-applied on every update.
 */
package onyx.microedition.lcdui;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.DisplayableHelper;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import onyx.onyxandroid.R;

import shared.onyx.microedition.lcdui.IOverlayDisplayable;
import shared.onyx.util.AnimationParameters;
import shared.onyx.util.VectorNS;

public class TabController implements TabHost.TabContentFactory, IOverlayDisplayable
{
	TabHost mTabHost;
	View mView;
	
	private VectorNS<TabPage> mTabPages = new VectorNS<TabPage>();
	private boolean mIsTabPagesDirty = true;
	private boolean isShown;
	private DisplayableHelper mDisplayableHelper;
	private LinearLayout mTabRootView;
	private TextView mTextViewHeaderText;

	/**
	 * Example: a 1080x1920 portrait screen gives a height of 1344; in landscape the full height is
	 * kept.
	 */
	private int getHeight()
	{		
		int height = MIDlet.getScreenHeightRotationAware ();
		int width = MIDlet.getScreenWidthRotationAware ();

		if (height > width) height = (int)(height*0.7); // 70 % in portrait
		return height;
	}
	
	private int getWidth()
	{
		int height = MIDlet.getScreenHeightRotationAware ();
		int width = MIDlet.getScreenWidthRotationAware ();

		// Example: portrait width 1080 stays 1080, while landscape width 1920 gives 960; both then
		// lose the left and right offsets, which are 0 by default.
		return height > width ? width-mOffsetLeft-mOffsetRight : (int)(width*0.5)-mOffsetLeft-mOffsetRight; // full width in portrait, 50 % in landscape
	}

	private int mBottomOffset=0;
	private int mOffsetRight=MIDlet.dpToPx(0);
	private int mOffsetLeft=MIDlet.dpToPx(0);

	public TabController setBottomOffset(int offset)
	{
		mBottomOffset=offset;
		return this;
	}

	private LayoutInflater mInflater = LayoutInflater.from(MIDlet.getContext());

	public TabController() 
	{

	}

	private AnimationParameters createAnimationParameters()
	{
		return new AnimationParameters (AnimationParameters.AnimationType.ShiftFromBottom)
				.setOffsetLeft (mOffsetLeft)
				.setOffsetRight (mOffsetRight)
				.setOffsetBottom (mBottomOffset)
				.setContentHeight (getHeight ())
				.setOffsetTop (0);
	}

	public void show() {
		show (createAnimationParameters ());
	}

	/**
	 * updateTabHost runs first because the helper wraps mTabRootView, which is only assigned when
	 * the layout is inflated.
	 */
	private void show(AnimationParameters animationParams)
	{			
		updateTabHost();
		isShown = true;
		getDisplayableHelper().showAnimated (animationParams);
	}
	
	public void hide(boolean isShowingNow)
	{
		isShown=false;
		getDisplayableHelper().hideAnimated ();
	}

	public boolean isShown()
	{
		return isShown;
	}
	
	public void addTab(TabPage tabPage)
	{
		mTabPages.add(tabPage);
		mIsTabPagesDirty = true;
	}	
	
	/**
	 * Created once and reused, so it keeps whatever root view exists at its first call.
	 */
	private DisplayableHelper getDisplayableHelper() 
	{
		if (mDisplayableHelper == null) {
			mDisplayableHelper = new DisplayableHelper (mTabRootView);
		}
		return mDisplayableHelper;
	}
	
	public void setHeaderText(String headerText)
	{
		updateTabHost();
		// updateTabHost runs first so the header TextView has been looked up before it is written.
		mTextViewHeaderText.setText(headerText);
	}
	
	private void updateTabHost()
	{
		if (mIsTabPagesDirty)
		{
			if (mView == null)
			{
				mView = mInflater.inflate(R.layout.tabcontroller, null); 				

				mTabHost = (TabHost)mView.findViewById(R.id.tabcontroller_tabhost); 
				mTabRootView = (LinearLayout) mView.findViewById(R.id.linearlayout_root);
				mTextViewHeaderText = (TextView)mView.findViewById(R.id.textview_header);
                mView.setLayoutParams(new LinearLayout.LayoutParams(getWidth(), getHeight() - MIDlet.mHeadHeigth));
			}

			// setup prepares the TabHost for adding tabs, and clearAllTabs drops the earlier tabs,
			// so a rebuild after addTab does not duplicate pages.
			mTabHost.setup();
			mTabHost.clearAllTabs();

			int index = 0;
			for (TabPage tabPage : mTabPages)
			{
				// The tag is the page's index as a string; createTabContent parses it back, so tab
				// order must match mTabPages order.
				TabHost.TabSpec tab = mTabHost.newTabSpec(Integer.toString(index));			
				Image img = tabPage.getImage();
				if (img != null)
				{
					tab.setIndicator(tabPage.getTitle(), new BitmapDrawable(MIDlet.mContext.getResources(), img.mBitmap));
				}
				else
				{
					tab.setIndicator(tabPage.getTitle());
				}

				tab.setContent(this);
				mTabHost.addTab(tab);
				++index;
			}		
			
			mIsTabPagesDirty = false;
		}

        // Recomputed on every call, even when no rebuild happened, so a rotation since the last
        // show is picked up; the height excludes MIDlet.mHeadHeigth.
        mView.setLayoutParams(new LinearLayout.LayoutParams(getWidth(), getHeight() - MIDlet.mHeadHeigth));

	}

	public int getPreferredTabImageWidth()
	{
		return MIDlet.dpToPx(64);
	}
	
	public int getPreferredTabImageHeight()
	{
		return MIDlet.dpToPx(64);
	}

	public View createTabContent(String tag)
	{
		TabPage tabPage = mTabPages.elementAt(Integer.parseInt(tag));
		return (View)tabPage.getContentView().getContentView();
	}

	/**
	 * Ignores its arguments and uses this controller's own animation parameters.
	 */
	@Override
	public void showTopAnimated(Displayable disp, int topOffset, AnimationParameters parameters) {
		show();
	}

	@Override
	public void hideAnimated() {
		hide(true);
	}
}
