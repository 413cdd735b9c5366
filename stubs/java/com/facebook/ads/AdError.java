// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no network, no ad content.
package com.facebook.ads;

public class AdError {
}
