package com.TelnoDex.WuSe.bean;

/**
 * A child category in the category tree; the same fields as ProductData.
 */
public class ProductInfodata extends ProductData {
}
