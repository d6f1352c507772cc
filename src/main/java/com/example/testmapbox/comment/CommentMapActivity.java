/*
 * Shows where one map-circle post was published. onCreate reads the post, sets the header action
 * from it and then parses its coordinates. Without coordinates it stops after loading the map
 * style and showing a no-position label. Otherwise it centres the map, adds a marker and wires the
 * navigation button, so navigation exists only for posts with a valid location.
 */
package com.example.testmapbox.comment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityCommentMapBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.navigation.AmapNavigationUriBuilder;
import com.example.testmapbox.point.SavePointCodeDialog;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.Style;
import com.mapbox.maps.ViewAnnotationAnchor;
import com.mapbox.maps.ViewAnnotationOptions;

import java.util.Locale;

/**
 * Where a map-circle post was published (extra "commentData", a CommentListData.ListBean): a
 * marker on the map, its coordinates and address, navigation there, and for share posts the
 * shared content behind "查看标注".
 */
public class CommentMapActivity extends BaseActivity {

    private ActivityCommentMapBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCommentMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());
        binding.drawMapView.setVisibility(View.GONE);
        // The extra must be present, because the post is used with no null check.
        CommentListData.ListBean bean = (CommentListData.ListBean) getIntent().getSerializableExtra("commentData");
        String shareCode = bean.getShareCode("#");
        // Share posts with a code get a button that opens the code dialog; other posts show the
        // address or a placeholder.
        if (bean.isShareContent() && !TextUtils.isEmpty(shareCode)) {
            binding.tvMore.setText("查看标注");
            binding.tvMore.setOnClickListener(v -> {
                SavePointCodeDialog dialog = new SavePointCodeDialog(this);
                dialog.setData(shareCode, bean.type);
                dialog.show();
            });
        } else {
            binding.tvMore.setText(TextUtils.isEmpty(bean.address) ? "暂无地址" : bean.address);
        }
        // gtId is the longitude and ltId the latitude; a post without a valid location shows no marker.
        MapCircleCoordinatePolicy.Coordinates coordinates = MapCircleCoordinatePolicy.parse(bean.gtId, bean.ltId);
        // The style loads before the check, so a post without a location still shows a map.
        binding.mapView.getMapboxMap().loadStyleUri(Style.MAPBOX_STREETS);
        if (coordinates == null) {
            binding.latlng.setText("暂无位置");
            return;
        }
        Point point = Point.fromLngLat(coordinates.getLongitude(), coordinates.getLatitude());
        // Locale.US keeps a dot as the decimal mark on any device, and six places turn 116.4 into
        // 116.400000.
        binding.latlng.setText(String.format(Locale.US, "经度:%.6f ,纬度:%.6f", point.longitude(), point.latitude()));
        binding.mapView.getMapboxMap().setCamera(new CameraOptions.Builder().center(point).zoom(15d).build());
        ImageView marker = new ImageView(this);
        marker.setImageResource(R.mipmap.red_marker);
        // Centre anchoring puts the middle of the image on the point, and allowOverlap keeps the
        // marker shown when it overlaps other annotations.
        binding.mapView.getViewAnnotationManager().addViewAnnotation(marker,
                new ViewAnnotationOptions.Builder().geometry(point).anchor(ViewAnnotationAnchor.CENTER).allowOverlap(true).build());
        binding.nav.setOnClickListener(v -> {
            // The intent is limited to one navigation app; when that app isn't installed,
            // startActivity throws and the catch shows a toast.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.autonavi.minimap");
                // The builder takes the latitude before the longitude, followed by the post's
                // address.
                intent.setData(Uri.parse(AmapNavigationUriBuilder.build(point.latitude(), point.longitude(), bean.address)));
                startActivity(intent);
            } catch (Exception e) {
                showToast("请安装高德导航");
            }
        });
    }
}
