/*
 * Hosts a three-page login screen (quick, password, code) in which a ViewPager and a TabLayout
 * stay in step. A shared phone number is copied between the password and code pages whenever the
 * user changes page or the state is saved. After onCreate builds the pages, a posted call may open
 * a dialog of stored accounts and of a last WeChat login, so the user can prefill the phone or
 * resume WeChat. Results arrive by two routes: onActivityResult passes a token to tokenLogin,
 * which stores token, role and activation data before opening MainActivity, and EventBus events
 * either close the screen after a login or route WeChat authorization outcomes to the pages. The
 * EventBus subscription is registered in onCreate and released in onDestroy.
 */
package com.example.testmapbox.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.MessageEvent;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityNewLoginBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.LoginInEvent;
import com.example.testmapbox.LoginResponse;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.WxLoginEvent;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.utils.DeviceIdUtil;
import com.example.testmapbox.utils.NetWorkUtils;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：登录 activity
 */

public class NewLoginActivity extends BaseActivity {
    private ActivityNewLoginBinding binding;
    /**
     * Page fragments indexed by the position constants. Entries are replaced by the instances the
     * pager actually attaches, so the casts elsewhere reach the live pages.
     */
    private List<Fragment> mFragments;

    // 登录方式位置常量
    private static final int QUICK_LOGIN_POSITION = 0;
    private static final int PASSWORD_LOGIN_POSITION = 1;
    private static final int CODE_LOGIN_POSITION = 2;
    /**
     * Page whose phone field is read on the next synchronization. It is updated only after that
     * read, so the page being left is the source of the phone.
     */
    private int currentLoginPosition = PASSWORD_LOGIN_POSITION;
    private static final String STATE_PHONE = "state_phone";
    /**
     * Phone shared by the password and code pages. An empty string means no prefill, and the value
     * is written to the saved-state bundle under STATE_PHONE.
     */
    private String synchronizedPhone = "";
    /**
     * Kept so the dialog rows and onDestroy can dismiss the same dialog; it stays null until the
     * chooser is actually shown.
     */
    private Dialog savedAccountDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A tab's position comes from the order of the addTab calls (0 quick, 1 password, 2 code),
        // which matches mFragments; the key argument only becomes the tab's id.
        addTabItem(3, "一键登录");
        addTabItem(PASSWORD_LOGIN_POSITION, "密码登录");
        addTabItem(0, "验证码登录");

