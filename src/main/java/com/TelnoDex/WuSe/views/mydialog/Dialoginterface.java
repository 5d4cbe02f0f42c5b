/*
 * Callback contract for clicks forwarded from the floating dialogs.
 */
package com.TelnoDex.WuSe.views.mydialog;

public interface Dialoginterface {
	public void dialogclick();
}
