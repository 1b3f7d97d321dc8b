package onyx.license.paymentapp;

import java.util.Vector;

import android.app.Activity;
import android.content.Intent;

import shared.onyx.license.paymentapp.AppPaymentResult;

/**
 * Stand-in for the in-app payment (billing) service of the store.
 * There is no store here: every purchase and every restore answers "unpaid"
 * (AppPaymentResult.mPaid == false, mErrorInfo set). Only a test's own call of
 * {@link #setPaidForTest(boolean)} makes a purchase answer "paid".
 * MIDlet calls init/uninit/onActivityResult; ProductManager calls purchase/restore.
 */
public class AppPayment
{
	/** Receives the result of {@link #purchase} or each result of {@link #restore}. */
	public interface IPaymentListener
	{
		void onPaymentResult(AppPaymentResult result);
	}

	public static final String ERROR_UNPAID = "Payment service not available: not paid";

	private static Activity mActivity;
	private static boolean mPaidForTest;
	private static int mTransactionNr;
	/** requests made (product ids), so a test can see what was asked */
	public static final Vector<String> mRequests = new Vector<String>();

	public static void init(Activity activity)
	{
		mActivity = activity;
	}

	public static void uninit(Activity activity)
	{
		if (mActivity == activity)
			mActivity = null;
	}

	public static boolean isInitialized()
	{
		return mActivity != null;
	}

	/** The store would answer here; the stand-in starts no store activity, so nothing is consumed. */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	/** Buys a product: answers unpaid (paid only after a test's own setPaidForTest(true)). */
	public static void purchase(String productId, IPaymentListener listener)
	{
		mRequests.addElement(productId);
		AppPaymentResult r = mPaidForTest
				? new AppPaymentResult(productId, "test-" + (++mTransactionNr), true, null)
				: new AppPaymentResult(productId, null, false, ERROR_UNPAID);
		if (listener != null)
			listener.onPaymentResult(r);
	}

	/** Restores earlier purchases: there are none here. */
	public static AppPaymentResult[] restore()
	{
		return new AppPaymentResult[0];
	}

	/** For tests only. */
	public static void setPaidForTest(boolean paid)
	{
		mPaidForTest = paid;
	}
}
