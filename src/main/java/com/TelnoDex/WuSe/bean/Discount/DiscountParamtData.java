package com.TelnoDex.WuSe.bean.Discount;

import com.TelnoDex.WuSe.bean.newProduct.TopRollItemParamtersData;

/**
 * 特价条目的跳转参数，字段与运营位参数相同。
 */
public class DiscountParamtData extends TopRollItemParamtersData {
}
