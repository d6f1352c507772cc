/*
 * Builds the combined feed. merge turns raw map-circle and panorama lists into
 * UserPublishedFeedItem entries, collapses entries sharing a stable key into the newest one, and
 * sorts the result newest first. parsePublishedAt turns server time strings, either epoch numbers
 * or one of several date layouts read in Asia/Shanghai time, into epoch milliseconds, with 0
 * meaning unknown. formatDisplayTime turns those milliseconds back into display text in the same
 * zone.
 */
package com.example.testmapbox.comment;

import com.example.testmapbox.vr.UpdateVrDataBean;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** Splices VR works and map-circle comments into one reverse-chronological feed. */
public final class UserPublishedFeedMerger {
    private static final TimeZone CHINA_TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");
    /**
     * Tried in order. Patterns with X or XXX need an explicit offset in the text; the others read
     * the clock time as Shanghai local time.
     */
    private static final String[] DATE_PATTERNS = new String[]{
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ssX",
            "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy年MM月dd日 HH时mm分ss秒",
            "yyyy-MM-dd"
    };

    private UserPublishedFeedMerger() {
    }

    public static List<UserPublishedFeedItem> merge(
            List<CommentListData.ListBean> mapCircles,
            List<UpdateVrDataBean.DataBeanX.DataBean> panoramas) {
        // An insertion-ordered map keyed by type-prefixed stable id, so a map circle and a
        // panorama with the same id never collide.
        Map<String, UserPublishedFeedItem> byId = new LinkedHashMap<>();
        int[] anonymousIndex = {0};
        if (mapCircles != null) {
            for (CommentListData.ListBean item : mapCircles) {
                if (item == null) {
                    continue;
                }
                UserPublishedFeedItem feedItem = UserPublishedFeedItem.fromMapCircle(item);
                String id = feedItem.stableId();
                keepNewest(byId, "circle:" + (id.isEmpty()
                        ? "anonymous:" + anonymousIndex[0]++ : id), feedItem);
            }
        }
        if (panoramas != null) {
            for (UpdateVrDataBean.DataBeanX.DataBean item : panoramas) {
                if (item == null) {
                    continue;
                }
                UserPublishedFeedItem feedItem = UserPublishedFeedItem.fromPanorama(item);
                String id = feedItem.stableId();
                keepNewest(byId, "panorama:" + (id.isEmpty()
                        ? "anonymous:" + anonymousIndex[0]++ : id), feedItem);
            }
        }
        List<UserPublishedFeedItem> merged = new ArrayList<>(byId.values());
        Collections.sort(merged, new Comparator<UserPublishedFeedItem>() {
            @Override
            public int compare(UserPublishedFeedItem left,
                               UserPublishedFeedItem right) {
                // Newest first, so entries with publishedAt 0 sink to the end of the list.
                int byTime = Long.compare(right.publishedAt, left.publishedAt);
                if (byTime != 0) {
                    return byTime;
                }
                // Equal times fall back to type, with map circles first, and then to stable id, so
                // the order stays deterministic for identical timestamps.
                int byType = Integer.compare(left.getItemType(), right.getItemType());
                if (byType != 0) {
                    return byType;
                }
                return left.stableId().compareTo(right.stableId());
            }
        });
        return merged;
    }

    private static void keepNewest(Map<String, UserPublishedFeedItem> byId,
                                   String key, UserPublishedFeedItem candidate) {
        UserPublishedFeedItem existing = byId.get(key);
        // A later timestamp replaces the stored entry; on a tie the entry seen first is kept.
        if (existing == null || candidate.publishedAt > existing.publishedAt) {
            byId.put(key, candidate);
        }
    }

    public static long parsePublishedAt(String raw) {
        if (raw == null) {
            return 0L;
        }
        String value = raw.trim();
        if (value.isEmpty()) {
            return 0L;
        }
        try {
            // Pure integer input is an epoch value. Values above 0 and below 100,000,000,000 are
            // taken as seconds and scaled, so 1700000000 becomes 1700000000000; larger values are
            // already milliseconds, and zero or negative numbers are returned unchanged.
            long numeric = Long.parseLong(value);
            if (numeric > 0 && numeric < 100_000_000_000L) {
                numeric *= 1000L;
            }
            return numeric;
        } catch (NumberFormatException ignored) {
            // Fall through to strict date-pattern parsing.
        }
        for (String pattern : DATE_PATTERNS) {
            // A new SimpleDateFormat is made for each attempt because instances are not
            // thread-safe and this method is static.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            format.setTimeZone(CHINA_TIME_ZONE);
            ParsePosition position = new ParsePosition(0);
            Date parsed = format.parse(value, position);
            // Strict parsing plus the end-position check rejects partial matches, so a date-time
            // string is not accepted by the shorter date-only pattern, which would consume only
            // its first part.
            if (parsed != null && position.getIndex() == value.length()) {
                return parsed.getTime();
            }
        }
        // Nothing matched; callers treat 0 as an unknown time.
        return 0L;
    }

    public static String formatDisplayTime(long publishedAt) {
        // Zero or negative times give the unknown-time label instead of a date at the epoch start.
        if (publishedAt <= 0) {
            return "时间未知";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        format.setTimeZone(CHINA_TIME_ZONE);
        return format.format(new Date(publishedAt));
    }
}
