/*
 * Stand-in for the vendored ZXing helper's CaptureActivity (com.zxing.activity, not an artifact).
 * No camera scanning: it asks the system for a picture (ACTION_GET_CONTENT image/*), reads the QR code
 * in it with QRCodeDecoder and finishes with RESULT_OK and extra "result" = the decoded text (cancelled
 * when nothing is picked or no code is found). With extra deal="true" it also opens the text itself:
 * a link goes to ACTION_VIEW, other text is shown in a toast. Needs a manifest entry.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.zxing.decoding.QRCodeDecoder;

import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            try {
                startActivityForResult(pick, PICK_IMAGE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "无法选择图片", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text = resultCode == RESULT_OK && data != null && data.getData() != null ? decode(data.getData()) : null;
        if (text == null) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "未发现二维码", Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_CANCELED);
        } else {
            if ("true".equals(getIntent().getStringExtra("deal"))) {
                open(text);
            }
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        }
        finish();
    }

    private String decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            read(uri, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
            Bitmap bitmap = read(uri, options);
            return QRCodeDecoder.syncDecodeQRCode(bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap read(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private void open(String text) {
        Uri uri = Uri.parse(text);
        if (uri.getScheme() != null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return;
            } catch (ActivityNotFoundException ignored) {
                // no app for this link: show the text instead
            }
        }
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
