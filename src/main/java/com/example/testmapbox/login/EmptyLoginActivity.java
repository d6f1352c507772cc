package com.example.testmapbox.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 一键登录入口 (no layout). The carrier's one-click service is not part of the app: started for a
 * result by the one-click tab it answers RESULT_CANCELED (a carrier answer comes back as RESULT_OK
 * with extra "login_token"); started as the app's login entry it opens the code login.
 */
public class EmptyLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getCallingActivity() == null) {
            startActivity(new Intent(this, NewLoginActivity.class).putExtra("fromQuickLogin", true));
        } else {
            Toast.makeText(this, "本机号码一键登录不可用，请使用其他方式登录", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
