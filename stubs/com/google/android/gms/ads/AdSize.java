// Stand-in for Google Mobile Ads' banner sizes (the game brings the real SDK). Only what the plug-in uses.
package com.google.android.gms.ads;

public final class AdSize {

	/** A width that spans the space the banner is given. */
	static final int FULL_WIDTH = -1;

	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
	public static final AdSize LEADERBOARD = new AdSize(728, 90);
	public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

	/** In dp. */
	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
