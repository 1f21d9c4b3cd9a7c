package com.bratevio.tus.utils.scanner;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

/**
 * Scans a QR code with the zxing scanner and returns what it read to the caller as the "qr" extra (RESULT_OK), or
 * RESULT_CANCELED when nothing was read.
 */
public class SimpleScannerActivity extends AppCompatActivity {

    private final ActivityResultLauncher<ScanOptions> scanner = registerForActivityResult(new ScanContract(), result -> {
        if (result.getContents() != null) {
            setResult(RESULT_OK, new Intent().putExtra("qr", result.getContents()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ScanOptions options = new ScanOptions();
            options.setDesiredBarcodeFormats(ScanOptions.QR_CODE);
            options.setBeepEnabled(false);
            scanner.launch(options);
        }
    }
}
