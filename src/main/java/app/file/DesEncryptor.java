/*
 * Encrypts strings with DES and returns the result as lowercase hex. The constructor builds the
 * key and prepares one shared cipher, and encrypt runs each whole string through it in a single
 * doFinal call. If setup throws, the error is printed and cipher stays null.
 */
package app.file;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class DesEncryptor {
   public Cipher cipher;

   public DesEncryptor(String key) {
      this.cipher = null;

      try {
         // The DES key is the first 8 bytes of the given string, zero-padded
         byte[] keyBytes = key.getBytes();
         byte[] desKey = new byte[8];

         int i;
         for(i = 0; i < keyBytes.length && i < desKey.length; ++i) {
            desKey[i] = keyBytes[i];
         }

         SecretKeySpec spec = new SecretKeySpec(desKey, "DES");
         this.cipher = Cipher.getInstance("DES");
         // Mode 1 is Cipher.ENCRYPT_MODE, so this instance only encrypts.
         this.cipher.init(1, spec);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public String encrypt(String text) {
      byte[] input = text.getBytes();
      byte[] encrypted;

      try {
         encrypted = this.cipher.doFinal(input);
      } catch (BadPaddingException e) {
         e.printStackTrace();
         // A failed doFinal leaves an empty array, so encrypt returns an empty string.
         encrypted = new byte[0];
      } catch (IllegalBlockSizeException e) {
         e.printStackTrace();
         encrypted = new byte[0];
      }

      // Hex-encode the encrypted bytes
      int length = encrypted.length;
      StringBuffer hex = new StringBuffer(length * 2);

      for(int i = 0; i < length; ++i) {
         int value;
         // Adding 256 maps a signed byte into 0..255, e.g. -1 becomes 255.
         for(value = encrypted[i]; value < 0; value += 256) {
            ;
         }

         // Pads small values so each byte gives two hex digits, e.g. 10 gives "0a".
         if(value < 16) {
            hex.append("0");
         }

         hex.append(Integer.toString(value, 16));
      }

      return hex.toString();
   }
}
