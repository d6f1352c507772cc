package com.example.testmapbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.findmapbox.R;
import com.example.testmapbox.login.EmptyLoginActivity;
import com.example.testmapbox.login.NewLoginActivity;
import com.example.testmapbox.meun.MenuConfigBean;
import com.example.testmapbox.meun.MoreMeunActivity;
import com.example.testmapbox.notice.NoticeDialog;
import com.example.testmapbox.utils.NetWorkUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Tests against the backend stand-in: a fresh one per test with the app pointed at it, sign-in, direct calls, waiting, touches. */
public abstract class AccountTestBase {
    protected BackendServer server;
    protected Application app;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("findmapbox.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on it), for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Waits until the app's backend requests have all been answered and their replies handled on the main looper. */
    public static void waitForReplies() throws Exception {
        Field field = NetWorkUtils.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        okhttp3.Dispatcher requests = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) field.get(null)).callFactory()).dispatcher();
        waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position once its list has laid it out (a person taps what is drawn). */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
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

    /** Makes this the stored login, with its profile and activation saved as the app saves them. */
    protected void use(String token) throws Exception {
        SharePreUtils.saveToken(app, token);
        UserInfoResponse info = NetWorkUtils.getOldMapService().getUserInfo(ImeiUtils.getIMEIDeviceId(app), token).execute().body().getData();
        MapSharePreUtils.saveUserInfo(app, info);
        MapSharePreUtils.saveLoginActivation(app, info.code, info.codeTime);
    }

    /** One request to the backend as the stored login (set-up and checks); returns the reply's data. */
    protected JsonElement call(String verb, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(verb);
        c.setRequestProperty("Authorization", MapSharePreUtils.getStoredLoginToken(app));
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
    }

    /** Billing is outside: the test alone marks a VIP order of the stored login paid, as the pay provider's notice would. */
    protected void payVip() throws Exception {
        server.markOrderPaid(call("GET", "yytPay/pay?type=Q&channle=ali", null).getAsString());
    }

    /** Publishes a post as the stored login and lets staff pass it; returns its id. */
    protected String approvedPost(String name, String pics) throws Exception {
        call("POST", "usersCollect/addCollect", "{\"name\":\"" + name + "\",\"intro\":\"第一行\",\"gtId\":\"120.15\",\"ltId\":\"30.25\","
                + "\"address\":\"杭州市 · 断桥\",\"picUrl\":\"" + pics + "\",\"type\":\"0\"}");
        String id = call("GET", "usersCollect/collectList?createId=" + MapSharePreUtils.getUserId(app), null)
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        server.review("posts", id, true);
        return id;
    }

    /** Starts an activity as Android would; it is destroyed when the test ends. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        T activity = controller.setup().get();
        if (activity instanceof MainActivity) {
            // The start-up announcement comes over the main screen a moment later; close it as a user
            // would, so that it doesn't land over the sheet a test opens next.
            waitFor(() -> shown(NoticeDialog.class) != null);
            click(shown(NoticeDialog.class).findViewById(R.id.btn_close));
        }
        return activity;
    }

    /** The last shown dialog of this type that is still showing, or null. */
    protected static <D extends Dialog> D shown(Class<D> type) {
        D found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found = type.cast(d);
        return found;
    }

    /** Waits for the next activity the app starts, checks its class and returns its intent. */
    protected Intent nextStarted(Class<? extends Activity> cls) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Opens the main screen, signed in as a new user unless phone is null, then taps the menu key menuName unless it is null. */
    protected MainActivity startMain(String phone, boolean vip, String menuName) throws Exception {
        if (phone != null) {
            String token = loginAs(phone);
            if (vip) {
                payVip();
                use(token); // the profile after the purchase, as MainActivity reloads it
            }
        }
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        if (menuName != null) openMenu(main, menuName);
        return main;
    }

    /** Taps a menu key: its row on the map's rail, else its tile on the more-menu, which hands it to the singleTask main screen. */
    protected void openMenu(MainActivity main, String name) throws InterruptedException {
        MenuConfigBean key = new MenuConfigBean();
        key.name = name;
        RecyclerView rail = main.findViewById(R.id.meun_list);
        int at = ((BaseQuickAdapter<?, ?>) rail.getAdapter()).getData().indexOf(key);
        if (at >= 0) {
            click(row(rail, at));
            return;
        }
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.iv_more));
        RecyclerView tiles = start(MoreMeunActivity.class, nextStarted(MoreMeunActivity.class)).findViewById(R.id.red_menu_list);
        click(row(tiles, ((BaseQuickAdapter<?, ?>) tiles.getAdapter()).getData().indexOf(key)));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, nextStarted(MainActivity.class));
    }

    /** The user centre, opened by 我的 on the main screen. */
    protected MyHomeActivity userCentre(MainActivity main) throws InterruptedException {
        click(main.findViewById(R.id.more));
        return start(MyHomeActivity.class, nextStarted(MyHomeActivity.class));
    }

    /** The login page as a guest opens it (登录 on the main screen, through the one-click entry), on its tab named tab unless null. */
    protected NewLoginActivity loginPage(String tab) throws Exception {
        click(startMain(null, false, null).findViewById(R.id.tv_login_tips));
        Robolectric.buildActivity(EmptyLoginActivity.class, nextStarted(EmptyLoginActivity.class)).setup();
        NewLoginActivity login = start(NewLoginActivity.class, nextStarted(NewLoginActivity.class));
        if (tab != null) click(labelled(login.findViewById(R.id.tab_layout), tab));
        return login;
    }

    /** The backend stand-in's stored rows of one collection (orders, draws, ...). */
    @SuppressWarnings("unchecked")
    protected List<JsonObject> backendRows(String collection) {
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

    /** A finger tap on a view at (x, y), followed by the tap-confirm delay, in which the window draws its frames. */
    public static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A screen draws a frame every 16 ms; a drawn frame moves scroll animations on (a pager settling on a page).
        View root = v.getRootView();
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(frame);
        }
    }

    /** A finger held on a view at (x, y) past the long-press delay, then lifted. */
    public static void longPress(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger drag on v's window from (x, y) by dy, in ten 20 ms steps. */
    public static void drag(View v, float x, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
    }

    /** A finger tap at the centre of a shown view, through its window as a person taps it. */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        Rect seen = new Rect();
        assertTrue(v + " can't be tapped", v.isShown() && v.getGlobalVisibleRect(seen) && seen.contains((int) x, (int) y));
        tap(root, x, y);
    }

    /** The shown text under root that reads exactly text: the word a person finds a control by, to tap. */
    public static View labelled(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown() && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        throw new AssertionError("no " + text + " shown");
    }
}
