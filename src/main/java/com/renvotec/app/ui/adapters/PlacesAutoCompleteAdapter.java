/*
 * Supplies place suggestions for an autocomplete field from the Google Places Autocomplete web
 * service. The filter runs on a background thread. When places search is enabled in AppPrefs, it
 * sends the typed text to the service, reads the whole JSON response and turns each entry of its
 * "predictions" array into a Location that carries the description. publishResults then replaces
 * predictions on the UI thread and either refreshes or invalidates the list, and getItem and
 * getCount read predictions.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.renvotec.app.R;
import com.renvotec.app.data.api.PlaceAPI;
import com.renvotec.app.data.beans.Location;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.security.ObfuscateData;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesAutoCompleteAdapter extends ArrayAdapter implements Filterable {
    /**
     * Holds the Location objects from the last published result; it is replaced as a whole, never
     * edited in place.
     */
    public ArrayList predictions;
    public final PlaceAPI placeApi = new PlaceAPI();

    public PlacesAutoCompleteAdapter(Context context) {
        // Only the layout goes to the base class; getItem and getCount are overridden to read
        // predictions.
        super(context, R.layout.list_item_afreshment);
    }

    @Override 
    public final Object getItem(int i) {
        // A position past the end yields null instead of throwing.
        if (this.predictions.size() > i) {
            return this.predictions.get(i);
        }
        return null;
    }

    @Override 
    public final int getCount() {
        return this.predictions.size();
    }

    @Override 
    public final Filter getFilter() {
        // Each call builds a new Filter.
        return new Filter() { 
            @Override 
            public final Filter.FilterResults performFiltering(CharSequence charSequence) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                // A null query skips everything, so values stays null and count stays 0;
                // publishResults then keeps the old predictions and invalidates the list.
                if (charSequence != null) {
                    PlacesAutoCompleteAdapter placesAutoCompleteAdapter = PlacesAutoCompleteAdapter.this;
                    String input = charSequence.toString();
                    ArrayList arrayListAutocomplete;
                    // With search disabled no request is made, and an empty list is published,
                    // which clears the suggestions.
                    if (!AppPrefs.placesSearchEnabled().getValue()) {
                        arrayListAutocomplete = new ArrayList<>();
                    } else {
                        Log.d("place_search", "start autocomplete");
                        arrayListAutocomplete = new ArrayList<>();
                        StringBuilder jsonResults = new StringBuilder();
                        HttpURLConnection connection = null;
                        boolean loaded = false;
                        try {
                            // The input is URL-encoded as UTF-8, so "Main St" is sent as
                            // "Main+St".
                            String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?key="
                                    + ObfuscateData.getPlacesApiKey() + "&input=" + URLEncoder.encode(input, "utf8");
                            // The connection is wrapped by Firebase Performance monitoring, and
                            // the body is read in 1024-char chunks until the stream ends.
                            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
                            Reader reader = new InputStreamReader(connection.getInputStream());
                            char[] buffer = new char[1024];
                            int read;
                            while ((read = reader.read(buffer)) != -1) {
                                jsonResults.append(buffer, 0, read);
                            }
                            // loaded is set only after the whole body was read; any exception
                            // before this leaves it false, and an empty list is published.
                            loaded = true;
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            Log.d("place_error", "Error processing Places API URL");
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.d("place_error", "Error connecting to Places API");
                        } finally {
                            // The connection is closed in finally whether reading succeeded or
                            // failed.
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                        // the response is parsed only when it was read completely
                        if (loaded) {
                            try {
                                // The response must be an object with a "predictions" array. The
                                // result list is replaced before the loop, so if the third entry
                                // throws JSONException, the two entries already parsed are still
                                // published.
                                JSONArray predictionsJson = new JSONObject(jsonResults.toString()).getJSONArray("predictions");
                                arrayListAutocomplete = new ArrayList<>(predictionsJson.length());
                                for (int i = 0; i < predictionsJson.length(); i++) {
                                    // A prediction without "terms" throws, which ends parsing at
                                    // that entry.
                                    JSONArray terms = predictionsJson.getJSONObject(i).getJSONArray("terms");
                                    Location location = new Location();
                                    location.description = "";
                                    // Only description is stored on the Location.
                                    location.description = predictionsJson.getJSONObject(i).getString("description");
                                    if (terms.length() > 0) {
                                        terms.getJSONObject(0).getString("value");
                                        JSONObject lastTerm;
                                        if (terms.length() <= 2) {
                                            lastTerm = terms.getJSONObject(terms.length() - 1);
                                        } else {
                                            terms.getJSONObject(1).getString("value");
                                            lastTerm = terms.getJSONObject(2);
                                        }
                                        lastTerm.getString("value");
                                    }
                                    arrayListAutocomplete.add(location);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d("place_error", "Cannot process JSON results");
                            }
                        }
                    }
                    // predictions is replaced in publishResults on the UI thread, not here.
                    filterResults.values = arrayListAutocomplete;
                    filterResults.count = arrayListAutocomplete.size();
                }
                return filterResults;
            }

            @Override 
            public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // Results without values leave predictions unchanged.
                if (filterResults != null && filterResults.values != null) {
                    PlacesAutoCompleteAdapter.this.predictions = (ArrayList) filterResults.values;
                }
                // An empty result invalidates the list, so the dropdown is dropped; a non-empty
                // one just refreshes it.
                if (filterResults == null || filterResults.count <= 0) {
                    PlacesAutoCompleteAdapter.this.notifyDataSetInvalidated();
                } else {
                    PlacesAutoCompleteAdapter.this.notifyDataSetChanged();
                }
            }
        };
    }
}
