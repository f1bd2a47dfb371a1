/* Stand-in for Play Services DataHolder (play-services-base, not served): rows of named columns. */
package com.google.android.gms.common.data;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DataHolder {
    private final String[] columns;
    private final List<HashMap<String, Object>> rows;

    DataHolder(String[] columns, List<HashMap<String, Object>> rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public int getCount() {
        return rows.size();
    }

    public static class Builder {
        private final String[] columns;
        private final List<HashMap<String, Object>> rows = new ArrayList<>();

        /**
         * uniqueColumn is ignored here, so rows sharing its value are all appended, whereas Play
         * Services replaces the earlier row with that value.
         */
        protected Builder(String[] columns, String uniqueColumn, Object unused) {
            this.columns = columns;
        }

        public Builder withRow(ContentValues values) {
            HashMap<String, Object> row = new HashMap<>();
            for (String key : values.keySet()) {
                row.put(key, values.get(key));
            }
            return withRow(row);
        }

        public Builder withRow(HashMap<String, Object> row) {
            rows.add(row);
            return this;
        }

        public DataHolder build() {
            return new DataHolder(columns, rows);
        }
    }
}
