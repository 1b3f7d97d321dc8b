/*
 * Talks to a license web service through three REST endpoints: a license info lookup by user
 * tokens, a call that binds local licenses to user tokens, and a license fetch. Each blocking call
 * has an Async twin that runs on the LICENSE_INFO executor through a UITask. The task's init makes
 * the call, and its show hands the result or the error to an optional callback.
 * getLicenseInfoForUserIfNotPresent combines the calls: it refreshes product license state from a
 * license manager, optionally links local group ids to the user's tokens, and returns the server's
 * info only when some entry lacks a local license.
 */
package fendelor.license;

import java.util.Collection;

import shared.onyx.services.IUserInfoService;
import shared.onyx.services.UserInfoServiceHelper;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import shared.onyx.util.Log;
import shared.onyx.util.UITask;
import shared.onyx.util.VectorNS;
import shared.onyx.web.api.ILicenseInfo;
import shared.onyx.web.dto.ConnectToUsertokenDto;
import shared.onyx.web.dto.GetLicenseDto;
import shared.onyx.web.dto.LicenseDto;
import shared.onyx.web.dto.WebLicenseInfoDto;
import shared.onyx.web.dto.WebLicenseInfoSearchDto;
import shared.onyx.web.rest.RestEndPoint;

import fendelor.license.product.Product;
import fendelor.license.product.ProductManager;

public class WebLicenseInfoManager implements ILicenseInfo {
    private static final String BaseUrl = "https://lic.mapvendor.example/app2/api/license";
    /**
     * Shared instance used by callers; its endpoint objects are created once along with it.
     */
    public static WebLicenseInfoManager Instance = new WebLicenseInfoManager();
    /**
     * Each endpoint path hangs off BaseUrl and is typed with the DTO or value its response is read
     * as.
     */
    private RestEndPoint<WebLicenseInfoDto> mInfoEndPoint = new RestEndPoint<>(BaseUrl + "/info", WebLicenseInfoDto.class);
    private RestEndPoint<Integer> mConnectUserTokenEndPoint = new RestEndPoint<>(BaseUrl + "/connect2user", Integer.class);
    private RestEndPoint<LicenseDto> mGetLicenseEndPoint = new RestEndPoint<>(BaseUrl + "/getlicense", LicenseDto.class);
    @Override
    public Collection<WebLicenseInfoDto> getLicenseInfo(WebLicenseInfoSearchDto searchDto) throws Exception {
        return mInfoEndPoint.getCollection(searchDto);
    }

    public void getLicenseInfoAsync(final WebLicenseInfoSearchDto searchDto, final ILicenseInfoResultReceived resultReceived)
    {
        // A one-element array lets the anonymous task store the result, since captured locals must
        // be effectively final. init writes the result and show reads it.
        final Object[] result = new Object[1];
        Executor.exec(new UITask() {
            @Override
            public void init() throws Exception {
                result[0] = WebLicenseInfoManager.this.getLicenseInfo(searchDto);
            }

            @Override
            public void show() {
                // With a null receiver the result is dropped. When mErr is set, the receiver gets
                // a null collection and mErr as the exception.
                if (resultReceived != null)
                {
                    if (mErr == null)
                        resultReceived.onLicenseInfoReceived((Collection<WebLicenseInfoDto>)result[0], null);
                    else
                        resultReceived.onLicenseInfoReceived(null, (Exception)mErr);
                }
            }
        }, ExecutorId.LICENSE_INFO);
    }

    @Override
    public int connectLicensesToUserTokens(ConnectToUsertokenDto licensesAndUserTokens) throws Exception {
        // The numeric response is narrowed to int.
        return (int)mConnectUserTokenEndPoint.getNumeric(licensesAndUserTokens);
    }

    public void connectLicensesToUserTokensAsync(final ConnectToUsertokenDto licensesAndUserTokens, final IConnectResultReceived resultReceived)
    {
        final int[] result = new int[1];
        Executor.exec(new UITask() {
            @Override
            public void init() throws Exception {
                result[0] = WebLicenseInfoManager.this.connectLicensesToUserTokens(licensesAndUserTokens);
            }

            @Override
            public void show() {
                if (resultReceived != null)
                {
                    // On error the count passed to the receiver is 0.
                    if (mErr == null)
                        resultReceived.onConnectLicenseFinished(result[0], null);
                    else
                        resultReceived.onConnectLicenseFinished(0, (Exception)mErr);
                }
            }
        }, ExecutorId.LICENSE_INFO);
    }

    @Override
    public Collection<LicenseDto> getLicense(GetLicenseDto dto) throws Exception {
        return mGetLicenseEndPoint.getCollection(dto);
    }

