/*
 * Shows a popup form that scans for heart-rate devices with the first service returned by
 * ServiceManager and lists each named device as a button. A scan round that ends while
 * mContinueScan is set starts another round, so the list keeps growing until the user picks a
 * device or presses Back. Picking a device reports it, with the service that found it, to the
 * caller's listener. connectToHeartRateDevice does not use the form: an inner searcher scans until
 * a device with the given name appears or the deadline passes. Form and scan changes are queued
 * through GuiMaster.callSerially, and initializeServices must run before mHeartRateServices is
 * read.
 */
package fendelor.heartrate;

import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.Ticker;

import platform.services.ServiceManager;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.SimpleButton;
import shared.onyx.microedition.lcdui.VisualisationMode;
import shared.onyx.services.IHeartRateChoice;
import shared.onyx.services.IHeartRateDeviceChooserListener;
import shared.onyx.services.IHeartRateReceiver;
import shared.onyx.services.IHeartRateService;
import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;

/** GUI for choosing a Heartrate Bluetooth LE device. */
public class HeartRateDeviceChooser implements IHeartRateReceiver, ItemStateListener, CommandListener {
	// IHeartRateDeviceChooser stuff
	IHeartRateService[] mHeartRateServices;
	String[] mServiceNames;
	IHeartRateDeviceChooserListener mListener;

	// device selection/scanning GUI
	private VectorNS<Object> mFoundDevices = new VectorNS<Object>();
	private Form mChooserForm;
	/**
	 * Set when the chooser opens and cleared on selection or Back; decides whether the end of a
	 * round starts a new scan.
	 */
	private boolean mContinueScan;
	/**
	 * Service of the running scan: it is stopped before the next scan starts and is handed to the
	 * listener with the chosen device.
	 */
	private IHeartRateService mCurrentService;
	private ChoiceGroup mServiceChoice;
	private Command mCancelCommand;
	private Displayable mPreviousDisplayable;

	public HeartRateDeviceChooser() {
	}

	/**
	 * Loads the services only once; later calls do nothing because the array is no longer null.
	 */
	private void initializeServices() {
		if (mHeartRateServices == null) {
			mHeartRateServices = ServiceManager.me().getHeartRateServices();
			String[] serviceNames = new String[mHeartRateServices.length];
			for (int i = 0; i < mHeartRateServices.length; i++) {
				Log.println("[" + i + "] " + mHeartRateServices[i].getName());
				serviceNames[i] = mHeartRateServices[i].getName();
			}

		}
	}

	/**
	 * Builds a new form on each call and shows it, then starts a full-clear scan on the first
	 * service; with zero services the form appears but no scan starts.
	 */
	public void chooseHeartRateDevice(IHeartRateDeviceChooserListener listener) {
		mListener = listener;

		mPreviousDisplayable  = GuiMaster.getDefaultDisplay().getCurrent();
		mContinueScan = true;
		initializeServices();

		mChooserForm = new Form(StringTable.mHeartRateBtLe_SearchForDevices, VisualisationMode.DisplayAsPopup);
		mChooserForm.setItemStateListener(this);
		mChooserForm.setCommandListener(this);

		mCancelCommand = new Command(StringTable.mBack, Command.BACK, 0);
		mChooserForm.addCommand(mCancelCommand);

		mChooserForm.setTicker(new Ticker(StringTable.mHeartRateBtLe_SearchForDevices));

		mChooserForm.showDisplayable(null);
		if (mHeartRateServices.length > 0) {
			startScanWithService(mHeartRateServices[0], true);
		}
	}

	/**
	 * maxSearchTime is in milliseconds from now; zero or less means no limit. With zero services
	 * nothing starts and the listener is never called.
	 */
	public void connectToHeartRateDevice(String device, IHeartRateDeviceChooserListener listener, long maxSearchTime) {
		initializeServices();

		// during search, timeout is stored as time-point of timeout
		if (maxSearchTime > 0) {
			// Turns the duration into a deadline, e.g. 30000 at time 1000000 gives 1030000.
			maxSearchTime += new Date().getTime();
		}

		if (mHeartRateServices.length > 0) {
			HeartRateDeviceSearcher s = new HeartRateDeviceSearcher(mHeartRateServices[0], device, maxSearchTime, listener);
			s.startSearch();
		}
	}

