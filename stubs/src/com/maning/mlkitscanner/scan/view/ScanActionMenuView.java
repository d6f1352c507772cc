// Stand-in for MNMLKitScanner (not served): the scanner's bottom row of action buttons.
package com.maning.mlkitscanner.scan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class ScanActionMenuView extends LinearLayout {
    public ScanActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
