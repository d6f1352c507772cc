/*
 * Encrypts and decrypts strings with AES and converts between bytes and hex. Encrypt and Decrypt
 * share the static aesKey and pass Base64 text through an AES/ECB cipher with PKCS7 padding.
 * netDecrypt keys a CBC cipher from SECRET_KEY through hexToBytes and logs its random IV through
 * bytesToHex. encryptNew uses subBytes to cut an IV out of its Base64-decoded input.
 */
package com.example.testmapbox.utils;

import android.util.Base64;
import android.util.Log;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SafeUtil {

    /**
     * Transformation used only by encryptNew; the other cipher methods name theirs inline.
     */
    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String IV = "aes-256-cbc";
    /**
     * Read as hex digits by netDecrypt and as raw platform-charset bytes by encryptNew.
     */
    static final String SECRET_KEY = "YOUR_SECRET_KEY_PLACEHOLDER_0000";

    /**
     * Shared by Encrypt and Decrypt; 16 ASCII characters give the 16 UTF-8 bytes of an AES-128
     * key.
     */
    private static String aesKey = "YOUR_AES_KEY_16B";

    /**
     * Returns Base64 ciphertext, or null for a null or non-16-character key, or an empty string
     * when any step throws, such as on a null sSrc. Padding always adds bytes: 5 input bytes
     * become 16, and 16 become 32.
     */
    public static String Encrypt(String sSrc) {// 加密

        try {
            // 判断Key是否为16位
            if (aesKey == null) {
                System.out.print("Key为空null");
                return null;
            }
            if (aesKey.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }

            byte[] raw = aesKey.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");// "算法/模式/补码方式"
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
            // 此处用base64转成字符串输出
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reverses Encrypt with the same aesKey. It returns null for a bad key and for any failure,
     * such as malformed Base64, a wrong key or broken padding.
     */
    public static String Decrypt(String sSrc) {// 解密

        try {
            // 判断Key是否为16位
            if (aesKey == null) {
                System.out.print("Key为空null");
                return null;
            }
            if (aesKey.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }

            byte[] raw = aesKey.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] encrypted = Base64.decode(sSrc.getBytes("UTF-8"), Base64.DEFAULT);// 先用base64解密
            try {
                byte[] original = cipher.doFinal(encrypted);
                String originalString = new String(original, "utf-8");
                return originalString;
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            return null;
        }
    }

    /**
     * Draws a new random IV on every call and logs it as hex. With NoPadding, doFinal throws
     * unless the decoded literal is a whole number of 16-byte blocks, and any exception gives
     * null.
     */
    public static String netDecrypt(String sSrc) {
        try {
            // 生成随机IV
            SecureRandom secureRandom = new SecureRandom();
            byte[] iv = new byte[16];
            secureRandom.nextBytes(iv);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            System.out.println("IV: " + bytesToHex(iv));
            byte[] raw = hexToBytes(SECRET_KEY);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(Base64.decode("bKbmPwl9/aapq9i0AxgJxjhf4x2gbEEFIwnrLQzRTBDMhYyjIm0Eu2yb68M5g2kt"
                    .getBytes("UTF-8"), Base64.DEFAULT));
            String originalString = new String(encrypted, "utf-8");
            Log.v("djadlajkldja", "originalString: " + originalString);
            System.out.println("originalString: " + originalString);
            return originalString;
        } catch (Exception e) {
            System.out.println(e.toString());
            return null;
        }
    }

    /**
     * Masking with 0xFF stops sign extension, so byte -1 gives "ff". Single digits are padded, so
     * 0x0A gives "0a".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * High nibble first: "1f" gives (1 << 4) + 15 = 31. Odd lengths throw before any parsing.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex string must have an even number of characters");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            int firstNibble = Character.digit(hex.charAt(i), 16);
            int secondNibble = Character.digit(hex.charAt(i + 1), 16);
            bytes[i / 2] = (byte) ((firstNibble << 4) + secondNibble);
        }
        return bytes;
    }

    /**
     * The IV is the first 16 Base64-decoded bytes, but the plaintext is the raw characters of text
     * from index 17 on. Decoded input under 16 bytes, or text under 17 characters, throws, and
     * every exception reaches the caller.
     */
    public static String encryptNew(String text) throws Exception {
        Key key = new SecretKeySpec(SECRET_KEY.getBytes(), "AES");

        byte[] ivBytes = subBytes(Base64.decode(text.getBytes("UTF-8"), Base64.DEFAULT), 0, 16);
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

        String input = text.substring(17);

        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        byte[] encrypted = cipher.doFinal(input.getBytes());

        String result = new String(encrypted, "utf-8");
        Log.v("djadlajkldja", "result: " + result);
        return result;
    }
    
    /**
     * Copies bytes[start] up to bytes[start + length - 1]; a range past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static byte[] subBytes(byte[] bytes, int start, int length) {
        byte[] newBytes = new byte[length];
        for (int i = start; i < start + length; i++) {
            newBytes[i - start] = bytes[i];
        }
        return newBytes;
    }
}
