/*
 * Checks whether the device's location providers are on and offers a dialog that sends the user to
 * system settings. isLocServiceEnable reports true when either the GPS or the network provider is
 * enabled; showLocServiceDialog is the prompt a caller can show when it reports false.
 */
package com.example.testmapbox.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationUtils {

    public static boolean isLocServiceEnable(Context context) {
        // Any exception while querying the providers is logged and treated as location being off.
        try {
            boolean gps, network;
            LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
            gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gps || network) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void showLocServiceDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("手机未开启位置服务");
        builder.setMessage("请在 设置-位置信息 (将位置服务打开))");
        // A null listener makes the negative button only dismiss the dialog.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoginterface, int i) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // NEW_TASK lets the settings screen start even when context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // If nothing handles the location settings action, the same intent is
                        // retried with the general settings screen; a second failure is only
                        // logged.
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).show();
    }
}
