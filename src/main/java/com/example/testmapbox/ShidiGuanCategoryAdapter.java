/*
 * Shows category items in a RecyclerView through a diffing ListAdapter and tracks one selected
 * group by id. Each item gets a stable id by hashing an identity key, built from its id when
 * non-blank or else from all its fields, with a 64-bit hash that never returns NO_ID. Changing the
 * selection notifies only the old and new rows with a payload, so those rows update their
 * selection and accessibility text without reloading the Glide cover. Covers come from
 * ShidiGuanCoverCatalog by group id.
 */
package com.example.testmapbox;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ItemShidiGuanCategoryBinding;

import java.util.List;

/** Shidiguan category adapter with stable ids and selection updates. */
public final class ShidiGuanCategoryAdapter
        extends ListAdapter<RecommentTabBean, ShidiGuanCategoryAdapter.ViewHolder> {

    /**
     * Compared by identity, so only this exact object in a payload list triggers the partial
     * rebind.
     */
    private static final Object PAYLOAD_SELECTION = new Object();

    private static final DiffUtil.ItemCallback<RecommentTabBean> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<RecommentTabBean>() {
                @Override
                public boolean areItemsTheSame(@NonNull RecommentTabBean oldItem,
                        @NonNull RecommentTabBean newItem) {
                    // For an item with a non-blank id, the key depends on the id alone, so a
                    // changed name or image keeps the same row.
                    return identityKey(oldItem).equals(identityKey(newItem));
                }

                @Override
                public boolean areContentsTheSame(@NonNull RecommentTabBean oldItem,
                        @NonNull RecommentTabBean newItem) {
                    // Only id, name and mapped cover are compared, so on an item with a non-blank
                    // id a change limited to img, sort or videoCount does not rebind the row.
                    return TextUtils.equals(oldItem.id, newItem.id)
                            && TextUtils.equals(oldItem.name, newItem.name)
                            && mappedCover(oldItem) == mappedCover(newItem);
                }
            };

    private String selectedGroupId;
    private OnCategoryClickListener onCategoryClickListener;

    public ShidiGuanCategoryAdapter() {
        super(DIFF_CALLBACK);
        // Must be set before the adapter is attached, since RecyclerView rejects changing it once
        // observers are registered.
        setHasStableIds(true);
    }

    public void setSelectedGroupId(@Nullable String groupId) {
        if (TextUtils.equals(selectedGroupId, groupId)) {
            return;
        }
        // The old position is looked up before the field changes, because afterwards it could no
        // longer be found. Passing null clears the selection and refreshes only the old row.
        int previousPosition = findPosition(selectedGroupId);
        selectedGroupId = groupId;
        int selectedPosition = findPosition(selectedGroupId);

        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition, PAYLOAD_SELECTION);
        }
        // The inequality check keeps one row from being notified twice.
        if (selectedPosition >= 0 && selectedPosition != previousPosition) {
            notifyItemChanged(selectedPosition, PAYLOAD_SELECTION);
        }
    }

    public void setOnCategoryClickListener(
            @Nullable OnCategoryClickListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Hash of the identity key, so an item keeps its id across list updates while its key is
        // unchanged.
        return deterministicHash(identityKey(getItem(position)));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemShidiGuanCategoryBinding binding = ItemShidiGuanCategoryBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecommentTabBean item = getItem(position);

        // 88dp in pixels, rounded: at density 2.75 that is 242.
        int coverSize = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                88f,
                holder.itemView.getResources().getDisplayMetrics()));
        int mappedCover = mappedCover(item);

        // The mapped cover is loaded as a resource id and also used as the placeholder; the
        // fallback drawable appears only if loading fails.
        Glide.with(holder.itemView)
                .load(Integer.valueOf(mappedCover))
                .placeholder(mappedCover)
                .error(R.drawable.shidiguan_category_fallback)
                .centerCrop()
                .override(coverSize, coverSize)
                .into(holder.binding.ivCover);

        holder.binding.tvName.setText(item.name);
        bindSelection(holder, item);
        bindAccessibility(holder, item);

        holder.binding.getRoot().setOnClickListener(view -> {
            // The position is read at click time because the one captured at bind can be stale
            // after list changes; NO_POSITION means the row is being removed.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION || onCategoryClickListener == null) {
                return;
            }
            onCategoryClickListener.onCategoryClick(getItem(adapterPosition));
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        // Any payload list without the selection marker, including an empty one, falls through to
        // super, which runs the full bind above.
        if (payloads.contains(PAYLOAD_SELECTION)) {
            RecommentTabBean item = getItem(position);
            bindSelection(holder, item);
            bindAccessibility(holder, item);
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    private void bindSelection(ViewHolder holder, RecommentTabBean item) {
        boolean selected = TextUtils.equals(selectedGroupId, item.id);
        holder.binding.getRoot().setSelected(selected);
        // The background is always the idle drawable; selection shows only through the selected
        // state and the border view.
        holder.binding.getRoot().setBackgroundResource(R.drawable.shidiguan_bg_category_idle);
        holder.binding.selectionBorder.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    private void bindAccessibility(ViewHolder holder, RecommentTabBean item) {
        boolean selected = TextUtils.equals(selectedGroupId, item.id);
        // An empty or null name is replaced by a fixed placeholder label so the row still has a
        // description.
        String label = TextUtils.isEmpty(item.name) ? "未命名类目" : item.name;
        String selectionLabel = selected ? "，已选择" : "，点按选择";
        holder.binding.getRoot().setContentDescription(label + selectionLabel);
    }

    private int findPosition(@Nullable String groupId) {
        if (groupId == null) {
            return RecyclerView.NO_POSITION;
        }
        List<RecommentTabBean> items = getCurrentList();
        for (int index = 0; index < items.size(); index++) {
            if (TextUtils.equals(groupId, items.get(index).id)) {
                return index;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private static int mappedCover(RecommentTabBean item) {
        return ShidiGuanCoverCatalog.forGroupId(item.id);
    }

    private static String identityKey(RecommentTabBean item) {
        // Whitespace-only ids use the fallback key. With id "12" the key is "category:id:2:12";
        // the length prefix keeps field boundaries unambiguous.
        if (item.id != null && !item.id.trim().isEmpty()) {
            return "category:id:" + encoded(item.id);
        }
        StringBuilder key = new StringBuilder("category:fallback:");
        key.append("id=").append(encodedNullable(item.id)).append(';');
        key.append("name=").append(encodedNullable(item.name)).append(';');
        key.append("img=").append(encodedNullable(item.img)).append(';');
        key.append("sort=").append(item.sort).append(';');
        key.append("videoCount=").append(item.videoCount);
        return key.toString();
    }

    private static String encodedNullable(@Nullable String value) {
        // Null encodes as "null" while the text "null" encodes as "value:4:null", so the two never
        // collide.
        return value == null ? "null" : "value:" + encoded(value);
    }

    private static String encoded(String value) {
        return value.length() + ":" + value;
    }

    // FNV-1a 64-bit hash; remixed with a second seed if it collides with NO_ID.
    private static long deterministicHash(String value) {
        long hash = 0xcbf29ce484222325L;
        for (int index = 0; index < value.length(); index++) {
            // Each UTF-16 char is XORed in whole, not split into bytes.
            hash ^= value.charAt(index);
            hash *= 0x100000001b3L;
        }
        if (hash == RecyclerView.NO_ID) {
            hash = 0x84222325cbf29ce4L;
            String remixed = "category:no-id-remix:" + value;
            for (int index = 0; index < remixed.length(); index++) {
                hash ^= remixed.charAt(index);
                hash *= 0x100000001b3L;
            }
            // RecyclerView treats NO_ID as no id at all, so a second collision is replaced by
            // Long.MIN_VALUE and this method never returns NO_ID.
            if (hash == RecyclerView.NO_ID) {
                hash = Long.MIN_VALUE;
            }
        }
        return hash;
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        final ItemShidiGuanCategoryBinding binding;

        ViewHolder(ItemShidiGuanCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(RecommentTabBean item);
    }
}
