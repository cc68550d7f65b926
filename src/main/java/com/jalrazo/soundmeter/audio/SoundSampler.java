package com.jalrazo.soundmeter.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.jalrazo.soundmeter.common.CrashReporter;

/**
 * Records 16-bit mono PCM from one audio source on a thread of its own and keeps the level of the
 * latest buffer. The level is 10 * log10 of the mean square of the samples, so a full-scale sine
 * reads about 87 and silence reads 0.
 */
public class SoundSampler {

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * The buffer holds at least this many samples, whatever the device's minimum is.
     */
    private static final int MIN_SAMPLES = 2048;

    private final int audioSource;

    private AudioRecord audioRecord;
    private Thread recordThread;
    private volatile boolean recording;
    /**
     * Written by the recording thread and read by the caller's thread.
     */
    private volatile float decibels;

    public SoundSampler(int audioSource) {
        this.audioSource = audioSource;
    }

    /**
     * A recorder that cannot be created or started is released and reported, and the level stays
     * 0. Calling start again while recording does nothing.
     */
    public void start() {
        if (recording) {
            return;
        }
        decibels = 0;

        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        // Two bytes per 16-bit sample; an error code from getMinBufferSize falls back to the
        // minimum.
        final int bufferSize = Math.max(minBufferSize, MIN_SAMPLES * 2);

        final AudioRecord record;
        try {
            record = new AudioRecord(audioSource, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT,
                    bufferSize);
        } catch (Exception e) {
            CrashReporter.reportException(e);
            return;
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            CrashReporter.reportException(new IllegalStateException(
                    "AudioRecord not initialized, audioSource = " + audioSource));
            return;
        }
        try {
            record.startRecording();
        } catch (Exception e) {
            record.release();
            CrashReporter.reportException(e);
            return;
        }

        audioRecord = record;
        recording = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(record, new short[bufferSize / 2]);
            }
        }, "SoundSampler");
        recordThread.start();
    }

    /**
     * Ends the recording thread, waiting for it briefly, then stops and releases the recorder.
     * The level goes back to 0.
     */
    public void stop() {
        recording = false;
        Thread thread = recordThread;
        recordThread = null;
        if (thread != null) {
            try {
                thread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        AudioRecord record = audioRecord;
        audioRecord = null;
        if (record != null) {
            try {
                record.stop();
            } catch (Exception e) {
                CrashReporter.reportException(e);
            }
            record.release();
        }
        decibels = 0;
    }

    /**
     * The level of the latest buffer; 0 before the first buffer and for digital silence.
     */
    public float getDecibels() {
        return decibels;
    }

    private void readLoop(AudioRecord record, short[] buffer) {
        while (recording) {
            int count;
            try {
                count = record.read(buffer, 0, buffer.length);
            } catch (Exception e) {
                // The recorder was stopped or released under the read.
                break;
            }
            if (count < 0) {
                // An error code from read ends the loop; stop() still releases the recorder.
                break;
            }
            if (count == 0 || !recording) {
                continue;
            }
            double sum = 0;
            for (int i = 0; i < count; i++) {
                double sample = buffer[i];
                sum += sample * sample;
            }
            double meanSquare = sum / count;
            decibels = meanSquare > 0 ? (float) (10 * Math.log10(meanSquare)) : 0f;
        }
    }
}