	/**
	 * Any exception is printed, not thrown, so a failed stop never stops a caller from starting
	 * the next scan.
	 */
	private void stopScanImpl(boolean fullClear) {
		try {
			if (mCurrentService != null) {
				mCurrentService.stopReceive();
			}
			if (fullClear) {
				mFoundDevices.clear();
				for (int i = 0; i < mChooserForm.size(); i++) {
					Item item = mChooserForm.get(i);    
					if (item instanceof SimpleButton) {
						// Deleting moves the later items down one place, so i is stepped back to
						// test the item that now has this index.
						mChooserForm.delete(i);
						i--;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopScan(final boolean fullClear) {
		// Deferred so that the form is changed from the serial UI queue.
		GuiMaster.callSerially(new Runnable() {
			public void run() {
				stopScanImpl(fullClear);
			}
		});
	}

	private void startScanWithService(final IHeartRateService service, final boolean fullClear, final IHeartRateReceiver receiver) {
		GuiMaster.callSerially(new Runnable() {
			public void run() {
				// Stopping and starting run in one queued task, so the old scan is stopped before
				// the new service becomes current.
				try {
					stopScanImpl(fullClear);
					mCurrentService = service;
					mCurrentService.startScan(receiver, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void startScanWithService(final IHeartRateService service, final boolean fullClear) {
		startScanWithService(service, fullClear, this);
	}


	public void onHeartRateStateChanged(int state, String err) {
		// state 4: Bluetooth is not available
		if (state == IHeartRateService.STATE_BT_DISABLED) {
			if (mChooserForm != null) {
				mChooserForm.hideDisplayable();
			}
			AlertBox.showInfo(StringTable.mAttention, StringTable.mBluetoothNotEnabledMessage);
		}
	}
	public void onHeartRateSampleReceived(long timeStamp, int bpm) {
	}

	public void onHeartRateDeviceSelected(IHeartRateChoice choice) {
		// choice made
		mContinueScan = false;
		stopScanImpl(false);
		mListener.onHeartRateDeviceSelected(mCurrentService, choice);
		if (mChooserForm != null) {
			mChooserForm.hideDisplayable();
		}
	}


	/** listener for devices found in current higher layer thread.
	 * @param choice new device found, can be null (just a scan round finished)
	 * @param lastInList flag if this device was the last in current scan.
	 */
	public void onHeartRateAddingChoice(final IHeartRateChoice choice, final boolean lastInList) {
		// All work is queued. Duplicates are found with contains, and choices with a null or empty
		// name are neither shown nor recorded. A round end restarts the scan without clearing, so
		// buttons build up; any other callback, including a choice with lastInList false, removes
		// the ticker.
		GuiMaster.callSerially(new Runnable() {
			@Override
			public void run() {
				if (choice != null && !mFoundDevices.contains(choice)) {
					String name = choice.getName();
					if (name != null && name.length() > 0) {
						mChooserForm.append(new SimpleButton(name) {
							protected void onClick() {
								onHeartRateDeviceSelected(choice);
							}
						});
						mFoundDevices.add(choice);
					}
				}
				if (lastInList && mContinueScan) {
					startScanWithService(mCurrentService, false);
				} else {
					mChooserForm.setTicker(null);
				}
			}
		});
	}

	public void itemStateChanged(Item item) {
		if (item == mServiceChoice) {
			int serviceIdx = mServiceChoice.getSelectedIndex();
			// Guards against a selected index beyond the loaded services.
			if (serviceIdx < mHeartRateServices.length) {
				startScanWithService(mHeartRateServices[serviceIdx], true);
			}
		}
	}

	public void commandAction(Command command, Displayable arg1) {
		// Back stops the scan with a full clear, removing buttons and found devices, and then
		// closes the form.
		if (command == mCancelCommand) {
			mContinueScan = false;
			stopScan(true);
			if (mChooserForm  != null) {
				mChooserForm.hideDisplayable();
			}
		}
	}
	/**
	 * Searches without any UI for a device whose name equals the given one, restarting after each
	 * round until the deadline.
	 */
	private class HeartRateDeviceSearcher implements  IHeartRateReceiver {
		private IHeartRateService mService;
		private String mDeviceName;
		private long mTimeout;
		private long mStartScanTime;
		private IHeartRateDeviceChooserListener mListener;

		public HeartRateDeviceSearcher(IHeartRateService s, String deviceName, long maxSearchTime, IHeartRateDeviceChooserListener l) {
			mListener = l;
			mDeviceName = deviceName;
			// Already an absolute deadline, or zero or less for no limit.
			mTimeout = maxSearchTime;
			mService = s;
		}

		public void startSearch() {
			// Saved because inside the Runnable, this refers to the Runnable.
			final IHeartRateReceiver searcher = this;
			GuiMaster.callSerially(new Runnable() {
				@Override
				public void run() {
					try {
						stopSearch();
						mService.startScan(searcher, 0);
						mStartScanTime = new Date().getTime();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		public void stopSearch() {
			try {
				if (mService != null) {
					mService.stopReceive();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onHeartRateStateChanged(int state, String err) {
			// ignore for now
		}
		public void onHeartRateSampleReceived(long timeStamp, int bpm) {
			// ignore, should not happen anyway
		}
		/**
		 * An exact name match stops receiving and reports the device once, with no restart. With
		 * no match, the end of a round restarts receiving only before the deadline; e.g. with
		 * mTimeout 1030000, now 1029999 continues and now 1030000 stops. After the deadline the
		 * listener is never called, and errors from the restart are swallowed.
		 */
		public void onHeartRateAddingChoice(IHeartRateChoice choice, boolean lastInList) {
			if (choice != null) {
				if (mDeviceName.equals(choice.getName())) {
					stopSearch();
					mListener.onHeartRateDeviceSelected(mService, choice);
					return;
				}
			}
			// continue scanning, if last in list
			if (lastInList) {
				// run until timeout (mTimeout is already a time-point)
				long now = new Date().getTime();
				if (mTimeout <= 0 || now < mTimeout) {
					// scan until timeout stops search.
					try {
						mService.startReceive(this, null, 0);
					} catch (Exception e) {
					}
				}
			}

		}
	}

}
