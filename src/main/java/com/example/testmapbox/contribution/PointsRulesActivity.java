/*
 * Shows the points levels and point rules page, first from built-in lists and then, when the
 * service is enabled, from the server's rules response. onCreate closes the screen when the UI is
 * unavailable, draws the offline levels and rules, and then either starts loadRules or shows
 * preview notices. loadRules swaps in the server rules, the server levels when non-empty and the
 * cutover text. If the request fails it keeps the built-in content and shows an offline status
 * line. renderRules and renderLevels clear their container on each call, so a second call replaces
 * content rather than appending.
 */
package com.example.testmapbox.contribution;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityPointsRulesBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.contribution.ContributionModels.ApiEnvelope;
import com.example.testmapbox.contribution.ContributionModels.LevelRule;
import com.example.testmapbox.contribution.ContributionModels.PointRule;
import com.example.testmapbox.contribution.ContributionModels.RulesData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointsRulesActivity extends BaseActivity {
    /**
     * Set in onCreate after the availability check; the network callbacks read it, and they only
     * start after it is set.
     */
    private ActivityPointsRulesBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PointsFeatureAvailability.isUiAvailable()) {
            finish();
            return;
        }
        binding = ActivityPointsRulesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());

        // Offline content is drawn before any network call, so the page is filled at once and
        // stays filled if loading fails.
        renderLevels(buildOfflineLevels());
        renderRules(buildOfflineRules());
        if (PointsFeatureAvailability.isEnabled()) {
            // This in-progress status is overwritten by loadRules with either a synced or an
            // offline message.
            binding.tvRulesStatus.setText("正在与积分服务同步最新规则");
            loadRules();
        } else {
            // In preview mode both the cutover line and the status line say the service is not
            // open yet and the shown values do not apply.
            binding.tvCutoverTime.setText("界面预览：积分服务尚未开放，以下等级、规则和分值尚未生效，完成任务当前不会获得积分");
            binding.tvRulesStatus.setText("积分功能界面预览 · 服务尚未开放，当前规则仅供预览");
        }
    }

    private void loadRules() {
        // Checked again, so a direct call while the feature is off does nothing.
        if (!PointsFeatureAvailability.isEnabled()) {
            return;
        }
        ContributionNetwork.getService().getRules().enqueue(new Callback<ApiEnvelope<RulesData>>() {
            @Override
            public void onResponse(
                    @NonNull Call<ApiEnvelope<RulesData>> call,
                    @NonNull Response<ApiEnvelope<RulesData>> response
            ) {
                // The activity may have closed while the request ran, in which case its views are
                // left alone.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                ApiEnvelope<RulesData> envelope = response.body();
                // Any of these conditions keeps the offline rules and levels on screen and changes
                // only the status line. An empty item list counts as a failure too.
                if (!response.isSuccessful()
                        || envelope == null
                        || !envelope.isSuccess()
                        || envelope.data.items == null
                        || envelope.data.items.isEmpty()) {
                    showOfflineStatus();
                    return;
                }
                renderRules(envelope.data.items);
                // Levels are optional in the response; when they are absent or empty, the built-in
                // levels remain.
                if (envelope.data.levels != null && !envelope.data.levels.isEmpty()) {
                    renderLevels(envelope.data.levels);
                }
                renderProgramInfo(envelope.data);
                binding.tvRulesStatus.setText("已同步后台最新规则，具体积分以审核结果为准");
            }

            @Override
            public void onFailure(@NonNull Call<ApiEnvelope<RulesData>> call, @NonNull Throwable t) {
                if (!isFinishing() && !isDestroyed()) {
                    showOfflineStatus();
                }
            }
        });
    }

    private void showOfflineStatus() {
        binding.tvRulesStatus.setText("后台暂时无法连接，当前显示内置积分规则");
    }

    private void renderProgramInfo(@NonNull RulesData data) {
        // Without a cutover value the line keeps whatever it already shows.
        if (!TextUtils.isEmpty(data.cutoverAt)) {
            binding.tvCutoverTime.setText("新积分统计起点：" + prettyTime(data.cutoverAt) + "（此前积分不转入）");
        }
    }

    private void renderRules(@NonNull List<PointRule> items) {
        // Cleared first, so the server list replaces the offline list instead of being appended
        // after it.
        binding.rulesContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (PointRule rule : items) {
            // Null entries, and rules for which the visibility policy returns true, produce no
            // row.
            if (rule == null || PointsRuleVisibilityPolicy.shouldHide(rule)) {
                continue;
            }
            View item = inflater.inflate(R.layout.item_points_rule, binding.rulesContainer, false);
            TextView title = item.findViewById(R.id.tv_rule_title);
            TextView description = item.findViewById(R.id.tv_rule_description);
            TextView review = item.findViewById(R.id.tv_rule_review);
            TextView points = item.findViewById(R.id.tv_rule_points);
            TextView limit = item.findViewById(R.id.tv_rule_limit);
            // Empty server text falls back to a label chosen by eventType.
            title.setText(TextUtils.isEmpty(rule.title) ? fallbackTitle(rule) : rule.title);
            description.setText(TextUtils.isEmpty(rule.description)
                    ? fallbackDescription(rule) : rule.description);
            // The review badge is shown only for rules that need review before points arrive.
            review.setVisibility(rule.requiresReview ? View.VISIBLE : View.GONE);
            // Prefixes the unifiedPoints value with a plus sign; for example, 30 is shown as
            // "+30积分".
            points.setText(pointsLabel(rule.unifiedPoints()));
            // A limit of 0 or less hides the limit line; a limit of 3 shows a daily cap of 3.
            if (rule.dailyLimit > 0) {
                limit.setText("每日有效次数上限：" + rule.dailyLimit);
                limit.setVisibility(View.VISIBLE);
            } else {
                limit.setVisibility(View.GONE);
            }
            binding.rulesContainer.addView(item);
        }
    }

    private void renderLevels(@NonNull List<LevelRule> levels) {
        binding.levelsContainer.removeAllViews();
        for (int index = 0; index < levels.size(); index++) {
            LevelRule level = levels.get(index);
            if (level == null) {
                continue;
            }
            // A divider is added only when a row already exists, so dividers fall between rows and
            // never before the first. Skipped null levels add no divider.
            if (binding.levelsContainer.getChildCount() > 0) {
                View line = new View(this);
                line.setBackgroundColor(Color.parseColor("#E4EDF5"));
                binding.levelsContainer.addView(
                        line,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
            }
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, dp(8), 0, dp(8));

            TextView chip = new TextView(this);
            chip.setBackgroundResource(R.drawable.bg_points_chip);
            chip.setGravity(Gravity.CENTER);
            chip.setText("Lv." + level.number);
            chip.setTextColor(Color.parseColor("#0877F9"));
            chip.setTextSize(13);
            chip.setTypeface(chip.getTypeface(), android.graphics.Typeface.BOLD);
            // The badge is a fixed 54 by 34 dp; the name below has weight 1, so it fills the space
            // between the badge and the threshold.
            row.addView(chip, new LinearLayout.LayoutParams(dp(54), dp(34)));

            TextView name = new TextView(this);
            // A missing name shows a generic contributor label.
            name.setText(TextUtils.isEmpty(level.name) ? "贡献者" : level.name);
            name.setTextColor(Color.parseColor("#10234A"));
            name.setTextSize(14);
            name.setTypeface(name.getTypeface(), android.graphics.Typeface.BOLD);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1);
            nameParams.leftMargin = dp(12);
            row.addView(name, nameParams);

            TextView threshold = new TextView(this);
            // For example, a floorPoints of 120 shows "120 积分起".
            threshold.setText(level.floorPoints + " 积分起");
            threshold.setTextColor(Color.parseColor("#60758F"));
            threshold.setTextSize(13);
            row.addView(threshold);
            binding.levelsContainer.addView(row);
        }
    }

    /**
     * Eight built-in levels, numbered 1 to 8, with floors rising from 0 to 5000 points; they are
     * shown until server levels arrive.
     */
    private List<LevelRule> buildOfflineLevels() {
        List<LevelRule> levels = new ArrayList<>();
        levels.add(level(1, "家乡记录者", 0));
        levels.add(level(2, "地图探索者", 50));
        levels.add(level(3, "地标发现者", 120));
        levels.add(level(4, "全景创作者", 250));
        levels.add(level(5, "城市向导", 500));
        levels.add(level(6, "家乡传播者", 1000));
        levels.add(level(7, "地图达人", 2000));
        levels.add(level(8, "地球记录官", 5000));
        return levels;
    }

    private LevelRule level(int number, String name, int floorPoints) {
        LevelRule item = new LevelRule();
        item.number = number;
        item.name = name;
        item.floorPoints = floorPoints;
        return item;
    }

    /**
     * Builds thirteen built-in rules: one panorama rule, six image-count rules and six others.
     */
    private List<PointRule> buildOfflineRules() {
        List<PointRule> rules = new ArrayList<>();
        rules.add(rule("publish_panorama", "发布全景图", "用全景完整记录家乡，作品审核通过后到账", 30, 2, true));
        // Builds one rule per image count. i + 4 gives 5 points for one image up to 10 for six,
        // each capped at 3 per day.
        for (int i = 1; i <= 6; i++) {
            rules.add(rule("publish_image_" + i,
                    "发布图片·" + i + "张",
                    "分享真实的家乡图片，作品审核通过后到账",
                    i + 4,
                    3,
                    true));
        }
        rules.add(rule("invite_registered", "邀请好友", "好友通过你的邀请完成有效注册后到账", 30, 10, true));
        rules.add(rule("check_in", "每日签到", "每个账号每日可完成一次", 1, 1, false));
        rules.add(rule("publish_comment", "发表评论", "发表与地图内容相关的有价值评论", 1, 10, false));
        rules.add(rule("like_content", "点赞优质内容", "为真实、优质的家乡内容点赞", 1, 20, false));
        rules.add(rule("feedback_panorama_link", "反馈问题全景链接", "反馈被核实为有效后到账", 5, 3, true));
        rules.add(rule("report_map_circle", "举报违规地图圈内容", "举报被核实符合社区违规标准后到账", 3, 3, true));
        return rules;
    }

    private PointRule rule(
            String eventType,
            String title,
            String description,
            int points,
            int dailyLimit,
            boolean requiresReview
    ) {
        PointRule item = new PointRule();
        item.eventType = eventType;
        item.title = title;
        item.description = description;
        item.points = points;
        // All three tier fields get the same value, so an offline row shows one number whichever
        // of them unifiedPoints reads.
        item.vipPoints = points;
        item.svipPoints = points;
        item.dailyLimit = dailyLimit;
        item.requiresReview = requiresReview;
        return item;
    }

    private String pointsLabel(int points) {
        return "+" + points + "积分";
    }

    private String fallbackTitle(@NonNull PointRule rule) {
        // A null eventType is treated as empty and so gets the generic title, and matching ignores
        // case. Offline rules always carry a title, so only server rules reach this.
        String type = rule.eventType == null ? "" : rule.eventType;
        if ("PANORAMA_POST".equalsIgnoreCase(type)) {
            return "发布全景图";
        }
        if ("IMAGE_POST".equalsIgnoreCase(type)) {
            // quantityMin is raised to at least 1, so a value of 0 shows one image.
            return "发布图片·" + Math.max(1, rule.quantityMin) + "张";
        }
        if ("CHECK_IN".equalsIgnoreCase(type)) {
            return "每日签到";
        }
        if ("COMMENT".equalsIgnoreCase(type)) {
            return "发表评论";
        }
        if ("LIKE".equalsIgnoreCase(type)) {
            return "点赞优质内容";
        }
        if ("PANORAMA_FEEDBACK".equalsIgnoreCase(type)) {
            return "反馈问题全景链接";
        }
        if ("REPORT".equalsIgnoreCase(type)) {
            return "举报违规地图圈内容";
        }
        if ("INVITE".equalsIgnoreCase(type)) {
            return "邀请好友";
        }
        return "积分任务";
    }

    private String fallbackDescription(@NonNull PointRule rule) {
        // Uses the same eventType keys as fallbackTitle; both methods need the same new branch
        // when a type is added.
        String type = rule.eventType == null ? "" : rule.eventType;
        if ("PANORAMA_POST".equalsIgnoreCase(type)) {
            return "上传原创全景记录家乡，作品审核通过后到账";
        }
        if ("IMAGE_POST".equalsIgnoreCase(type)) {
            // Uses the same clamp as the title, so a quantityMin of 0 describes one image.
            return "一次发布 " + Math.max(1, rule.quantityMin) + " 张真实家乡图片，审核通过后到账";
        }
        if ("CHECK_IN".equalsIgnoreCase(type)) {
            return "每个账号每日可完成一次";
        }
        if ("COMMENT".equalsIgnoreCase(type)) {
            return "发表与地图内容相关的有价值评论";
        }
        if ("LIKE".equalsIgnoreCase(type)) {
            return "为真实、优质的家乡内容点赞";
        }
        if ("PANORAMA_FEEDBACK".equalsIgnoreCase(type)) {
            return "反馈被核实为有效后到账";
        }
        if ("REPORT".equalsIgnoreCase(type)) {
            return "举报被核实符合社区违规标准后到账";
        }
        if ("INVITE".equalsIgnoreCase(type)) {
            return "好友通过你的邀请完成有效注册后到账";
        }
        return "完成有效贡献后获得积分";
    }

    private String prettyTime(String iso) {
        return PointsTimeFormatter.formatShanghai(iso, iso);
    }

    private int dp(int value) {
        // Converts dp to pixels using the screen density, rounded. For example, density 2.75 turns
        // 54 into 148.5, which rounds to 149.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
