/*
 * Models how a displayable is shown, using a few shared root modes from which variants with flags
 * or settings are derived without changing the roots. A derived variant points back to its root
 * through mRootVisualisationMode, so isEqual compares roots and treats every variant of a root as
 * the same mode whatever its flags or animation. The widget and overlay subclasses create a
 * variant the first time a config method is called on a root, and later chained calls mutate that
 * variant.
 */
package shared.onyx.microedition.lcdui;

import shared.onyx.util.AnimationParameters;

public class VisualisationMode
{
	
	private String mInfo;
	public static final VisualisationMode DisplayAsPopup = null;
	public static final OverlayMode DisplayAsOverlay = new OverlayMode();
	public static final WidgetMode DisplayAsWidget = new WidgetMode();

	/**
	 * Null on a root instance; on a derived variant it holds the root the variant came from.
	 */
	protected VisualisationMode mRootVisualisationMode;
	protected int mFlags;
	
	public static final int HIDEABLE					      = 0x20;
	public static final int WITH_MENU					      = 0x40;
	public static final int ALLOW_CHANGE_VIEW						 = 0x80;
	


	/**
	 * Zero flags returns this unchanged; otherwise returns a new plain VisualisationMode that
	 * carries the flags and shares this mode's root, so
	 * DisplayAsWidget.withFlags(HIDEABLE).isEqual(DisplayAsWidget) is true.
	 */
	public VisualisationMode withFlags(int flags)
	{
		VisualisationMode ret = this;
		if (0!=flags)
		{
			ret = new VisualisationMode(null);
			ret.mRootVisualisationMode = getRootVisualiationMode();
			ret.mFlags = flags;
		}
		return ret;
	}
	
	
	private VisualisationMode(String info) 
	{
		mInfo = info;
	}
	
	public boolean isEqual(VisualisationMode other)
	{
		if (other==null) return false;
		return (getRootVisualiationMode() == other.getRootVisualiationMode());
	}

	private VisualisationMode getRootVisualiationMode()
	{
		return (mRootVisualisationMode!=null) ? mRootVisualisationMode : this;
	}	
	
	
	/**
	 * A variant prints its root's text and then its flags, e.g. a hideable widget with a menu
	 * gives "#visualisation: DisplayAsWidget#Flags: 96".
	 */
	public String toString()
	{
		return (mRootVisualisationMode!=null) ? mRootVisualisationMode.toString() + "#Flags: " + mFlags : "#visualisation: " + mInfo;
	}
	
	public static class OverlayMode extends VisualisationMode
	{

		private AnimationParameters animationsParameter;

		public OverlayMode()
		{
			super("TransparentOverlay"); 
			animationsParameter = new AnimationParameters(AnimationParameters.AnimationType.ShiftFromTop);
		}
		
		public AnimationParameters getAnimationsParameter()
		{
			return animationsParameter;
		}

		
		
		public OverlayMode configAnimation(AnimationParameters animation)
		{
			OverlayMode ret = cloneIfNeeded();
			ret.animationsParameter = animation;
			return ret;
		}


		/**
		 * On a root, returns a new variant that copies the root's animation and points back to it;
		 * on a variant, returns the variant itself, so chained calls change one object and never
		 * the shared root.
		 */
		private OverlayMode cloneIfNeeded()
		{
			OverlayMode mode = this;
			
			if (mRootVisualisationMode==null) // only clone the root visualisation modes
			{
				mode =  new OverlayMode();
				mode.animationsParameter = animationsParameter;
				mode.mRootVisualisationMode = this;
			}
			return mode;
		}
		
		
	}
	public static class WidgetMode extends VisualisationMode
	{

		public WidgetMode()
		{
			super ("DisplayAsWidget"); 
		}
		
		
		/**
		 * Chained calls add up: configWidgetIsHideable().configWidgetHasMenu() on DisplayAsWidget
		 * yields one variant with flags 0x20 | 0x40 = 0x60.
		 */
		public WidgetMode configWidgetIsHideable()
		{
			WidgetMode ret = cloneIfNeeded();
			ret.mFlags |= VisualisationMode.HIDEABLE;
			return ret;
		}
		
		public WidgetMode configWidgetHasMenu()
		{
			WidgetMode ret = cloneIfNeeded();
			ret.mFlags |= VisualisationMode.WITH_MENU;
			return ret;
		}
		

		
		public int getFlags()
		{
			return mFlags;
		}

		
		public boolean isHideable()
		{
			return (0 != (mFlags & VisualisationMode.HIDEABLE));
		}
		
		public boolean hasMenu()
		{
			return (0 != (mFlags & VisualisationMode.WITH_MENU));
		}

		
		/**
		 * Works like the overlay version, but copies the root's flags instead of an animation.
		 */
		private WidgetMode cloneIfNeeded()
		{
			WidgetMode mode = this;
			
			if (mRootVisualisationMode==null) // only clone the root visualisation modes
			{
				mode =  new WidgetMode();
				mode.mFlags = mFlags;
				mode.mRootVisualisationMode = this;
			}
			return mode;
		}
		
	}
	
}
