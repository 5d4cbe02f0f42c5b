/*
 * Pairs the two parts of the reply, a Cash_redbag and a Share_redbag. Either reference stays null
 * until its setter is called, so a reader gets null for a part that was never set.
 */
package com.TelnoDex.WuSe.bean.redbag;

/**
 * Reply of redbag/competency: a cash bag the shop may open and a share batch it may send.
 */
public class RedBagData {

	private Cash_redbag cash_redbag;

	private Share_redbag share_redbag;

	public Cash_redbag getCash_redbag() {
		return cash_redbag;
	}

	public void setCash_redbag(Cash_redbag cash_redbag) {
		this.cash_redbag = cash_redbag;
	}

	public Share_redbag getShare_redbag() {
		return share_redbag;
	}

	public void setShare_redbag(Share_redbag share_redbag) {
		this.share_redbag = share_redbag;
	}

}
