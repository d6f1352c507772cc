/*
 * Bottom-sheet dialog that lists saved drawings from a DrawingRecordStore, newest first, with
 * open, rename and delete actions on each row. onCreate resolves layouts and view ids by resource
 * name, sets up the adapter and calls reload. reload copies store.list() into the shared records
 * list that the adapter reads, switches between the empty view and the list, and sizes the list.
 * Rename and delete call the store and reload only on success; open dismisses the dialog and hands
 * the record to the listener. Store calls run from lifecycle and click callbacks, so they block
 * the UI thread while holding the store's lock.
 */
package com.example.testmapbox.localdraw;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.testmapbox.meun.IconSizeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DrawingRecordsDialog extends IconSizeDialog {
    /**
     * Receives the record exactly as read from the store, including its strokes and camera fields.
     */
    public interface OnRecordOpenListener {
        void onOpen(DrawingRecord record);
    }

    private final DrawingRecordStore store;
    private final OnRecordOpenListener openListener;

    private ListView listView;
    private TextView emptyView;
    private RecordsAdapter adapter;
    /**
     * Filled in place by reload, so the adapter always reads the same list object.
     */
    private final ArrayList<DrawingRecord> records = new ArrayList<>();

    public DrawingRecordsDialog(
            Context context, DrawingRecordStore store, OnRecordOpenListener openListener) {
        super(context);
        this.store = store;
        this.openListener = openListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout("dialog_drawing_records"));

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.35f);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        listView = findViewById(id("drawing_record_list"));
        emptyView = findViewById(id("drawing_record_empty"));
        View close = findViewById(id("drawing_record_close"));
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        adapter = new RecordsAdapter();
        // The adapter is attached before reload, so the notifyDataSetChanged in reload reaches a
        // list that is already bound.
        listView.setAdapter(adapter);
        reload();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Reapply the bottom-sheet layout once the dialog starts.
            window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void reload() {
        List<DrawingRecord> loaded = store.list();
        records.clear();
        records.addAll(loaded);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (emptyView != null) {
            emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
            // Size the list from the row count, capped at 360dp.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            float density = getContext().getResources().getDisplayMetrics().density;
            // Each row takes 116dp plus an 8dp gap between rows. Two records give 240dp; three
            // give 364dp, which is capped at 360dp and then multiplied by density to get pixels.
            float naturalHeight = records.size() * 116f
                    + Math.max(0, records.size() - 1) * 8f;
            int height = Math.round(Math.min(360f, naturalHeight) * density);
            // Layout params are reassigned only when the height changes, which avoids a needless
            // layout request on each reload.
            if (params.height != height) {
                params.height = height;
                listView.setLayoutParams(params);
            }
        }
    }

    /**
     * The dialog is dismissed before the callback, so the listener never runs while the sheet
     * still covers the map.
     */
    private void open(DrawingRecord record) {
        dismiss();
        if (openListener != null) {
            openListener.onOpen(record);
        }
    }

    private void showRenameDialog(DrawingRecord record) {
        EditText input = new EditText(getContext());
        int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        input.setPadding(padding, input.getPaddingTop(), padding, input.getPaddingBottom());
        input.setSingleLine(true);
        input.setText(record.name);
        input.setSelectAllOnFocus(true);
        // The positive button starts with no listener and gets one in the show listener below.
        // This replaces AlertDialog's automatic dismissal, so an invalid name or a failed rename
        // leaves the dialog open.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("修改绘图名称")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", null)
                .create();
        dialog.setOnShowListener(dialogInterface ->
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                    // The name is trimmed before both checks. The 30-character limit counts
                    // String.length units.
                    String name = input.getText() == null ? "" : input.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(getContext(), "名称不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (name.length() > 30) {
                        Toast.makeText(getContext(), "名称不能超过30个字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (store.rename(record.id, name)) {
                        dialog.dismiss();
                        reload();
                    } else {
                        Toast.makeText(getContext(), "重命名失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }));
        dialog.show();
    }

    private void showDeleteDialog(DrawingRecord record) {
        new AlertDialog.Builder(getContext())
                .setTitle("删除绘图")
                .setMessage("确定删除“" + record.name + "”吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> {
                    // On failure the list is not reloaded, so the row stays visible, matching the
                    // unchanged file.
                    if (store.delete(record.id)) {
                        reload();
                    } else {
                        Toast.makeText(getContext(), "删除失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    private int id(String name) {
        return getContext().getResources().getIdentifier(
                name, "id", getContext().getPackageName());
    }

    private int layout(String name) {
        return getContext().getResources().getIdentifier(
                name, "layout", getContext().getPackageName());
    }

    /**
     * Binds rows from the dialog's records list; item ids are simply positions.
     */
    private class RecordsAdapter extends BaseAdapter {
        private final LayoutInflater inflater = LayoutInflater.from(getContext());
        /**
         * The list shows creation time, not updatedAt, although rows are sorted by updatedAt.
         */
        private final SimpleDateFormat timeFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public DrawingRecord getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordHolder holder;
            if (convertView == null) {
                // Standard holder pattern: views are looked up once per inflated row and reused
                // through the tag when the row is recycled.
                convertView = inflater.inflate(layout("item_drawing_record"), parent, false);
                holder = new RecordHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RecordHolder) convertView.getTag();
            }

            DrawingRecord record = getItem(position);
            holder.name.setText(record.name);
            holder.meta.setText(timeFormat.format(new Date(record.createdAt))
                    + "  ·  " + (record.strokes == null ? 0 : record.strokes.size()) + " 条线");
            holder.preview.setRecord(record);

            // Listeners are set again on every bind because a recycled row must act on its new
            // record, not the one it showed before.
            convertView.setOnClickListener(view -> open(record));
            holder.open.setOnClickListener(view -> open(record));
            holder.rename.setOnClickListener(view -> showRenameDialog(record));
            holder.delete.setOnClickListener(view -> showDeleteDialog(record));
            return convertView;
        }
    }

    private class RecordHolder {
        final DrawingRecordPreviewView preview;
        final TextView name;
        final TextView meta;
        final TextView open;
        final TextView rename;
        final TextView delete;

        RecordHolder(View view) {
            preview = view.findViewById(id("drawing_record_preview"));
            name = view.findViewById(id("drawing_record_name"));
            meta = view.findViewById(id("drawing_record_meta"));
            open = view.findViewById(id("drawing_record_open"));
            rename = view.findViewById(id("drawing_record_rename"));
            delete = view.findViewById(id("drawing_record_delete"));
        }
    }
}
