package com.dalvelia.rotarydistrict.qr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

/**
 * Scans a QR code: asks the device's camera for a photo and decodes the code in it. Finishes with
 * CommonStatusCodes.SUCCESS and the decoded text as the "Barcode" extra, with
 * CommonStatusCodes.ERROR when the photo holds no readable code, and with no data when the photo
 * is cancelled.
 */
public class BarcodeCaptureActivity extends Activity {

    private static final String TAG = BarcodeCaptureActivity.class.getSimpleName();
    private static final int RC_TAKE_PHOTO = 9001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RC_TAKE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_TAKE_PHOTO && resultCode == RESULT_OK && data != null) {
            // Without an output file the camera returns the photo as a bitmap in "data".
            Bitmap photo = data.getParcelableExtra("data");
            String text = photo == null ? null : decode(photo);
            if (text != null) {
                setResult(CommonStatusCodes.SUCCESS, new Intent().putExtra("Barcode", new Barcode(text)));
            } else {
                setResult(CommonStatusCodes.ERROR);
            }
        }
        finish();
    }

    /** The text of the QR code in the photo, or null when it holds none. */
    private static String decode(Bitmap photo) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        int[] pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            Log.i(TAG, "No QR code in the photo: " + e);
            return null;
        }
    }
}
