// Build scaffold, not app code: stands in for ui/OrderInfoActivity.java while that file is on the compiler's
// excludes list, so that the screens that open it compile. Put
// scaffold/OrderInfoActivity.java on the excludes list when ui/OrderInfoActivity.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class OrderInfoActivity extends android.app.Activity {
}
