/*
 * Turns typed longitude and latitude into a map point: the text is validated, saved to coordinate
 * history as a 'lon,lat' string and posted as a SearchPointEvent on EventBus, and then the host
 * activity is finished. A RecyclerView lists the saved coordinates from SearchHistoryStore.
 * Tapping a row refills both fields and reruns the same search, the row's delete button removes
 * that record, and the clear action asks for confirmation first. Every history change goes through
 * refreshHistory, which reloads the shared list and toggles the empty state.
 */
package com.example.testmapbox.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentSearchPointBinding;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.layer.SearchPointEvent;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PointSearchFragment extends BaseFragment {
    private FragmentSearchPointBinding binding;
    /**
     * The adapter holds this same instance, so refreshHistory refills it in place rather than
     * replacing it.
     */
    private final List<String> coordinateHistory = new ArrayList<>();
    private CoordinateHistoryAdapter historyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchPointBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        historyAdapter = new CoordinateHistoryAdapter(coordinateHistory);
        binding.rvCoordinateHistory.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvCoordinateHistory.setAdapter(historyAdapter);
        binding.btnSearch.setOnClickListener(v -> searchPoint());
        binding.tvClearHistory.setOnClickListener(v -> confirmClearHistory());
        refreshHistory();
    }

    /**
     * Stops at the first failure, in this order: empty longitude, empty latitude, unparsable text,
     * out-of-range value.
     */
    private void searchPoint() {
        String longitudeText = binding.etvJingdu.getText().toString().trim();
        String latitudeText = binding.etvWeidu.getText().toString().trim();
        if (TextUtils.isEmpty(longitudeText)) {
            showToast("请填写经度");
            return;
        }
        if (TextUtils.isEmpty(latitudeText)) {
            showToast("请填写纬度");
            return;
        }
        try {
            double longitude = Double.parseDouble(longitudeText);
            double latitude = Double.parseDouble(latitudeText);
            // parseDouble accepts text like 'NaN', and NaN fails every comparison, so without this
            // check it would pass the range tests. The bounds are inclusive.
            if (!isFinite(longitude) || longitude < -180 || longitude > 180) {
                showToast("经度范围应为 -180 到 180");
                return;
            }
            if (!isFinite(latitude) || latitude < -90 || latitude > 90) {
                showToast("纬度范围应为 -90 到 90");
                return;
            }
            Point point = Point.fromLngLat(longitude, latitude);
            SearchPointEvent event = new SearchPointEvent();
            event.point = point;
            // Saved through Double.toString and joined by a comma, so the input '116' is stored as
            // '116.0'. useHistory and the adapter split on that comma.
            SearchHistoryStore.addHistory(
                    requireContext(),
                    SearchHistoryStore.Mode.COORDINATE,
                    Double.toString(longitude) + "," + Double.toString(latitude)
            );
            // The point leaves through EventBus, not an activity result, and only after the
            // history is saved.
            EventBus.getDefault().post(event);
            requireActivity().finish();
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), "请输入正确的经纬度", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    private void refreshHistory() {
        // The clear dialog's callback can run after the view or the fragment is gone, so this
        // returns early in that case.
        if (binding == null || historyAdapter == null || !isAdded()) return;
        coordinateHistory.clear();
        coordinateHistory.addAll(SearchHistoryStore.getHistory(
                requireContext(),
                SearchHistoryStore.Mode.COORDINATE
        ));
        historyAdapter.notifyDataSetChanged();

        // Empty history shows the placeholder and hides both the list and the clear action.
        boolean hasHistory = !coordinateHistory.isEmpty();
        binding.rvCoordinateHistory.setVisibility(hasHistory ? View.VISIBLE : View.GONE);
        binding.tvHistoryEmpty.setVisibility(hasHistory ? View.GONE : View.VISIBLE);
        binding.tvClearHistory.setVisibility(hasHistory ? View.VISIBLE : View.GONE);
    }

    private void confirmClearHistory() {
        if (coordinateHistory.isEmpty()) return;
        // Captured before the dialog opens, so the store can still be cleared if the fragment
        // detaches first.
        Context appContext = requireContext().getApplicationContext();
        new AlertDialog.Builder(requireContext())
                .setTitle("清空坐标搜索历史")
                .setMessage("确定清空全部坐标搜索记录吗？此操作无法撤销。")
                .setNegativeButton("取消", null)
                .setPositiveButton("清空", (dialog, which) -> {
                    SearchHistoryStore.clearHistory(appContext, SearchHistoryStore.Mode.COORDINATE);
                    refreshHistory();
                })
                .show();
    }

    private void useHistory(String historyValue) {
        // Limit -1 keeps trailing empty strings, so '116.0,' gives two parts and searchPoint then
        // asks for the latitude. A record like 'a,b,c' fails here.
        String[] parts = historyValue.split(",", -1);
        if (parts.length != 2) {
            showToast("该坐标记录已损坏");
            return;
        }
        binding.etvJingdu.setText(parts[0].trim());
        binding.etvWeidu.setText(parts[1].trim());
        binding.etvJingdu.setSelection(binding.etvJingdu.length());
        binding.etvWeidu.setSelection(binding.etvWeidu.length());
        // Runs the full validation again, so a tapped record is saved once more and the activity
        // closes.
        searchPoint();
    }

    @Override
    public void onDestroyView() {
        // The list and adapter go with the view; coordinateHistory is a field and survives for the
        // next view.
        binding.rvCoordinateHistory.setAdapter(null);
        historyAdapter = null;
        binding = null;
        super.onDestroyView();
    }

    /**
     * Inner class so rows can reach useHistory and refreshHistory on the fragment.
     */
    private class CoordinateHistoryAdapter extends RecyclerView.Adapter<CoordinateHistoryAdapter.HistoryViewHolder> {
        private final List<String> history;

        CoordinateHistoryAdapter(List<String> history) {
            this.history = history;
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_coordinate_search_history, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            String historyValue = history.get(position);
            String[] parts = historyValue.split(",", -1);
            // Malformed records are shown raw so they can still be deleted.
            if (parts.length == 2) {
                holder.valueView.setText("经度 " + parts[0].trim() + "    纬度 " + parts[1].trim());
            } else {
                holder.valueView.setText(historyValue);
            }
            holder.valueView.setOnClickListener(v -> {
                // The position is read at click time, not captured at bind, because deletions
                // shift rows. NO_POSITION means the row is leaving.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    useHistory(history.get(adapterPosition));
                }
            });
            holder.deleteButton.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                String selectedHistory = history.get(adapterPosition);
                SearchHistoryStore.deleteHistory(
                        requireContext(),
                        SearchHistoryStore.Mode.COORDINATE,
                        selectedHistory
                );
                refreshHistory();
            });
        }

        @Override
        public int getItemCount() {
            return history.size();
        }

        private class HistoryViewHolder extends RecyclerView.ViewHolder {
            final TextView valueView;
            final ImageButton deleteButton;

            HistoryViewHolder(View itemView) {
                super(itemView);
                valueView = itemView.findViewById(R.id.tv_coordinate_history_value);
                deleteButton = itemView.findViewById(R.id.btn_delete_coordinate_history);
            }
        }
    }
}
