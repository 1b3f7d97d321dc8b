package shared.onyx.services;

/** One account of the user: its name and a token naming it (an URN). */
public class UserInfo {
	private final String mName;
	private final String mUserToken;

	public UserInfo(String name, String userToken) {
		mName = name;
		mUserToken = userToken;
	}

	public String getName() {
		return mName;
	}

	public String getUserToken() {
		return mUserToken;
	}
}
