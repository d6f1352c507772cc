/*
 * Looks up contribution levels for the authors of a list of map-circle comments and writes them
 * onto the comment objects. enrich collects up to 50 distinct trimmed author ids in list order and
 * sends one asynchronous public-levels request. It then maps the response by user id and copies
 * the level number and name onto each matching comment. The callback fires only when at least one
 * comment actually changed. Failed or unsuccessful responses are ignored, and the comments stay as
 * they were. The comments change only when the response arrives, after enrich has returned.
 */
package com.example.testmapbox.contribution;

import android.text.TextUtils;

import com.example.testmapbox.comment.CommentListData;
import com.example.testmapbox.contribution.ContributionModels.ApiEnvelope;
import com.example.testmapbox.contribution.ContributionModels.Level;
import com.example.testmapbox.contribution.ContributionModels.PublicLevelItem;
import com.example.testmapbox.contribution.ContributionModels.PublicLevelsData;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Fills in the contribution levels of map-circle authors. */
public final class MapCircleLevelBadgeLoader {
    private MapCircleLevelBadgeLoader() {
    }

    /**
     * Tells the caller that at least one comment's level fields were changed, so it can redraw.
     */
    public interface AppliedCallback {
        void onApplied();
    }

    /**
     * Returns without any network call when the feature is off, the list is null or empty, or no
     * comment has a non-blank author id.
     */
    public static void enrich(List<CommentListData.ListBean> comments, AppliedCallback callback) {
        if (!PointsFeatureAvailability.isEnabled()) return;
        if (comments == null || comments.isEmpty()) return;
        // LinkedHashSet drops duplicates and keeps first-seen order. For example, ids "a", " a "
        // and "b" are sent as "a,b".
        Set<String> ids = new LinkedHashSet<>();
        for (CommentListData.ListBean comment : comments) {
            String id = comment == null || comment.createId == null ? "" : comment.createId.trim();
            if (TextUtils.isEmpty(id)) continue;
            ids.add(id);
            // Stops at 50 distinct ids. The apply loop still visits every comment, but authors
            // past the cap match only if the response happens to include them.
            if (ids.size() == 50) break;
        }
        if (ids.isEmpty()) return;
        ContributionNetwork.getService().getPublicLevels(TextUtils.join(",", ids))
                .enqueue(new Callback<ApiEnvelope<PublicLevelsData>>() {
                    @Override
                    public void onResponse(Call<ApiEnvelope<PublicLevelsData>> call,
                                           Response<ApiEnvelope<PublicLevelsData>> response) {
                        ApiEnvelope<PublicLevelsData> body = response.body();
                        if (!response.isSuccessful() || body == null || !body.isSuccess()) return;
                        Map<String, Level> levelsByUserId = new HashMap<>();
                        if (body.data.items != null) {
                            for (PublicLevelItem item : body.data.items) {
                                if (item == null || TextUtils.isEmpty(item.userId) || item.level == null) continue;
                                // Keys are trimmed so they match the trimmed comment ids. If the
                                // response repeats a userId, the later item wins.
                                levelsByUserId.put(item.userId.trim(), item.level);
                            }
                        }
                        boolean applied = false;
                        for (CommentListData.ListBean comment : comments) {
                            if (comment == null) continue;
                            String id = comment.createId == null ? "" : comment.createId.trim();
                            Level level = levelsByUserId.get(id);
                            if (level == null) continue;
                            // Writes only when the number or the name differs, so an unchanged
                            // list never triggers the callback.
                            if (comment.contributionLevelNumber != level.number
                                    || !TextUtils.equals(comment.contributionLevelName, level.name)) {
                                comment.contributionLevelNumber = level.number;
                                comment.contributionLevelName = level.name;
                                applied = true;
                            }
                        }
                        if (applied && callback != null) {
                            callback.onApplied();
                        }
                    }

                    // A network failure is dropped silently, and the comments keep their existing
                    // level fields.
                    @Override
                    public void onFailure(Call<ApiEnvelope<PublicLevelsData>> call, Throwable t) {
                    }
                });
    }
}
