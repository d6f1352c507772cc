package com.example.testmapbox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the maptools tests: the backend stand-in, a signed-in (optionally VIP) user, the main screen, waiting. */
public final class MapToolsTesting {
    public static BackendServer server;

    /** Starts the backend stand-in, signs a new user in as the SMS login does, and opens the main screen. */
    public static MainActivity start(String phone, boolean vip) throws Exception {
        return start(phone, vip, new Intent(context(), MainActivity.class));
    }

    /** As above, with the intent MainActivity is started with (e.g. the more-menu's menuName). */
    public static MainActivity start(String phone, boolean vip, Intent intent) throws Exception {
        if (server != null) server.stop();
        server = BackendServer.start(0);
        System.setProperty("findmapbox.baseUrl", server.baseUrl());
        if (phone != null) {
            call("POST", "accountLog/v2/sendCode", "{\"phone\":\"" + phone + "\"}", null);
            String token = call("POST", "accountLog/v2/loginByCode", "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastSmsCode(phone) + "\"}", null)
                    .getAsJsonObject("data").get("token").getAsString();
            if (vip) {
                // Billing is outside: the test marks a VIP order paid, as the pay provider's notice would.
                String order = call("POST", "api/createOrder", "{\"goods_id\":\"Y\",\"pay_type\":\"3\"}", token).getAsJsonObject("data").get("order_no").getAsString();
                server.markOrderPaid(order);
            }
            context().getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("access_token", token).commit();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // MainActivity loads the profile (VIP state, user id) on start.
        waitFor(() -> phone == null || !MapSharePreUtils.getUserId(activity).isEmpty());
        return activity;
    }

    /** The backend stand-in's stored rows of one collection (orders, draws, ...). */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> backendRows(String collection) {
        try {
            Field db = BackendServer.class.getDeclaredField("db");
            db.setAccessible(true);
            synchronized (server) {
                return new ArrayList<>(((Map<String, List<JsonObject>>) db.get(server)).getOrDefault(collection, new ArrayList<>()));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Context context() { return RuntimeEnvironment.getApplication(); }

    public static JsonObject call(String verb, String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(verb);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", token);
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Runs the main looper (network replies arrive on it) until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** A finger tap on a view at (x, y), followed by the tap-confirm delay. */
    public static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A finger held on a view at (x, y) past the long-press delay, then lifted. */
    public static void longPress(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static void click(View v) throws InterruptedException {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
