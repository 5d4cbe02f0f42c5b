// Build scaffold, not app code: stands in for ui/Product_InfoActivity.java while that file is on the compiler's
// excludes list, so that the screens that open it (MyShopProduct_Adapter) compile. Put
// scaffold/Product_InfoActivity.java on the excludes list when ui/Product_InfoActivity.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class Product_InfoActivity extends android.app.Activity {
}
