/*
 * Shows the desktop and web addresses; tapping either one copies it to the clipboard and confirms
 * with a toast.
 */
package com.example.testmapbox.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.widget.TextView;

import com.example.findmapbox.databinding.ActivityPcIntroduceBinding;
import com.example.testmapbox.base.BaseActivity;

/**
 * 电脑版介绍: tapping the PC or web address copies it.
 */
public class PcIntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPcIntroduceBinding binding = ActivityPcIntroduceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvPc.setOnClickListener(v -> copy((TextView) v));
        binding.tvWeb.setOnClickListener(v -> copy((TextView) v));
    }

    /**
     * Copies the tapped view's current text, so the clipboard gets exactly what the layout
     * displays; "address" is only the clip's label.
     */
    private void copy(TextView view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("address", view.getText()));
        showToast("已复制");
    }
}
