/*
 * Shared helpers for 20-byte keys: converting between bytes and five little-endian ints,
 * stretching any input to KEY_LEN, folding a key to an int id and combining keys by XOR. It also
 * derives content signatures from a padded user id and a hex content id. Device ids are looked up
 * in a fixed order: OverrideDeviceId, then the platform, then a stored property. Failing those, a
 * new id is built from the Bluetooth address and stored, so later calls return the same bytes.
 */
package fendelor.apps.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import onyx.platform.Platform;

import shared.onyx.lang.StringTable;
import shared.onyx.util.StringHelper;

import fendelor.util.PropertyManagerMe;

public class ApplicationKeyBase
{  
  static final String PROPERTY_DEVICE_ID_BT = "PROP0001";
  
  static final String PROPERTY_DEVICE_ID = "PROP0002";
    
  /**
   * Twenty bytes, i.e. five 32-bit words; byte2int, int2byte(int) and key2id all assume this
   * count.
   */
  public final static int KEY_LEN = 5*4;
  
  /**
   * Reads only the first 20 bytes, so extra bytes are ignored and a shorter array throws
   * ArrayIndexOutOfBoundsException. For example, bytes 01 02 03 04 become the word 0x04030201.
   */
  public static int[] byte2int(byte[] input)
  {
    int[] ret = new int[5];
    
    for(int i=0;i<ret.length;i++)
    {
      ret[i] = 0;
      
      for(int z=0;z<4;z++)
      {
        int tmp = input[i*4+z] & 0xff;
        // The & 0xff strips sign extension, so each byte fills only its own 8 bits and the XOR
        // acts as an OR.
        ret[i] = ret[i] ^ (tmp << (z*8));
      }
    }
    
    return(ret);
  }
  
  /**
   * Same byte order as the array version; needs offset+3 to be inside the array.
   */
  public static int byte2int(byte[] input,int offset)
  {
    
    int ret = 0;
    
    for(int z=0;z<4;z++)
    {
      int tmp = input[offset+z] & 0xff;
      ret = ret ^ (tmp << (z*8));
    }
    
    return(ret);
  }
  
  /**
   * Inverse of byte2int: the output holds four bytes per int, low byte first. Each cast keeps only
   * the low 8 bits of the shifted value.
   */
  public static byte[] int2byte(int[] input)
  {
    byte[] ret = new byte[input.length*4];
    
    for(int i=0;i<ret.length;i++)
    {
      ret[i] = 0;
    }
    
    for(int i=0;i<input.length;i++)
    {
      ret[i*4+0] ^= (byte)(input[i] >>>  0);
      ret[i*4+1] ^= (byte)(input[i] >>>  8);
      ret[i*4+2] ^= (byte)(input[i] >>> 16);
      ret[i*4+3] ^= (byte)(input[i] >>> 24);
    }
    
    return(ret);
  }
  
  /**
   * Repeats one int five times, so the result is a full 20-byte key whose five words are all
   * equal.
   */
  public static byte[] int2byte(int input)
  {
    return(int2byte(new int[]{input,input,input,input,input}));
  }
  
  /**
   * Folds a key by XORing its five words, e.g. words 1, 2, 3, 0, 0 give 1^2^3 = 0. Inputs that are
   * not 20 bytes are first stretched or cut by ensureKeyLength.
   */
  public static int key2id(byte[] key)
  {
    int[] parts = byte2int(ensureKeyLength(key));
    
    int ret = 0;
    
    for(int i=0;i<parts.length;i++)
    {
      ret = ret ^ parts[i];
    }
    
    return(ret);
  }
  
  /**
   * Returns the same array when it is already 20 bytes long; otherwise it cycles the input into a
   * new array. A 6-byte input a..f becomes a..f three times followed by a b. An empty array throws
   * ArithmeticException from i % 0.
   */
  public static byte[] ensureKeyLength(byte[] inputE)
  {
    byte[] input = inputE;
    
    if(input.length != KEY_LEN)
    {
      int lenE = inputE.length;
      input = new byte[KEY_LEN];
      
      for(int i=0;i<input.length;i++)
        input[i] = inputE[i % lenE];      
    }
    
    return(input);
  }
  
  /**
   * A null or blank input becomes a fixed five-character filler. Shorter strings are repeated up
   * to exp_len, while longer ones are returned whole, not cut.
   */
  private static String padStringSpacy(String input,int exp_len)
  {
    if((input == null) || (input.trim().length() == 0))
      input = "xxxxx";
    
    if(input.length() < exp_len)
    {
      StringBuffer ret = new StringBuffer();
      
      int str_len = input.length();
      
      for(int i=0;i<exp_len;i++)
      {
        ret.append(input.charAt(i % str_len));
      }
      
      input = ret.toString();
    }
    
    return(input);
  }
  
  /**
   * Both arrays need at least KEY_LEN bytes; only the first 20 of each are combined.
   */
  public static byte[] combineKeys(byte[] k1,byte[] k2)
  {
    byte[] ret = new byte[KEY_LEN];
    
    for(int i=0;i<KEY_LEN;i++)
      ret[i] = (byte)(k1[i] ^ k2[i]);
    
    return(ret);
  }
  
