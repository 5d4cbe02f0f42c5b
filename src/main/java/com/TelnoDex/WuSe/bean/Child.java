/*
 * Empty BaseBean subclass that only inherits convert and getMethodName.
 */
package com.TelnoDex.WuSe.bean;

public class Child extends BaseBean {
}
