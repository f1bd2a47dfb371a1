/* Stand-in for AppLovin SDK internal utility class ad. */
package com.applovin.impl.sdk;

import java.util.List;

public final class ad {

    /** The first count items of the list joined with commas. */
    public static String a(List<String> items, int count) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < count && i < items.size(); i++) {
            if (i > 0) {
                joined.append(',');
            }
            joined.append(items.get(i));
        }
        return joined.toString();
    }
}
