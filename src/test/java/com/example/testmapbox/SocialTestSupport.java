package com.example.testmapbox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Backend stand-in, sign-in and waiting for the app's network callbacks in the social area's tests. */
public final class SocialTestSupport {
    public static BackendServer server;

    public static BackendServer start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("findmapbox.baseUrl", server.baseUrl());
        return server;
    }

    /** Calls the backend as another client would; kv are form fields. Returns the reply's data. */
    public static JsonObject call(String verb, String path, String token, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        boolean get = verb.equals("GET");
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + (get ? "?" + form : "")).openConnection();
        c.setRequestMethod(verb);
        if (token != null) c.setRequestProperty("Authorization", token);
        if (!get) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) { o.write(form.toString().getBytes(StandardCharsets.UTF_8)); }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs a phone in by SMS code; with a context, stores the session where the app's login does. Returns {token, id}. */
    public static String[] login(Context app, String phone, boolean vip) throws Exception {
        call("POST", "user/mobile/sendCode", null, "phone", phone);
        JsonObject d = call("POST", "accountLog/v2/loginByCode", null, "phone", phone, "code", server.lastSmsCode(phone)).getAsJsonObject("data");
        String[] session = {d.get("token").getAsString(), d.get("id").getAsString()};
        call("PUT", "user/updateInfo", session[0], "accountName", "行者" + phone.substring(7), "avr", "http://x/avatar.png");
        if (app != null) {
            MapSharePreUtils.saveUserInfo(app, new Gson().fromJson(call("GET", "user/info", session[0]).get("data"), UserInfoResponse.class));
            app.getSharedPreferences("token", 0).edit().putString("access_token", session[0]).putString(MapSharePreUtils.USER_INFO_ID, session[1]).commit();
            app.getSharedPreferences("login_info", 0).edit().putString("active_code", vip ? "paid-in-test" : "").commit();
        }
        return session;
    }

    /** Publishes a post as the given session and lets staff pass it; returns its id. */
    public static String approvedPost(String[] session, String name, String pics) throws Exception {
        call("POST", "usersCollect/addCollect", session[0], "name", name, "intro", "第一行", "gtId", "120.15", "ltId", "30.25", "address", "杭州市 · 断桥", "picUrl", pics, "type", "0");
        String id = call("GET", "usersCollect/collectList", session[0], "createId", session[1]).getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        server.review("posts", id, true);
        return id;
    }

    /** Runs the main looper until the condition holds (the app's Retrofit callbacks arrive there). */
    public static void until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
