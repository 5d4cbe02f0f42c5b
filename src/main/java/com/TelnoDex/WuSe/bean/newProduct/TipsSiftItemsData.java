package com.TelnoDex.WuSe.bean.newProduct;

/**
 * 贴士精选条目，字段与运营位条目相同。
 */
public class TipsSiftItemsData extends TopRollItemsData {
}
