/*
 * Shows a side panel with two tabbed course lists, the user's own and the shared ones, each a tree
 * of directory rows with course rows under them, loaded from the map service. Tapping a course row
 * fetches its drawing data and passes it, with the row, to IClickKeJianCallBack. The "mine" list
 * also lets the user swipe a row to open a query/delete dialog and drag a row to reorder it inside
 * its directory; the new order is sent to the server and mirrored into that directory's child
 * lists. A play mode walks the visible list row by row from positions, expanding directories and
 * loading courses, and waits for playNext before it moves on. The fields tabnum, isbofang, suijido
 * and positions are shared by the click handlers, the play walk and the reload requests.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogKejianListBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.utils.NetWorkUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the dialog callback so that KejianQueryDelDialog can call queryKeJian on this view.
 */
public class KejianListView implements KejianQueryDelDialog.QueryKeJianCallBack{
    /**
     * Container that holds the inflated panel; show and dismiss only change its visibility.
     */
    private FrameLayout mRootContainer;
    private Context mContext;
    private DialogKejianListBinding mBinding;
    private MyKeJianAdapter mMyKeJianAdapter;
   /**
    * Receives loaded course data and the play notification. It is called without a null check in
    * the success handlers and in the play button, so it must be set through
    * setIClickKeJianCallBack before either can run.
    */
   private KejianListDialog.IClickKeJianCallBack mIClickKeJianCallBack;
   private ShareKeJianAdapter mShareKeJianAdapter;
    /**
     * 1 while the "mine" tab is selected and 2 for the shared tab; play mode and playNext use it
     * to choose which list to walk.
     */
    public int tabnum=1;
    /**
     * When true, getDrawingData shuffles each directory's children before showing them; the random
     * button sets it and the restore button clears it.
     */
    public boolean suijido=false;
    /**
     * True while play mode runs; row taps on both lists and the random button are refused, and
     * pending delayed steps check it to stop the walk.
     */
    public boolean isbofang=false;
    /**
     * Index of the row play mode is on, counted in the adapter's flat data, which includes the
     * children of expanded directories.
     */
    public int positions=0;
    public KejianListView(Context context,FrameLayout frameLayout) {
        mContext = context;
        mBinding = DialogKejianListBinding.inflate(LayoutInflater.from(mContext));
        mRootContainer=frameLayout;
        // The panel is attached to the container once, at construction; after that only the
        // container's visibility changes.
        mRootContainer.addView(mBinding.getRoot());
        // The content area is fixed to one third of the screen width, e.g. a 1080 px wide screen
        // gives 360 px.
        mBinding.frLlContent.getLayoutParams().width = ScreenUtils.getScreenWidth(mContext) / 3;
        // Tab ids 1 and 2 are the values onTabSelected compares against.
        addTabItem(1, "我的");
        addTabItem(2, "共享");
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Id 1 shows the "mine" list and any other id shows the shared list, so only one
                // list is visible at a time and tabnum follows it.
                if (tab.getId() == 1) {
                    tabnum=1;
                    mBinding.myKjList.setVisibility(View.VISIBLE);
                    mBinding.shareKjList.setVisibility(View.GONE);
                } else {
                    tabnum=2;
                    mBinding.shareKjList.setVisibility(View.VISIBLE);
                    mBinding.myKjList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });

