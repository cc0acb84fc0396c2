package com.renleria.vgtime.activitys.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.bean.users.UserBaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void logsInWithAccountAndPassword() {
        UserBaseBean user = AppRun.login("13900000003", "player123");
        assertNotNull(user);
        assertEquals(3, user.getUserId());
    }
}
