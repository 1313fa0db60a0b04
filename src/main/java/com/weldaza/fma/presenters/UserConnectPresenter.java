/*
 * Connects the user to the account service and the current site, and separately loads the site's
 * client record. connect fetches a token; with no email or password it reports anonymous.
 * Otherwise it checks the account, logs in, loads the user's sites, links the current site if it
 * is missing and finally syncs the user info. Failures while loading, linking or adding sites fall
 * back to a sync followed by syncUserInfo, while a 404 from the account check switches to getting
 * a site token and preparing conversion. Results go to the listener given at construction, except
 * client loads, which report to the listener passed to loadClientFor.
 */
package com.weldaza.fma.presenters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.Application;
import com.weldaza.fma.error.ApiException;
import com.weldaza.fma.error.ApiNetworkException;
import com.weldaza.fma.feature.navigation.presentation.listener.LocationConversionListener;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.GetClientsResponse;
import com.weldaza.fma.network.requests.mbo.GetClientRequest;
import com.weldaza.fma.storage.CredentialsManager;
import com.weldaza.fma.util.StringUtils;
import com.mindbodyonline.data.services.MBAuthWrapper;
import com.mindbodyonline.data.services.http.api.MbCacheService;
import com.mindbodyonline.data.services.http.api.MbDataService;
import com.mindbodyonline.domain.EngageUser;
import com.mindbodyonline.domain.Token;
import com.mindbodyonline.domain.User;
import com.mindbodyonline.domain.UserSite;

import org.koin.java.KoinJavaComponent;

import java.util.List;

import kotlin.Lazy;
import timber.log.Timber;

