/*
 * Loads location data into CredentialsManager through parallel requests and reports completion to
 * a listener on the given Handler. loadAll creates a three-count latch, then starts the MBO
 * settings request, the locations request and the selected-location lookup; each success or error
 * path of these counts the latch down once. A background thread waits on the latch for up to ten
 * seconds, then posts notifyListener to the handler, which reports either the accumulated error or
 * success. requestInfo runs a separate Engage contact lookup, and its failure reuses the same
 * await thread with an empty latch.
 */
package com.weldaza.fma.presenters;

import android.os.Handler;

import com.android.volley.VolleyError;
import com.weldaza.fma.core.data.remote.model.ContactResponse;
import com.weldaza.fma.error.ApiException;
import com.weldaza.fma.model.GetLocationMBOSettingsResponse;
import com.weldaza.fma.model.GetLocationsResponse;
import com.weldaza.fma.network.requests.engage.ContactLoader;
import com.weldaza.fma.network.requests.mbo.GetLocationMBOSettingsRequest;
import com.weldaza.fma.network.requests.mbo.GetLocationsRequest;
import com.weldaza.fma.storage.CredentialsManager;
import com.mindbodyonline.data.services.http.api.MbCacheService;
import com.mindbodyonline.data.services.http.api.MbDataService;
import com.mindbodyonline.domain.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class LocationInfoLoader extends BasePresenter {
	private final Handler handler;
	/**
	 * Replaced on every loadAll and on each Engage failure; callbacks count down whichever latch
	 * is current when they fire.
	 */
	private CountDownLatch latch;
	private LocationInfoListener listener;
	private ContactLoader infoRequest;
	private GetLocationsRequest locationsRequest;
	private GetLocationMBOSettingsRequest mboSettingsRequest;
	/**
	 * Result shared by all requests. Each failing request builds a new ApiException that is given
	 * the previous error, so several failures chain into one value; only requestInfo clears it.
	 */
	private Exception error;
	private final CredentialsManager settings;

	public interface LocationInfoListener {
		void locationInfoRequestFinishedWithErrors(Exception error);
		void locationEngageInfoRequestFinished(CredentialsManager settings);
		void locationMBOInfoRequestFinished(CredentialsManager settings);
	}

	public LocationInfoLoader(CredentialsManager settings, Handler handler) {
		this.settings = settings;
		this.handler = handler;
	}

	public LocationInfoLoader(CredentialsManager settings, Handler handler, LocationInfoListener listener) {
		this.settings = settings;
		this.listener = listener;
		this.handler = handler;
	}

	public void setListener(LocationInfoListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStop() {
		if (infoRequest != null) {
			infoRequest.cancel();
		}
		if (mboSettingsRequest != null) {
			mboSettingsRequest.cancel();
		}
		if (locationsRequest != null) {
			locationsRequest.cancel();
		}
	}

	public void requestInfo(String api) {
		Timber.d("Requesting Info for: %s", api);
		error = null;

		if (infoRequest != null) {
			infoRequest.cancel();
		}

		infoRequest = new ContactLoader(api, settings, this::onEngageInfo, this::onEngageInfoError);
		infoRequest.send();
	}

	public void loadAll() {
		// The count of three matches the MBO settings, locations and selected-location branches.
		// The latch must exist before the requests start, because their callbacks call countDown
		// on it.
		latch = new CountDownLatch(3);

		startMboSettingsRequest();
		startLocationsRequest();

		if (settings.getSelectedLocation() != null) {
			loadLocation(settings.getSelectedLocation().getSiteId(), settings.getSelectedLocation().getLocationId());
		} else {
			// With no selected location, the third branch is counted down at once so the await
			// does not wait for it.
			latch.countDown();
		}
		startAwaitThread();
	}

	private void onEngageInfo(ContactResponse response) {
		boolean success = false;

		if (response.getData() != null && response.getData().getId() != null) {
			success = true;
		}

		if (success) {
			if (listener != null) {
				listener.locationEngageInfoRequestFinished(settings);
			}
		} else {
			error = new ApiException();
			// A zero-count latch makes await return immediately, so the listener hears of the
			// error without any wait.
			latch = new CountDownLatch(0);
			startAwaitThread();
		}
	}

	private void onEngageInfoError(VolleyError error) {
		this.error = error;
		latch = new CountDownLatch(0);
		startAwaitThread();
	}

	private void loadLocation(int siteId, int locationId) {
		// Site id 0 finishes the branch without touching the stored location.
		if (siteId == 0) {
			latch.countDown();
			return;
		}

		// Cached locations skip the network call; otherwise the fetch result is saved into the
		// cache first, so applyLocation can read it back from there.
		if (MbCacheService.getInstance().hasLocations(siteId)) {
			applyLocation(siteId, locationId);
		} else {
			MbDataService.getInstance().getLocationService().getLocations(siteId,
					locations -> onLocationsFetched(siteId, locationId, locations),
					error -> onLocationsError(siteId, error));
		}
	}

	private void onLocationsFetched(int siteId, int locationId, Location[] locations) {
		MbCacheService.getInstance().saveLocations(Arrays.asList(locations));
		applyLocation(siteId, locationId);
	}

	private void onLocationsError(int siteId, VolleyError error) {
		Timber.e(error, "Unable to get locations for siteId %d", siteId);
		// The location id is reset to 0, but no error is recorded, so loadAll can still report
		// success.
		settings.setLocationId(0);
		latch.countDown();
	}

	private void applyLocation(int siteId, int locationId) {
		Location location = null;

		// A locationId of -1 selects the whole site: all cached locations are stored, and a
		// location is chosen only when the site has exactly one. For example, a site with three
		// locations stores all three and sets the location id to 0.
		if (locationId != -1) {
			location = MbCacheService.getInstance().getLocation(siteId, locationId);
			settings.setSiteLocations(Collections.singletonList(location));
		} else {
			List<Location> locations = MbCacheService.getInstance().getLocations(siteId);
			settings.setSiteLocations(locations);

			if (locations.size() == 1) {
				location =  locations.get(0);
			}
		}

		if (location != null) {
			settings.setLocationId(location.getId());
		} else {
			settings.setLocationId(0);
		}

		latch.countDown();
	}

	private void startLocationsRequest() {
		if (locationsRequest != null) {
			locationsRequest.cancel();
		}

		locationsRequest = new GetLocationsRequest(this::onLocationsRequestError, this::onLocationsResponse);
		locationsRequest.execute();
	}

	private void onLocationsRequestError(VolleyError error) {
		this.error = new ApiException(error.getMessage(), this.error);
		latch.countDown();
	}

	private void onLocationsResponse(GetLocationsResponse response) {
		ArrayList<com.weldaza.fma.model.Location> storedLocations = new ArrayList<>();
		if (response.getLocations() != null) {
			storedLocations.addAll(response.getLocations());
		}

		settings.setLocations(storedLocations);
		latch.countDown();
	}

	private void startMboSettingsRequest() {
		if(mboSettingsRequest != null) {
			mboSettingsRequest.cancel();
		}

		mboSettingsRequest = new GetLocationMBOSettingsRequest(
				this::onMboSettingsError,
				this::onMboSettingsResponse);
		mboSettingsRequest.execute();
	}

	private void onMboSettingsResponse(GetLocationMBOSettingsResponse response) {
		settings.setLocationSettings(response.getLocationSettings());
		latch.countDown();
	}

	private void onMboSettingsError(VolleyError error) {
		this.error = new ApiException(error.getMessage(), this.error);
		latch.countDown();
	}


	private void startAwaitThread() {
		new Thread(this::awaitLatch).start();
	}

	private void awaitLatch() {
		try {
			// await returns false after the ten-second timeout, which adds a timeout error on top
			// of any earlier one; in every case the listener is notified through the handler, so
			// it runs on that handler's thread.
			if (!latch.await(10, TimeUnit.SECONDS)) {
				error = new ApiException("The location info did not load in time", error);
			}
		} catch (InterruptedException ie) {
			error = new ApiException(ie.getMessage(), error);
		}
		handler.post(this::notifyListener);
	}

	private void notifyListener() {
		if(listener != null) {
			if(error != null) {
				listener.locationInfoRequestFinishedWithErrors(error);
			} else {
				listener.locationMBOInfoRequestFinished(settings);
			}
		}
	}
}
