package com.selbetor.luckymom.home;

import android.app.Activity;

import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.activity.users.LoginActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestCase {
    @Test
    public void launchWithoutSessionOpensLogin() {
        Activity main = launch(MainActivity.class, null);
        waitUntil("the login screen", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Activity next = followStarted(main);
        assertEquals(LoginActivity.class, next.getClass());
    }
}
