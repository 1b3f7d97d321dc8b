/*
 * Shows a form that lists the web license records returned by WebLicenseInfoManager, one row per
 * record with a check box and an info button, and lets the user request and install licenses for
 * the checked rows. displayLicenses creates the form, shows it with a loading ticker, and fills it
 * when the async lookup answers; on failure it replaces the content with a retry button instead.
 * fill rebuilds both the visible items and the entries list, and actviateSelectedLicensed later
 * reads that list back to collect the checked short group ids. The ticker also works as a busy
 * marker: the info button starts a lookup only while no ticker is set. Each license received is
 * installed through LicenseManager, and the results are summarized in one info alert.
 */
package fendelor.license.product;

import java.util.Collection;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;

import onyx.platform.Platform;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.CheckBoxItem;
import shared.onyx.microedition.lcdui.GrouperItem;
import shared.onyx.microedition.lcdui.HorizontalGrouper;
import shared.onyx.microedition.lcdui.SimpleButton;
import shared.onyx.services.IUserInfoService;
import shared.onyx.services.UserInfoServiceHelper;
import shared.onyx.util.CollectionHelper;
import shared.onyx.util.DateHelper;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;
import shared.onyx.util.VectorNS;
import shared.onyx.web.dto.GetLicenseDto;
import shared.onyx.web.dto.LicenseDto;
import shared.onyx.web.dto.WebLicenseInfoDto;
import shared.onyx.web.dto.WebLicenseInfoSearchDto;

import fendelor.apps.common.ApplicationKey;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.license.AddLicenseResultInfo;
import fendelor.license.ILicenseManager;
import fendelor.license.LicenseManager;
import fendelor.license.WebLicenseInfoManager;

public class WebLicenseInfoDialog extends FormLegacy
{
    /**
     * The listener compares commands by identity against this shared instance, so every other
     * command, including BACK_CMD, falls through to leaving the form.
     */
    private static final Command ActivateCommand = new Command(StringTable.mActivateProduct, 1, 0);

    /**
     * Kept parallel to the rows appended to the form: licenceToListItem adds to it and fill clears
     * it, so it reflects only the latest fill.
     */
    private VectorNS<Entry> entries = new VectorNS<Entry>();

    /**
     * Private, so instances come only from displayLicenses and requestImportLicensesForUser.
     */
    private WebLicenseInfoDialog()
    {
        super(StringTable.mReactivateProduct);

        // The form starts without a ticker, which the info button reads as idle.
        setTicker(null);

        addCommand(ActivateCommand);
        addCommand(GuiMaster.BACK_CMD);

        setCommandListener(new CommandListener()
        {
            @Override
            public void commandAction(Command c, Displayable d)
            {
                if ( c == ActivateCommand )
                {
                    actviateSelectedLicensed();
                }
                else
                {
                    GuiMaster.setLayerCanvasDisplay();
                }
            }
        });
    }

