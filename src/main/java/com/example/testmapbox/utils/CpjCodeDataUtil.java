/*
 * Loads a JSON object from an asset file into a static cache and returns the string stored under
 * the given key. Once the cache holds an object, later calls reuse it and do not read `fileName`
 * again.
 */
package com.example.testmapbox.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class CpjCodeDataUtil {

    private static  JSONObject mJsonObject;
    private static boolean isParse = false;

    public static String getJson(Context context, String fileName, String name){

        try {
            //获取json字符串
            if (!isParse||mJsonObject==null){
                isParse = true;
                StringBuilder stringBuilder = new StringBuilder();
                AssetManager assetManager = context.getAssets();
                // Lines are joined without separators, which a JSON object tolerates because line
                // breaks are only whitespace.
                try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                    String line;
                    while ((line = bf.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                }
                if (mJsonObject==null&&!TextUtils.isEmpty(stringBuilder.toString())){
                    mJsonObject = new JSONObject(stringBuilder.toString());
                }
            }
            // A missing key, an unreadable asset or unparseable text all reach the catch and
            // return null.
            return mJsonObject.getString(name);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
