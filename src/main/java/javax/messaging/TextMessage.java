package javax.messaging;

import android.os.Bundle;

/** A short text message to a phone number; getData() is the form the companion app takes. */
public class TextMessage
{
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_TEXT = "text";

	private String mAddress;
	private String mPayloadText;

	public TextMessage(String address, String text)
	{
		mAddress = address;
		mPayloadText = text;
	}

	public String getAddress()
	{
		return mAddress;
	}

	public void setAddress(String address)
	{
		mAddress = address;
	}

	public String getPayloadText()
	{
		return mPayloadText;
	}

	public void setPayloadText(String text)
	{
		mPayloadText = text;
	}

	public Bundle getData()
	{
		Bundle b = new Bundle();
		b.putString(KEY_ADDRESS, mAddress);
		b.putString(KEY_TEXT, mPayloadText);
		return b;
	}
}
