// Stand-in for Chartboost's logging levels (the game brings the real SDK). Only what the adapter uses.
package com.chartboost.sdk.Libraries;

public class CBLogging {

	public enum Level {
		ALL
	}
}
