/*
 * Stores three on/off visibility flags in the private preferences file "user_point_visable",
 * chosen by a type code: 0 maps to user_point, 1 to user_point_self and 2 to user_point_dl. The
 * writer ignores any other type, but the reader sends every type other than 0 and 1 to
 * user_point_dl, so getPointModel(ctx, 5) returns the type 2 flag. Unset flags read as false.
 */
package com.example.testmapbox.point;

import android.content.Context;
import android.content.SharedPreferences;

public class PointShareHelper {

    /**
     * In-memory switches, separate from the stored flags; this class neither reads nor writes
     * them, and they start as false in each process.
     */
    public static boolean MARK_RECOMMEND_SWITCH = false;
    public static boolean MARK_MY_SWITCH = false;
    public static boolean MARK_DL_SWITCH = false;


    public static void updatePointModel(Context context, boolean visible, int type){
        if(type==0){
            SharedPreferences sharedPreferences= context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putBoolean("user_point", visible);
            // apply writes to disk in the background, but a getPointModel call made right after
            // still sees the new value.
            editor.apply();
        }else if(type==1){
            SharedPreferences sharedPreferences= context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putBoolean("user_point_self", visible);
            editor.apply();
        }else if(type==2){
            SharedPreferences sharedPreferences= context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putBoolean("user_point_dl", visible);
            editor.apply();
        }
    }

    public static boolean getPointModel(Context context, int type) {
        if(type==0){
            SharedPreferences sharedPreferences= context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean("user_point", false);
        }else if(type==1){
            SharedPreferences sharedPreferences= context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean("user_point_self", false);
        }else{
            SharedPreferences sharedPreferences= context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean("user_point_dl", false);
        }
    }
}
