/*
 * Holds typed references to the views of the activity_main_camera layout, including a CameraX
 * PreviewView, text views and image views. inflate builds the layout from resources and passes its
 * root to bind, which looks up thirteen child views by ID in a fixed order and fails on the first
 * one absent. The result is a holder whose public final fields are set once in the private
 * constructor. The root ConstraintLayout is held twice: as the private rootView returned by
 * getRoot() and as the public field main.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityMainCameraBinding implements ViewBinding {

    /**
     * Root of the layout, returned by getRoot(); the same object is also stored in main.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout beijing;
    public final ImageView imageView6;
    public final FrameLayout imageView6show;
    public final ImageView imageView7;
    public final ImageView imageView8;
    public final FrameLayout jzFrCpj;
    /**
     * Not looked up by ID: bind fills it with the root view itself, so main and getRoot() return
     * the same object.
     */
    public final ConstraintLayout main;
    /**
     * Surface for camera preview frames. This class only locates the view; nothing here binds a
     * camera to it.
     */
    public final PreviewView previewView;
    public final ImageView xiangjiCompassPic;
    public final TextView xiangjidiliweizhi;
    public final ImageView xiangjifanhui;
    public final TextView xiangjijingweidu;
    public final TextView xiangjishijian;
    public final FrameLayout xianshi;

    /**
     * Takes the root first and main separately, even though bind passes the same object for both.
     * It is private, so only bind can create an instance, after all thirteen lookups succeed.
     */
    private ActivityMainCameraBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull LinearLayout beijing,
                                       @NonNull ImageView imageView6,
                                       @NonNull FrameLayout imageView6show,
                                       @NonNull ImageView imageView7,
                                       @NonNull ImageView imageView8,
                                       @NonNull FrameLayout jzFrCpj,
                                       @NonNull ConstraintLayout main,
                                       @NonNull PreviewView previewView,
                                       @NonNull ImageView xiangjiCompassPic,
                                       @NonNull TextView xiangjidiliweizhi,
                                       @NonNull ImageView xiangjifanhui,
                                       @NonNull TextView xiangjijingweidu,
                                       @NonNull TextView xiangjishijian,
                                       @NonNull FrameLayout xianshi) {
        this.rootView = rootView;
        this.beijing = beijing;
        this.imageView6 = imageView6;
        this.imageView6show = imageView6show;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.jzFrCpj = jzFrCpj;
        this.main = main;
        this.previewView = previewView;
        this.xiangjiCompassPic = xiangjiCompassPic;
        this.xiangjidiliweizhi = xiangjidiliweizhi;
        this.xiangjifanhui = xiangjifanhui;
        this.xiangjijingweidu = xiangjijingweidu;
        this.xiangjishijian = xiangjishijian;
        this.xianshi = xianshi;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent, so the root gets no container LayoutParams and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainCameraBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is always false, so parent only provides LayoutParams. Attaching is done by
        // addView when requested, which needs a non-null parent, and bind always receives the
        // layout's own root.
        View root = inflater.inflate(R.layout.activity_main_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainCameraBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the null check, and the first missing view breaks
        // out of the block. For example, if imageView7 is absent, the lookups for beijing,
        // imageView6 and imageView6show succeed, id then holds R.id.imageView7, its check breaks
        // out, and the later views are never searched.
        missingId:
        {
            id = R.id.beijing;
            LinearLayout beijing = rootView.findViewById(id);
            if (beijing == null) {
                break missingId;
            }

            id = R.id.imageView6;
            ImageView imageView6 = rootView.findViewById(id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.imageView6show;
            FrameLayout imageView6show = rootView.findViewById(id);
            if (imageView6show == null) {
                break missingId;
            }

            id = R.id.imageView7;
            ImageView imageView7 = rootView.findViewById(id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.imageView8;
            ImageView imageView8 = rootView.findViewById(id);
            if (imageView8 == null) {
                break missingId;
            }

            id = R.id.jz_fr_cpj;
            FrameLayout jzFrCpj = rootView.findViewById(id);
            if (jzFrCpj == null) {
                break missingId;
            }

            // This cast sits between lookups. A root that is not a ConstraintLayout throws
            // ClassCastException here, after the first six views were found but before previewView
            // is searched.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.previewView;
            PreviewView previewView = rootView.findViewById(id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.xiangji_compass_pic;
            ImageView xiangjiCompassPic = rootView.findViewById(id);
            if (xiangjiCompassPic == null) {
                break missingId;
            }

            id = R.id.xiangjidiliweizhi;
            TextView xiangjidiliweizhi = rootView.findViewById(id);
            if (xiangjidiliweizhi == null) {
                break missingId;
            }

            id = R.id.xiangjifanhui;
            ImageView xiangjifanhui = rootView.findViewById(id);
            if (xiangjifanhui == null) {
                break missingId;
            }

            id = R.id.xiangjijingweidu;
            TextView xiangjijingweidu = rootView.findViewById(id);
            if (xiangjijingweidu == null) {
                break missingId;
            }

            id = R.id.xiangjishijian;
            TextView xiangjishijian = rootView.findViewById(id);
            if (xiangjishijian == null) {
                break missingId;
            }

            id = R.id.xianshi;
            FrameLayout xianshi = rootView.findViewById(id);
            if (xianshi == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. rootView is passed both as the
            // root and, through main, as a field.
            return new ActivityMainCameraBinding((ConstraintLayout) rootView, beijing,
                    imageView6, imageView6show, imageView7, imageView8,
                    jzFrCpj, main, previewView, xiangjiCompassPic,
                    xiangjidiliweizhi, xiangjifanhui, xiangjijingweidu,
                    xiangjishijian, xianshi);
        }

        // Reports the first missing view by its full resource name, such as the id/previewView
        // entry, as a NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
