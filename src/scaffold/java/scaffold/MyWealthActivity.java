// Build scaffold, not app code: stands in for ui/MyWealthActivity.java while that file is on the compiler's
// excludes list, so that TabHostActivityDemo and the screens that open it compile. Put
// scaffold/MyWealthActivity.java on the excludes list when ui/MyWealthActivity.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class MyWealthActivity extends android.app.Activity {
}
