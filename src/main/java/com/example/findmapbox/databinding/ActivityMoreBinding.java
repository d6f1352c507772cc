/*
 * Gives typed, non-null access to the views of the activity_more layout. A caller gets an instance
 * through one of the static factories. inflate builds the view tree from the layout resource,
 * optionally adds it to a parent, and hands the root to bind; bind can also be called directly on
 * a tree that is already inflated. bind resolves every required id under the root in a fixed order
 * and either returns a fully populated object or throws on the first id that has no view. Nothing
 * is reassigned after construction, so the fields can be read freely for as long as the view tree
 * lives.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.mapbox.maps.MapView;

/**
 * Every view field is final and is set once by the private constructor. Only bind calls that
 * constructor, and only after all lookups have succeeded, so no public field is ever null on a
 * returned instance.
 */
public final class ActivityMoreBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the exact view that was passed to bind,
     * narrowed to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final Button btnSendFedback;

    @NonNull
    public final ConstraintLayout code;

    @NonNull
    public final ConstraintLayout compassMode;

    @NonNull
    public final ConstraintLayout contract;

    @NonNull
    public final Button deleteMark;

    @NonNull
    public final EditText edFedback;

    @NonNull
    public final ConstraintLayout fedBack;

    @NonNull
    public final TextView fedBackClose;

    @NonNull
    public final ImageView ivHide;

    @NonNull
    public final ConstraintLayout loginOut;

    /**
     * Declared as the Mapbox MapView class, so the view at this id must be that class or a
     * subclass. A different widget type makes the implicit cast after findViewById fail with
     * ClassCastException inside bind.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final ConstraintLayout mark;

    @NonNull
    public final ImageView markBack;

    @NonNull
    public final ConstraintLayout markContainer;

    @NonNull
    public final ConstraintLayout markListContainer;

    @NonNull
    public final ImageView markMapBack;

    @NonNull
    public final ConstraintLayout markMapTitle;

    @NonNull
    public final ConstraintLayout markMapviewContainer;

    @NonNull
    public final Button navMark;

    @NonNull
    public final ConstraintLayout opreBook;

    /**
     * Not looked up by id: it is the root view itself, so it always refers to the same object as
     * rootView and getRoot().
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView rvMarkList;

    @NonNull
    public final ConstraintLayout rvMarkListTitle;

    @NonNull
    public final RecyclerView rvVrList;

    @NonNull
    public final ConstraintLayout rvVrListTitle;

    @NonNull
    public final ConstraintLayout screenOrientation;

    @NonNull
    public final Button showMarkBack;

    @NonNull
    public final ConstraintLayout suggestion;

    @NonNull
    public final Button switchOrientation;

    @NonNull
    public final TextView tvActiveCode;

    @NonNull
    public final TextView tvMarkMapTitle;

    @NonNull
    public final TextView vrAdd;

    @NonNull
    public final ImageView vrBack;

    @NonNull
    public final ConstraintLayout vrListContainer;

    @NonNull
    public final ConstraintLayout vrTag;

    /**
     * bind passes the views positionally in exactly this order. Adding, removing or reordering a
     * view means changing the field, this signature and the call in bind together.
     */
    private ActivityMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
            @NonNull Button btnSendFedback, @NonNull ConstraintLayout code,
            @NonNull ConstraintLayout compassMode, @NonNull ConstraintLayout contract,
            @NonNull Button deleteMark, @NonNull EditText edFedback,
            @NonNull ConstraintLayout fedBack, @NonNull TextView fedBackClose,
            @NonNull ImageView ivHide, @NonNull ConstraintLayout loginOut, @NonNull MapView mapView,
            @NonNull ConstraintLayout mark, @NonNull ImageView markBack,
            @NonNull ConstraintLayout markContainer, @NonNull ConstraintLayout markListContainer,
            @NonNull ImageView markMapBack, @NonNull ConstraintLayout markMapTitle,
            @NonNull ConstraintLayout markMapviewContainer, @NonNull Button navMark,
            @NonNull ConstraintLayout opreBook, @NonNull ConstraintLayout root,
            @NonNull RecyclerView rvMarkList, @NonNull ConstraintLayout rvMarkListTitle,
            @NonNull RecyclerView rvVrList, @NonNull ConstraintLayout rvVrListTitle,
            @NonNull ConstraintLayout screenOrientation, @NonNull Button showMarkBack,
            @NonNull ConstraintLayout suggestion, @NonNull Button switchOrientation,
            @NonNull TextView tvActiveCode, @NonNull TextView tvMarkMapTitle,
            @NonNull TextView vrAdd, @NonNull ImageView vrBack,
            @NonNull ConstraintLayout vrListContainer, @NonNull ConstraintLayout vrTag) {
        this.rootView = rootView;
        this.back = back;
        this.btnSendFedback = btnSendFedback;
        this.code = code;
        this.compassMode = compassMode;
        this.contract = contract;
        this.deleteMark = deleteMark;
        this.edFedback = edFedback;
        this.fedBack = fedBack;
        this.fedBackClose = fedBackClose;
        this.ivHide = ivHide;
        this.loginOut = loginOut;
        this.mapView = mapView;
        this.mark = mark;
        this.markBack = markBack;
        this.markContainer = markContainer;
        this.markListContainer = markListContainer;
        this.markMapBack = markMapBack;
        this.markMapTitle = markMapTitle;
        this.markMapviewContainer = markMapviewContainer;
        this.navMark = navMark;
        this.opreBook = opreBook;
        this.root = root;
        this.rvMarkList = rvMarkList;
        this.rvMarkListTitle = rvMarkListTitle;
        this.rvVrList = rvVrList;
        this.rvVrListTitle = rvVrListTitle;
        this.screenOrientation = screenOrientation;
        this.showMarkBack = showMarkBack;
        this.suggestion = suggestion;
        this.switchOrientation = switchOrientation;
        this.tvActiveCode = tvActiveCode;
        this.tvMarkMapTitle = tvMarkMapTitle;
        this.vrAdd = vrAdd;
        this.vrBack = vrBack;
        this.vrListContainer = vrListContainer;
        this.vrTag = vrTag;
    }

    /**
     * Returns the outermost layout of activity_more, the view to place on screen or into a
     * container; every other field was found inside it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to build LayoutParams from, so layout attributes on
     * the XML root are not applied and the caller must attach the returned root itself.
     */
    @NonNull
    public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach (false), so it always returns the layout's own root
        // rather than the parent; a non-null parent only supplies LayoutParams. Attaching is done
        // separately below, which keeps the value passed to bind the same in both cases.
        View root = inflater.inflate(R.layout.activity_more, parent, false);
        if (attachToParent) {
            // The view joins the parent before bind runs, so if bind throws for a missing id, the
            // inflated tree is already in the parent's hierarchy.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order written below, and that order decides which id is reported when
     * several are missing. findViewById searches rootView and all its descendants and returns the
     * first match, so an id repeated in the layout binds to the first view found.
     */
    @NonNull
    public static ActivityMoreBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing is reported by its resource name.
        int id;
        // Every failing check breaks out of this labeled block and skips the return. Because id
        // was assigned just before the failed lookup, it still names that view afterwards. For
        // example, if back is found but btn_send_fedback is not, id holds R.id.btn_send_fedback
        // when control reaches the name lookup below.
        missingId: {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.btn_send_fedback;
            Button btnSendFedback = rootView.findViewById(id);
            if (btnSendFedback == null) {
                break missingId;
            }

            id = R.id.code;
            ConstraintLayout code = rootView.findViewById(id);
            if (code == null) {
                break missingId;
            }

            id = R.id.compass_mode;
            ConstraintLayout compassMode = rootView.findViewById(id);
            if (compassMode == null) {
                break missingId;
            }

            id = R.id.contract;
            ConstraintLayout contract = rootView.findViewById(id);
            if (contract == null) {
                break missingId;
            }

            id = R.id.deleteMark;
            Button deleteMark = rootView.findViewById(id);
            if (deleteMark == null) {
                break missingId;
            }

            id = R.id.ed_fedback;
            EditText edFedback = rootView.findViewById(id);
            if (edFedback == null) {
                break missingId;
            }

            id = R.id.fed_back;
            ConstraintLayout fedBack = rootView.findViewById(id);
            if (fedBack == null) {
                break missingId;
            }

            id = R.id.fed_back_close;
            TextView fedBackClose = rootView.findViewById(id);
            if (fedBackClose == null) {
                break missingId;
            }

            id = R.id.iv_hide;
            ImageView ivHide = rootView.findViewById(id);
            if (ivHide == null) {
                break missingId;
            }

            id = R.id.login_out;
            ConstraintLayout loginOut = rootView.findViewById(id);
            if (loginOut == null) {
                break missingId;
            }

            id = R.id.mapView;
            MapView mapView = rootView.findViewById(id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.mark;
            ConstraintLayout mark = rootView.findViewById(id);
            if (mark == null) {
                break missingId;
            }

            id = R.id.mark_back;
            ImageView markBack = rootView.findViewById(id);
            if (markBack == null) {
                break missingId;
            }

            id = R.id.mark_container;
            ConstraintLayout markContainer = rootView.findViewById(id);
            if (markContainer == null) {
                break missingId;
            }

            id = R.id.mark_list_container;
            ConstraintLayout markListContainer = rootView.findViewById(id);
            if (markListContainer == null) {
                break missingId;
            }

            id = R.id.mark_map_back;
            ImageView markMapBack = rootView.findViewById(id);
            if (markMapBack == null) {
                break missingId;
            }

            id = R.id.mark_map_title;
            ConstraintLayout markMapTitle = rootView.findViewById(id);
            if (markMapTitle == null) {
                break missingId;
            }

            id = R.id.mark_mapview_container;
            ConstraintLayout markMapviewContainer = rootView.findViewById(id);
            if (markMapviewContainer == null) {
                break missingId;
            }

            id = R.id.nav_mark;
            Button navMark = rootView.findViewById(id);
            if (navMark == null) {
                break missingId;
            }

            id = R.id.opre_book;
            ConstraintLayout opreBook = rootView.findViewById(id);
            if (opreBook == null) {
                break missingId;
            }

            // No lookup or null check is needed here because root is the root view itself. The
            // cast does throw ClassCastException when the layout's top element is not a
            // ConstraintLayout, and it does so before the remaining ids are checked.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.rv_mark_list;
            // rvMarkList and rvVrList are typed as RecyclerView, so the views at rv_mark_list and
            // rv_vr_list must be RecyclerView instances. No adapter or layout manager is set here;
            // that is left to whoever uses the binding.
            RecyclerView rvMarkList = rootView.findViewById(id);
            if (rvMarkList == null) {
                break missingId;
            }

            id = R.id.rv_mark_list_title;
            ConstraintLayout rvMarkListTitle = rootView.findViewById(id);
            if (rvMarkListTitle == null) {
                break missingId;
            }

            id = R.id.rv_vr_list;
            RecyclerView rvVrList = rootView.findViewById(id);
            if (rvVrList == null) {
                break missingId;
            }

            id = R.id.rv_vr_list_title;
            ConstraintLayout rvVrListTitle = rootView.findViewById(id);
            if (rvVrListTitle == null) {
                break missingId;
            }

            id = R.id.screen_orientation;
            ConstraintLayout screenOrientation = rootView.findViewById(id);
            if (screenOrientation == null) {
                break missingId;
            }

            id = R.id.show_mark_back;
            Button showMarkBack = rootView.findViewById(id);
            if (showMarkBack == null) {
                break missingId;
            }

            id = R.id.suggestion;
            ConstraintLayout suggestion = rootView.findViewById(id);
            if (suggestion == null) {
                break missingId;
            }

            id = R.id.switch_orientation;
            Button switchOrientation = rootView.findViewById(id);
            if (switchOrientation == null) {
                break missingId;
            }

            id = R.id.tv_active_code;
            TextView tvActiveCode = rootView.findViewById(id);
            if (tvActiveCode == null) {
                break missingId;
            }

            id = R.id.tv_mark_map_title;
            TextView tvMarkMapTitle = rootView.findViewById(id);
            if (tvMarkMapTitle == null) {
                break missingId;
            }

            id = R.id.vr_add;
            TextView vrAdd = rootView.findViewById(id);
            if (vrAdd == null) {
                break missingId;
            }

            id = R.id.vr_back;
            ImageView vrBack = rootView.findViewById(id);
            if (vrBack == null) {
                break missingId;
            }

            id = R.id.vr_list_container;
            ConstraintLayout vrListContainer = rootView.findViewById(id);
            if (vrListContainer == null) {
                break missingId;
            }

            id = R.id.vr_tag;
            ConstraintLayout vrTag = rootView.findViewById(id);
            if (vrTag == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. rootView is cast again for the
            // private field, so rootView and root end up as the same object.
            return new ActivityMoreBinding((ConstraintLayout) rootView, back, btnSendFedback, code,
                    compassMode, contract, deleteMark, edFedback, fedBack, fedBackClose, ivHide,
                    loginOut, mapView, mark, markBack, markContainer, markListContainer, markMapBack,
                    markMapTitle, markMapviewContainer, navMark, opreBook, root, rvMarkList,
                    rvMarkListTitle, rvVrList, rvVrListTitle, screenOrientation, showMarkBack,
                    suggestion, switchOrientation, tvActiveCode, tvMarkMapTitle, vrAdd, vrBack,
                    vrListContainer, vrTag);
        }
        // Reached only through a break. Converts the numeric id into its full resource name
        // (package, type and entry), so the message names the view rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, keeps the rule that every returned binding
        // holds all its views. A layout without one of these ids therefore fails at bind time
        // rather than at a later null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
