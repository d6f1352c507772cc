/*
 * Shows a five-column grid of tourism categories inside a FrameLayout and opens a category detail
 * screen when one is tapped. Every constructor ends in init, which inflates the layout, sizes the
 * cells, sets up the click handler and attaches the adapter. Callers then fill the grid through
 * setData, and the click handler looks up the tapped position in the same list that setData fills.
 */
package com.example.testmapbox.tourism;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.databinding.ViewHeadTourismBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.tourism.adapter.TourismHeaderAdapter;
import com.example.testmapbox.tourism.bean.TourismCatoryBean;

import java.util.ArrayList;
import java.util.List;

public class TourismHeaderView extends FrameLayout {

    private ViewHeadTourismBinding binding;
    private TourismHeaderAdapter mTourismHeaderAdapter;
    /**
     * Handed to the adapter in init and only changed in place with clear and addAll, never
     * reassigned.
     */
    private ArrayList<TourismCatoryBean> mTourismCatoryBeans = new ArrayList<>();

    public TourismHeaderView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TourismHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TourismHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TourismHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        binding = ViewHeadTourismBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());

        // Cell width is the screen width minus dip2px(20), divided by 9 with integer division: a
        // 1080-wide screen with dip2px returning 60 gives 1020 / 9 = 113.
        int width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 20)) / 9;
        mTourismHeaderAdapter = new TourismHeaderAdapter(mTourismCatoryBeans, width);
        mTourismHeaderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // The adapter position is used directly as an index into mTourismCatoryBeans, and
                // the chosen bean travels to the detail activity under the "data" extra.
                TourismCatoryBean tourismCatoryBean = mTourismCatoryBeans.get(position);
                Intent toCatoryDetail = new Intent(context, TourisCataryDetailActivity.class);
                toCatoryDetail.putExtra("data", tourismCatoryBean);
                context.startActivity(toCatoryDetail);

            }
        });

        binding.listCatory.setLayoutManager(new GridLayoutManager(context, 5));
        binding.listCatory.setAdapter(mTourismHeaderAdapter);
    }

    /**
     * Replaces the list contents and redraws the whole grid, so an empty list clears it.
     */
    public void setData(List<TourismCatoryBean> catoryBeans) {
        mTourismCatoryBeans.clear();
        mTourismCatoryBeans.addAll(catoryBeans);
        mTourismHeaderAdapter.notifyDataSetChanged();
    }
}
