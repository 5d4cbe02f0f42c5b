/*
 * Groups a BankInfo, a card number string and an Identirycard, each with a plain getter and
 * setter.
 */
package com.TelnoDex.WuSe.bean;

public class WuSeBankCardInfo {

	/**
	 * The field has the same name as its type. In setBankInfo the parameter name starts with a
	 * lowercase b, so the plain assignment sets this field.
	 */
	private BankInfo BankInfo;
    private String CardNum;
    private Identirycard identirycard;
	public Identirycard getIdentirycard() {
		return identirycard;
	}
	public void setIdentirycard(Identirycard identirycard) {
		this.identirycard = identirycard;
	}
	public String getCardNum() {
		return CardNum;
	}
	/**
	 * The parameter differs from the field only in letter case, so no this prefix is needed.
	 */
	public void setCardNum(String cardNum) {
		CardNum = cardNum;
	}
	public BankInfo getBankInfo() {
		return BankInfo;
	}
	public void setBankInfo(BankInfo bankInfo) {
		BankInfo = bankInfo;
	}
    
}
