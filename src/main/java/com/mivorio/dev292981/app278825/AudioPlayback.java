/*
 * Holds the playback State enum, whose only value is Paused.
 */
package com.mivorio.dev292981.app278825;

public final class AudioPlayback {
    public enum State {
        Paused
    }

    private AudioPlayback() {
    }
}
