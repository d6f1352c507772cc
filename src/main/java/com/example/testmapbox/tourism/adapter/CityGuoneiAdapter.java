/*
 * Binds a mixed city list in which each item's mType picks the layout and the fields shown. Type 0
 * is a city row with a rounded icon and a name, type 1 a province title, and type 2 a located-city
 * row. The numbers registered in the constructor and the branches in convert have to agree.
 */
package com.example.testmapbox.tourism.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.tourism.bean.GuoneiCityBean;

import java.util.List;

public class CityGuoneiAdapter extends BaseMultiItemQuickAdapter<GuoneiCityBean.CitiesBeanX.CitiesBean, BaseViewHolder> {

    /**
     * Corner radius of 6dp, converted once with the application context and reused for every icon.
     */
    private int cornRound  = ScreenUtils.dip2px(MapApplication.getInstances(),6) ;

    public  CityGuoneiAdapter(List<GuoneiCityBean.CitiesBeanX.CitiesBean> data) {
        super(data);
        addItemType(0, R.layout.item_guonei_city);
        addItemType(1, R.layout.item_guonei_title);
        addItemType(2, R.layout.item_guonei_dingwei);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GuoneiCityBean.CitiesBeanX.CitiesBean citiesBean) {
        if (citiesBean.mType == 0){
            // Glide is bound to the application context, so loads are not cancelled with the
            // hosting screen's lifecycle.
            Glide.with(MapApplication.getInstances()).load(citiesBean.icon).
                    apply(RequestOptions.bitmapTransform(new RoundedCorners(cornRound))).into((ImageView) baseViewHolder.getView(R.id.iv_city));
            baseViewHolder.setText(R.id.tv_city,citiesBean.city);
        }else if (citiesBean.mType == 1){
            // Title rows show the province field, not the city.
            baseViewHolder.setText(R.id.tv_city_title,citiesBean.province);
        }else if (citiesBean.mType == 2){

            // Located-city rows show only the name, with no icon load.
            baseViewHolder.setText(R.id.tv_city_dw,citiesBean.city);
        }

    }
}
