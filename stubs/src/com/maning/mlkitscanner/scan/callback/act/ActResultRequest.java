// Stand-in for MNMLKitScanner (not served): starts an activity for result through a headless fragment and hands the result to the callback.
package com.maning.mlkitscanner.scan.callback.act;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.util.SparseArray;

public class ActResultRequest {
    private static final String TAG = "on_act_result_event_dispatcher";
    private final DispatcherFragment fragment;

    public ActResultRequest(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        DispatcherFragment found = (DispatcherFragment) fm.findFragmentByTag(TAG);
        if (found == null) {
            found = new DispatcherFragment();
            fm.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment = found;
    }

    public void startForResult(Intent intent, MNScanCallback callback) {
        fragment.startForResult(intent, callback);
    }

    public static class DispatcherFragment extends Fragment {
        private final SparseArray<MNScanCallback> callbacks = new SparseArray<>();
        private int nextRequestCode = 1;

        void startForResult(Intent intent, MNScanCallback callback) {
            callbacks.put(nextRequestCode, callback);
            startActivityForResult(intent, nextRequestCode++);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            MNScanCallback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}
