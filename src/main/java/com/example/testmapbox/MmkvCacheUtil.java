/*
 * Stores lists as Gson JSON strings under keys in the default MMKV instance. getList rebuilds an
 * ArrayList of the given element class through a parameterized TypeToken.
 */
package com.example.testmapbox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;

//基于 MMKV 与 Gson 的列表缓存工具
public class MmkvCacheUtil {
    private static final MMKV mmkv = MMKV.defaultMMKV();
    private static final Gson gson = new Gson();

    public static <T> void saveList(String key, ArrayList<T> list) {
        String json = gson.toJson(list);
        mmkv.encode(key, json);
    }

    public static <T> ArrayList<T> getList(String key, Class<T> clazz) {
        String json = mmkv.decodeString(key, "");
        // A missing key decodes to the empty default, so callers get a new empty list instead of
        // null.
        if (json.isEmpty()) return new ArrayList<>();
        Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
        return gson.fromJson(json, type);
    }

    public static void remove(String key) {
        mmkv.remove(key);
    }
}
