/*
 * Keeps licenses for content ids in a device record store and answers whether content is licensed,
 * caching answers at two levels: a status flag on each entry of the static ContentIdAndStatus
 * table, and the last found license or licenses in instance fields. Licenses arrive as byte blobs
 * from a server response, from a hex file in the application directory, or from restored payments.
 * addLicense verifies each blob, stores it or replaces the matching record, recomputes permissions
 * and triggers plugin activation and map opening. Paths that may change licenses first call
 * resetLicenseStatus so stale cached answers are dropped. setupSeal turns a found license into a
 * decryption key, and a property-backed table keeps free map names with optional bounding boxes.
 */
package fendelor.license;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import shared.onyx.io.BufferedReader2;
import shared.onyx.io.FileIo;
import shared.onyx.lang.StringTable;
import shared.onyx.license.paymentapp.AppPaymentResult;
import shared.onyx.location.BoundingBox;
import shared.onyx.util.ContentId;
import shared.onyx.util.IPropertyListener;
import shared.onyx.util.Log;
import shared.onyx.util.MyHashtable;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.SealLight;
import shared.onyx.util.StringHelper;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.apps.common.ApplicationKey;
import fendelor.apps.common.ApplicationKeyBase;
import fendelor.apps.common.ApplicationKeyEx;
import fendelor.apps.common.Permissions;
import fendelor.apps.navBrowser.NavBrowserInfoPublisher;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.gui.MessageBoxMe;
import fendelor.license.payment.ApemapLicenseProvider;
import fendelor.license.payment.ApemapLicenseResponse;
import fendelor.license.product.ProductManager;
import fendelor.map.MapDescriptor;
import fendelor.map.MapDescriptorBase;
import fendelor.nms.NmsManager;
import fendelor.plugins.IPluginInitializer;
import fendelor.util.Icons;
import fendelor.util.PropertyManagerMe;
import fendelor.util.ThreadLight;

public class LicenseManager implements ILicenseManager {
    /**
     * Recipient of the license request message that requestLicenseUi sends through NmsManager.
     */
    public static final String mDestinationPhoneNr = "+15555550100";
    /**
     * Name of the record store that holds one record per stored license; clearAllLicenses deletes
     * the whole store.
     */
    public static final String RECORD_STORE_NAME = "A0001";
    /**
     * Singleton created lazily by me() and set back to null by initStatic.
     */
    public static LicenseManager mInstance = null;

    /**
     * Property key whose string value is the serialized free-map table, read by getFreeMaps and
     * written by addFreeMaps.
     */
    public static final String PROPERTY_FREE_MAPS = "free_maps";

    /**
     * Boolean property registered in initProperties; when it changes to true,
     * mClearLicensesChanged clears all licenses.
     */
    private static final String PROPERTY_CLEAR_LICENSES = "clear Licenses";

    /**
     * Static table of known content ids, searched linearly by findContentIdAndStatusByContentId.
     * Each entry caches its own LicenseStatus, so cached answers are static and last until
     * resetLicenseStatus or initStatic.
     */
    private static final ContentIdAndStatus[] AllContentIds = new ContentIdAndStatus[] {
            ILicenseManager.ContentIdApemap, ILicenseManager.ContentIdTourenService,
            ILicenseManager.ContentIdMap3D, ILicenseManager.KompassOnlineMapInternal,
            ILicenseManager.KompassOnlineMapDE, ILicenseManager.KompassOnlineMapAT,
            ILicenseManager.KompassOnlineMapIT, ILicenseManager.KompassOnlineMapAll,
            ILicenseManager.SwissMapInternal, ILicenseManager.SwissMapNw,
            ILicenseManager.SwissMapNe, ILicenseManager.SwissMapSw, ILicenseManager.SwissMapSe,
            ILicenseManager.AustrianMap, ILicenseManager.AustrianMapTmobile,
            ILicenseManager.AustrianMapTelering, ILicenseManager.PluginOverlay,
            ILicenseManager.KompassKorsika, ILicenseManager.KompassToscana,
            ILicenseManager.KompassMadeira
    };

    /**
     * Free-map table, loaded lazily from the PROPERTY_FREE_MAPS property by getFreeMaps and null
     * until then.
     */
    private MyHashtable mFreeMaps;

    /**
     * One seal reused by getSealLight; setupSeal rekeys it only when the requested content id
     * differs from the one it holds.
     */
    private SealLight mSealLight = null;

    /**
     * Single-entry cache for findLicense. clearAllLicenses clears it, but resetLicenseStatus does
     * not.
     */
    private ILicense mLastFoundLicenseRecord = null;

