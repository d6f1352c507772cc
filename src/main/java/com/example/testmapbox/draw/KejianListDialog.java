/*
 * Shows a narrow popup at the top-right of the screen with two tabbed lists of drawings: the
 * user's own folder tree and a shared tree, both fetched from the map service when the dialog is
 * built. Tapping a folder expands or collapses it. Tapping a child shows its notes and fetches its
 * detail, which goes to the registered IClickKeJianCallBack. In the own list, swiping a child
 * closes this dialog and opens KejianQueryDelDialog, which can call back into queryKeJian.
 * Dragging a child within its folder sends its new neighbours to drawing_sort, and on success the
 * folder's children and childrenData are reordered to match.
 */
package com.example.testmapbox.draw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.ViewUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements QueryKeJianCallBack so that the KejianQueryDelDialog opened on swipe can ask this
 * dialog to show a drawing through queryKeJian.
 */
public class KejianListDialog extends IconSizeDialog implements KejianQueryDelDialog.QueryKeJianCallBack {
    private Context mContext;
    private DialogKejianListBinding mBinding;
    /**
     * Holds 1 while the tab with id 1 ("我的") is selected and 2 otherwise; only the tab listener
     * writes it.
     */
    public int tabnum = 1;
    private MyKeJianAdapter mMyKeJianAdapter;
    private ShareKeJianAdapter mShareKeJianAdapter;
    /**
     * Must be set through setIClickKeJianCallBack before any detail request succeeds, because both
     * detail callbacks call it directly.
     */
    private IClickKeJianCallBack mIClickKeJianCallBack;

