/*
 * Bottom-sheet style dialog that asks for a marker name and a remark, and reports them through
 * IDrawAddressClickBack when both are filled in. The close icon just dismisses. The confirm button
 * validates the two fields, builds a DrawAddressResultBean and then dismisses, so the host
 * receives the bean while the dialog is still showing.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogDrawAddressBinding;
import com.example.testmapbox.meun.IconSizeDialog;

public class DrawAddressDialog extends IconSizeDialog{

    private DialogDrawAddressBinding binding;

    /**
     * Must be assigned before the user confirms, because the confirm click calls it without
     * checking for null.
     */
    public IDrawAddressClickBack  mIDrawTextClickBack;

    public DrawAddressDialog(@NonNull Context context) {
        super(context, R.style.castBottomSheet);
        this.binding = DialogDrawAddressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configWindow(context);
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        binding.tvQueren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither field is trimmed, so a name of only spaces passes; an empty field shows
                // a toast and returns, leaving the dialog open.
                String name = binding.etvMarkName.getText().toString();
                String bz = binding.etvMarkBz.getText().toString();
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(context,"请输入名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(bz)){
                    Toast.makeText(context,"请输入备注",Toast.LENGTH_SHORT).show();
                    return;
                }
                DrawAddressResultBean bean = new DrawAddressResultBean();
                bean.name = name;
                bean.beizhu = bz;
                // The id is the current time in milliseconds as a decimal string, so two confirms
                // in the same millisecond produce equal ids.
                bean.dataId = System.currentTimeMillis()+"";
                mIDrawTextClickBack.clickDrawAddress(bean);
                dismiss();
            }
        });
    }

    /**
     * A transparent window background lets the layout draw its own shape, and MATCH_PARENT in both
     * directions makes the window cover the screen.
     */
    protected void configWindow(Context context) {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            dialogWindow.setAttributes(layoutParams);
        }
    }

    public interface IDrawAddressClickBack{
        void clickDrawAddress(DrawAddressResultBean bean);
    }
}
