/*
 * Keeps a fixed catalogue of buyable products, keyed by upper-case hex content id, and maps
 * between content ids, store product ids and local licences. showProductList narrows the catalogue
 * to the given content ids. Choosing an entry goes through askPurchase to purchase, which hands
 * the store id to AppPayment and, once paid, passes the transaction to LicenseManager.
 * Product.getLicense only returns what updateLicenseInfoInProducts last set, so call that first to
 * get current licences. All callers share one lazily created instance whose product array is never
 * replaced.
 */
package fendelor.license.product;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.ListLegacy;

import onyx.license.paymentapp.AppPayment;
import onyx.util.LibMain;

import shared.onyx.lang.StringTable;
import shared.onyx.license.paymentapp.AppPaymentResult;
import shared.onyx.util.ContentId;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.license.ContentIdAndStatus;
import fendelor.license.ILicense;
import fendelor.license.ILicenseForRestoredPaymentTransactionReceived;
import fendelor.license.ILicenseManager;
import fendelor.license.LicenseManager;

/**
 * The products on sale (one per content id) and their purchase: list → question → payment
 * (AppPayment) → licence for the paid transaction from the licence server.
 */
public class ProductManager
{
	/**
	 * Created by the first call to me() and never reset here.
	 */
	private static ProductManager mInstance;

	/**
	 * Order matters: getProductFromContentId returns the first prefix match, so an earlier entry
	 * wins when a short query is a prefix of several ids. Each store id is "lic." plus the
	 * lower-cased content id.
	 */
	private final Product[] mProducts = new Product[] {
			new Product("ape@map Pro", StringTable.mNoApemapProForMap, ILicenseManager.ContentIdApemap.toString()),
			new Product(StringTable.mTourenServiceActivate, "", ILicenseManager.ContentIdTourenService.toString()),
			new Product("3D", "", ILicenseManager.ContentIdMap3D.toString()),
			new Product("Overlay", "", ILicenseManager.PluginOverlay.toString()),
			new Product(StringTable.mProduct_SwissMap_NW, StringTable.mProduct_SwissMap_NW_Info, ILicenseManager.SwissMapNw.toString()),
			new Product(StringTable.mProduct_SwissMap_NE, StringTable.mProduct_SwissMap_NE_Info, ILicenseManager.SwissMapNe.toString()),
			new Product(StringTable.mProduct_SwissMap_SE, StringTable.mProduct_SwissMap_SE_Info, ILicenseManager.SwissMapSe.toString()),
			new Product(StringTable.mProduct_SwissMap_SW, StringTable.mProduct_SwissMap_SW_Info, ILicenseManager.SwissMapSw.toString()),
			new Product(StringTable.mProduct_AustrianMap, StringTable.mProduct_AustrianMap_Info, ILicenseManager.AustrianMap.toString()),
			new Product(StringTable.mProduct_AustrianMap_TMobile, StringTable.mProduct_AustrianMap_Info, ILicenseManager.AustrianMapTmobile.toString()),
			new Product(StringTable.mProduct_KompassKorsika, StringTable.mProduct_KompassKorsika_Info, ILicenseManager.KompassKorsika.toString()),
			new Product(StringTable.mProduct_KompassToscana, StringTable.mProduct_KompassToscana_Info, ILicenseManager.KompassToscana.toString()),
			new Product(StringTable.mProduct_KompassMadeira, StringTable.mProduct_KompassMadeira_Info, ILicenseManager.KompassMadeira.toString()),
	};

	public static ProductManager me()
	{
		if (mInstance == null)
			mInstance = new ProductManager();
		return mInstance;
	}

	/** The product whose content id starts with the given one (hex), or null. */
	public Product getProductFromContentId(String contentIdHex)
	{
		if (contentIdHex == null)
			return null;
		// The query is upper-cased before a startsWith test, so "ab12" and "AB12" both find a
		// product whose id begins with "AB12"; a longer query than the stored id never matches.
		for (Product p : mProducts)
			if (p.mContentId.startsWith(contentIdHex.toUpperCase()))
				return p;
		return null;
	}

	/**
	 * Exact, case-sensitive match on the store id; an unknown or null productId gives null because
	 * equals(null) is false.
	 */
	public String getContentIdForProductId(String productId)
	{
		for (Product p : mProducts)
			if (p.mProductId.equals(productId))
				return p.mContentId;
		return null;
	}

	/** The product of a licence; an unknown content id gives a product named by its id. */
	public Product getProductForLicense(ILicense lic)
	{
		String id = StringHelper.bytes2hex(lic.getContentId());
		Product p = getProductFromContentId(id);
		// The fallback product is built fresh each call and not added to the catalogue; its name
		// and content id are the hex id, and its store id is "lic." plus that id in lower case.
		return p != null ? p : new Product(id, "", id);
	}

