/*
 * Shows a splash screen whose brand group fades and slides into place, then opens MainActivity. If
 * MapSharePreUtils reports that consent was given earlier, the activity waits 900 ms and opens
 * main. Otherwise it shows a consent dialog that cannot be dismissed by back or outside taps:
 * agreeing stores the flag and opens main after 220 ms, and cancelling closes the task's
 * activities. The terms in the dialog text become links that open a web view page. Delayed
 * openings run through a main-looper Handler that onDestroy clears, and the navigating flag lets
 * MainActivity start at most once.
 */
package com.example.testmapbox.ad;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivitySplashAdBinding;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.XyWebViewActivity;
import com.example.testmapbox.base.BaseActivity;

public class SplashAdActivity extends BaseActivity {

    private static final long RETURNING_SPLASH_DELAY_MS = 900L;
    private static final long AGREED_TRANSITION_DELAY_MS = 220L;
    private static final String USER_AGREEMENT_URL = "https://legal.example/showFile/agreement.html";
    private static final String PRIVACY_POLICY_URL = "https://legal.example/showFile/yinsi.html";

    /**
     * Tied to the main looper so delayed openMain calls run on the UI thread; onDestroy removes
     * every pending callback from it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivitySplashAdBinding mBinding;
    private Dialog consentDialog;
    /**
     * Set on the first successful openMain, so a second delayed call or a repeated tap cannot
     * start MainActivity twice.
     */
    private boolean navigating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        mBinding = ActivitySplashAdBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        animateBrand();

        // A returning user skips the dialog and only sees the branded splash for the fixed delay.
        if (MapSharePreUtils.getIsAgreePriUrl(this)) {
            handler.postDelayed(this::openMain, RETURNING_SPLASH_DELAY_MS);
        } else {
            showFirstLaunchConsentDialog();
        }
    }

    private void configureWindow() {
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.splash_navy));
        // Passing the same value as flags and mask turns fullscreen on and leaves all other window
        // flags unchanged.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    private void animateBrand() {
        mBinding.splashBrandGroup.setAlpha(0f);
        // The group starts fully transparent and 10 dp lower, then moves to full opacity at its
        // resting position over 520 ms.
        mBinding.splashBrandGroup.setTranslationY(dpToPx(10));
            mBinding.splashBrandGroup.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(520L)
            .start();
    }

    private void showFirstLaunchConsentDialog() {
        // Inflated with a null parent and not attached, so the dialog's size comes from the window
        // attributes set after show().
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_first_launch_consent, null, false);
        consentDialog = new Dialog(this, R.style.FirstLaunchConsentDialog);
        consentDialog.setContentView(view);
        // With both cancel paths disabled, only the two buttons can close the dialog;
        // onBackPressed also ignores back while it is showing.
        consentDialog.setCancelable(false);
        consentDialog.setCanceledOnTouchOutside(false);

        TextView content = view.findViewById(R.id.tv_consent_intro);
        applyLegalLinks(content);

        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // The agreement is saved before navigation is scheduled, so the next launch takes the
            // returning-user path even if this activity is destroyed during the 220 ms delay.
            MapSharePreUtils.agreePriUrl(this);
            consentDialog.dismiss();
            handler.postDelayed(this::openMain, AGREED_TRANSITION_DELAY_MS);
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            consentDialog.dismiss();
            // Declining finishes this activity and the activities below it in the task that share
            // its affinity, so the app closes instead of continuing.
            finishAffinity();
        });

        // The window attributes below are adjusted after show(); if the dialog has no window, it
        // keeps its default look and size.
        consentDialog.show();
        Window dialogWindow = consentDialog.getWindow();
        if (dialogWindow == null) return;

        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.dimAmount = 0.52f;
        params.gravity = Gravity.CENTER;
        params.y = dpToPx(24);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Width is 32 dp less than the screen, capped at 360 dp. For example, at 1080 px and
        // density 3: min(1080−96, 1080) = 984 px. At 1600 px and density 2: min(1536, 720) = 720
        // px.
        params.width = Math.min(screenWidth - dpToPx(32), dpToPx(360));
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }

    private void applyLegalLinks(TextView content) {
        // Built from a plain string copy, so any styling already on the text view is replaced by
        // the new spannable.
        String text = content.getText().toString();
        SpannableString spannable = new SpannableString(text);
        addLegalLink(spannable, text, "《用户协议》", USER_AGREEMENT_URL, "用户协议");
        addLegalLink(spannable, text, "《隐私政策》", PRIVACY_POLICY_URL, "隐私政策");
        content.setText(spannable);
        // A ClickableSpan only receives taps when a LinkMovementMethod is set; the transparent
        // highlight hides the tap background.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(Color.TRANSPARENT);
    }

    private void addLegalLink(SpannableString spannable, String text, String keyword, String url, String title) {
        // Only the first occurrence of the bracketed keyword gets a link; if the keyword is
        // absent, the text stays unlinked.
        int start = text.indexOf(keyword);
        if (start < 0) return;
        // The span covers exactly the keyword, brackets included, and is exclusive at both ends.
        // Its colour comes from consent_link with no underline.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openLegalPage(url, title);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(SplashAdActivity.this, R.color.consent_link));
                ds.setUnderlineText(false);
            }
        }, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void openLegalPage(String url, String title) {
        Intent intent = new Intent(this, XyWebViewActivity.class);
        // The page address and title travel as the "xy_url" and "title" extras.
        intent.putExtra("xy_url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void openMain() {
        // Guards against a late delayed call after the activity has been finished or destroyed,
        // and against a repeat after navigation has started.
        if (navigating || isFinishing() || isDestroyed()) return;
        navigating = true;
        startActivity(new Intent(this, MainActivity.class));
        // A fade replaces the default activity transition, and finish() removes the splash from
        // the back stack.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel; for example, 10 dp at density 2.75 is 27.5, which becomes
        // 28 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while consent is pending, so the user must choose one of the buttons.
        if (consentDialog != null && consentDialog.isShowing()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler stops a pending openMain from firing after destruction; the dismiss
        // keeps the dialog from outliving the activity window.
        handler.removeCallbacksAndMessages(null);
        if (consentDialog != null && consentDialog.isShowing()) {
            consentDialog.dismiss();
        }
        super.onDestroy();
    }
}
