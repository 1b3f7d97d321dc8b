/*
 * Adds a search-menu entry that opens a form for choosing one of the heart-rate services that
 * ServiceManager reports, then starting or stopping reception on it. Start registers a receiver,
 * and its callbacks are queued with GuiMaster.callSerially so they can update the value label or
 * fill a device list. The device list is built lazily when the first device callback arrives, and
 * it replaces the current screen. Selecting an entry stores that choice and connects to it, while
 * any other command stops reception. Both paths return to the earlier screen and drop the list, so
 * the next search builds a fresh one. mCurrentService is shared by the buttons and the list
 * handler.
 */
package fendelor.plugins.HeartRate;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.ListLegacy;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;

import platform.services.ServiceManager;

import shared.onyx.lang.StringTable;
import shared.onyx.mainmenu.IMenuCallback;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.microedition.lcdui.SimpleButton;
import shared.onyx.services.IHeartRateChoice;
import shared.onyx.services.IHeartRateReceiver;
import shared.onyx.services.IHeartRateService;
import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.IApplication;
import fendelor.gui.GuiMaster;

public class HeartRate {
  private static IApplication mApp;
  private static HeartRate mInst;
  /**
   * The list and mDeviceChoiceVector are appended in step, so a list index selects the matching
   * vector element.
   */
  private ListLegacy mDeviceChoiceList;
  private VectorNS<IHeartRateChoice> mDeviceChoiceVector;
  /**
   * Set by the Start button and read by the Stop button and the device list handler.
   */
  private IHeartRateService mCurrentService;

  public static String getPluginName() {
    return "HeartRate";
  }

  public static void init(IApplication app) throws Exception {
    mApp = app;
    mInst = new HeartRate();
    mApp.getMenuManager().getSearchMenu().
      addItem(new MenuItemDef(StringTable.mHeartRatePlugin_Title, "history.svg", new IMenuCallback() {
        public void onMenuItemSelected(Object context) {
          mInst.startHeartRate();
        }
      }));
  }

  public static void uninit(IApplication app) {
    mApp = null;
    mInst = null;
  }

  /**
   * On first use this also remembers the screen that is current at that moment, normally the form,
   * so either list command can return to it.
   */
  private ListLegacy getDeviceChoiceList() {
    if (mDeviceChoiceList == null) {
      mDeviceChoiceVector = new VectorNS<IHeartRateChoice>();

      mDeviceChoiceList = new ListLegacy(StringTable.mHeartRateDevices, ListLegacy.EXCLUSIVE);
      final Displayable previousDisplayable = GuiMaster.getDefaultDisplay().getCurrent();
      GuiMaster.getDefaultDisplay().setCurrent(mDeviceChoiceList);
      mDeviceChoiceList.setTicker(new Ticker(StringTable.mHeartRateBtLe_SearchForDevices));
      mDeviceChoiceList.addCommand(GuiMaster.BACK_CMD);
      mDeviceChoiceList.setCommandListener(new CommandListener() {
        public void commandAction(Command c, Displayable d) {
          try {
            if (c == ListLegacy.SELECT_COMMAND) {
              int selectedDeviceIdx = mDeviceChoiceList.getSelectedIndex();
              IHeartRateChoice deviceChoice = mDeviceChoiceVector.elementAt(selectedDeviceIdx);
              Log.println("deviceChoice: " + deviceChoice);
              if (deviceChoice != null) {
                // The choice is stored only when it is non-null, but connectToDevice is called
                // with it either way.
                ServiceManager.me().storeHeartRateServiceChoice(mCurrentService, deviceChoice);
              }
              mCurrentService.connectToDevice(deviceChoice, 0);
            } else {
              mCurrentService.stopReceive();
            }
            // Clearing the list here means the next device callback makes a new list and an empty
            // vector.
            GuiMaster.getDefaultDisplay().setCurrent(previousDisplayable);
            mDeviceChoiceList = null;
          } catch (Exception ex) {
            Log.logError("#Chose Device failed!", ex);
          }
        }
      });
    }
    return mDeviceChoiceList;
  }

  private void startHeartRate() {
    Log.println("HeartRate - onMenuItemSelected");
    final IHeartRateService services[] = ServiceManager.me().getHeartRateServices();
    Log.println("HearRateServices found: " + services.length);
    // Names are filled in service order, so a popup index is also an index into services; two
    // services, for example, give popup entries 0 and 1.
    final String serviceNames[] = new String[services.length];
    for (int i = 0; i < services.length; i ++) {
      Log.println("[" + i + "] " + services[i].getName());
      serviceNames[i] = services[i].getName();
    }

    /**
     * create a GUI
     */
    FormLegacy form = new FormLegacy(StringTable.mHeartRatePlugin_Title);
    final ChoiceGroup serviceChoice = new ChoiceGroup(StringTable.mHeartRatePlugin_Type, ChoiceGroup.POPUP, serviceNames, null);
    form.append(serviceChoice);
    final StringItem currentValue = new StringItem(StringTable.mHeartRatePlugin_CurrentValue, "");
    form.append(currentValue);
    form.append(new SimpleButton(StringTable.mStart) {
      protected void onClick() {
        int idx = serviceChoice.getSelectedIndex();
        // With no services the popup is empty, the index is -1, and the click does nothing.
        if (idx >= 0) {
          mCurrentService = services[idx];
          // Stays null, so startReceive is never handed a stored device choice from this form.
          IHeartRateChoice restoredChoice = null;
          try {
            mCurrentService.startReceive(
              new IHeartRateReceiver() {
                public void onHeartRateStateChanged(final int state, final String errorInfo) {
                  GuiMaster.callSerially(new Runnable() {
                    public void run() {
                      // state 3 means the service is running
                      currentValue.setText((state == IHeartRateService.STATE_RUNNING ? "Running" : "Not Running")+" "+errorInfo);
                    }
                  });
                }
                public void onHeartRateSampleReceived(final long estTimestamp, final int heartRate) {
                  GuiMaster.callSerially(new Runnable() {
                    public void run() {
                      currentValue.setText(heartRate +" (time: "+estTimestamp+")");
                    }
                  });
                }
                // getDeviceChoiceList runs before the null check, so even a null choice opens the
                // list; isLast only removes the searching ticker.
                public void onHeartRateAddingChoice(final IHeartRateChoice choice, final boolean isLast) {
                  GuiMaster.callSerially(new Runnable() {
                    public void run() {
                      ListLegacy choiceList = getDeviceChoiceList();
                      if (choice != null) {
                        mDeviceChoiceVector.addElement(choice);
                        choiceList.append(choice.getName(), null);
                      }
                      if (isLast) {
                        choiceList.setTicker(null);
                      }
                    }
                  });
                }
              }, restoredChoice, 0
            );
          } catch (Exception ex) {
            Log.logError("startReceive", ex);
          }
        }
      }
    });

    form.append(new SimpleButton(StringTable.mStop) {
      protected void onClick() {
        // Before Start has picked a service there is nothing to stop, so the click is ignored.
        if (mCurrentService != null) {
          try {
            mCurrentService.stopReceive();
          } catch (Exception ex) {
            Log.logError("Stop", ex);
          }
        }
      }
    });

    GuiMaster.getDefaultDisplay().setCurrent(form);
  }

  public String toString() {
    return getPluginName();
  }
}