    /**
     * Last non-empty result of findLicenseMultiInternal for a non-null content id;
     * resetLicenseStatus sets it back to null.
     */
    private ILicense[] mLastFoundLicenseRecords = null;

    /**
     * Drops the multi-record cache, the status flag of every static content entry and the
     * Permissions state, so the next query reads the record store again.
     */
    public void resetLicenseStatus() {
        mLastFoundLicenseRecords = null;
        for (int i = 0; i < AllContentIds.length; i++) {
            AllContentIds[i].reset();
        }
        Permissions.reset();
    }

    public ContentIdAndStatus findContentIdAndStatusByContentId(byte[] contentId) {
        if (contentId != null) {
            for (int i = 0; i < AllContentIds.length; i++) {
                ContentIdAndStatus status = AllContentIds[i];
                // Only contentId.length bytes are compared, so a shorter query matches the first
                // table entry that begins with those bytes; the order of AllContentIds decides
                // which entry wins.
                if (StringHelper.equals(contentId, status.mContentId, contentId.length))
                    return status;
            }
            return null;
        }
        return null;
    }

    /**
     * Resets static state: clears the singleton and lets each table entry reset its own static
     * data.
     */
    public static void initStatic() {
        mInstance = null;
        for (int i = 0; i < AllContentIds.length; i++) {
            ContentIdAndStatus cur = AllContentIds[i];
            cur.initStatic();
        }
    }

    /**
     * Lazy singleton. If the constructor throws, the error is logged, null is returned, and the
     * next call tries again.
     */
    static public LicenseManager me() {
        if (mInstance == null) {
            try {
                mInstance = new LicenseManager();
            } catch (Exception e) {
                Log.logErrorNoUi(StringTable.mError_0130 + e);
            }
        }
        return mInstance;
    }

    /**
     * Caches are cleared before the store is deleted. A failed deletion is rethrown as a generic
     * exception carrying a StringTable message, and in that case the installation id is not reset.
     */
    public void clearAllLicenses() throws Exception {
        mLastFoundLicenseRecord = null;
        resetLicenseStatus();
        try {
            // Delete previous Record
            RecordStore.deleteRecordStore(RECORD_STORE_NAME);
        } catch (Exception e) {
            throw new Exception(StringTable.mError_0148);
        }
        NavBrowserInfoPublisher.resetInstallationId();
    }

    /**
     * The work runs on a new ThreadLight, so the store deletion and the alert do not block the
     * caller. The property is set back to "false" before clearing, which makes the switch act as a
     * one-shot button; if it already reads false, nothing happens.
     */
    private static IPropertyListener mClearLicensesChanged = new IPropertyListener() {
        public void propertyChanged(final String name) throws Exception {
            new ThreadLight(StringTable.mError_0147) {
                @Override
                public void runProtected() throws Exception {
                    boolean f = PropertyManagerMe.getInstance().getPropertyBool(name);
                    if (f) {
                        PropertyManagerMe.getInstance().setProperty(name, "false");
                        LicenseManager.me().clearAllLicenses();
                        AlertBox.showInfo(StringTable.mLicenceMgr_Title,
                                StringTable.mLicenceMgr_Clear);
                    }
                }
            }.start();
        }
    };

