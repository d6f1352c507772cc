/*
 * Hashes a string with MD5 and returns the 32-character lowercase hex digest, or "" if any
 * exception occurs.
 */
package com.example.testmapbox.utils;

import java.security.MessageDigest;

public class CodeUtils {
    /*
     * md5 摘要（十六进制小写）
     */
    public static String getMD5(String result) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest messageDigest =MessageDigest.getInstance("MD5");
            // `getBytes` uses the platform default charset. Each signed byte is printed as two hex
            // digits, e.g. -1 gives "ff" and 10 gives "0a".
            byte[] bytes =messageDigest.digest(result.getBytes());
            for (byte b:bytes){
                sb.append(String.format("%02x",b));
            }
            return sb.toString();
        }catch (Exception e){
            return "";
        }
    }
}
