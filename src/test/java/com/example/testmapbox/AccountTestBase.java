package com.example.testmapbox;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.example.testmapbox.utils.NetWorkUtils;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Account-area tests: a fresh backend stand-in per test, the app pointed at it. */
public abstract class AccountTestBase {
    protected BackendServer server;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("findmapbox.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Registers an account through the app's own service, as RegisterActivity does. */
    protected void register(String phone, String password) throws Exception {
        String device = ImeiUtils.getIMEIDeviceId(app);
        SendCodeParams send = new SendCodeParams();
        send.phone = phone;
        NetWorkUtils.getOldMapService().sendCode(device, send).execute();
        ActiveParams active = new ActiveParams();
        active.phone = phone;
        active.password = password;
        active.code = server.lastSmsCode(phone);
        NetWorkUtils.getOldMapService().active(device, active).execute();
    }

    /** Registers and stores a login token, as a finished login leaves the app. */
    protected String loginAs(String phone) throws Exception {
        register(phone, "pw123456");
        LoginParams params = new LoginParams();
        params.setPhone(phone);
        params.setPassword("pw123456");
        String token = NetWorkUtils.getOldMapService().login(ImeiUtils.getIMEIDeviceId(app), params).execute().body().getData().getToken();
        use(token);
        return token;
    }

    /** Makes this the stored login, with its profile saved as the app saves it. */
    protected void use(String token) throws Exception {
        SharePreUtils.saveToken(app, token);
        MapSharePreUtils.saveUserInfo(app, NetWorkUtils.getOldMapService().getUserInfo(ImeiUtils.getIMEIDeviceId(app), token).execute().body().getData());
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
