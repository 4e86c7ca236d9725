/* Stand-in for the ad network's placements: the one placement this app names. */
package com.mivorio.dev830245.app1048317.ads;

public enum AdPlacement {
    CONTENT
}
