/*
 * Bottom-sheet dialog that searches cities by name and reports the tapped result. Text from the
 * search button or the keyboard's search action goes to the searchCity service, and the answer
 * replaces the list. Tapping a row passes its SearchCityBean to mSelectCallBack and closes the
 * dialog. initView and configWindow override hooks of BaseBottomSheetDialog: one builds the
 * content, the other sizes the sheet and makes dragging it away dismiss the dialog.
 */
package com.example.testmapbox.tourism;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.databinding.DialogTourismAddressBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.base.BaseBottomSheetDialog;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.tourism.adapter.TouroismDialogSearchAdapter;
import com.example.testmapbox.tourism.bean.SearchCityBean;
import com.example.testmapbox.utils.NetWorkUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mobile.auth.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TourismAddressDialog extends BaseBottomSheetDialog {

    private TouroismDialogSearchAdapter mTouroismDialogSearchAdapter;

    private DialogTourismAddressBinding mBinding;

    /**
     * Set by the caller; while it is null, tapping a result does nothing and the dialog stays
     * open.
     */
    public SelectCallBack mSelectCallBack;

    /**
     * Kept for the device id, token and input-method lookups, which run outside initView's context
     * parameter.
     */
    private Context mContext;

    public interface SelectCallBack {
        void clickItem(SearchCityBean searchCityBean);
    }

    public TourismAddressDialog(@NonNull Context context) {
        super(context);
        mContext=context;
    }

    @Override
    protected void initView(Context context) {
        mBinding = DialogTourismAddressBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.listDir.setLayoutManager(new LinearLayoutManager(context));
        mBinding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the empty check, so tapping search with no text
                // still closes it.
                hideKeyborad(mBinding.etvSearch);
                String searchText = mBinding.etvSearch.getText().toString();
                if (TextUtils.isEmpty(searchText))
                    return;
                searchCity(searchText);
            }
        });
        mBinding.etvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty text returns false so the editor does its default handling; the keyboard
                // is hidden only when a search actually runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = mBinding.etvSearch.getText().toString();
                    if (TextUtils.isEmpty(searchText))
                        return false;
                    hideKeyborad(mBinding.etvSearch);
                    searchCity(searchText);
                    return true;
                }
                return false;
            }
        });

        // Starts empty; rows appear only after a search answer arrives.
        mTouroismDialogSearchAdapter = new TouroismDialogSearchAdapter(new ArrayList<>());
        mTouroismDialogSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
               // The item is read and reported before dismiss, while the adapter still holds the
               // list.
               if(mSelectCallBack!=null){
                    SearchCityBean item = mTouroismDialogSearchAdapter.getItem(position);
                    mSelectCallBack.clickItem(item);
                    dismiss();
               }
            }
        });
        mBinding.listDir.setAdapter(mTouroismDialogSearchAdapter);
    }

    private void searchCity(String mSearch){
        final HashMap<String, String> mHashMap=new HashMap<>();
        // The typed text is sent unchanged as the "city" parameter.
        mHashMap.put("city",mSearch);
        NetWorkUtils.getMapService().searchCity(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext),mHashMap)
                .enqueue(new Callback<BaseNewResponse<List<SearchCityBean>>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<List<SearchCityBean>>> call, Response<BaseNewResponse<List<SearchCityBean>>> response) {
                        // A response without a body leaves the current list untouched.
                        if(response.body()==null){
                            return;
                        }
                        // A non-200 code or an empty result clears the list, so stale matches from
                        // a previous search are not left on screen.
                        if(response.body().code==200&&response.body().data!=null&&response.body().data.size()>0){
                            mTouroismDialogSearchAdapter.setList(response.body().data);
                        }else{
                            mTouroismDialogSearchAdapter.setList(new ArrayList<>());
                        }
                    }

                    // A network failure leaves the previous results shown.
                    @Override
                    public void onFailure(Call<BaseNewResponse<List<SearchCityBean>>> call, Throwable t) {

                    }
                });
    }

    private void hideKeyborad(View v) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        // The keyboard is closed through the window token of the given view.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The material bottom-sheet container may be missing, in which case only the root height
        // and window layout are set.
        View view = window.findViewById(R.id.design_bottom_sheet);
        // The peek height uses the longer screen side; e.g. on a 1080 x 2340 screen the sheet
        // peeks at 2340 / 2 = 1170 px while the root is set to 2340 * 2 / 3 = 1560 px tall.
        int max = Math.max(ScreenUtils.getScreenHeight(context), ScreenUtils.getScreenWidth(context));
        int halfHeight = max / 2;
        ViewGroup.LayoutParams layoutParams = findViewById(com.example.findmapbox.R.id.constraint_root).getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.getScreenHeight(context) * 2 / 3;
        findViewById(com.example.findmapbox.R.id.constraint_root).setLayoutParams(layoutParams);
        if (view != null) {
            BottomSheetBehavior.from(view).setPeekHeight(halfHeight);
            BottomSheetBehavior.from(view).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Dragging the sheet fully down dismisses the dialog instead of leaving an
                    // invisible dialog open.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        }
        // On API 21 and later the status bar stops being translucent and the window draws its own
        // system bar backgrounds.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Full width, height set by the content, and anchored to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
}