        mFragments = new ArrayList<>();
        mFragments.add(new QuickLoginFragment());
        mFragments.add(new PwdFragment());
        mFragments.add(new SendCodeFragment());
        List<SavedLoginAccount> savedAccounts = LoginAccountHistoryStore.getAccounts(this);
        // A phone restored from saved state takes priority; otherwise the first stored account
        // prefills it, and with neither the phone stays empty.
        if (savedInstanceState != null) {
            synchronizedPhone = savedInstanceState.getString(STATE_PHONE, "");
        } else if (!savedAccounts.isEmpty()) {
            synchronizedPhone = savedAccounts.get(0).phone;
        }

        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            // After recreation the FragmentManager returns restored fragments rather than the new
            // ones created above. Overwriting the list slot keeps later casts, setPhone and
            // doWxLogin calls pointed at the attached instances.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object fragment = super.instantiateItem(container, position);
                if (fragment instanceof Fragment) {
                    mFragments.set(position, (Fragment) fragment);
                }
                return fragment;
            }
        });
        // With three pages, a limit of 2 keeps every page alive from any position, so setPhone and
        // doWxLogin can reach pages that are not on screen.
        binding.viewPager.setOffscreenPageLimit(2);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs before currentLoginPosition changes, so the phone is read from the page
                // being left and pushed into both phone pages.
                synchronizePhoneAcrossLoginModes();
                currentLoginPosition = position;
                TabLayout.Tab tab = binding.tabLayout.getTabAt(position);
                // The isSelected check stops a tab that has just moved the pager from being
                // selected a second time.
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab selection drives the pager, and the title is enlarged to 18dp while
                // unselected tabs drop back to 14dp.
                binding.viewPager.setCurrentItem(tab.getPosition());
                TextView tabName_tv = tab.getCustomView().findViewById(R.id.tv_tab_title);
                tabName_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabName_tv = tab.getCustomView().findViewById(R.id.tv_tab_title);
                tabName_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView tabName_tv = tab.getCustomView().findViewById(R.id.tv_tab_title);
                tabName_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        });
        ViewGroup.LayoutParams layoutParams = binding.viewPager.getLayoutParams();
        // Multiplying before dividing keeps the integer result exact: a 2000px screen gives
        // 2000*75/100 = 1500px.
        layoutParams.height = ScreenUtils.getScreenHeight(this) * 75 / 100;
        binding.viewPager.setLayoutParams(layoutParams);
        // 注册监听方法
        EventBus.getDefault().register(this);

        boolean hasSavedAuthenticationHistory = !savedAccounts.isEmpty()
                || "wechat".equals(LoginAccountHistoryStore.getLastLoginMethod(this));
        boolean openedFromQuickLogin = getIntent()
                .getBooleanExtra("fromQuickLogin", false);
        // The code page is chosen only when there is no stored account, the last method was not
        // WeChat, and the intent carries fromQuickLogin=true. Every other case opens on the
        // password page.
        currentLoginPosition = hasSavedAuthenticationHistory
                ? PASSWORD_LOGIN_POSITION
                : (openedFromQuickLogin ? CODE_LOGIN_POSITION : PASSWORD_LOGIN_POSITION);
        binding.viewPager.setCurrentItem(currentLoginPosition, false);
        TabLayout.Tab initialTab = binding.tabLayout.getTabAt(currentLoginPosition);
        if (initialTab != null) {
            initialTab.select();
        }
        // Pushes the phone chosen above into both phone pages once the pager and its fragments are
        // set up.
        applyPhoneToPhoneLoginModes(synchronizedPhone);
        // Posting defers the chooser until after onCreate returns and the root view's message
        // queue runs it.
        binding.getRoot().post(this::showSavedAccountChooser);
    }

    private void showSavedAccountChooser() {
        // The posted call can run after the activity has started finishing, so no dialog is built
        // then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        List<SavedLoginAccount> accounts = LoginAccountHistoryStore.getAccounts(this);
        String lastLoginMethod = LoginAccountHistoryStore.getLastLoginMethod(this);
        boolean hasWechatLastLogin = "wechat".equals(lastLoginMethod);
        // With no stored accounts and no last WeChat login there is nothing to offer, so no dialog
        // is created and savedAccountDialog stays as it was.
        if (accounts.isEmpty() && !hasWechatLastLogin) {
            return;
        }

        savedAccountDialog = new Dialog(this, R.style.SavedLoginAccountDialog);
        LayoutInflater inflater = LayoutInflater.from(savedAccountDialog.getContext());
        View dialogView = inflater.inflate(R.layout.dialog_saved_login_accounts, null, false);
        TextView lastLoginMethodTextView = dialogView.findViewById(R.id.tv_last_login_method);
        lastLoginMethodTextView.setText("上次登录方式："
                + LoginAccountHistoryStore.getMethodLabel(lastLoginMethod));
        LinearLayout accountContainer = dialogView.findViewById(R.id.saved_account_container);

        // The WeChat row is added before the account rows so it heads the list. Its VIP badge is
        // hidden and its tap resumes WeChat instead of prefilling a phone.
        if (hasWechatLastLogin) {
            View wechatItem = LayoutInflater.from(this)
                    .inflate(R.layout.item_saved_login_account, accountContainer, false);
            TextView wechatTitle = wechatItem.findViewById(R.id.tv_account_phone);
            wechatTitle.setText("继续使用微信登录");
            wechatTitle.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_weixin, 0, 0, 0);
            wechatTitle.setCompoundDrawablePadding(dpToPx(10));
            wechatItem.findViewById(R.id.tv_account_vip).setVisibility(View.GONE);
            wechatItem.setContentDescription("继续使用上次的微信登录方式");
            wechatItem.setOnClickListener(view -> continueWithWeChat());
            accountContainer.addView(wechatItem);
        }

        // One row per stored account, in the store's order. The VIP badge and the spoken
        // description both follow account.vip.
        for (SavedLoginAccount account : accounts) {
            View itemView = LayoutInflater.from(this)
                    .inflate(R.layout.item_saved_login_account, accountContainer, false);
            TextView phoneTextView = itemView.findViewById(R.id.tv_account_phone);
            TextView vipTextView = itemView.findViewById(R.id.tv_account_vip);
            phoneTextView.setText(account.phone);
            vipTextView.setVisibility(account.vip ? View.VISIBLE : View.GONE);
            String accountType = account.vip ? "，VIP账号" : "，普通账号";
            itemView.setContentDescription(account.phone + accountType);
            itemView.setOnClickListener(view -> onSavedAccountSelected(account));
            accountContainer.addView(itemView);
        }

        // Choosing another account clears the shared phone in both pages instead of keeping a
        // prefill.
        dialogView.findViewById(R.id.tv_use_other_account).setOnClickListener(view -> {
            synchronizedPhone = "";
            applyPhoneToPhoneLoginModes("");
            if (savedAccountDialog != null) {
                savedAccountDialog.dismiss();
            }
        });
        savedAccountDialog.setContentView(dialogView);
        // Touching outside does not close the dialog, so it ends only through one of its rows or
        // the other-account action.
        savedAccountDialog.setCanceledOnTouchOutside(false);
        savedAccountDialog.show();

        // Window attributes are set after show(). If there is no window the dialog keeps its
        // default look.
        Window window = savedAccountDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.48f;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The width is the screen minus 16dp on each side, capped at 380dp. At density 3 on a
        // 1080px screen, min(1080-96, 1140) = 984px.
        layoutParams.width = Math.min(screenWidth - dpToPx(32), dpToPx(380));
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void onSavedAccountSelected(SavedLoginAccount account) {
        // A null account falls back to an empty phone.
        synchronizedPhone = account == null ? "" : account.phone;
        applyPhoneToPhoneLoginModes(synchronizedPhone);
        // Switches to the password page without animation, then clears any old password and
        // focuses that field, so only the password is left to type.
        currentLoginPosition = PASSWORD_LOGIN_POSITION;
        binding.viewPager.setCurrentItem(PASSWORD_LOGIN_POSITION, false);
        TabLayout.Tab passwordTab = binding.tabLayout.getTabAt(PASSWORD_LOGIN_POSITION);
        if (passwordTab != null) {
            passwordTab.select();
        }
        Fragment fragment = mFragments.get(PASSWORD_LOGIN_POSITION);
        if (fragment instanceof PwdFragment) {
            PwdFragment pwdFragment = (PwdFragment) fragment;
            pwdFragment.clearPassword();
            pwdFragment.focusPasswordInput();
        }
        if (savedAccountDialog != null) {
            savedAccountDialog.dismiss();
        }
    }

    private void continueWithWeChat() {
        if (savedAccountDialog != null) {
            savedAccountDialog.dismiss();
        }
        currentLoginPosition = PASSWORD_LOGIN_POSITION;
        binding.viewPager.setCurrentItem(PASSWORD_LOGIN_POSITION, false);
        TabLayout.Tab passwordTab = binding.tabLayout.getTabAt(PASSWORD_LOGIN_POSITION);
        if (passwordTab != null) {
            passwordTab.select();
        }
        // Starting WeChat is posted so it runs after the page switch above has been processed.
        binding.viewPager.post(() -> {
            Fragment fragment = mFragments.get(PASSWORD_LOGIN_POSITION);
            if (fragment instanceof PwdFragment) {
                ((PwdFragment) fragment).startWeChatLogin();
            }
        });
    }

    private void synchronizePhoneAcrossLoginModes() {
        // Needs all three pages; with fewer entries it does nothing.
        if (mFragments == null || mFragments.size() <= CODE_LOGIN_POSITION) {
            return;
        }
        // Only the password and code pages expose a phone. On the quick page, synchronizedPhone
        // keeps its value and is pushed again unchanged.
        Fragment fragment = mFragments.get(currentLoginPosition);
        if (fragment instanceof PwdFragment) {
            synchronizedPhone = ((PwdFragment) fragment).getPhone();
        } else if (fragment instanceof SendCodeFragment) {
            synchronizedPhone = ((SendCodeFragment) fragment).getPhone();
        }
        applyPhoneToPhoneLoginModes(synchronizedPhone);
    }

    /**
     * Writes the same phone into the password and code pages and skips any slot not holding the
     * expected type; the quick page never receives it.
     */
    private void applyPhoneToPhoneLoginModes(String phone) {
        if (mFragments == null || mFragments.size() <= CODE_LOGIN_POSITION) {
            return;
        }
        Fragment passwordFragment = mFragments.get(PASSWORD_LOGIN_POSITION);
        if (passwordFragment instanceof PwdFragment) {
            ((PwdFragment) passwordFragment).setPhone(phone);
        }
        Fragment codeFragment = mFragments.get(CODE_LOGIN_POSITION);
        if (codeFragment instanceof SendCodeFragment) {
            ((SendCodeFragment) codeFragment).setPhone(phone);
        }
    }

    /**
     * Converts dp to pixels with rounding: 10dp at density 2.75 is 27.5, which rounds to 28.
     */
    private int dpToPx(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Sends the token together with the device id. Success requires a body, status 200 and data;
     * otherwise the server's statusDesc, or a generic message, is shown.
     */
    private void tokenLogin(String loginToken){
        HashMap<String, String> map = new HashMap<>();
        map.put("token", loginToken);
        showTextLoading("登录中");
        NetWorkUtils.getOldMapService().localPhoneLoin(getIMEIDeviceId(this), map).enqueue(new Callback<BaseResponse<LoginResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<LoginResponse>> call, Response<BaseResponse<LoginResponse>> response) {
                dismissLoading();
                BaseResponse<LoginResponse> body = response.body();
                if (body == null || body.getStatus() != 200 || body.getData() == null) {
                    showCenterToast(body == null || TextUtils.isEmpty(body.getStatusDesc()) ? "登录失败!" : body.getStatusDesc());
                    return;
                }
                saveToken(body.getData().getToken());
                // The "visitor" role stores isManager false and clears activation data. Any other
                // role stores true and saves the returned code and code time.
                saveRole(!TextUtils.equals(body.getData().getRoles(), "visitor"));
                if (TextUtils.equals(body.getData().getRoles(), "visitor")) {
                    MapSharePreUtils.clearLoginActivation(NewLoginActivity.this);
                } else {
                    MapSharePreUtils.saveLoginActivation(NewLoginActivity.this, body.getData().getCode(), body.getData().getCodeTime());
                }
                // Records one-click as the last method, which the chooser reads on a later visit.
                LoginAccountHistoryStore.recordLastLoginMethod(NewLoginActivity.this, LoginAccountHistoryStore.METHOD_ONE_CLICK);
                saveAgreePrivate(true);
                showCenterToast("登录成功!");
                // This activity's own subscriber also handles LoginInEvent by finishing.
                EventBus.getDefault().post(new LoginInEvent());
                startActivity(new Intent(NewLoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFailure(Call<BaseResponse<LoginResponse>> call, Throwable t) {
                dismissLoading();
                showCenterToast("请检查网络！");
            }
        });
    }


    /**
     * Each tab uses a custom view so the tab listeners can find tv_tab_title and resize it. Those
     * listeners call getCustomView() without a null check, so every tab must come through here.
     */
    private void addTabItem(int key, String title) {
        TabLayout.Tab tab = binding.tabLayout.newTab();
        View view = LayoutInflater.from(this).inflate(R.layout.login_tab_item, null);
        TextView tabName = (TextView) view.findViewById(R.id.tv_tab_title);
        tabName.setText(title);
        tab.setId(key);
        tab.setCustomView(view);
        binding.tabLayout.addTab(tab);
    }

    /**
     * Returns the id stored under device_uuid_save in login_info. If that is empty, it asks
     * DeviceIdUtil, falls back to a random UUID, and stores the result so later calls return the
     * same value.
     */
    public static String getIMEIDeviceId(Context context) {
        String DeviceId = getUUID(context);
        if (TextUtils.isEmpty(DeviceId)) {
            DeviceId = DeviceIdUtil.getDeviceId(context);
            if (TextUtils.isEmpty(DeviceId)) {
                DeviceId = UUID.randomUUID().toString();
            }
            saveUUID(context, DeviceId);
        }
        return DeviceId;
    }

    private static String getUUID(Context context) {
        SharedPreferences mShare = context.getSharedPreferences("login_info", MODE_PRIVATE);
        String deviceId = mShare.getString("device_uuid_save", "");
        return deviceId;
    }

    private static void saveUUID(Context context, String uuid) {
        SharedPreferences mShare = context.getSharedPreferences("login_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putString("device_uuid_save", uuid);
        editor.apply();
    }
    private void showCenterToast(String mess){
        Toast toast = Toast.makeText(this, mess, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    protected void saveAgreePrivate(boolean isAgree) {
        SharedPreferences mShare = getSharedPreferences("login_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putBoolean("isAgreePrivate", isAgree);
        editor.apply();
    }

    /**
     * The token lives in its own preferences file "token" under access_token, apart from the
     * login_info flags.
     */
    protected void saveToken(String token) {
        SharedPreferences mShare = getSharedPreferences("token", MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putString("access_token", token);
        editor.apply();
    }

    protected void saveActiveCode(String activeCode) {
        MapSharePreUtils.saveActiveCode(this, activeCode);
    }

    protected void saveRole(boolean role) {
        SharedPreferences mShare = getSharedPreferences("login_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putBoolean("isManager", role);
        editor.apply();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK starts tokenLogin, passing the login_token extra
        // from the result.
        if (requestCode == 4369 && resultCode == RESULT_OK){
            tokenLogin(data.getStringExtra("login_token"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A completed login posted from anywhere finishes this screen.
        if (event instanceof LoginInEvent)
            finish();
        else if (event instanceof WxLoginEvent){
            // Each of the three failure codes clears the WeChat state on every page before its
            // message is shown.
            WxLoginEvent wxEvent = (WxLoginEvent) event;
            // Refusal (-4), cancel (-2) and error (-1) end the pending WeChat login on every phone
            // page before the toast is shown.
            if (wxEvent.resultType == BaseResp.ErrCode.ERR_AUTH_DENIED){
                // 更新fragment界面
                endPendingWeChatLogin();
                showToast("用户拒绝授权");
            }else if (wxEvent.resultType == BaseResp.ErrCode.ERR_USER_CANCEL){ //取消授权
                endPendingWeChatLogin();
                showToast("用户取消授权");
            }else if (wxEvent.resultType == BaseResp.ErrCode.ERR_COMM){
                endPendingWeChatLogin();
                showToast("微信授权失败");
            }else if (wxEvent.resultType == BaseResp.ErrCode.ERR_OK){
                if (mFragments == null || mFragments.size() < 2) {
                    return;
                }
                // The code page gets the authorization code first. If its doWxLogin returns true,
                // it has handled the login and the password page is not called.
                if (mFragments.get(CODE_LOGIN_POSITION) instanceof SendCodeFragment) {
                    if (((SendCodeFragment) mFragments.get(CODE_LOGIN_POSITION)).doWxLogin(wxEvent.code)) {
                        return;
                    }
                }
                if (mFragments.get(PASSWORD_LOGIN_POSITION) instanceof PwdFragment) {
                    ((PwdFragment) mFragments.get(PASSWORD_LOGIN_POSITION)).doWxLogin(wxEvent.code);
                }
            }
        }
    }

    /**
     * Tells every password and code page to end its pending WeChat state; other fragments are
     * skipped.
     */
    private void endPendingWeChatLogin() {
        if (mFragments == null) {
            return;
        }
        for (Fragment fragment : mFragments) {
            if (fragment instanceof PwdFragment) {
                ((PwdFragment) fragment).endWeChatLogin();
            } else if (fragment instanceof SendCodeFragment) {
                ((SendCodeFragment) fragment).endWeChatLogin();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog keeps its window from outliving the activity, and unregistering
        // balances the register call in onCreate.
        if (savedAccountDialog != null && savedAccountDialog.isShowing()) {
            savedAccountDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Captures the phone typed on the current page before saving, so onCreate can restore it
        // from STATE_PHONE.
        synchronizePhoneAcrossLoginModes();
        outState.putString(STATE_PHONE, synchronizedPhone);
        super.onSaveInstanceState(outState);
    }

}
