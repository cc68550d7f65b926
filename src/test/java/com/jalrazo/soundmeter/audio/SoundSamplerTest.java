/*
 * Checks that SoundSampler, reading the microphone source, reports a level within 1 dB of the tone
 * it is fed, that a louder tone reads higher and silence reads at most 0, and that stop drops the
 * level to 0. Each reading comes from its own sampler, which level() starts and stops.
 */
package com.jalrazo.soundmeter.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaRecorder;

import com.jalrazo.soundmeter.AppTestCase;

import org.junit.Test;

public class SoundSamplerTest extends AppTestCase {

    @Test
    public void levelComesFromTheSamplesReadAndLouderReadsHigher() {
        float soft = level(50.5);
        float loud = level(80.5);
        assertEquals(50.5, soft, 1);
        assertEquals(80.5, loud, 1);
        assertTrue(loud > soft);
        float silence = level(0);
        assertTrue("silence read " + silence, silence <= 0);
    }

    /** The level of a fresh sampler fed a tone of {@code db}; stopping it drops the level to 0. */
    private static float level(double db) {
        tone(db);
        SoundSampler sampler = new SoundSampler(MediaRecorder.AudioSource.MIC);
        sampler.start();
        // A tone gets up to 5000 ms to give a positive reading, but silence never does, so it
        // waits only 300 ms before the level is read.
        long end = System.currentTimeMillis() + (db > 0 ? 5000 : 300);
        while (sampler.getDecibels() <= 0 && System.currentTimeMillis() < end) {
            sleep(10);
        }
        sleep(50);
        float level = sampler.getDecibels();
        sampler.stop();
        assertEquals(0, sampler.getDecibels(), 0);
        return level;
    }
}
