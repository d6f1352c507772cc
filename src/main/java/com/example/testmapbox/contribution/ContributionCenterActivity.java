/*
 * Shows a points balance, a level and a membership tier fetched from the contribution service.
 * onCreate first closes the screen when the points UI is unavailable, then binds the layout and
 * the back and rules buttons. The network request runs only when the feature is also enabled, so
 * the page can stay open showing its layout defaults and no data. The callback fills the views
 * from a successful envelope, or shows the unavailable status message when the body is missing or
 * unsuccessful, or when the call fails.
 */
package com.example.testmapbox.contribution;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.findmapbox.databinding.ActivityContributionCenterBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.contribution.ContributionModels.ApiEnvelope;
import com.example.testmapbox.contribution.ContributionModels.ContributionSummary;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 贡献中心: points balance and level. Closes at once while the points feature is switched off.
 */
public class ContributionCenterActivity extends BaseActivity {
    private ActivityContributionCenterBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is checked before inflating, so an unavailable feature never builds the view.
        if (!PointsFeatureAvailability.isUiAvailable()) {
            finish();
            return;
        }
        binding = ActivityContributionCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvPointsRules.setOnClickListener(v -> startActivity(new Intent(this, PointsRulesActivity.class)));
        // UI availability and being enabled are separate checks; when only the first one passes,
        // the page stays open and no request is sent.
        if (!PointsFeatureAvailability.isEnabled()) {
            return;
        }
        ContributionNetwork.getService().getContribution().enqueue(new Callback<ApiEnvelope<ContributionSummary>>() {
            @Override
            public void onResponse(@NonNull Call<ApiEnvelope<ContributionSummary>> call, @NonNull Response<ApiEnvelope<ContributionSummary>> response) {
                // Any of these four conditions writes the status text and leaves every other view
                // as the layout set it.
                if (isFinishing() || isDestroyed() || response.body() == null || !response.body().isSuccess()) {
                    binding.tvNetworkStatus.setText("积分服务暂不可用");
                    return;
                }
                ContributionSummary summary = response.body().data;
                binding.tvPoints.setText(String.valueOf(summary.balance));
                // The level fields are written only when level is present; otherwise those views
                // keep their layout text.
                if (summary.level != null) {
                    binding.tvLevel.setText("Lv." + summary.level.number);
                    binding.tvLevelName.setText(summary.level.name);
                    // The cast truncates toward zero, so a progressPercent of 67.9 shows as 67.
                    binding.progressLevel.setProgress((int) summary.level.progressPercent);
                    binding.tvPointsToNext.setText("距下一级还差" + summary.level.pointsToNext + "积分");
                }
                binding.tvMembership.setText(summary.membershipTier);
            }

            @Override
            public void onFailure(@NonNull Call<ApiEnvelope<ContributionSummary>> call, @NonNull Throwable t) {
                if (!isFinishing()) {
                    binding.tvNetworkStatus.setText("积分服务暂不可用");
                }
            }
        });
    }
}
