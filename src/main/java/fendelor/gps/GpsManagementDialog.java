/*
 * Shows a GPS menu list whose entries depend on whether a device is connected. The chosen connect,
 * disconnect or search action runs in the background through abstract methods that subclasses
 * supply. A static reference holds the latest dialog, and each new dialog detaches the previous
 * one's location listener. While an action runs, the list shows a waiting entry and mLockUI blocks
 * further selections and redraws. The dialog also handles location updates itself: it forwards
 * positions to a watch dialog, closes the menu once after a connect, or stops the provider and
 * rebuilds the list.
 */
package fendelor.gps;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import shared.onyx.lang.StringTable;
import shared.onyx.location.ILocation;
import shared.onyx.location.ILocationListener;
import shared.onyx.location.ILocationProvider;
import shared.onyx.microedition.lcdui.RichList;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import shared.onyx.util.Log;
import shared.onyx.util.UITask;

import fendelor.apps.common.IApplication;
import fendelor.gui.GuiMaster;
import fendelor.util.Icons;

public abstract class GpsManagementDialog extends RichList implements CommandListener, ILocationListener {

	private static Command  mBackCommand = GuiMaster.BACK_CMD;
	private static Command  mSelCommand = new Command(StringTable.mSelect,Command.OK,2);

	/**
	 * Holds the most recently constructed dialog; initStatic clears it, so the next constructor
	 * has no previous listener to remove.
	 */
	private static GpsManagementDialog This = null;
	
	/**
	 * These hold the indexes returned by append; -1 marks an entry that is not shown, so it never
	 * matches a selected index.
	 */
	private int mConnectIdx = -1;

	private int mConnectEmuIdx = -1;
	
	private int mDisconnectIdx = -1;

	private int mSearchIdx = -1;
	
	private int mWatchIdx = -1;
	
	/**
	 * When set, the next hideOnce call hides the dialog and clears the flag. A connect that both
	 * finishes its task and triggers a location update therefore hides the dialog only once.
	 */
	private boolean mHideOnce = false;
	
	private boolean mLockUI = false;
	
	private IApplication mApp;
	
	private GpsWatchDialog mWatchDlg = null;

	protected ILocationListener mGpsInfoListener = null;
	
	public GpsManagementDialog(IApplication application) {
		// list type 3: implicit
		super(StringTable.mGpsManagementTitle,Choice.IMPLICIT);
	
		// Passes the replaced dialog's listener to removeLocationListener before this dialog takes
		// its place.
		if (This != null) {
			removeLocationListener(This.mGpsInfoListener);
		}

		This = this;
		
		this.mApp = application;
		
		addCommand(mBackCommand);
		setSelectCommand(mSelCommand);
		setCommandListener(this);

		This.mGpsInfoListener = This;
	}

	public static GpsManagementDialog getInstance() {
		return This;
	}

	public static void initStatic() {
		This = null;
	}
	
	public void showProgress() {
		deleteAll();
		append(StringTable.mWaiting, Icons.getDialogIcon("hourglass.svg"));
		// show(false) must run before the lock is set, because show does nothing while mLockUI is
		// true.
		show(false);
		mLockUI = true;
	}

