// Stand-in for Google Mobile Ads' banner view (the game brings the real SDK). Only what the plug-in
// uses: it measures to its AdSize, loads, reports a click on a loaded banner, and holds its events
// back while paused.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class AdView extends View {

	private String adUnitId;
	private AdSize adSize;
	private AdListener listener;
	private boolean loaded;
	private boolean paused;
	private final List<Consumer<AdListener>> held = new ArrayList<>();

	public AdView(Context context) {
		super(context);
		setOnClickListener(v -> {
			if (loaded) {
				report(AdListener::onAdOpened);
				report(AdListener::onAdLeftApplication);
				report(AdListener::onAdClosed);
			}
		});
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public AdSize getAdSize() {
		return adSize;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		request.answer(getContext(), adUnitId, error -> {
			loaded = error < 0;
			report(l -> l.answer(error));
		});
	}

	/** A destroyed banner reports nothing more. */
	public void destroy() {
		listener = null;
		held.clear();
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		for (Consumer<AdListener> event : held) {
			report(event);
		}
		held.clear();
	}

	/** Hands an event to the listener set at the time, or holds it back while paused. */
	private void report(Consumer<AdListener> event) {
		if (paused) {
			held.add(event);
		} else if (listener != null) {
			event.accept(listener);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = adSize.width == AdSize.FULL_WIDTH ? MeasureSpec.getSize(widthMeasureSpec)
				: Math.round(adSize.width * density);
		setMeasuredDimension(width, Math.round(adSize.height * density));
	}
}
