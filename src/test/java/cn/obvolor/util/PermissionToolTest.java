/*
 * Checks PermissionTool's permission queries against the permissions granted on Robolectric's
 * shadow application. It also checks the camera and microphone probes, which open Android objects
 * whose behaviour comes from ShadowCamera and ShadowAudioRecord. The audio test installs sources
 * that decide what a read returns: first one with sound, then one that throws.
 */
package cn.obvolor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class PermissionToolTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PermissionTool tool = new PermissionTool(app);

    @After
    public void tearDown() {
        // The camera info and audio sources are static in the shadows, so they are cleared after
        // each test to keep them from reaching the next.
        ShadowAudioRecord.clearSource();
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void permissionsCountOnlyOnceGranted() {
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // All-granted is expected only when every permission in the array is granted. CAMERA alone
        // still gives false, both give true, and an empty array gives true because none is
        // missing.
        assertFalse(tool.checkPermissonAllGranted(both));
        assertFalse(tool.selfPermissionGranted(app, Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(tool.selfPermissionGranted(app, Manifest.permission.CAMERA));
        assertFalse(tool.checkPermissonAllGranted(both));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(tool.checkPermissonAllGranted(both));
        assertTrue(tool.checkPermissonAllGranted(new String[0]));
    }

    @Test
    public void cameraProbeOpensCameraZero() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The probe is expected to succeed once camera 0 is registered with the shadow.
        assertTrue(PermissionTool.isCameraPermission());
    }

    @Test
    public void audioProbesNeedARecordingAndSound() {
        // Robolectric's minimum buffer size is not a whole number of stereo frames, so probe in mono
        tool.channelConfig = AudioFormat.CHANNEL_IN_MONO;
        // The plain check passes with no source set, while the recording check needs samples and
        // fails.
        assertTrue(tool.isHasPermission(app));
        assertFalse(tool.isHasAudioRecordingPermission(app));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Fills each read with 0 to 99 repeating, so the samples are not silent; a read of
                // 250 shorts gets 0..99, 0..99 and 0..49. Returning sizeInShorts reports every
                // requested short as read.
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) (i % 100);
                }
                return sizeInShorts;
            }
        });
        assertTrue(tool.isHasAudioRecordingPermission(app));

        // a microphone that fails while read is released all the same
        AudioRecord[] probed = new AudioRecord[1];
        // The provider sees each AudioRecord the tool creates, so the test keeps it to check its
        // state after the probe.
        ShadowAudioRecord.setSourceProvider(record -> {
            probed[0] = record;
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                    throw new IllegalStateException("microphone gone");
                }
            };
        });
        assertFalse(tool.isHasAudioRecordingPermission(app));
        // AudioRecord.release leaves the state at STATE_UNINITIALIZED, so this shows the record
        // was released even though reading threw.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, probed[0].getState());
    }
}
