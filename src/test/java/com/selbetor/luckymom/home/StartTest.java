/*
 * Checks that launching MainActivity with no session leads to LoginActivity, and that
 * LoginActivity is declared singleTask, so repeated 401 replies do not stack login screens.
 */
package com.selbetor.luckymom.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.activity.users.LoginActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestCase {
    @Test
    public void launchWithoutSessionOpensLogin() throws Exception {
        Activity main = launch(MainActivity.class, null);
        waitUntil("the login screen", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        // followStarted launches the activity the main screen requested, so the class comes from
        // the real started intent.
        Activity next = followStarted(main);
        assertEquals(LoginActivity.class, next.getClass());
        // Each 401 reply starts the login screen; the launch mode keeps one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(new ComponentName(main, LoginActivity.class), 0).launchMode);
    }
}
