package com.TelnoDex.WuSe.bean;

/**
 * The shop's customer part of Shop. Nothing reads its fields yet, so it holds none.
 */
public class Customer extends BaseBean {
}
