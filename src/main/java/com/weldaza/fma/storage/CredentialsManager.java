package com.weldaza.fma.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldaza.fma.common.SiteLocationIdentifiable;
import com.weldaza.fma.core.data.remote.model.ContactResponse;
import com.weldaza.fma.core.data.remote.model.Gym;
import com.weldaza.fma.data.gym.storage.GymIdStorage;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.InitResponse;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.model.WapGlobalSettings;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the session of the selected studio (gym): the gym id and the chosen location, which survive restarts, and
 * what start-up loads for the gym (contact info, client, locations and settings).
 */
public class CredentialsManager implements GymIdStorage {
	/**
	 * Keys in the FMACredentials preferences; renaming either loses the stored selection of
	 * existing installs.
	 */
	private static final String KEY_GYM_ID = "gym_id";
	private static final String KEY_LOCATION_ID = "location_id";
	private static CredentialsManager instance;

	private final Context context;
	private final SharedPreferences prefs;
	/**
	 * Everything from here on lives only in memory: it is gone when the process dies, and start-up
	 * must load it again.
	 */
	private ArrayList<Gym> gyms = new ArrayList<>();
	private WapGlobalSettings wapGlobalSettings;
	private InitResponse initResponse;
	private ContactResponse contactInfo;
	private Client client;
	private ArrayList<Location> locations = new ArrayList<>();
	private List<com.mindbodyonline.domain.Location> siteLocations = Collections.emptyList();
	private LocationMBOSettings locationSettings;
	private long serverTimeOffset;

	private CredentialsManager(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("FMACredentials", Context.MODE_PRIVATE);
	}

	/**
	 * The instance holds the application context, so no activity is kept alive. A different
	 * application context replaces the instance and drops everything held in memory.
	 */
	public static synchronized CredentialsManager getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new CredentialsManager(context.getApplicationContext());
		}
		return instance;
	}

	/** Id of the selected gym; null or "-1" when none is selected. */
	public String getGymId() {
		return prefs.getString(KEY_GYM_ID, null);
	}

	public void setGymId(String gymId) {
		// apply() writes to disk in the background, but a read through these preferences sees the
		// new value at once.
		prefs.edit().putString(KEY_GYM_ID, gymId).apply();
	}

	/** The selected location of the gym's site: 0 when the site has no single one, -1 when none is chosen. */
	public int getLocationId() {
		return prefs.getInt(KEY_LOCATION_ID, -1);
	}

	public void setLocationId(int locationId) {
		prefs.edit().putInt(KEY_LOCATION_ID, locationId).apply();
	}

	public ArrayList<Gym> getGyms() {
		return gyms;
	}

	public void setGyms(ArrayList<Gym> gyms) {
		this.gyms = gyms;
	}

	public WapGlobalSettings getWapGlobalSettings() {
		return wapGlobalSettings;
	}

	public void setWapGlobalSettings(WapGlobalSettings wapGlobalSettings) {
		this.wapGlobalSettings = wapGlobalSettings;
	}

	public InitResponse getInitResponse() {
		return initResponse;
	}

	public void setInitResponse(InitResponse initResponse) {
		this.initResponse = initResponse;
	}

	public ContactResponse getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(ContactResponse contactInfo) {
		this.contactInfo = contactInfo;
	}

	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public ArrayList<Location> getLocations() {
		return locations;
	}

	public void setLocations(ArrayList<Location> locations) {
		this.locations = locations;
	}

	public List<com.mindbodyonline.domain.Location> getSiteLocations() {
		return siteLocations;
	}

	public void setSiteLocations(List<com.mindbodyonline.domain.Location> siteLocations) {
		this.siteLocations = siteLocations;
	}

	public LocationMBOSettings getLocationSettings() {
		return locationSettings;
	}

	public void setLocationSettings(LocationMBOSettings locationSettings) {
		this.locationSettings = locationSettings;
	}

	/** Milliseconds the server's clock is ahead of this device's. */
	public long getServerTimeOffset() {
		return serverTimeOffset;
	}

	public void setServerTimeOffset(Instant serverTime) {
		// A null time leaves no offset. Example: server at 1,000,500 ms and device at 1,000,000 ms
		// give an offset of 500.
		serverTimeOffset = serverTime == null ? 0 : serverTime.toEpochMilli() - System.currentTimeMillis();
	}

	/** The site and location of the selected gym, from its contact info. */
	public SiteLocationIdentifiable getSite() {
		return contactInfo != null ? contactInfo.getContact() : null;
	}

	public SelectedLocation getSelectedLocation() {
		SiteLocationIdentifiable site = getSite();
		// Without a site id there is nothing to identify, so there is no selected location.
		if (site == null || site.getSiteId() == null) {
			return null;
		}
		int locationId = getLocationId();
		// With no stored choice, the location in the contact info is used; parseInt throws if it
		// is not a whole number.
		if (locationId == -1 && site.getLocationId() != null) {
			locationId = Integer.parseInt(site.getLocationId());
		}
		String name = null;
		// The last match wins. The name stays null when the locations are not loaded or none
		// matches, including when locationId is still -1.
		for (Location location : locations) {
			if (location.getId() != null && location.getId() == locationId) {
				name = location.getName();
			}
		}
		return new SelectedLocation(Integer.parseInt(site.getSiteId()), locationId, name);
	}

	/** Forgets what was loaded for the selected gym. */
	public void clear() {
		// The gym id, location id, gyms, global settings and server time offset are kept; only
		// what was loaded for the gym is reset.
		initResponse = null;
		contactInfo = null;
		client = null;
		locations = new ArrayList<>();
		siteLocations = Collections.emptyList();
		locationSettings = null;
	}

	/** The selected location of the gym's site, and its name when the site's locations are loaded. */
	public static class SelectedLocation {
		private final int siteId;
		private final int locationId;
		private final String name;

		public SelectedLocation(int siteId, int locationId, String name) {
			this.siteId = siteId;
			this.locationId = locationId;
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public int getSiteId() {
			return siteId;
		}

		public int getLocationId() {
			return locationId;
		}
	}
}
