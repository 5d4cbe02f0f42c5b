package com.TelnoDex.WuSe.bean;

/**
 * 访客条目。没有代码读取它的字段，所以它不声明字段。
 */
public class DAVistorItem extends BaseBean {
}
