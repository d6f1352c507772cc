/*
 * Hosts at most one sticker at a time: addPic drops any current one and adds a new
 * TieTuImageContentView, 100 dp wide, centred on the screen.
 */
package com.example.testmapbox.tietu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.draw.DrawGifContentView;
import com.huantansheng.easyphotos.models.album.entity.Photo;

public class TietuFrameLayout extends FrameLayout {

    private Context mContext;
    private TieTuImageContentView picImageView;
    /** Receives a sticker pasted onto the map (the host passes its MapDrawView). */
    public DrawGifContentView.IDrawGifCallBack mIDrawGifCallBack;

    public TietuFrameLayout(Context context) {
        super(context);
        initView(context);
    }

    public TietuFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TietuFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TietuFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
    }

    public void addPic(Photo photo) {
        // A path or type ending in "gif" selects GIF loading.
        boolean isGif = photo.path.endsWith("gif") || photo.type.endsWith("gif");
        // Removing all children enforces the single-sticker rule before the new one is added.
        if(picImageView!=null){
            removeAllViews();
            picImageView = null;
        }

        int defaultWidth = ScreenUtils.dip2px(mContext, 100);
        // Height keeps the photo's aspect ratio: a 400x300 photo at a 300 px width gives 225 px. A
        // photo width of 0 throws.
        int defaultHeight = photo.height * defaultWidth / photo.width;
        picImageView = new TieTuImageContentView(mContext);
        // The callback is copied when the sticker is created, so it must be set before addPic.
        picImageView.mIDrawGifCallBack = mIDrawGifCallBack;
        LayoutParams layoutParams = new LayoutParams(defaultWidth, defaultHeight);
        layoutParams.topMargin = (ScreenUtils.getScreenHeight(mContext) - defaultHeight)/2;
        layoutParams.leftMargin = (ScreenUtils.getScreenWidth(mContext) - defaultWidth)/2;
        // Added before setData, which writes into the layout params that addView supplies.
        addView(picImageView, layoutParams);
        picImageView.setData(photo.uri, isGif, defaultWidth, defaultHeight);
    }


    /**
     * True before any sticker is added, and again once the sticker has removed itself through its
     * close or paste handle.
     */
    public boolean isCanAdd(){
        return getChildCount() == 0 ;
    }
}
