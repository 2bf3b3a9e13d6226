/*
 * onCreate wires the buttons and starts the camera, but only on a fresh start. The picture comes
 * back in onActivityResult, and readCode turns the returned bitmap into text with ZXing's QR
 * reader. That text is passed as contactId to AddContactActivity before this screen closes. A
 * failed decode keeps the screen open so the user can take another picture.
 */
package com.landalia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.citysmart.qinyan2.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.landalia.util.ToastUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * Adds a device from its QR code: a camera picture is taken, the device id read from the code in
 * it, and AddContactActivity opened with that id.
 */
public class QRcodeActivity extends BaseActivity implements View.OnClickListener {

	static final int TAKE_PICTURE = 1;

	private ImageView back;
	private Button takePicture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		back = (ImageView) findViewById(R.id.back_btn);
		takePicture = (Button) findViewById(R.id.take_picture);
		back.setOnClickListener(this);
		takePicture.setOnClickListener(this);
		// Checking savedInstanceState stops a rotation or a restore from launching the camera a
		// second time.
		if (savedInstanceState == null)
			takePicture();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.take_picture:
			takePicture();
			break;
		}
	}

	// The camera hands back the picture itself (the "data" extra).
	private void takePicture() {
		try {
			// startActivityForResult throws when no app handles ACTION_IMAGE_CAPTURE, and any
			// exception here becomes the no-camera toast.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
		} catch (Exception e) {
			ToastUtil.showMessage(this, R.string.qy_not_find_camera);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture, another request code or a null result is ignored without a message,
		// leaving the screen as it was.
		if (requestCode != TAKE_PICTURE || resultCode != RESULT_OK || data == null)
			return;
		String id = readCode(data.getParcelableExtra("data"));
		if (id == null) {
			ToastUtil.showMessage(this, R.string.qr_code_not_found);
			return;
		}
		Intent intent = new Intent(this, AddContactActivity.class);
		intent.putExtra("contactId", id);
		startActivity(intent);
		finish();
	}

	/**
	 * The text of the QR code in the picture, or null when it holds none.
	 */
	static String readCode(Bitmap picture) {
		if (picture == null)
			return null;
		int width = picture.getWidth();
		int height = picture.getHeight();
		// getPixels fills the array row by row with stride width, so a 160x120 picture needs 19200
		// ints.
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER makes the reader search more thoroughly, which helps on the small picture
		// returned in the "data" extra.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels))), hints).getText().trim();
		} catch (Exception e) {
			// Any reader failure, such as no code found or a checksum or format error, maps to
			// null, which the caller shows as the not-found toast.
			return null;
		}
	}

	@Override
	public final int getPageId() {
		return 0x18;
	}
}
