/*
 * Pairs an AdMob key set with a Facebook key set, both fixed at construction since there are no
 * setters; AdManager replaces the whole object to change keys.
 */
package lib.bazookastudio.admanager;

import java.io.Serializable;

/**
 * The AdMob and Facebook key sets that AdManager loads its ads with.
 */
public class KeyAdParameter implements Serializable {
	private KeyAdMobParameter keyAdMobParameter;
	private KeyFacebookParameter keyFacebookParameter;

	public KeyAdParameter(KeyAdMobParameter keyAdMobParameter, KeyFacebookParameter keyFacebookParameter) {
		this.keyAdMobParameter = keyAdMobParameter;
		this.keyFacebookParameter = keyFacebookParameter;
	}

	public KeyAdMobParameter getKeyAdMobParameter() {
		return keyAdMobParameter;
	}

	public KeyFacebookParameter getKeyFacebookParameter() {
		return keyFacebookParameter;
	}
}
