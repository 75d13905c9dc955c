/*
 * Turns a string into lowercase hexadecimal text. encode gets the string's bytes in the named
 * charset and toHex writes two digits per byte, high nibble first; encodeUtf8 is encode with
 * "UTF8".
 */
package com.briravio.codec;

import java.io.UnsupportedEncodingException;

public class HexEncoder {

	  private static final char[] hexDigits = "0123456789abcdef".toCharArray();

	  public static String encodeUtf8( String s) throws UnsupportedEncodingException {
	    return encode(s, "UTF8");
	  }

	  public static String encode(final String s, final String encoding) throws UnsupportedEncodingException {
	    return toHex(s.getBytes(encoding));
	  }

	  private static String toHex(byte[] bytes) {
	    char[] chars = new char[bytes.length * 2];
	    for (int i = 0; i < bytes.length; i++) {
	      // Masking with 0xF0 before the unsigned shift keeps negative bytes in range: byte 0xE9
	      // gives index 14 ("e"), then 9.
	      chars[i * 2] = hexDigits[(bytes[i] & 0xF0) >>> 4];
	      chars[i * 2 + 1] = hexDigits[bytes[i] & 0x0F];
	    }
	    return new String(chars);
	  }
}
