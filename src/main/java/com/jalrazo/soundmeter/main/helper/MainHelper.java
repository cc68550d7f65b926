package com.jalrazo.soundmeter.main.helper;

import android.media.MediaRecorder;

/**
 * Holds the audio source the meter records from. The main presenter resets it when the screen
 * starts and when it is destroyed, so every session begins with the default microphone.
 */
public class MainHelper {

    private static final int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;

    private static int audioSource = DEFAULT_AUDIO_SOURCE;

    public static int getAudioSource() {
        return audioSource;
    }

    public static void reset() {
        audioSource = DEFAULT_AUDIO_SOURCE;
    }
}
