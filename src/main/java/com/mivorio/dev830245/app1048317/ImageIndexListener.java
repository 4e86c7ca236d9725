package com.mivorio.dev830245.app1048317;

/**
 * Told when a thumbnail of the index is tapped.
 */
public interface ImageIndexListener {
    /**
     * idx is the position of the tapped thumbnail in the index.
     */
    void openPhoto(int idx);
}
