/*
 * Shows a fixed-size dialog with two text fields and turns their contents into a Mapbox Point. The
 * constructor inflates the layout, sizes the window, then wires three buttons. The confirm button
 * parses both fields, hands the point to the optional callback and closes the dialog, while the
 * other two buttons only close it. A parsing failure leaves the dialog open so the input can be
 * corrected.
 */
package com.example.testmapbox;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizeDialog;
import com.mapbox.geojson.Point;

public class SearchPointDialog extends IconSizeDialog {
    private EditText etvGt;
    private EditText etvLt;

    public SearchPointDialog(@NonNull Context context, SearchPointCallBack searchPointCallBack) {
        super(context, R.style.castBottomSheet);
        setContentView(R.layout.dialog_search_point);
        // Taps outside the dialog are ignored, so it closes only through the buttons handled
        // below.
        setCanceledOnTouchOutside(false);
        configWindow(context);
        // These lookups must follow setContentView, since before that call the dialog has no views
        // to search.
        etvGt = findViewById(R.id.etv_gt);
        etvLt = findViewById(R.id.etv_lt);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String gt = etvGt.getText().toString();
                String lt = etvLt.getText().toString();
                try {
                    // The first field becomes longitude and the second latitude; an empty or
                    // non-numeric field makes parseDouble throw, which skips both the callback and
                    // dismiss.
                    Point point = Point.fromLngLat(Double.parseDouble(gt), Double.parseDouble(lt));
                    if(searchPointCallBack!=null) {
                        searchPointCallBack.clickSearchPoint(point);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "请输入正确的经纬度", Toast.LENGTH_SHORT).show();
                }

            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    protected void configWindow(Context context) {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Integer division: a width of 1080 gives 720, and a height of 2340 gives 1170.
            params.width = (ScreenUtils.getScreenWidth(context) * 2) / 3;
            params.height = ScreenUtils.getScreenHeight(context) / 2;
            dialogWindow.setAttributes(params);
        }
    }
}
