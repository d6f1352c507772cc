/*
 * Runs a customer-service chat screen whose messages live in one list shared with
 * OnlineKefuAdapter. Preset questions and typed text are both appended as the user's own messages
 * (type 100) and posted to the backend, and the reply is appended when the response reports code
 * 200. Preset questions are fetched once in onCreate and fill up to six TextViews; tapping one
 * sends that question. Typed messages also open WeChat customer service once the reply request
 * returns a body. Tapping a video or image message opens a player or an image preview.
 */
package com.example.testmapbox.notice;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityOnlineKefuBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.PlayVideoActivity;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.image.ImageViewInfo;
import com.example.testmapbox.utils.NetWorkUtils;
import com.previewlibrary.GPreviewBuilder;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnLineKefuActivity extends BaseActivity implements SendMessageTextDialog.OnSendMesaage {
    private ActivityOnlineKefuBinding mBinding;
    private OnlineKefuAdapter mOnlineKefuAdapter;
    /**
     * Passed to the adapter as its data in onCreate. The child-click handler reads it by adapter
     * position, so both must refer to the same list.
     */
    private ArrayList<KefuMessageBean> kefuMessageBeans;
    private SendMessageTextDialog mSendMessageTextDialog;
    private ArrayList<TextView> textViewArrayList;//显示默认回复的textview集合
    /**
     * Filled only by getTopCustomerService. Until that response arrives the list is empty, and
     * question taps fail inside their try blocks.
     */
    private ArrayList<ZnkfQuestionBean> znkfQuestionBeans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityOnlineKefuBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        kefuMessageBeans = new ArrayList<>();
        mOnlineKefuAdapter = new OnlineKefuAdapter(kefuMessageBeans);
        mBinding.listAdd.setLayoutManager(new LinearLayoutManager(this));
        mBinding.listAdd.setAdapter(mOnlineKefuAdapter);
        // Registering iv_content here is what makes the child-click listener below fire for that
        // view.
        mOnlineKefuAdapter.addChildClickViewIds(R.id.iv_content);
        mOnlineKefuAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_content) {
                    KefuMessageBean kefuMessageBean = kefuMessageBeans.get(position);
                    // Type 1 opens the video player with content as the URL, and type 2 previews
                    // content as an image. Other types do nothing.
                    if (kefuMessageBean.type == 1) {
                        Intent mPlayVideoIntent = new Intent(OnLineKefuActivity.this, PlayVideoActivity.class);
                        mPlayVideoIntent.putExtra("playUrl", kefuMessageBean.content);
                        startActivity(mPlayVideoIntent);
                    } else if (kefuMessageBean.type == 2) {
                        ImageViewInfo info = new ImageViewInfo();
                        info.url = kefuMessageBean.content;
                        // The preview receives the thumbnail's on-screen bounds. For example, a
                        // 300x200 view at (40, 600) gives left 40, top 600, right 340 and bottom
                        // 800.
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        Rect rect = new Rect();
                        rect.left = location[0];
                        rect.top = location[1];
                        rect.right = rect.left + view.getMeasuredWidth();
                        rect.bottom = rect.top + view.getMeasuredHeight();
                        info.mRect = rect;
                        List<ImageViewInfo> list = new ArrayList<>();
                        list.add(info);
                        GPreviewBuilder.from(OnLineKefuActivity.this)
                                .setData(list)
                                .setCurrentIndex(0)
                                .setSingleFling(true)//是否在黑屏区域点击返回
                                .setDrag(true)
                                .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                                .start();
                    }

                }
            }
        });


        mBinding.tvSendContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSendMessageTextDialog();
            }
        });
        mBinding.tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSendMessageTextDialog();
            }
        });
        // Each question view sends the question at the index it displays: tvQuestion1 sends 0,
        // tvQuestion4 sends 1, tvQuestion2 sends 2, tvQuestion5 sends 3, tvQuestion3 sends 4 and
        // tvQuestion6 sends 5.
        mBinding.tvQuestion1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the questions have not loaded, or there are fewer of them than this index
                // needs, get throws and the catch turns the tap into a no-op.
                try {
                    addDefalutMsg(znkfQuestionBeans.get(0).title, znkfQuestionBeans.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBinding.tvQuestion2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    addDefalutMsg(znkfQuestionBeans.get(2).title, znkfQuestionBeans.get(2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBinding.tvQuestion3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    addDefalutMsg(znkfQuestionBeans.get(4).title, znkfQuestionBeans.get(4));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBinding.tvQuestion4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    addDefalutMsg(znkfQuestionBeans.get(1).title, znkfQuestionBeans.get(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBinding.tvQuestion5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    addDefalutMsg(znkfQuestionBeans.get(3).title, znkfQuestionBeans.get(3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBinding.tvQuestion6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    addDefalutMsg(znkfQuestionBeans.get(5).title, znkfQuestionBeans.get(5));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // This order decides which view shows which question index in updateDefaultTextView. It
        // must stay in step with the indices used in the click listeners above.
        textViewArrayList = new ArrayList<>();
        textViewArrayList.add(mBinding.tvQuestion1);
        textViewArrayList.add(mBinding.tvQuestion4);
        textViewArrayList.add(mBinding.tvQuestion2);
        textViewArrayList.add(mBinding.tvQuestion5);
        textViewArrayList.add(mBinding.tvQuestion3);
        textViewArrayList.add(mBinding.tvQuestion6);
        // Created before the request starts, so the response callback can add to it.
        znkfQuestionBeans = new ArrayList<>();
        // Called last, so the list and the question views both exist before any response arrives.
        getTopCustomerService();
    }

    private void showSendMessageTextDialog() {
        // The dialog is created once and reused, and the send listener is set again on every show.
        if (mSendMessageTextDialog == null) {
            mSendMessageTextDialog = new SendMessageTextDialog(this);
        }
        mSendMessageTextDialog.setOnSendComment(OnLineKefuActivity.this);
        mSendMessageTextDialog.show();
    }

    /**
     * Trims the title for both the shown message and the request. Unlike sendMessage, it passes
     * false, so no WeChat jump follows.
     */
    private void addDefalutMsg(String title, ZnkfQuestionBean bean) {
        KefuMessageBean kefuMessageBean = new KefuMessageBean();
        //自己发的信息，type =100
        kefuMessageBean.type = 100;
        kefuMessageBean.content = title.trim();
        mOnlineKefuAdapter.addData(kefuMessageBean);
        //请求后台获取回复，不跳转微信客服
        customerServiceReply(title.trim(), false);
    }

    /**
     * Implements SendMessageTextDialog.OnSendMesaage. The content is shown and sent exactly as
     * given, without trimming.
     */
    @Override
    public void sendMessage(String content) {
        KefuMessageBean kefuMessageBean = new KefuMessageBean();
        //自己发的信息，type =100
        kefuMessageBean.type = 100;
        kefuMessageBean.content = content;
        mOnlineKefuAdapter.addData(kefuMessageBean);
        //请求后台，跳转到微信客服
        customerServiceReply(content, true);
    }

    private void customerServiceReply(String content, boolean isJump) {
        // The request body holds user_id from stored preferences and the message content. The
        // device id and token are passed as separate call arguments.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("user_id", MapSharePreUtils.getUserId(this));
        mHashMap.put("content", content);
        NetWorkUtils.getMapService().customerServiceReply(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), mHashMap)
                .enqueue(new Callback<BaseNewResponse<KefuMessageBean>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<KefuMessageBean>> call, Response<BaseNewResponse<KefuMessageBean>> response) {
                        // A null body, which Retrofit returns for non-2xx responses, exits before
                        // both the reply and the jump.
                        if (null == response.body()) {
                            return;
                        }
                        // A reply is added only for code 200 with data, and the list then scrolls
                        // to its last index, size minus 1. Otherwise nothing is shown, but the
                        // jump below still runs when isJump is true.
                        if ((response.body().code == 200) && (response.body().data != null)) {
                            //更新布局
                            mOnlineKefuAdapter.addData(response.body().data);
                            //滑动到底部
                            mBinding.listAdd.scrollToPosition(mOnlineKefuAdapter.getData().size() - 1);
                        }
                        if (isJump) {
                            //跳转到微信客服
                            IWXAPI api = WXAPIFactory.createWXAPI(OnLineKefuActivity.this, "YOUR_WECHAT_APP_ID");
                            // The request is sent only when the installed WeChat reports an API
                            // level at or above this threshold; otherwise a toast is shown
                            // instead.
                            if (api.getWXAppSupportAPI() >= 671090490) {
                                //创建WXOpenCustomerServiceChat.Req实例，并填写相关参数
                                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                                req.corpId = "YOUR_CORP_ID";
                                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";

                                //调用api接口，发送数据到微信
                                api.sendReq(req);
                            } else {
                                showToast("当前微信版本不支持跳转");
                            }
                        }
                    }

                    // Failures are ignored, so the user gets no reply, no message and no WeChat
                    // jump.
                    @Override
                    public void onFailure(Call<BaseNewResponse<KefuMessageBean>> call, Throwable t) {

                    }
                });
    }

    private void getTopCustomerService() {
        NetWorkUtils.getMapService().getTopCustomerService(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this))
                .enqueue(new Callback<BaseNewResponse<List<ZnkfQuestionBean>>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<List<ZnkfQuestionBean>>> call, Response<BaseNewResponse<List<ZnkfQuestionBean>>> response) {
                        if (null == response.body()) {
                            return;
                        }
                        // Questions are appended rather than replaced, so a repeated call would
                        // add to the ones already loaded. Here it runs once per onCreate.
                        if ((response.body().code == 200) && (response.body().data != null)) {
                            //更新布局
                            znkfQuestionBeans.addAll(response.body().data);
                            updateDefaultTextView();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<List<ZnkfQuestionBean>>> call, Throwable t) {

                    }
                });
    }

    private void updateDefaultTextView() {
        // For example, with four questions the first four views (tvQuestion1, 4, 2 and 5) show
        // titles 0 to 3, while tvQuestion3 and tvQuestion6 are hidden. Any questions beyond six
        // are never shown.
        for (int i = 0; i < textViewArrayList.size(); i++) {
            if (i < znkfQuestionBeans.size()) {
                textViewArrayList.get(i).setVisibility(View.VISIBLE);
                textViewArrayList.get(i).setText(znkfQuestionBeans.get(i).title);
            } else {
                textViewArrayList.get(i).setVisibility(View.GONE);
            }

        }

    }

}
