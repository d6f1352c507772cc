/*
 * Hosts a two-page ViewPager of customer-list fragments, with a TabLayout whose tabs use custom
 * title views. Selecting a tab moves the pager, and swiping the pager selects the matching tab, so
 * the two stay in step. The selected title is 18dp and black, unselected titles are 14dp and
 * white, and the tab strip background changes with the position. updateHeaderView is public so
 * that callers can push customer totals into the header.
 */
package com.example.testmapbox.finance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityFinanceKehuDetailBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.finance.bean.FinanceZtBean;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FinanceKehuDetailActivity extends BaseActivity {

    private ActivityFinanceKehuDetailBinding binding;



    /**
     * Fragment order must match the tab positions: index 0 belongs to tab 0, and index 1 to tab 1.
     */
    private List<Fragment> mFragment=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFinanceKehuDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tabs are added before the selection listener is attached, so the listener does not
        // run for the first tab's initial selection. For that reason, addTabItem gives position 0
        // the selected style itself.
        mFragment.add(new FinanceZtFragment());
        mFragment.add(new FinanceEjFragment());
        addTabItem(0,"直推");
        addTabItem(1,"二级");
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager then fires onPageSelected, which selects this same tab again. That
                // reaches onTabReselected rather than this method, so the two listeners do not
                // loop.
                binding.viewPager.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                TextView tvTabTitle = customView.findViewById(R.id.tv_tab_title);
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                tvTabTitle.setTextColor(getResources().getColor(com.kwad.sdk.R.color.black));
                if (tab.getPosition()==0){
                    binding.tabLayout.setBackgroundResource(R.mipmap.ic_finance_kh_one);
                }   else if (tab.getPosition()==1){
                    binding.tabLayout.setBackgroundResource(R.mipmap.ic_finance_kh_two);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView  tvTabTitle=tab.getCustomView().findViewById(R.id.tv_tab_title);
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                tvTabTitle.setTextColor(getResources().getColor(com.kwad.sdk.R.color.white));
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tvTabTitle = customView.findViewById(R.id.tv_tab_title);
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                if (tab.getPosition()==0){
                    binding.tabLayout.setBackgroundResource(R.mipmap.ic_finance_kh_one);
                }   else if (tab.getPosition()==1){
                    binding.tabLayout.setBackgroundResource(R.mipmap.ic_finance_kh_two);
                }
            }
        });
        // Hands out the same two fragment instances from mFragment, so getCount is 2.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragment.size();
            }
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                binding.tabLayout.getTabAt(position).select();
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Inflates the shared tab layout and styles the title for its starting state, then appends the
     * tab. The tab id is set to the given position. Tabs land in the order of the calls, so
     * callers must pass positions 0, 1 and so on in sequence.
     */
    private void addTabItem(int  position,String  title){
        TabLayout.Tab tab = binding.tabLayout.newTab();
        @SuppressLint("ResourceType") View inflate = LayoutInflater.from(FinanceKehuDetailActivity.this).inflate(R.layout.login_tab_item, null);
        TextView  tvTabTitle=inflate.findViewById(R.id.tv_tab_title);
        if (position==0){
            tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            tvTabTitle.setTextColor(getResources().getColor(com.kwad.sdk.R.color.black));
        }   else {
            tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            tvTabTitle.setTextColor(getResources().getColor(com.kwad.sdk.R.color.white));

        }
        tvTabTitle.setText(title);
        tab.setId(position);
        tab.setCustomView(inflate);
        binding.tabLayout.addTab(tab);
    }



    /**
     * Each header count shows "0" when bean.other is null or the field is empty. For example,
     * total_num "35" with vip_num null shows 35 and 0.
     */
    public void updateHeaderView(FinanceZtBean  bean){
       binding.tvKhNum.setText(bean.other!=null&&!TextUtils.isEmpty(bean.other.total_num)?bean.other.total_num:"0");
       binding.tvFxsNum.setText(bean.other!=null&&!TextUtils.isEmpty(bean.other.vip_num)?bean.other.vip_num:"0");
    }
}
