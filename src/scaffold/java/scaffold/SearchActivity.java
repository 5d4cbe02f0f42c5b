// Build scaffold, not app code: stands in for ui/SearchActivity.java while that file is on the compiler's
// excludes list, so that the screens that open it compile. Put
// scaffold/SearchActivity.java on the excludes list when ui/SearchActivity.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class SearchActivity extends android.app.Activity {
}
