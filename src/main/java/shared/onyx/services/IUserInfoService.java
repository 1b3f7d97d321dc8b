package shared.onyx.services;

import shared.onyx.util.VectorNS;

/** The accounts of the device's user. */
public interface IUserInfoService {
	VectorNS<UserInfo> getUserInfos() throws Exception;
}
