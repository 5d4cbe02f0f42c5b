/*
 * Shows recommendation entries of two kinds: text items, and voice recordings that can be played
 * in place. The kind comes from each item's type field. Recording rows carry the audio URL and a
 * time label in the body, separated by '-'. Tapping a recording row calls PlayAudio. PlayAudio
 * caches the audio file under a per-shop path on external storage, downloads it with xUtils
 * HttpUtils if it is missing, and then toggles the MediaPlayer the caller passed in. The frame
 * animation on the laba view is held in one field shared by all rows, so the most recent tap
 * controls it.
 */
package com.TelnoDex.WuSe.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.productinfo.ProductRecommend;
import com.TelnoDex.WuSe.tools.ShareImageTool;
import com.TelnoDex.WuSe.views.RoundCornerImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MyListViewAdapter extends KDBaseAdapter<ProductRecommend> {

	private MediaPlayer mediaPlayer;
	private AnimationDrawable animationDrawable;
	private String product;
	/**
	 * Used twice as path segments in the local cache path of every recording.
	 */
	private String shopid;

	public MyListViewAdapter(StepActivity mActivity,
			List<ProductRecommend> list, MediaPlayer mediaPlayer,String product,String shopid) {
		super(mActivity);

		this.mediaPlayer = mediaPlayer;
		this.shopid=shopid;
		setDaList(list);

	}

	/**
	 * 返回有几中不同的条目,默认1种 该方法只有被重写之后 ,才会起作用
	 */
	@Override
	public int getViewTypeCount() {

		// One layout for text items and one for recordings, so getItemViewType must return 0 or 1.
		return 2;
	}

	/**
	 * 根据指定条目, 返回当前条目指定的收view的类型 得从0 ~ 从0开始,多傻跟数组,leixing规划
	 */
	@Override
	public int getItemViewType(int position) {
	

		// Maps item type 1 to view type 0 (text) and type 2 to view type 1 (recording); items need
		// one of these two types.
		return getDaList().get(position).getType() - 1;
	}

	@Override
	public int getCount() {

		// Both branches yield getDaList().size(), so the count always equals the list size.
		return getDaList() != null && !getDaList().isEmpty() ? getDaList()
				.size() : getDaList().size();
	}

	@Override
	public Object getItem(int position) {

		return getDaList().get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 v1 = null;
		ViewHolder2 v2 = null;

		final ProductRecommend productRecommend = getDaList().get(position);

		int type = getItemViewType(position);

		// ListView recycles views per view type, so a recycled convertView always carries the
		// holder class that matches `type`.
		if (convertView == null) {

			switch (type) {
			case 0:
				convertView = View
						.inflate(getmActivity(),
								R.layout.priductdatainforecommend_list_item_text,
								null);
				v1 = new ViewHolder1();
				v1.name = (TextView) convertView
						.findViewById(R.id.priductdatainforecommend_list_item_text_name);
				v1.content = (TextView) convertView
						.findViewById(R.id.priductdatainforecommend_list_item_text_content);
				v1.icon = (RoundCornerImageView) convertView
						.findViewById(R.id.priductdatainforecommend_list_item_text_icon);
				convertView.setTag(v1);
				break;
			case 1:
				convertView = View
						.inflate(getmActivity(),
								R.layout.priductdatainforecommend_list_recorder,
								null);
				v2 = new ViewHolder2();
				v2.name = (TextView) convertView
						.findViewById(R.id.priductdatainforecommend_list_item_recorder_name);
				v2.icon = (RoundCornerImageView) convertView
						.findViewById(R.id.priductdatainforecommend_list_item_recorder_icon);
				v2.layout = (RelativeLayout) convertView.findViewById(R.id.priductdatainforecommend_list_item_recorder_dialog_yes_audioback);
			    v2.backtime=(TextView) convertView
						.findViewById(R.id.priductdatainforecommend_list_item_recorder_dialog_backtime);
			
				v2.mysmallshop_laba_animation=(ImageView) convertView
						.findViewById(R.id.priductdatainforecommend_list_item_recorder_laba_animation);
				convertView.setTag(v2);
				break;

			default:
				break;
			}

		} else {

			switch (type) {
			case 0:
				v1 = (ViewHolder1) convertView.getTag();
				break;
			case 1:
				v2 = (ViewHolder2) convertView.getTag();
				break;

			default:
				break;
			}
		}

		switch (type) {
		case 0:

			showImage(v1.icon, productRecommend.getPhoto());

			v1.name.setText(productRecommend.getName());
			v1.content.setText(productRecommend.getBody());
			break;
		case 1:
			final String[] split = productRecommend.getBody().split("-");
			showImage(v2.icon, productRecommend.getPhoto());

			v2.name.setText(productRecommend.getName());
			v2.backtime.setText(split[1]);
			
			// A new listener on every bind, so the click plays this row's URL and animates this
			// row's laba view.
			v2.layout.setOnClickListener(new MyClickListener(productRecommend, v2.mysmallshop_laba_animation, split[0]));
			break;

		default:
			break;
		}
		return convertView;
	}

	/**
	 * 播放音频
	 * @param audioUrl
	 */
	protected void PlayAudio(final ProductRecommend productRecommend,
			final ImageView mysmallshop_laba_animation, final String audioUrl) {
		Log.e("split", audioUrl);
		// Takes over the shared animation field, so any animation started from an earlier row is
		// no longer reachable by stop().
		mysmallshop_laba_animation
				.setBackgroundResource(R.anim.audioplay);
		animationDrawable = (AnimationDrawable) mysmallshop_laba_animation
				.getBackground();
		final String amrname = audioUrl
				.replaceAll("http://", "").replaceAll("/", "");
		// Downloads only when the cached file is missing; otherwise it plays straight from disk.
		if (!ShareImageTool.fileIsExists("/sdcard/wuse/record/" + shopid
				+ "/" + shopid + "/" + amrname)) {

			HttpUtils httpUtils = new HttpUtils();
			// The download runs asynchronously, so playback for a first tap only starts in
			// onSuccess.
			httpUtils.download(audioUrl,
					"/sdcard/wuse/record/" + shopid + "/" + shopid + "/"
							+ amrname, new RequestCallBack<File>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							Log.e("onFailure", msg);

						}

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {

							try {
								Log.e("onSuccess", "onSuccess");

								// A tap while audio is playing stops the player and the animation
								// and restores the static laba3 image instead of starting again.
								if (mediaPlayer.isPlaying()) {
									mysmallshop_laba_animation
											.setBackgroundResource(R.drawable.laba3);
									mediaPlayer.stop();
									stop();
								} else {
									// reset() returns the player to its idle state, which
									// setDataSource requires after any earlier playback.
									mediaPlayer.reset();
									mediaPlayer.setDataSource("/sdcard/wuse/record/" + shopid
											+ "/" + shopid + "/" + amrname);
									mediaPlayer.prepare();
									mediaPlayer.start();
									Log.e("aaaaaaaaaa", "wwwwwwwwwwwwwww");
									mysmallshop_laba_animation
											.setVisibility(View.VISIBLE);
									// Loops the animation (not one-shot) until the completion
									// listener stops it.
									start(false);
									mediaPlayer
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(MediaPlayer mp) {

													mysmallshop_laba_animation
															.setBackgroundResource(R.drawable.laba3);

													stop();

												}
											});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});

		} else {

			// Same toggle as the download callback, applied to an already cached file.
			if (mediaPlayer.isPlaying()) {
				mysmallshop_laba_animation
						.setBackgroundResource(R.drawable.laba3);
				mediaPlayer.stop();
				stop();
			}

			else {
				try {

					mediaPlayer.reset();
					mediaPlayer.setDataSource("/sdcard/wuse/record/" + shopid + "/"
							+ shopid + "/" + amrname);
					mediaPlayer.prepare();
					mediaPlayer.start();
					mysmallshop_laba_animation.setVisibility(View.VISIBLE);

					start(false);

					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {

									mysmallshop_laba_animation
											.setBackgroundResource(R.drawable.laba3);
									stop();

								}
							});
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * 停止动画
	 */
	private void stop() {

		// Stops only a running animation; a null field, set before any tap, is ignored.
		if (animationDrawable != null && animationDrawable.isRunning())
			animationDrawable.stop();
	}

	/**
	 * 开始动画
	 */
	private void start(boolean isOneShot) {
		// Stops a running animation first so that the new one-shot flag applies before it starts
		// again.
		if (animationDrawable != null) {
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			animationDrawable.setOneShot(isOneShot);
			animationDrawable.start();
		}
	}

	class ViewHolder1 {

		RoundCornerImageView icon;

		TextView name, content;

	}

	class ViewHolder2 {

		RoundCornerImageView icon;

		TextView name, content,backtime;
		ImageView 
		     mysmallshop_laba_animation;
		RelativeLayout  layout;

	}

	

	/**
	 * Captures one row's item, laba view and audio URL at bind time and passes them to PlayAudio
	 * on tap.
	 */
	class MyClickListener implements View.OnClickListener {
		ProductRecommend productRecommend;
		String audioUrl;
		ImageView img;

		public MyClickListener(ProductRecommend productRecommend,
				ImageView img, String audioUrl) {
			this.img = img;
			this.productRecommend = productRecommend;
			this.audioUrl = audioUrl;
		}

		@Override
		public void onClick(View v) {

			PlayAudio(productRecommend, img, audioUrl);

		}

	}
}
