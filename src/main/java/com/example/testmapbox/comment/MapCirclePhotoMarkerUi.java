/*
 * Drives the photo bubbles on the map. bind resets a bubble, starts loading its image and plays a
 * staggered grow-and-fade-in; keepVisible snaps a bubble to its final look; fadeOut plays the exit
 * and then runs a caller action. Images load through Glide with circle crop, placeholder and
 * crossfade. A MarkerImageState kept in a view tag records the URL and load status for each
 * ImageView. That tag lets refreshImage skip reloading the same URL and lets Glide callbacks
 * ignore results from a replaced request, while clear drops the tag and the request so the next
 * refresh reloads.
 */
package com.example.testmapbox.comment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.example.findmapbox.R;

public final class MapCirclePhotoMarkerUi {
    /**
     * Load statuses held in MarkerImageState; only IMAGE_FAILED lets the same URL be requested
     * again.
     */
    private static final int IMAGE_LOADING = 1;
    private static final int IMAGE_LOADED = 2;
    private static final int IMAGE_FAILED = 3;
    private static final int IMAGE_UNAVAILABLE = 4;

    private MapCirclePhotoMarkerUi() {
    }

    /**
     * Cancels any running animation and sets the start alpha and scale before loading, so a reused
     * bubble always replays the entrance from transparent and 0.92 scale.
     */
    public static void bind(View bubble, ImageView imageView, String imageUrl, int staggerIndex) {
        bubble.animate().cancel();
        bubble.setAlpha(0f);
        bubble.setScaleX(MapCirclePhotoDisplayPolicy.MARKER_INITIAL_SCALE);
        bubble.setScaleY(MapCirclePhotoDisplayPolicy.MARKER_INITIAL_SCALE);
        refreshImage(imageView, imageUrl);
        bubble.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(MapCirclePhotoDisplayPolicy.enterDelayMs(staggerIndex))
                .setDuration(MapCirclePhotoDisplayPolicy.MARKER_ENTER_MS)
                .start();
    }

    /**
     * A null URL is treated as empty. Returns early when the tag already holds the same URL in any
     * state except failed, so a loading, loaded or unavailable entry is not restarted.
     */
    public static void refreshImage(ImageView imageView, String imageUrl) {
        String safeUrl = imageUrl == null ? "" : imageUrl.trim();
        Object oldTag = imageView.getTag(R.id.map_circle_photo_load_state);
        if (oldTag instanceof MarkerImageState
                && ((MarkerImageState) oldTag).url.equals(safeUrl)
                && ((MarkerImageState) oldTag).status != IMAGE_FAILED) {
            return;
        }

        // A blank URL cancels any earlier request before the placeholder is set, so a late result
        // cannot overwrite it.
        if (TextUtils.isEmpty(safeUrl)) {
            Glide.with(imageView).clear(imageView);
            imageView.setTag(R.id.map_circle_photo_load_state, new MarkerImageState(safeUrl, IMAGE_UNAVAILABLE));
            imageView.setImageResource(R.drawable.ic_map_circle_photo_placeholder);
            imageView.setContentDescription(imageView.getContext()
                    .getString(R.string.map_circle_photo_unavailable));
            return;
        }

        MarkerImageState state = new MarkerImageState(safeUrl, IMAGE_LOADING);
        // The tag is replaced before the request starts. The callbacks compare against this exact
        // instance by identity, so a request for an older URL cannot change the newer state.
        imageView.setTag(R.id.map_circle_photo_load_state, state);
        imageView.setImageResource(R.drawable.ic_map_circle_photo_placeholder);
        DrawableCrossFadeFactory crossFade = new DrawableCrossFadeFactory.Builder(
                (int) MapCirclePhotoDisplayPolicy.IMAGE_CROSSFADE_MS)
                .setCrossFadeEnabled(true)
                .build();
        Glide.with(imageView)
                .load(safeUrl)
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.ic_map_circle_photo_placeholder)
                        .error(R.drawable.ic_map_circle_photo_placeholder))
                .transition(DrawableTransitionOptions.with(crossFade))
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide show the error drawable as usual. Marking the
                    // state failed lets a later refresh with the same URL retry.
                    @Override
                    public boolean onLoadFailed(
                            GlideException e,
                            Object model,
                            Target<Drawable> target,
                            boolean isFirstResource) {
                        if (imageView.getTag(R.id.map_circle_photo_load_state) == state) {
                            state.status = IMAGE_FAILED;
                            imageView.setContentDescription(imageView.getContext()
                                    .getString(R.string.map_circle_photo_unavailable));
                        }
                        return false;
                    }

                    // Marks the state loaded and sets the normal description only while this
                    // request is still the view's current one; returning false lets Glide apply
                    // the crossfade.
                    @Override
                    public boolean onResourceReady(
                            Drawable resource,
                            Object model,
                            Target<Drawable> target,
                            DataSource dataSource,
                            boolean isFirstResource) {
                        if (imageView.getTag(R.id.map_circle_photo_load_state) == state) {
                            state.status = IMAGE_LOADED;
                            imageView.setContentDescription(imageView.getContext()
                                    .getString(R.string.map_circle_photo));
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Stops any entrance or exit animation and jumps to full opacity and scale, for a bubble that
     * stays on screen.
     */
    public static void keepVisible(View bubble) {
        bubble.animate().cancel();
        bubble.setAlpha(1f);
        bubble.setScaleX(1f);
        bubble.setScaleY(1f);
    }

    /**
     * Cancelling first stops a pending entrance. A ViewPropertyAnimator end action runs only when
     * the animation ends normally, so a later bind or keepVisible on this bubble means endAction
     * never runs.
     */
    public static void fadeOut(View bubble, Runnable endAction) {
        bubble.animate().cancel();
        bubble.animate()
                .alpha(0f)
                .scaleX(MapCirclePhotoDisplayPolicy.MARKER_INITIAL_SCALE)
                .scaleY(MapCirclePhotoDisplayPolicy.MARKER_INITIAL_SCALE)
                .setStartDelay(0L)
                .setDuration(MapCirclePhotoDisplayPolicy.MARKER_EXIT_MS)
                .withEndAction(endAction)
                .start();
    }

    /**
     * Removing the tag makes the next refreshImage reload even for the same URL.
     */
    public static void clear(ImageView imageView) {
        imageView.setTag(R.id.map_circle_photo_load_state, null);
        Glide.with(imageView).clear(imageView);
    }

    /**
     * status is written by the Glide callbacks, while url never changes, so a new URL always gets
     * a new instance.
     */
    private static final class MarkerImageState {
        private final String url;
        private int status;

        private MarkerImageState(String url, int status) {
            this.url = url;
            this.status = status;
        }
    }
}
