/*
 * Shows a bottom-anchored list of saved measurement records from a store, each row with a
 * thumbnail, name and summary, and lets the user open, rename or delete a record. Every store call
 * (list, loadThumbnail, rename, delete) runs on one background executor, and results come back to
 * the main thread through a Handler. UI updates go through post, which drops them once the dialog
 * is dismissed or no longer showing. The volatile dismissed flag is set first in dismiss and
 * checked on both threads, so no new work starts and late results are thrown away. Loading starts
 * in onCreate, refresh repeats it from any thread, and each reload reports the record count to the
 * change listener.
 */
package com.example.testmapbox.measure;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MeasurementRecordsDialog extends IconSizeDialog {
    public interface OnRecordOpenListener {
        void onOpen(MeasurementRecord record);
    }

    public interface OnRecordsChangedListener {
        void onChanged(int recordCount);
    }

    /**
     * A single thread runs store tasks one at a time in the order they were submitted, so a rename
     * or delete finishes before the reload that follows it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Changed only inside main-thread callbacks (clear and addAll in reloadOnWorker), and the
     * adapter reads it on the main thread, so it needs no lock.
     */
    private final ArrayList<MeasurementRecord> records = new ArrayList<>();
    private final MeasurementRecordStore store;
    private final OnRecordOpenListener openListener;
    private final OnRecordsChangedListener changedListener;
    private final RecordsAdapter adapter = new RecordsAdapter();
    private ListView list;
    private TextView empty;
    private TextView title;
    private AlertDialog actionDialog;
    /**
     * Volatile because the worker thread reads it while the main thread writes it in dismiss.
     */
    private volatile boolean dismissed;

    private final class RecordsAdapter extends BaseAdapter {
        /**
         * SimpleDateFormat is not thread-safe, but it is used only from getView on the main
         * thread.
         */
        private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() { return records.size(); }

        @Override
        public MeasurementRecord getItem(int position) { return records.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(getContext()).inflate(R.layout.item_measurement_record, parent, false);
            }
            MeasurementRecord item = getItem(position);
            // The tag records which record this row shows, so a thumbnail that arrives late can
            // tell whether the row has since been recycled for another record.
            row.setTag(item.id);
            ((TextView) row.findViewById(R.id.measurement_record_name)).setText(item.name);
            // A closed record reads "time · area · perimeter", an open one reads "time ·
            // distance". Math.max clamps negatives to zero because the MeasurementRules formatters
            // throw on negative values.
            String detail = time.format(new Date(item.createdAt)) + " · "
                    + (item.closed
                    ? "面积 " + MeasurementRules.formatArea(Math.max(0d, item.areaSquareMeters),
                    MeasurementRules.areaUnitForCode(item.selectedAreaUnitCode)) + " · 周长 "
                    : "距离 ")
                    + MeasurementRules.formatDistance(Math.max(0d, item.lengthMeters));
            ((TextView) row.findViewById(R.id.measurement_record_meta)).setText(detail);
            ImageView preview = row.findViewById(R.id.measurement_record_preview);
            // Cleared first, so a recycled row does not show the previous record's thumbnail while
            // the new one loads.
            preview.setImageDrawable(null);
            preview.setContentDescription(item.name + "，地图缩略图");
            if (!dismissed) {
                final View boundRow = row;
                // Nothing is cached, so every bind, including rebinds while scrolling, reads the
                // thumbnail from the store again.
                worker.execute(() -> {
                    if (dismissed) {
                        return;
                    }
                    Bitmap bitmap = store.loadThumbnail(item.id);
                    if (bitmap == null) {
                        return;
                    }
                    // Checked again because loadThumbnail may return after dismiss; the bitmap is
                    // then recycled instead of handed to a view.
                    if (dismissed) {
                        bitmap.recycle();
                        return;
                    }
                    main.post(() -> {
                        // For example, if this row was rebound from record A to record B before
                        // A's bitmap arrived, the tag now holds B's id, so A's bitmap is recycled.
                        if (dismissed || !item.id.equals(boundRow.getTag())) {
                            bitmap.recycle();
                            return;
                        }
                        preview.setImageBitmap(bitmap);
                    });
                });
            }
            // Listeners are set on every bind because rows are reused and must act on the record
            // now bound.
            row.setOnClickListener(v -> open(item));
            row.findViewById(R.id.measurement_record_name).setOnClickListener(v -> rename(item));
            row.findViewById(R.id.measurement_record_open).setOnClickListener(v -> open(item));
            row.findViewById(R.id.measurement_record_rename).setOnClickListener(v -> rename(item));
            row.findViewById(R.id.measurement_record_delete).setOnClickListener(v -> delete(item));
            return row;
        }
    }

    /**
     * Either listener may be null; open and reloadOnWorker check for null before calling them.
     */
    public MeasurementRecordsDialog(Context context, MeasurementRecordStore store,
                                    OnRecordOpenListener openListener, OnRecordsChangedListener changedListener) {
        super(context);
        this.store = store;
        this.openListener = openListener;
        this.changedListener = changedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_measurement_records);
        list = findViewById(R.id.measurement_record_list);
        empty = findViewById(R.id.measurement_record_empty);
        title = findViewById(R.id.measurement_record_title);
        findViewById(R.id.measurement_record_close).setOnClickListener(v -> dismiss());
        list.setAdapter(adapter);
        empty.setText("正在加载…");
        // The first load runs on the worker; until it posts back, the empty view shows the loading
        // text.
        worker.execute(this::reloadOnWorker);
    }

    /**
     * Styles the window as a transparent bottom sheet the width of the screen, dimming what lies
     * behind it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.35f);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void dismiss() {
        // The flag is set before anything else, so worker tasks already running see it and stop.
        dismissed = true;
        AlertDialog dialog = actionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Removes every pending main-thread callback, including thumbnail bindings and list
        // updates already posted.
        main.removeCallbacksAndMessages(null);
        worker.shutdown();
        super.dismiss();
    }

    /**
     * Checks dismissed twice: once before posting, and again when the action runs, because dismiss
     * may happen in between.
     */
    private void post(Runnable action) {
        if (!dismissed) {
            main.post(() -> {
                if (!dismissed && isShowing()) {
                    action.run();
                }
            });
        }
    }

    public void refresh() {
        if (dismissed) {
            return;
        }
        // Called from another thread, it re-posts itself so that isShowing is read on the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(this::refresh);
            return;
        }
        if (!dismissed && isShowing()) {
            worker.execute(this::reloadOnWorker);
        }
    }

    /**
     * Runs on the worker thread. rename and delete also call it directly from inside their own
     * worker tasks, so the reload follows the store change.
     */
    private void reloadOnWorker() {
        if (dismissed) {
            return;
        }
        List<MeasurementRecord> loaded = store.list();
        post(() -> {
            records.clear();
            records.addAll(loaded);
            adapter.notifyDataSetChanged();
            title.setText("本地测量记录（" + records.size() + "）");
            empty.setText("还没有本地测量\n完成测量后点击“保存本地”即可记录");
            empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            list.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
            // Example: 2 records give 2 × 154 = 308dp; 3 records give 462dp, which the cap lowers
            // to 400dp, and the result is then scaled by screen density.
            ViewGroup.LayoutParams params = list.getLayoutParams();
            float density = getContext().getResources().getDisplayMetrics().density;
            // List height grows with the rows, capped at 400dp
            params.height = Math.round(Math.min(400f, records.size() * 154f) * density);
            list.setLayoutParams(params);
            if (changedListener != null) {
                changedListener.onChanged(records.size());
            }
        });
    }

    /**
     * The listener is called before dismiss, so it receives the record while the dialog is still
     * open.
     */
    private void open(MeasurementRecord record) {
        if (openListener != null) {
            openListener.onOpen(record);
        }
        dismiss();
    }

    private void rename(MeasurementRecord record) {
        EditText input = new EditText(getContext());
        input.setSingleLine(true);
        input.setText(record.name);
        input.selectAll();
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("修改测量名称")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", null)
                .create();
        actionDialog = dialog;
        // The positive button's click handler is replaced once the dialog is shown, so invalid
        // input keeps the dialog open instead of closing it.
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(click -> {
            String name = input.getText().toString().trim();
            // Counts code points, so a character made of two UTF-16 units counts once toward the
            // 30-character limit.
            if (name.isEmpty() || name.codePointCount(0, name.length()) > 30) {
                input.setError(name.isEmpty() ? "名称不能为空" : "名称不能超过30个字");
                return;
            }
            // Disabled while the store call runs, to prevent a second submit; it is enabled again
            // only on failure.
            click.setEnabled(false);
            worker.execute(() -> {
                boolean ok = store.rename(record.id, name);
                post(() -> {
                    if (ok) {
                        dialog.dismiss();
                    } else {
                        click.setEnabled(true);
                        error("重命名失败，请重试");
                    }
                });
                // The reload runs on the worker after the success callback is queued, so the
                // rename dialog closes and the list then updates.
                if (ok) {
                    reloadOnWorker();
                }
            });
        }));
        dialog.show();
    }

    private void delete(MeasurementRecord record) {
        actionDialog = new AlertDialog.Builder(getContext())
                .setTitle("删除测量")
                .setMessage("确定删除“" + record.name + "”吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> worker.execute(() -> {
                    if (store.delete(record.id)) {
                        reloadOnWorker();
                    } else {
                        post(() -> error("删除失败，请重试"));
                    }
                }))
                .show();
    }

    private void error(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
