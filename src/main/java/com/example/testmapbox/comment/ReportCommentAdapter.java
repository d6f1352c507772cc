/*
 * Binds each report reason to an item_report row, showing its name and a check icon that is
 * visible only while its isSelected flag is true. The activity changes the flag and then notifies
 * the row.
 */
package com.example.testmapbox.comment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.ArrayList;

public class ReportCommentAdapter extends BaseQuickAdapter<ReportCommentData, BaseViewHolder> {
    public ReportCommentAdapter(ArrayList<ReportCommentData> mIntegralRecordDatas) {
        super(R.layout.item_report, mIntegralRecordDatas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReportCommentData reportCommentData) {
        baseViewHolder.setText(R.id.tv_reason, reportCommentData.name);
        baseViewHolder.setVisible(R.id.iv_select, reportCommentData.isSelected);
    }
}
