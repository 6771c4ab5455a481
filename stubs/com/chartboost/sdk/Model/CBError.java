// Stand-in for Chartboost's errors (the game brings the real SDK): the failures the stand-in reports.
package com.chartboost.sdk.Model;

public class CBError {

	public enum CBImpressionError {
		INTERNET_UNAVAILABLE,
		SESSION_NOT_STARTED
	}
}
