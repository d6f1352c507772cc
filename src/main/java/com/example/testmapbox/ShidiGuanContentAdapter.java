/*
 * Shows VideoBean items as cards with a title, a cover image and a spoken description, and reports
 * taps to a listener. DiffUtil matching and the stable row ids both come from identityKey, so a
 * row keeps its identity across list submissions. Changing the click mode, or announcing a newly
 * cached thumbnail, rebinds rows with a payload that refreshes only the description or only the
 * cover instead of running the full bind.
 */
package com.example.testmapbox;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.findmapbox.databinding.ItemShidiGuanContentBinding;

import java.util.List;

public final class ShidiGuanContentAdapter
        extends ListAdapter<VideoBean, ShidiGuanContentAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(VideoBean item);
    }

    /**
     * Marker objects found in the payload list by identity; PAYLOAD_MODE rebinds only the content
     * description, PAYLOAD_THUMBNAIL only the cover.
     */
    private static final Object PAYLOAD_MODE = new Object();
    private static final Object PAYLOAD_THUMBNAIL = new Object();

    private static final DiffUtil.ItemCallback<VideoBean> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<VideoBean>() {
                @Override
                public boolean areItemsTheSame(VideoBean oldItem, VideoBean newItem) {
                    // Items match by identity key: by id when present, otherwise by every fallback
                    // field, groupId included.
                    return identityKey(oldItem).equals(identityKey(newItem));
                }

                @Override
                public boolean areContentsTheSame(VideoBean oldItem, VideoBean newItem) {
                    // Decides whether a matched row needs rebinding; groupId and url are not
                    // compared, so when an id is set a change in only those fields leaves the row
                    // untouched.
                    return TextUtils.equals(oldItem.id, newItem.id)
                            && TextUtils.equals(oldItem.name, newItem.name)
                            && TextUtils.equals(oldItem.img, newItem.img)
                            && TextUtils.equals(oldItem.typeName, newItem.typeName)
                            && oldItem.needVip == newItem.needVip
                            && Double.compare(oldItem.ltId, newItem.ltId) == 0
                            && Double.compare(oldItem.gtId, newItem.gtId) == 0;
                }
            };

    private OnItemClickListener onItemClickListener;
    private ShidiGuanClickMode clickMode = ShidiGuanClickMode.LOCATE;

    public ShidiGuanContentAdapter() {
        super(DIFF_CALLBACK);
        // Stable ids keep views matched to items across updates; getItemId hashes the same key
        // DiffUtil matches on.
        setHasStableIds(true);
    }

    public void setClickMode(ShidiGuanClickMode clickMode) {
        // Null falls back to LOCATE, and an unchanged mode returns without notifying, so repeated
        // calls cause no rebinds.
        ShidiGuanClickMode next = clickMode == null ? ShidiGuanClickMode.LOCATE : clickMode;
        if (this.clickMode == next) {
            return;
        }
        this.clickMode = next;
        if (getItemCount() > 0) {
            notifyItemRangeChanged(0, getItemCount(), PAYLOAD_MODE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every row whose trimmed img equals the trimmed argument, duplicates included, is rebound
     * with the thumbnail payload so bindImage can pick up the cached copy; null or empty input
     * does nothing.
     */
    public void notifyThumbnailAvailable(String rawImageUrl) {
        if (TextUtils.isEmpty(rawImageUrl)) {
            return;
        }
        String normalized = rawImageUrl.trim();
        List<VideoBean> items = getCurrentList();
        for (int index = 0; index < items.size(); index++) {
            VideoBean item = items.get(index);
            if (item == null || item.img == null) {
                continue;
            }
            if (normalized.equals(item.img.trim())) {
                notifyItemChanged(index, PAYLOAD_THUMBNAIL);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return deterministicHash(identityKey(getItem(position)));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemShidiGuanContentBinding binding = ItemShidiGuanContentBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoBean item = getItem(position);
        holder.binding.tvTitle.setText(item.name);
        bindImage(holder, item);
        bindAccessibility(holder, item);
        // The position is read at tap time rather than captured at bind, so rows shifted by later
        // updates report their current item; a row already removed reports NO_POSITION and is
        // ignored.
        holder.binding.getRoot().setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            OnItemClickListener listener = onItemClickListener;
            if (listener != null) {
                listener.onItemClick(getItem(adapterPosition));
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position,
                                 List<Object> payloads) {
        VideoBean item = getItem(position);
        boolean partialBind = false;
        if (payloads.contains(PAYLOAD_MODE)) {
            partialBind = true;
            bindAccessibility(holder, item);
        }
        if (payloads.contains(PAYLOAD_THUMBNAIL)) {
            partialBind = true;
            bindImage(holder, item);
        }
        // Any other payload, including an empty list, falls through to super, which runs the full
        // bind.
        if (!partialBind) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private void bindAccessibility(ViewHolder holder, VideoBean item) {
        String title = TextUtils.isEmpty(item.name) ? "未命名内容" : item.name;
        String action = clickMode == ShidiGuanClickMode.LOCATE
                ? "，点按定位"
                : "，点按播放";
        holder.binding.getRoot().setContentDescription(title + action);
    }

    private void bindImage(ViewHolder holder, VideoBean item) {
        DisplayMetrics metrics = holder.itemView.getResources().getDisplayMetrics();
        // Half the screen width after subtracting 34dp, at 16:10. Example: 1080px at density 3
        // gives (1080 - 102) / 2 = 489px wide and round(489 * 10 / 16) = 306px tall; max(1, …)
        // keeps both positive.
        int thumbnailWidth = Math.max(1, (metrics.widthPixels - dp(metrics, 34)) / 2);
        int imageHeight = Math.max(1, Math.round(thumbnailWidth * 10f / 16f));

        // A cached thumbnail wins over the remote img url; with neither, the local fallback
        // drawable is loaded directly.
        Object model = ShidiGuanThumbnailCache.get(holder.itemView.getContext(), item.img);
        if (model == null) {
            model = TextUtils.isEmpty(item.img)
                    ? ShidiGuanCoverCatalog.contentFallback()
                    : item.img;
        }
        // The fallback drawable covers both loading and failure, and override decodes at the
        // computed cell size.
        Glide.with(holder.itemView)
                .load(model)
                .placeholder(ShidiGuanCoverCatalog.contentFallback())
                .error(ShidiGuanCoverCatalog.contentFallback())
                .centerCrop()
                .override(thumbnailWidth, imageHeight)
                .into(holder.binding.ivCover);
    }

    private static int dp(DisplayMetrics metrics, int value) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                metrics));
    }

    private static String identityKey(VideoBean item) {
        if (!TextUtils.isEmpty(item.id)) {
            // Length-prefixing keeps id keys unambiguous, e.g. id "42" gives "content:id:2:42";
            // the separate prefixes keep id keys and fallback keys apart.
            return "content:id:" + item.id.length() + ":" + item.id;
        }
        // Without an id, fields are joined by the U+001F separator, nulls read as empty, and the
        // doubles contribute their exact bit patterns rather than decimal text.
        String fallback = safe(item.groupId)
                + '\u001f' + safe(item.name)
                + '\u001f' + safe(item.img)
                + '\u001f' + safe(item.typeName)
                + '\u001f' + item.needVip
                + '\u001f' + Double.doubleToLongBits(item.ltId)
                + '\u001f' + Double.doubleToLongBits(item.gtId);
        return "content:fallback:" + fallback;
    }

    private static long deterministicHash(String value) {
        // XORs in each UTF-16 char, then multiplies with 64-bit wraparound, so the same key gives
        // the same id in every process.
        long hash = 0xcbf29ce484222325L;
        for (int index = 0; index < value.length(); index++) {
            hash ^= value.charAt(index);
            hash *= 0x100000001b3L;
        }
        // RecyclerView.NO_ID (-1) means no id, so a key hashing to it is rehashed with another
        // seed and prefix; if that also gives -1, Long.MIN_VALUE is returned.
        if (hash != RecyclerView.NO_ID) {
            return hash;
        }
        hash = 0x84222325cbf29ce4L;
        String remixed = "content:no-id-remix:" + value;
        for (int index = 0; index < remixed.length(); index++) {
            hash ^= remixed.charAt(index);
            hash *= 0x100000001b3L;
        }
        return hash == RecyclerView.NO_ID ? Long.MIN_VALUE : hash;
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ItemShidiGuanContentBinding binding;

        ViewHolder(ItemShidiGuanContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
