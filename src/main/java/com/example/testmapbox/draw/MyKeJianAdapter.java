/*
 * Shows groups and their children as a two-level node list: KejinListBean maps to the full-span
 * first provider and KejianChildData to the second provider, which holds the selected child id.
 * setSelCurId changes that id and refreshes only the old and new rows, found by scanning the list.
 * The adapter also supplies a single DrawDraggableModule for drag support.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;

import java.util.List;

public class MyKeJianAdapter extends BaseNodeAdapter implements DraggableModule {

    private DrawDraggableModule mDrawDraggableModule;

    KejianSecondProvider mKejianSecondProvider;

    public MyKeJianAdapter(Context context) {
        addFullSpanNodeProvider(new KejianFirstProvider(context));
        mKejianSecondProvider = new KejianSecondProvider();
        addNodeProvider(mKejianSecondProvider);
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> list, int position) {
        BaseNode baseNode = list.get(position);
        if (baseNode instanceof KejinListBean) {
            return 0;
        } else if (baseNode instanceof KejianChildData) {
            return 1;
        }
        return -1;
    }

    /**
     * The old row is looked up before the id changes so that both the old and the new row redraw;
     * an id not in the list just skips its refresh.
     */
    public void setSelCurId(String curSelId) {
        if (mKejianSecondProvider != null) {
            int old = findSelPosById(mKejianSecondProvider.curSelId);
            if (old != -1) {
                notifyItemChanged(old);
            }
            mKejianSecondProvider.curSelId = curSelId;
            int pos = findSelPosById(curSelId);
            if (pos != -1) {
                notifyItemChanged(pos);
            }
        }
    }

    /**
     * Scans the current list for the first child whose id matches, returning -1 for a null or
     * empty id or when nothing matches.
     */
    public int findSelPosById(String mPlaceKa) {
        if (TextUtils.isEmpty(mPlaceKa)) {
            return -1;
        }
        int pos = -1;
        List<BaseNode> list = getData();
        for (int i = 0; i < list.size(); i++) {
            BaseNode baseNode = list.get(i);
            if (baseNode instanceof KejianChildData) {
                KejianChildData kejianChildData = (KejianChildData) baseNode;
                if (TextUtils.equals(mPlaceKa, kejianChildData.id)) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    @NonNull
    @Override
    public BaseDraggableModule addDraggableModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        if (mDrawDraggableModule == null) {
            mDrawDraggableModule = new DrawDraggableModule(baseQuickAdapter);
            mDrawDraggableModule.init();
        }
        return mDrawDraggableModule;
    }
}
