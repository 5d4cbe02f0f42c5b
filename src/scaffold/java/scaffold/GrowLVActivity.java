// Build scaffold, not app code: stands in for ui/GrowLVActivity.java while that file is on the compiler's
// excludes list, so that TabHostActivityDemo and the screens that open it compile. Put
// scaffold/GrowLVActivity.java on the excludes list when ui/GrowLVActivity.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class GrowLVActivity extends android.app.Activity {

	public static GrowLVActivity instance;
}
