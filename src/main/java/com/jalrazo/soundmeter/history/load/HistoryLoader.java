/*
 * Reads the stored history JSON string from AppPreferences and turns it into a list of History
 * records with Gson.
 */
package com.jalrazo.soundmeter.history.load;

import android.text.TextUtils;

import com.jalrazo.soundmeter.common.AppPreferences;
import com.jalrazo.soundmeter.history.bean.History;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HistoryLoader {

    public List<History> load() {
        List<History> result = null;

        String data = AppPreferences.getInstance().getHistory();
        // A null or empty string yields null rather than an empty list, so callers must handle
        // null.
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            result = gson.fromJson(data,
                    new TypeToken<List<History>>() {
                    }.getType());
        }

        return result;
    }

}
