/*
 * Turns a list of ContactInfo items into Android list rows, choosing one of three row layouts from
 * the ordinal of each item's type. getView inflates a layout only when no recycled view is passed
 * in, and initHolder stores that row's looked-up child views as the view's tag. bindItem then
 * reads the tag back and fills in text, icons, colors and click handlers. Inflation and binding
 * split the types into the same three groups: button, email and phone share a MaterialButton row,
 * logo has its own row, and every other type uses the plain contact row.
 */
package com.weldaza.fma.feature.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.model.views.ContactInfo;
import com.weldaza.fma.util.ButtonColorHelper;
import com.weldaza.fma.util.ColorStateListHelper;
import com.google.android.material.button.MaterialButton;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.List;

public class ContactInfoAdapter extends ArrayAdapter<ContactInfo> {

    public ContactInfoAdapter(Context context, List<ContactInfo> objects) {
        // Passes 0 as the layout resource because getView does all the inflating itself, so the
        // base class never inflates a default row.
        super(context, 0, objects);
    }

    private void bindItem(final int position, View view) {
        ContactInfo contactInfo = getItem(position);
        // A null item leaves the view as it is, so a recycled row keeps showing whatever it was
        // last bound to.
        if (contactInfo == null) {
            return;
        }

        final int viewType = getItemViewType(position);
        if (viewType == ContactInfo.ContactInfoType.ContactButton.ordinal() ||
                viewType == ContactInfo.ContactInfoType.ContactEmail.ordinal() ||
                viewType == ContactInfo.ContactInfoType.ContactPhone.ordinal()) {
            // The cast relies on getView having built this row with the same type grouping. The
            // list only passes back recycled views of the same view type, so the tag is always an
            // ExtraRowHolder here.
            ExtraRowHolder holder = (ExtraRowHolder) view.getTag();
            String info = contactInfo.getInfo();
            FontAwesomeIcons icon = null;
            int color = R.color.contactAction;
            // The first matching substring wins, so order matters: text containing both "youtube"
            // and "vimeo" gets the vimeo style. Text matching none of these keeps the default
            // contactAction color and gets no icon.
            if (info.contains("facebook")) {
                color = R.color.facebook;
                icon = FontAwesomeIcons.fa_facebook_square;
            } else if (info.contains("pinterest")) {
                color = R.color.pinterest;
                icon = FontAwesomeIcons.fa_pinterest_square;
            } else if (info.contains("twitter")) {
                color = R.color.twitter;
                icon = FontAwesomeIcons.fa_twitter_square;
            } else if (info.contains("yelp")) {
                color = R.color.yelp;
                icon = FontAwesomeIcons.fa_yelp;
            } else if (info.contains("foursquare")) {
                color = R.color.forsquare;
                icon = FontAwesomeIcons.fa_foursquare;
            } else if (info.contains("plus.google")) {
                color = R.color.googlePlus;
                icon = FontAwesomeIcons.fa_google_plus_square;
            } else if (info.contains("tumblr")) {
                color = R.color.tumblr;
                icon = FontAwesomeIcons.fa_tumblr_square;
            } else if (info.contains("vimeo")) {
                color = R.color.vimeo;
                icon = FontAwesomeIcons.fa_vimeo_square;
            } else if (info.contains("youtube")) {
                color = R.color.youtube;
                icon = FontAwesomeIcons.fa_youtube_square;
            } else if (info.contains("instagram")) {
                color = R.color.instagram;
                icon = FontAwesomeIcons.fa_instagram;
            } else if (info.contains("linkedin")) {
                color = R.color.linkedin;
                icon = FontAwesomeIcons.fa_linkedin_square;
            } else if (info.contains("weibo")) {
                color = R.color.weibo;
                icon = FontAwesomeIcons.fa_weibo;
            } else if (info.contains("vine")) {
                color = R.color.vine;
                icon = FontAwesomeIcons.fa_vine;
            }

            // Until this line color holds a color resource id; from here on it holds the resolved
            // color value that the icon and button helpers expect.
            color = ContextCompat.getColor(holder.button.getContext(), color);
            if (icon != null) {
                IconDrawable drawable = new IconDrawable(holder.button.getContext(), icon);
                drawable.color(ColorStateListHelper.toIconColor(color));
                drawable.sizeDp(14);
                holder.button.setIcon(drawable);
            } else {
                // Clears any icon left from the item this recycled row showed before.
                holder.button.setIcon(null);
            }
            holder.button.setText(contactInfo.getTitle());
            ButtonColorHelper.applyColor(holder.button, color);

            if (contactInfo.getActionListener() != null) {
                holder.button.setOnClickListener(v -> contactInfo.getActionListener().onContactItemActionClick(v, contactInfo));
            } else {
                // Removes the old listener so a recycled row does not fire the previous item's
                // action.
                holder.button.setOnClickListener(null);
            }
        } else if (viewType == ContactInfo.ContactInfoType.ContactLogo.ordinal()) {
            ContactRowHolder holder = (ContactRowHolder) view.getTag();
            holder.info.setText(contactInfo.getInfo());
            if (contactInfo.getActionListener() != null) {
                // The action button appears only when the item has a listener and is removed from
                // the layout otherwise.
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setOnClickListener(v -> contactInfo.getActionListener().onContactItemActionClick(v, contactInfo));
            } else {
                holder.button.setVisibility(View.GONE);
            }
        } else {
            ContactRowHolder holder = (ContactRowHolder) view.getTag();
            holder.info.setText(contactInfo.getInfo());
            // findViewById returns null when the inflated layout has no contact_title view, so the
            // title is set only where that view exists.
            if (holder.title != null) {
                holder.title.setText(contactInfo.getTitle());
            }
        }
    }

