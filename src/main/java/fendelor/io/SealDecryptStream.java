/*
 * Decrypts the start of a byte stream with a Seal cipher that is keyed by a content mode and
 * content id. A DecryptStreamContext holds one Seal plus the mode, content id and remote key
 * number it was last set up with, and rekeys the Seal only when those change. Streams given no
 * context share one static context until initStatic clears it. The constructor keys and resets the
 * context's Seal. Each read passes bytes through that Seal while counting them in the inherited
 * mByteCount, so only the first mDescryptSizeLimit bytes are decrypted and later bytes come back
 * as read.
 */
package fendelor.io;

import java.io.IOException;
import java.io.InputStream;

import shared.onyx.io.FileInputStream;

import fendelor.apps.common.ApplicationKey;
import fendelor.license.LicenseManager;
import fendelor.util.Seal;

public class SealDecryptStream extends FileInputStream {
  /**
   * Mode values for setupSeal; any other value, including CRYPT_MODE_NOT_SET and
   * CRYPT_MODE_USER_SPECIFIC, takes the default branch and yields null.
   */
  public final static int CRYPT_MODE_NOT_SET = -1;
  public final static int CRYPT_MODE_HANDY_SPECIFIC = 1;
  public final static int CRYPT_MODE_USER_SPECIFIC = 2;
  public final static int CRYPT_MODE_LICENSE_SPECIFIC = 3; //Licsense includes ContentId
public final static int CRYPT_MODE_PROF = 4;
  
  private Seal mSeal = null;
  /**
   * Reused one-byte buffer, so read() can call seal_decrypt without allocating for each byte.
   */
  private byte[] mSingleByteArray = new byte[1];
  /**
   * Number of leading stream bytes that get decrypted; with 512, bytes at positions 512 and up are
   * returned as read.
   */
  private int mDescryptSizeLimit=512;
  
  /**
   * Holds one Seal and the key inputs it was last set up with, so several streams can reuse an
   * already keyed Seal.
   */
  public static class DecryptStreamContext{
    protected Seal mSealGlobal=null;
    /**
     * -1 matches no real mode, so the first setupSeal call with a real mode counts as a change.
     */
    protected int mSealGlobalMode=-1;
    protected byte[] mSealGlobalContentId=null;
    protected int mSealGlobalRemoteKeyNr=0;

    /**
     * Errors from the first setupSeal are swallowed, so constructing a context never fails on
     * them.
     */
    public DecryptStreamContext(int crypt_mode,byte[] content_id,int contentkey_id,int remoteKeyNr){
      mSealGlobal= new Seal();
      try{
        setupSeal(crypt_mode,content_id,contentkey_id,remoteKeyNr);
      }catch(Exception err){
      }
    }
  
    /**
     * Returns true and stores the new inputs when the mode, the remote key number or the content
     * id bytes differ from the last call, and returns false when all three match. The content id
     * array is stored by reference, so callers must not change it afterwards.
     */
    private boolean updateGlobalSealContext(int cryptMode,byte[] contentId, int remoteKeyNr) {
      boolean ret=true;
      if (mSealGlobalMode == cryptMode && mSealGlobalRemoteKeyNr==remoteKeyNr && areArraysEqual(mSealGlobalContentId, contentId)){
        ret=false;
      }else{
        mSealGlobalMode = cryptMode;
        mSealGlobalContentId = contentId;
        mSealGlobalRemoteKeyNr=remoteKeyNr;      
      }
      return ret;
    }
    
    protected Seal setupSeal(int crypt_mode,byte[] content_id,int contentkey_id,int remoteKeyNr) throws Exception
    {
      // Checked first so that HANDY and PROF modes re-run seal_key only when the inputs changed;
      // for example, two streams opened with mode 4 and the same id and key number key the Seal
      // once.
      boolean globalSealContextChanged=updateGlobalSealContext(crypt_mode, content_id, remoteKeyNr);
      Seal seal=mSealGlobal;
      switch (crypt_mode)
      {
      case CRYPT_MODE_HANDY_SPECIFIC:
        if (globalSealContextChanged){
          // Handy mode keys from createContentKey with no content id and key number 0, so
          // content_id affects only the change check.
          byte hkey[] = ApplicationKey.createContentKey(null,0).Key;
          seal.seal_key(hkey, 0);
        }
        break;
        
      case CRYPT_MODE_PROF:
        if (globalSealContextChanged){
          byte[] contentKey =ApplicationKey.createContentKey(content_id, remoteKeyNr).Key;
          seal.seal_key(contentKey, 0);
        }
        break;
        
      // License mode has no change check: LicenseManager is asked to set up the seal on every
      // call, and its result becomes the returned seal.
      case CRYPT_MODE_LICENSE_SPECIFIC:
        seal = (Seal) LicenseManager.me().setupSeal(seal,content_id);
        break;
        
      // Unknown modes return null, but the stored inputs have already been updated.
      default:
        seal=null;
      }
      return seal;
    }
  };

