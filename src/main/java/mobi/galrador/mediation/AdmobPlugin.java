/*
 * Bridges a Unity game to Google Mobile Ads. One shared instance holds one banner view and one
 * interstitial, and every SDK call is posted to the activity's UI thread through
 * runSafelyOnUiThread, which logs exceptions and does not rethrow them. A banner is placed in a
 * RelativeLayout laid over the activity's content and positioned by an alignment code. The two
 * listener classes pass ad events back to Unity as named messages. Until createBanner or
 * requestInterstitial has run, the other methods do nothing: getBannerHeight returns 0 and
 * isInterstitialReady returns false.
 */
package mobi.galrador.mediation;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import mobi.galrador.tools.UnityPlayer;

public class AdmobPlugin {
	
	/**
	 * Created on the first call to instance() and returned by every later call.
	 */
	private static AdmobPlugin _instance;

	/**
	 * The current banner, or null when there is none; it is assigned and cleared inside UI-thread
	 * runnables.
	 */
	private AdView _adView;
	private InterstitialAd _interstitial;

	/**
	 * Kept across banners; prepareLayout detaches it from its old parent before it is added to the
	 * activity again.
	 */
	private RelativeLayout _layout;

	/**
	 * Written by the UI-thread check in isInterstitialReady and read once the caller's wait
	 * returns.
	 */
	private boolean _interstitialIsLoaded;

	public static AdmobPlugin instance() {
		if (_instance == null) {
			_instance = new AdmobPlugin();
		}
		return _instance;
	}