    /**
     * Collects the checked rows, asks for confirmation, then requests licenses for their short
     * group ids and installs each one returned. Names and ids are gathered in one pass, so the
     * question text and the request cover the same rows. For example, two checked rows named A and
     * B give the text "A, B" and a two-element id list.
     */
    private void actviateSelectedLicensed()
        {
                StringBuffer sb = new StringBuffer();

                final WebLicenseInfoDialog dialog = this;
                // Declared final so the anonymous listeners below can capture it.
                final VectorNS<Long> groupIdsShort = new VectorNS<Long>();

                //collect all products
                for ( Entry cur : entries )
                {
                    if ( cur.mCheckBox.isSelected() == true )
                    {
                        if ( sb.length() > 0 ) sb.append(", ");
                        sb.append(cur.mName);

                        groupIdsShort.add(cur.mLicenseInfo.getGroupIdShort());
                    }
                }

                //has products?
                if ( sb.length() == 0 )
                {
                    // The name buffer stays empty when no box is checked, so the method stops here
                    // before any question or request.
                    Log.logError(StringTable.mWebLicenseInfo_NoProducts);
                    return;
                }

                //ok to continue?
                AlertBox.showYesNo(StringTable.mQuestion, StringHelper.replaceVariables(StringTable.mWebLicenseInfo_ActivateProducts, new String[] { "" + sb } ),
                new CommandListener()
                {
                    @Override
                    public void commandAction(Command c, Displayable d)
                    {
                        // The dialog is put back on the display whichever button was pressed,
                        // before the answer is checked.
                        GuiMaster.getDefaultDisplay().setCurrent(dialog);

                        if ( c == AlertBox.YES )
                        {
                            try
                            {
                                String deviceId = StringHelper.bytes2hex(ApplicationKey.getDeviceId());
                                boolean isIphone = Platform.Instance.isIphone();
                                String info = "";

                                GetLicenseDto dto = new GetLicenseDto(deviceId, CollectionHelper.toLongArray(groupIdsShort), isIphone, info);

                                // The loading ticker stays until the async callback clears it.
                                setTicker(new Ticker(StringTable.mLoading));

                                WebLicenseInfoManager.Instance.getLicenseAsync(dto,
                                    new WebLicenseInfoManager.ILicenseResultReceived()
                                    {
                                        @Override
                                        public void onLicenseInfoReceived(Collection<LicenseDto> licenses, Exception failure)
                                        {
                                            // Cleared first so the form is idle again on success
                                            // and on failure alike.
                                            setTicker(null);

                                            StringBuffer successFullLicenses = new StringBuffer();
                                            StringBuffer failedLicenses = new StringBuffer();

                                            if ( licenses != null )
                                            {
                                                for ( LicenseDto curLic : licenses )
                                                {
                                                    // The content id serves as the label if the product
                                                    // name lookup below throws.
                                                    String productName = curLic.getLicenseInfo().getContentId();

                                                    try
                                                    {
                                                        productName = getProductName(curLic.getLicenseInfo());

                                                        // A non-empty errorInfo from the server marks that
                                                        // license as failed. It is thrown so the shared
                                                        // catch records it together with its message.
                                                        if ( (curLic.errorInfo == null) || (curLic.errorInfo.length() == 0) )
                                                        {
                                                            AddLicenseResultInfo licInfo = new AddLicenseResultInfo();

                                                            // The license arrives as hex and is converted to
                                                            // bytes first. A null result from addLicense counts
                                                            // as a failure.
                                                            if ( LicenseManager.me().addLicense(StringHelper.hex2bytes(curLic.license), licInfo) == null )
                                                                throw new Exception("Failed!");

                                                            if ( successFullLicenses.length() > 0 ) successFullLicenses.append("\n");
                                                            successFullLicenses.append(productName);
                                                        }
                                                        else
                                                            throw new Exception(curLic.errorInfo);
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        // Each failure is logged without UI and appended as
                                                        // "name - message", so one bad license does not stop
                                                        // the others from being added.
                                                        Log.logErrorNoUi("add license \"" + productName + "\"", e);

                                                        if ( failedLicenses.length() > 0 ) failedLicenses.append("\n");
                                                        failedLicenses.append(productName + " - " + e.getMessage());
                                                    }
                                                }

                                                // The summary alert appears whenever a license
                                                // collection arrived, even if every entry failed.
                                                // The error block is appended only when there are
                                                // failures.
                                                String errorInfo = "";

                                                if ( failedLicenses.length() > 0 )
                                                {
                                                    errorInfo = "\n\n" + StringTable.mError + ":\n" + failedLicenses;
                                                }

                                                AlertBox.showInfoOk(StringTable.mInformation, StringTable.mWebLicenseInfo_ActivateSuccess + "\n" + successFullLicenses + errorInfo);
                                            }

                                            // A request failure is logged on its own. When
                                            // licenses is null, no summary alert is shown.
                                            if ( failure != null )
                                            {
                                                Log.logError(failure.getMessage(), failure);
                                            }
                                        }
                                    }
                                );
                            }
                            catch (Exception e)
                            {
                                // Exceptions thrown while building or sending the request, for
                                // example while reading the device id, are logged here.
                                Log.logError(e.getMessage(), e);
                            }
                        }
                    }
                });
            }

