// Build scaffold, not app code: stands in for ui/DynamicActivity.java while that file is on the compiler's
// excludes list, so that TabHostActivityDemo and the screens that open it compile. Put
// scaffold/DynamicActivity.java on the excludes list when ui/DynamicActivity.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class DynamicActivity extends android.app.Activity {

	public static DynamicActivity instance;
}
