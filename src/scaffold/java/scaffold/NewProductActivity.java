// Build scaffold, not app code: stands in for ui/NewProductActivity.java while that file is on the compiler's
// excludes list, so that TabHostActivityDemo and the screens that open it compile. Put
// scaffold/NewProductActivity.java on the excludes list when ui/NewProductActivity.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class NewProductActivity extends android.app.Activity {
}