	/** Sets each product's local licence (or null). */
	public void updateLicenseInfoInProducts(ILicenseManager licMgr) throws Exception
	{
		for (Product p : mProducts)
		{
			// The hex id is turned back into bytes for the lookup; only the first licence found is
			// kept, and a null or empty result clears the product's licence.
			ILicense[] lics = licMgr.findLicenseMulti(StringHelper.hex2bytes(p.mContentId));
			p.setLicense(lics != null && lics.length > 0 ? lics[0] : null);
		}
	}

	private static final Command CMD_CODE = new Command(StringTable.mProdcutYouHaveALicense, Command.SCREEN, 2);
	private static final Command CMD_RESTORE = new Command(StringTable.mReactivateProduct, Command.SCREEN, 3);

	/**
	 * Shows the products of the given content ids; choosing one offers to buy it. Its commands also
	 * take a licence code (licMgr's licence dialog) or restore the licences of the device's accounts.
	 */
	public void showProductList(final ILicenseManager licMgr, ContentId[] contents)
	{
		final java.util.Vector<Product> list = new java.util.Vector<Product>();
		// Content ids with no catalogue product are dropped, so list holds exactly the shown
		// entries.
		for (ContentId c : contents)
		{
			Product p = getProductFromContentId(StringHelper.bytes2hex(c.mContentId));
			if (p != null)
				list.addElement(p);
		}
		final ListLegacy dlg = new ListLegacy(StringTable.mProducts, ListLegacy.IMPLICIT);
		// Entries are appended in list order, so the dialog's selected index i is
		// list.elementAt(i).
		for (int i = 0; i < list.size(); i++)
			dlg.append(list.elementAt(i).mName, null);
		dlg.addCommand(CMD_CODE);
		dlg.addCommand(CMD_RESTORE);
		dlg.addCommand(GuiMaster.BACK_CMD);
		dlg.setCommandListener(new CommandListener()
		{
			public void commandAction(Command c, Displayable d)
			{
				int i = dlg.getSelectedIndex();
				// The range check skips a select with nothing chosen (index -1).
				if (c == ListLegacy.SELECT_COMMAND && i >= 0 && i < list.size())
					askPurchase(list.elementAt(i));
				else if (c == CMD_CODE)
					licMgr.showLicDialog();
				else if (c == CMD_RESTORE)
					WebLicenseInfoDialog.displayLicenses(LibMain.getContext().getUserInfoService());
				else if (c == GuiMaster.BACK_CMD)
					GuiMaster.setLayerCanvasDisplay();
			}
		});
		// Showing the dialog is queued through callSerially so setCurrent runs on the UI thread.
		GuiMaster.callSerially(new Runnable()
		{
			public void run()
			{
				GuiMaster.getDefaultDisplay().setCurrent(dlg);
			}
		});
	}

	private void askPurchase(final Product p)
	{
		// The price line always shows the not-available text; no price is looked up.
		String msg = p.mName + "\n" + p.mInfo + "\n" + StringTable.mProdcutPrice + ": " + StringTable.mProdcutPriceNotAvailable;
		AlertBox.showYesNo_AndExecuteIfYes(StringTable.mProdcutButtonBuy, msg, new Runnable()
		{
			public void run()
			{
				purchase(p);
			}
		});
	}

	/** Buys p; a paid purchase brings the licence from the licence server, an unpaid one is reported. */
	public void purchase(final Product p)
	{
		AppPayment.purchase(p.mProductId, new AppPayment.IPaymentListener()
		{
			public void onPaymentResult(AppPaymentResult result)
			{
				// An unpaid result stops here: it is logged without UI and reported with the error
				// info when there is one.
				if (!result.mPaid)
				{
					Log.logErrorNoUi("Payment " + result + ": " + result.mErrorInfo);
					AlertBox.showInfo(StringTable.mProducts, p.mName + ": " + StringTable.mProductTransNoSuccess
							+ (result.mErrorInfo != null ? "\n" + result.mErrorInfo : ""));
					return;
				}
				// A paid result goes to LicenseManager; its callback reports success only when
				// errorText is null, else the failure text plus errorText.
				LicenseManager.me().requestLicenseForRestoredPaymentTransaction(result, new ILicenseForRestoredPaymentTransactionReceived()
				{
					public void OnLicenseForRestoredPaymentTransactionReceived(String contentId, String groupIdShort, String errorText)
					{
						AlertBox.showInfo(StringTable.mProducts, p.mName + ": "
								+ (errorText == null ? StringTable.mProductTransSuccess : StringTable.mProductTransNoSuccess + "\n" + errorText));
					}
				});
			}
		});
	}
}