    public void getLicenseAsync(final GetLicenseDto dto, final ILicenseResultReceived resultReceived)
    {
        final Object[] result = new Object[1];
        Executor.exec(new UITask() {
            @Override
            public void init() throws Exception {
                result[0] = WebLicenseInfoManager.this.getLicense(dto);
            }

            @Override
            public void show() {
                if (resultReceived != null)
                {
                    if (mErr == null)
                        resultReceived.onLicenseInfoReceived((Collection<LicenseDto>)result[0], null);
                    else
                        resultReceived.onLicenseInfoReceived(null, (Exception) mErr);
                }
            }
        }, ExecutorId.LICENSE_INFO);
    }
    /**
     * Returns null when there is no user info service, when there are no user tokens, or when
     * every returned entry maps to a product that already holds a license; otherwise it returns
     * the whole collection. For three entries where one content id has no product, the counter
     * ends at 1 and all three entries are returned.
     */
    private Collection<WebLicenseInfoDto> getLicenseInfoForUserIfNotPresent(IUserInfoService userInfoService, ILicenseManager licMgr, boolean connectLocalLicenses) throws Exception {
        if (userInfoService != null) {
            int notAvailableValidLicenses = 0;

            // Runs first so that product.getLicense below reflects the licenses in licMgr.
            ProductManager.me().updateLicenseInfoInProducts(licMgr);
            WebLicenseInfoSearchDto searchDto = new WebLicenseInfoSearchDto(UserInfoServiceHelper.getUserTokens(userInfoService));

            if (searchDto.getUserTokens().length > 0) {
                // Connecting happens before the lookup, and its returned count is not used.
                if (connectLocalLicenses)
                    requestConnectLocalLicenesesToUserTokens(userInfoService, licMgr);

                Collection<WebLicenseInfoDto> licenseInfo = getLicenseInfo(searchDto);

                for (WebLicenseInfoDto cur : licenseInfo) {
                    Product product = ProductManager.me().getProductFromContentId(cur.getContentId());
                    if (product != null) {
                        if (product.getLicense() == null) {
                            notAvailableValidLicenses++;
                            Log.println("notAvailableValidLicenses: " + notAvailableValidLicenses);
                        }
                    } else {
                        Log.logErrorNoUi("No Product found for contentId: \"" + cur.getContentId() + "\"!");
                        notAvailableValidLicenses++;
                    }
                }

                if (notAvailableValidLicenses > 0)
                    return licenseInfo;
            }
        }

        return null;
    }

    public void getLicenseInfoForUserIfNotPresentAsync(final IUserInfoService userInfoService, final ILicenseManager licMgr, final boolean connectLocalLicenses, final ILicenseInfoResultReceived resultReceived)
    {
        final Object[] result = new Object[1];
        Executor.exec(new UITask() {
            @Override
            public void init() throws Exception {
                result[0] = WebLicenseInfoManager.this.getLicenseInfoForUserIfNotPresent(userInfoService, licMgr, connectLocalLicenses);
            }

            @Override
            public void show() {
                if (resultReceived != null) {
                    // Only a successful, non-null result reaches the receiver, so errors and the
                    // case where nothing is missing produce no callback.
                    if (mErr == null && result[0] != null) {
                        resultReceived.onLicenseInfoReceived((Collection<WebLicenseInfoDto>) result[0], null);
                    }
                }
            }
        }, ExecutorId.LICENSE_INFO);
    }

    public boolean isLicenseStillValid(WebLicenseInfoDto licenseInfo, StringBuffer retErrorInfo)
    {
        boolean valid;
        // A count equal to the maximum still passes; only exceeding it fails.
        if (licenseInfo.getCurBindCount() > licenseInfo.getMaxBindCount())
        {
            if (retErrorInfo != null)
                retErrorInfo.append("Aktivieren nicht mehr möglich bereits " + licenseInfo.getCurBindCount() + " mal aktiviert.");
            valid = false;
        }
        else
        {
            // Both times are in milliseconds and are cut down to whole days since the epoch. With
            // a first bind on day 100 and a maximum duration of 30, days up to 130 are valid and
            // day 131 fails.
            int currentTimeDays = (int)(System.currentTimeMillis() / 1000 / 3600 / 24);
            int firstBindTimeDays = (int)(licenseInfo.getFirstBindTimeStamp() / 1000 / 3600 / 24);
            if (currentTimeDays > firstBindTimeDays + licenseInfo.getMaxBindDuration())
            {
                if (retErrorInfo != null)
                    retErrorInfo.append("Aktivieren nicht mehr möglich Zeit abgelaufen.");
                valid = false;
            }
            else
                valid = true;
        }

        return valid;
    }

    private long[] getGroupIdsShort(ILicenseManager licMgr) throws Exception {
        long[] ls;
        ILicense[] licenses = licMgr.findLicenseMulti(null);
        // A null result from the manager yields an empty array.
        if (licenses != null) {
            VectorNS<Long> groupIdsShort = new VectorNS<>();
            for (ILicense lic: licenses) {
                long groupIdShort= lic.getGroupIdShort();
                // Licenses without a group id report 0 and are left out, as are negative values.
                if (groupIdShort > 0)
                    groupIdsShort.add(groupIdShort);
            }
            ls = new long[groupIdsShort.size()];
            for (int i = 0; i < ls.length; i++)
                ls[i] = groupIdsShort.elementAt(i);
        } else
            ls = new long[0];
        return ls;
    }

    private void requestConnectLocalLicenesesToUserTokens(IUserInfoService userInfoService, ILicenseManager licMgr) throws Exception {
        ConnectToUsertokenDto connectDto = new ConnectToUsertokenDto(UserInfoServiceHelper.getUserTokens(userInfoService), getGroupIdsShort(licMgr));
        // The server is called only when there is at least one group id and at least one user
        // token.
        if (connectDto.getGroupIdsShort().length > 0 && connectDto.getUserTokens().length > 0)
            this.connectLicensesToUserTokens(connectDto);
    }

    public interface ILicenseInfoResultReceived
    {
        void onLicenseInfoReceived(Collection<WebLicenseInfoDto> licenseInfos, Exception err);
    }

    public interface ILicenseResultReceived
    {
        void onLicenseInfoReceived(Collection<LicenseDto> licenses, Exception err);
    }

    public interface IConnectResultReceived
    {
        void onConnectLicenseFinished(int count, Exception err);
    }
}
