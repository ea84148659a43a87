/*
 * Checks two log paths under Robolectric's external storage. Lines from CustomLog reach the file
 * that LogcatFileManager opened with start, and stop reaching it after stop. A Crash handler
 * writes an uncaught exception's trace to a file and passes the exception on to the default
 * handler that was set before it.
 */
package cn.obvolor.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import cn.obvolor.crash.Crash;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomLogTest {

    @Test
    public void linesLoggedBetweenStartAndStopReachTheFile() throws Exception {
        // The directory is taken relative to external storage, and start("agent") is expected to
        // write agent.log in it, the path read back below.
        LogcatFileManager.getInstance().setLogDir("logs/auth");
        LogcatFileManager.getInstance().start("agent");
        CustomLog.d("Tag", "inside the file");
        CustomLog.e("Tag", "an error too");
        LogcatFileManager.getInstance().stop();
        // This line is logged after stop, so the assertions below expect it to be absent from the
        // file.
        CustomLog.d("Tag", "after stop");

        File file = new File(Environment.getExternalStorageDirectory(), "logs/auth/agent.log");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Each line is expected as the level letter, a slash, the tag, a colon and the message,
        // e.g. "D/Tag: inside the file".
        assertTrue(text, text.contains("D/Tag: inside the file"));
        assertTrue(text, text.contains("E/Tag: an error too"));
        assertFalse(text, text.contains("after stop"));
    }

    @Test
    public void uncaughtExceptionLeavesATraceAndReachesThePreviousHandler() throws Exception {
        // The default handler is JVM-wide, so it is saved and put back in finally to keep this
        // test from changing others.
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handed = new Throwable[1];
        // This handler is set before Crash.init, so it is the previous handler that the crash
        // handler is expected to call.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed[0] = e);
        try {
            Crash crash = new Crash();
            crash.setDir("crashes");
            crash.init(RuntimeEnvironment.getApplication(), "app");
            Thread thread = new Thread(() -> { throw new IllegalStateException("boom"); });
            thread.start();
            // join returns only after the thread has died, and its uncaught-exception handler runs
            // on that thread first, so the file and handed[0] exist by now.
            thread.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
        assertNotNull(handed[0]);
        File[] files = new File(Environment.getExternalStorageDirectory(), "crashes").listFiles();
        // Exactly one trace file is expected for the one crash.
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("IllegalStateException: boom"));
    }
}
