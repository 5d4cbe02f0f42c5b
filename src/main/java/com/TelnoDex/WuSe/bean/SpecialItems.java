package com.TelnoDex.WuSe.bean;

/**
 * 精选集合
 */
public class SpecialItems extends BaseBean {
}
