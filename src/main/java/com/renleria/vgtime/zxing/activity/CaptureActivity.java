/*
 * Shows the camera preview on a full-screen SurfaceView and reads QR codes from it one frame at a
 * time. Each frame comes from a one-shot preview callback and is decoded on a dedicated
 * HandlerThread. The outcome is posted back to the main thread, which either asks for the next
 * frame or handles the text and finishes. So only one frame is in flight at a time, and the camera
 * field, written on the main thread, decides whether another frame may be requested.
 */
package com.renleria.vgtime.zxing.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renleria.vgtime.util.Utils;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * QR scanner: the camera preview fills the screen, frames are decoded one at a time on a worker
 * thread, and the first code read is opened like any other link in the app.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private Camera.Size previewSize;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler handler = new Handler();
    /**
     * One reader serves every frame and is used only on the decode thread.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the hints to QR codes stops the reader from trying other formats on each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // Only the on-screen preview turns; the frame bytes keep the camera's own orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The size is kept for decoding because the frame buffer carries no dimensions.
            previewSize = camera.getParameters().getPreviewSize();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // One-shot, so the next frame arrives only when requestFrame asks for it after this
            // one is decoded.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.toastShow(this, "无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is cleared before stopping, and camera is set to null so a decode that
            // finishes later cannot request another frame.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // A null buffer is skipped by asking for the next frame.
        if (data == null) {
            requestFrame();
            return;
        }
        // The size is copied on the main thread before the task is posted, since the decode runs
        // elsewhere.
        final int width = previewSize.width;
        final int height = previewSize.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    // The whole frame is decoded, from 0,0 at full width and height, without
                    // mirroring.
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                            new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
                } catch (ReaderException | IllegalArgumentException e) {
                    // No code in this frame: the next one is asked for below.
                } finally {
                    // decodeWithState keeps state between calls, so the reader is reset after
                    // every frame whether or not a code was found.
                    reader.reset();
                }
                final String text = result == null ? null : result.getText();
                // The outcome goes back to the main thread, where camera and the activity may be
                // touched.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text == null) {
                            requestFrame();
                        } else {
                            handleText(text);
                        }
                    }
                });
            }
        });
    }

    private void requestFrame() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Links go through Utils.getHref like links in articles; any other text is shown as it is.
     */
    private void handleText(String text) {
        // Text with a scheme before a colon is treated as a link; plain words have no scheme and
        // are shown in a toast.
        if (Uri.parse(text).getScheme() != null) {
            Utils.getHref(this, text, "", true);
        } else {
            Utils.toastShow(this, text);
        }
        // Either way, scanning ends after the first code read.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Quitting the thread drops any decode tasks still queued.
        decodeThread.quit();
        super.onDestroy();
    }
}
