/*
 * Runs a feedback chat screen that shows server messages in a list inside a pull-to-refresh scroll
 * view, and sends text and photos. The shared LinkedList feedlist is bound to Feedadapter; every
 * network callback edits that list and then either notifies the adapter or rebinds a new one. The
 * first load and each pull-down fetch send msgid, the id at the head of the list, and replace it
 * with the new head after each load. A picked photo goes from onActivityResult to a background
 * thread that downsamples and compresses it, then back to the UI thread through handler message
 * 254615, which uploads it. Handler messages also drive scrolling after each change.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.Feedback_Adapter;
import com.TelnoDex.WuSe.base.ApplicationData;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.FeedbackData;
import com.TelnoDex.WuSe.bean.WuSe_ShopInfo;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshScrollView;
import com.TelnoDex.WuSe.tools.ImageHelper;
import com.TelnoDex.WuSe.views.MyListView;
import com.adobe.mobile.Analytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.LinkedList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈页面
 */
public class AppMoreFeedbackActivity extends StepActivity implements OnClickListener
{

	private PullToRefreshScrollView refreshScrollView;

	private TransProgressBar progressBar;

	/**
	 * Holds messages in display order; Feedadapter is built on this same instance, so additions
	 * only appear after notifyDataSetChanged or a new adapter. Sends and uploads add at the tail,
	 * history loads add at the head.
	 */
	private LinkedList<FeedbackData> feedlist=new LinkedList<FeedbackData>();

	private Feedback_Adapter Feedadapter;

	/**
	 * Starts at "0" for the first request; after each load it becomes the msg_id of feedlist's
	 * first element, and the next history request sends it as msgid.
	 */
	private String msgid = "0";
	/**
	 * Sent as requesttype only by getMsgInfo; getMsgInfoHistory sends the literal "1" instead.
	 */
	private String requesttype = "1";
	WuSe_ShopInfo shopinfo;
	private RelativeLayout feedback_rel;
	private MyListView listView;
	private FeedbackData feedbackData;
	private EditText editInputContent;
	private String editStr;
	private ImageView addimg;
	private final static  int target = 500;
	private ChosePhotoDialog mChosePhotoDialog;
	private Bitmap cahceBitmap;

	/**
	 * Set to the list size after a history load.
	 */
	int selection;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void createContent()
	{
		// Must run before findViews, because every view lookup there searches this layout.
		setContentView(R.layout.app_more_feedback);
	}

	@Override
	protected void findViews()
	{
		refreshScrollView=(PullToRefreshScrollView) findViewById(R.id.feedback_scrollView);
		feedback_rel=(RelativeLayout) findViewById(R.id.feedback_rel);
		// The list lives in its own inflated layout, added as the child of the scroll view's inner
		// ScrollView rather than declared in the activity layout.
		View view=LayoutInflater.from(this).inflate(R.layout.feedback_scroll_listview, null);
		listView=(MyListView) view.findViewById(R.id.feedback_listview);
		refreshScrollView.getRefreshableView().addView(view);
		// Pull-up loading is turned off and scroll loading is on; the pull-up callback in
		// setScrollViewPullUpRefresh is empty.
		refreshScrollView.setPullLoadEnabled(false);
		refreshScrollView.setScrollLoadEnabled(true);
		refreshScrollView.onPullDownRefreshComplete();
		editInputContent = (EditText)findViewById(R.id.feedback_edittext);
		addimg = (ImageView)findViewById(R.id.feedback_addimg);
	}



