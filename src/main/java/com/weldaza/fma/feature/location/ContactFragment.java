/*
 * Shows a gym's contact screen: a vertical list of address, opening hours, comments, phone, email,
 * website and extra-link rows, optionally above a Google map with a marker at the address.
 * onCreateView decides whether the map is used, based on Play services being available and the
 * user profile not disabling it. With a map, loading waits until onMapReady supplies the
 * GoogleMap; without one, it starts at once. loadContactData first renders any contact cached in
 * CredentialsManager, then fetches a fresh copy through ContactLoader, whose success callback
 * rebuilds the list. Building the rows also starts a background thread that resolves coordinates
 * and posts a marker back through a Handler.
 */
package com.weldaza.fma.feature.location;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.android.volley.VolleyError;
import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.core.data.remote.model.Contact;
import com.weldaza.fma.core.data.remote.model.ContactResponse;
import com.weldaza.fma.core.data.remote.model.ExtraLink;
import com.weldaza.fma.core.data.remote.model.UserProfile;
import com.weldaza.fma.databinding.ContactHoursBinding;
import com.weldaza.fma.databinding.ContactHoursRowBinding;
import com.weldaza.fma.error.ApiException;
import com.weldaza.fma.storage.CredentialsManager;
import com.weldaza.fma.core.extensions.tint.CompoundDrawableTinter;
import com.weldaza.fma.shared.ui.toolbar.NavigationToolbarHelper;
import com.weldaza.fma.model.views.ContactInfo;
import com.weldaza.fma.network.requests.engage.ContactLoader;
import com.weldaza.fma.util.LabelResolver;
import com.weldaza.fma.util.StringUtils;
import com.weldaza.fma.views.fragments.BaseFragment;
import com.weldaza.fma.views.widgets.LockableParallaxScrollView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.joanzapata.iconify.widget.IconButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class ContactFragment extends BaseFragment implements OnMapReadyCallback {
    /**
     * Holds the rendered rows; populateContactInfo empties it before each rebuild, so showing the
     * cached contact and then the fetched one never duplicates rows.
     */
    private ViewGroup listContainer;
    private ViewGroup mapContainer;
    /**
     * Null until onMapReady, and always null in the no-map layout; startMarkerLoad checks it, so
     * no marker work happens without a map.
     */
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    private LockableParallaxScrollView scrollView;
    /**
     * The view built for list index 0, which is the address row because buildContactInfos always
     * adds it first; toggleMapExpansion subtracts its height.
     */
    private View firstItemView;
    /**
     * True while the map is enlarged; read before being flipped, both for the chevron icon and for
     * choosing the new height.
     */
    private boolean expanded = false;
    /**
     * Set in onCreateView before any rows are built; decides the layout and whether the address
     * row gets the map toggle.
     */
    private boolean mapUnavailable = false;
    /**
     * Pixel height the map container returns to when collapsed.
     */
    private int defaultMapHeight;

    /**
     * Non-null only while a fetch is in flight; both callbacks clear it, so onPause cancels only
     * unfinished requests.
     */
    private ContactLoader pendingRequest;

    /**
     * Returns day label to hours in Monday-to-Sunday order, which the LinkedHashMap preserves for
     * display. Days whose value is null or empty are left out, so a contact with only Monday "6-9"
     * yields a single entry and one with no hours yields an empty map, which hides the hours
     * block.
     */
    private HashMap<String, String> buildHoursMap(Contact contact) {
        HashMap<String, String> hoursList = new LinkedHashMap<String, String>();
        String mon = contact.getMonday();
        if (mon != null && !"".equals(mon)) {
            hoursList.put(LabelResolver.getLabel(Calendar.MONDAY).toUpperCase(Locale.getDefault()), mon);
        }
        String tue = contact.getTuesday();
        if (tue != null && !"".equals(tue)) {
            hoursList.put(LabelResolver.getLabel(Calendar.TUESDAY).toUpperCase(Locale.getDefault()), tue);
        }
        String wed = contact.getWednesday();
        if (wed != null && !"".equals(wed)) {
            hoursList.put(LabelResolver.getLabel(Calendar.WEDNESDAY).toUpperCase(Locale.getDefault()), wed);
        }
        String thu = contact.getThursday();
        if (thu != null && !"".equals(thu)) {
            hoursList.put(LabelResolver.getLabel(Calendar.THURSDAY).toUpperCase(Locale.getDefault()), thu);
        }
        String fri = contact.getFriday();
        if (fri != null && !"".equals(fri)) {
            hoursList.put(LabelResolver.getLabel(Calendar.FRIDAY).toUpperCase(Locale.getDefault()), fri);
        }
        String sat = contact.getSaturday();
        if (sat != null && !"".equals(sat)) {
            hoursList.put(LabelResolver.getLabel(Calendar.SATURDAY).toUpperCase(Locale.getDefault()), sat);
        }
        String sun = contact.getSunday();
        if (sun != null && !"".equals(sun)) {
            hoursList.put(LabelResolver.getLabel(Calendar.SUNDAY).toUpperCase(Locale.getDefault()), sun);
        }

        return hoursList;
    }

    /**
     * Builds rows in display order: address first, an hours placeholder second, then comments,
     * phone, email, website and extra links, each only when non-empty. Also starts the marker load
     * as a side effect.
     */
    private List<ContactInfo> buildContactInfos(Contact contact) {
        List<ContactInfo> contactInfos = new ArrayList<ContactInfo>();

        ContactInfo.ContactItemActionClickListener actionListener = (view, contactInfo) ->
                onContactItemClick(view, contactInfo);

        // Address and contact logo
        String address = contact.getAddress();
        // Called before address2 is appended, so a geocoding fallback searches only the first
        // address line.
        startMarkerLoad(address, contact.getTitle(), contact.getLatitude(), contact.getLongitude());
        if (contact.getAddress2() != null) {
            address += "\n" + contact.getAddress2();
        }

        ContactInfo addressInfo = new ContactInfo();
        addressInfo.setInfo(address);
        addressInfo.setTitle(getString(R.string.contact_title_address));
        addressInfo.setType(ContactInfo.ContactInfoType.ContactLogo);
        // The toggle resizes the map and changes its gestures, so it is attached only when a map
        // exists.
        if (!mapUnavailable) {
            addressInfo.setActionListener((view, contactInfo) -> onToggleHoursClick(view, contactInfo));
        }

        contactInfos.add(addressInfo);

        // Contact hours
        ContactInfo hoursInfo = new ContactInfo();
        // Carries no data; populateContactInfo recognises this type and builds the hours rows
        // directly from the contact.
        hoursInfo.setType(ContactInfo.ContactInfoType.ContactHours);
        contactInfos.add(hoursInfo);

        // Comments
        String comments = contact.getComments();
        if (comments != null && !"".equals(comments)) {
            ContactInfo commentInfo = new ContactInfo();
            commentInfo.setType(ContactInfo.ContactInfoType.ContactNormal);
            commentInfo.setInfo(comments);
            commentInfo.setTitle(getString(R.string.contact_title_comments));
            contactInfos.add(commentInfo);
        }

        // Phone
        String phone = contact.getPhone();
        if (phone != null && !"".equals(phone)) {
            ContactInfo phoneInfo = new ContactInfo();
            phoneInfo.setType(ContactInfo.ContactInfoType.ContactPhone);
            phoneInfo.setInfo(phone);
            // The phone number is also passed as a format argument to the title string.
            phoneInfo.setTitle(getString(R.string.contact_title_phone, phone));
            phoneInfo.setActionListener(actionListener);
            contactInfos.add(phoneInfo);
        }

        // Email
        String email = contact.getEmail();
        if (email != null && !"".equals(email)) {
            ContactInfo emailInfo = new ContactInfo();
            emailInfo.setType(ContactInfo.ContactInfoType.ContactEmail);
            emailInfo.setInfo(email);
            emailInfo.setTitle(getString(R.string.contact_title_email));
            emailInfo.setActionListener(actionListener);
            contactInfos.add(emailInfo);
        }

        String website = contact.getWebsite();
        if (website != null && !"".equals(website)) {
            ContactInfo websiteInfo = new ContactInfo();
            // Websites share the button type and listener with extra links, so a tap opens the raw
            // text with ACTION_VIEW.
            websiteInfo.setType(ContactInfo.ContactInfoType.ContactButton);
            websiteInfo.setInfo(website);
            websiteInfo.setTitle(getString(R.string.contact_title_website));
            websiteInfo.setActionListener(actionListener);
            contactInfos.add(websiteInfo);
        }

        // ExtraLinks
        List<ExtraLink> links = contact.getExtraLinks();
        if (links != null && links.size() > 0) {

            // Each link becomes one button row, kept in the order the server sent them.
            for (ExtraLink link : links) {
                ContactInfo linkInfo = new ContactInfo();
                linkInfo.setType(ContactInfo.ContactInfoType.ContactButton);
                linkInfo.setInfo(link.getUrl());
                linkInfo.setTitle(link.getLabel());
                linkInfo.setActionListener(actionListener);

                contactInfos.add(linkInfo);
            }
        }

        return contactInfos;
    }

    /**
     * Rebuilds the whole list from the fresh contact, replacing whatever the cached copy produced.
     */
    private void onDataLoaded(ContactResponse contactResponse) {
        pendingRequest = null;
        populateContactInfo(contactResponse.getContact());

        getDialogHelper().hideLoading();
    }

    private void onLoadError(VolleyError error) {
        pendingRequest = null;
        getDialogHelper().hideLoading();
        getDialogHelper().showErrorDialog();
    }

    /**
     * Builds an intent from the row type: email becomes a mailto: view, phone becomes a tel: dial
     * that only opens the dialer, and anything else is viewed as a URI. A null or empty info value
     * becomes an empty link rather than a null.
     */
    private void onContactItemClick(View view, ContactInfo contactInfo) {

        ContactInfo.ContactInfoType linkType = contactInfo.getType();

        String link = "";
        if (!StringUtils.isEmpty(contactInfo.getInfo())) {
            link = contactInfo.getInfo().trim();
        }


        Uri uriLink = Uri.parse(link);
        String host = uriLink.getHost();

        Intent i;
        if (linkType == ContactInfo.ContactInfoType.ContactEmail) { // Email link
            i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("mailto:" + link));
        } else if (linkType == ContactInfo.ContactInfoType.ContactPhone) {
            // Dial phone number
            i = new Intent(Intent.ACTION_DIAL);
            i.setData(Uri.parse("tel:" + link));
        } else {
            i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(link));
        }

        // Verify it resolves
        PackageManager packageManager = getActivity().getPackageManager();
        // Starting an intent that nothing can handle would throw, so handlers are looked up first
        // and an error dialog is shown when none exist.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(i, 0);
        if (activities != null && activities.size() > 0) {
            getActivity().startActivity(Intent.createChooser(i, getString(R.string.app_name)));  // application available to handle
        } else {
            getDialogHelper().showError(new ApiException(getString(R.string.contact_invalid_intent_action)));
        }
    }

    /**
     * The clicked view must be an IconButton. The icon is picked from the state before the toggle:
     * collapsed (false) shows the up chevron as the map grows, and expanded shows the down chevron
     * as it shrinks.
     */
    private void onToggleHoursClick(View v, ContactInfo contactInfo) {
        IconButton ib = (IconButton) v;
        ib.setText("{" + (expanded ? FontAwesomeIcons.fa_chevron_circle_down
                : FontAwesomeIcons.fa_chevron_circle_up).key() + "}");
        toggleMapExpansion();
    }

    /**
     * Runs on the background thread started by startMarkerLoad, so the blocking Geocoder call
     * stays off the main thread. Coordinates from the server win; otherwise the first geocoding
     * match is used. If there is no match or an IOException occurs, target stays null and no
     * marker is placed.
     */
    private void loadMarker(final Double lat, final Double lng, final String address, final String title,
                                   final Handler handler) {
        LatLng latLng = null;
        if (lat != null && lng != null) {
            latLng = new LatLng(lat, lng);
            Timber.d("Using Lat/Long From WAP: %s", latLng);
        } else {
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocationName(address, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Timber.d("GeoCoder Addresses: %s", addresses.toString());
                    Address addressResult = addresses.get(0);
                    latLng = new LatLng(addressResult.getLatitude(), addressResult.getLongitude());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Set the lat lng
        final LatLng target = latLng;

        if (target != null) {

            // Zoom level 14 centres the camera on the address at street-level scale.
            final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, 14);

            Context context = getContext();
            // The fragment may have detached while geocoding ran; without a context, Glide and
            // resources can't be used.
            if (context == null) {
                return;
            }
            // the image library loads into a target on the main thread only
            handler.post(() -> Glide.with(context)
                    .load(R.mipmap.ic_launcher)
                    .circleCrop()
                    .override((int) context.getResources().getDimension(R.dimen.contact_marker_size))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // NO-OP
                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> animation) {
                            // The circular, size-limited launcher icon is turned into the marker
                            // bitmap.
                            BitmapDescriptor bd = CompoundDrawableTinter.toBitmapDescriptor(resource);
                            final MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(target);
                            markerOptions.title(title);
                            markerOptions.icon(bd);

                            // Queues the map change on the handler's thread, the same thread that
                            // created the Handler in startMarkerLoad.
                            handler.post(() -> {
                                // Put the marker on the map
                                applyMarker(markerOptions, cameraUpdate);
                            });
                        }

                        // Adds the marker and moves the camera in one step, so the view always
                        // opens centred on the marker it just added.
                        private void applyMarker(MarkerOptions markerOptions, CameraUpdate cameraUpdate) {
                            googleMap.addMarker(markerOptions);
                            googleMap.moveCamera(cameraUpdate);
                        }
                    }));
        }
    }

    /**
     * Turns the row list into views through ContactInfoAdapter, except for the hours placeholder,
     * which is expanded inline into one row per day. When the hours map is empty, that placeholder
     * adds no view at all.
     */
    private void populateContactInfo(final Contact contact) {
        List<ContactInfo> contactInfos = buildContactInfos(contact);
        ContactInfoAdapter contactInfoAdapter = new ContactInfoAdapter(getActivity(), contactInfos);
        listContainer.removeAllViews();
        for (int i = 0; i < contactInfoAdapter.getCount(); ++i) {
            // An item whose view type equals the ContactHours ordinal is treated as the hours
            // placeholder.
            if (contactInfoAdapter.getItemViewType(i) == ContactInfo.ContactInfoType.ContactHours.ordinal()) {
                HashMap<String, String> hoursMap = buildHoursMap(contact);

                if (hoursMap.isEmpty()) {
                    continue;
                }

                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                LayoutInflater inflater = LayoutInflater.from(getContext());
                ContactHoursBinding hoursBinding = ContactHoursBinding.inflate(inflater);
                hoursBinding.title.setText(R.string.contact_title_hours);
                for (String day : hoursMap.keySet()) {
                    ContactHoursRowBinding row =
                            ContactHoursRowBinding.inflate(inflater, hoursBinding.getRoot(), false);
                    row.label.setText(day);
                    row.value.setText(hoursMap.get(day));
                    hoursBinding.getRoot().addView(row.getRoot());
                }

                listContainer.addView(hoursBinding.getRoot(), params);

            }else {
                View item = contactInfoAdapter.getView(i, null, listContainer);
                listContainer.addView(item);
                // Only index 0 is recorded; the hours placeholder is at index 1, so skipping it
                // never changes firstItemView.
                if (i == 0) {
                    firstItemView = item;
                }
            }
        }
    }

    /**
     * The Handler is bound to the calling thread's looper, and loadMarker posts its Glide and
     * marker work back through it. Clearing the map first means that when the list is built a
     * second time, for the cached and then the fetched contact, markers don't stack up. Each call
     * starts its own thread.
     */
    private void startMarkerLoad(final String address, final String title, final Double lat, final Double lng) {
        if (googleMap != null) {
            googleMap.clear();

            // Do lookup in the background
            final Handler handler = new Handler();
            new Thread(() -> {
                loadMarker(lat, lng, address, title, handler);
            }).start();
        }
    }

    /**
     * Shows cached data immediately when present, and always fetches a fresh copy as well.
     */
    private void loadContactData() {
        CredentialsManager credentialsManager = getFMAApplication().getCredentialsManager();

        Contact contact = null;
        if (credentialsManager.getContactInfo() != null) {
            contact = credentialsManager.getContactInfo().getContact();
        }

        if (contact != null) {
            populateContactInfo(contact);
        }

        // Grab contact info from api service
        fetchContactInfo(credentialsManager);
    }

    /**
     * Expanded height is the scroll view height minus the first row, so the address row stays
     * visible: a 1600px scroll view with a 200px row gives a 1400px map. While expanded, map pan
     * and zoom are on and page scrolling is locked so drags move the map; collapsing reverses
     * this. It needs a map and a rendered first row.
     */
    private void toggleMapExpansion() {
        int newHeight = scrollView.getHeight() - firstItemView.getHeight();
        ViewGroup.LayoutParams params = mapContainer.getLayoutParams();

        googleMap.getUiSettings().setScrollGesturesEnabled(!expanded);
        googleMap.getUiSettings().setZoomGesturesEnabled(!expanded);
        scrollView.setScrollingEnabled(expanded);
        params.height = expanded ? defaultMapHeight : newHeight;
        mapContainer.setLayoutParams(params);
        expanded = !expanded;
    }

    /**
     * Keeps the loader in pendingRequest so onPause can cancel it. The loading dialog stays up
     * until a callback or onPause hides it.
     */
    protected void fetchContactInfo(CredentialsManager credentialsManager) {
        pendingRequest = new ContactLoader(credentialsManager.getGymId(), credentialsManager,
                response -> onDataLoaded(response),
                error -> onLoadError(error));
        pendingRequest.execute();
        getDialogHelper().showLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        CredentialsManager manager = CredentialsManager.getInstance(getContext());

        UserProfile profile = null;

        if (manager != null && manager.getContactInfo() != null) {
            profile = manager.getContactInfo().getUserProfile();
        }

        // A null mapDisabled flag or a missing profile counts as not disabled.
        boolean isGmapDisabled = profile != null && profile.getMapDisabled() != null ? profile.getMapDisabled() : false;
        mapUnavailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) != ConnectionResult.SUCCESS
                || isGmapDisabled;

        defaultMapHeight = getResources().getDimensionPixelSize(R.dimen.contact_map_default_height);

        View view;
        if (!mapUnavailable) {
            view = inflater.inflate(R.layout.fragment_contact, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_contact_no_map, container, false);
        }

        listContainer = view.findViewById(android.R.id.list);
        scrollView = view.findViewById(R.id.contactScrollView);

        if (!mapUnavailable) {
            mapContainer = view.findViewById(R.id.mapContainer);
            mapFragment = SupportMapFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.mapContainer, mapFragment);

            transaction.commit();
            // Loading is deferred to onMapReady so the map exists before startMarkerLoad runs;
            // without a map it starts right away.
            mapFragment.getMapAsync(this);

        } else {
            loadContactData();
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels an unfinished fetch and hides its loading dialog when the fragment leaves the
        // foreground.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            getDialogHelper().hideLoading();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Connects the layout's toolbar to the navigation controller found from this view.
        Toolbar toolbar = view.findViewById(R.id.appToolbar);
        NavController navController = Navigation.findNavController(view);
        NavigationToolbarHelper.setup(toolbar, navController);
    }

    /**
     * Implementation of the {@link OnMapReadyCallback}
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        UiSettings mapUiSettings = this.googleMap.getUiSettings();

        // All gestures and map chrome start off, so the map acts as a static preview inside the
        // scroll view; toggleMapExpansion later turns on only scroll and zoom.
        mapUiSettings.setScrollGesturesEnabled(false);
        mapUiSettings.setZoomGesturesEnabled(false);
        mapUiSettings.setRotateGesturesEnabled(false);
        mapUiSettings.setCompassEnabled(false);
        mapUiSettings.setMapToolbarEnabled(false);
        mapUiSettings.setTiltGesturesEnabled(false);

        // Add the marker
        loadContactData();
    }
}
