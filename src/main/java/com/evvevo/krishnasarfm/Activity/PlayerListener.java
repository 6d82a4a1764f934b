package com.evvevo.krishnasarfm.Activity;

/**
 * Package-private, so only types in this package can implement it.
 */
interface PlayerListener {

    /**
     * Called when the player reports an error.
     */
    void onError(int error);
}
