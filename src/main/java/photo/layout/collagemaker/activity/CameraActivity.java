package photo.layout.collagemaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.HashMap;

import app.listener.CameraBinder;
import app.listener.CameraFlashRunnable;
import app.listener.CameraOrientationListener;
import app.listener.CameraSaveCallback;
import app.listener.BaseActivity;
import app.permission.StoragePaths;
import photo.layout.collagemaker.R;

/**
 * Takes a photo with CameraX: preview, lens switch, flash, tap to focus, pinch to zoom. The photo
 * is saved to the gallery; with "extra_is_return_directly" it goes back to the caller
 * ("extra_photo_path", "extra_photo_is_uri"), otherwise it is shown here to retake or to edit.
 */
public final class CameraActivity extends BaseActivity implements View.OnClickListener {

    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * CameraSelector.LENS_FACING_FRONT (0) or LENS_FACING_BACK (1).
     */
    public int lensFacing = CameraSelector.LENS_FACING_BACK;
    /**
     * The lens of the photo being saved: 0 (front) photos are mirrored before saving, so they
     * look as the preview did.
     */
    public int captureMode = CameraSelector.LENS_FACING_BACK;
    public ImageCapture imageCapture;
    public ImageAnalysis imageAnalysis;
    /**
     * The bound camera's info (zoom state) and control (zoom, focus); set by CameraBinder.
     */
    public CameraInfo camera;
    public CameraControl cameraSelector;
    public int flashMode = ImageCapture.FLASH_MODE_OFF;
    public boolean returnDirectly;
    public CameraOrientationListener orientationListener;
    /**
     * The photo shown after a capture: a file path or, when previewIsUri, a uri string.
     */
    public String previewPhoto;
    public boolean previewIsUri;
    public final int requestEdit = 701;
    public HashMap<Integer, View> viewCache;

    public static void start(Activity activity, int requestCode, boolean returnDirectly) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("extra_is_return_directly", returnDirectly);
        activity.startActivityForResult(intent, requestCode);
    }

    public View _$_findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        returnDirectly = getIntent().getBooleanExtra("extra_is_return_directly", false);
        FlurryAgent.logEvent("page_camera");

        imageCapture = new ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setFlashMode(flashMode)
                .build();
        imageAnalysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();
        orientationListener = new CameraOrientationListener(this, this);

        _$_findCachedViewById(R.id.ivBack).setOnClickListener(this);
        _$_findCachedViewById(R.id.ivCameraShutter).setOnClickListener(this);
        _$_findCachedViewById(R.id.ivCameraSwitch).setOnClickListener(this);
        _$_findCachedViewById(R.id.ivCameraFlash).setOnClickListener(this);
        _$_findCachedViewById(R.id.tvCameraRetake).setOnClickListener(this);
        _$_findCachedViewById(R.id.tvCameraUse).setOnClickListener(this);
        showCamera();
        bindCamera();
    }

    /**
     * (Re)binds preview, capture and analysis to this screen once the camera provider is ready.
     */
    public void bindCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new CameraBinder(this), ContextCompat.getMainExecutor(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivCameraShutter) {
            takePhoto();
        } else if (id == R.id.ivCameraSwitch) {
            lensFacing = lensFacing == CameraSelector.LENS_FACING_BACK
                    ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
            bindCamera();
        } else if (id == R.id.ivCameraFlash) {
            // off -> on -> auto -> off
            if (flashMode == ImageCapture.FLASH_MODE_OFF) {
                flashMode = ImageCapture.FLASH_MODE_ON;
            } else if (flashMode == ImageCapture.FLASH_MODE_ON) {
                flashMode = ImageCapture.FLASH_MODE_AUTO;
            } else {
                flashMode = ImageCapture.FLASH_MODE_OFF;
            }
            imageCapture.setFlashMode(flashMode);
            _$_findCachedViewById(R.id.ivCameraFlash).setAlpha(flashMode == ImageCapture.FLASH_MODE_OFF ? 0.5f : 1.0f);
        } else if (id == R.id.tvCameraRetake) {
            showCamera();
        } else if (id == R.id.tvCameraUse) {
            if (previewPhoto != null) {
                String photo = previewIsUri ? previewPhoto : Uri.fromFile(new File(previewPhoto)).toString();
                PhotoEditActivity.startResult(this, photo, requestEdit);
            }
        }
    }

    /**
     * Captures into a temp file; CameraSaveCallback then saves it to the gallery and hands it back
     * or previews it.
     */
    public void takePhoto() {
        if (imageCapture == null) {
            return;
        }
        captureMode = lensFacing;
        runOnUiThread(new CameraFlashRunnable(this));
        File tempFile = new File(StoragePaths.getNewTempPicturePath());
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(tempFile).build();
        imageCapture.takePicture(options, ContextCompat.getMainExecutor(this), new CameraSaveCallback(this, tempFile));
    }

    /**
     * Shows the saved photo at this file path.
     */
    public void loadPreviewPath(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                previewPhoto = path;
                previewIsUri = false;
                showPreview();
                Glide.with(CameraActivity.this).load(new File(path)).into((ImageView) _$_findCachedViewById(R.id.ivCameraPreview));
            }
        });
    }

    /**
     * Shows the saved photo behind this uri (the media store entry, on Android 10 and later).
     */
    public void loadPreview(final Uri uri) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                previewPhoto = uri.toString();
                previewIsUri = true;
                showPreview();
                Glide.with(CameraActivity.this).load(uri).into((ImageView) _$_findCachedViewById(R.id.ivCameraPreview));
            }
        });
    }

    public void showPreview() {
        _$_findCachedViewById(R.id.ivCameraPreview).setVisibility(View.VISIBLE);
        _$_findCachedViewById(R.id.llCameraPreviewBar).setVisibility(View.VISIBLE);
        _$_findCachedViewById(R.id.llCameraControls).setVisibility(View.GONE);
    }

    public void showCamera() {
        previewPhoto = null;
        _$_findCachedViewById(R.id.ivCameraPreview).setVisibility(View.GONE);
        _$_findCachedViewById(R.id.llCameraPreviewBar).setVisibility(View.GONE);
        _$_findCachedViewById(R.id.llCameraControls).setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edited photo has been saved and shared from the editor: the camera is done.
        if (requestCode == requestEdit && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }
}
