/*
 * setVersion stores a fixed identifier string in a private static field.
 */
package unnamed;

public class SdkVersion {

    private static String versionString;

    public static void setVersion() {
        versionString = "!SDK-VERSION-STRING!:com.appsflyer:af-android-sdk:4.8.9";
    }

}
