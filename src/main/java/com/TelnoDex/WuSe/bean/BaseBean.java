/*
 * Fills beans from a flat JSONObject by reflection, with getMethodName building the accessor names
 * that convert looks up.
 */
package com.TelnoDex.WuSe.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class BaseBean {

	/**
	 * For each field declared by the bean's own class, a String field whose name is a JSON key
	 * gets its declared one-String setter called with optString; any other field is fetched
	 * through its public getter and filled from the same JSON recursively, and any reflection
	 * failure is printed and that field skipped.
	 */
	public static Object convert(JSONObject json, Object bean) {
		Class<?> clazz = bean.getClass();
		Field[] fields = clazz.getDeclaredFields();
		String[] fNames = new String[fields.length];
		int i;
		for (i = 0; i < fields.length; i++) {
			fNames[i] = fields[i].getName();
		}
		for (i = 0; i < fNames.length; i++) {

			if (fields[i].getType() != String.class) {
				try {
					Method method = clazz.getMethod(getMethodName("get",
							fNames[i]));
					Object subBean = method.invoke(bean);
					convert(json, subBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (json.has(fNames[i])) {
					String name = fNames[i];
					try {
						Method method = clazz.getDeclaredMethod(
								getMethodName("set", name), String.class);
						method.invoke(bean, json.optString(name));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}
		return bean;
	}

	/**
	 * Upper-cases the first character and prefixes style, e.g. ("set", "sort_order") gives
	 * "setSort_order"; name needs at least one character.
	 */
	public static String getMethodName(String style, String name) {
		Character fChar = name.charAt(0);
		String end = name.substring(1);
		String reString = "" + Character.toUpperCase(fChar) + end;
		return style + reString;
	}

	
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}
}
