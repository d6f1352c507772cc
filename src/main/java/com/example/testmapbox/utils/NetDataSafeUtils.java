/*
 * Decrypts server-sent data in the format described below and returns it as UTF-8 text.
 */
package com.example.testmapbox.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口敏感数据（如地图令牌）的解密。
 * 格式：Base64( 16 字节 IV + AES/CBC/PKCS5Padding 密文 )，密钥为 SafeUtil.SECRET_KEY 的 UTF-8 字节（AES-256）。
 */
public class NetDataSafeUtils {

    /** 解密失败返回 "" */
    public static String decryptData(String data) {
        try {
            // Base64.DEFAULT accepts line breaks inside the encoded input.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SafeUtil.SECRET_KEY.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(SafeUtil.subBytes(bytes, 0, 16)));
            // The first 16 bytes are the IV, so only the rest is ciphertext. Any Base64, key,
            // padding or length error lands in the catch and yields "".
            return new String(cipher.doFinal(bytes, 16, bytes.length - 16), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
