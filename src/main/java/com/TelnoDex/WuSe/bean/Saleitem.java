package com.TelnoDex.WuSe.bean;

/**
 * 销售统计，字段与订单统计相同（dateitem）。
 */
public class Saleitem extends Orderitem {
}
