// Build scaffold, not app code: stands in for ui/MySmallShopActivity.java while that file is on the compiler's
// excludes list, so that TabHostActivityDemo and the screens that open it compile. Put
// scaffold/MySmallShopActivity.java on the excludes list when ui/MySmallShopActivity.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class MySmallShopActivity extends android.app.Activity {
}
