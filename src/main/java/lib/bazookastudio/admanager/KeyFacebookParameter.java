/*
 * Serializable holder for the Facebook ad unit key strings, one field per ad format. Each field
 * starts as an empty string, and the getters and setters read and replace them one at a time.
 */
package lib.bazookastudio.admanager;

import java.io.Serializable;

public class KeyFacebookParameter implements Serializable {
	public String KEY_FACEBOOK_BANNER = "";
	public String KEY_FACEBOOK_ADVANCED = "";
	public String KEY_FACEBOOK_FULL = "";
	public String KEY_FACEBOOK_REWARD = "";
	public String KEY_FACEBOOK_BANNER_NATIVE = "";

	public KeyFacebookParameter() {
	}

	/**
	 * Sets four of the five keys from its arguments in order. The reward key is not a parameter,
	 * so it keeps its empty default until setKEY_FACEBOOK_REWARD is called.
	 */
	public KeyFacebookParameter(String keyFacebookBanner, String keyFacebookAdvanced, String keyFacebookFull, String banner_native) {
		this.KEY_FACEBOOK_BANNER = keyFacebookBanner;
		this.KEY_FACEBOOK_ADVANCED = keyFacebookAdvanced;
		this.KEY_FACEBOOK_FULL = keyFacebookFull;
		this.KEY_FACEBOOK_BANNER_NATIVE = banner_native;
	}

	/**
	 * Builds one line per key in the form "NAME = value", with each line ending in a newline. The
	 * reward key is not part of the output.
	 */
	@Override
	public String toString() {

		return "KEY_FACEBOOK_BANNER = " + KEY_FACEBOOK_BANNER
				+ "\nKEY_FACEBOOK_ADVANCED = " + KEY_FACEBOOK_ADVANCED
				+ "\nKEY_FACEBOOK_BANNER_NATIVE = " + KEY_FACEBOOK_BANNER_NATIVE
				+ "\nKEY_FACEBOOK_FULL = " + KEY_FACEBOOK_FULL + "\n";
	}

	public String getKEY_FACEBOOK_BANNER() {
		return KEY_FACEBOOK_BANNER;
	}

	public void setKEY_FACEBOOK_BANNER(String KEY_FACEBOOK_BANNER) {
		this.KEY_FACEBOOK_BANNER = KEY_FACEBOOK_BANNER;
	}

	public String getKEY_FACEBOOK_ADVANCED() {
		return KEY_FACEBOOK_ADVANCED;
	}

	public void setKEY_FACEBOOK_ADVANCED(String KEY_FACEBOOK_ADVANCED) {
		this.KEY_FACEBOOK_ADVANCED = KEY_FACEBOOK_ADVANCED;
	}

	public String getKEY_FACEBOOK_FULL() {
		return KEY_FACEBOOK_FULL;
	}

	public void setKEY_FACEBOOK_FULL(String KEY_FACEBOOK_FULL) {
		this.KEY_FACEBOOK_FULL = KEY_FACEBOOK_FULL;
	}

	public String getKEY_FACEBOOK_REWARD() {
		return KEY_FACEBOOK_REWARD;
	}

	public void setKEY_FACEBOOK_REWARD(String KEY_FACEBOOK_REWARD) {
		this.KEY_FACEBOOK_REWARD = KEY_FACEBOOK_REWARD;
	}

	public String getKEY_FACEBOOK_BANNER_NATIVE() {
		return KEY_FACEBOOK_BANNER_NATIVE;
	}

	public void setKEY_FACEBOOK_BANNER_NATIVE(String KEY_FACEBOOK_BANNER_NATIVE) {
		this.KEY_FACEBOOK_BANNER_NATIVE = KEY_FACEBOOK_BANNER_NATIVE;
	}
}
