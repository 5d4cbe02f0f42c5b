/*
 * Declares a single callback that receives a selected position index.
 */
package com.TelnoDex.WuSe.adapter;

public interface OnPostitionSelectedListener {

	public void onSelected(int position);
}
