/*
 * Turns a link's query into a map, decoding both keys and values with Uri.decode.
 */
package com.example.testmapbox.http;

import android.net.Uri;

import java.util.HashMap;

/**
 * 解析链接中的查询参数（? 之后的 key=value&...），值做 URL 解码；没有参数时返回空表
 */
public class HttpLinkParser {

    public static HashMap<String, String> parseParametersUrl(String url) {
        HashMap<String, String> parameters = new HashMap<>();
        int index = url.indexOf('?');
        if (index < 0) {
            return parameters;
        }
        // A pair lacking "=" or with an empty key is dropped, a later duplicate overwrites an
        // earlier one, and only the first "=" splits a pair: "a=1&b=2&b=x%20y" gives a=1 and b="x
        // y".
        for (String pair : url.substring(index + 1).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                parameters.put(Uri.decode(pair.substring(0, equals)), Uri.decode(pair.substring(equals + 1)));
            }
        }
        return parameters;
    }
}
