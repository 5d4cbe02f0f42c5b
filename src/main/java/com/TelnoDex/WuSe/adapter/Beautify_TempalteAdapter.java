/*
 * Binds a list of template entries to a two-column grid of cells, each showing a template image,
 * its name and a selection border. The cell size comes from the screen width passed to the
 * constructor. The image is handed to AppUtils.loadTempalteImg, and each entry's is_use flag sets
 * the name color and whether the border shows. Inflated cells are recycled through a ViewHolder
 * stored in the view's tag.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.bean.Beautify_TemplateData;
import com.TelnoDex.WuSe.utils.AppUtils;

import java.io.File;
import java.util.List;

public class Beautify_TempalteAdapter extends BaseAdapter {
	private Context context;
	private List<Beautify_TemplateData> list;
	private LayoutInflater inflater;
	/**
	 * Screen width in pixels supplied by the caller; getView derives every cell's size from it.
	 */
	private int screenWidth = 0;
	/**
	 * 设置数据
	 * @param context
	 * @param list
	 * @param screenWidth
	 */
	public Beautify_TempalteAdapter(Context context,
			List<Beautify_TemplateData> list,int screenWidth) {
		super();
		this.context = context;
		this.list = list;
		this.screenWidth = screenWidth;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (list != null && !list.isEmpty()) {
			return list.size();
		}
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
    /**
     * Holder for the cell currently being bound; each getView call reassigns it rather than
     * keeping one per row.
     */
    ViewHolder vh=null;
    private Beautify_TemplateData data;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			vh=new ViewHolder();
			convertView=inflater.inflate(R.layout.beautify_tempalte_gridviewlayout, null);
			vh.imageView=(ImageView) convertView.findViewById(R.id.beautify_tempalte_imageview);
			vh.imageViewborder=(ImageView) convertView.findViewById(R.id.beautify_tempalte_imageborder);
			vh.text=(TextView) convertView.findViewById(R.id.beautify_tempalte_text);
			vh.relative=(RelativeLayout) convertView.findViewById(R.id.beautify_tempalte_relative);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		// Two columns share the width after 40 px are set aside, and the height is 1.5 times the
		// width. For a 1080 px screen: (1080-40)/2 = 520 wide and 520*3/2 = 780 tall.
		int width=(screenWidth-40)/2;
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width, width*3/2);
		lp.setMargins(5, 5, 5, 5);
		vh.imageView.setLayoutParams(lp);
		// The border gets the same size and margins as the image, so it sits exactly over it.
		vh.imageViewborder.setLayoutParams(lp);
		
		
		data=list.get(position);
		String imageurl=data.getImage_src();
		boolean ischeck=data.isIs_use();
		vh.text.setText(data.getName());
		
		AppUtils.loadTempalteImg(context, imageurl, vh.imageView);
		// A template marked in use gets the highlight text color and a visible border. Using
		// INVISIBLE rather than GONE keeps the cell's layout the same when the template is not in
		// use.
		if(ischeck==true){
			vh.text.setTextColor(context.getResources().getColor(R.color.income_number_pink));
			vh.imageViewborder.setVisibility(View.VISIBLE);
		}else{
			vh.text.setTextColor(context.getResources().getColor(R.color.ident_hei));
			vh.imageViewborder.setVisibility(View.INVISIBLE);
		}
		
		
		return convertView;
	}

	public class ViewHolder {
		public ImageView imageViewborder;
		public ImageView imageView;
		public RelativeLayout relative;
		public TextView text;
	}
	/**
	 * Reports whether a file exists at the given path. It also returns false if creating or
	 * checking the File throws.
	 */
	public boolean fileIsExists(String filepath){
		try{
			File f=new File(filepath);
			if(!f.exists()){
				return false;
			}
		
		}catch (Exception e) {
			return false;
		}
		return true;
	}

}
