/*
 * Calls RNNeloModule through TestApp.call, which hands each method a TestPromise and returns it,
 * so the test can read whether it settled, its value and its reject code. One test checks the
 * isInit flag before and after init, the endpoint logged under the project tag, the Android
 * priority each level logs at, and the rejection of an unknown level. The other checks the
 * LogLevel constants and that generateTestCrash throws.
 */
package com.talnerex.reactnative.nelo;

import static com.naver.smartplace.TestApp.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Log;

import com.facebook.react.bridge.ReadableMap;
import com.naver.smartplace.TestApp;
import com.naver.smartplace.TestApp.TestPromise;
import com.talnerex.reactnative.nelo.model.TestCrashException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NeloTest {
    private final RNNeloModule module = TestApp.module("RNNelo");

    private boolean isInit() {
        // isInit resolves with a map whose "isInit" entry holds the flag.
        return (Boolean) ((ReadableMap) call(module::isInit).value).toHashMap().get("isInit");
    }

    @Test
    public void initThenLogAtEachLevel() {
        assertEquals(false, isInit());
        TestPromise init = call(p -> module.init("logs.example", 10006, "proj", "1.0", p));
        assertTrue(init.settled);
        assertNull(init.value);
        assertTrue(isInit());
        assertTrue(ShadowLog.getLogsForTag("proj").get(0).msg.contains("https://logs.example/_store:10006"));

        String[] levels = {"DEBUG", "INFO", "WARN", "ERROR", "FATAL"};
        // FATAL is logged at Log.ASSERT, the highest Android priority; the other levels log at the
        // priority of the same name.
        int[] priorities = {Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT};
        for (int i = 0; i < levels.length; i++) {
            String level = levels[i];
            assertTrue(call(p -> module.sendLog(level, "title", "message", p)).settled);
            List<LogItem> logs = ShadowLog.getLogsForTag("proj");
            LogItem last = logs.get(logs.size() - 1);
            assertEquals(priorities[i], last.type);
            assertEquals("title: message", last.msg);
        }

        int logged = ShadowLog.getLogsForTag("proj").size();
        // Level names are case-sensitive: "debug" is rejected with this code, and the unchanged
        // count shows nothing was logged.
        assertEquals("Invalid LOG LEVEL", call(p -> module.sendLog("debug", "title", "message", p)).code);
        assertEquals(logged, ShadowLog.getLogsForTag("proj").size());
    }

    @Test
    public void constantsAndTestCrash() {
        Map<?, ?> levels = (Map<?, ?>) module.getConstants().get("LogLevel");
        assertEquals(5, levels.size());
        assertEquals("FATAL", levels.get("FATAL"));
        try {
            module.generateTestCrash();
            fail();
        } catch (TestCrashException expected) {
        }
    }
}