    /**
     * Registers the clear switch as a boolean property with default "false" and attaches
     * mClearLicensesChanged as its listener.
     */
    public static void initProperties() throws Exception {
        PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_CLEAR_LICENSES, "false",
                new PropertyTypeInfo(1, PropertyTypeInfo.TYPE_BOOL, 2, StringTable.mLicenceMgr_Title,
                        StringTable.mLicenceMgr_ClearInfo, PropertyTypeInfo.NoValidator, mClearLicensesChanged));
    }

    /**
     * Returns null when the blob fails verification; otherwise returns the license's info text
     * passed through translate. Only a license with a valid content id is stored, but its info
     * text is returned either way. Exceptions are printed and rethrown, and the store is closed in
     * finally, including on the early null return.
     */
    public String addLicense(byte[] data, AddLicenseResultInfo retInfo) throws Exception {
        // Reset first so that no query made after the add can still see a cached "not licensed"
        // answer.
        resetLicenseStatus();

        String ret;
        RecordStore rs = null;
        try {
            // Open LicenseTable
            rs = RecordStore.openRecordStore(RECORD_STORE_NAME, true, true);

            License lic = new License(data);

            if (lic.verifyLicense() == false)
                return null;

            if (lic.isValidContentId()) {
                // Add License in Record Store
                LicenseRS newLic = new LicenseRS(lic);
                byte license_data_rs[] = newLic.getBytes();

                // Time 0 switches the time check off, and the compare license selects records that
                // LicenseComparePolicy treats as equal. A record for the same product is therefore
                // overwritten in place, even if it has expired, instead of a new record piling up.
                ILicense[] existingLicenses = findLicenseRecords(rs, lic.mContentId, newLic, 0);
                if (existingLicenses == null || existingLicenses.length == 0) {
                    rs.addRecord(license_data_rs, 0, license_data_rs.length);
                } else {
                    // Only the first matching record is overwritten; any further matches stay as
                    // they are.
                    rs.setRecord(((LicenseRS) existingLicenses[0]).mRecordId, license_data_rs, 0,
                            license_data_rs.length);
                }
                // Runs after the record is written and before the store is closed.
                onAddLicense(lic, retInfo);
            }
            ret = lic.mInfo;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            rs.closeRecordStore();
        }
        // Permissions are recomputed after the store is closed; the early null return for a failed
        // verification skips this.
        Application.initPermissions(false);
        return translate(ret);
    }

    /**
     * Looks up the static entry for the new license's content id. An unknown id is only logged, so
     * no plugins start and no map opens.
     */
    private void onAddLicense(License lic, AddLicenseResultInfo retInfo) {
        ContentIdAndStatus contentIdAndStatus = findContentIdAndStatusByContentId(lic.mContentId);
        if (contentIdAndStatus != null) {
            requestInitializeConnectedPlugins(contentIdAndStatus, retInfo);
            if (contentIdAndStatus.getOpenMapOnLicenseAdd()) {
                requestOpenFittingMap(contentIdAndStatus);
            }
        } else {
            Log.logErrorNoUi("onAddLicense - contentIdAndStatus==null! for lic:" + lic);
        }
    }

    /**
     * Opens the map of the aliased content id when one is set, otherwise the map of the entry
     * itself.
     */
    private void requestOpenFittingMap(ContentIdAndStatus contentId) {
        ContentIdAndStatus status = contentId.getAliasedContentId() != null
                ? contentId.getAliasedContentId() : contentId;
        Application.getInstance().openMapByContentId(status.mContentId);
    }

    /**
     * Each initializer's requestInitPlugin is queued with GuiMaster.callSerially, so it runs later
     * on the UI thread, after addLicense has returned. Named initializers are listed one per line;
     * for example, names "A", null and "B" give "- A\n- B". An unnamed initializer is still
     * started but not listed. A null retInfo (the server and file paths) gets no text.
     */
    private void requestInitializeConnectedPlugins(ContentIdAndStatus contentIdAndStatus,
            AddLicenseResultInfo retInfo) {
        IPluginInitializer[] pluginInitializers = contentIdAndStatus.getPluginInitilizer();
        if (pluginInitializers != null) {
            StringBuffer pluginNames = new StringBuffer();
            for (final IPluginInitializer pluginInit : pluginInitializers) {
                String name = pluginInit.getName();
                if (name != null) {
                    if (pluginNames.length() != 0) {
                        pluginNames.append("\n");
                    }
                    pluginNames.append("- ");
                    pluginNames.append(name);
                }
                GuiMaster.callSerially(new Runnable() {
                    public void run() {
                        pluginInit.requestInitPlugin();
                    }
                });
            }
            if (retInfo != null) {
                retInfo.mPluginsActivatedInfo = StringTable.mPluginsDynamicallyActivated + "\n"
                        + pluginNames.toString();
            }
        }
    }

    /**
     * Asks the question; only the YES command goes on to the license request, and any other
     * command just closes the dialog.
     */
    public void requestLicenseForContentUiYesNo(String info, final ContentIdAndStatus content) {
        AlertBox.showYesNo(StringTable.mQuestion, info, new CommandListener() {
            public void commandAction(javax.microedition.lcdui.Command c,
                    javax.microedition.lcdui.Displayable d) {
                if (c == AlertBox.YES) {
                    requestLicenseForContentUi(content);
                }
            }
        });
    }

    /**
     * Resets cached status so the check reads the store, then shows the product list for this
     * content only when it is still unlicensed.
     */
    public void requestLicenseForContentUi(ContentIdAndStatus content) {
        resetLicenseStatus();

        if (!hasLicenseForContent(content)) {
            ProductManager.me().showProductList(this, new ContentId[] {
                    content
            });
        }
    }

    /**
     * Starts a server request for the short group id. The provider's default show handles the
     * response.
     */
    public void requestLicenseForGroupidshortUi(String groupidshort) {
        resetLicenseStatus();

        ApemapLicenseProvider prov = new ApemapLicenseProvider();
        prov.startGetLicenseForGroupidshort(groupidshort);
    }

    /**
     * The anonymous provider overrides show, which runs once the response or a stored error mErr
     * is available. On success cb receives a null error text; a missing license field, a failed
     * add or any exception reaches cb with an error text instead.
     */
    public void requestLicenseForRestoredPaymentTransaction(
            final AppPaymentResult restoredPaymentTransaction,
            final ILicenseForRestoredPaymentTransactionReceived cb) {
        try {
            resetLicenseStatus();

            ApemapLicenseProvider provider = new ApemapLicenseProvider() {
                @Override
                public void show() {
                    String contentId = null;
                    try {
                        // Rethrowing the stored error sends it into the catch blocks below, so cb
                        // still gets told.
                        if (mErr != null)
                            throw mErr;
                        ApemapLicenseResponse resp = getResponse();
                        contentId = (String) resp.getProperties().get("contentid");
                        String licDataHex = (String) resp.getProperties().get("license");
                        String groupIdShort = (String) resp.getProperties().get("groupidshort");
                        if (licDataHex != null) {
                            // Uses a null retInfo, so no plugin text is built. A null result means
                            // verification failed; it is turned into an exception so that cb
                            // receives an error message.
                            String result = LicenseManager.me().addLicense(StringHelper.hex2bytes(licDataHex), null);
                            if (result == null)
                                throw new Exception("Adding License failed: " + licDataHex);
                            cb
                                    .OnLicenseForRestoredPaymentTransactionReceived(contentId, groupIdShort,
                                            null);
                        } else {
                            String errorText = resp.getErrorInfo();
                            Log.logErrorNoUi(restoredPaymentTransaction + ":" + errorText);
                            cb
                                    .OnLicenseForRestoredPaymentTransactionReceived(contentId, groupIdShort,
                                            errorText);
                        }
                    } catch (IOException e) {
                        // IOException uses Log.logError, while other throwables use logErrorNoUi;
                        // both pass a null group id to cb.
                        e.printStackTrace();
                        Log.logError("Lizenz(1) " + restoredPaymentTransaction, e);
                        cb.OnLicenseForRestoredPaymentTransactionReceived(contentId, null, e
                                .getMessage());
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Log.logErrorNoUi("Lizenz(2)" + restoredPaymentTransaction, e);
                        cb.OnLicenseForRestoredPaymentTransactionReceived(contentId, null, e
                                .getMessage());
                    }
                }
            };
            // Maps the payment's product id to a content id and starts the request together with
            // the transaction.
            String contentId = ProductManager.me().getContentIdForProductId(
                    restoredPaymentTransaction.mProductId);
            provider.startGetLicense(contentId, restoredPaymentTransaction);

        } catch (Exception e) {
            // Failures while setting up the request reach cb with null content id and null group
            // id.
            Log.logErrorNoUi("requestLicenseForContentPreinstalled "
                    + restoredPaymentTransaction, e);
            cb.OnLicenseForRestoredPaymentTransactionReceived(null, null, e.getMessage());
        }

    }

    /**
     * No request is made when the content is already licensed, or when property "magic_" + magic
     * is "true". The server may name this magic as disabled; the property is then set so later
     * calls skip the request, while a license in the same response is still added. Errors are only
     * logged.
     */
    public void requestLicenseForContentPreinstalled(final String preinstallMagic,
            final ContentIdAndStatus content) {
        try {
            resetLicenseStatus();

            if (!hasLicenseForContent(content)) {
                String disabledProp = PropertyManagerMe.getInstance()
                        .getProperty("magic_" + preinstallMagic);
                if (disabledProp == null || !disabledProp.equals("true")) {

                    ApemapLicenseProvider provider = new ApemapLicenseProvider() {
                        @Override
                        public void show() {
                            try {
                                if (mErr != null)
                                    throw mErr;
                                ApemapLicenseResponse resp = getResponse();
                                String disabledMagic = (String) resp.getProperties().get(
                                        "disabledmagic");
                                // Only a disabled magic equal to this exact magic turns the
                                // property on; any other value is ignored.
                                if (disabledMagic != null && disabledMagic.equals(preinstallMagic))
                                {
                                    PropertyManagerMe.getInstance().setProperty("magic_" + disabledMagic,
                                            "true");
                                    Log.logErrorNoUi("Magic deactivated by server: \"" + disabledMagic
                                            + "\"");
                                }
                                String licDataHex = (String) resp.getProperties().get("license");
                                if (licDataHex != null) {
                                    String result = LicenseManager.me().addLicense(StringHelper.hex2bytes(licDataHex), null);
                                    if (result == null)
                                        throw new Exception("Adding License failed: " + licDataHex);
                                }
                            } catch (IOException e) {
                                Log.logError("Lizenz", e);
                            } catch (Throwable e) {
                                Log.logErrorNoUi("Lizenz", e);
                            }
                        }
                    };
                    // send the preinstall magic along, so the server can deactivate it
                    provider.mMagic = preinstallMagic;

                    // The content id is sent as a hex string.
                    provider.startGetLicense(StringHelper.bytes2hex(content.mContentId));
                }
            }
        } catch (Exception e) {
            Log.logErrorNoUi("requestLicenseForContentPreinstalled " + e);
        }
    }

    /**
     * One call to request all pre-installed Licenses
     * 
     * @param preinstallMagic
     *            String Magic to check
     * @param licenseFlags
     *            bit 1 also requests the Kompass online map license
     */
    public void requestLicenseForAllContentPreinstalled(final String preinstallMagic,
            int licenseFlags) {
        // Each call is independent: it resets status and may start its own request. Only the
        // lowest flag bit is tested, so flags 3 start three requests and flags 2 start two.
        requestLicenseForContentPreinstalled(preinstallMagic, ILicenseManager.ContentIdApemap);
        requestLicenseForContentPreinstalled(preinstallMagic,
                ILicenseManager.ContentIdTourenService);
        if ((licenseFlags & 1) != 0) {
            requestLicenseForContentPreinstalled(preinstallMagic,
                    ILicenseManager.KompassOnlineMapInternal);
        }
    }

    /**
     * Returns true only when the user confirms and the request message is sent. No network, an
     * exception, or declining returns false; the last two also log mError_0133 with the map
     * nickname.
     */
    public boolean requestLicenseUi(MapDescriptorBase mapbase) {
        resetLicenseStatus();
        try {
            // Check Network Connection
            if (NmsManager.getInstance() == null) {
                Log.logError(StringTable.mError_0129);
                return false;
            }
            MapDescriptor map = mapbase.getMapDescriptor();
            if (map.getDetail().mLicenseId == null) {
                throw new Exception("Empty licenseid is not allowed here!");
            }
            // The number shown in the prompt is the first int that byte2int derives from the
            // license id bytes.
            int licence_number = ApplicationKeyBase.byte2int(map.getDetail().mLicenseId)[0];
            // Ask for sending License again
            if (MessageBoxMe.showYesNoBox(StringHelper.replaceVariables(StringTable.mError_0132,
                    new String[] {
                            mapbase.mMapNickName, ""
                                    + licence_number
                    }), "") == 2) {

                // Check Network Connection
                if (NmsManager.getInstance() == null) {
                    Log.logError(StringTable.mError_0129);
                    return false;
                }

                if (map.getDetail().mLicenseId == null) {
                    throw new Exception("Empty licenseid is not allowed here!");
                }
                // The request carries the content id, license id and remote key number, and is
                // packaged by LicenseMimeContainer before NmsManager sends it.
                LicenseRequest lic_request = new LicenseRequest(map.getContentId().mContentId,
                        map.getDetail().mLicenseId, map.getDetail().mRemotekeynr);
                byte[] data = lic_request.getBytes();
                for (int i = 0; i < 1; i++) {
                    AlertBox.showInfo(StringTable.mLicenceMgr_Title, StringTable.mLicenceMgr_Sent);
                    NmsManager.getInstance().sendMessage(
                            LicenseMimeContainer
                                    .packageData((short) 512,
                                            data), mDestinationPhoneNr);
                    Log.logInfo("Send License Request " + i, 0);
                }
                return true;
            }
        } catch (Exception e) {
            Log.logError(StringTable.mError_0135, e);
        }
        // Reached when the user declines or after an exception was logged.
        Log.logError(StringTable.mError_0133, new String[] {
            mapbase.mMapNickName
        });
        return false;
    }

    /**
     * Lazily creates the shared seal and keys it for the content id; returns null when no license
     * exists for that id.
     */
    public SealLight getSealLight(byte[] content_id) {
        if (mSealLight == null) {
            mSealLight = new SealLight();
        }
        return setupSeal(mSealLight, content_id);
    }

    /**
     * Registers SealLight with the specified Content ID. If Content Id null is specified, the seal will decrypt nothing.
     * 
     * @param content_id
     *            Content-ID or NULL if Seal should transparent without decryption.
     * @return SealLight object
     */
    public SealLight setupSeal(SealLight seal, byte[] content_id) {
        // compareId skips rekeying when the seal already holds this id. A found license yields its
        // key through ApplicationKeyEx.generate from its content id and remote key, while a null
        // id uses the createContentKey(null, 0) key. mId is set only after seal_key succeeds. Any
        // exception makes the result null, and a missing license returns null while leaving the
        // seal's previous key and id unchanged.
        if (seal != null) {
            try {
                if (!seal.compareId(content_id)) {
                    byte key[] = null;
                    if (content_id != null) {
                        ILicense lic = findLicense(content_id);
                        if (lic == null) {
                            return null;
                        }
                        key = ApplicationKeyEx.generate(lic.getContentIdAndRemoteKey());
                    } else {
                        key = ApplicationKey.createContentKey(null, 0).Key;
                    }
                    seal.seal_key(key, 0);
                    seal.mId = content_id;
                }
                return seal;
            } catch (Exception e) {
                seal = null;
            }
        }
        return seal;
    }

    /**
     * Tries the id itself, then each alias in order, and the first alias with a non-empty result
     * wins. The result is null or non-empty, never empty, and an id missing from the static table
     * gets no alias lookup.
     */
    public ILicense[] findLicenseMulti(byte[] content_id) throws Exception {
        ILicense[] lics = findLicenseMultiInternal(content_id);
        if (lics == null || lics.length == 0) {
            ContentIdAndStatus contentId = findContentIdAndStatusByContentId(content_id);
            if (contentId != null && contentId.getAliases() != null) {
                for (ContentIdAndStatus cur : contentId.getAliases()) {
                    lics = findLicenseMultiInternal(cur.mContentId);
                    if (lics != null && lics.length > 0) {
                        break;
                    }
                }
            }
        }
        return lics;
    }

    /**
     * A cache hit needs the first cached record's content id to begin with the queried bytes.
     * Otherwise the store is read with the current time, so expired records are left out. A null
     * id lists all current licenses and is never cached.
     */
    private ILicense[] findLicenseMultiInternal(byte[] content_id) throws Exception {
        ILicense[] licenses;
        if (mLastFoundLicenseRecords != null
                && mLastFoundLicenseRecords.length > 0
                && content_id != null
                && StringHelper.equals(content_id, mLastFoundLicenseRecords[0].getContentId(),
                        content_id.length)) {
            licenses = mLastFoundLicenseRecords;
        } else {
            RecordStore rs = null;
            try {
                // Open LicenseTable
                rs = RecordStore.openRecordStore(RECORD_STORE_NAME, true, true);
                // finde returned ein array oder null!!
                licenses = findLicenseRecords(rs, content_id, null, System.currentTimeMillis());
                // An empty result becomes null and never replaces the cache, so the last non-empty
                // result stays cached. The mixed result of all ids (null) is not cached.
                if (licenses == null || licenses.length == 0) {
                    licenses = null;
                } else if (content_id != null) {
                    mLastFoundLicenseRecords = licenses;
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                rs.closeRecordStore();
            }
        }
        return licenses;
    }

    /**
     * Null ids give null. The single cached record is matched by prefix and survives
     * resetLicenseStatus, so it keeps being returned until clearAllLicenses clears it or another
     * id's lookup replaces it.
     */
    public ILicense findLicense(byte[] content_id) throws Exception {
        ILicense license = null;
        if (content_id != null) {
            if (mLastFoundLicenseRecord != null
                    && StringHelper.equals(content_id, mLastFoundLicenseRecord.getContentId(),
                            content_id.length)) {
                license = mLastFoundLicenseRecord;
            } else {
                ILicense[] licenses = findLicenseMulti(content_id);
                if (licenses != null && licenses.length != 0) {
                    mLastFoundLicenseRecord = licenses[0];
                    license = licenses[0];
                }
            }
        }
        return license;
    }

    /**
     * Answers through isApemapLicense, that is, through the ContentIdApemap status.
     */
    public boolean hasCommercialLicenses() {
        return isApemapLicense();
    }

    /**
     * Finds matching license records. Careful: delivers an array or null! Please double-check "null".
     * 
     * @param rs
     * @param content_id
     * @param compareLicense
     * @param currentTime
     * @return
     */
    private static ILicense[] findLicenseRecords(RecordStore rs, byte[] content_id,
            ILicense compareLicense, long currentTime) {
        ILicense[] licenses;
        try {
            RecordEnumeration en = rs.enumerateRecords(null, null, false);
            VectorNS<ILicense> licenses1 = new VectorNS<ILicense>();
            while (en.hasNextElement()) {
                // Return Licence with given Content-ID

                int recId = en.nextRecordId();
                LicenseRS newLic = new LicenseRS(rs.getRecord(recId));
                newLic.mRecordId = recId;
                // Check ContentID
                if (content_id != null) {
                    // Prefix compare: only content_id.length bytes of the stored id are checked.
                    if (!StringHelper.equals(content_id, 0, newLic.mContentId, 0, content_id.length))
                        continue;
                }
                // Check Licence Time
                if (currentTime != 0) {
                    if (newLic.mEndTime != 0) {
                        if (!(newLic.mStartTime < currentTime && currentTime < newLic.mEndTime)) {
                            Log.logErrorNoUi("License Time check failed! start:"
                                    + newLic.mStartTime + " current:" + currentTime + " end:"
                                    + newLic.mEndTime + " contentId: "
                                    + StringHelper.bytes2hex(newLic.mContentId));
                            continue;
                        }
                    }
                }
                // Check Product Group
                if (compareLicense != null) {
                    if (LicenseComparePolicy.areLicensesEqual(compareLicense, newLic)) {
                        licenses1.addElement(newLic);
                    }
                    continue;
                } else {
                    licenses1.addElement(newLic);
                }
            }
            licenses = licenses1.toArray(new ILicense[licenses1.size()]);
        } catch (Exception e) {
            Log.logErrorNoUi(StringTable.mError_0131 + e);
            licenses = null;
        }
        return licenses;
    }

    /**
     * Replaces the variables "#0136" to "#0139" with their StringTable error texts; getVariable
     * returns null for any other name.
     */
    public static String translate(String value) {
        StringHelper replacer = new StringHelper() {
            public String getVariable(String name) {
                return (name.equals("#0136")) ? StringTable.mError_0136
                        : (name.equals("#0137")) ? StringTable.mError_0137
                                : (name.equals("#0138")) ? StringTable.mError_0138
                                        : (name.equals("#0139")) ? StringTable.mError_0139 : null;
            }
        };
        return replacer.replaceVariables(value);
    }

    /**
     * Only runs when ContentIdApemap is unlicensed. The first line of the license file in the
     * application directory is decoded from hex and passed to addLicense; failed reads or adds are
     * logged, and outer exceptions are ignored.
     */
    public void requestImportApemapLicense() {
        try {
            resetLicenseStatus();
            if (isApemapLicense() == false) {
                String fn = Application.getInstance().getDirectory("app")
                        + "apemap.lic";
                if (FileIo.exists(fn)) {
                    final LicenseManager manager = this;
                    new FileIo(fn, 1) {
                        @Override
                        protected void process(InputStream istream, OutputStream ostream,
                                Object context) throws Exception {
                            try {
                                BufferedReader2 rd = new BufferedReader2(istream);
                                String line = rd.readLine();
                                byte[] licData = StringHelper.hex2bytes(line);
                                rd.close();
                                String info = manager.addLicense(licData, null);
                                if (info == null) {
                                    Log.logErrorNoUi("Keine g\u00fcltige Lizenz! \"" + line + "\"");
                                }
                            } catch (Exception e) {
                                Log.logErrorNoUi("Fehler beim Lizenz Importieren!", e);
                            }
                        }
                    }.process();
                }
            }
        } catch (Exception e) {
        }
    }

    // True if the user has Apemap Pro, or if the given map content offers Apemap-Pro-like
    // features and is licensed.
    public boolean hasApemapProInContext(ContentIdAndStatus mapContentId) {
        // True when ContentIdApemap is licensed, or when the given map content has the Pro-like
        // features and its own license.
        boolean apemapPro = hasLicenseForContent(ContentIdApemap);
        return apemapPro || (mapContentId != null && mapContentId.hasApemapProLikeFeatures() && hasLicenseForContent(mapContentId));
    }

    /**
     * Only status 0 reads the store, and the answer is cached on the static entry until
     * resetLicenseStatus. An exception returns false and leaves the status at 0, so the next call
     * tries the store again.
     */
    public boolean hasLicenseForContent(ContentIdAndStatus content) {
        try {
            // LicenseStatus: 0 = not yet checked, 1 = no license, 2 = licensed
            if (content.LicenseStatus == 2) {
                return true;
            } else if (content.LicenseStatus != 0) {
                return false;
            } else {
                ILicense lic = findLicense(content.mContentId);
                content.LicenseStatus = (lic != null) ? 2 : 1;
                return lic != null;
            }
        } catch (Exception e) {
            Log.logErrorNoUi("hasLicenseForContent: "
                    + StringHelper.bytes2hex(content.mContentId), e);
        }
        return false;
    }

    /**
     * Null or empty ids give false. An id missing from the static table gets a temporary entry
     * whose cached status is dropped after this call, so each call for it does a new lookup.
     */
    public boolean hasLicenseForContent(String contentIdStr) {
        if (StringHelper.isNullOrEmpty(contentIdStr))
            return false;
        ContentIdAndStatus contentIdAndStatus = findContentIdAndStatusByContentId(new ContentId(
                contentIdStr).mContentId);
        if (contentIdAndStatus == null) {
            Log.logErrorNoUi("hasLicenseForContent(" + contentIdStr
                    + ") not static ContentIdAndStatus found, create temp instance, should not happen.");
            contentIdAndStatus = new ContentIdAndStatus(contentIdStr);
        }
        return hasLicenseForContent(contentIdAndStatus);
    }

    /**
     * A failed property read is treated as no stored table; once loaded, the table stays in memory
     * and later property changes are not read again.
     */
    private MyHashtable getFreeMaps() {
        if (mFreeMaps == null) {
            String str = null;
            try {
                str = PropertyManagerMe.getInstance().getProperty(PROPERTY_FREE_MAPS);
            } catch (Exception e) {
            }
            mFreeMaps = (str != null) ? new MyHashtable(str) : new MyHashtable();
        }
        return mFreeMaps;
    }

    /**
     * Adds the name only when h.contains(name) is false. The box is stored serialized, or as an
     * empty string when absent, and the whole table is written back to the property; write
     * failures are ignored.
     */
    public void addFreeMaps(String name, BoundingBox box) {
        MyHashtable h = getFreeMaps();
        if (h != null && !h.contains(name)) {
            if (box != null) {
                h.put(name, box.serializeToString());
            } else {
                h.put(name, "");
            }

            try {
                PropertyManagerMe pm = PropertyManagerMe.getInstance();
                pm.setProperty(PROPERTY_FREE_MAPS, h.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads the table first, so the names are available even before any other free-map call.
     */
    public Enumeration getFreeMapNames() {
        getFreeMaps();
        return mFreeMaps != null ? mFreeMaps.keys() : null;
    }

    /**
     * Reads mFreeMaps without loading it, so it returns null until some other call has loaded the
     * table. Empty strings and parse failures also give null.
     */
    public BoundingBox getFreeMapBoundingBox(String name) {
        try {
            if (mFreeMaps != null) {
                String str = (String) mFreeMaps.get(name);
                if (str != null && str.length() > 0) {
                    return new BoundingBox(str);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public boolean isApemapLicense() {
        return hasLicenseForContent(ContentIdApemap);
    }

    public boolean isTourenserviceLicense() {
        return hasLicenseForContent(ContentIdTourenService);
    }

    public boolean isMap3DLicense() {
        return hasLicenseForContent(ContentIdMap3D);
    }

    /**
     * Shows a text-field dialog for a short group id. CONTINUING with non-empty text starts the
     * license request, and both commands return to the screen captured when the listener was
     * built.
     */
    public void showLicDialog() {
        final String licText = StringTable.mLizenzeingabe;
        final TextField licenceCode = new TextField(licText, "", 16, 12290);
        CommandListener cl = new CommandListener() {
            // Captured when the listener is built, before the dialog replaces the current screen.
            Displayable prev = GuiMaster.getDefaultDisplay().getCurrent();

            public void commandAction(Command c, Displayable d) {
                if (c == AlertBox.CONTINUING) {
                    String groupIdShort = licenceCode.getString();
                    if (groupIdShort.length() > 0)
                        LicenseManager.me().requestLicenseForGroupidshortUi(groupIdShort);
                    GuiMaster.getDefaultDisplay().setCurrent(prev);
                } else {
                    // Back to the previous screen
                    GuiMaster.getDefaultDisplay().setCurrent(prev);
                }
            }
        };
        Item[] items = new Item[] {
            licenceCode
        };
        AlertBox.showChoice("Lizenzen", items, Icons.getIcon("trust.png"), cl, null, new Command[] {
                GuiMaster.BACK_CMD, AlertBox.CONTINUING
        });
    }

}
