// Build scaffold, not app code: stands in for ui/ShareAccountNumber.java while that file is on the compiler's
// excludes list, so that the screens that open it compile. Put
// scaffold/ShareAccountNumber.java on the excludes list when ui/ShareAccountNumber.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class ShareAccountNumber extends android.app.Activity {
}
