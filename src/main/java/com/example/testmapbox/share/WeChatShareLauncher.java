/*
 * Builds WeChat share requests for a web page or a local image file and hands them to the
 * installed WeChat app, reporting the outcome as a Result whose userMessage the caller can show.
 * Both public entry points run in the same order: they validate input, create and register an API
 * handle, check readiness, build a WXMediaMessage with a JPEG thumbnail, wrap it in a
 * SendMessageToWX.Req and send it. Image bytes and thumbnails are decoded at power-of-two sample
 * sizes, then recompressed at falling JPEG quality until they fit a byte cap. Failures come back
 * as Result values instead of exceptions. No state is kept between calls, and every share creates
 * and registers a fresh API handle.
 */
package com.example.testmapbox.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

/**
 * Launches WeChat OpenSDK installed-app sharing without depending on any
 * in-app login or account credentials.
 */
public final class WeChatShareLauncher {
    private static final String TAG = "WeChatShareLauncher";
    /**
     * Longest edge allowed when decoding the shared image; the sample size doubles until the edge
     * divided by it is at most this value.
     */
    private static final int SHARED_IMAGE_MAX_EDGE_PX = 2048;
    /**
     * Byte cap for the full JPEG (25 MiB); output still above it after the lowest quality step is
     * dropped as an empty array.
     */
    private static final int SHARED_IMAGE_MAX_BYTES = 25 * 1024 * 1024;
    /**
     * Side of the square thumbnail; images are stretched to 120x120 whatever their aspect ratio,
     * and file thumbnails are first decoded near twice this edge.
     */
    private static final int THUMBNAIL_EDGE_PX = 120;

    private WeChatShareLauncher() {
    }

    /**
     * Outcome of a share attempt; only STARTED means sendReq accepted the request, and each value
     * carries the user-facing text for that case.
     */
    public enum Result {
        STARTED("正在打开微信…"),
        WECHAT_NOT_INSTALLED("未安装微信，请先安装微信后再分享"),
        CONFIGURATION_MISSING("微信分享配置缺失，请联系管理员"),
        CONTENT_NOT_READY("分享内容尚未准备好，请稍候重试"),
        REQUEST_REJECTED("微信未能接收分享请求，请重试");

        private final String userMessage;

        Result(String userMessage) {
            this.userMessage = userMessage;
        }

        public String userMessage() {
            return userMessage;
        }
    }

    public static Result shareWebPage(
            Context context,
            String url,
            String title,
            String description,
            int thumbResId,
            boolean timeline
    ) {
        // Input is checked before any API handle is created, so bad input never registers the app.
        if (context == null || !isShareableWebUrl(url)) {
            return Result.CONTENT_NOT_READY;
        }
        IWXAPI api = createRegisteredApi(context);
        Result readiness = readiness(api);
        // A null readiness means the handle exists and WeChat is installed.
        if (readiness != null) return readiness;

        // Trimmed here to match the trimmed form that isShareableWebUrl accepted.
        WXWebpageObject webPage = new WXWebpageObject(url.trim());
        WXMediaMessage message = new WXMediaMessage(webPage);
        message.title = safeText(title, 128);
        message.description = safeText(description, 256);
        message.thumbData = thumbnailBytes(context, thumbResId);
        return send(api, request(message, timeline, "webpage"));
    }

    /**
     * The file must be an existing regular file with a nonzero length; its pixels become the image
     * payload and also a separate thumbnail.
     */
    public static Result shareImage(
            Context context,
            File imageFile,
            boolean timeline
    ) {
        if (context == null || imageFile == null
                || !imageFile.isFile() || imageFile.length() <= 0L) {
            return Result.CONTENT_NOT_READY;
        }
        IWXAPI api = createRegisteredApi(context);
        Result readiness = readiness(api);
        if (readiness != null) return readiness;

        byte[] imageData;
        // Decoding a large bitmap can throw OutOfMemoryError, which is caught with runtime errors
        // so the caller gets CONTENT_NOT_READY instead of a crash.
        try {
            imageData = imageBytes(imageFile);
        } catch (RuntimeException | OutOfMemoryError e) {
            Log.e(TAG, "Unable to prepare image for WeChat", e);
            return Result.CONTENT_NOT_READY;
        }
        // An empty array means the file would not decode or stayed over the byte cap at the lowest
        // quality.
        if (imageData.length == 0) return Result.CONTENT_NOT_READY;

        WXImageObject image = new WXImageObject(imageData);
        WXMediaMessage message = new WXMediaMessage(image);
        // The thumbnail is decoded again from the file rather than from the compressed payload.
        message.thumbData = thumbnailBytes(imageFile);
        return send(api, request(message, timeline, "image"));
    }

    static boolean isShareableWebUrl(String url) {
        if (url == null || url.trim().isEmpty()) return false;
        String normalized = url.trim().toLowerCase(Locale.ROOT);
        return normalized.startsWith("https://")
                || normalized.startsWith("http://");
    }

    /**
     * Registers the app ID on every call; WeChat needs registration before sendReq.
     */
    private static IWXAPI createRegisteredApi(Context context) {
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) return null;
        IWXAPI api = WXAPIFactory.createWXAPI(
                context.getApplicationContext(),
                "YOUR_WECHAT_APP_ID",
                true
        );
        if (api != null) {
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        return api;
    }

