/*
 * A plain holder read by BillRecordListAdapter. money is a whole-number long that is shown without
 * decimals, and date is a ready-made display string that is never parsed.
 */
package com.TelnoDex.WuSe.bean;

/**
 * One phone recharge record: the phone number topped up, the amount, date and description, as
 * account/costrecord returns them.
 */
public class BillRecordData {

	private String cell_phone;
	private long money;
	private String date;
	private String desc;
	public String getCell_phone() {
		return cell_phone;
	}
	public void setCell_phone(String cell_phone) {
		this.cell_phone = cell_phone;
	}
	public long getMoney() {
		return money;
	}
	public void setMoney(long money) {
		this.money = money;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

}