    /**
     * leftMeunBottom is a screen y coordinate, and subtracting the status bar height turns it into
     * top padding inside the window; for example 300 - 72 gives 228 px. The context must be an
     * Activity because of the cast.
     */
    public KejianListDialog(@NonNull Context context, int leftMeunBottom) {
        super(context);
        this.mContext = context;
        // A transparent background and zero dim keep the content behind the popup visible and
        // undarkened.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0f);
        mBinding = DialogKejianListBinding.inflate(getLayoutInflater());
        // The binding must be inflated and set as the content before frLlContent or the tabs can
        // be used.
        setContentView(mBinding.getRoot());
        mBinding.frLlContent.setPadding(0, leftMeunBottom - ViewUtils.getStatusBarHeight((Activity) context), 0, 0);
        configWindow(context);
        setCanceledOnTouchOutside(false);

        // The ids given here are what onTabSelected checks, so switching depends on the tab id and
        // not on its position.
        addTabItem(1, "我的");
        addTabItem(2, "共享");
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Id 1 shows the own list; any other id shows the shared list, and only one of the
                // two is visible at a time.
                if (tab.getId() == 1) {
                    tabnum = 1;
                    mBinding.myKjList.setVisibility(View.VISIBLE);
                    mBinding.shareKjList.setVisibility(View.GONE);
                } else {
                    tabnum = 2;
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


        // Lets long notes scroll inside tvRemark instead of being cut off.
        mBinding.tvRemark.setMovementMethod(new ScrollingMovementMethod());


        mBinding.myKjList.setLayoutManager(new LinearLayoutManager(mContext));
        mMyKeJianAdapter = new MyKeJianAdapter(mContext);
        // Swipe and drag are turned on only for the own list; the shared adapter gets neither.
        mMyKeJianAdapter.getDraggableModule().setSwipeEnabled(true);
        mMyKeJianAdapter.getDraggableModule().setDragEnabled(true);

        mMyKeJianAdapter.getDraggableModule().setOnItemSwipeListener(new OnItemSwipeListener() {
            // Node captured at the start of the latest swipe and read again in onItemSwiped.
            BaseNode data;

            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
                //滑动时元数据
                data = mMyKeJianAdapter.getData().get(pos);
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                // Only child drawings react to a swipe; a swiped folder row does nothing here.
                if (data instanceof KejianChildData) {
                    // This dialog is dismissed first, and the new dialog gets this instance as its
                    // callback so a query made there comes back to queryKeJian.
                    dismiss();
                    KejianQueryDelDialog kejianQueryDelDialog = new KejianQueryDelDialog(mContext, KejianListDialog.this);
                    kejianQueryDelDialog.setData(((KejianChildData) data), false);
                    kejianQueryDelDialog.show();
                }
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float v, float v1, boolean b) {

            }
        });

        mMyKeJianAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            // Index where the current drag began, compared with the drop index in onItemDragEnd.
            int startPos;

            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                startPos = pos;
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                //拖拽结束
                if (pos < 0 || pos >= mMyKeJianAdapter.getData().size() || startPos >= mMyKeJianAdapter.getData().size()) {
                    return;
                }
                if (startPos < 0 || startPos == 0 || startPos == pos) {
                    return;
                }
                if (pos < mMyKeJianAdapter.getData().size()) {
                    //判断拖动的数据
                    BaseNode baseNode = mMyKeJianAdapter.getData().get(pos);
                    boolean checkDragVaild = checkDragVaild(pos);
                    if (!checkDragVaild) {
                        // An invalid drop is undone by moving the node back to startPos, and a
                        // toast warns that order can't change across folders.
                        mMyKeJianAdapter.removeAt(pos);
                        mMyKeJianAdapter.addData(startPos, baseNode);
                        Toast.makeText(mContext, "不同目录不允许修改顺序!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only BaseKeJianBean nodes are sent for sorting; any other node stays
                        // where it was dropped.
                        if (baseNode instanceof BaseKeJianBean) {
                            String prev = "";
                            String next = "";
                            // The previous id is the row above the drop index. It stays
                            // empty when that row is a folder (is_dir "1") or is not a
                            // BaseKeJianBean, since the ClassCastException is caught.
                            try {
                                // pos - 1 is at least 0 here, because checkDragVaild rejects a
                                // drop at index 0.
                                BaseKeJianBean item = (BaseKeJianBean) mMyKeJianAdapter.getData().get(pos - 1);
                                //根据上移动的数据判断
                                if (TextUtils.equals(item.is_dir, "1")) {
                                    prev = "";
                                } else {
                                    prev = item.id;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The next id stays empty when the node was dropped on the last row or
                            // the row below it is a folder or cannot be cast.
                            try {
                                if (pos == mMyKeJianAdapter.getData().size() - 1) {
                                    next = "";
                                } else {
                                    BaseKeJianBean item = (BaseKeJianBean) mMyKeJianAdapter.getData().get(pos + 1);
                                    if (!TextUtils.equals(item.is_dir, "1")) {
                                        next = item.id;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Example: rows F(folder), a, b, c with c dragged from 3 to 1 give F,
                            // c, a, b, so prev is "" (F is a folder) and next is a.id. The server
                            // receives draw_id c, prev_id "" and next_id a.
                            drawing_sort(((BaseKeJianBean) baseNode).id, prev, next, startPos, pos);
                        }
                    }
                }
            }
        });
        mMyKeJianAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BaseNode baseNode = mMyKeJianAdapter.getData().get(position);
                if (baseNode instanceof KejinListBean) {
                    KejinListBean kejinListBean = (KejinListBean) baseNode;
                    if (kejinListBean.isExpanded()) {
                        // Records the state the folder is moving to: 2 when an expanded folder
                        // collapses, 1 when a collapsed folder expands.
                        kejinListBean.rotateStatus = 2;
                    } else {
                        kejinListBean.rotateStatus = 1;
                    }
                    // Expanding or collapsing inserts or removes child rows, so the positions of
                    // all rows below this one shift.
                    mMyKeJianAdapter.expandOrCollapse(position);
                } else if (baseNode instanceof KejianChildData) {
                    // Own-list clicks use the same path as the delete dialog, with isRight false
                    // to select the own-drawing endpoint.
                    queryKeJian((KejianChildData) baseNode, false);
                }
            }
        });
        mMyKeJianAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BaseNode baseNode = mMyKeJianAdapter.getData().get(position);
                if (baseNode instanceof KejianChildData) {
                    if (!isCanDrag(((KejianChildData) baseNode).fid)) {
                        // ItemTouchHelper direction flags: 0 blocks moving the row, and 15 (UP 1 +
                        // DOWN 2 + LEFT 4 + RIGHT 8) allows every direction.
                        mMyKeJianAdapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(0);
                    } else {
                        mMyKeJianAdapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(15);
                    }
                } else if (baseNode instanceof KejinListBean) {
                    // Long-pressing a folder opens its operations dialog and closes this one.
                    showOpDialog((KejinListBean) baseNode, false, position);
                }
                return false;
            }
        });
        mBinding.myKjList.setAdapter(mMyKeJianAdapter);

        mBinding.huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("课件", "=恢复");
            }
        });

        mBinding.suiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("课件", "=随机");
            }
        });
        // Both lists start empty and are filled only when their asynchronous responses arrive.
        getDrawingData();
        initShareList();
    }

    //课件排序
    private void drawing_sort(String draw_id, String prev_id, String next_id, int startPos, int endPos) {
        // An empty prev_id or next_id means the drawing has no sibling on that side after the
        // move.
        Map<String, String> map = new HashMap<>();
        map.put("draw_id", draw_id);
        map.put("prev_id", prev_id);
        map.put("next_id", next_id);
        NetWorkUtils.getMapService()
                .drawing_sort(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), map)
                .enqueue(new Callback<BaseResponseNew<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                        // Retrofit gives a null body for an error response, so such replies end
                        // here silently with no toast.
                        if (response.body() == null) return;
                        if (response.body().getCode() == 200) {
                            // The row at endPos is read when the response arrives, so the list
                            // must not have changed during the request.
                            BaseNode baseNode = mMyKeJianAdapter.getData().get(endPos);
                            if (baseNode instanceof BaseKeJianBean) {
                                // The parent folder is looked up by fid among the visible rows; if
                                // it isn't found, only the toast is shown.
                                BaseKeJianBean baseKeJianBean = findMuLuData((BaseKeJianBean) baseNode);
                                if (baseKeJianBean != null) {
                                    List<KejianChildData> children = baseKeJianBean.children;
                                    //子集位置的变化
                                    int p = -1;
                                    int n = -1;
                                    int draw = -1;
                                    // One pass finds the indices of the dragged drawing and its
                                    // new neighbours in the folder's children.
                                    for (int i = 0; i < children.size(); i++) {
                                        if (TextUtils.equals(children.get(i).id, draw_id)) {
                                            draw = i;
                                        }
                                        if (TextUtils.equals(children.get(i).id, prev_id)) {
                                            p = i;
                                        }
                                        if (TextUtils.equals(children.get(i).id, next_id)) {
                                            n = i;
                                        }
                                    }
                                    // children and childrenData get the same move so that the two
                                    // lists stay index-aligned. With no matching prev the node goes
                                    // to index 0, otherwise right after prev.
                                    if (p == -1) {
                                        baseKeJianBean.children.add(0, baseKeJianBean.children.remove(draw));
                                        baseKeJianBean.childrenData.add(0, baseKeJianBean.childrenData.remove(draw));
                                    } else {
                                        // Removing at draw shifts later items down by one, so the
                                        // target depends on which side p is on. For children
                                        // [a,b,c,d], dragging d (draw 3) after a (p 0) gives to 1
                                        // and [a,d,b,c]. Dragging a (draw 0) after c (p 2) gives
                                        // to 2 and [b,c,a,d].
                                        int to = p < draw ? p + 1 : p;
                                        baseKeJianBean.children.add(to, baseKeJianBean.children.remove(draw));
                                        baseKeJianBean.childrenData.add(to, baseKeJianBean.childrenData.remove(draw));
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
     * Scans the flat rows for a folder (is_dir "1") whose id equals the node's fid, and returns
     * null when that folder is not among the rows.
     */
    private BaseKeJianBean findMuLuData(BaseKeJianBean kejianChildData) {
        List<BaseNode> data = mMyKeJianAdapter.getData();
        for (BaseNode baseNode : data) {
            if (baseNode instanceof BaseKeJianBean) {
                BaseKeJianBean baseKeJianBean = ((BaseKeJianBean) baseNode);
                if (TextUtils.equals(baseKeJianBean.is_dir, "1")) {
                    if (TextUtils.equals(baseKeJianBean.id, kejianChildData.fid)) {
                        return baseKeJianBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A drop is valid when the row just above the new position is either the node's own folder
     * (folder id equals fid) or a sibling with the same fid. The last-row and middle-row branches
     * apply the same test. Example: rows F1, a(fid F1), F2, b(fid F2) with a dropped at index 3
     * puts b above it, and F2 ≠ F1 gives false. A failed cast or out-of-range read is caught and
     * also gives false.
     */
    private boolean checkDragVaild(int pos) {
        try {
            List<BaseNode> data = mMyKeJianAdapter.getData();
            if (pos == data.size() - 1) {
                BaseKeJianBean info = (BaseKeJianBean) data.get(pos);
                BaseNode baseNode = data.get(pos - 1);
                if (baseNode instanceof BaseKeJianBean) {
                    BaseKeJianBean baseKeJianBean = (BaseKeJianBean) baseNode;
                    if (TextUtils.equals(baseKeJianBean.is_dir, "1")) {
                        if (TextUtils.equals(info.fid, baseKeJianBean.id)) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        if (TextUtils.equals(info.fid, baseKeJianBean.fid)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            } else {
                // Index 0 has no row above it, so a drop there is always rejected.
                if (pos == 0) {
                    return false;
                } else {
                    BaseKeJianBean info = (BaseKeJianBean) data.get(pos);
                    BaseNode baseNode = data.get(pos - 1);
                    if (baseNode instanceof BaseKeJianBean) {
                        BaseKeJianBean baseKeJianBean = (BaseKeJianBean) baseNode;
                        if (TextUtils.equals(baseKeJianBean.is_dir, "1")) {
                            if (TextUtils.equals(info.fid, baseKeJianBean.id)) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            if (TextUtils.equals(info.fid, baseKeJianBean.fid)) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the folder operations dialog and closes this one. The rename callback updates the
     * folder title and refreshes the row at the returned position in the adapter chosen by share.
     */
    private void showOpDialog(KejinListBean kejinListBean, boolean share, int position) {
        KejianShareDelDialog kejianShareDelDialog = new KejianShareDelDialog(mContext, new UpdateKejianNameDialog.UpdateKejianNameCallBack() {
            @Override
            public void updateKejianNameCallBack(String name, int position) {
                kejinListBean.title = name;
                if (share) {
                    mShareKeJianAdapter.notifyItemChanged(position);
                } else {
                    mMyKeJianAdapter.notifyItemChanged(position);
                }
            }
        }, position);
        kejianShareDelDialog.setData(kejinListBean, share);
        kejianShareDelDialog.show();
        dismiss();
    }

    /**
     * Dragging is allowed only when the child's folder has more than one child node, since a lone
     * child has nothing to reorder against. An id that matches no folder row allows dragging.
     */
    private boolean isCanDrag(String id) {
        List<BaseNode> data = mMyKeJianAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            BaseNode baseNode = data.get(i);
            if (baseNode instanceof KejinListBean) {
                if (TextUtils.equals(((KejinListBean) baseNode).id, id)) {
                    if (((KejinListBean) baseNode).getChildNode().size() > 1) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Loads the user's folders. A null body, a non-200 code, null data or a network failure each
     * leave the current list unchanged.
     */
    private void getDrawingData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", MapSharePreUtils.getUserId(mContext));
        NetWorkUtils.getMapService()
                .getDrawingData(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), map)
                .enqueue(new Callback<BaseResponseNew<List<KejinListBean>>>() {
                    @Override
                    public void onResponse(Call<BaseResponseNew<List<KejinListBean>>> call, Response<BaseResponseNew<List<KejinListBean>>> response) {
                        if (response.body() == null) return;
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() != null) {
                                for (KejinListBean muluChildTimeData : response.body().getData()) {
                                    // childrenData is a separate list filled from children, which
                                    // is why drawing_sort applies each move to both lists.
                                    muluChildTimeData.childrenData = new ArrayList<>();
                                    if (muluChildTimeData.children != null) {
                                        muluChildTimeData.childrenData.addAll(muluChildTimeData.children);
                                    }
                                    // Folders start collapsed, so only folder rows appear at
                                    // first.
                                    muluChildTimeData.setExpanded(false);
                                }
                                mMyKeJianAdapter.setList(response.body().getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseNew<List<KejinListBean>>> call, Throwable t) {

                    }
                });
    }

    /**
     * Sizes the window to a quarter of the screen width (for example 1920 gives 480 px), with
     * height wrapping the content, and pins it to the top-end corner.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(context) / 4;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP | Gravity.END;
            window.setAttributes(params);
        }
    }

    /**
     * Each tab gets its own inflated title view, and the id stored on the Tab is what the
     * selection listener reads.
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
     * The shared list handles clicks only, with no swipe, drag or long-click handling.
     */
    private void initShareList() {
        mBinding.shareKjList.setLayoutManager(new LinearLayoutManager(mContext));
        mShareKeJianAdapter = new ShareKeJianAdapter(mContext);
        mShareKeJianAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BaseNode baseNode = mShareKeJianAdapter.getData().get(position);
                if (baseNode instanceof KejinListBean) {
                    KejinListBean kejinListBean = (KejinListBean) baseNode;
                    if (kejinListBean.isExpanded()) {
                        kejinListBean.rotateStatus = 2;
                    } else {
                        kejinListBean.rotateStatus = 1;
                    }
                    mShareKeJianAdapter.expandOrCollapse(position);
                } else if (baseNode instanceof KejianChildData) {
                    KejianChildData kejianChildData = (KejianChildData) baseNode;
                    // The notes are shown before the detail request, so the remark updates even if
                    // the request fails.
                    if (!TextUtils.isEmpty(kejianChildData.notes)) {
                        mBinding.tvRemark.setText(kejianChildData.notes);
                    } else {
                        mBinding.tvRemark.setText("");
                    }
                    queryShareKejianDetail(kejianChildData);
                }
            }
        });
        mBinding.shareKjList.setAdapter(mShareKeJianAdapter);
        // Data is requested only after the adapter is attached, so the response fills an adapter
        // that is already on screen.
        getShareData();
    }

    /**
     * Prepares each folder the same way as getDrawingData, but reads from the public-list endpoint
     * and fills the shared adapter.
     */
    private void getShareData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", MapSharePreUtils.getUserId(mContext));
        NetWorkUtils.getMapService()
                .getDrawingPublicList(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), map)
                .enqueue(new Callback<BaseResponseNew<List<KejinListBean>>>() {
                    @Override
                    public void onResponse(Call<BaseResponseNew<List<KejinListBean>>> call, Response<BaseResponseNew<List<KejinListBean>>> response) {
                        if (response.body() == null) return;
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() != null) {
                                for (KejinListBean muluChildTimeData : response.body().getData()) {
                                    muluChildTimeData.childrenData = new ArrayList<>();
                                    if (muluChildTimeData.children != null) {
                                        muluChildTimeData.childrenData.addAll(muluChildTimeData.children);
                                    }
                                    muluChildTimeData.setExpanded(false);
                                }
                                mShareKeJianAdapter.setList(response.body().getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseNew<List<KejinListBean>>> call, Throwable t) {

                    }
                });
    }


    /**
     * Requests the detail by the drawing's own id. On success it marks that id as selected in the
     * own adapter and passes the row and its SaveDrawType to the callback.
     */
    private void queryKejianDetail(KejianChildData kejianChildData) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", MapSharePreUtils.getUserId(mContext));
        map.put("id", kejianChildData.id);
        NetWorkUtils.getMapService()
                .drawing_data(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), map)
                .enqueue(new Callback<BaseResponseNew<SaveDrawType>>() {
                    @Override
                    public void onResponse(Call<BaseResponseNew<SaveDrawType>> call, Response<BaseResponseNew<SaveDrawType>> response) {
                        if (response.body() == null) return;
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() != null) {
                                if (mMyKeJianAdapter != null) {
                                    mMyKeJianAdapter.setSelCurId(kejianChildData.id);
                                }
                                mIClickKeJianCallBack.clickKeJian(kejianChildData, response.body().getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseNew<SaveDrawType>> call, Throwable t) {

                    }
                });
    }

    /**
     * The server lookup uses public_id, while the shared adapter's selection is keyed on id.
     */
    private void queryShareKejianDetail(KejianChildData kejianChildData) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", MapSharePreUtils.getUserId(mContext));
        map.put("id", kejianChildData.public_id);
        NetWorkUtils.getMapService()
                .getDrawingPublicDetail(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), map)
                .enqueue(new Callback<BaseResponseNew<SaveDrawType>>() {
                    @Override
                    public void onResponse(Call<BaseResponseNew<SaveDrawType>> call, Response<BaseResponseNew<SaveDrawType>> response) {
                        if (response.body() == null) return;
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() != null) {
                                if (mShareKeJianAdapter != null) {
                                    mShareKeJianAdapter.setSelCurId(kejianChildData.id);
                                }
                                mIClickKeJianCallBack.clickKeJian(kejianChildData, response.body().getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseNew<SaveDrawType>> call, Throwable t) {

                    }
                });
    }

    public void setIClickKeJianCallBack(IClickKeJianCallBack mIClickKeJianCallBack) {
        this.mIClickKeJianCallBack = mIClickKeJianCallBack;
    }

    /**
     * clickKeJian receives the clicked row together with its fetched drawing data; bofang is never
     * called from this class.
     */
    public interface IClickKeJianCallBack {
        void clickKeJian(KejianChildData kejinChildBean, SaveDrawType saveDrawType);
        void bofang();
    }

    /**
     * isRight true routes to the shared-detail endpoint and false to the own-detail one. The notes
     * are updated before either request is sent.
     */
    @Override
    public void queryKeJian(KejianChildData kejianChildData, boolean isRight) {
        if (!TextUtils.isEmpty(kejianChildData.notes)) {
            mBinding.tvRemark.setText(kejianChildData.notes);
        } else {
            mBinding.tvRemark.setText("");
        }
        if (isRight) {
            queryShareKejianDetail(kejianChildData);
        } else {
            queryKejianDetail(kejianChildData);
        }
    }
}
