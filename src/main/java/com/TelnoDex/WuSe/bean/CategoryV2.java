package com.TelnoDex.WuSe.bean;

/**
 * FilterPacker的分类。没有代码读取它的字段，所以它不声明字段。
 */
public class CategoryV2 extends BaseBean {
}
