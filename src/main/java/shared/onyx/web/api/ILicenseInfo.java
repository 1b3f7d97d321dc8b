package shared.onyx.web.api;

import java.util.Collection;

import shared.onyx.web.dto.ConnectToUsertokenDto;
import shared.onyx.web.dto.GetLicenseDto;
import shared.onyx.web.dto.LicenseDto;
import shared.onyx.web.dto.WebLicenseInfoDto;
import shared.onyx.web.dto.WebLicenseInfoSearchDto;

/**
 * The web licence service: licence info for user tokens or licence codes, binding local licences
 * to user tokens, and fetching licences for this device.
 */
public interface ILicenseInfo
{
	Collection<WebLicenseInfoDto> getLicenseInfo(WebLicenseInfoSearchDto searchDto) throws Exception;

	/** @return number of licences connected */
	int connectLicensesToUserTokens(ConnectToUsertokenDto licensesAndUserTokens) throws Exception;

	Collection<LicenseDto> getLicense(GetLicenseDto dto) throws Exception;
}
