/*
 * Filters the fragment's saved phoneNumbers by the typed text and splits each match into a
 * 13-character number part and the remaining text. performFiltering fills private prefix and
 * suffix lists, stores them in a map under mD1 and mD2, and returns only a count. publishResults
 * then copies those lists into the fragment's prefixes and suffixes and notifies the adapter. The
 * private lists are cleared at the start of each filtering pass, so a publish copies whatever the
 * latest pass left.
 */
package com.baidu.fastpay.ui;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class PhoneNumberFilter extends Filter {
    final ChargeFragment.SuggestionAdapter adapter;
    /**
     * Holds the latest pass's prefix and suffix lists, or nothing when that pass found no match.
     */
    private final Map results = new HashMap();
    private final ArrayList prefixes = new ArrayList();
    private final ArrayList suffixes = new ArrayList();

    PhoneNumberFilter(ChargeFragment.SuggestionAdapter suggestionAdapter) {
        this.adapter = suggestionAdapter;
    }

    protected FilterResults performFiltering(CharSequence constraint) {
        this.prefixes.clear();
        this.suffixes.clear();
        this.results.clear();
        FilterResults filterResults = new FilterResults();
        if (!this.adapter.chargeFragment.phoneNumbers.isEmpty()) {
            // Entries longer than 13 characters carry extra text after the number part
            if (TextUtils.isEmpty(constraint)) {
                Iterator it = this.adapter.chargeFragment.phoneNumbers.iterator();
                while (it.hasNext()) {
                    String entry = (String) it.next();
                    // A 17-character entry splits into its first 13 and last 4 characters. Shorter
                    // entries get one space as their suffix, which keeps both lists the same
                    // length.
                    if (entry.length() > 13) {
                        this.prefixes.add(entry.substring(0, 13));
                        this.suffixes.add(entry.substring(13));
                    } else {
                        this.prefixes.add(entry);
                        this.suffixes.add(" ");
                    }
                }
            } else {
                Iterator it = this.adapter.chargeFragment.phoneNumbers.iterator();
                while (it.hasNext()) {
                    String entry = (String) it.next();
                    // A constraint of 13 or more characters matches nothing, so a complete entry
                    // yields no suggestions.
                    if (constraint.length() < 13 && entry.startsWith(constraint.toString())) {
                        if (entry.length() > 13) {
                            this.prefixes.add(entry.substring(0, 13));
                            this.suffixes.add(entry.substring(13));
                        } else {
                            this.prefixes.add(entry);
                            this.suffixes.add(" ");
                        }
                    }
                }
            }
        }
        // count is the only value carried in FilterResults, and values stays unset.
        filterResults.count = this.prefixes.size();
        if (filterResults.count > 0) {
            this.results.put("mD1", this.prefixes);
            this.results.put("mD2", this.suffixes);
        }
        return filterResults;
    }

    protected void publishResults(CharSequence constraint, FilterResults results) {
        this.adapter.chargeFragment.prefixes.clear();
        this.adapter.chargeFragment.suffixes.clear();
        // With no match, the fragment's lists stay empty and the adapter is invalidated.
        if (results.count <= 0 || this.results == null || this.results.get("mD1") == null || this.results.get("mD2") == null) {
            this.adapter.notifyDataSetInvalidated();
            return;
        }
        this.adapter.chargeFragment.prefixes.addAll((Collection) this.results.get("mD1"));
        this.adapter.chargeFragment.suffixes.addAll((Collection) this.results.get("mD2"));
        this.adapter.notifyDataSetChanged();
    }
}
