/*
 * Serializable holder of one AdMob unit id per format; the public fields and their getters and
 * setters reach the same values. AdManager reads the full-screen and advanced ids from here when
 * it builds AdMob requests.
 */
package lib.bazookastudio.admanager;

import java.io.Serializable;

/**
 * Holds the AdMob ad-unit keys for each format; every field starts as an empty string.
 */
public class KeyAdMobParameter implements Serializable {
	public String KEY_ADMOB_BANNER = "";
	public String KEY_ADMOB_FULL = "";
	public String KEY_ADMOB_ADVANCED = "";
	public String KEY_ADMOB_REWARD = "";

	public String getKEY_ADMOB_BANNER() {
		return KEY_ADMOB_BANNER;
	}

	public void setKEY_ADMOB_BANNER(String KEY_ADMOB_BANNER) {
		this.KEY_ADMOB_BANNER = KEY_ADMOB_BANNER;
	}

	public String getKEY_ADMOB_FULL() {
		return KEY_ADMOB_FULL;
	}

	public void setKEY_ADMOB_FULL(String KEY_ADMOB_FULL) {
		this.KEY_ADMOB_FULL = KEY_ADMOB_FULL;
	}

	public String getKEY_ADMOB_ADVANCED() {
		return KEY_ADMOB_ADVANCED;
	}

	public void setKEY_ADMOB_ADVANCED(String KEY_ADMOB_ADVANCED) {
		this.KEY_ADMOB_ADVANCED = KEY_ADMOB_ADVANCED;
	}

	public String getKEY_ADMOB_REWARD() {
		return KEY_ADMOB_REWARD;
	}

	public void setKEY_ADMOB_REWARD(String KEY_ADMOB_REWARD) {
		this.KEY_ADMOB_REWARD = KEY_ADMOB_REWARD;
	}
}
