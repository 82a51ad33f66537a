/*
 * Stand-in for the AdMob ad service's AdRequest, which no registry here serves: a request that
 * holds only the test flag that MainActivity sets.
 */
package com.google.ads;

public class AdRequest {
	boolean testing;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
