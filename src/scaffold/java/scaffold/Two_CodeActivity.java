// Build scaffold, not app code: stands in for ui/Two_CodeActivity.java while that file is on the compiler's
// excludes list, so that the screens that open it compile. Put
// scaffold/Two_CodeActivity.java on the excludes list when ui/Two_CodeActivity.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class Two_CodeActivity extends android.app.Activity {
}
