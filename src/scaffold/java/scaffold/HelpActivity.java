// Build scaffold, not app code: stands in for ui/HelpActivity.java while that file is on the compiler's
// excludes list, so that the screens that open it (DynamicActivity, SendRedBag_Activity) compile. Put
// scaffold/HelpActivity.java on the excludes list when ui/HelpActivity.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class HelpActivity extends android.app.Activity {
}
