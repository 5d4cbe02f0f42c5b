/*
 * Builds an expandable help list from the asset helpcontent.json. Each array element's "title"
 * becomes a group, and its "content" array supplies that group's child strings. A help_title
 * header sits above the groups. Both the back key and the back label call closeOpration.
 */
package com.TelnoDex.WuSe.ui;

import android.content.res.AssetManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.HelpExpandableListViewAdapter;
import com.TelnoDex.WuSe.base.StepActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpActivity extends StepActivity implements View.OnClickListener{

	TextView back, title;
	ExpandableListView helpList;
	/**
	 * Parallel lists: list_content.get(i) holds the children of the group list_title.get(i), so
	 * they must grow together.
	 */
	List<String> list_title = new ArrayList<String>();
	List<List<String>> list_content = new ArrayList<List<String>>();
	HelpExpandableListViewAdapter adapter;
	@Override
	protected void createContent() {
		setContentView(R.layout.helpactivity);
	}

	@Override
	protected void findViews() {

		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		helpList = (ExpandableListView) findViewById(R.id.help_ExpandableListView);
		helpList.setGroupIndicator(null);
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.help_title, null);
		// The header is added here, before initData sets the adapter, which older ListView
		// versions require.
		helpList.addHeaderView(header);
	}

	@Override
	protected void initData() {
		title.setText("帮助");
		
		//读取本地json数据
		 AssetManager am = getActivity().getResources().getAssets();
		   try {
		        InputStream is = am.open("helpcontent.json");
		        //打开输入流
		        int size = is.available(); 
		        //取得数据的长度
		        byte[] buffer = new byte[size];
		        //创建缓存byte[] 用来存读取的内容
		        is.read(buffer);
		        //读取文件
		        String result = new String(buffer, "utf-8");
		        //按照utf-8格式编码
		        is.close(); 
		        
		        // Any exception while reading or parsing goes to the catch below before setAdapter
		        // runs, so the list then shows only the header.
		        JSONArray jsonarray = new JSONArray(result);
				for (int i = 0 ; i < jsonarray.length() ; i++){
					JSONObject object = jsonarray.optJSONObject(i);
					String title = object.optString("title");
					list_title.add(title);
					List<String> list = new ArrayList<String>();
					JSONArray contents = object.optJSONArray("content");
					Log.e("content=", contents+"");
					for (int j = 0 ; j < contents.length() ; j++){
						String content = contents.optString(j);
						list.add(content);
					}
					list_content.add(list);
					
				}
				// The adapter is created once, after every group is parsed, so later changes to
				// the lists would need a notify.
				adapter = new HelpExpandableListViewAdapter(list_title, list_content, this);
				helpList.setAdapter(adapter);
		    } catch (Exception e) { 
		        e.printStackTrace();
		    } 
			
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void free() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		  case KeyEvent.KEYCODE_BACK:
			  closeOpration();
			  break;
		default:
			break;
		  }
			// After closeOpration the key event still goes on to super.onKeyDown.
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			closeOpration();
			break;

		default:
			break;
		}
	}
}
