/*
 * Supplies FlowLayout tags for hot searches: getView inflates one tag_textview per item and shows
 * its value. The selection callbacks only pass through to TagAdapter's default handling.
 */
package com.example.testmapbox.search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.findmapbox.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HotSearchTagAdapter extends TagAdapter<HotSearchBean> {
    private LayoutInflater mLayoutInflater;
    public HotSearchTagAdapter(List<HotSearchBean> datas, LayoutInflater layoutInflater) {
        super(datas);
        this.mLayoutInflater=layoutInflater;
    }

    @Override
    public View getView(FlowLayout parent, int position, HotSearchBean s) {
        // Passing parent with attachToRoot false gives the view layout params while leaving the
        // adding to FlowLayout.
        TextView tv =  (TextView) mLayoutInflater.inflate(R.layout.tag_textview,parent, false);
        tv.setText(s.value);
        return tv;
    }
    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
    }
}