	public void commandAction(Command c,Displayable d) {
		// Depend on the selected index
		if (c == mSelCommand) {
			if (!mLockUI) {
				int idx = getSelectedIndex();
				if (idx == mConnectIdx) {
					showProgress();
					// Arms hideOnce so the menu closes after connecting, either from the task's
					// show or from an earlier location update.
					enableHideOnce(true);
					Executor.exec(new UITask() {

						public void init() throws Exception {
							try {
								GpsConnect();
							} catch (Exception e) {
								throw e;
							}
						}

						public void show() {
							// This runs after init. Clearing the lock here lets the list accept
							// selections and redraw again, and mErr carries any failure from init.
							mLockUI = false;
							hideOnce();
							if (mErr != null) {
								Log.logError(StringTable.mError_0017,mErr);
							}
						}

					});
				}
				else if (idx == mDisconnectIdx) {
					showProgress();
					Executor.exec(new UITask() {

						public void init() throws Exception {
							GpsDisconnect();
						}

						public void show() {
							mLockUI = false;
							// Close the dialog
							if (mErr == null)
								GpsManagementDialog.this.hide();
							else {
								Log.logError(StringTable.mError_0019,mErr);
							}
						}

					}, ExecutorId.LOCATION_PROVIDER);
				}
				else if (idx == mSearchIdx) {
					showProgress();
					Executor.exec(new UITask() {
						
						public void init() throws Exception {
							GpsSearchDevices();
						}
						
						public void show() {
							mLockUI = false;
							// Close the dialog
							if (mErr == null)
								GpsManagementDialog.this.hide();
							else {
								hideOnce();
								mErr.printStackTrace();
								Log.logError(StringTable.mError_0020,mErr);
							}
						}
					
					}, ExecutorId.LOCATION_PROVIDER);
				}
				else if (idx == mWatchIdx) {
					// The watch dialog is created once and reused; its hide disables it and
					// returns to this list without rebuilding the entries.
					if (mWatchDlg == null) {
						mWatchDlg = new GpsWatchDialog() {
		
							public void hide() {
								this.setEnabled(false);
								This.show(false);
							}
		
							public void showDisplayable() {
								this.setEnabled(true);
								GuiMaster.getDefaultDisplay().setCurrent(this);
							}

						};
					}
					mWatchDlg.showDisplayable();
				}

			}
		}
		else {
			// Any command other than select, such as back, closes the dialog.
			hide();
		}

	}

	private void show(final boolean update) {
		if (!mLockUI) {
			// Rebuilding resets the indexes first, then appends connect when disconnected, or
			// disconnect and watch when connected. Search always comes last, so when connected the
			// indexes are 0, 1 and 2.
			if (update) {
				deleteAll();
				mConnectIdx      = -1;
				mConnectEmuIdx   = -1;
				mDisconnectIdx   = -1;
				mSearchIdx       = -1;
				if (!isGpsConnected()) {
					mConnectIdx      = append(StringTable.mGpsConnect,Icons.getDialogIcon("open_gps.svg"));
				}
				else {
					mDisconnectIdx   = append(StringTable.mGpsDisconnect,Icons.getDialogIcon("close_gps.svg"));
					mWatchIdx        = append(StringTable.mGpsWatch,Icons.getDialogIcon("gps.svg"));
				}
				mSearchIdx = append(StringTable.mGpsSearch,Icons.getDialogIcon("search_gps.svg"));
			}
			GuiMaster.getDefaultDisplay().setCurrent(this);
		}
	}

	public void showDisplayable() {
		// Disarms hideOnce so that a location update arriving while the menu is open does not
		// close it.
		enableHideOnce(false);
		show(true);
		addGpsInformationListener(mGpsInfoListener);
	}

	private void hideOnce() {
		if (mHideOnce) {
			mHideOnce = false;
			// Hiding is queued through GuiMaster.callSerially rather than called directly, since
			// the callers include location callbacks as well as task completions.
			GuiMaster.callSerially(
					new Runnable() {
						public void run() {
							GpsManagementDialog.this.hide();
						}
					}
			);
		}
	}
	
	private void enableHideOnce(boolean f) {
		mHideOnce = f;
	}

	public void locationUpdated(final ILocationProvider provider,final ILocation gps_information) {
		// If no provider is specified, we ignore the Update
		if (provider != null) {
			switch (provider.getState()) {
			case 1:

				// Positions go to the watch dialog only while it is enabled; otherwise the update
				// only triggers an armed hideOnce.
				if (mWatchDlg != null && mWatchDlg.isEnabled() && 
					gps_information != null) {
					mWatchDlg.setLocation(gps_information);
				} else {
					hideOnce();
				}

				break;
			case 2:
				hideOnce();
				break;
			case 3:
				// Stops the provider and rebuilds the list based on isGpsConnected; the rebuild is
				// skipped while an action holds mLockUI.
				provider.stop();
				show(true);
				break;
			default:
				hideOnce();
			}
		}
	}

	public int getPriority() {
		return 1;
	}
	
	public abstract void GpsConnect() throws Exception;

	public abstract void GpsConnectEmu() throws Exception;

	public abstract void GpsDisconnect() throws Exception;

	public abstract void GpsSearchDevices() throws Exception;

	public abstract void hide();

	public abstract boolean isGpsConnected();

	public abstract void removeLocationListener(ILocationListener listener);

	public abstract void addGpsInformationListener(ILocationListener listener);

}
