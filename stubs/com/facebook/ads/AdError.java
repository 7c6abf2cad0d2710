// Stand-in for the Facebook Audience Network SDK: the ad service is not rebuilt here, nothing is fetched.
package com.facebook.ads;

public class AdError {

	private final String errorMessage;

	public AdError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
