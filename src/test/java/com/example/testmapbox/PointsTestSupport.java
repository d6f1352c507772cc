package com.example.testmapbox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test helper for the points area: the backend stand-in, a signed-in user and waiting on the main looper. */
public final class PointsTestSupport {
    public static BackendServer server;
    public static String token;

    private PointsTestSupport() {}

    /** Starts the backend stand-in, points the app at it and signs a user in as the login screen would store it. */
    public static void signIn(Context context, String phone) throws Exception {
        server = BackendServer.start(0);
        System.setProperty("findmapbox.baseUrl", server.baseUrl());
        call("POST", "accountLog/v2/sendCode", "{\"phone\":\"" + phone + "\"}");
        token = call("POST", "accountLog/v2/loginByCode",
                "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastSmsCode(phone) + "\"}")
                .getAsJsonObject().get("token").getAsString();
        context.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("access_token", token).commit();
    }

    /** One request to the backend as the signed-in user; returns the envelope's data. */
    public static JsonElement call(String verb, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(verb);
        if (token != null) c.setRequestProperty("Authorization", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(body).getAsJsonObject().get("data");
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