  /**
   * Shared by every stream constructed with a null context; it is created lazily from the first
   * such stream's arguments.
   */
  private static DecryptStreamContext mContextGlobal=null;
  
  public SealDecryptStream(int crypt_mode,byte[] content_id,int contentkey_id,int remoteKeyNr,DecryptStreamContext context) {
    this(null,crypt_mode, content_id, contentkey_id, remoteKeyNr,context);
  }
  
  public SealDecryptStream(InputStream is, int crypt_mode,byte[] content_id,int contentkey_id,int remoteKeyNr,DecryptStreamContext context) {
    mIs = is;
    if (context==null){
      if (mContextGlobal == null) {
        mContextGlobal = new DecryptStreamContext(crypt_mode, content_id, contentkey_id, remoteKeyNr);
      }
      context = mContextGlobal;
    }
    
    try{
      // Runs even right after the context was built with the same arguments; the change check then
      // skips rekeying in HANDY and PROF modes.
      context.setupSeal(crypt_mode, content_id, contentkey_id, remoteKeyNr);
    }catch(Exception err){
    }
    // Streams that share a context share this one Seal object, so seal_reset here also resets the
    // state that earlier streams from that context read through.
    mSeal = context.mSealGlobal;
    mSeal.seal_reset();
  }
  

  @Override
  public int read() throws IOException {
    try {
      int ret;
      // Once the inherited mLimit bytes have been counted, reads report end of stream without
      // touching mIs.
      if (mByteCount >= mLimit)
        ret = -1;
      else {
        ret = mIs.read();
        if (ret != -1){
          // Only bytes before position mDescryptSizeLimit are decrypted; a limit of 0 or less
          // decrypts every byte.
          if (mDescryptSizeLimit<=0 || mByteCount<mDescryptSizeLimit){
            int xorMask = 0;
            mSingleByteArray[0] = (byte) ret;
            mSeal.seal_decrypt(mSingleByteArray, 0, 1);
            // Because xorMask is 0, this only maps the signed byte to 0..255; for example, a
            // decrypted -1 returns 255, which keeps -1 free for end of stream.
            ret = (xorMask ^ mSingleByteArray[0]) & 0xFF;
          }
          mByteCount++;
        }
      }
      return ret;
    } catch (IOException ex) {
      throw ex;
    }
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    try {
      int n;
      if (mByteCount >= mLimit)
        n = -1;
      else {
        // Caps the request at the bytes left before mLimit; for example, with limit 1000, 990
        // bytes counted and len 64, mIs is asked for 10 bytes.
        int l = mLimit - mByteCount;
        n = mIs.read(b, off, (len <= l) ? len : l);
        if (n > 0){
          int byte_to_decrypt=n;
          // Decrypts only the part of this chunk that lies before mDescryptSizeLimit. For example,
          // with 500 bytes counted and 100 read, 12 bytes are decrypted and 88 are left as read;
          // later chunks get a negative remainder and skip decryption.
          if (mDescryptSizeLimit>=0){
            int remaining_byte=mDescryptSizeLimit-mByteCount;
            if (remaining_byte<byte_to_decrypt)
              byte_to_decrypt=remaining_byte;
          }
          if (byte_to_decrypt>0)
            mSeal.seal_decrypt(b, off, byte_to_decrypt);
          // Counts every byte read, decrypted or not, so positions stay aligned across later
          // reads.
          mByteCount += n;
        }
      }
      return n;
    } catch (IOException ex) {
      throw ex;
    }
  }

  @Override
  public byte[] readFully() throws IOException {
    try {
      // Takes the inherited mByteArray when it is set and otherwise the base class's readFully,
      // then decrypts the leading part under the same size limit.
      byte b[] = mByteArray;
      if (b==null) b=super.readFully();
      int byte_to_decrypt=b.length;
      if (mDescryptSizeLimit>=0){
        int remaining_byte=mDescryptSizeLimit-mByteCount;
        if (remaining_byte<byte_to_decrypt)
          byte_to_decrypt=remaining_byte;
      }
      if (byte_to_decrypt>0)
        mSeal.seal_decrypt(b, 0, byte_to_decrypt);
      mByteCount += b.length;
      return b;
    } catch (IOException ex) {
      throw ex;
    }
  }

  /**
   * Compares by content: the same reference or both null are equal, one null or different lengths
   * are not, and otherwise every byte must match.
   */
  private static boolean areArraysEqual(byte[] arr1, byte[] arr2) {
    boolean ret = true;
    if (arr1 == arr2 || (arr1 == null && arr2 == null))
      return ret;
    if (arr1 == null || arr2 == null)
      ret = false;
    else if (arr1.length != arr2.length)
      ret = false;
    else {
      for (int i = 0; i < arr1.length; i++) {
        if (arr1[i] != arr2[i])
          ret = false;
      }
    }
    return ret;
  }

  /**
   * Drops the shared context, so the next stream built without a context creates a fresh one from
   * its own arguments.
   */
  public static void initStatic(){
    mContextGlobal=null;
  }
  
}
