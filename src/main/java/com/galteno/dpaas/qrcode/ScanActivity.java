/*
 * Full-screen QR scanning screen that decodes camera frames through a CaptureManager bound to the
 * DecoratedBarcodeView. It can also decode a QR code from a picked gallery image. onCreate wires
 * the back, torch and album buttons, hides the torch controls on devices without a camera flash,
 * and starts decoding. The lifecycle callbacks forward to the same CaptureManager, so it must
 * exist before they run. The album path runs startQrCode, the picker, onActivityResult,
 * handleAlbumPic, scanningImage and parseQRcodeBitmap in order, and returns the text under
 * SCAN_RESULT with RESULT_OK.
 */
package com.galteno.dpaas.qrcode;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galteno.baselib.utils.Utils;
import com.galteno.dpaas.qrcode.util.RGBLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.R;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.Hashtable;

public class ScanActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_SCAN_GALLERY = 100;
    private CaptureManager capture;
    private ImageView ivBack;
    private ImageView ivTorch;
    private DecoratedBarcodeView barcodeScannerView;
    private TextView tvTorchTip;
    private ImageView ivAlbum;
    private ProgressDialog mProgress;
    private boolean isOn = false;
    public static final int REQ_PERM_EXTERNAL_STORAGE = 11004;//请求获取权限码
    /**
     * Reached only after the picker returns RESULT_OK. A non-cancellable progress dialog stays up
     * while scanningImage decodes the picked image, and is dismissed afterward.
     */
    private void handleAlbumPic(Intent data){
        final Uri uri = data.getData();
        mProgress = new ProgressDialog(this);
        mProgress.setMessage("正在扫描...");
        mProgress.setCancelable(false);
        mProgress.show();
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                scanningImage(uri);
                mProgress.dismiss();
            }
        });
    }

    /**
     * 检测设备是否支持闪光灯功能
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
    /**
     * Returns null when the file cannot be decoded as a bitmap, or when neither the normal nor the
     * inverted pass finds a QR code.
     */
    private Result parseQRcodeBitmap(String bitmapPath) {
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 先获取原大小
        BitmapFactory.decodeFile(bitmapPath, options);
        options.inJustDecodeBounds = false; // 再按采样率解码图片
        // The sample size is the height divided by 400, truncated. A 1800 px tall image gives 4
        // (4.5 truncated) and decodes at about 450 px; anything under 400 px gives 0, which is
        // raised to 1 for full size.
        int sampleSize = (int) (options.outHeight / (float) 400);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        Bitmap scanBitmap = BitmapFactory.decodeFile(bitmapPath, options);

        if (scanBitmap == null) {
            return null;
        }

        // A failed decode throws rather than returning null, so both attempts swallow the
        // exception and leave result null.
        LuminanceSource source = new RGBLuminanceSource(scanBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        Result result = null;
        try {
            result = reader.decode(bitmap1, hints);
        } catch (Exception e) {
        }
        if (result == null) {
            // 反色后再识别一次
            BinaryBitmap bitmap2 = new BinaryBitmap(new HybridBinarizer(source.invert()));
            try {
                result = reader.decode(bitmap2, hints);
            } catch (Exception e) {
            }
        }
        return result;
    }
    private void scanningImage(Uri uri){
        // Utils resolves the content Uri to a file path for BitmapFactory.
        Result result = parseQRcodeBitmap(Utils.getImageAbsolutePath(this, uri));
        if (result == null) {
            Toast.makeText(this, "识别失败", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            // On success the decoded text is returned under SCAN_RESULT and the activity closes
            // with a fade. On failure a toast is shown and the scanner stays open.
            intent.putExtra("SCAN_RESULT", result.toString());
            setResult(RESULT_OK, intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }
    private void startQrCode() {
        // 申请文件读写权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            // Without read permission this only requests it and returns; the picker opens on a
            // later tap, when the check passes.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQ_PERM_EXTERNAL_STORAGE);
            return;
        }
        // 打开相册选择图片
        Intent intentScan = new Intent(Intent.ACTION_GET_CONTENT);
        intentScan.setType("image/*");
        startActivityForResult(intentScan, REQUEST_CODE_SCAN_GALLERY);

    }

    @Override
    public void finish() {
        // The torch is switched off whenever the activity finishes, including after the back
        // button or a gallery scan.
        super.finish();
        switchFlashlight(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // REQUEST_CODE_SCAN_GALLERY = 100，本地照片文件选择
        if (resultCode == RESULT_OK) {
            // Other request codes and cancelled picks go straight to the default handling.
            switch (requestCode) {
                case REQUEST_CODE_SCAN_GALLERY:
                    handleAlbumPic(data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_back) {
            finish();
        }
        if (v.getId() == R.id.iv_album) {
            startQrCode();
        }
        if (v.getId() == R.id.iv_torch) {
            // Toggles from the tracked isOn state; the torch listener then updates the icon and
            // the tip text.
            if (isOn) {
                switchFlashlight(false);
            } else {
                switchFlashlight(true);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity);
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        ivTorch = (ImageView) findViewById(R.id.iv_torch);
        ivTorch.setOnClickListener(this);
        tvTorchTip = (TextView) findViewById(R.id.tv_torch_tip);
        ivAlbum = (ImageView) findViewById(R.id.iv_album);
        ivAlbum.setOnClickListener(this);
        // Devices without the camera flash feature never show the torch button or its tip.
        if (!hasFlash()) {
            ivTorch.setVisibility(View.GONE);
            tvTorchTip.setVisibility(View.GONE);
        }

        barcodeScannerView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            //闪光灯打开时图标
            @Override
            public void onTorchOn() {
                ivTorch.setImageResource(R.drawable.torch_on);
                tvTorchTip.setText(R.string.torch_close);
            }
            //闪光灯关闭时图标
            @Override
            public void onTorchOff() {
                ivTorch.setImageResource(R.drawable.torch_off);
                tvTorchTip.setText(R.string.torch_open);
            }
        });

        // CaptureManager takes its scan settings from the launching intent and the saved state.
        // decode then starts continuous camera decoding.
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; only keys it does not handle reach the default
        // handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, resume, save and destroy are all forwarded to CaptureManager, which owns the
        // camera session.
        capture.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up navigation behaves like the back key.
        onBackPressed();
        return true;
    }

    /**
     * 开关闪光灯
     */
    public void switchFlashlight(Boolean switchOn) {
        // 切换成开启
        if (switchOn) {
            barcodeScannerView.setTorchOn();
            isOn = true;
        } else {
            barcodeScannerView.setTorchOff();
            isOn = false;
        }
    }

}