	/**
	 * Posts r to the UI thread. An Exception thrown by r is logged with its message and not
	 * rethrown, so callers get no failure signal.
	 */
	protected void runSafelyOnUiThread(final Runnable r) {
		UnityPlayer.currentActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					r.run();
				} catch (Exception e) {
					Log.e("AdmobPlugin", "Exception running command on UI thread: "
							+ e.getMessage());
				}
			}
		});
	}

	/**
	 * Each call replaces the previous interstitial with a new one and starts loading it;
	 * InterstitialListener reports the outcome to Unity.
	 */
	public void requestInterstitial(final String interstitialUnitId) {
		runSafelyOnUiThread(new Runnable() {
			public void run() {
				_interstitial = new InterstitialAd(UnityPlayer
						.currentActivity());
				_interstitial.setAdUnitId(interstitialUnitId);
				_interstitial.setAdListener(new InterstitialListener());

				_interstitial.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	/**
	 * Blocks the calling thread until the UI thread has read isLoaded(), because the ad is only
	 * queried on the UI thread. Returns false when no interstitial has been requested.
	 */
	public boolean isInterstitialReady() {
		boolean ready = false;
		if (_interstitial != null) {
			final Runnable checker = new Runnable() {
				public void run() {
					_interstitialIsLoaded = _interstitial.isLoaded();
					// Inside the anonymous Runnable, this is checker itself, so notify wakes the
					// caller that is waiting on checker.
					synchronized (this)
					{
						this.notify();
					}
				}
			};
			// Cleared before the check, so the value read after the wait comes from this call.
			_interstitialIsLoaded = false;
			// The caller holds checker's monitor while it posts the runnable, so the runnable
			// cannot reach notify until wait() releases that monitor.
			synchronized (checker) {
				try {
					runSafelyOnUiThread(checker);
					checker.wait();
				} catch (Exception e) {
					Log.i("AdmobPlugin",
							"exception checking for interstitial.isLoaded flag: "
									+ e);
				}
			}
			ready = _interstitialIsLoaded;
		}
		return ready;
	}

	/**
	 * The ad is shown only if it has loaded by the time the UI thread runs this; otherwise nothing
	 * happens.
	 */
	public void displayInterstitial() {
		if (_interstitial == null)
			return;
		runSafelyOnUiThread(new Runnable() {
			public void run() {
				if (_interstitial.isLoaded()) {
					_interstitial.show();
				}
			}
		});
	}

	/**
	 * A null adUnitId is only logged. Size and alignment are resolved on the UI thread, and the
	 * banner starts loading as soon as it is attached.
	 */
	public void createBanner(final String adUnitId, final int type, final int alignment) {
		
		if (adUnitId == null) {
			
			Log.i("AdmobPlugin","You cannot request a banner without an adUnitId!");
			
		} else {
			
			runSafelyOnUiThread(new Runnable() {
				
				public void run() {
					
					// Codes outside 0–4 keep this default. For example, type 7 gives SMART_BANNER,
					// and types 0 and 2 both give BANNER.
					AdSize adSize = AdSize.SMART_BANNER;
					
					switch (type) {
					case 0:
						adSize = AdSize.BANNER;
						break;
					case 1:
						adSize = AdSize.MEDIUM_RECTANGLE;
						break;
					case 2:
						adSize = AdSize.BANNER;
						break;
					case 3:
						adSize = AdSize.LEADERBOARD;
						break;
					case 4:
						adSize = AdSize.SMART_BANNER;
						break;
					}

					// If a banner with the same unit and size already exists, it is made visible
					// and resumed instead of being rebuilt and reloaded.
					if (_adView != null && _adView.getAdSize().equals(adSize)
							&& adUnitId.equals(_adView.getAdUnitId())) {
						// We're already showing this ad.
						toggleVisibility(true);
					} else {
						if (_adView != null) {
							// This runs on the UI thread, so runOnUiThread carries out
							// destroyBanner's teardown at once, and the old view is gone before
							// the new one is assigned.
							destroyBanner();
						}
						_adView = new AdView(UnityPlayer.currentActivity());
						_adView.setAdUnitId(adUnitId);
						_adView.setAdSize(adSize);
						_adView.setBackgroundColor(Color.TRANSPARENT);

						// Detaches the reused layout from its previous parent, so addContentView
						// below does not receive a view that already has a parent.
						prepareLayout(alignment);

						_layout.setVisibility(View.VISIBLE);
						_layout.addView(_adView);

						// The layout fills the whole content area; its gravity, not these
						// parameters, decides where the banner sits.
						UnityPlayer
								.currentActivity()
								.addContentView(_layout,
										new LinearLayout.LayoutParams(
												LayoutParams.FILL_PARENT,
												LayoutParams.FILL_PARENT));

						refreshAd();

						// Setup Banner Listener
						_adView.setAdListener(new BannerAdListener());
					}
				}
			});
		}
	}

	/**
	 * Does nothing when there is no banner. The null check runs on the caller's thread and the
	 * teardown on the UI thread. The layout is kept for reuse, only emptied and hidden.
	 */
	public void destroyBanner() {
		Log.d("AdmobPlugin", "destroyBanner"); 
		if (_adView == null) {
			return;
		}
		runSafelyOnUiThread(new Runnable() {
			public void run() {
				Log.d("AdmobPlugin", "removeAllViews"); 
				_layout.removeAllViews();
				_layout.setVisibility(View.GONE);
				_adView.destroy();
				_adView = null;
			}
		});
	}

	/**
	 * true shows the banner and resumes it; false hides it with GONE and pauses it. The layout
	 * itself is not changed.
	 */
	public void toggleVisibility(final boolean visible) { 
		if (_adView != null) {
			runSafelyOnUiThread(new Runnable() {
				public void run() {
					if (visible) {
						_adView.setVisibility(View.VISIBLE);
						_adView.resume(); 
					} else {
						_adView.setVisibility(View.GONE);
						_adView.pause();
					}
				}
			});
		}
	}

	/**
	 * The height in pixels at the moment of the call; it is 0 with no banner, and also 0 before
	 * the view has been laid out.
	 */
	public float getBannerHeight() {
		
		if (_adView == null) return 0;
		
		return _adView.getHeight();
	}

	/**
	 * Loads a fresh ad into the existing view; the result arrives through BannerAdListener.
	 */
	public void refreshAd() {
		
		if (_adView != null) {
			runSafelyOnUiThread(new Runnable() {
				public void run() {
					_adView.loadAd(new AdRequest.Builder().build());
				}
			});
		}
	}

	/**
	 * Alignment codes: 0–2 are top left, center and right, 3 is center, and 4–6 are bottom left,
	 * center and right. Any other code leaves NO_GRAVITY.
	 */
	protected void prepareLayout(int alignment) {
		
		if (_layout == null) {
			_layout = new RelativeLayout(UnityPlayer.currentActivity());
		} else {
			// A layout added through addContentView has the activity's content FrameLayout as its
			// parent.
			FrameLayout parentView = (FrameLayout) _layout.getParent(); 
			if (parentView != null) {
				parentView.removeView(_layout);
			}
		}
		
		int gravity = Gravity.NO_GRAVITY;
		
		
		switch (alignment) {
		case 0:
			gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case 1:
			gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			break;
		case 2:
			gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		case 3:
			gravity = Gravity.CENTER;
			break;
		case 4:
			gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case 5:
			gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			break;
		case 6:
			gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;			
		}
		
		_layout.setGravity(gravity);
	}

	// Interstitial Listener

	private final class InterstitialListener extends AdListener {
		@Override
		public void onAdLoaded() {
			Log.i("AdmobPlugin", "onAdLoaded.");
			
			// Unity receives the interstitial events under names prefixed "interstitial", each
			// with an empty argument except the failure.
			UnityPlayer.unitySendMessage("interstitialOnAdLoaded", "");
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			// The error code reaches Unity as decimal text. The switch below only logs a readable
			// name, and codes other than these four get just the numeric log.
			UnityPlayer.unitySendMessage("interstitialOnAdFailedToLoad", String.valueOf(errorCode));
			Log.d("AdmobPlugin", "onAdFailedToLoad. errorCode: " + errorCode); 															
			
			switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				Log.d("AdmobPlugin", "ERROR_CODE_INTERNAL_ERROR"); 
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				Log.d("AdmobPlugin", "ERROR_CODE_INVALID_REQUEST"); 
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				Log.d("AdmobPlugin", "ERROR_CODE_NETWORK_ERROR"); 
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				Log.d("AdmobPlugin", "ERROR_CODE_NO_FILL"); 
				break;
			}			
		}

		@Override
		public void onAdOpened() {
			
			UnityPlayer.unitySendMessage("interstitialOnAdOpened", "");
			Log.d("AdmobPlugin", "adView: onAdOpened"); 
		}

		@Override
		public void onAdClosed() {
			
			UnityPlayer.unitySendMessage("interstitialOnAdClosed", "");
			Log.d("AdmobPlugin", "adView: onAdClosed"); 
		}

		@Override
		public void onAdLeftApplication() {
			UnityPlayer.unitySendMessage("interstitialOnAdLeftApplication", "");
			Log.d("AdmobPlugin", "adView: onAdLeftApplication"); 
		}
	}

	// Banner Listener

	private final class BannerAdListener extends AdListener {
		
		@Override
		public void onAdLoaded() {
			
			Log.i("AdmobPlugin", "onAdLoaded.");
			// Same events as InterstitialListener, prefixed "banner" so Unity can tell the two ad
			// kinds apart.
			UnityPlayer.unitySendMessage("bannerOnAdLoaded", "");
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			
			UnityPlayer.unitySendMessage("bannerOnAdFailedToLoad", String.valueOf(errorCode));
			Log.d("AdmobPlugin", "onAdFailedToLoad. errorCode: " + errorCode); 
			
			switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				Log.d("AdmobPlugin", "ERROR_CODE_INTERNAL_ERROR"); 
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				Log.d("AdmobPlugin", "ERROR_CODE_INVALID_REQUEST"); 
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				Log.d("AdmobPlugin", "ERROR_CODE_NETWORK_ERROR"); 
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				Log.d("AdmobPlugin", "ERROR_CODE_NO_FILL"); 
				break;
			}
		}

		@Override
		public void onAdOpened() {
			UnityPlayer.unitySendMessage("bannerOnAdOpened", "");
			Log.d("AdmobPlugin", "adView: onAdOpened"); 
		}

		@Override
		public void onAdClosed() {
			UnityPlayer.unitySendMessage("bannerOnAdClosed", "");
			Log.d("AdmobPlugin", "adView: onAdClosed"); 
		}

		@Override
		public void onAdLeftApplication() {
			UnityPlayer.unitySendMessage("bannerOnAdLeftApplication", "");
			Log.d("AdmobPlugin", "adView: onAdLeftApplication"); 
		}
	}
}
