package com.TelnoDex.WuSe.bean.productinfo;

/**
 * 退款信息（页面不读取其内容，退换货只用 refund_url）
 */
public class Product_DeailreFund_Info {
}
