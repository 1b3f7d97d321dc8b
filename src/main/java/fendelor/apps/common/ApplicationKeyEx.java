/*
 * A second key scheme: the same five-word XOR transform as ApplicationKey.generate, but with one
 * fixed set of masks and no key number; getKeyId returns 2. Because each word is only XORed with a
 * constant, calling generate on its own output restores the input.
 */
package fendelor.apps.common;

public class ApplicationKeyEx
  extends ApplicationKeyBase
{
  public static int getKeyId()
  {
    return(2);
    
  }
  
  public static byte[] generate(byte[] input)
  {
    // Input is cycled or cut to 20 bytes first; an empty array throws ArithmeticException and a
    // null one NullPointerException.
    int[] input_parts = byte2int(ensureKeyLength(input));
    
    int t90 = 924639194;
    int t91 = -373782315;
    int t92 = t90 ^ t91;
    int t93 = -547285217;
    int t94 = t92 + t93;
    int t95 = 0x7233c0d4;
    // The first temporary of each group is reassigned to hold that word's final mask; the other
    // temporaries are only intermediate steps.
    t90 = t94 ^ t95;

    input_parts[0] = input_parts[0] ^ t90;
    
    int t96 = -832297218;
    int t97 = 609715636;
    int t98 = t96 ^ t97;
    int t99 = 277845210;
    int t100 = t98 - t99;
    int t101 = 611080575;
    t96 = t100 + t101;
    
    input_parts[1] = input_parts[1] ^ t96;
    
    int t102 = -34533932;
    int t103 = -589956199;
    int t104 = t102 ^ t103;
    int t105 = -243259795;
    int t106 = t104 - t105;
    int t107 = 485900477;
    t102 = t106 - t107;
    
    input_parts[2] = input_parts[2] ^ t102;
    
    int t108 = 723635194;
    int t109 = -33348206;
    int t110 = t108 - t109;
    int t111 = -661472739;
    int t112 = t110 ^ t111;
    int t113 = 1153315293;
    t108 = t112 - t113;
    
    input_parts[3] = input_parts[3] ^ t108;
    
    int t114 = 970115741;
    int t115 = -168768671;
    int t116 = t114 ^ t115;
    int t117 = -711399360;
    int t118 = t116 + t117;
    int t119 =2049821028;
    t114 = t118 + t119;
    
    
    input_parts[4] = input_parts[4] ^ t114;
    
    // Same byte order as the input, so the result is always KEY_LEN bytes.
    byte[] ret = int2byte(input_parts);
    
    return(ret);
  }
  
}
