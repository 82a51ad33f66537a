/*
 * Stand-in for the AdMob ad service's AdSize, which no registry here serves: only the banner size
 * that MainActivity asks for.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height; // in dp

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
