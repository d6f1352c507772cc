/*
 * Starts the given activity class from a context with a plain intent that has no extras or flags.
 */
package com.example.testmapbox;

import android.content.Context;
import android.content.Intent;

public class ActivityHelper {
    //简单的跳转页面封装
    public static void gotoPage(Context ctx, Class pageClass){
        ctx.startActivity(new Intent(ctx,pageClass));
    }
}
