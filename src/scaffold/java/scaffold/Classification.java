// Build scaffold, not app code: stands in for ui/Classification.java while that file is on the compiler's
// excludes list, so that the screens that open it compile. Put
// scaffold/Classification.java on the excludes list when ui/Classification.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class Classification extends android.app.Activity {
}
