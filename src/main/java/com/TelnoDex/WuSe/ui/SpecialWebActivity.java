package com.TelnoDex.WuSe.ui;

/** The web page screen under the name the H5 specials and product links start it by. */
public class SpecialWebActivity extends ProductInfoWebActivity {
}
