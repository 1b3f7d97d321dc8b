package fendelor.license.payment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import shared.onyx.io.InputStreamReaderUtf8;
import shared.onyx.lang.StringTable;
import shared.onyx.license.paymentapp.AppPaymentResult;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;
import shared.onyx.util.UITask;

import fendelor.apps.common.ApplicationKeyEx;
import fendelor.apps.navBrowser.NavBrowserInfoPublisher;
import fendelor.gui.AlertBox;
import fendelor.license.LicenseManager;
import fendelor.license.LicenseMessages;

/**
 * Asks the licence server for a licence (for a content id, a licence code or a payment):
 * init() posts the request off the UI thread, show() handles the answer on it (mErr holds a
 * transport error). The default show() adds a received licence and tells the user; the
 * outcome goes to the licence messages log (LicenseMessages).
 * The server address is {@link #URL}; javax.microedition.io.Connector's redirect setting can
 * send it elsewhere.
 */
public class ApemapLicenseProvider extends UITask
{
	public static final String URL = "https://lic.mapvendor.example/app2/license/get";

	/** preinstall magic sent along, so the server can disable it; null if none */
	public String mMagic;

	private final StringBuffer mRequest = new StringBuffer();
	private ApemapLicenseResponse mResponse;

	public void startGetLicense(String contentIdHex)
	{
		startGetLicense(contentIdHex, null);
	}

	public void startGetLicense(String contentIdHex, AppPaymentResult payment)
	{
		param("contentid", contentIdHex);
		if (payment != null)
		{
			param("productid", payment.mProductId);
			param("transactionid", payment.mTransactionId);
		}
		start();
	}

	public void startGetLicenseForGroupidshort(String groupIdShort)
	{
		param("groupidshort", groupIdShort);
		start();
	}

	private void param(String name, String value)
	{
		if (value == null)
			return;
		try
		{
			mRequest.append(mRequest.length() > 0 ? "&" : "").append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		catch (Exception e)
		{
			// UTF-8 is always there
		}
	}

	private void start()
	{
		Executor.exec(this, ExecutorId.LICENSE_INFO);
	}

	@Override
	public void init() throws Exception
	{
		param("magic", mMagic);
		param("deviceid", StringHelper.bytes2hex(ApplicationKeyEx.getDeviceId()));
		param("appid", NavBrowserInfoPublisher.getApplicationId());
		param("installationid", "" + NavBrowserInfoPublisher.getInstallationId());
		HttpConnection c = (HttpConnection) Connector.open(URL, Connector.READ_WRITE, true);
		try
		{
			c.setRequestMethod(HttpConnection.POST);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = c.openOutputStream();
			os.write(InputStreamReaderUtf8.getBytesUtf8(mRequest.toString()));
			os.close();
			int rc = c.getResponseCode();
			InputStream is = c.openInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = is.read(buf)) != -1;)
				bos.write(buf, 0, n);
			is.close();
			mResponse = new ApemapLicenseResponse(InputStreamReaderUtf8.getStringUtf8(bos.toByteArray()));
			if (rc != HttpConnection.HTTP_OK && mResponse.getProperties().get("error") == null)
				mResponse.getProperties().put("error", "HTTP " + rc);
		}
		finally
		{
			c.close();
		}
	}

	public ApemapLicenseResponse getResponse()
	{
		return mResponse;
	}

	/** Adds the licence of the answer, or shows why there is none. */
	@Override
	public void show()
	{
		try
		{
			if (mErr != null)
				throw mErr;
			String licDataHex = mResponse.getProperties().get("license");
			if (licDataHex == null)
			{
				LicenseMessages.storeMessage(StringTable.mLicenceMgr_Title + ": " + mResponse.getErrorInfo());
				Log.logError(StringTable.mLicenceMgr_Title + ": " + mResponse.getErrorInfo());
				return;
			}
			String result = LicenseManager.me().addLicense(StringHelper.hex2bytes(licDataHex), null);
			if (result == null)
				throw new Exception("Adding License failed");
			LicenseMessages.storeMessage(StringTable.mLicenceMgr_Title + ": " + result);
			AlertBox.showInfo(StringTable.mLicenceMgr_Title, result);
		}
		catch (Throwable e)
		{
			LicenseMessages.storeMessage("Lizenz: " + e);
			Log.logError("Lizenz", e);
		}
	}
}
