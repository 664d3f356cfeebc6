/*
 * Decrypts Base64 text with the ARCFOUR cipher in two stages: a built-in key decrypts a stored
 * value into a second key, and that key decrypts the input.
 */
package com.garlavik.mulligan.myelevation.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class Decryptor
{

  static String ALGORITHM = "ARCFOUR";
  static String KEY = "Lv19X0lG0qeHy67M";

  public static String decrypt(String input)
  {
    String res = "";
    try
    {
      Cipher c = Cipher.getInstance(ALGORITHM);
      SecretKeySpec k = new SecretKeySpec(KEY.getBytes(), ALGORITHM);
      c.init(Cipher.DECRYPT_MODE, k);

      // The actual key is itself stored encrypted
      byte[] b = c.doFinal(Base64.decode("HChPw0+J+THZZiUCXa8whg==", Base64.DEFAULT));

      k = new SecretKeySpec(b, ALGORITHM);
      c.init(Cipher.DECRYPT_MODE, k);
      b = c.doFinal(Base64.decode(input, Base64.DEFAULT));
      res = new String(b);
    } catch (Exception ignored)
    {
    }
    // Any failure, including bad Base64, returns the empty string.
    return res;
  }
}
