package com.TelnoDex.WuSe.bean.newProduct;

/**
 * 热门推荐条目，字段与运营位条目相同。
 */
public class HotItemsData extends TopRollItemsData {
}
