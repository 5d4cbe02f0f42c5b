// Build scaffold, not app code: stands in for ui/SetActivity.java while that file is on the compiler's
// excludes list (it opens NewLoginActivity, which does not compile yet), so that GrowLVActivity compiles.
// Put scaffold/SetActivity.java on the excludes list when ui/SetActivity.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class SetActivity extends android.app.Activity {
}
