// Stand-in for the ad SDK (com.facebook.ads), which is not served here: only what the app calls.
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares methods such as destroy.
 */
public interface Ad {
}
