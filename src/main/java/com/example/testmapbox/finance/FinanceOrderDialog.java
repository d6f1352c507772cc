/*
 * Shows the order options in a bottom sheet as a single-choice list. initView inflates the
 * binding, wires the buttons and sets the list layout. setData must run after it, because it
 * builds the adapter with the tap handler and attaches it. OK passes the selected bean, or null,
 * to mSelectOrderCallBack and closes the sheet. Cancel only closes it.
 */
package com.example.testmapbox.finance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.databinding.DialogFinanceOrderBinding;
import com.example.testmapbox.base.BaseBottomSheetDialog;
import com.example.testmapbox.finance.bean.FinanceOrderBean;

import java.util.ArrayList;
import java.util.List;

public class FinanceOrderDialog extends BaseBottomSheetDialog {

    private DialogFinanceOrderBinding binding;

    private FinanceOrderAdapter mFinanceOrderAdapter;
    /**
     * Set by the caller before the user can press OK, which calls it with the current choice.
     */
    public  SelectOrderCallBack  mSelectOrderCallBack;
    public FinanceOrderDialog(@NonNull Context context) {
        super(context);
    }
    @Override
    protected void initView(Context context) {
        binding = DialogFinanceOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectOrderCallBack.selectedOrder(getSelectData());
                dismiss();
            }
        });


        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.listDir.setLayoutManager(new LinearLayoutManager( context));

    }
    @SuppressLint("NotifyDataSetChanged")
    public void setData(ArrayList<FinanceOrderBean> data){
        mFinanceOrderAdapter=new FinanceOrderAdapter(data);
        mFinanceOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                updateSelectView(position);
            }
        });
        binding.listDir.setAdapter(mFinanceOrderAdapter);
    }

    /**
     * Clears the first selected item found, then marks the tapped one, refreshing only the changed
     * rows. For example, with row 2 selected and row 0 tapped, row 2 is cleared and refreshed,
     * then row 0 is set and refreshed. Tapping the already selected row clears it and sets it
     * again, so it stays selected.
     */
    private void updateSelectView(int  position){
        List<FinanceOrderBean> data = mFinanceOrderAdapter.getData();
        int  lastSelectedPos=-1;
        for (int  j=0;j<data.size();j++){
            FinanceOrderBean financeOrderBean = data.get(j);
            if (financeOrderBean.isSelected){
                financeOrderBean.isSelected=false;
                lastSelectedPos=j;
                break;
            }
        }
        if (lastSelectedPos!=-1){
            mFinanceOrderAdapter.notifyItemChanged(lastSelectedPos);
        }
        FinanceOrderBean  financeOrderBean=data.get(position);
        financeOrderBean.isSelected=true;
        mFinanceOrderAdapter.notifyItemChanged(position);
    }

    /**
     * Returns the first bean flagged as selected, or null when nothing has been tapped yet.
     */
    private FinanceOrderBean getSelectData(){
        for (int  j=0;j<mFinanceOrderAdapter.getData().size();j++){
            FinanceOrderBean financeOrderBean = mFinanceOrderAdapter.getData().get(j);
            if (financeOrderBean.isSelected){
                return  financeOrderBean;
            }
        }
        return null;
    }

    public interface  SelectOrderCallBack{
        void selectedOrder(FinanceOrderBean  finaceOrderBean);
    }
}
