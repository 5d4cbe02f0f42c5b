/*
 * Groups a growth score and a virtual-money amount as ints with a level-info bean and an
 * additional-data bean. The nested beans are held by reference and stay null until set, and the
 * class does not extend BaseBean.
 */
package com.TelnoDex.WuSe.bean;

public class GrowlaData {

	private int growthScore;

	private int virtualMoney;

	private GrowlaLvData levelInfo;

	private GrowlaAdditionalData additional;

	public int getGrowthScore() {
		return growthScore;
	}

	public void setGrowthScore(int growthScore) {
		this.growthScore = growthScore;
	}

	public int getVirtualMoney() {
		return virtualMoney;
	}

	public void setVirtualMoney(int virtualMoney) {
		this.virtualMoney = virtualMoney;
	}

	public GrowlaLvData getLevelInfo() {
		return levelInfo;
	}

	public void setLevelInfo(GrowlaLvData levelInfo) {
		this.levelInfo = levelInfo;
	}

	public GrowlaAdditionalData getAdditional() {
		return additional;
	}

	public void setAdditional(GrowlaAdditionalData additional) {
		this.additional = additional;
	}
}