    private void initHolder(View view, int viewType) {
        // Must use the same grouping as getView and bindItem, or bindItem's cast of the tag would
        // fail.
        if (viewType == ContactInfo.ContactInfoType.ContactButton.ordinal() ||
                viewType == ContactInfo.ContactInfoType.ContactEmail.ordinal() ||
                viewType == ContactInfo.ContactInfoType.ContactPhone.ordinal()) {
            ExtraRowHolder holder = new ExtraRowHolder();
            holder.button = view.findViewById(R.id.button);
            view.setTag(holder);
        } else {
            ContactRowHolder holder = new ContactRowHolder();
            holder.button = view.findViewById(R.id.button);
            holder.info = view.findViewById(R.id.contact_info);
            holder.title = view.findViewById(R.id.contact_title);
            view.setTag(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ContactInfo contactInfo = getItem(position);
        // A null item yields -1, which AdapterView treats as ITEM_VIEW_TYPE_IGNORE, so such rows
        // are not recycled. getView then inflates the plain contact_row for them.
        return contactInfo == null ? -1 : contactInfo.getType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            final int viewType = getItemViewType(position);
            int layoutResourceId;
            if (viewType == ContactInfo.ContactInfoType.ContactButton.ordinal() ||
                    viewType == ContactInfo.ContactInfoType.ContactEmail.ordinal() ||
                    viewType == ContactInfo.ContactInfoType.ContactPhone.ordinal()) {
                layoutResourceId = R.layout.contact_extra_row;
            } else if (viewType == ContactInfo.ContactInfoType.ContactLogo.ordinal()) {
                layoutResourceId = R.layout.contact_logo_row;
            } else {
                layoutResourceId = R.layout.contact_row;
            }
            // Passing false keeps the inflater from adding the row to parent, because the list
            // attaches it itself while still applying parent's layout params.
            convertView = mInflater.inflate(layoutResourceId, parent, false);

            initHolder(convertView, viewType);
        }
        // Populate the data into the template view using the data object
        bindItem(position, convertView);
        // Return the completed view to render on screen
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per enum constant, so each ordinal returned by getItemViewType lies in 0
        // to count minus 1, as the recycler requires.
        return ContactInfo.ContactInfoType.values().length;
    }

    /**
     * Holds the child views of the logo and plain rows; any of them can be null when the layout
     * lacks that id.
     */
    private class ContactRowHolder {
        Button button;
        TextView info;
        TextView title;
    }

    /**
     * Holds the single MaterialButton of the rows for button, email and phone items.
     */
    private class ExtraRowHolder {
        MaterialButton button;
    }
}
