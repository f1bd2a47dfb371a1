/*
 * Reads the JVM's http.agent system property and returns an empty string when it is unset.
 */
package unnamed;

import android.content.Context;

/** The system HTTP user agent. */
public class UserAgentProvider {
    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
