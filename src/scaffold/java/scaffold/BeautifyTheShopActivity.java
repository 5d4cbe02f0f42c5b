// Build scaffold, not app code: stands in for ui/BeautifyTheShopActivity.java while that file is on the compiler's
// excludes list, so that the screens that open it (MySmallShopActivity) compile. Put
// scaffold/BeautifyTheShopActivity.java on the excludes list when ui/BeautifyTheShopActivity.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class BeautifyTheShopActivity extends android.app.Activity {
}
