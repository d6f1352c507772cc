/*
 * Retrofit declaration of the contribution endpoints, each returning a Call for an ApiEnvelope of
 * the matching model. Methods without an Authorization parameter rely on the interceptor in
 * ContributionNetwork to attach the stored login token. Methods with one send the caller's value,
 * which the interceptor leaves in place.
 */
package com.example.testmapbox.contribution;

import com.example.testmapbox.contribution.ContributionModels.ApiEnvelope;
import com.example.testmapbox.contribution.ContributionModels.AwardResult;
import com.example.testmapbox.contribution.ContributionModels.ContributionSummary;
import com.example.testmapbox.contribution.ContributionModels.LedgerPage;
import com.example.testmapbox.contribution.ContributionModels.PromotionState;
import com.example.testmapbox.contribution.ContributionModels.PublicLevelsData;
import com.example.testmapbox.contribution.ContributionModels.RulesData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ContributionService {
    @GET("v1/me/contribution")
    Call<ApiEnvelope<ContributionSummary>> getContribution();

    /**
     * Same endpoint as getContribution, but it sends the given token instead of the stored one.
     */
    @GET("v1/me/contribution")
    Call<ApiEnvelope<ContributionSummary>> getContributionForToken(
            @Header("Authorization") String authorization);

    /**
     * The first page takes a null cursor, so Retrofit omits the parameter. Later pages pass the
     * previous LedgerPage's nextCursor.
     */
    @GET("v1/points/ledger")
    Call<ApiEnvelope<LedgerPage>> getLedger(
            @Query("cursor") String cursor,
            @Query("limit") int limit);

    @GET("v1/points/rules")
    Call<ApiEnvelope<RulesData>> getRules();

    /**
     * The caller supplies the Idempotency-Key header value. Reusing the same value lets a retried
     * check-in carry the same key.
     */
    @POST("v1/check-ins")
    Call<ApiEnvelope<AwardResult>> checkIn(@Header("Idempotency-Key") String idempotencyKey);

    @GET("v1/promotion-performance")
    Call<ApiEnvelope<PromotionState>> getPromotionState(
            @Header("Authorization") String authorization);

    @POST("v1/promotion-performance/manual-unlock")
    Call<ApiEnvelope<PromotionState>> unlockPromotionPerformance(
            @Header("Authorization") String authorization);

    /**
     * userIds is one comma-joined string, as MapCircleLevelBadgeLoader builds it.
     */
    @GET("v1/public/levels")
    Call<ApiEnvelope<PublicLevelsData>> getPublicLevels(@Query("userIds") String userIds);
}
