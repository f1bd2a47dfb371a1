/* Stand-in for AppLovin SDK internal class ar (ad click tracker). */
package com.applovin.impl.sdk;

public class ar {
}
