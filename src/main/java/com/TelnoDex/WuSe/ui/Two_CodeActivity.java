/*
 * Shows a shop's name, description and avatar next to a QR code of the shop's URL, and saves that
 * code to the device's images on tap. The StepActivity hooks split the work. findViews looks up
 * the views and makes the code's ImageView a square as wide as the screen. initData then reads the
 * intent extras and renders the code, so it needs the views from findViews first. createImage
 * turns the text into a bitmap, which initData keeps in a field for onClick to save.
 */
package com.TelnoDex.WuSe.ui;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class Two_CodeActivity extends StepActivity implements View.OnClickListener {
	private TextView title;
	private ImageView two_code_imageview;
	private TextView save_TwoCodeBtn;

	private String shopURL;
	private String shopHead;
	private String shopid;
	private String shopName;
	private String shopDesc;

	private TextView Name;
	private TextView Desc;
	private ImageView Head;
	
	private Bitmap bitmap;
	public static final String SHOPURL = "shopURL";
	public static final String SHOPHEAD = "shopHead";
	public static final String SHOPID = "shopid";
	public static final String SHOPNAME = "shopName";
	public static final String SHOPDESC = "shopDesc";

	@Override
	protected void createContent() {
		setContentView(R.layout.two_codelayout);
	}

	@Override
	protected void findViews() {
		title = (TextView) findViewById(R.id.title);
		two_code_imageview = (ImageView) findViewById(R.id.two_code_imageview);
		save_TwoCodeBtn = (TextView) findViewById(R.id.save_TwoCodeBtn);

		Head = (ImageView) findViewById(R.id.twoCode_head);
		Name = (TextView) findViewById(R.id.twoCodename);
		Desc = (TextView) findViewById(R.id.twoCodeDesc);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// On a screen 1080 pixels wide the image view becomes 1080 by 1080.
		int scrweenwidth = metric.widthPixels;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(scrweenwidth,
				scrweenwidth);
		two_code_imageview.setLayoutParams(layoutParams);
	}

	@Override
	protected void initData() {
		title.setText("我的二维码");
		shopURL = getIntent().getStringExtra(SHOPURL);
		shopHead = getIntent().getStringExtra(SHOPHEAD);
		shopid = getIntent().getStringExtra(SHOPID);
		shopName = getIntent().getStringExtra(SHOPNAME);
		shopDesc = getIntent().getStringExtra(SHOPDESC);

		Name.setText(shopName);
		Desc.setText(shopDesc);
		AppUtils.loadHeadImg(shopHead, Head);
		
		// Null when shopURL is missing or empty or when encoding fails; the image view then shows
		// nothing.
		bitmap = createImage(shopURL, 1000, 1000);
		two_code_imageview.setImageBitmap(bitmap);
	}

	@Override
	protected void setListener() {
		save_TwoCodeBtn.setOnClickListener(this);
	}

	@Override
	public void free() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_TwoCodeBtn:
			ContentResolver cr = getContentResolver(); 
			// Saves the bitmap built in initData through MediaStore under a fixed title and
			// description.
			MediaStore.Images.Media.insertImage(cr, bitmap, "myPhoto",  
				        "this is a Photo"); 
			Toast.makeText(getApplicationContext(), "二维码已保存到相册", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	private Bitmap createImage(String text, int QR_WIDTH, int QR_HEIGHT) {
		Bitmap bitmap=null;
		try {
			QRCodeWriter writer = new QRCodeWriter();
			// 生成二维码矩阵信息
			// 把输入的文本转为二维码
			if (text == null || "".equals(text) || text.length() < 1) {
				return null;
			}
			// This first matrix is encoded without hints and used only for the size log line
			// below.
			BitMatrix martix = writer.encode(text, BarcodeFormat.QR_CODE,
					QR_WIDTH, QR_HEIGHT);

			System.out.println("w:" + martix.getWidth() + "h:"
					+ martix.getHeight());
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// The pixels are built from this second encoding, which carries the UTF-8 character
			// set hint.
			BitMatrix bitMatrix = new QRCodeWriter().encode(text,
					BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			// Pixels are stored row by row: with a width of 1000, module (x=5, y=2) goes to index
			// 2*1000+5 = 2005. Set modules are opaque black and clear ones opaque white.
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}

			// 生成二维码图片的格式，使用ARGB_8888
			bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// Reached only after a WriterException, and it returns null because bitmap was never
		// assigned.
		return bitmap;
	}
}
