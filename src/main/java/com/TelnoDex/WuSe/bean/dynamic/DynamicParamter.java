package com.TelnoDex.WuSe.bean.dynamic;

import com.TelnoDex.WuSe.bean.newProduct.TopRollItemParamtersData;

/**
 * Parameters of a jump target: the id of the product, order, promotion or user, or the category,
 * brand and keyword of a search; the same fields as the operation tiles' parameters.
 */
public class DynamicParamter extends TopRollItemParamtersData {
}