    /**
     * Does nothing when userInfoService is null. Otherwise each call, retries included, creates
     * and shows a new form at once with a loading ticker, then searches with the user's tokens.
     */
    public static void displayLicenses(final IUserInfoService userInfoService)
        {
            if ( userInfoService != null )
            {
                final WebLicenseInfoDialog dlg = new WebLicenseInfoDialog();

                GuiMaster.getDefaultDisplay().setCurrent(dlg);

                dlg.setTicker(new Ticker(StringTable.mLoading));

                WebLicenseInfoSearchDto searchDto = new WebLicenseInfoSearchDto(UserInfoServiceHelper.getUserTokens(userInfoService));

                WebLicenseInfoManager.Instance.getLicenseInfoAsync(searchDto,
                        new WebLicenseInfoManager.ILicenseInfoResultReceived()
                        {
                            @Override
                            public void onLicenseInfoReceived(Collection<WebLicenseInfoDto> infos, Exception failure)
                            {
                                // Rows are filled only on a clean result. On failure the content
                                // becomes a retry button that runs this whole method again.
                                if ( (infos != null) && (failure == null) )
                                    dlg.fill(infos);

                                if ( failure != null )
                                {
                                    Log.logError(failure.getMessage());

                                    dlg.addRetryButton(userInfoService);
                                }

                                // Cleared in every outcome, which ends the busy state.
                                dlg.setTicker(null);
                            }
                        });
            }
        }

    /**
     * Unlike displayLicenses, the form is shown only when the manager's callback runs. fill is
     * called there whatever the failure value is, so it needs a non-null collection.
     */
    public static void requestImportLicensesForUser(final IUserInfoService userInfoService, final ILicenseManager licMgr, boolean connectLocalLicenses)
        {
            final WebLicenseInfoDialog dlg = new WebLicenseInfoDialog();

            WebLicenseInfoManager.Instance.getLicenseInfoForUserIfNotPresentAsync(
                userInfoService, licMgr, connectLocalLicenses,
                new WebLicenseInfoManager.ILicenseInfoResultReceived()
                {
                    @Override
                    public void onLicenseInfoReceived(Collection<WebLicenseInfoDto> infos, Exception failure)
                    {
                        dlg.fill(infos);

                        GuiMaster.getDefaultDisplay().setCurrent(dlg);
                    }
                });
        }

    /**
     * Clears both the form items and entries so that rows and entries stay aligned across repeated
     * fills. Null items are skipped, since valid licenses carry no error line. An empty collection
     * shows a single error text instead of rows.
     */
    private void fill(Collection<WebLicenseInfoDto> webLicenseInfos)
        {
            deleteAll();
            entries.clear();

            int cnt = 0;

            for ( WebLicenseInfoDto cur : webLicenseInfos )
            {
                Item[] items = licenceToListItem(cur);

                for ( Item item : items )
                {
                    if ( item != null )
                        append(item);
                }

                // Counts records, not items, so a record that yields two items counts once.
                cnt++;
            }

            if ( cnt == 0 )
            {
                append(StringTable.mError_0136);
            }
        }

    /**
     * Replaces all form content with a single button; clicking it reruns displayLicenses, which
     * opens a fresh form.
     */
    private void addRetryButton(final IUserInfoService userInfoService)
        {
            deleteAll();

            SimpleButton retryBtn = new SimpleButton(StringTable.mRepeat)
            {
                @Override
                protected void onClick()
                {
                    displayLicenses(userInfoService);
                }
            };

            append(retryBtn);
        }

    /**
     * Looks the product up by content id through ProductManager and falls back to the literal
     * placeholder when no product matches.
     */
    private String getProductName(WebLicenseInfoDto info)
        {
            Product product = ProductManager.me().getProductFromContentId(info.getContentId());
            return product != null ? product.mName : "No Product";
        }

