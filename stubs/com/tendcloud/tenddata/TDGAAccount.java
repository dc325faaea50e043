// Stand-in for TalkingData's game analytics: the player's account; each setter logs under tag
// "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	public enum AccountType { REGISTERED }
	public enum Gender { UNKNOW }

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.i("TalkingData", "account " + accountId);
		return new TDGAAccount(accountId);
	}

	/**
	 * Setters only log; the real account reports them to TalkingData.
	 */
	private void set(String field, Object value) {
		Log.i("TalkingData", "account " + accountId + " " + field + "=" + value);
	}

	public void setAccountType(AccountType type) { set("accountType", type); }
	public void setAccountName(String name) { set("accountName", name); }
	public void setLevel(int level) { set("level", level); }
	public void setGender(Gender gender) { set("gender", gender); }
	public void setAge(int age) { set("age", age); }
	public void setGameServer(String server) { set("gameServer", server); }
}
