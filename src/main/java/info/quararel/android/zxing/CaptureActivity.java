/*
 * Reads barcodes from the camera preview for a calling activity. The camera is opened in onResume
 * and released in onPause, and the preview starts when the SurfaceView's surface is created. Every
 * preview frame then goes to onPreviewFrame, which tries to decode it and finishes on the first
 * success. If the camera cannot be opened or its preview cannot start, a dialog appears, and
 * closing it ends the activity.
 */
package info.quararel.android.zxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scans a barcode from the camera preview and returns its text as the extra "SCAN_RESULT".
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Non-null only between a successful open in onResume and onPause. surfaceCreated checks it
     * because the surface can appear after a failed open.
     */
    private Camera camera;
    /**
     * One reader serves every frame. decodeWithState sets up its readers on first use and keeps
     * them for later frames.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        TextView statusView = (TextView) findViewById(R.id.status_view);
        // The prompt extra is set through CaptureActivityIntents.setPromptMessage. Without it, the
        // default status text is shown.
        String prompt = getIntent().getStringExtra(CaptureActivityIntents.PROMPT_MESSAGE);
        if (prompt != null) {
            statusView.setText(prompt);
        } else {
            statusView.setText(R.string.msg_default_status);
        }
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // setPreviewCallback routes every preview frame to onPreviewFrame from now until the
            // callback is cleared in onPause.
            camera = Camera.open();
            camera.setPreviewCallback(this);
        } catch (RuntimeException e) {
            // No back camera (null) or the camera is in use.
            camera = null;
            displayFrameworkBugMessageAndExit();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before the preview stops and the camera is released, so no
            // frame reaches onPreviewFrame for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Cleared so that surfaceCreated skips a released camera and the next onResume opens a
            // fresh one.
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            // Any failure to bind the surface or start the preview ends the activity through the
            // same dialog as a failed open.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            displayFrameworkBugMessageAndExit();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Preview frames default to NV21, whose first width×height bytes are the luminance plane
        // that PlanarYUVLuminanceSource reads. For example, a 640×480 preview gives a 460800-byte
        // frame, of which the first 307200 bytes are used.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // The result is set before finish, so the caller receives RESULT_OK with the decoded
            // text.
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
            finish();
        } catch (ReaderException e) {
            // No barcode in this frame: wait for the next one.
        } finally {
            // reset runs after both success and failure, so each frame is decoded without state
            // left by the previous one.
            reader.reset();
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        // Both the OK button and cancelling the dialog end the activity, so the caller gets the
        // default result, RESULT_CANCELED, with no data.
        DialogInterface.OnClickListener exit = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_camera_framework_bug)
                .setPositiveButton(R.string.button_ok, exit)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
