/*
 * Derives a 20-byte content key from a device identifier. The input is split into five 32-bit
 * little-endian words, and each word is XORed with its own mask. Key numbers 2 and 3 each select
 * their own set of five masks, and every other number uses a default set. createContentKey finds
 * the device id, normalizes it to KEY_LEN, runs generate and pairs the result with its folded id
 * from key2id. The transform is a plain XOR with fixed masks, so running generate twice with the
 * same key number on a 20-byte array gives back the original bytes.
 */
package fendelor.apps.common;

import onyx.platform.Platform;

public class ApplicationKey
  extends ApplicationKeyBase
{
  
  /**
   * Returns the constant 1 as the id of this key scheme; ApplicationKeyEx returns 2 from its own
   * getKeyId.
   */
  public static int getKeyId()
  {
    return 1;
    
  }
  
  /**
   * A null input throws NullPointerException, and an empty one throws ArithmeticException inside
   * ensureKeyLength. Any other length is repeated or cut to 20 bytes, so the result is always
   * KEY_LEN bytes.
   */
  public static byte[] generate(int key_nr,byte[] input)
  {
    // Word i is built from bytes 4i to 4i+3, with the lowest-indexed byte as the least
    // significant.
    int[] input_parts = byte2int(ensureKeyLength(input));
    byte[] ret = null;
    // Each braced block below assigns mask afresh before it is applied, so no mask value carries
    // from one word to the next.
    int mask;
    if(key_nr == 2)
    {
      
      {  
        int t0 = 598396232;
        int t1 = -100463962;
        int t2 = t0 + t1;
        int t3 = 440340647;
        int t4 = t2 + t3;
        int t5 = 1807127393;
        mask = t4 - t5;
      }
      
      input_parts[0] = input_parts[0] ^ mask;
      
      {  
        int t6 = -275836949;
        int t7 = 424367410;
        int t8 = t6 - t7;
        int t9 = 484095738;
        int t10 = t8 - t9;
        int t11 = -1473991147;
        mask = t10 - t11;
      }
      
      input_parts[1] = input_parts[1] ^ mask;
      
      {  
        int t12 = 767760561;
        int t13 = 615166184;
        int t14 = t12 - t13;
        int t15 = 701738886;
        int t16 = t14 - t15;
        int t17 = 871245193;
        mask = t16 + t17;
      }
      
      input_parts[2] = input_parts[2] ^ mask;
      
      {  
        int t18 = -368071911;
        int t19 = 946155372;
        int t20 = t18 + t19;
        int t21 = 864907753;
        int t22 = t20 + t21;
        int t23 = 1528752256;
        mask = t22 + t23;
      }
      
      input_parts[3] = input_parts[3] ^ mask;
      
      {  
        int t24 = 142898894;
        int t25 = -99518331;
        int t26 = t24 + t25;
        int t27 = 123330334;
        int t28 = t26 + t27;
        int t29 = 0x99cefdbc;
        mask = t28 ^ t29;
      }
      
      input_parts[4] = input_parts[4] ^ mask;
      
      
      // int2byte writes the words back in the same byte order, so every byte of the input keeps
      // its position and is changed only by the XOR.
      ret = int2byte(input_parts);
    }
    else if(key_nr == 3)
    {
      
      {  
        int t30 = 573357150;
        int t31 = 121303724;
        int t32 = t30 ^ t31;
        int t33 = -948438684;
        int t34 = t32 + t33;
        int t35 = 542644804;
        mask = t34 - t35;
      }
      
      input_parts[0] = input_parts[0] ^ mask;
      
      {  
        int t36 = 961771894;
        int t37 = 200508063;
        int t38 = t36 ^ t37;
        int t39 = -118924341;
        int t40 = t38 - t39;
        int t41 = 0xc7a7c7f1;
        mask = t40 ^ t41;
      }
      
      input_parts[1] = input_parts[1] ^ mask;
      
      {  
        int t42 = -574928591;
        int t43 = 834618845;
        int t44 = t42 ^ t43;
        int t45 = -875738759;
        int t46 = t44 ^ t45;
        int t47 = 1510623101;
        mask = t46 + t47;
      }
      
      input_parts[2] = input_parts[2] ^ mask;
      
      {  
        int t48 = 13025865;
        int t49 = 71076778;
        int t50 = t48 + t49;
        int t51 = 264191241;
        int t52 = t50 + t51;
        int t53 = 0xa19f60e8;
        mask = t52 ^ t53;
      }
      
      input_parts[3] = input_parts[3] ^ mask;
      
      {  
        int t54 = -769361892;
        int t55 = -945594005;
        int t56 = t54 + t55;
        int t57 = -554063618;
        int t58 = t56 + t57;
        int t59 = 0x6a6b787a;
        mask = t58 ^ t59;
      }
      
      input_parts[4] = input_parts[4] ^ mask;
      
      
      ret = int2byte(input_parts);
    }
    else
    {
      
      {  
        int t60 = 327477669;
        int t61 = 489221823;
        int t62 = t60 + t61;
        int t63 = 755728704;
        int t64 = t62 + t63;
        int t65 = 0x9e6bb854;
        mask = t64 ^ t65;
      }
      
      input_parts[0] = input_parts[0] ^ mask;
      
      {  
        int t66 = -481333823;
        int t67 = 884045958;
        int t68 = t66 ^ t67;
        int t69 = 939004277;
        int t70 = t68 - t69;
        int t71 = 0x2790a666;
        mask = t70 ^ t71;
      }
      
      input_parts[1] = input_parts[1] ^ mask;
      
      {  
        int t72 = 934955514;
        int t73 = 81008134;
        int t74 = t72 ^ t73;
        int t75 = -715198323;
        int t76 = t74 - t75;
        int t77 = 313853431;
        mask = t76 - t77;
      }
      
      input_parts[2] = input_parts[2] ^ mask;
      
      {  
        int t78 = 285578889;
        int t79 = -590089435;
        int t80 = t78 + t79;
        int t81 = -609872091;
        int t82 = t80 - t81;
        int t83 = 0x1d2d5fb5;
        mask = t82 ^ t83;
      }
      
      input_parts[3] = input_parts[3] ^ mask;
      
      {  
        int t84 = 244418671;
        int t85 = 226603431;
        int t86 = t84 + t85;
        int t87 = 826578999;
        int t88 = t86 + t87;
        int t89 = 33384661;
        mask = t88 - t89;
      }
      
      input_parts[4] = input_parts[4] ^ mask;
      
      
      ret = int2byte(input_parts);
    }
    
    return(ret);
  }
  
  /**
   * The key number is passed straight to generate, so any value other than 2 or 3 gets the default
   * masks. Exceptions from getDeviceId propagate to the caller.
   */
  public static KeyPair createContentKey(byte[] device_id,int remot_key_nr)throws Exception
  {
    // On the web platform a null device_id is not filled in, and the next line then throws
    // NullPointerException.
    if(Platform.Instance.isWeb() == false && device_id == null)
      device_id = getDeviceId();
    
    device_id = ensureKeyLength(device_id);
    
    KeyPair ret = new KeyPair();
    
    ret.Key = generate(remot_key_nr,device_id);
    // KeyId is the XOR of the key's five words, so equal keys always share an id, but different
    // keys can collide.
    ret.KeyId = key2id(ret.Key);
    
    return(ret);
  }
  
}
