/*
 * Stores one license as a byte record. A constructor copies the fields from a License, and
 * getBytes writes them in a fixed order and passes all but the first 20 bytes through
 * License.encrypt with the device id. The byte constructor reverses that and parses the same
 * order. Reading also accepts older, shorter records: one without the version short, one without a
 * license id at version 2 and below, and one without times or a box.
 */
package fendelor.license;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import shared.onyx.location.BoundingBox;
import shared.onyx.util.StringHelper;

import fendelor.apps.common.ApplicationKeyEx;

// License - Record-Store
class LicenseRS implements ILicense {
    /**
     * A record with the version short and no license id or box is 2+20+20+4+8+8+1 = 63 bytes. The
     * same fields without the version give 61 bytes, so the threshold 62 separates the two.
     */
    public static final int MinLicenseDataLengthForVersion = 62;

    public int mRecordId;
    public short mVersion = 4;
    public byte[] mContentId;
    public byte[] mContentAndRemoteKey;
    public int mRemoteKeyNr;
    public byte[] mLicenseId;
    public long mStartTime;
    public long mEndTime;
    public BoundingBox mBoundingBox;

    public LicenseRS(License lic) throws Exception {
        mContentId = lic.mContentId;
        mContentAndRemoteKey = lic.getContentIdAndRemoteKey();
        mRemoteKeyNr = lic.mRemoteKeyNr;
        mLicenseId = lic.mLicenseId;
        mStartTime = lic.getStartTime();
        mEndTime = lic.getEndTime();
        mBoundingBox = lic.getBoundingBox();
    }

    /**
     * Decrypts the same range after the first 20 bytes that getBytes encrypts, so the two must
     * stay in step.
     */
    public LicenseRS(byte data[]) throws Exception {
        int content_id_len = 20;
        data = License.encrypt(false, data,
                content_id_len, data.length - content_id_len,
                ApplicationKeyEx.getDeviceId());

        boolean licenseWithVersion = data.length >= MinLicenseDataLengthForVersion;
        DataInputStream dis = License.convert2datainputstream(new ByteArrayInputStream(data));

        mContentId = new byte[20];
        mContentAndRemoteKey = new byte[20];

        // Without the version short, mVersion keeps its field default.
        if (licenseWithVersion)
            mVersion = dis.readShort();

        dis.read(mContentId);
        dis.read(mContentAndRemoteKey);
        mRemoteKeyNr = dis.readInt();

        if (mVersion > 2) {
            mLicenseId = new byte[20];
            dis.read(mLicenseId);
        }

        // If the data ends early, the read throws here and the remaining fields stay at 0 or null
        // instead of failing the constructor.
        try {
            mStartTime = dis.readLong();
            mEndTime = dis.readLong();

            byte withBoundingBox = dis.readByte();

            // Versions 3 and below read the box in its legacy layout.
            boolean supportLegacyBoundingbox = mVersion <= 3;
            if (withBoundingBox == 1)
                mBoundingBox = new BoundingBox(dis, supportLegacyBoundingbox);

        } catch (Exception e) {
            // compatibility solution for older licenses
        }
    }

    public boolean isCommercial() {
        // A license counts as commercial when the lowest bit of the last content id byte is 0; a
        // null id gives false.
        return mContentId != null && ((mContentId[mContentId.length - 1] & 1) == 0);
    }

    @Override
    public String toString() {
        String boxStr = "";
        try {
            BoundingBox box = getBoundingBox();
            if (box != null)
                boxStr = "box: " + box;
        } catch (Exception e) {
            boxStr = e.toString();
        }
        return "LicRS contentId: \"" + StringHelper.bytes2hex(getContentId()) + "\" " +
                boxStr;
    }

    public byte[] getBytes() throws Exception {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        DataOutputStream dos = License.convert2dataoutputstream(bs);

        // The version is always written, so a record saved here is read back through the versioned
        // branch.
        dos.writeShort(mVersion);
        dos.write(mContentId);
        dos.write(mContentAndRemoteKey);
        dos.writeInt(mRemoteKeyNr);

        if (mVersion > 2)
            dos.write(mLicenseId);

        dos.writeLong(mStartTime);
        dos.writeLong(mEndTime);

        // The flag byte tells the reader whether box data follows.
        dos.writeByte(mBoundingBox != null ? 1 : 0);
        if (mBoundingBox != null)
            mBoundingBox.toStream(dos);

        byte ret[] = bs.toByteArray();
        int content_id_len = 20;
        return License.encrypt(true, ret,
                content_id_len, ret.length - content_id_len,
                ApplicationKeyEx.getDeviceId());
    }

    @Override
    public byte[] getContentId() {
        return mContentId;
    }

    @Override
    public BoundingBox getBoundingBox() throws Exception {
        return mBoundingBox;
    }

    @Override
    public long getStartTime() {
        return mStartTime;
    }

    @Override
    public long getEndTime() {
        return mEndTime;
    }

    @Override
    public byte[] getContentIdAndRemoteKey() throws Exception {
        return mContentAndRemoteKey;
    }

    @Override
    public int getGroupIdShort() {
        // Without a license id the group id is 0, which WebLicenseInfoManager.getGroupIdsShort
        // skips.
        return mLicenseId != null ? fendelor.license.LicenseRequest.getGroupIdShortFromLicenseId(mLicenseId) : 0;
    }
}
