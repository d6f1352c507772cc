package com.example.testmapbox.vr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.SharePreUtils;
import com.example.testmapbox.UserInfoResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test support for the VR area: the backend stand-in, a signed-in user, waiting for network answers. */
final class VrTestHost {
    final BackendServer server;
    final Application app = RuntimeEnvironment.getApplication();
    final List<ActivityController<?>> started = new ArrayList<>();
    String token;
    String userId;

    VrTestHost() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("findmapbox.baseUrl", server.baseUrl());
    }

    /** Signs in by SMS code as the app's login does, and stores the session where the app reads it. */
    VrTestHost login(String phone) throws Exception {
        call("POST", "accountLog/v2/sendCode?phone=" + phone, null);
        JsonObject data = call("POST", "accountLog/v2/loginByCode?phone=" + phone + "&code=" + server.lastSmsCode(phone), null)
                .getAsJsonObject("data");
        token = data.get("token").getAsString();
        userId = data.get("id").getAsString();
        SharePreUtils.saveToken(app, token);
        UserInfoResponse info = new UserInfoResponse();
        info.id = userId;
        MapSharePreUtils.saveUserInfo(app, info);
        return this;
    }

    /** A request to the backend as the signed-in user (set-up and checks). */
    JsonObject call(String verb, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(verb);
        if (token != null) c.setRequestProperty("X-Token-Authorization", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The next activity the app started, waiting for it. */
    Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    static boolean starts(Intent intent, Class<? extends Activity> cls) {
        return intent != null && cls.getName().equals(intent.getComponent().getClassName());
    }

    /** Starts an activity as Android would; it is destroyed when the test ends. */
    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        return controller.setup().get();
    }

    void stop() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        server.stop();
    }
}
