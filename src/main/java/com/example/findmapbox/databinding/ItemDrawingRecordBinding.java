/*
 * Binds the item_drawing_record layout: a LinearLayout root with five TextViews (delete, meta,
 * name, open, rename) and one DrawingRecordPreviewView. inflate loads the layout, optionally adds
 * it to a parent, and hands the root to bind. bind resolves the six children one at a time in the
 * order delete, meta, name, open, preview, rename. It stops at the first one absent and throws a
 * NullPointerException naming its resource, so a constructed binding holds six non-null views.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.example.testmapbox.localdraw.DrawingRecordPreviewView;

public final class ItemDrawingRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView drawingRecordDelete;

    @NonNull
    public final TextView drawingRecordMeta;

    @NonNull
    public final TextView drawingRecordName;

    @NonNull
    public final TextView drawingRecordOpen;

    /**
     * Declared with the custom view type, so callers get the preview without casting. The cast
     * happens when bind assigns the generic findViewById result.
     */
    @NonNull
    public final DrawingRecordPreviewView drawingRecordPreview;

    @NonNull
    public final TextView drawingRecordRename;

    /**
     * Private: only bind creates instances, after checking all six references.
     */
    private ItemDrawingRecordBinding(@NonNull LinearLayout rootView,
            @NonNull TextView drawingRecordDelete, @NonNull TextView drawingRecordMeta,
            @NonNull TextView drawingRecordName, @NonNull TextView drawingRecordOpen,
            @NonNull DrawingRecordPreviewView drawingRecordPreview,
            @NonNull TextView drawingRecordRename) {
        this.rootView = rootView;
        this.drawingRecordDelete = drawingRecordDelete;
        this.drawingRecordMeta = drawingRecordMeta;
        this.drawingRecordName = drawingRecordName;
        this.drawingRecordOpen = drawingRecordOpen;
        this.drawingRecordPreview = drawingRecordPreview;
        this.drawingRecordRename = drawingRecordRename;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDrawingRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDrawingRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params during inflation. The later addView attaches the
        // view and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_drawing_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDrawingRecordBinding bind(@NonNull View rootView) {
        // Each step reassigns id before its lookup, so on failure id identifies the view that was
        // missing. For example, if delete and meta are found but name is not, id ends as
        // R.id.drawing_record_name.
        int id = R.id.drawing_record_delete;
        TextView drawingRecordDelete = rootView.findViewById(id);
        if (drawingRecordDelete != null) {
            id = R.id.drawing_record_meta;
            TextView drawingRecordMeta = rootView.findViewById(id);
            if (drawingRecordMeta != null) {
                id = R.id.drawing_record_name;
                TextView drawingRecordName = rootView.findViewById(id);
                if (drawingRecordName != null) {
                    id = R.id.drawing_record_open;
                    TextView drawingRecordOpen = rootView.findViewById(id);
                    if (drawingRecordOpen != null) {
                        id = R.id.drawing_record_preview;
                        // The assignment casts the found view to DrawingRecordPreviewView. A view
                        // of another class under this id throws ClassCastException instead of the
                        // missing-id message.
                        DrawingRecordPreviewView drawingRecordPreview = rootView.findViewById(id);
                        if (drawingRecordPreview != null) {
                            id = R.id.drawing_record_rename;
                            TextView drawingRecordRename = rootView.findViewById(id);
                            if (drawingRecordRename != null) {
                                // The root is cast to LinearLayout only after all six lookups
                                // succeed.
                                return new ItemDrawingRecordBinding((LinearLayout) rootView,
                                        drawingRecordDelete, drawingRecordMeta, drawingRecordName,
                                        drawingRecordOpen, drawingRecordPreview,
                                        drawingRecordRename);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package-qualified name of id, so the message points at the
        // exact layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
