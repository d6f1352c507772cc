// Stand-in for MNMLKitScanner (not served): the container the library puts found-code markers in.
package com.maning.mlkitscanner.scan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScanResultPointView extends FrameLayout {
    public ScanResultPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
