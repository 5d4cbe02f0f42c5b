package com.TelnoDex.WuSe.bean;

/**
 * A product's voice recommendation as Product holds it. Nothing reads its fields yet, so it holds
 * none.
 */
public class RecommendVideo extends BaseBean {
}