    /**
     * Builds one row per record: the check box and the info button grouped horizontally, with the
     * entry registered in entries. The box starts checked. If isLicenseStillValid returns false,
     * the box is unchecked and disabled, and the text that call wrote into licenseErrorInfo goes
     * into a second item. The returned array always has two slots, and the second is null for
     * valid licenses.
     */
    private Item[] licenceToListItem(final WebLicenseInfoDto info)
        {
            StringBuffer licenseErrorInfo = new StringBuffer();

            final boolean isLicenseValid = WebLicenseInfoManager.Instance.isLicenseStillValid(info, licenseErrorInfo);

            final String productName = getProductName(info);

            SimpleButton btn = new SimpleButton("Info")
            {
                @Override
                protected void onClick()
                {
                    // While any loading ticker is showing, clicks are ignored, so a second lookup
                    // cannot start from this form.
                    if ( getTicker() == null )
                    {
                        setTicker(new Ticker(StringTable.mLoading));

                        // Queries only this record's short group id to fetch its current binding
                        // figures.
                        WebLicenseInfoManager.Instance.getLicenseInfoAsync(new WebLicenseInfoSearchDto(new long[] { info.getGroupIdShort() }),
                                new WebLicenseInfoManager.ILicenseInfoResultReceived()
                                {
                                    @Override
                                    public void onLicenseInfoReceived(Collection<WebLicenseInfoDto> infos, Exception failure)
                                    {
                                        displayWebLicenseInfoDetails(productName, infos, failure);
                                    }
                                });
                    }
                }
            };

            StringItem errorInfoItem = null;

            CheckBoxItem enabledCheckBox = new CheckBoxItem(productName);

            enabledCheckBox.mTag = info;
            enabledCheckBox.setSelectedIndex(true);

            if ( isLicenseValid == false )
            {
                enabledCheckBox.setSelectedIndex(false);
                enabledCheckBox.setEnabled(false);

                errorInfoItem = new StringItem(null, licenseErrorInfo.toString());
                errorInfoItem.setItemTextColor(-32768);
            }

            HorizontalGrouper hg = new HorizontalGrouper(new GrouperItem[]
                { new GrouperItem(enabledCheckBox, 99), new GrouperItem(btn, 1) }
                );

            // Invalid rows are registered too. Because they start unchecked, activation leaves
            // them out while they stay unchecked.
            entries.add(new Entry(enabledCheckBox, productName, info));

            return new Item[] { hg, errorInfoItem };
        }

    /**
     * Clears the ticker first so the info buttons respond again. On failure it only logs.
     * Otherwise it shows details of the first record only, which needs infos to be non-empty.
     */
    private void displayWebLicenseInfoDetails(String productName, Collection<WebLicenseInfoDto> infos, Exception failure)
        {
            setTicker(null);

            if ( failure != null )
            {
                Log.logError(failure.getMessage());
            }
            else
            {
                WebLicenseInfoDto cur = infos.iterator().next();

                {
                    // The end date is the first bind time plus maxBindDuration days in
                    // milliseconds. For example, 30 days adds 30 × 86,400,000 = 2,592,000,000 ms.
                    // The 24L keeps the product in long arithmetic, so large durations do not
                    // overflow int.
                    Date endAktivierDate = new Date(cur.getFirstBindTimeStamp() + cur.getMaxBindDuration() * 24L * 3600L * 1000L);

                    StringBuffer sb = new StringBuffer();

                    // Builds three paragraphs: the short group id, the current and maximum bind
                    // counts, and the end date formatted with its year.
                    sb.append(StringHelper.replaceVariables(StringTable.mWebLicenseInfo_YourCode, new String[] { String.valueOf(cur.getGroupIdShort()) })).append("\n\n");

                    sb.append(StringHelper.replaceVariables(StringTable.mWebLicenseInfo_ActivationCount,
                        new String[] { String.valueOf(cur.getCurBindCount()), String.valueOf(cur.getMaxBindCount()) })).append("\n\n");

                    sb.append(StringHelper.replaceVariables(StringTable.mWebLicenseInfo_ActivationEndDate,
                        new String[] { DateHelper.date2stringYear(endAktivierDate) })).append("\n\n");

                    AlertBox.showInfoOk(productName, sb.toString());
                }
            }
        }

    /**
     * Ties a row's check box to its display name and its record, so activation can read the
     * selection state back and map it to a group id.
     */
    private static class Entry
        {
            public CheckBoxItem mCheckBox;
            public String mName;
            public WebLicenseInfoDto mLicenseInfo;

            public Entry(CheckBoxItem checkBox, String name, WebLicenseInfoDto info) { mCheckBox = checkBox; mName = name; mLicenseInfo = info; }
        }
}
