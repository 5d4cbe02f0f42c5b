/*
 * Pairs a PersonalUser with a UserStatistics through plain accessors; either is null when never
 * set, so callers check both before reading.
 */
package com.TelnoDex.WuSe.bean.personalpager;

/**
 * Reply of dynamic/getbuyeruserinfo: who the buyer is and their totals.
 */
public class PersonalUserInfo {

	private PersonalUser user_info;

	private UserStatistics statistics;

	public PersonalUser getUser_info() {
		return user_info;
	}

	public void setUser_info(PersonalUser user_info) {
		this.user_info = user_info;
	}

	public UserStatistics getStatistics() {
		return statistics;
	}

	public void setStatistics(UserStatistics statistics) {
		this.statistics = statistics;
	}

}
