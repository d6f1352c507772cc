/*
 * Two-level list for shared groups and their children, mapping KejinListBean and KejianChildData
 * to the first and second providers. It highlights one child by an id held in the second provider.
 * It matches MyKeJianAdapter except that it does not override addDraggableModule.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.module.DraggableModule;

import java.util.List;

public class ShareKeJianAdapter extends BaseNodeAdapter implements DraggableModule {

    KejianSecondProvider mKejianSecondProvider;

    public ShareKeJianAdapter(Context context) {
        addFullSpanNodeProvider(new KejianFirstProvider(context));
        mKejianSecondProvider = new KejianSecondProvider();
        addNodeProvider(mKejianSecondProvider);
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> list, int position) {
        // Returns 0 for a group, 1 for a child and -1 for anything else.
        BaseNode baseNode = list.get(position);
        if (baseNode instanceof KejinListBean) {
            return 0;
        } else if (baseNode instanceof KejianChildData) {
            return 1;
        }
        return -1;
    }

    /**
     * The old highlight is found before the new id is stored so that both rows refresh. The dialog
     * calls this after a successful request to mark the picked child.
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
     * Returns the list index of the first child with this id, or -1 when the id is empty or not
     * found.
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
}
