/*
 * Hashes a string with SHA-512 and returns the 64-byte digest as 128 lowercase hexadecimal
 * characters; the string's bytes come from the platform default charset.
 */
package com.belvania.ecom.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Main {
    public static String convertStringToSha(String str) {

        MessageDigest md;
        StringBuffer sb = null;
        try {
            md = MessageDigest.getInstance("SHA-512");
            md.update(str.getBytes());

            byte byteData[] = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                hexString.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(
                        1));
            }
            //convert the byte to hex format method 1
            sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                // Masking with 0xff stops a negative byte such as -1 from becoming "ffffffff", and
                // a single digit gets padded: byte 10 gives "a", which is appended as "0a".
                String hex = Integer.toHexString(0xff & byteData[i]);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
