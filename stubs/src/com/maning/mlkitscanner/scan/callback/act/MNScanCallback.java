// Stand-in for MNMLKitScanner (not served): receives the scan activity's result (0 success, 1 not recognised, 2 cancelled).
package com.maning.mlkitscanner.scan.callback.act;

import android.content.Intent;

public interface MNScanCallback {
    void onActivityResult(int resultCode, Intent data);
}
