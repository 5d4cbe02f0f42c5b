// Build scaffold, not app code: stands in for ui/Indent_ManageActivity.java (the orders issue) while that
// file is on the compiler's excludes list, so that MyWealthActivity, which opens it, compiles. Put
// scaffold/Indent_ManageActivity.java on the excludes list when ui/Indent_ManageActivity.java comes off it;
// delete it then.
package com.TelnoDex.WuSe.ui;

public class Indent_ManageActivity extends android.app.Activity {
}
