/*
 * Tracks permission bit flags and a demo trial whose used time survives restarts through the PTIME
 * property. initPermissionTimer starts a one-shot timer for the rest of the trial, and while that
 * timer exists the trial counts as active. When the timer fires, run ends the trial and stores the
 * end time. The getPERMISSION methods combine zoom level, trial state and flags, and map anchor
 * checks go to a shared cached checker.
 */
package fendelor.apps.common;

import java.util.Timer;
import java.util.TimerTask;

import shared.onyx.map.IMapDescriptor;

import fendelor.license.LicenseManager;
import fendelor.util.PropertyManagerMe;

public class Permissions extends TimerTask {
    /**
     * Each constant is one bit, so several can be combined in mPermissions.
     */
    public static final int PERMISSION_ZOOM_BIGGER_THAN_TWO = 1;
    public static final int PERMISSION_MAP_ROTATE = 2;
    public static final int PERMISSION_POI_SEARCH = 4;
    public static final int PERMISSION_MAP_LIC = 8;
    public static final int PERMISSION_MAP_3D = 16;
	
	public static final String PROPERTY_PERMISSION_TIME = "PTIME";
	
	public static PermissionsMapAnchorChecker mMapAnchorChecker = new PermissionsMapAnchorChecker(LicenseManager.me());
	
	/*
	 * 20 Minuten * 60 Sekunden * 1000 Millisekunden
	 */
	public static final int TRY_TIME = 20 * 60 * 1000;

	public static long mStartTime;
	private static long mActualTryTime;
	private static int mPermissions;
	private static Timer mTimer;
	
	public static boolean mIsPeriod;
	
	public static void reset() {
	    mMapAnchorChecker.reset();
	}
	
	public static long getPERMISSION_DemoTime() {
		// Example: with 900000 ms left at start and 60000 ms passed, 840000 remains; the value
		// goes negative if read after the timer fired.
		return mActualTryTime - (System.currentTimeMillis() - mStartTime);
	}
	public static PermissionState getPERMISSION_isMapAnchorBlocked(IMapDescriptor map, int zoomlevelIdx, int anchorx, int anchory) {
	    return mMapAnchorChecker.isMapAnchorBlocked(isTrialActive(), map, zoomlevelIdx, anchorx, anchory);
    }
	public static String getPERMISSION_isMapAnchorBlocked_Info() {
	    return mMapAnchorChecker.getInfoText();
	}
	
	public static boolean getPERMISSION_ZOOM_BIGGER_THAN_TWO(int mZoomlevel_idx, boolean allowDemo) {
		// Indices 0 and 1 are always allowed; higher ones need the flag or, with allowDemo, an
		// active trial.
		return mZoomlevel_idx < 2 || testPermission(
                PERMISSION_ZOOM_BIGGER_THAN_TWO, allowDemo);
	}

	public static boolean getPERMISSION_MAP_3D() {
	    // 3D allowed in demo mode
	    return isTrialActive() ? true : hasPermission(PERMISSION_MAP_3D);
	}


	public static boolean getPERMISSION_MAP_LIC(int mZoomlevel_idx) {
		// The reverse range: indices 2 and up are always allowed, and below that only the flag
		// counts, never the trial.
		return mZoomlevel_idx >= 2 || testPermission(PERMISSION_MAP_LIC, false);
	}
	
	public Permissions() {
	}

	private static boolean isTrialActive() {
		return mTimer != null;
	}
	
	public static boolean hasPermission(int permission) {
		return (mPermissions & permission) != 0;
	}

	public static void setPermission(int permission) {
		mPermissions |= permission;
	}

	public static void clearPermission(int permission) {
		mPermissions &= ~permission;
	}

	public static boolean getPERMISSION_MAP_ROTATE(boolean is3DActive) {
		return true;
	}
	
	public static void resetPermissionTime() {
		try {
			PropertyManagerMe.getInstance().setProperty(PROPERTY_PERMISSION_TIME, "");
		}
		catch (Exception ex) {
			
		}
	}
	
	public static void initPermissionTimer() {
		mIsPeriod = false;
		mStartTime = System.currentTimeMillis();
		String prop = null;
		try {
			prop = PropertyManagerMe.getInstance().getProperty(PROPERTY_PERMISSION_TIME);
			
			if (prop != null) {
				// A stored "p" value is trial time already used. Example: p300000 leaves 1200000 -
				// 300000 = 900000 ms, while p1200000 or more ends the trial instead.
				if (prop.startsWith("p")) {
					long time = Long.parseLong(prop.substring(1));

					if (time < TRY_TIME) {
						mTimer = new Timer();
						mActualTryTime = TRY_TIME - time;
						mTimer.schedule(new Permissions(), TRY_TIME - time);
						mIsPeriod = true;
					} else {
						setCurrentTimeMillis();
					}
					return;
				} else if(prop.startsWith("c")) {
					long time = Long.parseLong(prop.substring(1));
					final long TEN_HOURS_MILLISECS = 10*60*60*1000;
					long diff = mStartTime - time;
					if (diff > TEN_HOURS_MILLISECS) {
						mTimer = new Timer();
						mActualTryTime = TRY_TIME;
						mTimer.schedule(new Permissions(), TRY_TIME);
						mIsPeriod = true;
					}
					return;
				}
			}

			// Reached with no property or an unknown prefix: a full trial starts and is saved as
			// used time right away, while the returns above skip that save.
			mTimer = new Timer();
			mActualTryTime = TRY_TIME;
			mTimer.schedule(new Permissions(), TRY_TIME);
			mIsPeriod = true;
		} catch (Exception ex) {
			// ignore
		}
		setCurrentPeriodTimeMillis();
	}

	public static void setCurrentTimeMillis() {
		try {
			mIsPeriod = false;
			PropertyManagerMe.getInstance().setProperty(PROPERTY_PERMISSION_TIME, "c" + System.currentTimeMillis());
		} catch (Exception e) {
			
		}
	}
	
	public static void setCurrentPeriodTimeMillis() {
		try {
		if (mIsPeriod) {
			// Adds time since mStartTime to the stored used time. Example: p300000 and 60000 ms
			// since start give p360000.
			long time = System.currentTimeMillis() - mStartTime;
			String prop = PropertyManagerMe.getInstance().getProperty(PROPERTY_PERMISSION_TIME);
			if (prop != null && prop.startsWith("p")) {
				long t = Long.parseLong(prop.substring(1));
				time += t;
			}
			PropertyManagerMe.getInstance().setProperty(PROPERTY_PERMISSION_TIME, "p" + time);
		}
		} catch (Exception e) {
			
		}
	}
	
	private static boolean testPermission(int mask, boolean allowDemo) {
		if (allowDemo) {
			if (isTrialActive()) {
				return true;
			}
		}

		return hasPermission(mask);
	}
	
	@Override
	public void run() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		setCurrentTimeMillis();
	}

	public static void initStatic() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mStartTime = 0;
		mIsPeriod = false;
		mPermissions = 0;
	}
}
