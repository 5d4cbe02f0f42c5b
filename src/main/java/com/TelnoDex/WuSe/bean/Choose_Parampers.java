package com.TelnoDex.WuSe.bean;

import com.TelnoDex.WuSe.bean.newProduct.TopRollItemParamtersData;

/**
 * 帮你挑条目的跳转参数，字段与运营位参数相同。
 */
public class Choose_Parampers extends TopRollItemParamtersData {
}
