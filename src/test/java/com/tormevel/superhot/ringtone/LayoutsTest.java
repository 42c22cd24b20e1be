/*
 * Inflates every XML file in the app's own layout folder inside a started MainActivity, with the
 * test server running, and fails naming any layout that inflates to null.
 */
package com.tormevel.superhot.ringtone;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout of the app inflates with its views (custom, library and stand-in ones). */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LayoutInflater inflater = main.getLayoutInflater();
        // the app's own layouts (R.layout also holds the libraries')
        for (String file : new File("src/main/res/layout").list()) {
            // Turns a file name into a resource name, e.g. item_x.xml gives item_x.
            String name = file.replace(".xml", "");
            // The file is resolved by name because the folder listing gives files, not ids; the
            // folder path is relative to the directory the tests run from.
            int id = main.getResources().getIdentifier(name, "layout", main.getPackageName());
            assertNotNull(name, inflater.inflate(id, new FrameLayout(main), false));
        }
    }
}