  /**
   * Casting each char to byte keeps only its low 8 bits. Characters past the 20th are dropped,
   * since only indexes below KEY_LEN are read.
   */
  public static byte[] userid2key(String user_id_str)
  {
    String padded_str = padStringSpacy(user_id_str,KEY_LEN);
    
    byte[] user_id = new byte[KEY_LEN];
    
    for(int i=0;i<KEY_LEN;i++)
      user_id[i] = (byte)(padded_str.charAt(i));
    
    return(user_id);
  }
  
  
  /**
   * The content id hex must decode to at least 20 bytes, or combineKeys throws
   * ArrayIndexOutOfBoundsException.
   */
  public static int createContentSignature(String user_id_str,String content_id_str)
  {
    byte[] user_id = userid2key(user_id_str);
    
    byte[] content_id = StringHelper.hex2bytes(content_id_str);
    
    return(key2id(combineKeys(user_id,content_id)));
  }
  
  
  /**
   * Returns an existing DataOutputStream as is, so a stream is never wrapped twice.
   */
  public static DataOutputStream convert2dataoutputstream(OutputStream stream)
  {
    if(stream instanceof DataOutputStream)
      return((DataOutputStream)stream);
    else
      return(new DataOutputStream(stream));
  }
  
  public static DataInputStream convert2datainputstream(InputStream stream)
  {
    if(stream instanceof DataInputStream)
      return((DataInputStream)stream);
    else
      return(new DataInputStream(stream));
  }
  
  
  /**
   * The midlet property "DeviceID" takes precedence. The platform Bluetooth id is used only off
   * the web and only when that property is null, so the result may still be null.
   */
  private static String getBluetoothId()throws Exception
  {
    String id = Application.getInstance().getMidletProperty("DeviceID");
    
    if(Platform.Instance.isWeb() == false && id == null)
      id = Platform.Instance.getBluetoothId();
    
    return(id);
  }
  
  /**
   * Uses the cached hex property when present. Otherwise it derives the id from the Bluetooth id
   * and caches its hex form, but only when that id is not null. Any exception is rethrown with the
   * error text prefixed.
   */
  public static byte[] getDeviceIdBluetooth()throws Exception
  {
    try
    {

      byte[] bt;
      
      String prop = PropertyManagerMe.getInstance().getProperty(PROPERTY_DEVICE_ID_BT);
      
      if(prop != null)
      {
        bt = StringHelper.hex2bytes(prop);
      }
      else
      {
        bt = str2id(getBluetoothId());
        
        if(bt != null)
          PropertyManagerMe.getInstance().setProperty(PROPERTY_DEVICE_ID_BT,StringHelper.bytes2hex(bt));
      }
      
      return(bt);
    }
    catch(Exception e)
    {
      throw new Exception(StringTable.mError_0119+e);
    }
  }
  
  /**
   * Doubles the address until it reaches at least 20 chars, then cuts it to 20. For example, a
   * 12-char address becomes 24 chars and then 20. The final ensureKeyLength leaves that length
   * unchanged. Returns null for a null address.
   */
  private static byte[] str2id(String address)
  {
    byte[] ret = null;
    
    if(address != null)
    {
      
      int len = address.length();
      
      // repeat the address until it is at least as long as a key
      while(len < ApplicationKeyBase.KEY_LEN)
      {
        address = address + address;
        len = address.length();
      }
      
      if(len > ApplicationKeyBase.KEY_LEN)
        len = ApplicationKeyBase.KEY_LEN;                                    
      
      
      ret = new byte[len];
      
      
      for(int i=0;i<ret.length;i++)
      {
        ret[i] = (byte) address.charAt(i);
      }
      
      ret = ApplicationKeyBase.ensureKeyLength(ret);
      
    }
    
    return(ret);
  }
  
  public static String createDeviceId()throws Exception
  {
    String address = getBluetoothId();
    
    // Ids shorter than two characters are treated as missing.
    if((address != null) && (address.length() < 2) )
      address = null;
    
    if(address == null)
      throw new Exception("no device id found!");
    
    byte[] ret = str2id(address);
    
    // Hex form of the 20 bytes, which getDeviceId stores and later turns back into bytes with
    // hex2bytes.
    return(StringHelper.bytes2hex(ret));
  }

  /**
   * When set, getDeviceId returns this array directly, without touching the platform or
   * properties.
   */
  public static byte[] OverrideDeviceId = null;
  
  /**
   * The platform id wins over the stored property, and the property wins over creating a new id.
   * Any Throwable, errors included, is rethrown as an Exception with the error text and a "*"
   * marker.
   */
  public static byte[] getDeviceId()throws Exception
  {
    try
    {
      
      byte[] bt = null;
      
      if(OverrideDeviceId != null)
        return(OverrideDeviceId);
      
      if(bt == null)
      {                
        String prop = PropertyManagerMe.getInstance().getProperty(PROPERTY_DEVICE_ID);
        // The stored property value, possibly null, is handed to the platform, and its non-null
        // answer is used instead of the property.
        String id = Platform.Instance.getDeviceId(prop);
        
        if(id != null)
        {
          bt = StringHelper.hex2bytes(id);
        }
        else if(prop != null)
        {
          bt = StringHelper.hex2bytes(prop);
        }
        else
        {                  
          String newId = createDeviceId();
          // Stores the new id so later calls find it in the property instead of creating it again.
          PropertyManagerMe.getInstance().setProperty(PROPERTY_DEVICE_ID,newId);
          bt = StringHelper.hex2bytes(newId);
        }
        
      }
      
      return(bt);
    }
    catch(Throwable e)
    {
      throw new Exception(StringTable.mError_0119+"*"+e);
    }
  }
  
  
  /**
   * Result holder filled by createContentKey: the generated key bytes and their key2id fold.
   */
  public static class KeyPair
  {
    public byte[] Key;
    public int    KeyId;
  }
}
