/*
 * Checks the runner c against queue b; the test sits in their package so it can reach their
 * package-private fields. One run takes tasks off the front in order, skips nulls and stops at the
 * first task that throws. That task is gone afterwards, the rest stay queued, and busy is always
 * cleared. A second run then finishes what was left.
 */
package com.alipay.apmobilesecuritysdk.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueueRunnerTest {

    @Test
    public void runsQueuedTasksInOrderSkipsNullsStopsAtAThrowAndTellsTheQueue() {
        List<String> ran = new ArrayList<>();
        b queue = new b();
        queue.busy = true;
        queue.c.addAll(Arrays.asList(() -> ran.add("first"), null, () -> ran.add("second"),
                () -> { throw new IllegalStateException("task failed"); }, () -> ran.add("after")));
        new c(queue).run();
        assertEquals(Arrays.asList("first", "second"), ran);
        // Of the five entries, first, the null, second and the throwing task are removed, which
        // leaves only "after".
        assertEquals(1, queue.c.size());
        assertFalse(queue.busy);

        // busy is set again so the next check shows that the second run clears it too.
        queue.busy = true;
        new c(queue).run();
        assertEquals(Arrays.asList("first", "second", "after"), ran);
        assertEquals(0, queue.c.size());
        assertFalse(queue.busy);
    }
}