	@Override
	protected void initData()
	{
		// Created before getMsgInfo, because that request's onStart calls progressBar.show()
		// without a null check.
		progressBar = new TransProgressBar(this);
		((TextView) findViewById(R.id.title)).setText(R.string.beedback_feedback_title);
		//点击键盘发送键时发送消息
		editInputContent.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME send action triggers a send, and empty text is ignored; returning
				// false leaves the event to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					if (editInputContent.getText().toString().length() > 0) {
						sendMsg();
					}
				}
				return false;
			}
		});
		// Binds the adapter before the first request, so the list is attached even while feedlist
		// is still empty.
		Feedadapter=new Feedback_Adapter(this, feedlist);
		listView.setAdapter(Feedadapter);
		// Both requests are asynchronous and independent, so their responses may arrive in either
		// order; only getMsgInfo touches the list.
		getMsgInfo();
		getUserInfo();
		setScrollViewPullUpRefresh();
		//点击列表项时隐藏软键盘
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				//软键盘隐藏
				InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus can be null when no view has focus, and it is checked before its
				// window token is read.
				if (getCurrentFocus() != null)
					im.hideSoftInputFromWindow(AppMoreFeedbackActivity.this.getCurrentFocus().getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

	}

	//发送信息接口
	private void sendMsg()
	{
		// Reads the text again, so a call with an empty field sends nothing even though the editor
		// listener already checked it.
		String contString=editInputContent.getText().toString();
		if(contString.length()>0)
		{
			RequestParams params = new RequestParams();
			// RequestOptional fills the shared request parameters first; the message body
			// parameter is added after.
			RequestOptional.getInstance().initParam(this, params);
			String geturl = "https://api.shop-app.example/api/v1/feedback/committext";
			params.addBodyParameter("message", contString);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>()
			{
				@Override
				public void onFailure(HttpException exception, String msg)
				{
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo)
				{
					Log.e("wwwwww："+"", responseInfo.result);
					try
					{
						JSONArray arraymsg=null;
						FeedbackData feedData = null;
						// Expects a body shaped like {"data":{"msg":[...]}}; a missing data or msg
						// leaves the list unchanged.
						JSONObject jsontext=new JSONObject(responseInfo.result);
						JSONObject jsondata=jsontext.optJSONObject("data");
						if(jsondata!=null)
							arraymsg=jsondata.optJSONArray("msg");
						if(arraymsg!=null)
						{
							for(int i=0;i<arraymsg.length();i++)
							{
								JSONObject objectmsg=arraymsg.optJSONObject(i);
								feedData = new FeedbackData();
								feedData.setHead_url(objectmsg.optString("head_url"));
								feedData.setName(objectmsg.optString("name"));
								feedData.setTime(objectmsg.optString("time"));
								feedData.setRole(objectmsg.optInt("role"));
								feedData.setContent(objectmsg.optString("content"));
								feedData.setMsg_id(objectmsg.optString("msg_id"));
								feedData.setMsg_type(objectmsg.optString("msg_type"));
								// Each returned message is appended to the tail. For a response
								// with two entries the list grows by two, and the input is cleared
								// and a scroll-to-bottom request is posted once per entry.
								feedlist.add(feedData);
								Feedadapter.notifyDataSetChanged();
								editInputContent.setText("");
								getDefaultHandler().sendEmptyMessage(SCROLLVIEW_DOWN);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onStart()
				{
					super.onStart();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading)
				{
					super.onLoading(total, current, isUploading);
				}
			});
		}
	}

	//获取页面的user信息
	private void getUserInfo()
	{
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shop-app.example/api/v1/shop/info";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException exception, String msg)
			{
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				Log.e("小店信息：", responseInfo.result);
				try
				{
					JSONObject jsontext=new JSONObject(responseInfo.result);
					JSONObject jsonData=jsontext.optJSONObject("data");
					Gson g = new Gson();
					Type listType = new TypeToken<WuSe_ShopInfo>() {}.getType();
					// Converts the "data" object back to a string and lets Gson map it onto
					// WuSe_ShopInfo; when data is absent the string is "null" and Gson yields
					// null.
					shopinfo =g.fromJson(""+jsonData, listType);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{
				super.onLoading(total, current, isUploading);
			}
		});
	}

	//获取页面的信息内容
	private void getMsgInfo()
	{
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shop-app.example/api/v1/feedback/messageinfo";
		params.addBodyParameter("msgid", msgid);//最旧的消息id
		params.addBodyParameter("requesttype", requesttype);//请求数据方向
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException exception, String msg)
			{
				if (progressBar != null)
				{
					progressBar.dismiss();
				}
			}

			@Override
			public void onStart()
			{
				super.onStart();
				// Runs before the request is sent; the dialog is dismissed in both onSuccess and
				// onFailure.
				progressBar.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				if (progressBar != null)
				{
					progressBar.dismiss();
				}
				try
				{
					JSONArray arraymsg=null;
					JSONObject jsontext=new JSONObject(responseInfo.result);
					JSONObject jsondata=jsontext.optJSONObject("data");
					if(jsondata!=null)
					{
						arraymsg=jsondata.optJSONArray("msg");
						// Entries are appended in the order the server returns them.
						for(int i=0;i<arraymsg.length();i++)
						{
							JSONObject objectmsg=arraymsg.optJSONObject(i);
							feedbackData = new FeedbackData();
							feedbackData.setHead_url(objectmsg.optString("head_url"));
							feedbackData.setName(objectmsg.optString("name"));
							feedbackData.setTime(objectmsg.optString("time"));
							feedbackData.setRole(objectmsg.optInt("role"));
							feedbackData.setContent(objectmsg.optString("content"));
							feedbackData.setMsg_id(objectmsg.optString("msg_id"));
							feedbackData.setMsg_type(objectmsg.optString("msg_type"));
							feedlist.add(feedbackData);
						}
						if(!feedlist.isEmpty())
							msgid=feedlist.get(0).getMsg_id();
						// Replaces the adapter rather than notifying it, so later
						// notifyDataSetChanged calls go to this new instance, which still wraps
						// the same feedlist.
						Feedadapter=new Feedback_Adapter(AppMoreFeedbackActivity.this, feedlist);
						listView.setAdapter(Feedadapter);
						getDefaultHandler().sendEmptyMessage(SCROLLVIEW_DOWN);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	@Override
	protected void setListener()
	{
		// All three views share this activity as listener; onClick only has cases for back and the
		// add-image button.
		findViewById(R.id.back).setOnClickListener(this);
		addimg.setOnClickListener(this);
		feedback_rel.setOnClickListener(this);
	}

	@Override
	public void free()
	{

	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{

			case R.id.back:
				closeOpration();
				break;
			case R.id.feedback_addimg:
				// Opens the system gallery picker; request code 131 is the only case
				// onActivityResult handles.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 131);
				break;



		}

	}


	/**
	 * Decodes a file path with RGB_565, two bytes per pixel instead of four, and returns null when
	 * the file cannot be opened.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inInputShareable = true;
			opt.inPurgeable = true;
			bitmap = BitmapFactory.decodeStream(new FileInputStream(url), null, opt);
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Written on the UI thread in onActivityResult and read by run on the worker thread; it is
	 * assigned before that thread starts.
	 */
	String path = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 131:
				// A null Intent means the picker returned no data, and nothing happens.
				if (data == null) {
					return;
				} else {
					/** 从相册取得数据 **/

					Uri uri = data.getData();
					// Resolves the picked content URI to a file path by reading the MediaStore
					// DATA column of the first row.
					Cursor cursor = getContentResolver().query(uri, null,null, null, null);
					cursor.moveToFirst();
					path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					File f = new File(path);
					Log.e("aaaaaaaaaaaaaa",f.length()+"");
					cursor.close();
					// Decoding and compressing run off the UI thread; the result comes back as a
					// handler message.
					new Thread(run).start();

				}
				break;
		}
	}

	Runnable run = new Runnable() {

		@Override
		public void run() {
			try {
				getimage(path);
				// Posts 254615 only after getimage returns; onHandleMessage then uploads the saved
				// file. An OutOfMemoryError posts 254616 instead, and other exceptions post
				// nothing.
				getDefaultHandler().sendEmptyMessage(254615);

			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
				getDefaultHandler().sendEmptyMessage(254616);
			}


		}
	};


	private void getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
		// no pixels.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float ww = 480f;
		float hh = 800f;
		int be = 1;
		// The sample factor depends on the long side: landscape wider than 480 uses width/480,
		// portrait taller than 800 uses height/800. Example: a 3264x2448 photo gives 3264/480 = 6
		// (6.8 truncated). A square image matches neither branch and stays at 1.
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		// The second decode reads pixels at the reduced size and hands the bitmap to
		// compressImage.
		newOpts.inSampleSize = be;
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		compressImage(bitmap);
	}

	//触摸屏触发器
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//软键盘隐藏
		InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// The activity receives touches that no child view consumed, so tapping empty space hides
		// the keyboard.
		if (getCurrentFocus() != null)
			im.hideSoftInputFromWindow(AppMoreFeedbackActivity.this.getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

				return super.onTouchEvent(event);
	}



	// 图片压缩
	private void compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

		int options = 100;
		// Integer division means the loop stops once the JPEG is under 101 KB. Example: 102,400
		// bytes gives 100 and stops, while 104,000 gives 101 and continues. Quality steps run 100,
		// 100, 90, 80 and so on, since the first pass in the loop encodes at 100 again before
		// decreasing.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		String name = "feedback.jpg";
		// Saves under the fixed name feedback.jpg, so each new pick overwrites the previous one.
		// UpFile reads a fixed external-storage path ending in the same name.
		ImageHelper.savaBitmap(bitmap, name);
	}

	@Override
	public void closeOpration()
	{
		super.closeOpration();

	}


	/**
	 * Request and handler codes; SCROLLVIEW_DOWN and SCROLLVIEW_SELECTION are handled in
	 * onHandleMessage.
	 */
	public final static int RCODE_FROM_ALBUME = 101;
	public final static int CROP_RETURN = 30;
	private static final int REQUEST_ALBUM_CROP = 0x1f;
	public static final int CROP = 124;
	public static final int SCROLLVIEW_DOWN = 118;
	public static final int SCROLLVIEW_SELECTION = 117;
	/**
	 * Handled by calling toCropImage, which posts CROP.
	 */
	public static final int SIGN_AFTER_ROTATE_BITMAP = 18;
	public static final String TEMP_IMG = "tmp.jpg";

	@Override
	protected void onResume()
	{
		super.onResume();
		// The page name comes from the same string resource used in onPause, so the start and end
		// events pair up.
		MobclickAgent.onPageStart(getActivity().getString(R.string.data_analysis_feedbackpage));
		Analytics.trackState(getActivity().getString(R.string.data_analysis_feedbackpage), null);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(getActivity().getString(R.string.data_analysis_feedbackpage));

	}

	//上传图片
	private void UpFile(final String url) {
		// Uses the AsyncHttpClient RequestParams type, which holds the file as a multipart part.
		// It passes an extra empty first argument to initParam.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		RequestOptional.getInstance().initParam("",this, params);
		AsyncHttpClient client = new AsyncHttpClient();
		String cf =Environment.getExternalStorageDirectory() + "/wuse/pics/feedback.jpg";
		File file= new File(cf);
		try
		{
			// put throws if the file is missing; the exception is only printed, and the post below
			// is still sent.
			params.put("files", file);
		}catch (Exception e)
		{
			System.out.println("文件不存在----------");
		}

		client.post(url, params, new AsyncHttpResponseHandler()
		{
			@Override
			@Deprecated
			public void onSuccess(int statusCode, Header[] headers, String content)
			{
				Log.e("图片上传", content);
				FeedbackData feedData;
				// Both the HTTP status and the JSON "status" field must be 200 before the returned
				// messages are appended. A JSON status other than 200 shows the server's "desc"
				// text.
				if (statusCode == 200)
				{
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(content);
						if (jsonObject.optInt("status") == 200)
						{
							Toast.makeText(getApplicationContext(),"上传成功",Toast.LENGTH_SHORT).show();
							JSONArray jsonArray=null;
							JSONObject jsonobjectobj=jsonObject.optJSONObject("data");
							jsonArray=jsonobjectobj.optJSONArray("msg");
							for(int i=0;i<jsonArray.length();i++)
							{
								JSONObject jsonmsg=jsonArray.optJSONObject(i);
								feedData = new FeedbackData();
								feedData.setHead_url(jsonmsg.optString("head_url"));
								feedData.setName(jsonmsg.optString("name"));
								feedData.setTime(jsonmsg.optString("time"));
								feedData.setRole(jsonmsg.optInt("role"));
								feedData.setContent(jsonmsg.optString("content"));
								feedData.setMsg_id(jsonmsg.optString("msg_id"));
								feedData.setMsg_type(jsonmsg.optString("msg_type"));
								feedlist.add(feedData);
								// As in sendMsg, each returned entry is appended at the tail, and
								// the input is cleared and scrolling is requested once per entry.
								Feedadapter.notifyDataSetChanged();
								editInputContent.setText("");
								getDefaultHandler().sendEmptyMessage(SCROLLVIEW_DOWN);
							}
							return ;
						} else
						{
							Toast.makeText(AppMoreFeedbackActivity.this, jsonObject.optString("desc"), Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				error.printStackTrace();
			}
		});
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
			// Arrives from the worker thread after the photo has been compressed and saved; the
			// upload starts here on the UI thread.
			case 254615:
				String fileurl = "https://api.shop-app.example/api/v1/feedback/commitphoto";
				UpFile(fileurl);
				// Clears the image loader's memory cache and requests a collection after the large
				// bitmap work on the worker thread.
				ImageLoader.getInstance().clearMemoryCache();
				System.gc();
				getDefaultHandler().removeCallbacks(run);
				break;
			case SIGN_AFTER_ROTATE_BITMAP:
				toCropImage();
				break;
			case CROP:
				// 启动gallery去剪辑这个照片
				final Intent cintent = new Intent("com.android.camera.action.CROP");
				cintent.setDataAndType(Uri.fromFile(new File(ApplicationData.getTempPhotoPath() + TEMP_IMG)), "image/*");
				cintent.putExtra("output", Uri.fromFile(new File(ApplicationData.getTempPhotoPath() + TEMP_IMG)));
				cintent.putExtra("aspectX", 1);
				cintent.putExtra("aspectY", 1);
				cintent.putExtra("outputX", 640);
				cintent.putExtra("outputY", 640);
				cintent.putExtra("scale", true);
				cintent.putExtra("scaleUpIfNeeded", true);
				cintent.putExtra("noFaceDetection", true);
				getActivity().startActivityForResult(cintent, CROP_RETURN);
				break;
			case 254616:
				// Sent by run when decoding or compressing the photo ran out of memory.
				Toast.makeText(getActivity(),"图片异常",Toast.LENGTH_SHORT).show();
				getDefaultHandler().removeCallbacks(run);
				break;
			case SCROLLVIEW_SELECTION:
				// Used after a history load, so the view stays near the top where the older
				// messages were inserted.
				refreshScrollView.getRefreshableView().scrollTo(0, 200);
				break;
			case SCROLLVIEW_DOWN:
				// Brings the newest messages at the tail into view.
				refreshScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_DOWN);
				break;

		}
		// Passes every message to the base class as well, after the local cases.
		super.onHandleMessage(msg);
	}
	private void toCropImage() {
		getDefaultHandler().sendEmptyMessage(CROP);
	}
	//设置下拉刷新
	private void setScrollViewPullUpRefresh()
	{
		// 设置下拉的监听
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
		{
			// Pulling down loads older messages through getMsgInfoHistory; pulling up does
			// nothing.
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView)
			{
				// 下拉加载历史消息
				getMsgInfoHistory();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView)
			{
			}
		});
	}

	//获取页面的历史信息内容
	private void getMsgInfoHistory()
	{
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shop-app.example/api/v1/feedback/messageinfo";
		// Sends the id of the current head message as the point from which to fetch older
		// messages.
		params.addBodyParameter("msgid", msgid);//最旧的消息id
		params.addBodyParameter("requesttype", "1");//请求数据方向
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException exception, String msg)
			{
				if (progressBar != null)
				{
					progressBar.dismiss();
				}
				refreshScrollView.onPullDownRefreshComplete();
			}

			@Override
			public void onStart()
			{
				super.onStart();
				progressBar.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				if (progressBar != null)
				{
					progressBar.dismiss();
				}
				try
				{
					JSONArray arraymsg=null;
					JSONObject jsontext=new JSONObject(responseInfo.result);
					JSONObject jsondata=jsontext.optJSONObject("data");
					if(jsondata!=null)
					{
						arraymsg=jsondata.optJSONArray("msg");
						for(int i=0;i<arraymsg.length();i++)
						{
							JSONObject objectmsg=arraymsg.optJSONObject(i);
							FeedbackData feedData=new FeedbackData();
							feedData.setHead_url(objectmsg.optString("head_url"));
							feedData.setName(objectmsg.optString("name"));
							feedData.setTime(objectmsg.optString("time"));
							feedData.setRole(objectmsg.optInt("role"));
							feedData.setContent(objectmsg.optString("content"));
							feedData.setMsg_id(objectmsg.optString("msg_id"));
							feedData.setMsg_type(objectmsg.optString("msg_type"));
							// Each entry is inserted at the head one at a time, which reverses the
							// batch. Example: a response [a, b, c] in front of list [x] gives [c,
							// b, a, x].
							feedlist.addFirst(feedData);
						}
						// The existing adapter is notified here instead of being replaced, as it
						// is in getMsgInfo.
						Feedadapter.notifyDataSetChanged();
						if(!feedlist.isEmpty())
							msgid=feedlist.get(0).getMsg_id();
						// Ends the pull-down indicator; onFailure ends it as well.
						refreshScrollView.onPullDownRefreshComplete();
						selection = feedlist.size();
						// Scrolls to a fixed offset of 200 instead of the bottom, keeping the
						// newly added messages near the top.
						getDefaultHandler().sendEmptyMessage(SCROLLVIEW_SELECTION);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}



}
