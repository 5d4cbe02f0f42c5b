package com.TelnoDex.WuSe.bean.productinfo;

/**
 * 商品标签（页面不读取其内容）
 */
public class Product_SaleTags {
}
