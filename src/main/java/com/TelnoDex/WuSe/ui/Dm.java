/*
 * Plain Activity that sets the dm layout in onCreate and does nothing else.
 */
package com.TelnoDex.WuSe.ui;

import android.app.Activity;
import android.os.Bundle;

import com.TelnoDex.WuSe.R;

public class Dm extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dm);
	}


}
