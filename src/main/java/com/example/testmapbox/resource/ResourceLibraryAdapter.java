/*
 * A RecyclerView adapter that shows one header row followed by either resource cards or a single
 * empty placeholder. It keeps its own copy of the filtered items and filter state, and
 * setDisplayState replaces them wholesale and redraws every row. The header and card holders
 * forward clicks and search text to the listener, which is expected to refilter and call
 * setDisplayState again. The header holder stops its own programmatic text updates from being
 * echoed back as searches.
 */
package com.example.testmapbox.resource;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ItemResourceLibraryCardBinding;
import com.example.findmapbox.databinding.ItemResourceLibraryEmptyBinding;
import com.example.findmapbox.databinding.ViewResourceLibraryHeaderBinding;

import java.util.ArrayList;
import java.util.List;

public class ResourceLibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: the header always sits at position 0, and TYPE_EMPTY appears only when there are
     * no items.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_RESOURCE = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * Holds the same item objects the caller passed in, so favorite changes made by the listener
     * show up on the next bind.
     */
    private final List<ResourceItem> displayedItems = new ArrayList<>();
    private final ResourceActionListener listener;
    private String selectedCategory = "全部";
    private String searchQuery = "";
    private boolean favoritesOnly;

    public ResourceLibraryAdapter(ResourceActionListener listener) {
        this.listener = listener;
    }

    public void setDisplayState(
            List<ResourceItem> items,
            String selectedCategory,
            String searchQuery,
            boolean favoritesOnly) {
        displayedItems.clear();
        displayedItems.addAll(items);
        this.selectedCategory = selectedCategory;
        this.searchQuery = searchQuery;
        this.favoritesOnly = favoritesOnly;
        // A full refresh rebinds the header too, so the chips, favorites alpha and search text
        // follow the new state.
        notifyDataSetChanged();
    }

    // Position 0 is always the header; an empty list shows a single placeholder row
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With no items, position 1 is TYPE_EMPTY. With items, every position from 1 on is
        // TYPE_RESOURCE.
        return displayedItems.isEmpty() ? TYPE_EMPTY : TYPE_RESOURCE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(ViewResourceLibraryHeaderBinding.inflate(
                    inflater, parent, false));
        }
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(ItemResourceLibraryEmptyBinding.inflate(
                    inflater, parent, false));
        }
        // Any view type other than header or empty falls through to a resource card.
        return new ResourceViewHolder(ItemResourceLibraryCardBinding.inflate(
                inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Resource rows are offset by one for the header, so position 3 binds displayedItems index
        // 2. The empty holder needs no binding.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(selectedCategory, searchQuery, favoritesOnly);
        } else if (holder instanceof ResourceViewHolder) {
            ((ResourceViewHolder) holder).bind(displayedItems.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // Five items give 6 rows, and zero items give 2 rows: the header plus the placeholder.
        return 1 + (displayedItems.isEmpty() ? 1 : displayedItems.size());
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final ViewResourceLibraryHeaderBinding binding;
        /**
         * True only while bind writes the search text, so that write is not reported as user
         * input.
         */
        private boolean bindingSearchText;

        HeaderViewHolder(ViewResourceLibraryHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Click handlers are attached once at creation and reach the adapter's listener, so
            // they stay valid when the holder is rebound.
            binding.backButton.setOnClickListener(v -> listener.onBackRequested());
            binding.actionMyResources.setOnClickListener(v -> listener.onMyResourcesRequested());
            binding.actionFavorites.setOnClickListener(v -> listener.onFavoritesRequested());
            binding.actionSubmit.setOnClickListener(v -> listener.onSubmitRequested());
            binding.featuredMore.setOnClickListener(v -> listener.onFeaturedRequested());
            // The category strings must equal the ResourceItem.category values and the activity's
            // "全部" value, or filtering and chip highlighting will not line up.
            binding.chipAll.setOnClickListener(v -> listener.onCategorySelected("全部"));
            binding.chipXyz.setOnClickListener(v -> listener.onCategorySelected("XYZ图层"));
            binding.chipKml.setOnClickListener(v -> listener.onCategorySelected("KML"));
            binding.chipTrack.setOnClickListener(v -> listener.onCategorySelected("轨迹"));
            binding.chipPoint.setOnClickListener(v -> listener.onCategorySelected("点位"));
            binding.searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(
                        CharSequence charSequence,
                        int start,
                        int count,
                        int after) {
                }

                @Override
                public void onTextChanged(
                        CharSequence charSequence,
                        int start,
                        int before,
                        int count) {
                    // setText fires onTextChanged synchronously. Without this guard, bind would
                    // call onSearchChanged, which refilters, calls setDisplayState and rebinds the
                    // header again.
                    if (!bindingSearchText) {
                        // Null text is reported as an empty query.
                        listener.onSearchChanged(charSequence == null
                                ? ""
                                : charSequence.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }

        void bind(String category, String query, boolean favoritesOnly) {
            applyChipState(binding.chipAll, TextUtils.equals(category, "全部"));
            applyChipState(binding.chipXyz, TextUtils.equals(category, "XYZ图层"));
            applyChipState(binding.chipKml, TextUtils.equals(category, "KML"));
            applyChipState(binding.chipTrack, TextUtils.equals(category, "轨迹"));
            applyChipState(binding.chipPoint, TextUtils.equals(category, "点位"));
            // The favorites action is drawn fully opaque only while favorites-only is on.
            binding.actionFavorites.setAlpha(favoritesOnly ? 1.0f : 0.86f);

            String current = binding.searchInput.getText().toString();
            // The text is written only when it differs. While typing "ab", the activity stores
            // "ab", so the rebind finds it equal and leaves the text and cursor untouched.
            if (!TextUtils.equals(current, query)) {
                // Suppress search callbacks while the text is set programmatically
                bindingSearchText = true;
                binding.searchInput.setText(query);
                // Moves the cursor to the end of the newly set query.
                binding.searchInput.setSelection(query.length());
                bindingSearchText = false;
            }
        }
    }

    class ResourceViewHolder extends RecyclerView.ViewHolder {

        private final ItemResourceLibraryCardBinding binding;

        ResourceViewHolder(ItemResourceLibraryCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Listeners are set again on every bind because a recycled holder may now show a different
         * item.
         */
        void bind(ResourceItem item) {
            binding.coverImage.setImageResource(item.coverResId);
            binding.resourceTitle.setText(item.title);
            binding.resourceDescription.setText(item.description);
            binding.resourceAuthor.setText(item.author);
            binding.resourceLicense.setText(item.license);
            binding.authorAvatar.setImageResource(item.avatarResId);

            binding.accessBadge.setText(item.accessLabel);
            // Only the "会员" label gets the VIP badge with dark text. Every other label uses the
            // free badge with white text.
            boolean paid = TextUtils.equals(item.accessLabel, "会员");
            binding.accessBadge.setBackgroundResource(paid
                    ? R.drawable.bg_resource_badge_vip
                    : R.drawable.bg_resource_badge_free);
            binding.accessBadge.setTextColor(Color.parseColor(paid ? "#60420A" : "#FFFFFF"));

            binding.favoriteButton.setImageResource(item.favorite
                    ? R.drawable.ic_resource_heart_filled
                    : R.drawable.ic_resource_heart);
            binding.favoriteButton.setContentDescription(item.favorite ? "取消收藏" : "收藏");
            // Passes the bound item object itself, so the activity's in-place favorite toggle
            // changes the entry in its own list.
            binding.favoriteButton.setOnClickListener(v -> listener.onFavoriteChanged(item));
            binding.loadButton.setOnClickListener(v -> listener.onLoadRequested(item));
            binding.getRoot().setOnClickListener(v -> listener.onDetailsRequested(item));
        }
    }

    /**
     * Static because the placeholder neither binds data nor reaches the listener.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(ItemResourceLibraryEmptyBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * A selected chip gets the selected background and white text, and the others get the normal
     * background and grey-blue text.
     */
    private void applyChipState(TextView chip, boolean selected) {
        chip.setBackgroundResource(selected
                ? R.drawable.bg_resource_chip_selected
                : R.drawable.bg_resource_chip_normal);
        chip.setTextColor(Color.parseColor(selected ? "#FFFFFF" : "#607086"));
    }

    /**
     * Implemented by the screen. The header and cards report every click and search edit through
     * it.
     */
    public interface ResourceActionListener {
        void onBackRequested();

        void onSearchChanged(String query);

        void onCategorySelected(String category);

        void onMyResourcesRequested();

        void onFavoritesRequested();

        void onSubmitRequested();

        void onFeaturedRequested();

        void onFavoriteChanged(ResourceItem item);

        void onLoadRequested(ResourceItem item);

        void onDetailsRequested(ResourceItem item);
    }

    /**
     * Holds one library entry. Every field is final except favorite.
     */
    public static class ResourceItem {

        public final String id;
        public final String title;
        public final String description;
        public final String author;
        public final String license;
        public final String category;
        public final String accessLabel;
        public final int coverResId;
        public final int avatarResId;
        /**
         * The only mutable field. The listener toggles it, and ResourceViewHolder reads it to
         * choose the heart icon.
         */
        public boolean favorite;

        public ResourceItem(
                String id,
                String title,
                String description,
                String author,
                String license,
                String category,
                String accessLabel,
                int coverResId,
                int avatarResId) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.author = author;
            this.license = license;
            this.category = category;
            this.accessLabel = accessLabel;
            this.coverResId = coverResId;
            this.avatarResId = avatarResId;
        }
    }
}
