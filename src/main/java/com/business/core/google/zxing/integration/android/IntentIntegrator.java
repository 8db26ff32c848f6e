package com.business.core.google.zxing.integration.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.business.core.scanner.Intents;

/**
 * Starts a barcode scan through the standard scanner intent and reads its result back in
 * onActivityResult (request code {@link #REQUEST_CODE}).
 */
public class IntentIntegrator {

    public static final int REQUEST_CODE = 0x0000c0de;

    private final Activity activity;
    private boolean orientationLocked;

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
    }

    public IntentIntegrator setOrientationLocked(boolean locked) {
        this.orientationLocked = locked;
        return this;
    }

    /**
     * Opens the scanner. Returns false (and shows a toast) when no installed app handles the scan
     * intent.
     */
    public boolean initiateScan() {
        Intent intent = new Intent(Intents.Scan.ACTION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(Intents.Scan.ORIENTATION_LOCKED, orientationLocked);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的扫码应用", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Reads a scan result; null when requestCode is not ours. A cancelled scan gives a result
     * with null contents.
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new IntentResult(intent.getStringExtra(Intents.Scan.RESULT),
                    intent.getStringExtra(Intents.Scan.RESULT_FORMAT));
        }
        return new IntentResult(null, null);
    }
}
