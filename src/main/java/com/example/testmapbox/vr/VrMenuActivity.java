/*
 * Screen with three header buttons: back finishes the activity, add opens MyVrAddListActivity and
 * upload opens MyUploadVrListActivity. It keeps no state beyond the view binding.
 */
package com.example.testmapbox.vr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.findmapbox.databinding.ActivityVrMenuBinding;
import com.example.testmapbox.base.BaseActivity;

public class VrMenuActivity extends BaseActivity {
    private ActivityVrMenuBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as content before the listeners are attached, since the
        // listeners are registered on its views.
        binding = ActivityVrMenuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VrMenuActivity.this, MyVrAddListActivity.class));
            }
        });
        binding.ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VrMenuActivity.this, MyUploadVrListActivity.class));
            }
        });
    }
}
