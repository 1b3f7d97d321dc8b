package fendelor.license.product;

import fendelor.license.ILicense;

/**
 * A product that can be bought: one content id, its store product id and texts.
 */
public class Product
{
	public final String mName;
	public final String mInfo;
	/** content id, upper case hex */
	public final String mContentId;
	/** id of the product at the payment service */
	public final String mProductId;
	private ILicense mLicense;

	public Product(String name, String info, String contentIdHex)
	{
		mName = name;
		mInfo = info;
		mContentId = contentIdHex;
		mProductId = "lic." + contentIdHex.toLowerCase();
	}

	/** the valid local licence for this product, null if there is none (see ProductManager.updateLicenseInfoInProducts) */
	public ILicense getLicense()
	{
		return mLicense;
	}

	void setLicense(ILicense license)
	{
		mLicense = license;
	}
}
