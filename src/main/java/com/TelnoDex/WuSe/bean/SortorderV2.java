package com.TelnoDex.WuSe.bean;

/**
 * FilterPacker的排序方式。没有代码读取它的字段，所以它不声明字段。
 */
public class SortorderV2 extends BaseBean {
}