    /**
     * Configuration is checked before installation, so a null handle reports CONFIGURATION_MISSING
     * even when WeChat is absent.
     */
    private static Result readiness(IWXAPI api) {
        if (api == null) return Result.CONFIGURATION_MISSING;
        if (!api.isWXAppInstalled()) return Result.WECHAT_NOT_INSTALLED;
        return null;
    }

    private static SendMessageToWX.Req request(
            WXMediaMessage message,
            boolean timeline,
            String kind
    ) {
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // Transaction is the kind plus the current epoch millis, e.g. "image-" followed by that
        // number, which lets WeChat's reply be matched to the request.
        request.transaction = kind + "-" + System.currentTimeMillis();
        request.message = message;
        request.scene = scene(timeline);
        return request;
    }

    /**
     * A false return from sendReq and a runtime exception both map to REQUEST_REJECTED.
     */
    private static Result send(IWXAPI api, SendMessageToWX.Req request) {
        try {
            return api.sendReq(request)
                    ? Result.STARTED
                    : Result.REQUEST_REJECTED;
        } catch (RuntimeException e) {
            Log.e(TAG, "Unable to start WeChat share", e);
            return Result.REQUEST_REJECTED;
        }
    }

    /**
     * Null becomes "", other text is trimmed, then cut to maxChars; e.g. a 300-char description
     * keeps its first 256 chars.
     */
    private static String safeText(String value, int maxChars) {
        if (value == null) return "";
        String text = value.trim();
        return text.length() <= maxChars ? text : text.substring(0, maxChars);
    }

    /**
     * First pass reads only the bounds, without allocating pixels; RGB_565 uses two bytes per
     * pixel and drops alpha, which suits JPEG output.
     */
    private static byte[] imageBytes(File imageFile) {
        BitmapFactory.Options probe = new BitmapFactory.Options();
        probe.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), probe);
        if (probe.outWidth <= 0 || probe.outHeight <= 0) {
            return new byte[0];
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inPreferredConfig = Bitmap.Config.RGB_565;
        decode.inSampleSize = 1;
        int largestEdge = Math.max(probe.outWidth, probe.outHeight);
        // Example: a 5000 px long edge gives 5000 > 2048, then 2500 > 2048, then 1250, so the
        // sample size settles at 4.
        while (largestEdge / decode.inSampleSize > SHARED_IMAGE_MAX_EDGE_PX) {
            decode.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(
                imageFile.getAbsolutePath(),
                decode
        );
        if (source == null) return new byte[0];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 92;
        // Qualities tried are 92, 84, 76, 68, 60, 52 and 44; the loop stops early once the output
        // fits under the cap.
        do {
            output.reset();
            source.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 8;
        } while (output.size() > SHARED_IMAGE_MAX_BYTES && quality >= 44);
        // Recycled as soon as the bytes exist so the decoded pixels are freed before the array is
        // copied.
        source.recycle();
        byte[] result = output.toByteArray();
        return result.length <= SHARED_IMAGE_MAX_BYTES
                ? result
                : new byte[0];
    }

    /**
     * A null decode becomes an empty thumbnail through encodeThumbnail.
     */
    private static byte[] thumbnailBytes(Context context, int resourceId) {
        Bitmap source = BitmapFactory.decodeResource(
                context.getResources(),
                resourceId
        );
        return encodeThumbnail(source);
    }

    /**
     * Example: a 4000 px edge halves through samples 2, 4, 8 and 16 (still 250 > 240) to 32,
     * decoding at about 125 px before scaling to 120. If the probe fails, the edge is negative,
     * the loop does not run, and the null decode gives an empty array.
     */
    private static byte[] thumbnailBytes(File imageFile) {
        BitmapFactory.Options probe = new BitmapFactory.Options();
        probe.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), probe);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        int largestEdge = Math.max(probe.outWidth, probe.outHeight);
        decode.inSampleSize = 1;
        while (largestEdge / decode.inSampleSize > THUMBNAIL_EDGE_PX * 2) {
            decode.inSampleSize *= 2;
        }
        return encodeThumbnail(
                BitmapFactory.decodeFile(imageFile.getAbsolutePath(), decode)
        );
    }

    /**
     * Null input gives an empty array; qualities step 88, 78, 68, 58, 48, 38 until the JPEG is at
     * most 64 KiB, and output still over that is dropped.
     */
    private static byte[] encodeThumbnail(Bitmap source) {
        if (source == null) return new byte[0];
        Bitmap thumbnail = Bitmap.createScaledBitmap(
                source,
                THUMBNAIL_EDGE_PX,
                THUMBNAIL_EDGE_PX,
                true
        );
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 88;
        do {
            output.reset();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        } while (output.size() > 64 * 1024 && quality >= 38);
        // createScaledBitmap can return the source itself when no scaling is needed, so it is
        // recycled only when it is a separate bitmap.
        if (thumbnail != source) thumbnail.recycle();
        source.recycle();
        byte[] result = output.toByteArray();
        return result.length <= 64 * 1024 ? result : new byte[0];
    }

    /**
     * true posts to the WeChat timeline (Moments); false sends to a chat session.
     */
    static int scene(boolean timeline) {
        return timeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
    }
}
