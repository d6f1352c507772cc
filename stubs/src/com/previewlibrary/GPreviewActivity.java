// Stand-in for ZoomPreviewPicture (not served): pages through the images, one BasePhotoFragment each.
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;
import com.previewlibrary.wight.BezierBannerView;
import com.previewlibrary.wight.PhotoViewPager;

import java.util.List;

public class GPreviewActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<IThumbViewInfo> infos = getIntent().getParcelableArrayListExtra("imagePaths");
        Class<? extends BasePhotoFragment> className = (Class<? extends BasePhotoFragment>) getIntent().getSerializableExtra("className");
        final Class<? extends BasePhotoFragment> fragmentClass = className == null ? BasePhotoFragment.class : className;
        final boolean singleFling = getIntent().getBooleanExtra("isSingleFling", false);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        PhotoViewPager pager = new PhotoViewPager(this, null);
        pager.setId(View.generateViewId());
        // Pages appear at once, with none of the library's zoom from the thumbnail's bounds:
        // getBounds and the isDrag extra are never read here.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return BasePhotoFragment.getInstance(fragmentClass, infos.get(position), singleFling);
            }

            @Override
            public int getCount() {
                return infos.size();
            }
        });
        root.addView(pager);
        if (getIntent().getSerializableExtra("type") == GPreviewBuilder.IndicatorType.Number) {
            final TextView number = new TextView(this);
            number.setTextColor(Color.WHITE);
            root.addView(number, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    number.setText((position + 1) + "/" + infos.size());
                }
            });
            number.setText("1/" + infos.size());
        } else {
            BezierBannerView dots = new BezierBannerView(this, null);
            root.addView(dots, new FrameLayout.LayoutParams(-1, 60, Gravity.BOTTOM));
            dots.attachToViewpager(pager);
        }
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(root);
    }
}
