package shared.onyx.license.paymentapp;

/**
 * Result of a purchase (or of a restored purchase) reported by the payment service.
 */
public class AppPaymentResult
{
	/** product id of the store, see ProductManager.getContentIdForProductId */
	public String mProductId;
	/** transaction id given by the store, null if there is none */
	public String mTransactionId;
	/** true only when the store reports the product as paid */
	public boolean mPaid;
	/** error text of the store, null if none */
	public String mErrorInfo;

	public AppPaymentResult(String productId, String transactionId, boolean paid, String errorInfo)
	{
		mProductId = productId;
		mTransactionId = transactionId;
		mPaid = paid;
		mErrorInfo = errorInfo;
	}

	@Override
	public String toString()
	{
		return "Payment(" + mProductId + "," + mTransactionId + "," + (mPaid ? "paid" : "unpaid") + ")";
	}
}
