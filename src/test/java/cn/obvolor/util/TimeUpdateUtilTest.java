/*
 * TimeUpdateUtil is a singleton, so setUp clears its private static mInstance by reflection and
 * builds a fresh one on each test's application. One test checks the formats of the clock texts
 * under the Chinese locale. The other sends ACTION_TIME_CHANGED broadcasts and counts which
 * listeners are called.
 */
package cn.obvolor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeUpdateUtilTest {

    private TimeUpdateUtil util;
    /**
     * Saved so tearDown can undo Locale.setDefault, which changes the default for the whole JVM.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, which fails setUp
        // for every test.
        Field instance = TimeUpdateUtil.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        util = TimeUpdateUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    static class Counter implements TimeUpdateUtil.TimeUpdateListener {
        int calls;
        @Override public void onTimeUpdated() { calls++; }
    }

    private void tick() {
        // The idle runs the receiver on the main looper, so the listeners have been called by the
        // time tick returns.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textsReadTheClockAndTheWeekdayUsesXingqi() {
        Locale.setDefault(Locale.CHINA);
        assertTrue(util.getCurrentWeekText(), util.getCurrentWeekText().startsWith("星期"));
        // Time is expected as HH:MM, e.g. "09:05"; date and day are expected as two-digit groups,
        // e.g. "03/07" and "07".
        assertTrue(util.getCurrentTimeText().matches("\\d\\d:\\d\\d"));
        assertTrue(util.getCurrentDateText().matches("\\d\\d/\\d\\d"));
        assertTrue(util.getCurrentDayText().matches("\\d\\d"));
    }

    @Test
    public void listenersHearTheClockAndRemovingOneKeepsTheOther() {
        Counter first = new Counter();
        Counter second = new Counter();
        util.addListener(first);
        util.addListener(second);
        // The count is read rather than taken as 0, so any calls made before the first tick don't
        // upset the check.
        int before = second.calls;
        tick();
        assertEquals(before + 1, second.calls);

        util.removeListener(first);
        int firstCalls = first.calls;
        tick();
        assertEquals(before + 2, second.calls);
        // A removed listener must not be called again, while the other listener still is.
        assertEquals(firstCalls, first.calls);

        util.removeListener(second);
        Counter third = new Counter();
        util.addListener(third);
        tick();
        // One tick is expected to leave the newly added third listener at 2 calls, one more than
        // the tick alone gives.
        assertEquals(2, third.calls);
    }
}
