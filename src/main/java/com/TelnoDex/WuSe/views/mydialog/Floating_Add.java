/*
 * Dialog that inflates floating_add and forwards taps on floating_addBtn to a Dialoginterface
 * callback. The caller stores the callback with setDialogclick, then shows the dialog, and
 * onCreate attaches the click listener when the dialog is first built.
 */
package com.TelnoDex.WuSe.views.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.TelnoDex.WuSe.R;

public class Floating_Add extends Dialog {

	Context context;
	private RelativeLayout floating_addBtn;

	private Dialoginterface l;

	public Floating_Add(Context context) {
		super(context);
		this.context = context;
	}

	public Floating_Add(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Set this before the user can tap, because onClick calls the stored callback with no null
	 * check.
	 */
	public void setDialogclick(Dialoginterface l) {
		this.l = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floating_add);
		floating_addBtn = (RelativeLayout) findViewById(R.id.floating_addBtn);
		floating_addBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				l.dialogclick();
			}
		});

	}

}
