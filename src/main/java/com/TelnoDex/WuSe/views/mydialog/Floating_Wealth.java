/*
 * Dialog that inflates floating_wealth and forwards taps on floating_wealthBtn to a
 * Dialoginterface callback. setDialogclick keeps the callback, and onCreate, which runs when the
 * dialog is first built, attaches a listener that invokes it.
 */
package com.TelnoDex.WuSe.views.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.TelnoDex.WuSe.R;

public class Floating_Wealth extends Dialog {

	Context context;
	private RelativeLayout floating_wealthBtn;

	private Dialoginterface l;

	public Floating_Wealth(Context context) {
		super(context);
		this.context = context;
	}

	public Floating_Wealth(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Call this before the button can be pressed, because onClick invokes the callback without
	 * checking it for null.
	 */
	public void setDialogclick(Dialoginterface l) {
		this.l = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floating_wealth);
		floating_wealthBtn = (RelativeLayout) findViewById(R.id.floating_wealthBtn);
		floating_wealthBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				l.dialogclick();
			}
		});

	}

}
