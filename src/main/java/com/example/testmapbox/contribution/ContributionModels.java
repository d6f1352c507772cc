/*
 * Plain Gson data holders for the contribution (points) API, with each response body wrapped in
 * ApiEnvelope. Some fields take either of two JSON names through @SerializedName alternates, so
 * both spellings fill the same Java field. List fields start as empty ArrayLists, so a response
 * that leaves them out yields an empty list rather than null.
 */
package com.example.testmapbox.contribution;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ContributionModels {

    private ContributionModels() {
    }

    /**
     * Generic wrapper for every endpoint in ContributionService. data holds the type-specific
     * payload.
     */
    public static final class ApiEnvelope<T> {
        public int code;
        public String message;
        public T data;

        /**
         * Success requires both code 200 and non-null data, so callers can read data after this
         * check without a null test.
         */
        public boolean isSuccess() {
            return code == 200 && data != null;
        }
    }

    public static final class Stats {
        public int panoramaCount;
        public int imageCount;
        public int inviteCount;
    }

    public static final class Level {
        public int number;
        public String name;
        public int currentFloor;
        public int nextThreshold;
        public int pointsToNext;
        public double progressPercent;
    }

    public static final class ContributionSummary {
        public String userId;
        public String membershipTier;
        public int balance;
        public Level level;
        public boolean todayCheckedIn;
        public boolean showPromotionPerformance;
        public Stats stats;
    }

    public static final class LedgerEntry {
        public String id;
        /**
         * Gson reads the JSON key "actionType" or "eventType" into this field. When serializing,
         * Gson writes only the first name.
         */
        @SerializedName(value = "actionType", alternate = "eventType")
        public String eventType;
        @SerializedName(value = "description", alternate = "title")
        public String title;
        @SerializedName(value = "points", alternate = "delta")
        public int delta;
        public int balanceAfter;
        @SerializedName(value = "entryType", alternate = "status")
        public String status;
        public String createdAt;
        public String membershipTier;
    }

    /**
     * nextCursor is what the caller passes as the cursor argument of the next getLedger call.
     */
    public static final class LedgerPage {
        public List<LedgerEntry> items = new ArrayList<>();
        public String nextCursor;
    }

    public static final class PointRule {
        @SerializedName(value = "actionType", alternate = "eventType")
        public String eventType;
        @SerializedName(value = "displayName", alternate = "title")
        public String title;
        public String description;
        /**
         * Is boxed, so a response without "points" leaves it null rather than 0, and unifiedPoints
         * can tell the two apart.
         */
        public Integer points;
        public int vipPoints;
        public int svipPoints;
        public int dailyLimit;
        public int quantityMin;
        public int quantityMax;
        @SerializedName(value = "approvalRequired", alternate = "requiresReview")
        public boolean requiresReview;

        /**
         * Uses points when it is present and vipPoints otherwise. Points absent with vipPoints 5
         * gives 5; points 0 gives 0 even when vipPoints is 5.
         */
        public int unifiedPoints() {
            return points != null ? points : vipPoints;
        }
    }

    public static final class LevelRule {
        public int number;
        public String name;
        public int floorPoints;
    }

    public static final class RulesData {
        /**
         * "programId" and "programVersion" both fill programVersion, and "startsAt" and
         * "cutoverAt" both fill cutoverAt.
         */
        @SerializedName(value = "programId", alternate = "programVersion")
        public String programVersion;
        @SerializedName(value = "startsAt", alternate = "cutoverAt")
        public String cutoverAt;
        public List<LevelRule> levels = new ArrayList<>();
        @SerializedName(value = "rules", alternate = "items")
        public List<PointRule> items = new ArrayList<>();
    }

    public static final class AwardResult {
        public boolean awarded;
        @SerializedName(value = "awardedPoints", alternate = "pointsAwarded")
        public int pointsAwarded;
        public int balance;
        @SerializedName(value = "alreadyCheckedIn", alternate = "alreadyCompleted")
        public boolean alreadyCompleted;
        public String message;
        public String membershipTier;
    }

    public static final class PromotionState {
        public boolean showPromotionPerformance;
        public int validDirectReferralCount;
        public boolean promotionPerformanceManualUnlocked;
    }

    public static final class PublicLevelsData {
        /**
         * Each item pairs a user id with that user's level. MapCircleLevelBadgeLoader matches
         * items to comments by the trimmed userId.
         */
        public List<PublicLevelItem> items = new ArrayList<>();
    }

    public static final class PublicLevelItem {
        public String userId;
        public Level level;
    }
}
