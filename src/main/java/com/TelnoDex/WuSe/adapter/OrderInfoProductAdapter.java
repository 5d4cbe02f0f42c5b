/*
 * Lists the products of one order, one row per product. Each row shows the product image, name,
 * price, first property value, buy count and supplier logo. Rows reuse a holder stored in the view
 * tag. Both images load through the ImageLoader singleton with its default options.
 */
package com.TelnoDex.WuSe.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.orderinfo.OrderProducts_listData;
import com.TelnoDex.WuSe.bean.orderinfo.OrderProducts_propertyListData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class OrderInfoProductAdapter extends KDBaseAdapter<OrderProducts_listData> {

	private String desc;

	public OrderInfoProductAdapter(StepActivity mActivity,
			List<OrderProducts_listData> order, String desc) {
		super(mActivity);

		setDaList(order);
		// Kept from the constructor but not read by getView.
		this.desc = desc;
	}

	@Override
	public int getCount() {
		// Gives 0 for a null or empty list, otherwise the list size.
		return getDaList() != null && !getDaList().isEmpty() ? getDaList().size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads row data directly from getDaList().
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		OrderProducts_listData product = getDaList().get(position);
		// Reuses a recycled row only when it already carries a holder tag; otherwise it inflates a
		// new row.
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			vh = new ViewHolder();
			convertView = View.inflate(getmActivity(),
					R.layout.orderinfo_product_listviewitem, null);
			vh.ProductImg = (ImageView) convertView
					.findViewById(R.id.orderinfo_productImg);
			vh.nametext = (TextView) convertView
					.findViewById(R.id.orderinfo_productname);
			vh.Pricetext = (TextView) convertView
					.findViewById(R.id.orderinfo_productmoney);
			vh.colortext = (TextView) convertView
					.findViewById(R.id.orderinfo_productcolor);
			vh.sizetext = (TextView) convertView
					.findViewById(R.id.orderinfo_productsize);
			vh.numbertext = (TextView) convertView
					.findViewById(R.id.orderinfo_productnumber);
			vh.logoImg = (ImageView) convertView
					.findViewById(R.id.orderinfo_productsuppiner);
			convertView.setTag(vh);
		}
		// "#0.00" always prints two decimals and at least one integer digit, e.g. 5 gives "5.00"
		// and 0.5 gives "0.50".
		DecimalFormat df = new DecimalFormat("#0.00");

		ImageLoader.getInstance().displayImage(product.getImage_src(),
				vh.ProductImg);
		vh.nametext.setText(product.getProduct_name());
		vh.Pricetext.setText("￥" + df.format(product.getPrice().getWusePrice()));
		// Only the first property's value appears in the size text; with no properties, a recycled
		// row keeps its previous text.
		if (product.getProperty().size() > 0) {
			vh.sizetext.setText(product.getProperty().get(0).getValue());
		}
		// Count is shown with a '*' prefix, e.g. 3 gives "*3".
		vh.numbertext.setText("*" + product.getBuy_count());
		ImageLoader.getInstance().displayImage(product.getSupplier().getLogo(),
				vh.logoImg);

		return convertView;
	}

	public class ViewHolder {
		private TextView nametext;
		private TextView Pricetext;
		private TextView colortext;
		private TextView sizetext;
		private TextView numbertext;
		private ImageView ProductImg;
		private ImageView logoImg;
	}
}
