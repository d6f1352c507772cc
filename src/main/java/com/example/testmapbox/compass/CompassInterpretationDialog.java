/*
 * Shows a Material bottom sheet with the facing angle, a title, a bearing summary, two tabs of
 * heading/body sections and a disclaimer, all taken from a validated Model. The constructor
 * inflates the layout, looks up the views and wires the close and tab clicks. It then calls bind,
 * which fills the header and renders the first tab; selectTab re-renders only the section list.
 * Window sizing runs in onStart. Model and Section validate and trim their text when built, so the
 * rendering code needs no null checks for titles or bodies.
 */
package com.example.testmapbox.compass;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.example.findmapbox.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Android presentation layer for the compass interpretation sheet.
 *
 * <p>The class consumes only a pre-built {@link Model}. It does not do azimuth-to-sector
 * mapping, data lookup, purchase checks or SVIP decisions.
 */
public final class CompassInterpretationDialog extends BottomSheetDialog {

    /**
     * Tab ids pick the model list: TAB_ONE selects interpretationOne and TAB_TWO selects
     * interpretationTwo.
     */
    private static final int TAB_ONE = 0;
    private static final int TAB_TWO = 1;
    /**
     * Caps in dp, converted with dp(). The portrait height cap applies only when it is smaller
     * than 92% of the screen height, and the width cap only when it is narrower than the screen.
     */
    private static final int MAX_PORTRAIT_HEIGHT_DP = 780;
    private static final int MAX_SHEET_WIDTH_DP = 680;

    /**
     * Kept so addSection can inflate rows with sectionContainer as parent, for their layout
     * params.
     */
    private final LayoutInflater inflater;
    private final View sheetRoot;
    private final TextView degreeText;
    private final TextView orientationTitle;
    private final TextView bearingSummary;
    private final TextView tabOne;
    private final TextView tabTwo;
    private final TextView contentSummary;
    private final LinearLayout sectionContainer;
    private final NestedScrollView scrollView;
    private final TextView disclaimerText;

    /**
     * The last bound model. renderSelectedSections reads it, so bind must run before any render,
     * which the constructor ensures.
     */
    private Model model;
    /**
     * Reset to TAB_ONE on every bind; selectTab compares against it to ignore repeat clicks.
     */
    private int selectedTab = TAB_ONE;

    public CompassInterpretationDialog(@NonNull Context context, @NonNull Model model) {
        // The custom sheet theme is passed to BottomSheetDialog before any content is set.
        super(context, R.style.CompassInterpretationBottomSheet);
        inflater = LayoutInflater.from(context);
        // Inflated without a parent so setContentView can place it inside the sheet container.
        sheetRoot = inflater.inflate(R.layout.dialog_compass_interpretation, null, false);
        setContentView(sheetRoot);
        setCanceledOnTouchOutside(true);

        degreeText = sheetRoot.findViewById(R.id.compass_interpretation_degree);
        orientationTitle = sheetRoot.findViewById(R.id.compass_interpretation_title);
        bearingSummary = sheetRoot.findViewById(R.id.compass_interpretation_bearing_summary);
        tabOne = sheetRoot.findViewById(R.id.compass_interpretation_tab_one);
        tabTwo = sheetRoot.findViewById(R.id.compass_interpretation_tab_two);
        contentSummary = sheetRoot.findViewById(R.id.compass_interpretation_content_summary);
        sectionContainer = sheetRoot.findViewById(R.id.compass_interpretation_section_container);
        scrollView = sheetRoot.findViewById(R.id.compass_interpretation_scroll);
        disclaimerText = sheetRoot.findViewById(R.id.compass_interpretation_disclaimer);

        ImageButton closeButton = sheetRoot.findViewById(R.id.compass_interpretation_close);
        closeButton.setOnClickListener(view -> dismiss());
        tabOne.setOnClickListener(view -> selectTab(TAB_ONE, true));
        tabTwo.setOnClickListener(view -> selectTab(TAB_TWO, true));

        // Bound last, because bind writes to every view field assigned above.
        bind(model);
    }

