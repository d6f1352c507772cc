/*
 * Loads map categories and per-category video items through Retrofit and hands each result to a
 * Callback, with a fixed error message on any failure. Each load cancels the previous call of its
 * kind and takes a new generation from a ShidiGuanRequestGate; a response is delivered only if its
 * generation is current and its call is still the stored one, so only the latest request of each
 * kind reaches its callback. cancel() drops both kinds at once.
 */
package com.example.testmapbox;

import android.content.Context;

import com.example.testmapbox.utils.NetWorkUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

final class ShidiGuanRepository {
    interface Callback<T> {
        void onSuccess(T data);
        void onError(String message);
    }

    private static final String CATEGORY_ERROR = "分类加载失败，请稍后重试";
    private static final String ITEM_ERROR = "内容加载失败，请稍后重试";

    /**
     * Separates request creation from the repository so another Api can be passed to the third
     * constructor.
     */
    interface Api {
        Call<BaseResponse<RecommentTabList>> loadCategories();
        Call<BaseResponse<VideoBeanList>> loadItems(String groupId);
    }

    private static final class RetrofitApi implements Api {
        private final Context context;
        private final MapService service;

        RetrofitApi(Context context, MapService service) {
            // Keeps the application context when available, since the context is held for the
            // repository's lifetime.
            Context appContext = context.getApplicationContext();
            this.context = appContext != null ? appContext : context;
            this.service = service;
        }

        @Override
        public Call<BaseResponse<RecommentTabList>> loadCategories() {
            // Device id and token are read on each call, so a token changed after construction is
            // used by the next request.
            return service.groupList(
                    ImeiUtils.getIMEIDeviceId(context),
                    MapSharePreUtils.getToken(context));
        }

        @Override
        public Call<BaseResponse<VideoBeanList>> loadItems(String groupId) {
            return service.videoList(
                    ImeiUtils.getIMEIDeviceId(context),
                    MapSharePreUtils.getToken(context),
                    groupId);
        }
    }

    private final Api api;
    private final ShidiGuanRequestGate categoryGate = new ShidiGuanRequestGate();
    private final ShidiGuanRequestGate itemGate = new ShidiGuanRequestGate();
    private Call<BaseResponse<RecommentTabList>> categoryCall;
    private Call<BaseResponse<VideoBeanList>> itemCall;

    ShidiGuanRepository(Context context) {
        this(new RetrofitApi(context, NetWorkUtils.getOldMapService()));
    }

    ShidiGuanRepository(Context context, MapService service) {
        this(new RetrofitApi(context, service));
    }

    ShidiGuanRepository(Api api) {
        this.api = api;
    }

    void loadCategories(Callback<List<RecommentTabBean>> callback) {
        cancelCategoryCall();
        int generation = categoryGate.next();
        Call<BaseResponse<RecommentTabList>> call = api.loadCategories();
        categoryCall = call;
        call.enqueue(new retrofit2.Callback<BaseResponse<RecommentTabList>>() {
            @Override
            public void onResponse(Call<BaseResponse<RecommentTabList>> call,
                                   Response<BaseResponse<RecommentTabList>> response) {
                // The gate rejects responses after a newer load or cancel(), and the identity
                // check rejects responses from a replaced call.
                if (!categoryGate.isCurrent(generation) || call != categoryCall) {
                    return;
                }
                // Cleared before the callback, so the repository no longer holds the finished
                // call.
                categoryCall = null;
                BaseResponse<RecommentTabList> body = response.body();
                RecommentTabList data = body != null ? body.getData() : null;
                // Success needs an HTTP 2xx response, a body with status 200 and a non-null list;
                // an empty list still counts as success.
                if (!response.isSuccessful() || body == null
                        || body.getStatus() != 200 || data == null
                        || data.list == null) {
                    callback.onError(CATEGORY_ERROR);
                    return;
                }
                callback.onSuccess(data.list);
            }

            @Override
            public void onFailure(Call<BaseResponse<RecommentTabList>> call, Throwable t) {
                // Cancelling a Retrofit call delivers onFailure, so isCanceled filters out the
                // repository's own cancellations.
                if (!categoryGate.isCurrent(generation)
                        || call != categoryCall || call.isCanceled()) {
                    return;
                }
                categoryCall = null;
                callback.onError(CATEGORY_ERROR);
            }
        });
    }

    void loadItems(String groupId, Callback<List<VideoBean>> callback) {
        cancelItemCall();
        int generation = itemGate.next();
        // A blank id fails synchronously, but only after the previous call is cancelled and the
        // generation bumped, so no older response can arrive afterwards.
        if (groupId == null || groupId.trim().isEmpty()) {
            callback.onError(ITEM_ERROR);
            return;
        }
        Call<BaseResponse<VideoBeanList>> call = api.loadItems(groupId);
        itemCall = call;
        call.enqueue(new retrofit2.Callback<BaseResponse<VideoBeanList>>() {
            @Override
            public void onResponse(Call<BaseResponse<VideoBeanList>> call,
                                   Response<BaseResponse<VideoBeanList>> response) {
                if (!itemGate.isCurrent(generation) || call != itemCall) {
                    return;
                }
                itemCall = null;
                BaseResponse<VideoBeanList> body = response.body();
                VideoBeanList data = body != null ? body.getData() : null;
                if (!response.isSuccessful() || body == null
                        || body.getStatus() != 200 || data == null
                        || data.list == null) {
                    callback.onError(ITEM_ERROR);
                    return;
                }
                callback.onSuccess(data.list);
            }

            @Override
            public void onFailure(Call<BaseResponse<VideoBeanList>> call, Throwable t) {
                if (!itemGate.isCurrent(generation)
                        || call != itemCall || call.isCanceled()) {
                    return;
                }
                itemCall = null;
                callback.onError(ITEM_ERROR);
            }
        });
    }

    void cancel() {
        cancelCategoryCall();
        cancelItemCall();
        // Bumping both gates makes any response already on its way fail the generation check.
        categoryGate.cancelCurrent();
        itemGate.cancelCurrent();
    }

    private void cancelCategoryCall() {
        Call<BaseResponse<RecommentTabList>> staleCall = categoryCall;
        // The field is cleared before cancel, so a failure delivered for the cancelled call no
        // longer matches it.
        categoryCall = null;
        if (staleCall != null) {
            staleCall.cancel();
        }
    }

    private void cancelItemCall() {
        Call<BaseResponse<VideoBeanList>> staleCall = itemCall;
        itemCall = null;
        if (staleCall != null) {
            staleCall.cancel();
        }
    }
}
