/*
 * Shows a QR code in a dialog, drawn from a JSON payload passed in the fragment arguments.
 * onActivityCreated parses the "ShowCode" string into a QrcodeResponse, picks the code colour, and
 * renders the body's code as a 600 by 600 bitmap with createQrCode. The payload's colour is kept
 * only when the "formWhichFragment" argument is "HealthCode"; any other source draws in #333333.
 * The cancel button, the one view wired to onClick here, dismisses the dialog once
 * ClickUtil.canClick() allows it.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.QrcodeResponse;
import com.eldero.hnzwfw.android.activity.launcher.util.ClickUtil;

import java.util.Hashtable;

public class ShowCodeDialogFragment extends BaseDialogFragment implements View.OnClickListener{
	private ImageView ivQrCode;
	private ActionListener mActionListener;
	private Bundle bundle;
	private String formWhichFragment = "";

	@Override
	protected int getDialogStyle() {
		return R.style.dialogNoFloating;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_my_showcode;
	}

	@Override
	protected boolean canCancel() {
		return false;
	}

	@Override
	protected void setWindowAttributes(Window window) {
	}

	@Override
	protected boolean canClick() {
		// Click throttling is delegated to ClickUtil.canClick(); onClick returns early when it
		// answers false.
		return ClickUtil.canClick();
	}

	/**
	 * 生成二维码
	 */
	public Bitmap createQrCode(String url, int widthPix, int heightPix,int qrColor) {
		try {
			if (url == null || "".equals(url) || url.length() < 1) {
				return null;
			}

			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// Makes ZXing encode the text's characters as UTF-8 bytes.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			int[] pixels = new int[widthPix * heightPix];

			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					if (bitMatrix.get(x, y)) {
						// Pixels are stored row by row, so with widthPix 600 the module at x=5,
						// y=2 lands at index 2*600+5 = 1205.
						pixels[y * widthPix + x] = qrColor;
					} else {
						pixels[y * widthPix + x] = 0xffffffff;
					}

				}

			}

			// ARGB_8888 keeps the alpha channel of qrColor.
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			return bitmap;

		} catch (WriterException e) {
			e.printStackTrace();

		}

		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mRootView.findViewById(R.id.title);
		View btnCancel = mRootView.findViewById(R.id.btn_cancel);

		btnCancel.setOnClickListener(this);
		ivQrCode = mRootView.findViewById(R.id.iv_qrcode);

		bundle = getArguments();
		if(bundle != null){
			String showCode = bundle.getString("ShowCode");
			formWhichFragment = bundle.getString("formWhichFragment");
			// The "ShowCode" string must parse into a non-null response, since success is read
			// directly.
			QrcodeResponse qrcodeResponse = JSON.parseObject(showCode, QrcodeResponse.class);
			if (qrcodeResponse.success) {
				String code = qrcodeResponse.getBody().code;
				String color = qrcodeResponse.getBody().color;

				// Only a source of exactly "HealthCode" keeps the payload colour; null, empty or
				// any other value falls back to #333333.
				if (!"HealthCode".equals(formWhichFragment) || TextUtils.isEmpty(formWhichFragment)) {
					color = "#333333";
				}

				// A four-character colour has each digit doubled, so "#F00" becomes "#FF0000". Any
				// length other than 4 or 7 leaves the image empty.
				if (color.length() == 4){
					String mColor = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2) + color.charAt(3) + color.charAt(3);
					// createQrCode can return null, which leaves the ImageView with no image.
					ivQrCode.setImageBitmap(createQrCode(code,600,600,Color.parseColor(mColor)));
				}else if (color.length()==7){
					ivQrCode.setImageBitmap(createQrCode(code,600,600,Color.parseColor(color)));
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (!canClick()) {
			return;
		}

		v.getId();

		// Dismisses for any clicked view that passes the click gate.
		dismiss();
	}

	public void setActionListener(ActionListener actionListener) {
		mActionListener = actionListener;
	}

	public interface ActionListener {
		void onItemClick(String id);
	}

}
