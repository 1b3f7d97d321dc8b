/*
 * Models a license request as a set of fields serialised to a fixed binary layout. toStream and
 * fromStream write and read the same field order. getBytes serialises the fields and then encrypts
 * the whole buffer in place, and the byte-array constructor decrypts first and then parses. The
 * class also derives the short group id from a license id.
 */
package fendelor.license;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import fendelor.apps.common.ApplicationKeyBase;
import fendelor.apps.common.ApplicationKeyEx;
import fendelor.apps.navBrowser.NavBrowserInfoPublisher;
import fendelor.util.Seal;

public class LicenseRequest extends ApplicationKeyBase {
    public static final short TYPE_LICENSE = 512;
    public static final int VERSION_REQUEST_START = 30000;
    public static final int KEY_LEN = 20;
    public static final byte OPERATION_NO = 0;
    public static final byte OPERATION_CLEAR_LICENSES = 1;

    public static final byte LANGUAGE_ID_ENGLISH = 0;
    public static final byte LANGUAGE_ID_GERMAN = 1;
    public static final byte LANGUAGE_ID_LAST = LANGUAGE_ID_GERMAN + 1;

    /**
     * The value 30001 is written with writeShort, so versions must stay within a short's range to
     * be read back unchanged.
     */
    public int mVersion = VERSION_REQUEST_START + 1;
    public int mCreationTimeStamp = 0;
    public byte mSpecialOperation = OPERATION_NO;
    public byte mLanguageId = LANGUAGE_ID_ENGLISH;
    public int mInstallationId = 0;
    public String mUserId = "";
    public byte[] mDeviceId = null;
    public byte[] mContentId = null;
    public byte[] mLicenseId = null;
    public int mRemoteKeyNr = 0;

    protected LicenseRequest() throws Exception {
    }

    /**
     * Shares the array fields with other, because only the references are copied.
     */
    public LicenseRequest(LicenseRequest other) {
        mVersion = other.mVersion;
        mCreationTimeStamp = other.mCreationTimeStamp;
        mSpecialOperation = other.mSpecialOperation;
        mLanguageId = other.mLanguageId;
        mInstallationId = other.mInstallationId;
        mUserId = other.mUserId;
        mDeviceId = other.mDeviceId;
        mContentId = other.mContentId;
        mLicenseId = other.mLicenseId;
        mRemoteKeyNr = other.mRemoteKeyNr;
    }

    public LicenseRequest(byte data[]) throws Exception {
        // encrypt works on data itself, so the caller's array is decrypted in place.
        fromStream(new ByteArrayInputStream(encrypt(false, data, 0, data.length, null)));
    }

    public LicenseRequest(
            byte[] content_id,
            byte[] license_id,
            int remote_key_nr,
            String user_id,
            byte[] device_id,
            int installation_id)
            throws Exception {
        // Seconds since the epoch, cast to int.
        mCreationTimeStamp = (int) (new Date().getTime() / 1000);
        mInstallationId = installation_id;

        if ("German".toLowerCase().equals("german"))
            mLanguageId = LANGUAGE_ID_GERMAN;

        mContentId = content_id;
        mLicenseId = license_id;
        mRemoteKeyNr = remote_key_nr;
        mUserId = user_id;
        mDeviceId = device_id;
    }

    /**
     * Returns true only for a non-null id with at least one nonzero byte; null, empty or all-zero
     * ids count as invalid.
     */
    public boolean isValidContentId() {
        boolean result = false;
        if (mContentId != null) {
            for (int i = 0; i < mContentId.length; i++) {
                if (mContentId[i] != 0) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public int getGroupIdShort() {
        return getGroupIdShortFromLicenseId(mLicenseId);
    }

    public static int getGroupIdShortFromLicenseId(byte[] bytes) {
        int licNumber = ApplicationKeyBase.byte2int(bytes, 0);
        // The int read from the start is multiplied by 256 and the last byte is added as an
        // unsigned value. With licNumber 5 and a last byte of 0x81 (-127 as a signed byte), the
        // result is 5 * 256 + 129 = 1409.
        int groupIdShort = licNumber * 256 + (0xff & (int) bytes[bytes.length - 1]);
        return groupIdShort;
    }

    public LicenseRequest(
            byte content_id[],
            byte license_id[],
            int remote_key_nr)
            throws Exception {
        // Fills the user, device and installation ids from the running application.
        this(content_id, license_id, remote_key_nr, NavBrowserInfoPublisher.getApplicationId(),
                ApplicationKeyEx.getDeviceId(), NavBrowserInfoPublisher.getInstallationId());
    }

    protected void fromStream(InputStream is) throws Exception {
        try {
            DataInputStream dis = convert2datainputstream(is);
            // Fields must be read in exactly the order toStream writes them. The three id arrays
            // are sized KEY_LEN, so each is expected to be 20 bytes long on the wire.
            mVersion = dis.readShort();
            mCreationTimeStamp = dis.readInt();
            mSpecialOperation = dis.readByte();
            mLanguageId = dis.readByte();
            mInstallationId = dis.readInt();

            mDeviceId = new byte[KEY_LEN];
            mContentId = new byte[KEY_LEN];
            mLicenseId = new byte[KEY_LEN];

            mUserId = dis.readUTF();
            dis.read(mDeviceId);
            dis.read(mContentId);
            dis.read(mLicenseId);
            mRemoteKeyNr = dis.readInt();
        } catch (Exception e) {
            // Any read error is rethrown with the original exception's text in the message.
            throw new Exception("LicenseRequest.fromStream " + e);
        }
    }

    public void toStream(OutputStream os)
            throws Exception {
        DataOutputStream dos = convert2dataoutputstream(os);
        dos.writeShort(mVersion);
        dos.writeInt(mCreationTimeStamp);
        dos.writeByte(mSpecialOperation);
        dos.writeByte(mLanguageId);
        dos.writeInt(mInstallationId);
        dos.writeUTF(mUserId);
        dos.write(mDeviceId);
        dos.write(mContentId);
        dos.write(mLicenseId);
        dos.writeInt(mRemoteKeyNr);
    }

    public byte[] getBytes() throws Exception {
        byte bytes[] = getBytesInt();
        return encrypt(true, bytes, 0, bytes.length, null);
    }

    /**
     * Returns the unencrypted serialised form that getBytes then encrypts.
     */
    public byte[] getBytesInt() throws Exception {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        toStream(bs);
        return bs.toByteArray();
    }

    public static byte[] encrypt(boolean f,
            byte data[], int offset, int len,
            byte pre_key[]) throws Exception {
        byte key[] = new byte[KEY_LEN];

        key = ApplicationKeyEx.generate(key);

        // A new Seal is keyed on every call, so no cipher state carries over between calls.
        Seal seal = new Seal();
        seal.seal_key(key, 0);

        // f selects the direction: true encrypts and false decrypts, working in place over len
        // bytes starting at offset.
        if (f) {
            seal.seal_encrypt(data, offset, len);
        } else {
            seal.seal_decrypt(data, offset, len);
        }

        return data;
    }
}
