// Build scaffold, not app code: stands in for ui/ChosePhotoDialog.java while that file is on the
// compiler's excludes list, so that the screens holding a field of its type compile. Put
// scaffold/ChosePhotoDialog.java on the excludes list when ui/ChosePhotoDialog.java comes off it; delete it then.
package com.TelnoDex.WuSe.ui;

public class ChosePhotoDialog {
}
