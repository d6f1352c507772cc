/*
 * Lets a caller pick images or videos with the system document picker or take a photo with the
 * camera, then copies each chosen item into an app-private cache folder and returns the items as
 * Photo objects. A static start method copies Setting values into intent extras, and onCreate
 * reads them back to choose between the camera, a source chooser dialog and the document picker.
 * onActivityResult passes the chosen URIs or the camera file to a single background executor,
 * which copies and filters them and posts the list back to the main thread for setResult and
 * finish. The camera path, the camera URI and the chooser flag survive recreation through the
 * saved instance state, and cancelAndFinish deletes a pending camera file before it reports
 * cancellation.
 */
package com.huantansheng.easyphotos.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;
import com.huantansheng.easyphotos.ui.dialog.PotosCheckPermissionDialog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SystemPhotoPickerActivity extends AppCompatActivity {
    private static final String TAG = "SystemPhotoPicker";
    /**
     * Request codes that tell the three callbacks apart; onActivityResult only acts on the two
     * activity codes, and onRequestPermissionsResult only on the permission code.
     */
    private static final int REQUEST_DOCUMENTS = 28161;
    private static final int REQUEST_CAMERA = 28162;
    private static final int REQUEST_CAMERA_PERMISSION = 28163;
    /**
     * Keys used by onSaveInstanceState and read back in onCreate when the activity is recreated.
     */
    private static final String STATE_CAMERA_PATH = "systemPicker.cameraPath";
    private static final String STATE_CAMERA_URI = "systemPicker.cameraUri";
    private static final String STATE_CHOOSER_SHOWING = "systemPicker.chooserShowing";

    /**
     * Extra keys that createIntent writes and readConfiguration reads, so the configuration
     * travels in the intent rather than being read from Setting inside this activity.
     */
    private static final String EXTRA_COUNT = "systemPicker.count";
    private static final String EXTRA_MIN_SIZE = "systemPicker.minSize";
    private static final String EXTRA_MIN_WIDTH = "systemPicker.minWidth";
    private static final String EXTRA_MIN_HEIGHT = "systemPicker.minHeight";
    private static final String EXTRA_USE_WIDTH = "systemPicker.useWidth";
    private static final String EXTRA_SHOW_CAMERA = "systemPicker.showCamera";
    private static final String EXTRA_ONLY_CAMERA = "systemPicker.onlyCamera";
    private static final String EXTRA_SELECTED_ORIGINAL = "systemPicker.selectedOriginal";
    private static final String EXTRA_FILTER_TYPES = "systemPicker.filterTypes";
    private static final String EXTRA_PROVIDER_AUTHORITY = "systemPicker.providerAuthority";

    /**
     * Time of the last accepted launch, shared by every start overload and guarded by the
     * synchronized isDoubleClick.
     */
    private static long lastStartTime;

    /**
     * One worker thread, so imports run one at a time and off the main thread; onDestroy shuts it
     * down.
     */
    private final ExecutorService importExecutor = Executors.newSingleThreadExecutor();

    private int maxCount;
    private long minSize;
    private int minWidth;
    private int minHeight;
    private boolean useWidth;
    private boolean showCamera;
    private boolean onlyCamera;
    private boolean selectedOriginal;
    private ArrayList<String> filterTypes;
    private String providerAuthority;
    /**
     * Target file of a capture in progress: set by openCamera, cleared by cancelAndFinish or when
     * no camera app exists, and saved across recreation.
     */
    private String cameraPath;
    private Uri cameraUri;
    /**
     * True while the source chooser dialog is open, so that a recreated activity can show it
     * again.
     */
    private boolean chooserShowing;
    private ProgressBar progressBar;

    /**
     * Does nothing when the activity is null or when the previous accepted launch was less than
     * 400 ms ago.
     */
    public static void start(@Nullable Activity activity, int requestCode) {
        if (activity == null || isDoubleClick()) return;
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    public static void start(@Nullable Fragment fragment, int requestCode) {
        if (fragment == null || fragment.getActivity() == null || isDoubleClick()) return;
        fragment.startActivityForResult(createIntent(fragment.getActivity()), requestCode);
    }

    public static void start(@Nullable androidx.fragment.app.Fragment fragment, int requestCode) {
        if (fragment == null || fragment.getContext() == null || isDoubleClick()) return;
        fragment.startActivityForResult(createIntent(fragment.getContext()), requestCode);
    }

    /**
     * A rejected call leaves the timestamp unchanged. Example: accepted at 1000 ms, then a call at
     * 1300 ms is rejected (300 < 400), and a call at 1450 ms is accepted (450 ≥ 400) because the
     * reference is still 1000.
     */
    private synchronized static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastStartTime < 400) return true;
        lastStartTime = now;
        return false;
    }

    @NonNull
    private static Intent createIntent(@NonNull Context context) {
        Intent intent = new Intent(context, SystemPhotoPickerActivity.class);
        // Values are clamped before they are sent: count at least 1, minimum size never negative,
        // and minimum width and height at least 1.
        intent.putExtra(EXTRA_COUNT, Math.max(1, Setting.count));
        intent.putExtra(EXTRA_MIN_SIZE, Math.max(0L, Setting.minSize));
        intent.putExtra(EXTRA_MIN_WIDTH, Math.max(1, Setting.minWidth));
        intent.putExtra(EXTRA_MIN_HEIGHT, Math.max(1, Setting.minHeight));
        intent.putExtra(EXTRA_USE_WIDTH, Setting.useWidth);
        intent.putExtra(EXTRA_SHOW_CAMERA, Setting.isShowCamera);
        intent.putExtra(EXTRA_ONLY_CAMERA, Setting.onlyStartCamera);
        intent.putExtra(EXTRA_SELECTED_ORIGINAL, Setting.selectedOriginal);
        intent.putStringArrayListExtra(EXTRA_FILTER_TYPES, new ArrayList<>(Setting.filterTypes));
        intent.putExtra(EXTRA_PROVIDER_AUTHORITY, Setting.fileProviderAuthority);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configuration must be read before any launch, because the choice below and every later
        // filter depend on these fields.
        readConfiguration(getIntent());
        createProgressView();

        // On recreation, restore the pending camera target and show the source chooser again if it
        // was open; nothing else is launched. The picker or camera started earlier will still
        // deliver its result to onActivityResult.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(STATE_CAMERA_PATH);
            String uriString = savedInstanceState.getString(STATE_CAMERA_URI);
            cameraUri = TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString);
            if (savedInstanceState.getBoolean(STATE_CHOOSER_SHOWING, false)) {
                showSourceChooser();
            }
            return;
        }

        // onlyCamera takes priority over showCamera, and the chooser appears only when the device
        // reports some camera; in every other case the document picker opens directly.
        if (onlyCamera) {
            requestCameraOrOpenDocuments();
        } else if (showCamera && hasCamera()) {
            showSourceChooser();
        } else {
            openDocuments();
        }
    }

    private void readConfiguration(@NonNull Intent intent) {
        // Missing extras fall back to defaults and are clamped again. A missing count becomes 1,
        // which means single selection, and a missing minimum size becomes 1 byte, so buildPhoto
        // then rejects zero-length files.
        maxCount = Math.max(1, intent.getIntExtra(EXTRA_COUNT, 1));
        minSize = Math.max(0L, intent.getLongExtra(EXTRA_MIN_SIZE, 1L));
        minWidth = Math.max(1, intent.getIntExtra(EXTRA_MIN_WIDTH, 1));
        minHeight = Math.max(1, intent.getIntExtra(EXTRA_MIN_HEIGHT, 1));
        useWidth = intent.getBooleanExtra(EXTRA_USE_WIDTH, false);
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        onlyCamera = intent.getBooleanExtra(EXTRA_ONLY_CAMERA, false);
        selectedOriginal = intent.getBooleanExtra(EXTRA_SELECTED_ORIGINAL, false);
        filterTypes = intent.getStringArrayListExtra(EXTRA_FILTER_TYPES);
        if (filterTypes == null) filterTypes = new ArrayList<>();
        providerAuthority = intent.getStringExtra(EXTRA_PROVIDER_AUTHORITY);
        // The fallback authority is the package name plus ".provider". openCamera catches the
        // exception that FileProvider throws if no matching provider accepts the file.
        if (TextUtils.isEmpty(providerAuthority)) {
            providerAuthority = getPackageName() + ".provider";
        }
    }

    /**
     * The activity's only content is a centered progress bar. It stays hidden until showImporting
     * runs and is hidden again in deliverOnMainThread.
     */
    private void createProgressView() {
        FrameLayout root = new FrameLayout(this);
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        root.addView(progressBar, params);
        setContentView(root);
    }

    private void showSourceChooser() {
        // The flag is set before the dialog appears so onSaveInstanceState can record it; both the
        // click and the cancel paths clear it.
        chooserShowing = true;
        new AlertDialog.Builder(this)
                .setTitle("选择图片")
                .setItems(new CharSequence[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item, the camera entry; any other index opens the
                        // document picker.
                        chooserShowing = false;
                        if (which == 0) {
                            requestCameraOrOpenDocuments();
                        } else {
                            openDocuments();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back press or a tap outside the dialog ends the activity with
                        // RESULT_CANCELED.
                        chooserShowing = false;
                        cancelAndFinish();
                    }
                })
                .show();
    }

    private boolean hasCamera() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    private void requestCameraOrOpenDocuments() {
        // From API 23, when CAMERA is not granted, the tips dialog is shown and the permission is
        // requested; onRequestPermissionsResult then opens the camera or falls back. Otherwise the
        // camera opens at once.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            PotosCheckPermissionDialog.showPermissionTips("相机权限说明", "打开相机拍摄照片", this);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        openCamera();
    }

    private void openCamera() {
        try {
            // The output file is created first so the camera app writes into this app's cache. Its
            // path is kept for importCameraResult.
            File camera = createDestinationFile("camera_" + System.currentTimeMillis() + ".jpg");
            cameraPath = camera.getAbsolutePath();
            cameraUri = FileProvider.getUriForFile(this, providerAuthority, camera);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // The grant flags, together with the output URI placed in ClipData, let the camera app
            // receive read and write access to that URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri("camera-output", cameraUri));
            // When no app can capture, the empty file is removed and the state cleared, so
            // cancelAndFinish has nothing left to delete, and the picker is offered instead.
            if (intent.resolveActivity(getPackageManager()) == null) {
                //noinspection ResultOfMethodCallIgnored
                camera.delete();
                cameraPath = null;
                cameraUri = null;
                openDocuments();
                return;
            }
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException | IOException exception) {
            Log.e(TAG, "Unable to open camera", exception);
            Toast.makeText(this, "无法打开相机，请从相册选择", Toast.LENGTH_SHORT).show();
            openDocuments();
        }
    }

    private void openDocuments() {
        // OPENABLE restricts results to URIs that can be opened as streams. Multiple selection is
        // requested only when more than one item is allowed, and importDocumentResult still
        // enforces the limit.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        configureMimeType(intent);
        // The persistable flag requests a grant that persistReadGrant can take later.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        if (maxCount > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // Without any app to handle the request, the activity shows a toast and cancels instead of
        // launching.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "设备没有可用的系统图片选择器", Toast.LENGTH_SHORT).show();
            cancelAndFinish();
            return;
        }
        startActivityForResult(intent, REQUEST_DOCUMENTS);
    }

    private void configureMimeType(@NonNull Intent intent) {
        boolean videoOnly = filterTypes.size() == 1 && "video".equalsIgnoreCase(filterTypes.get(0));
        if (videoOnly) {
            intent.setType("video/*");
        } else if (filterTypes.contains("video")) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the camera target lets a capture that finishes after recreation still find its
        // file.
        outState.putString(STATE_CAMERA_PATH, cameraPath);
        outState.putString(STATE_CAMERA_URI, cameraUri == null ? null : cameraUri.toString());
        outState.putBoolean(STATE_CHOOSER_SHOWING, chooserShowing);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as the user backing out of the camera, ends as a
        // cancellation, which also deletes the pending camera file.
        if (resultCode != Activity.RESULT_OK) {
            cancelAndFinish();
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            importCameraResult();
        } else if (requestCode == REQUEST_DOCUMENTS) {
            importDocumentResult(data);
        }
    }

    private void importCameraResult() {
        // An empty path means no capture target is known, so there is nothing to import.
        if (TextUtils.isEmpty(cameraPath)) {
            cancelAndFinish();
            return;
        }
        final File cameraFile = new File(cameraPath);
        // A camera app can report OK without writing the file, so a missing or empty file is
        // deleted and treated as a cancellation.
        if (!cameraFile.isFile() || cameraFile.length() == 0) {
            //noinspection ResultOfMethodCallIgnored
            cameraFile.delete();
            Toast.makeText(this, "未获取到拍摄图片", Toast.LENGTH_SHORT).show();
            cancelAndFinish();
            return;
        }
        showImporting();
        // Metadata is read on the worker thread, with the type fixed to image/jpeg. If buildPhoto
        // rejects the file, for example because it is below the size or dimension limits, the file
        // is deleted and an empty list is delivered, which deliverOnMainThread turns into a
        // cancellation.
        importExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Photo> result = new ArrayList<>();
                Photo photo = buildPhoto(cameraFile, cameraUri, cameraFile.getName(), "image/jpeg");
                if (photo != null) {
                    result.add(photo);
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    cameraFile.delete();
                }
                deliverOnMainThread(result, false);
            }
        });
    }

    private void importDocumentResult(@Nullable final Intent data) {
        // collectUris stops at maxCount. The truncation flag compares the raw item count, which
        // still includes duplicates and null URIs, against that limit. Example: maxCount 3 and
        // five picks give three imports and a toast.
        final ArrayList<Uri> uris = collectUris(data, maxCount);
        if (uris.isEmpty()) {
            cancelAndFinish();
            return;
        }
        final boolean truncated = countUris(data) > maxCount;
        showImporting();
        importExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Photo> result = new ArrayList<>();
                for (Uri uri : uris) {
                    // Each URI is handled on its own: the grant is taken first, then the item is
                    // copied. A failed item is skipped without any message, so the result can be
                    // shorter than the selection.
                    persistReadGrant(uri, data);
                    Photo photo = copyToPrivateCachePhoto(uri);
                    if (photo != null) result.add(photo);
                }
                deliverOnMainThread(result, truncated);
            }
        });
    }

    private void showImporting() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The posted task does nothing when the activity is already finishing. Otherwise it hides the
     * progress bar and returns the list under the result keys, together with the selectedOriginal
     * flag.
     */
    private void deliverOnMainThread(@NonNull final ArrayList<Photo> photos, final boolean truncated) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                progressBar.setVisibility(View.GONE);
                if (truncated) {
                    Toast.makeText(SystemPhotoPickerActivity.this, "最多可选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                }
                // When every item failed, the user sees a toast and the activity cancels instead
                // of returning an empty list.
                if (photos.isEmpty()) {
                    Toast.makeText(SystemPhotoPickerActivity.this, "无法读取所选文件", Toast.LENGTH_SHORT).show();
                    cancelAndFinish();
                    return;
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("keyOfEasyPhotosResult", photos);
                intent.putExtra("keyOfEasyPhotosResultSelectedOriginal", selectedOriginal);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void persistReadGrant(@Nullable Uri uri, @Nullable Intent data) {
        if (uri == null || data == null) return;
        // Only the read bit of the returned flags is passed on. Taking the grant throws when the
        // picker granted no persistable access, and that case is ignored.
        int flags = data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;
        if (flags == 0) return;
        try {
            getContentResolver().takePersistableUriPermission(uri, flags);
        } catch (RuntimeException ignored) {
            // A persistable grant is optional; the file is copied anyway.
        }
    }

    @Nullable
    private Photo copyToPrivateCachePhoto(@NonNull Uri uri) {
        ContentResolver resolver = getContentResolver();
        SourceMetadata metadata = queryMetadata(resolver, uri);
        InputStream input = null;
        FileOutputStream output = null;
        File destination = null;
        try {
            destination = createDestinationFile(metadata.name);
            input = openInputStreamForImport(resolver, uri);
            if (input == null) {
                //noinspection ResultOfMethodCallIgnored
                destination.delete();
                return null;
            }
            output = new FileOutputStream(destination);
            byte[] buffer = new byte[32 * 1024];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            output.flush();
            // The Photo keeps the source URI, but its path points at the private copy.
            Photo photo = buildPhoto(destination, uri, metadata.name, metadata.mimeType);
            if (photo == null) {
                //noinspection ResultOfMethodCallIgnored
                destination.delete();
            }
            return photo;
        } catch (IOException | RuntimeException exception) {
            Log.e(TAG, "Unable to import " + uri, exception);
            if (destination != null) {
                //noinspection ResultOfMethodCallIgnored
                destination.delete();
            }
            return null;
        } finally {
            closeQuietly(output);
            closeQuietly(input);
        }
    }

    @Nullable
    private Photo buildPhoto(@NonNull File file, @Nullable Uri uri, @Nullable String name, @Nullable String mimeType) {
        // Size filter: with minSize 1, a zero-byte file is rejected; with minSize 0, every
        // existing file passes.
        if (!file.isFile() || file.length() < minSize) return null;
        // The provider's MIME type is preferred; when it is empty, the type is guessed from the
        // file name.
        String type = TextUtils.isEmpty(mimeType) ? mimeTypeForName(name) : mimeType;
        int width = 0;
        int height = 0;
        long duration = 0L;
        int orientation = 0;
        // Dimensions are read only when useWidth is set. Otherwise width, height, duration and
        // orientation stay 0 and the minimum checks are skipped.
        if (useWidth) {
            if (type != null && type.startsWith("video/")) {
                VideoMetadata metadata = readVideoMetadata(file);
                width = metadata.width;
                height = metadata.height;
                duration = metadata.duration;
                orientation = metadata.orientation;
            } else {
                // A bounds-only decode reads the header without allocating pixels. A failed decode
                // leaves a width below 1, which the minimum (at least 1) rejects.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                width = options.outWidth;
                height = options.outHeight;
                orientation = readImageOrientation(file);
                // Width and height are swapped so the minimum checks apply to the image as
                // displayed: a 4000x3000 image with orientation 90 is checked as 3000x4000.
                if (orientation == 90 || orientation == 270) {
                    int current = width;
                    width = height;
                    height = current;
                }
            }
            // A video whose metadata could not be read reports 0x0 and is rejected here.
            if (width < minWidth || height < minHeight) return null;
        }
        String displayName = TextUtils.isEmpty(name) ? file.getName() : name;
        Photo photo = new Photo(displayName, uri, file.getAbsolutePath(),
                file.lastModified(), width, height, orientation, file.length(), duration, type);
        photo.selectedOriginal = selectedOriginal;
        return photo;
    }

    @Nullable
    private InputStream openInputStreamForImport(@NonNull ContentResolver resolver, @NonNull Uri uri) throws IOException {
        // From API 29, when ACCESS_MEDIA_LOCATION is granted, a content URI is opened through
        // setRequireOriginal to get the unredacted bytes; any failure or null stream falls back to
        // the plain URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_MEDIA_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                InputStream original = resolver.openInputStream(MediaStore.setRequireOriginal(uri));
                if (original != null) return original;
            } catch (IOException | RuntimeException exception) {
                Log.w(TAG, "Original media bytes unavailable; using granted document", exception);
            }
        }
        return resolver.openInputStream(uri);
    }

    @NonNull
    private SourceMetadata queryMetadata(@NonNull ContentResolver resolver, @NonNull Uri uri) {
        String mimeType = null;
        try {
            mimeType = resolver.getType(uri);
        } catch (RuntimeException exception) {
            Log.w(TAG, "Unable to read selected file type", exception);
        }
        String name = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) name = cursor.getString(index);
            }
        } catch (RuntimeException ignored) {
            // Provider metadata is optional.
        } finally {
            if (cursor != null) cursor.close();
        }
        if (TextUtils.isEmpty(name)) {
            name = "selected_" + System.currentTimeMillis() + extensionForMimeType(mimeType);
        }
        return new SourceMetadata(sanitizeName(name), mimeType);
    }

    @NonNull
    private File createDestinationFile(@Nullable String name) throws IOException {
        // The external cache is preferred and the internal cache is the fallback. Checking
        // isDirectory again after a failed mkdirs accepts a directory that appeared in the
        // meantime.
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) cacheDir = getCacheDir();
        File root = new File(cacheDir, "easyphotos/imported");
        if (!root.isDirectory() && !root.mkdirs() && !root.isDirectory()) {
            throw new IOException("Cannot create import directory");
        }
        String safeName = sanitizeName(name);
        // The random UUID prefix keeps two items with the same display name from overwriting each
        // other.
        return new File(root, UUID.randomUUID().toString() + "_" + safeName);
    }

    @NonNull
    private static String sanitizeName(@Nullable String name) {
        if (TextUtils.isEmpty(name)) return "selected.jpg";
        // Path separators, reserved characters and control characters become underscores, and the
        // result is trimmed. Example: "a/b:c.jpg" becomes "a_b_c.jpg"; a blank result falls back
        // to "selected.jpg".
        String result = name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        return TextUtils.isEmpty(result) ? "selected.jpg" : result;
    }

    @NonNull
    private static String extensionForMimeType(@Nullable String mimeType) {
        // Any video type maps to ".mp4", and an unknown or null type maps to ".jpg".
        if ("image/png".equalsIgnoreCase(mimeType)) return ".png";
        if ("image/gif".equalsIgnoreCase(mimeType)) return ".gif";
        if ("image/webp".equalsIgnoreCase(mimeType)) return ".webp";
        if (mimeType != null && mimeType.startsWith("video/")) return ".mp4";
        return ".jpg";
    }

    @Nullable
    private static String mimeTypeForName(@Nullable String name) {
        // The suffix test ignores case through Locale.US. A null name or an unknown suffix gives
        // image/jpeg.
        String lower = name == null ? "" : name.toLowerCase(Locale.US);
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".webp")) return "image/webp";
        if (lower.endsWith(".mp4") || lower.endsWith(".m4v")) return "video/mp4";
        return "image/jpeg";
    }

    /**
     * Only the three pure rotation values are mapped to degrees; every other EXIF value, including
     * flips, counts as 0.
     */
    private static int readImageOrientation(@NonNull File file) {
        try {
            ExifInterface exif = new ExifInterface(file);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) return 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) return 180;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) return 270;
        } catch (IOException ignored) {
            // Unreadable EXIF counts as no rotation.
        }
        return 0;
    }

    /**
     * Any runtime failure during extraction gives an all-zero result. The value read with key 24
     * is stored as the orientation. The retriever is always released, and release errors are
     * ignored.
     */
    private static VideoMetadata readVideoMetadata(@NonNull File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            return new VideoMetadata(
                    parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)),
                    parseInt(retriever.extractMetadata(24)),
                    parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
            );
        } catch (RuntimeException exception) {
            return new VideoMetadata(0, 0, 0, 0L);
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // Release failures are ignored.
            }
        }
    }

    /**
     * A null or non-numeric string throws NumberFormatException, which is mapped to 0.
     */
    private static int parseInt(@Nullable String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException exception) {
            return 0;
        }
    }

    private static long parseLong(@Nullable String value) {
        try {
            return Long.parseLong(value);
        } catch (RuntimeException exception) {
            return 0L;
        }
    }

    @NonNull
    private static ArrayList<Uri> collectUris(@Nullable Intent data, int limit) {
        LinkedHashSet<Uri> result = new LinkedHashSet<>();
        if (data == null) return new ArrayList<>();
        if (data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount() && result.size() < limit; i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) result.add(uri);
            }
        } else if (data.getData() != null) {
            result.add(data.getData());
        }
        return new ArrayList<>(result);
    }

    /**
     * Raw count, without removing duplicates or null URIs, used only to decide whether to show the
     * limit toast.
     */
    private static int countUris(@Nullable Intent data) {
        if (data == null) return 0;
        if (data.getClipData() != null) {
            return data.getClipData().getItemCount();
        }
        return data.getData() == null ? 0 : 1;
    }

    private void cancelAndFinish() {
        // Only the pending camera file is deleted; copies already imported stay in the cache.
        if (!TextUtils.isEmpty(cameraPath)) {
            File file = new File(cameraPath);
            if (file.isFile() && !file.delete()) {
                Log.w(TAG, "Unable to remove cancelled camera file");
            }
            cameraPath = null;
            cameraUri = null;
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tips dialog is dismissed for every permission result, before the request code is
        // checked.
        PotosCheckPermissionDialog.dismissDialog();
        if (requestCode != REQUEST_CAMERA_PERMISSION) return;
        // An empty result array, as from an interrupted request, counts as a denial. When
        // onlyCamera is set, a denial cancels; otherwise the document picker opens.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (onlyCamera) {
            cancelAndFinish();
        } else {
            Toast.makeText(this, "未获得相机权限，请从相册选择", Toast.LENGTH_SHORT).show();
            openDocuments();
        }
    }

    @Override
    protected void onDestroy() {
        // Queued imports are discarded and a running import is interrupted before the activity is
        // torn down.
        importExecutor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Close errors are swallowed so that cleanup in a finally block cannot replace the method's
     * return value.
     */
    private static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Safe to ignore during cleanup.
        }
    }

    /**
     * Holds the sanitized display name and the provider's MIME type, which may be null.
     */
    private static final class SourceMetadata {
        final String name;
        final String mimeType;

        SourceMetadata(String name, String mimeType) {
            this.name = name;
            this.mimeType = mimeType;
        }
    }

    /**
     * Values read from a video file; zeros mean the value could not be read.
     */
    private static final class VideoMetadata {
        final int width;
        final int height;
        final int orientation;
        final long duration;

        VideoMetadata(int width, int height, int orientation, long duration) {
            this.width = width;
            this.height = height;
            this.orientation = orientation;
            this.duration = duration;
        }
    }
}
