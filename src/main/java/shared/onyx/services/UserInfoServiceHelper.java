/*
 * Turns a service's user infos into an array of their tokens in the same order. It returns an
 * empty array when the service is null or reading the accounts throws, so callers never get null.
 */
package shared.onyx.services;

import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

public class UserInfoServiceHelper {

	private UserInfoServiceHelper() {
	}

	public static String[] getUserTokens(final IUserInfoService userInfoService) {
		String[] userTokens;
		if (userInfoService != null) {
			try {
				final VectorNS<UserInfo> accounts = userInfoService.getUserInfos();
				userTokens = new String[accounts.size()];
				for (int i = 0; i < userTokens.length; i++) {
					userTokens[i] = accounts.elementAt(i).getUserToken();
				}
			} catch (Exception e) {
				Log.logErrorNoUi("getUserTokens", e);
				userTokens = new String[0];
			}
		} else {
			userTokens = new String[0];
		}
		return userTokens;
	}

}
