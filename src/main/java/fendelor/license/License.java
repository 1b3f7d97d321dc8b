/*
 * Builds, serializes and checks a license record that adds an info string and a 20-byte signature
 * to the LicenseRequest fields. The signature is the XOR of keys taken from the creation time,
 * user id, device id, content id and a remote key, so getContentIdAndRemoteKey can XOR the first
 * three back out on the licensed device. getBytes writes the record, pads it to 128 bytes, applies
 * RSA to the first 128 bytes and then applies the inherited encrypt; the byte-array constructor
 * undoes these steps in reverse order. The info string holds either a validity window or a
 * bounding box, told apart by a four-character prefix.
 */
package fendelor.license;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import onyx.license.LicensePrivateKey;
import onyx.platform.Platform;

import shared.onyx.crypto.AsymmetricBlockCipher;
import shared.onyx.crypto.BigInteger;
import shared.onyx.crypto.RSAEngine;
import shared.onyx.crypto.params.RSAKeyParameters;
import shared.onyx.location.BoundingBox;

import fendelor.apps.common.ApplicationKeyEx;
import fendelor.apps.navBrowser.NavBrowserInfoPublisher;

public class License
    extends LicenseRequest
    implements ILicense{

  /**
   * Prefixes that mark what mInfo encodes; the accessors return 0 or null when the prefix is
   * absent.
   */
  private static final String StartEndTimeMagic = "#00#";
  private static final String BoundingBoxMagic = "#01#";

  /**
   * Cache for the parsed bounding box, filled by getBoundingBox.
   */
  private Object   mObject;
  public byte mSignature[] = new byte[20];
  public String mInfo = "";
  /**
   * toStream cuts mInfo to this many chars, so at most 22 chars of a bounding box string survive
   * after its prefix.
   */
  public static final int MAX_INFO_STR_LEN = 26;

  public static final int LIC_MOD_DEFAULT=0;
  /**
   * Bit flag for getBytes: when it is set, the RSA step is skipped and only encrypt is applied.
   */
  public static final int LIC_MOD_NO_RSA=1;

  private License() throws Exception {
  }

  public License(LicenseRequest request, byte[] remote_key, String info) throws
      Exception {
    super(request);
    // Each combineKeys call XORs 20 bytes, so every input here must be at least 20 bytes long.
    mSignature = combineKeys(mSignature, int2key(mCreationTimeStamp));
    mSignature = combineKeys(mSignature, userid2key(mUserId));
    mSignature = combineKeys(mSignature, mDeviceId);
    mSignature = combineKeys(mSignature, mContentId);
    mSignature = combineKeys(mSignature, remote_key);
    mInfo = info;
  }

  public License(byte data[]) throws Exception {
    // Reverses getBytes: it undoes encrypt first, then the RSA step on at most the first 128
    // bytes, then parses the fields.
    byte transf[] = encrypt(false, data, 0, data.length, null);
    int rasLen=128;
    if (transf.length<=rasLen)rasLen=transf.length;
    byte decRsa[]=decryptRSA(transf, 0, rasLen);
    for (int i=0;i<rasLen;i++)transf[i]=decRsa[i];
    fromStream(new ByteArrayInputStream(transf));
  }

  /**
   * XOR is its own inverse, so combining the same key in twice cancels it out.
   */
  public static byte[] combineKeys(byte k1[], byte k2[]) {
    byte ret[] = new byte[20];
    for (int i = 0; i < 20; i++) {
      ret[i] = (byte) (k1[i] ^ k2[i]);
    }
    return ret;
  }

  /**
   * Stores whole seconds and widens the window by one second on each side. For example, a start of
   * 10500 ms and an end of 20500 ms store 9 and 21, which read back as 9000 and 21000 ms. The
   * result is 12 chars, within MAX_INFO_STR_LEN.
   */
  public void setStartEndTimeStamp(long starttime, long endtime) {
    StringBuffer sb = new StringBuffer();
    sb.append(StartEndTimeMagic);
    appendInt(sb, (int) (starttime / 1000) - 1);
    appendInt(sb, (int) (endtime / 1000) + 1);
    mInfo = sb.toString();
  }

  public void setBoundingBox(BoundingBox box) {
    mInfo = BoundingBoxMagic + box.serializeToString();
  }

  public BoundingBox getBoundingBox() throws Exception {
    BoundingBox ret;
    // Only a parsed box is cached, so an info string without the prefix is checked again on each
    // call.
    if (mObject != null && mObject instanceof BoundingBox) {
      ret = (BoundingBox) mObject;
    }
    else {
      ret = License.getBoundingBoxStatic(mInfo);
      if (ret!=null)mObject = ret;
    }
    return ret;
  }

  public static BoundingBox getBoundingBoxStatic(String info) throws Exception {
    if (info.startsWith(BoundingBoxMagic)) {
      return new BoundingBox(info.substring(BoundingBoxMagic.length()));
    }
    else return null;
  }

  public long getStartTime() {
    return getStartTimeStatic(mInfo);
  }

  public static long getStartTimeStatic(String info) {
    if (info.startsWith(StartEndTimeMagic)) {
      // The start value sits right after the prefix and the end value 4 chars later; each is 4
      // chars holding one byte apiece.
      return (long) extractInt(info, StartEndTimeMagic.length() + 0) * 1000;
    }
    else return 0;
  }

  public long getEndTime() {
    return getEndTimeStatic(mInfo);
  }

  public static long getEndTimeStatic(String info) {
    if (info.startsWith(StartEndTimeMagic)) {
      return (long) extractInt(info, StartEndTimeMagic.length() + 4) * 1000;
    }
    else return 0;
  }

  /**
   * Reads the base fields, then the info string and the 20 signature bytes, in the same order that
   * toStream writes them.
   */
  protected void fromStream(InputStream is) throws Exception {
    super.fromStream(is);
    DataInputStream dis = convert2datainputstream(is);
    mInfo = dis.readUTF();
    dis.read(mSignature);
  }

  public void toStream(OutputStream os) throws Exception {
    super.toStream(os);
    DataOutputStream dos = convert2dataoutputstream(os);
    String info_limited = mInfo;
    if (info_limited.length() > MAX_INFO_STR_LEN) {
      info_limited = info_limited.substring(0, MAX_INFO_STR_LEN);
    }
    dos.writeUTF(info_limited);
    dos.write(mSignature);
  }

  public byte[] getBytes() throws Exception {
    return getBytes(LIC_MOD_DEFAULT);
  }
  public byte[] getBytes(int mode) throws Exception {
    byte[] ret = getBytesInt();
    byte[] transf=ret;
    // Zero-pads short records to RsaKeyLen; after this, ret and transf are the same array, so the
    // RSA output written into transf is what encrypt receives. For example, a 90-byte record
    // becomes 128 bytes that all go through RSA, while a 200-byte record has only its first 128
    // bytes transformed.
    if (transf.length<RsaKeyLen) {
      transf=new byte[RsaKeyLen];
      for(int i=0;i<ret.length;i++)transf[i]=ret[i];
    }
    ret=transf;
    if ((mode&LIC_MOD_NO_RSA)==0){
      int rasLen=128;
      if (transf.length<=rasLen)rasLen=transf.length;
      byte encRsa[]=encryptRSA(transf, 0, rasLen);
      for (int i=0;i<rasLen;i++)transf[i]=encRsa[i];
    }
    return encrypt(true, ret, 0, ret.length, null);
  }

  public byte[] getContentId() {
    return mContentId;
  }

  /**
   * The signature is time ^ user ^ device ^ content ^ remote, so XORing in the time, the user and
   * this device's id leaves content ^ remote when the device ids match.
   */
  public byte[] getContentIdAndRemoteKey() throws Exception {
    if (Platform.Instance.isWeb()) {
      throw new Exception("Not implemented!");
    }
    else {
      byte[] ret=mSignature;
      ret = combineKeys(ret, int2key(mCreationTimeStamp));
      ret = combineKeys(ret, userid2key(mUserId));
      ret = combineKeys(ret, ApplicationKeyEx.getDeviceId());
      return ret;
    }
  }

  /**
   * Repeats inp cyclically to 20 bytes; for example, 8 bytes give bytes 0-7, 0-7, 0-3. An empty
   * input throws ArithmeticException.
   */
  public static byte[] padKey(byte inp[]) {
    byte ret[] = new byte[20];
    for (int i = 0; i < ret.length; i++) {
      ret[i] = inp[i % inp.length];
    }
    return ret;
  }

  /**
   * Web builds accept every license. Otherwise a nonzero installation id must match this
   * installation, the device id must match byte for byte, and the user id must be the fixed
   * literal or this application's id.
   */
  public boolean verifyLicense() throws Exception {
    if (Platform.Instance.isWeb()) {
      return true;
    }else if (mInstallationId!=0 && mInstallationId!=NavBrowserInfoPublisher.getInstallationId()) {
      return false;
    }
    else {
      return
          equalBytes(ApplicationKeyEx.getDeviceId(), mDeviceId)
          &&
          (mUserId.equals("xxxxx")
            ||
           NavBrowserInfoPublisher.getApplicationId().equals(mUserId)
          );
    }

  }

  /**
   * Arrays of different lengths are unequal, and null arrays throw.
   */
  private static boolean equalBytes(byte[] d1, byte[] d2) {
    boolean ret = false;
    if (d1.length == d2.length) {
      ret = true;
      for (int i = 0; i < d1.length; i++) {
        if (d1[i] != d2[i]) {
          ret = false;
          break;
        }
      }
    }
    return ret;
  }

  /**
   * Copies 20 chars as single bytes, so the string needs at least 20 chars; any chars after the
   * 20th leave zero bytes.
   */
  public static byte[] userid2bytes(String user_id_str) {
    byte user_id[] = new byte[user_id_str.length()];
    for (int i = 0; i < 20; i++) {
      user_id[i] = (byte) user_id_str.charAt(i);
    }
    return user_id;
  }

  /**
   * Assembles the first 4 bytes little-endian; for example, 01 02 00 00 gives 0x0201, which is
   * 513.
   */
  private static int byte2intSingle(byte[] input) {
    int ret = 0;
    for (int zj = 0; zj < 4; zj++) {
      int z = zj;
      int tmp = input[z] & 0x000000FF;
      ret ^= (tmp << (z * 8));
    }
    return ret;
  }

  /**
   * Writes the int as 4 chars, low byte first; a negative byte becomes a char above 0xFF, and the
   * cast back to byte in extractInt recovers it.
   */
  private static void appendInt(StringBuffer sb, int value) {
    byte[] bytes = int2byte(new int[]{value});
    for (int i = 0; i < bytes.length; i++) {
      sb.append((char) bytes[i]);
    }
  }

  private static int extractInt(String str, int off) {
    byte[] bytes = new byte[4];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) str.charAt(off + i);
    }
    return byte2intSingle(bytes);
  }

  /**
   * RSA block size in bytes, used by getBytes to pad records.
   */
  static int RsaKeyLen = 128;

  /**
   * Modulus and exponent shared by encryptRSA and decryptRSA.
   */
  static BigInteger mod = new BigInteger("00AA4A87C01AD0D378DDBA2797E2B8816ABCDB5AB1D94EBACC90EB90DA4C0343495294CB80C86620CC44E25A3DF37D78A4F1914C2E6345E4EE2590DD3DD77873CF61D56C75E8053F061833D939587B7E2258E2BD170E6284D4CFFE0A893940BECE6AF1CA84CCF806D263658F8A38FF9797C4C1FDA5216F33D4158B28B6FCA6140B",
                                         16);
  static BigInteger pubExp = new BigInteger("71AEFF11", 16);

  /**
   * If the transform throws, the input array is returned unchanged.
   */
  public static byte[] encryptRSA(byte[] data, int offset, int len) {
    try {
      data = LicensePrivateKey.encryptRSA(mod, pubExp, data, offset, len);
    }
    catch (Exception e) {
    }
    return data;
  }

  private byte[] decryptRSA(byte[] data, int offset, int len) {
    try {
      // On iPhone the data passes through untouched; elsewhere the RSA engine applies the public
      // key, and any failure also returns the input.
      if (Platform.Instance.isIphone()){
        return data;
      } else{
        RSAKeyParameters pubParameters = new RSAKeyParameters(false,
          mod,
          pubExp);
        AsymmetricBlockCipher eng = new RSAEngine();
        eng.init(true, pubParameters);
        byte[] encryptedData = eng.processBlock(data, offset, len);
        return encryptedData;
      }
    }
    catch (Exception err) {
    }
    return data;
  }

  /**
   * Splits each int little-endian into 4 bytes; for example, 513 gives 01 02 00 00.
   */
  public static byte[] int2byte(int[] input) {
    byte[] ret = new byte[input.length * 4];
    for (int i = 0; i < ret.length; i++) {
      ret[i] = 0;
    }
    for (int i = 0; i < input.length; i++) {
      ret[i * 4 + 0] ^= (input[i] >>> 0);
      ret[i * 4 + 1] ^= (input[i] >>> 8);
      ret[i * 4 + 2] ^= (input[i] >>> 16);
      ret[i * 4 + 3] ^= (input[i] >>> 24);
    }
    return ret;
  }

  /**
   * Five copies of val give 20 bytes, the width that combineKeys expects.
   */
  public static byte[] int2key(int val) {
    return int2byte(new int[] {
                    val, val, val, val, val});
  }

}
