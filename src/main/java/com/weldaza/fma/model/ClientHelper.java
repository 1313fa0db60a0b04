/*
 * Copies profile fields from a User onto a Client. Each field whose User value is null or empty is
 * skipped, so the Client's existing value is kept. The username is stored as the Client's email.
 */
package com.weldaza.fma.model;

import android.text.TextUtils;

import com.mindbodyonline.domain.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Copies the non-empty fields of a User onto a Client object.
 */
public class ClientHelper {

    public static void updateClient(Client target, User user) {
        if (!TextUtils.isEmpty(user.getUsername())) {
            target.setEmail(user.getUsername());
        }

        if (!TextUtils.isEmpty(user.getFirstname())) {
            target.setFirstName(user.getFirstname());
        }

        if (!TextUtils.isEmpty(user.getLastname())) {
            target.setLastName(user.getLastname());
        }

        if (!TextUtils.isEmpty(user.getAddress())) {
            target.setAddressLine1(user.getAddress());
        }

        if (!TextUtils.isEmpty(user.getCity())) {
            target.setCity(user.getCity());
        }

        if (!TextUtils.isEmpty(user.getState())) {
            target.setState(user.getState());
        }

        if (!TextUtils.isEmpty(user.getZip())) {
            target.setPostalCode(user.getZip());
        }

        if (!TextUtils.isEmpty(user.getGender())) {
            target.setGender(user.getGender());
        }

        if (!TextUtils.isEmpty(user.getBirthday())) {

            // Expects month/day/year with two-digit month and day. Locale.US fixes the parsing
            // rules regardless of device locale. The formatter is created per call because
            // SimpleDateFormat instances are not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            try {
                // SimpleDateFormat is lenient by default, so out-of-range parts such as month 13
                // roll forward instead of failing.
                Date date = sdf.parse(user.getBirthday());
                target.setBirthDate(date);
            } catch (ParseException ex) {
                // An unparseable birthday is only logged; the Client's birth date stays as it was,
                // and the fields after it are still copied.
                Timber.e("Failed to parse birthdate");
            }
        }

        if (!TextUtils.isEmpty(user.getCountry())) {
            target.setCountry(user.getCountry());
        }

        if (!TextUtils.isEmpty(user.getMobilePhone())) {
            target.setMobilePhone(user.getMobilePhone());
        }
    }
}
