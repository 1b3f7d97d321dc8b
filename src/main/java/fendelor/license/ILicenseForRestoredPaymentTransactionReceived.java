package fendelor.license;

/**
 * Called once the licence server has answered for a (restored) payment.
 */
public interface ILicenseForRestoredPaymentTransactionReceived
{
	/**
	 * @param contentId content id (hex) of the licence, may be null
	 * @param groupIdShort licence code, may be null
	 * @param errorText null if the licence was added
	 */
	void OnLicenseForRestoredPaymentTransactionReceived(String contentId, String groupIdShort, String errorText);
}
