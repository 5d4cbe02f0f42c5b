/*
 * Opens the shop's QR code page with the extras the share sheet sends and checks the shown name
 * and description. It then copies the image's pixels out and decodes them with ZXing's
 * QRCodeReader, to prove the code carries exactly the shop link. Last it taps save and searches
 * the content resolver's recorded inserts for an image named myPhoto under external images.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The shop's QR code page. */
@RunWith(RobolectricTestRunner.class)
public class Two_CodeActivityTest {

	/**
	 * The exact text the drawn code must carry. The decoded result is compared against it.
	 */
	private static final String SHOP_LINK = "http://m.storefront.example/shop?shopid=1000068";

	@Before
	public void setUp() {
		StandIn.start();
	}

	@Test
	public void drawsShopLinkAsQrCodeAndSavesIt() throws Exception {
		// as the shop's share sheet sends it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Two_CodeActivity.class);
		intent.putExtra("shopURL", SHOP_LINK);
		intent.putExtra("shopHead", "http://img.shop.example/shop/head.png");
		intent.putExtra("shopid", "1000068");
		intent.putExtra("shopName", "小美的衣橱");
		intent.putExtra("shopDesc", "每天上新，只选好货");
		Two_CodeActivity page = Robolectric.buildActivity(Two_CodeActivity.class, intent).setup().get();
		StandIn.settle();

		assertEquals("小美的衣橱", ((TextView) page.findViewById(R.id.twoCodename)).getText().toString());
		assertEquals("每天上新，只选好货", ((TextView) page.findViewById(R.id.twoCodeDesc)).getText().toString());
		// The image view must hold a BitmapDrawable; any other drawable fails this cast.
		Bitmap code = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.two_code_imageview)).getDrawable()).getBitmap();
		int w = code.getWidth();
		int h = code.getHeight();
		int[] pixels = new int[w * h];
		code.getPixels(pixels, 0, w, 0, 0, w, h);
		// HybridBinarizer turns the ARGB pixels into black and white modules. decode throws when
		// no code is found, which fails the test.
		Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
		assertEquals(SHOP_LINK, decoded.getText());

		page.findViewById(R.id.save_TwoCodeBtn).performClick();
		assertEquals("二维码已保存到相册", ShadowToast.getTextOfLatestToast());
		ContentResolver resolver = page.getContentResolver();
		boolean saved = false;
		// Saving counts as done only if some insert went to external images with display name
		// myPhoto. The toast alone does not prove a record was written.
		for (ShadowContentResolver.InsertStatement insert : shadowOf(resolver).getInsertStatements()) {
			saved |= insert.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())
					&& "myPhoto".equals(insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
		}
		assertTrue(saved);
	}
}
