/*
 * Turns a JSON string into an instance of a given class with Gson, on a new background thread, and
 * passes the result to a listener. transvas stores the string and the target class in fields and
 * starts ConvertThread, which reads them. The listener is checked only once, after parsing, so one
 * set later misses that result.
 */
package com.TelnoDex.WuSe.protocal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Title: 类转换
 * 	
 */

public class ObjectConverser<T> {
	
	/**
	 * Receives the converted object, typed as Object, so the receiver must cast it to T.
	 */
	public interface OnConversOverListener{
		/**
		 *  @param t 返回处理后的实例 
		 */
		void onConvers(Object t);
	}	
	
	private OnConversOverListener conversOverListener;	
	private String jsonStr;
	private Class<T> classOfT; 

	public void setOnConversOverListener(OnConversOverListener conversOverListener) {
		this.conversOverListener = conversOverListener;
	}
	
	public void transvas(final String jsonStr, final Class<T> classOfT) {		
		this.jsonStr = jsonStr;
		this.classOfT = classOfT;
		new ConvertThread().start();
	}
	
	class ConvertThread extends Thread{
		@Override
		public void run() {
			// The listener runs on this worker thread. A parse failure gives it null.
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			Object obj = null;
			try {
				JsonElement el = parser.parse(jsonStr);
				// JsonSyntaxException from either step is a JsonParseException and lands in the
				// catch below.
				obj = gson.fromJson(el, classOfT);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
			if(conversOverListener!=null)
				conversOverListener.onConvers(obj);
		}
	}
}