        // Lets the remark text scroll when a course's notes are longer than the view.
        mBinding.tvRemark.setMovementMethod(new ScrollingMovementMethod());
        mBinding.myKjList.setLayoutManager(new LinearLayoutManager(mContext));
        mMyKeJianAdapter = new MyKeJianAdapter(mContext);
        //开启拖拽和滑动删除
        mMyKeJianAdapter.getDraggableModule().setSwipeEnabled(true);
        mMyKeJianAdapter.getDraggableModule().setDragEnabled(true);
        // 滑动删除
        mMyKeJianAdapter.getDraggableModule().setOnItemSwipeListener(new OnItemSwipeListener() {
            int startPos;
            // The swiped row is read at swipe start and kept here so onItemSwiped can decide what
            // to do with it.
            BaseNode data;
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
                data = mMyKeJianAdapter.getData().get(pos);
            }


            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                // Only course rows open the dialog, with isShare false because this is the "mine"
                // list. A swiped directory row is brought back by reloading the list.
                if (data instanceof KejianChildData) {
                    KejianQueryDelDialog kejianQueryDelDialog = new KejianQueryDelDialog(mContext, KejianListView.this);
                    kejianQueryDelDialog.setData((KejianChildData) data,false);
                    // The swipe took the row off the list: a row that wasn't deleted comes back.
                    kejianQueryDelDialog.setOnDismissListener(dialog -> { if (!kejianQueryDelDialog.isDeleteKj) getDrawingData(); });
                    kejianQueryDelDialog.show();
                } else {
                    getDrawingData();
                }
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float v, float v1, boolean b) {

            }
        });

        // 拖拽排序
        mMyKeJianAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            int startPos;
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
               // startPos is kept for the whole drag. onItemDragEnd uses it to put a rejected row
               // back.
               startPos = i;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                // A drop position outside the list has nothing to validate or send.
                if (i < 0 || i >= mMyKeJianAdapter.getData().size()) {
                    return;
                }

                if (startPos >= mMyKeJianAdapter.getData().size()) {
                    return;
                }

                // Row 0 is never a valid start.
                if (startPos < 0 || startPos == 0) {
                    return;
                }

                // Dropped where it started, so the order has not changed and no request is sent.
                if (startPos == i) {
                    return;
                }
                if (i >= mMyKeJianAdapter.getData().size()) {
                    return;
                }

                // The row now sitting at the drop position is the dragged row.
                BaseNode data = mMyKeJianAdapter.getData().get(i);
                // A row dropped next to another directory's rows is moved back. For example,
                // dragged from 3 to 1 past a directory row, it is removed from 1 and reinserted at
                // 3, and a toast explains why.
                if (!checkDragVaild(i)) {
                    mMyKeJianAdapter.removeAt(i);
                    mMyKeJianAdapter.addData(startPos, data);
                    Toast.makeText(mContext, "不同目录不允许修改顺序!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The server gets the moved row's id plus the ids of its new neighbours, so it can
                // place the row without a full index.
                if (data instanceof BaseKeJianBean) {
                    // prevId stays empty when the row at i - 1 is a directory or cannot be
                    // read as a BaseKeJianBean. An empty value tells the server there is no
                    // preceding sibling.
                    String prevId = "";
                    try {
                        BaseKeJianBean dragData = (BaseKeJianBean) mMyKeJianAdapter.getData().get(i - 1);
                        if (!TextUtils.equals(dragData.is_dir, "1")) {
                            prevId = dragData.id;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    // nextId stays empty when the row was dropped on the last line or the row
                    // below is a directory.
                    String nextId = "";
                    try {
                        if (i != mMyKeJianAdapter.getData().size() - 1) {
                            BaseKeJianBean longData = (BaseKeJianBean) mMyKeJianAdapter.getData().get(i + 1);
                            if (!TextUtils.equals(longData.is_dir, "1")) {
                                nextId = longData.id;
                            }
                        }

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // drawing_sort reads the row at i again when the response arrives, to find the
                    // directory whose child lists it must reorder.
                    drawing_sort(((BaseKeJianBean) data).id, prevId, nextId, startPos, i);
                }


            }
        });
        mMyKeJianAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // While play mode runs, taps are refused with a toast, so the walk is the only
                // thing choosing courses.
                if(isbofang){ Toast.makeText(MapApplication.instances,"请先关闭播放功能!",Toast.LENGTH_SHORT).show();
                return;
                }
                BaseNode data = mMyKeJianAdapter.getData().get(i);
                // Directory tap: rotateStatus becomes 2 when the row was expanded (it is about to
                // collapse) and 1 when it was collapsed, then the row toggles.
                if (data instanceof KejinListBean) {
                    KejinListBean muLuData = (KejinListBean) data;
                    if (muLuData.isExpanded()) {
                        muLuData.rotateStatus = 2;
                    } else {
                        muLuData.rotateStatus = 1;
                    }
                    mMyKeJianAdapter.expandOrCollapse(i);
                    Log.d("课件","=位置1："+i);
                } else if (data instanceof KejianChildData) {
                    Log.d("课件","=位置："+i);
                    // Course tap in the "mine" list: isShare false routes the request to the
                    // personal detail endpoint.
                    queryKeJian((KejianChildData) data,false);
                }
            }
        });

        mMyKeJianAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // A long press on a course row sets the drag directions. All four are allowed only
                // when its directory has more than one child; a lone child gets flags 0 and cannot
                // move. A long press on a directory row opens the rename/delete dialog instead.
                BaseNode data = mMyKeJianAdapter.getData().get(i);
                if (data instanceof KejianChildData) {
                    KejianChildData baseKejianNode = (KejianChildData) data;
                    if (!isCanDrag(baseKejianNode.fid)) {
                        mMyKeJianAdapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(0);
                    } else {
                        mMyKeJianAdapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
                    }
                } else if (data instanceof KejinListBean) {
                    showOpDialog((KejinListBean) data,false,i);
                }
                return false;
            }
        });
        mBinding.myKjList.setAdapter(mMyKeJianAdapter);
        mBinding.huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("课件","=恢复");
                // Restore clears the shuffle flag and reloads the list in the server's order.
                suijido=false;
                getDrawingData();
            }
        });
        mBinding.suiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isbofang){ Toast.makeText(MapApplication.instances,"请先关闭播放功能!",Toast.LENGTH_SHORT).show();
                    return;
                } Log.d("课件","=随机");
                // Random sets the shuffle flag and reloads, so each directory's children come back
                // in a new order; it is refused during play.
                suijido=true;
                getDrawingData();
            }
        });
        mBinding.bofang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text "播放" means play is off. Starting resets positions to 0, begins the walk
                // on the current tab and then notifies the callback. Pressing again clears
                // isbofang, so any pending delayed step returns without advancing.
                if(TextUtils.equals("播放",mBinding.bofang.getText())){
                    mBinding.bofang.setText("关闭");
                    isbofang=true;
                    positions=0;
                    if(tabnum==1){
                        docheck();
                    }else{
                       docheckShare();
                    }
                    mIClickKeJianCallBack.bofang();
                }else{
                    isbofang=false;
                    mBinding.bofang.setText("播放");
                }
            }
        });
        // Both lists are requested at construction: this call loads "mine" and initShareList loads
        // the shared list.
        getDrawingData();
        initShareList();
    }

    /**
     * Walks the "mine" list from positions. On a directory row it expands the row, then after 2 s
     * steps to the next row, which is now that directory's first child. On a course row it loads
     * that course and stops until playNext advances. docheck stops when positions is past the end
     * of the list.
     */
    public void docheck(){
        if (positions >= mMyKeJianAdapter.getData().size()) {
            return;
        }
        BaseNode data = mMyKeJianAdapter.getData().get(positions);
        if (data instanceof KejinListBean) {
            KejinListBean muLuData = (KejinListBean) data;
            if (muLuData.isExpanded()) {
                muLuData.rotateStatus = 2;
            } else {
                muLuData.rotateStatus = 1;
            }
            // expand inserts the directory's children right after it, so positions + 1 becomes its
            // first child when the delayed step runs.
            mMyKeJianAdapter.expand(positions);

            Log.d("课件","=s："+positions);
            // The next step runs 2 s later on the main thread; its isbofang check ends the walk if
            // play was turned off meanwhile.
            Handler handler=new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isbofang) {
                        return;
                    }
                    positions++;
                    docheck();
                    Log.d("课件","=a："+positions);
                }
            },2000);
        } else if (data instanceof KejianChildData) {
            Log.d("课件","=ss："+positions);
            // On a course row the walk pauses here; the detail request hands the course to the
            // callback, and playNext resumes the walk.
            queryKeJian((KejianChildData) data,false);

        }
    }
    /**
     * Same walk over the shared list. A course row also shows its notes in the remark view before
     * requesting the shared detail, as a tap on that list does.
     */
    public void docheckShare(){
        if (positions >= mShareKeJianAdapter.getData().size()) {
            return;
        }
        BaseNode data = mShareKeJianAdapter.getData().get(positions);
        if (data instanceof KejinListBean) {
            KejinListBean muLuData = (KejinListBean) data;
            if (muLuData.isExpanded()) {
                muLuData.rotateStatus = 2;
            } else {
                muLuData.rotateStatus = 1;
            }
            mShareKeJianAdapter.expand(positions);
            Handler handler=new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isbofang) {
                        return;
                    }
                    positions++;
                    docheckShare();
                    Log.d("课件","=a："+positions);
                }
            },2000);
        } else if (data instanceof KejianChildData) {
            KejianChildData kejianChildData = (KejianChildData) data;
            if (!TextUtils.isEmpty(kejianChildData.notes)) {
                mBinding.tvRemark.setText(kejianChildData.notes);
            } else {
                mBinding.tvRemark.setText("");
            }
            queryShareKejianDetail((KejianChildData) data);
            Log.d("课件","=aa："+positions);
        }
    }
    /**
     * Builds a tab with a custom title view from login_tab_item and stores the given id on the
     * tab, where onTabSelected reads it.
     */
    private void addTabItem(int id, String title) {
        TabLayout.Tab tab = mBinding.tabLayout.newTab();
        View view = LayoutInflater.from(mContext).inflate(R.layout.login_tab_item, null);
        TextView textView = view.findViewById(R.id.tv_tab_title);
        textView.setText(title);
        tab.setId(id);
        tab.setCustomView(view);
        mBinding.tabLayout.addTab(tab);
    }
    /**
     * Finds the directory row whose id equals fid and returns true only if it has more than one
     * child node, false with one or none. When no directory row matches, it returns true.
     */
    private boolean isCanDrag(String fid) {
        List<BaseNode> data = mMyKeJianAdapter.getData();
        for (int index = 0; index < data.size(); index++) {
            BaseNode datum = data.get(index);
            if (datum instanceof KejinListBean) {
                KejinListBean myDrawingBean = (KejinListBean) datum;
                if (TextUtils.equals(myDrawingBean.id, fid)) {
                    if (myDrawingBean.getChildNode().size() > 1) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return true;
    }
    // 校验排序是否有效
    private boolean checkDragVaild(int curPos) {
        try {
            List<BaseNode> data = mMyKeJianAdapter.getData();
            BaseKeJianBean curData = (BaseKeJianBean)data.get(curPos);

            // 如果是最后一个节点，判断是否和上一个是同一个目录
            if (curPos == data.size() - 1) {
                BaseNode prveData = data.get(curPos -  1);
                if (prveData instanceof BaseKeJianBean) {
                    BaseKeJianBean prveBaseDrawData = (BaseKeJianBean)prveData;
                    if (TextUtils.equals(prveBaseDrawData.is_dir, "1")) {
                        return TextUtils.equals(curData.fid, prveBaseDrawData.id);
                    }
                    return TextUtils.equals(curData.fid, prveBaseDrawData.fid);
                }

            } else {
                // 检验排序是否有效
                if (curPos == 0) {
                    // Row 0 has nothing above it, so no course can belong there.
                    return false;
                }
                BaseNode prveData = data.get(curPos -  1);
                if (prveData instanceof BaseKeJianBean) {
                    BaseKeJianBean prveBaseDrawData = (BaseKeJianBean)prveData;
                    if (TextUtils.equals(prveBaseDrawData.is_dir, "1")) {
                        return TextUtils.equals(curData.fid, prveBaseDrawData.id);
                    }
                    return TextUtils.equals(curData.fid, prveBaseDrawData.fid);
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Also reached when the row above is not a BaseKeJianBean, or when a cast or index fails
        // and the exception is caught.
        return false;
    }

    // 拖拽排序
    private void drawing_sort(String draw_id, String prev_id, String next_id, int startPos, int endPos) {
        // Sends the moved id and its neighbours' ids. On a 200 response it reorders the local
        // children and childrenData of the moved row's directory to match, then shows a success
        // toast. Any other code or a failed call shows a retry toast and leaves the local lists as
        // they are.
        HashMap<String , String> param = new HashMap<>();
        param.put("draw_id", draw_id);
        param.put("prev_id", prev_id);
        param.put("next_id", next_id);
        NetWorkUtils.getMapService().drawing_sort(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), param)
                .enqueue(new Callback<BaseResponseNew<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                        // A missing body ends the handler with no toast and no local change.
                        if (response.body() == null) {
                            return;
                        }

                        if (response.body().getCode() == 200) {
                            // endPos is read against the adapter's data at response time.
                            BaseNode baseNode = mMyKeJianAdapter.getData().get(endPos);
                            if (baseNode instanceof BaseKeJianBean) {
                                BaseKeJianBean muluData = findMuLuData((BaseKeJianBean) baseNode);

                                if (muluData != null) {
                                    // children and childrenData are kept in the same order, so
                                    // every move is applied to both.
                                    List<KejianChildData> children = muluData.children;
                                    int draw_index = -1;
                                    int prev_index = -1;
                                    int next_index =-1;
                                    for (int index = 0; index < children.size(); index++) {
                                        if(TextUtils.equals(children.get(index).id,draw_id)){
                                            draw_index = index;

                                        }
                                        if(TextUtils.equals(children.get(index).id,prev_id)){
                                            prev_index = index;
                                        }

                                        if(TextUtils.equals(children.get(index).id,next_id)){
                                            next_index =index;
                                        }
                                    }
                                    // The moved child is placed at the front when there is no
                                    // prev match, and otherwise right after the prev sibling.
                                    if(prev_index==-1){
                                        muluData.children.add(0, muluData.children.remove(draw_index));
                                        muluData.childrenData.add(0, muluData.childrenData.remove(draw_index));
                                    }else{
                                        // Worked example: children [A, B, C, D] with D after A
                                        // gives draw 3 and prev 0, so to_index is 1 and the result
                                        // is [A, D, B, C]. Moving A after C gives draw 0 and prev
                                        // 2; removing A shifts C to 1, so to_index stays 2 and the
                                        // result is [B, C, A, D].
                                        int to_index = prev_index < draw_index ? prev_index + 1 : prev_index;
                                        muluData.children.add(to_index, muluData.children.remove(draw_index));
                                        muluData.childrenData.add(to_index, muluData.childrenData.remove(draw_index));

                                    }

                                }
                            }


                            Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                        Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }
    /**
     * Returns the first directory row in the "mine" list whose id equals the given row's fid, or
     * null when that directory is not in the list.
     */
    private BaseKeJianBean findMuLuData(BaseKeJianBean baseDrawData) {
        for (BaseNode datum : mMyKeJianAdapter.getData()) {
            if (datum instanceof BaseKeJianBean) {
                BaseKeJianBean muLuData = (BaseKeJianBean) datum;
                if (TextUtils.equals(muLuData.is_dir, "1")) {
                    if (TextUtils.equals(muLuData.id, baseDrawData.fid)) {
                        return muLuData;
                    }
                }
            }
        }

        return null;
    }
    /**
     * The dialog's callback receives a new title and the row position; the bean is renamed and
     * that row is redrawn in the list isShare chooses. Dismissing after a delete reloads the
     * "mine" list through getDrawingData.
     */
    private void showOpDialog(KejinListBean kejinListBean,boolean isShare,int position) {
        KejianShareDelDialog shareDelDialog = new KejianShareDelDialog(mContext,(title, myPos) -> {
            kejinListBean.title = title;

            if (isShare) {
                mShareKeJianAdapter.notifyItemChanged(myPos);
            } else {
                mMyKeJianAdapter.notifyItemChanged(myPos);
            }
        },position);

        shareDelDialog.setData(kejinListBean, isShare);
        shareDelDialog.setOnDismissListener(dialog -> { if (shareDelDialog.isDeleteKj) getDrawingData(); });
        shareDelDialog.show();

    }
    /**
     * The shared list gets no drag or swipe handlers. A tap behaves as in the "mine" list, except
     * that course rows set the remark and call the shared detail request directly.
     */
    private void initShareList() {
        mBinding.shareKjList.setLayoutManager(new LinearLayoutManager(mContext));
        mShareKeJianAdapter = new ShareKeJianAdapter(mContext);
        mShareKeJianAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                if(isbofang){ Toast.makeText(MapApplication.instances,"请先关闭播放功能!",Toast.LENGTH_SHORT).show();
                    return;
                }
                BaseNode data = mShareKeJianAdapter.getData().get(i);
                if (data instanceof KejinListBean) {
                    KejinListBean muLuData = (KejinListBean) data;
                    if (muLuData.isExpanded()) {
                        muLuData.rotateStatus = 2;
                    } else {
                        muLuData.rotateStatus = 1;
                    }
                    mShareKeJianAdapter.expandOrCollapse(i);
                    Log.d("课件","=位置1："+i);
                } else if (data instanceof KejianChildData) {
                    KejianChildData kejianChildData = (KejianChildData) data;
                    if (!TextUtils.isEmpty(kejianChildData.notes)) {
                        mBinding.tvRemark.setText(kejianChildData.notes);
                    } else {
                        mBinding.tvRemark.setText("");
                    }
                    queryShareKejianDetail((KejianChildData) data);
                    Log.d("课件","=位置："+i);
                }
            }
        });
        mBinding.shareKjList.setAdapter(mShareKeJianAdapter);
        getShareData();
    }


    /**
     * For each directory, childrenData is rebuilt as a copy of children (empty when children is
     * null) and the row is collapsed before the whole list is replaced. Failures and non-200 codes
     * leave the current list as it is.
     */
    private void getShareData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", MapSharePreUtils.getUserId(mContext));
        NetWorkUtils.getMapService().getDrawingPublicList(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), param)
                .enqueue(new Callback<BaseResponseNew<List<KejinListBean>>>() {
                    @Override
                    public void onResponse(Call<BaseResponseNew<List<KejinListBean>>> call, Response<BaseResponseNew<List<KejinListBean>>> response) {
                        if (response.body() == null) {
                            return;
                        }

                        if (response.body().getCode() == 200 && response.body().getData() != null) {
                            for (KejinListBean muLuData : response.body().getData()) {
                                muLuData.childrenData = new ArrayList<>();
                                if (muLuData.children != null) {
                                    muLuData.childrenData.addAll(muLuData.children);
                                }

                                muLuData.setExpanded(false);
                            }

                            mShareKeJianAdapter.setList(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseNew<List<KejinListBean>>> call, Throwable t) {

                    }
                });
    }

    /**
     * Shuffling happens before the copy, so children and childrenData keep the same order, which
     * drawing_sort relies on when it moves entries in both. The whole list is replaced with every
     * directory collapsed, so earlier expansion and positions no longer line up with the rows.
     */
    private void getDrawingData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", MapSharePreUtils.getUserId(mContext));
        NetWorkUtils.getMapService().getDrawingData(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), param)
                .enqueue(new Callback<BaseResponseNew<List<KejinListBean>>>() {
                    @Override
                    public void onResponse(Call<BaseResponseNew<List<KejinListBean>>> call, Response<BaseResponseNew<List<KejinListBean>>> response) {
                        if (response.body() == null) {
                            return;
                        }

                        if (response.body().getCode() == 200 && response.body().getData() != null) {
                            for (KejinListBean muLuData : response.body().getData()) {
                                muLuData.childrenData = new ArrayList<>();
                                if(muLuData.children!=null){
                                    // Collections.shuffle reorders children in place.
                                    if(suijido){
                                        Collections.shuffle(muLuData.children);
                                    }
                                    muLuData.childrenData.addAll(muLuData.children);
                                }


                                muLuData.setExpanded(false);
                            }
                            Log.d("课件","="+response.body().getData());
                            mMyKeJianAdapter.setList(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseNew<List<KejinListBean>>> call, Throwable t) {

                    }
                });
    }
    /**
     * On success it marks the course as the selected row in the "mine" adapter and passes the row
     * and its drawing data to the callback; this is how both taps and the play walk deliver a
     * course.
     */
    private void queryKejianDetail(KejianChildData kejianChildData) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", MapSharePreUtils.getUserId(mContext));
        param.put("id", kejianChildData.id);
        NetWorkUtils.getMapService().drawing_data(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), param)
                .enqueue(new Callback<BaseResponseNew<SaveDrawType>>() {
                    @Override
                    public void onResponse(Call<BaseResponseNew<SaveDrawType>> call, Response<BaseResponseNew<SaveDrawType>> response) {
                        if (response.body() == null) {
                            return;
                        }

                        if (response.body().getCode() == 200 && response.body().getData() != null) {
                            if (mMyKeJianAdapter != null) {
                                mMyKeJianAdapter.setSelCurId(kejianChildData.id);
                            }

                            Log.d("课件","="+kejianChildData.id);
                            mIClickKeJianCallBack.clickKeJian(kejianChildData, response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseNew<SaveDrawType>> call, Throwable t) {

                    }
                });
    }

    /**
     * Same as the personal request, but against the public detail endpoint, marking the selection
     * in the shared adapter.
     */
    private void queryShareKejianDetail(KejianChildData kejianChildData) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", MapSharePreUtils.getUserId(mContext));
        param.put("id", kejianChildData.id);
        NetWorkUtils.getMapService().getDrawingPublicDetail(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), param)
                .enqueue(new Callback<BaseResponseNew<SaveDrawType>>() {
                    @Override
                    public void onResponse(Call<BaseResponseNew<SaveDrawType>> call, Response<BaseResponseNew<SaveDrawType>> response) {
                        if (response.body() == null) {
                            return;
                        }

                        if (response.body().getCode() == 200 && response.body().getData() != null) {
                            if (mShareKeJianAdapter != null) {
                                mShareKeJianAdapter.setSelCurId(kejianChildData.id);
                            }
                            mIClickKeJianCallBack.clickKeJian(kejianChildData, response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseNew<SaveDrawType>> call, Throwable t) {

                    }
                });
    }
    public void setIClickKeJianCallBack(KejianListDialog.IClickKeJianCallBack IClickKeJianCallBack) {
        mIClickKeJianCallBack = IClickKeJianCallBack;
    }


    /**
     * The remark is set before the request, so the notes appear even if the request fails.
     */
    @Override
    public void queryKeJian(KejianChildData kejianChildData,boolean isShare) {
        if (!TextUtils.isEmpty(kejianChildData.notes)) {
            mBinding.tvRemark.setText(kejianChildData.notes);
        } else {
            mBinding.tvRemark.setText("");
        }
        if(isShare){
            queryShareKejianDetail(kejianChildData);
        }else{
            queryKejianDetail(kejianChildData);
        }

    }
    /**
     * Shows the panel and requests the "mine" list again if it is empty, e.g. when the first load
     * failed.
     */
    public void show(){
        if(mRootContainer!=null){
            mRootContainer.setVisibility(View.VISIBLE);
            if(mMyKeJianAdapter!=null){
                if(mMyKeJianAdapter.getData().isEmpty()){
                    getDrawingData();
                }
            }
        }
    }
    // 播放下一节
    public void playNext(String curId) {

        // Does nothing unless play mode is on; curId is only logged.
        Log.d("课件","=播放下一个"+mMyKeJianAdapter.getItemCount()+","+mShareKeJianAdapter.getItemCount()+"id:"+curId);
        // positions moves one row and wraps to 0 past the end of the current tab's list. For
        // example, with 5 rows, position 4 becomes 5, 5 is greater than the last index 4, so the
        // walk restarts at 0.
        if(isbofang){
            positions++;
            if(tabnum==1){
                if(mMyKeJianAdapter.getItemCount()-1<positions){
                    positions=0;
                }
                docheck();
            }else{
                if(mShareKeJianAdapter.getItemCount()-1<positions){
                    positions=0;
                }
                docheckShare();
            }
        }

    }


    /**
     * Only hides the panel; play mode and any pending delayed step keep running.
     */
    public void dismiss(){
        if(mRootContainer!=null){
            mRootContainer.setVisibility(View.GONE);
        }
    }
}
