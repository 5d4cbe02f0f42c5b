// Build scaffold, not app code: stands in for bean/productinfo/ProductInfoData.java while that file is on the
// compiler's excludes list, so that ShareAccountNumber (which declares a field of this type) compiles. Put
// scaffold/ProductInfoData.java on the excludes list when bean/productinfo/ProductInfoData.java comes off it; delete it then.
package com.TelnoDex.WuSe.bean.productinfo;

public class ProductInfoData {
}
