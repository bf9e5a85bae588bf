package com.sollerio.annway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test): the launcher against the stand-in server, for a while, then the
 * screen it reached is printed and saved as target/start.png. See the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppDriver driver = AppDriver.start();
        driver.run(Long.getLong("start.seconds", 15) * 1000);
        System.out.println("[start] " + driver.describe().replace("\n", "\n[start] "));
        System.out.println("[start] screenshot: " + driver.screenshot("start").getAbsolutePath());
        driver.finish();
    }
}