public class UserConnectPresenter extends BasePresenter {
	private CredentialsManager session;
	private Activity activity;
	private Fragment fragment;
	private final LocationConversionListener listener;
	private GetClientRequest clientLoadRequest;
	/**
	 * Resolved from Koin on the first getValue through getAuth, not at construction.
	 */
	private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);
	private final boolean allowRetry = false;

	/**
	 * A presenter built with a null session gets the shared CredentialsManager here, using
	 * whichever context getContext finds.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (session == null) {
			session = CredentialsManager.getInstance(getContext());
		}
	}

	public UserConnectPresenter(CredentialsManager session, LocationConversionListener listener) {
		this.session = session;
		this.listener = listener;
	}

	public UserConnectPresenter(CredentialsManager session, Activity activity, LocationConversionListener listener) {
		this(session, listener);
		this.activity = activity;
	}

	public UserConnectPresenter(CredentialsManager session, Fragment fragment, LocationConversionListener listener) {
		this(session, listener);
		this.fragment = fragment;
	}

	public void loadClientDefault() {
		loadClient(false);
	}

	public void loadClient(boolean isRetry) {
		loadClientFor(isRetry, listener);
	}

	public void loadClientFor(boolean isRetry, @Nullable final LocationConversionListener subscriberListener) {
		startClientLoad(isRetry, subscriberListener);
	}

	/**
	 * A logged-in user is fetched from the user service and reported through notifyConnected;
	 * otherwise only validationAnonymous is sent.
	 */
	public void syncUserInfo() {
		if (getAuth().isLoggedIn()) {
			MbDataService.getInstance().getUserService().getUser(this::onUserReceived, this::notifyFinishedWithError);
		} else {
			notifyAnonymous();
		}
	}

	public void syncOrConnect() {
		if (getAuth().isLoggedIn()) {
			syncUserInfo();
		} else {
			connect(null, null);
		}
	}

	public void connect(String email, String password) {
		if (listener != null) {
			listener.validationWillStart();
		}

		MbDataService.getInstance().getTokenService().getToken(
				token -> onTokenReceived(email, password, token),
				this::onTokenError);
	}


	private void onTokenReceived(@Nullable String email, @Nullable String password, Token token) {
		getAuth().setToken(token);
		// Missing credentials still keep the fetched token but clear the stored client, so a plain
		// connect(null, null) ends as an anonymous session.
		if (StringUtils.isEmpty(email) || StringUtils.isEmpty(password)) {
			session.setClient(null);
			notifyAnonymous();
		} else {
			MbDataService.getInstance().getUserService().checkAccount(email, token,
					aVoid -> onAccountCreated(email, password, aVoid),
					error -> onCreateFailed(email, password, error));
		}
	}

	private void retryLink(@Nullable String email, @Nullable String password, boolean isRetry) {
		String siteId = session.getSite().getSiteId();
		getAuth().getSiteToken(
				email, password, siteId,
				token -> notifyConnected(password, isRetry, email, token),
				this::onEngageFailed);
	}

	private void onCreateFailed(@Nullable String email, @Nullable String password, VolleyError error) {
		// A 404 from the account check goes to retryLink with isRetry false, which ends in
		// prepareForConversion rather than an error; any other failure clears the client and the
		// user before reporting.
		if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 404) {
			retryLink(email, password, false);
			return;
		}
		session.setClient(null);
		getAuth().setUser(null);
		notifyFinishedWithError(error);
	}

	private void onAccountCreated(@Nullable String email, @Nullable String password, Void aVoid) {
		connectUser(email, password);
	}

	private void onTokenError(VolleyError error) {
		session.setClient(null);
		notifyNetworkError();
	}

	private void connectUser(String email, String password) {
		getAuth().login(email, password,
				authToken -> fetchSiteList(email, password, authToken),
				volleyError -> onConnectFailed(email, password, volleyError)
		);
	}

	private void fetchSiteList(@Nullable String email, @Nullable String password, Token authToken) {
		MbCacheService.getInstance().getUserSites(
				siteList -> onSitesLoaded(email, password, siteList),
				this::onSitesFailed);
	}

	private void onSitesFailed(VolleyError volleyError) {
		fallbackSync();
	}

	/**
	 * Returns false when the id string is not a number. For example, "123" matches a site whose
	 * getSiteId is 123, while "abc" returns false without scanning the list.
	 */
	private boolean isSiteInList(List<UserSite> siteList, String siteIdString) {
		boolean siteFound = false;
		int siteId;

		try {
			siteId = Integer.parseInt(siteIdString);
		} catch (NumberFormatException nfe) {
			return siteFound;
		}

		if (siteList != null && siteList.size() > 0) {
			for (UserSite site : siteList) {
				if (site.getSiteId() == siteId) {
					siteFound = true;
					break;
				}
			}
		}

		return siteFound;
	}


	private void onSitesLoaded(@Nullable String email, @Nullable String password, List<UserSite> siteList) {
		String siteId = session.getSite().getSiteId();
		// A site missing from the user's list is linked through a site token and addSite; a site
		// already in the list goes straight to syncUserInfo.
		if (!isSiteInList(siteList, siteId)) {
			getAuth().getSiteToken(email, password, siteId,
					token -> linkEngageUser(siteId, token),
					this::onLinkFailed);
		} else {
			syncUserInfo();
		}
	}

	private void onLinkFailed(VolleyError volleyError) {
		fallbackSync();
	}

	private void linkEngageUser(String siteId, Token authToken) {
		MbDataService.getInstance().getUserService().addSite(
				siteId, authToken,
				this::onSyncComplete,
				this::onSyncFailed);
	}

	private void onSyncFailed(VolleyError volleyError) {
		fallbackSync();
	}

	/**
	 * Calls sync with null callbacks, so syncUserInfo runs without waiting for the sync result.
	 */
	private void fallbackSync() {
		Timber.d("Fallback, sync and fetch user info");
		MbDataService.getInstance().getUserService().sync(null, null);
		syncUserInfo();
	}

	private void onSyncComplete(Void aVoid) {
		syncUserInfo();
	}

	private MBAuthWrapper getAuth() {
		return authWrapper.getValue();
	}

	private void onConnectFailed(@Nullable String email, @Nullable String password, VolleyError volleyError) {
		// The 401 retry branch runs only when allowRetry is true; otherwise every login failure is
		// wrapped in ApiNetworkException and reported.
		if (allowRetry) {
			if (volleyError != null && volleyError.networkResponse != null &&
					volleyError.networkResponse.statusCode == 401) {
				retryLink(email, password, true);
				return;
			}
		}
		notifyFinishedWithError(new ApiNetworkException(volleyError));
	}

	private void onUserReceived(User user) {
		getAuth().setUser(user);
		session.setClient(null);
		notifyConnected(user);
	}

	private void onEngageFailed(VolleyError volleyError) {
		session.setClient(null);
		notifySubscriberError(volleyError);
	}

	private void notifyConnected(User user) {
		if (listener != null) {
			listener.validationConnectFinished(user, null);
		}
	}

	/**
	 * isRetry picks the outcome: true reports that the account already exists, while false hands
	 * the email, the password and an EngageUser built from the token to prepareForConversion.
	 */
	private void notifyConnected(@Nullable String password, boolean isRetry, @Nullable String email, Token authToken) {
		EngageUser engageUser = new EngageUser(authToken, password);
		if (listener != null) {
			if (isRetry) {
				listener.validationAccountAlreadyExists(email);
			} else {
				listener.prepareForConversion(email, password, engageUser);
			}
		}
	}

	private void notifyAnonymous() {
		if (listener != null) {
			listener.validationAnonymous();
		}
	}

	private void notifyAnonymousTo(@Nullable LocationConversionListener subscriberListener) {
		if (subscriberListener != null) {
			subscriberListener.validationAnonymous();
		}
	}

	private void notifyNetworkError() {
		Exception exception = new Exception(getContext().getString(R.string.network_operation_error));
		if (listener != null) {
			listener.validationConnectFinished(null, exception);
		}
	}

	/**
	 * A null error is replaced with the invalid-login message, so the listener always receives an
	 * exception.
	 */
	private void notifyFinishedWithError(Exception e) {
		if (e == null) {
			e = new ApiException(getContext().getString(R.string.dialog_invalid_login_message));
		}

		if (listener != null) {
			listener.validationConnectFinished(null, e);
		}
	}

	/**
	 * Volley errors become ApiNetworkException; any other exception is wrapped with the
	 * invalid-login message as its text.
	 */
	private void notifySubscriberError(Exception e) {
		ApiException apiException = e instanceof VolleyError ? new ApiNetworkException((VolleyError) e) :
				new ApiException(getContext().getString(R.string.dialog_invalid_login_message), e);

		if (listener != null) {
			listener.validationSubscriberFinished(null, apiException);
		}
	}

	/**
	 * Any earlier client request is cancelled first, so only the latest one reports; a user who is
	 * not logged in is reported as anonymous to the subscriber only.
	 */
	private void startClientLoad(boolean isRetry, @Nullable final LocationConversionListener subscriberListener) {
		if (getAuth().isLoggedIn()) {
			if (clientLoadRequest != null) {
				clientLoadRequest.cancel();
			}

			clientLoadRequest = new GetClientRequest(error -> onClientLoadError(subscriberListener, error),
					response -> onClientLoaded(subscriberListener, response), isRetry);
			clientLoadRequest.execute();
		} else {
			notifyAnonymousTo(subscriberListener);
		}
	}

	private void onClientLoaded(
			@Nullable final LocationConversionListener subscriberListener,
			GetClientsResponse response) {
		Client client = response.getClient();
		clientLoadRequest = null;
		session.setClient(client);
		if (subscriberListener != null) {
			subscriberListener.validationSubscriberFinished(client, null);
		}
	}

	private void onClientLoadError(
			@Nullable final LocationConversionListener subscriberListener,
			VolleyError error) {
		clientLoadRequest = null;

		session.setClient(null);
		// A 1xx status is reported as finished with neither client nor error; every other failure,
		// including one with no network response, reports an ApiException with the server data
		// error message.
		if (error.networkResponse != null && error.networkResponse.statusCode >= 100 && error.networkResponse.statusCode < 200) {
			clientLoadRequest = null;
			session.setClient(null);
			if (subscriberListener != null) {
				subscriberListener.validationSubscriberFinished(null, null);
			}
		} else {
			ApiException ex = new ApiException(getContext().getString(R.string.server_data_error), error);

			if (subscriberListener != null) {
				subscriberListener.validationSubscriberFinished(null, ex);
			}
		}
	}

	/**
	 * Prefers the activity, then the fragment's activity, then the application, so string lookups
	 * still have a context when neither an activity nor a fragment was supplied.
	 */
	private Context getContext() {
		Context context = activity;
		if (context == null) {
			context = fragment != null ? fragment.getActivity() : Application.getInstance();
		}
		return context;
	}
}
