/*
 * Holds only the holder's name, through a plain getter and setter; it is null until set.
 */
package com.TelnoDex.WuSe.bean;

/**
 * The card holder's identity (the identirycard object of account/currentbankinfo), read by Gson.
 */
public class Identirycard {

	private String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
