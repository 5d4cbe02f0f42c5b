/*
 * Binds promotion entries to list rows showing an image, a title and a subtitle, with optional
 * text colors given as hex strings in the data. Rows are recycled through a ViewHolder kept in the
 * view's tag. Tapping a row opens ChooseInfoActivity with the entry's promotion id and time.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.ChooseData;
import com.TelnoDex.WuSe.ui.ChooseInfoActivity;

import java.util.List;

public class ChooseAdapter extends KDBaseAdapter<ChooseData> {
	private StepActivity mActivity;

	public ChooseAdapter(StepActivity context, List<ChooseData> arrList) {
		super(context);
		this.mActivity = context;
		setDaList(arrList);
	}

	@Override
	public int getCount() {
		if (getDaList() != null && !getDaList().isEmpty()) {
			return getDaList().size();
		}
		return getDaList().size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public class ViewHolder {
		private RelativeLayout layoutBnt;
		private ImageView ImgView;
		private TextView TitleA;
		private TextView TitleB;

	}

	@Override
	public View getView(int position, View contentView, ViewGroup arg2) {
		final ViewHolder holder;
		final ChooseData chooseData = getDaList().get(position);
		// Reuses the passed-in row only when it already carries a holder. Otherwise it inflates a
		// new row and stores its holder as the tag.
		if (contentView != null && contentView.getTag() != null) {
			holder = (ViewHolder) contentView.getTag();
		} else {
			holder = new ViewHolder();
			contentView = View.inflate(getmActivity(),
					R.layout.choose_listlayout, null);
			holder.layoutBnt = (RelativeLayout) contentView
					.findViewById(R.id.choose_listitemBtn);
			holder.ImgView = (ImageView) contentView
					.findViewById(R.id.choose_list_img);
			holder.TitleA = (TextView) contentView
					.findViewById(R.id.choose_list_titleA);
			holder.TitleB = (TextView) contentView
					.findViewById(R.id.choose_list_titleB);
			contentView.setTag(holder);
		}
		//下载图片
		showImage(holder.ImgView, chooseData.getImg_src() + "");

		//名称颜色
		if (chooseData.getName_color_value().length() > 4) {
			try {
				holder.TitleA.setTextColor(Color.parseColor("#"
						+ chooseData.getName_color_value()));

			} catch (Exception e) {

			}

		}
		//副名称颜色
		if (chooseData.getSub_name_color_value().length() > 4) {
			try {
				holder.TitleB.setTextColor(Color.parseColor("#"
						+ chooseData.getSub_name_color_value()));

			} catch (Exception e) {

			}

		}

		//主题名称
		holder.TitleA.setText(chooseData.getName() + "");
		//副主题名称
		holder.TitleB.setText(chooseData.getSub_name() + "");

		// 部署点击事件
		holder.layoutBnt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 跳转
				Intent intent =new Intent(mActivity, ChooseInfoActivity.class);
				// The promotion id comes from the entry's parameters object and the time from
				// getOltime, sent under the keys promotionid and OperateTime.
				intent.putExtra("promotionid", chooseData.getParamters().getId());
				intent.putExtra("OperateTime", chooseData.getOltime());
				mActivity.startActivity(intent);
			

			}
		});

		return contentView;
	}
}
