/*
 * Bottom sheet that fetches a list of GIF images from the server and shows them in a five-column
 * grid. initView inflates the layout, sets up the grid and starts the request; the adapter is
 * created only when a 200 response with data arrives. Tapping a cell closes the sheet and hands
 * the tapped item to iDrawGifClickBack.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.databinding.DialogDrawGifShowBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseBottomSheetDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GifShowDialog extends BaseBottomSheetDialog {


    private DialogDrawGifShowBinding mBinding;
    private DrawGifAdapter mDrawGifAdapter;

    public GifShowDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        mBinding = DialogDrawGifShowBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Five cells per row; the grid stays empty until getGifData delivers data.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        mBinding.listGif.setLayoutManager(gridLayoutManager);
        getGifData();
    }

    /**
     * 获取gif列表
     */
    private void getGifData() {
        // The request carries only the device id and token. A null body, a non-200 code, null data
        // or a network failure leaves the grid with no adapter and shows no message.
        NetWorkUtils.getMapService().drawing_image(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getContext()))
                .enqueue(new Callback<DrawGifBean>() {
                    @Override
                    public void onResponse(Call<DrawGifBean> call, Response<DrawGifBean> response) {
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().code == 200 && response.body().data != null) {
                            // A new adapter is built from the response's data list each time a
                            // successful response arrives.
                            mDrawGifAdapter = new DrawGifAdapter(response.body().data);
                            mDrawGifAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                                    // With no callback set, taps do nothing and the sheet stays
                                    // open. With one, the sheet is dismissed first and then the
                                    // item at the tapped position is passed on.
                                    if(iDrawGifClickBack!=null){
                                        dismiss();
                                        iDrawGifClickBack.clickDrawGif(mDrawGifAdapter.getData().get(i));
                                    }
                                }
                            });
                            mBinding.listGif.setAdapter(mDrawGifAdapter);
                        }
                    }

                    @Override
                    public void onFailure(Call<DrawGifBean> call, Throwable throwable) {

                    }
                });
    }


    /**
     * Public field set by the opener; it is read at tap time, so it can be assigned after the
     * request has started.
     */
    public IDrawGifClickBack iDrawGifClickBack;

    public interface IDrawGifClickBack {
        void clickDrawGif(DrawGifBean.DataBean dataBean);
    }

}
