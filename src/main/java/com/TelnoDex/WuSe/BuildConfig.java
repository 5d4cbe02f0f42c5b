package com.TelnoDex.WuSe;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