    /**
     * Convenience factory for activity usage. Returns null when the activity is missing,
     * finishing or destroyed.
     */
    @Nullable
    public static CompassInterpretationDialog show(@Nullable Activity activity, @NonNull Model model) {
        // Returns null instead of showing on a missing, finishing or destroyed activity.
        // isDestroyed is checked only on API 17 and up, where it exists.
        if (activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed())) {
            return null;
        }
        CompassInterpretationDialog dialog = new CompassInterpretationDialog(activity, model);
        dialog.show();
        return dialog;
    }

    /**
     * Replaces all displayed data based on an immutable model.
     */
    public void bind(@NonNull Model model) {
        // Rejects null before any view is touched, and goes back to the first tab so a rebind
        // never keeps showing tab two.
        this.model = requireModel(model);
        selectedTab = TAB_ONE;

        // The Model already normalized this, so normalizing again changes nothing; a model built
        // with -30 stores 330 and shows 330.0°.
        double normalizedFacing = normalizeDegrees(model.facingDegrees);
        degreeText.setText(String.format(Locale.CHINA, "%.1f°", normalizedFacing));
        orientationTitle.setText(model.orientationTitle);

        // With no explicit summary, the sitting angle is the opposite direction: facing 200.0
        // gives sitting 20.0, and facing 90.0 gives 270.0. Both angles go into the format string
        // resource.
        if (TextUtils.isEmpty(model.bearingSummary)) {
            double sittingDegrees = normalizeDegrees(normalizedFacing + 180.0d);
            bearingSummary.setText(getContext().getString(
                    R.string.compass_interpretation_bearing_format,
                    normalizedFacing,
                    sittingDegrees));
        } else {
            bearingSummary.setText(model.bearingSummary);
        }

        // The Model turned a blank disclaimer into null, so this falls back to the default string
        // resource.
        disclaimerText.setText(TextUtils.isEmpty(model.disclaimer)
                ? getContext().getString(R.string.compass_interpretation_default_disclaimer)
                : model.disclaimer);

        updateTabs();
        // The first render is not animated; only user tab switches fade in.
        renderSelectedSections(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, so the sheet size follows the current orientation and screen
        // metrics.
        configureResponsiveSheet();
    }

    private void selectTab(int tab, boolean animated) {
        // Clicking the tab that is already selected does nothing, so no re-render or animation
        // restarts.
        if (selectedTab == tab) {
            return;
        }
        selectedTab = tab;
        updateTabs();
        renderSelectedSections(animated);
    }

    private void updateTabs() {
        updateTab(tabOne, selectedTab == TAB_ONE, R.string.compass_interpretation_tab_one);
        updateTab(tabTwo, selectedTab == TAB_TWO, R.string.compass_interpretation_tab_two);
    }

    /**
     * Selection shows through the selected state, background, text color, weight and content
     * description together, so screen readers announce the selected tab too.
     */
    private void updateTab(TextView tabView, boolean selected, int labelResource) {
        tabView.setSelected(selected);
        tabView.setBackgroundResource(selected
                ? R.drawable.bg_compass_interpretation_tab_selected
                : R.drawable.bg_compass_interpretation_tab_unselected);
        int textColor = selected
                ? R.color.compass_interpretation_tab_text_selected
                : R.color.compass_interpretation_tab_text;
        tabView.setTextColor(ContextCompat.getColor(getContext(), textColor));
        tabView.setTypeface(Typeface.create(
                "sans-serif-medium", selected ? Typeface.BOLD : Typeface.NORMAL));

        String label = getContext().getString(labelResource);
        tabView.setContentDescription(selected
                ? getContext().getString(R.string.compass_interpretation_selected_tab, label)
                : label);
    }

    private void renderSelectedSections(boolean animated) {
        // Either list may be empty, which renders the empty-state card instead of rows, while the
        // count summary shows 0.
        List<Section> sections = selectedTab == TAB_ONE
                ? model.interpretationOne
                : model.interpretationTwo;
        String tabLabel = getContext().getString(selectedTab == TAB_ONE
                ? R.string.compass_interpretation_tab_one
                : R.string.compass_interpretation_tab_two);
        contentSummary.setText(getContext().getString(
                R.string.compass_interpretation_section_count,
                tabLabel,
                sections.size()));

        // Cancelling first stops a running fade from an earlier switch before its views go. Alpha
        // and translation are then set explicitly below.
        sectionContainer.animate().cancel();
        sectionContainer.removeAllViews();

        if (sections.isEmpty()) {
            addEmptyState();
        } else {
            for (Section section : sections) {
                addSection(section);
            }
        }

        if (animated) {
            // Starts transparent and 8dp lower, then fades and slides up over 180 ms.
            sectionContainer.setAlpha(0f);
            sectionContainer.setTranslationY(dp(8));
            sectionContainer.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(180L)
                    .start();
        } else {
            sectionContainer.setAlpha(1f);
            sectionContainer.setTranslationY(0f);
        }
        // Posted so the scroll reset runs after the new rows are laid out, so each tab starts at
        // its top.
        scrollView.post(() -> scrollView.scrollTo(0, 0));
    }

    private void addSection(Section section) {
        // Inflating with the container as parent but attachToRoot false gives the row LinearLayout
        // params from its XML; addView attaches it afterwards.
        View row = inflater.inflate(R.layout.item_compass_interpretation_section, sectionContainer, false);
        TextView title = row.findViewById(R.id.compass_interpretation_section_title);
        TextView badge = row.findViewById(R.id.compass_interpretation_section_badge);
        TextView body = row.findViewById(R.id.compass_interpretation_section_body);

        title.setText(section.title);
        body.setText(section.body);
        // After Model trimming a blank badge is null, so it is hidden with GONE and takes no
        // space.
        if (TextUtils.isEmpty(section.badge)) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setText(section.badge);
            badge.setVisibility(View.VISIBLE);
        }
        sectionContainer.addView(row);
    }

    private void addEmptyState() {
        // Built in code with 15sp text, 20dp side padding and 40dp top and bottom padding, on the
        // same card background.
        TextView empty = new TextView(getContext());
        empty.setText(R.string.compass_interpretation_empty);
        empty.setTextColor(ContextCompat.getColor(getContext(), R.color.compass_interpretation_text_secondary));
        empty.setTextSize(15f);
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(dp(20), dp(40), dp(20), dp(40));
        empty.setBackgroundResource(R.drawable.bg_compass_interpretation_card);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sectionContainer.addView(empty, params);
    }

    private void configureResponsiveSheet() {
        Window window = getWindow();
        // getWindow can return null, and then all sizing is skipped.
        if (window == null) {
            return;
        }

        window.setDimAmount(0.62f);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The navigation bar takes the sheet color. Clearing the light flag on API 26+ keeps its
        // icons light against that color.
        window.setNavigationBarColor(ContextCompat.getColor(getContext(), R.color.compass_interpretation_sheet));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        // Looks up the sheet container by its id; if it is missing, there is nothing to size.
        View bottomSheet = findViewById(com.mobile.auth.R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }

        // Both the background and its tint are cleared, so only the layout's own background shows.
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        ViewCompat.setBackgroundTintList(bottomSheet,
                ColorStateList.valueOf(Color.TRANSPARENT));

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        boolean landscape = getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // Example at 2400 px tall and density 3: portrait takes min(2208, 2340) = 2208 px, while
        // landscape skips the cap and uses 96% of the height.
        int maxHeight = landscape
                ? Math.round(metrics.heightPixels * 0.96f)
                : Math.min(Math.round(metrics.heightPixels * 0.92f), dp(MAX_PORTRAIT_HEIGHT_DP));
        // Width is the screen width up to 680dp, which is 2040 px at density 3. The sheet is
        // centered horizontally when its parent uses CoordinatorLayout params.
        int maxWidth = Math.min(metrics.widthPixels, dp(MAX_SHEET_WIDTH_DP));

        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        params.width = maxWidth;
        params.height = maxHeight;
        if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        bottomSheet.setLayoutParams(params);

        // A peek height equal to the full height, plus skipCollapsed, makes the sheet open
        // expanded with no half-collapsed stop.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(maxHeight);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Rounds to the nearest pixel: 8dp at density 2.75 gives 22.
     */
    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    private static Model requireModel(Model model) {
        if (model == null) {
            throw new IllegalArgumentException("model must not be null");
        }
        return model;
    }

    /**
     * Trims first, so whitespace-only text counts as blank and stored text never keeps surrounding
     * spaces.
     */
    private static String requireText(String value, String field) {
        String cleaned = trimToNull(value);
        if (cleaned == null) {
            throw new IllegalArgumentException(field + " must not be blank");
        }
        return cleaned;
    }

    @Nullable
    private static String trimToNull(@Nullable String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    /**
     * Lifts a negative remainder by one turn: 725 gives 5 and -30 gives 330.
     */
    private static double normalizeDegrees(double degrees) {
        double normalized = degrees % 360.0d;
        if (normalized < 0.0d) {
            normalized += 360.0d;
        }
        return normalized;
    }

    /**
     * Immutable data displayed by the dialog.
     */
    public static final class Model {
        /**
         * facingDegrees is stored already normalized, and both section lists are unmodifiable
         * copies.
         */
        private final double facingDegrees;
        private final String orientationTitle;
        private final String bearingSummary;
        private final List<Section> interpretationOne;
        private final List<Section> interpretationTwo;
        private final String disclaimer;

        /**
         * Builds a model whose bearing summary and disclaimer are derived at display time.
         */
        public Model(double facingDegrees,
                     @NonNull String orientationTitle,
                     @NonNull List<Section> interpretationOne,
                     @NonNull List<Section> interpretationTwo) {
            // Passing null makes bind derive the summary from the angle and use the default
            // disclaimer.
            this(facingDegrees, orientationTitle, null, interpretationOne, interpretationTwo, null);
        }

        /**
         * Builds a model with an explicit bearing summary and disclaimer.
         */
        public Model(double facingDegrees,
                     @NonNull String orientationTitle,
                     @Nullable String bearingSummary,
                     @NonNull List<Section> interpretationOne,
                     @NonNull List<Section> interpretationTwo,
                     @Nullable String disclaimer) {
            // Non-finite angles are rejected here, so bind never formats NaN or infinity.
            if (Double.isNaN(facingDegrees) || Double.isInfinite(facingDegrees)) {
                throw new IllegalArgumentException("facingDegrees must be finite");
            }
            this.facingDegrees = normalizeDegrees(facingDegrees);
            this.orientationTitle = requireText(orientationTitle, "orientationTitle");
            this.bearingSummary = trimToNull(bearingSummary);
            // Copies element by element and rejects a null list or any null entry. The copy is
            // then wrapped, so later changes to the caller's list do not show.
            this.interpretationOne = immutableSections(interpretationOne, "interpretationOne");
            this.interpretationTwo = immutableSections(interpretationTwo, "interpretationTwo");
            this.disclaimer = trimToNull(disclaimer);
        }

        public double getFacingDegrees() {
            return facingDegrees;
        }

        @NonNull
        public String getOrientationTitle() {
            return orientationTitle;
        }

        @Nullable
        public String getBearingSummary() {
            return bearingSummary;
        }

        @NonNull
        public List<Section> getInterpretationOne() {
            return interpretationOne;
        }

        @NonNull
        public List<Section> getInterpretationTwo() {
            return interpretationTwo;
        }

        @Nullable
        public String getDisclaimer() {
            return disclaimer;
        }

        private static List<Section> immutableSections(List<Section> sections, String field) {
            if (sections == null) {
                throw new IllegalArgumentException(field + " must not be null");
            }
            ArrayList<Section> copied = new ArrayList<>(sections.size());
            for (Section section : sections) {
                if (section == null) {
                    throw new IllegalArgumentException(field + " contains null");
                }
                copied.add(section);
            }
            return Collections.unmodifiableList(copied);
        }
    }

    /**
     * One grouped interpretation block.
     */
    public static final class Section {
        private final String title;
        private final String body;
        private final String badge;

        /**
         * Builds a regular section without a badge.
         */
        public Section(@NonNull String title, @NonNull String body) {
            this(title, body, null);
        }

        /**
         * Title and body must be non-blank after trimming, or an IllegalArgumentException is
         * thrown; a blank badge becomes null.
         */
        public Section(@NonNull String title, @NonNull String body, @Nullable String badge) {
            this.title = requireText(title, "title");
            this.body = requireText(body, "body");
            this.badge = trimToNull(badge);
        }

        @NonNull
        public String getTitle() {
            return title;
        }

        @NonNull
        public String getBody() {
            return body;
        }

        @Nullable
        public String getBadge() {
            return badge;
        }
    }
}
