/*
 * Shows the one-tap login entry screen. The login button works only after the agreement checkbox
 * is ticked; it then starts EmptyLoginActivity through the host activity's startActivityForResult
 * with request code 4369. The host activity's onActivityResult therefore receives the result, not
 * this fragment. The two agreement links open XyWebViewActivity, passing the page address and
 * title as extras.
 */
package com.example.testmapbox.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentQuickLoginBinding;
import com.example.testmapbox.XyWebViewActivity;
import com.example.testmapbox.base.BaseFragment;

public class QuickLoginFragment extends BaseFragment {
    private FragmentQuickLoginBinding binding;
    /**
     * Starts false for each instance and is changed only by the ivPrivate toggle.
     */
    private boolean isAgreePrivate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentQuickLoginBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isAgreePrivate){
                    // If the agreement is not accepted, only a toast is shown; no dialog is
                    // offered.
                    showCenterToast("请先同意隐私协议!");
                    return;
                }
                Intent intent = new Intent(getActivity(), EmptyLoginActivity.class);
                // The host activity must handle this request code.
                getActivity().startActivityForResult(intent,4369);
            }
        });

        binding.tvXyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), XyWebViewActivity.class);
                // The page address goes in "xy_url" and the screen title in "title".
                intent.putExtra("xy_url","https://map.example/showFile/zsdqagreement.html");
                intent.putExtra("title","用户协议");
                startActivity(intent);
            }
        });
        binding.tvXyThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), XyWebViewActivity.class);
                intent.putExtra("xy_url","https://map.example/showFile/zsdqyinsi.html");
                intent.putExtra("title","隐私政策");
                startActivity(intent);
            }
        });

        binding.ivPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAgreePrivate = !isAgreePrivate;
                binding.ivPrivate.setImageResource(isAgreePrivate ? R.mipmap.ic_pay_select:R.drawable.circle_vip_select_bg);
            }
        });
    }


    /**
     * Shows a long toast centered on the screen.
     */
    private void showCenterToast(String msg) {
        Toast mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}
