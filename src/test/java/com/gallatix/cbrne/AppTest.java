/*
 * Robolectric tests check the built app against its generated BuildConfig and R classes through
 * one application Context. One test compares the installed package's version and debuggable flag
 * with BuildConfig. Another walks every R field by reflection and loads sample resources. The last
 * follows the launcher intent into MainActivity to inspect its title and splash background. The
 * tests share no mutable state and need no call order.
 */
package com.gallatix.cbrne;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context app = RuntimeEnvironment.getApplication();

  @Test
  public void packageCarriesBuildConfigIdentity() throws Exception {
    PackageInfo info = app.getPackageManager().getPackageInfo(BuildConfig.APPLICATION_ID, 0);
    assertEquals(BuildConfig.VERSION_CODE, info.versionCode);
    assertEquals(BuildConfig.VERSION_NAME, info.versionName);
    // A nonzero masked value means the debuggable bit is set, and that must match
    // BuildConfig.DEBUG.
    assertEquals(BuildConfig.DEBUG, (info.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
  }

  @Test
  public void everyIdOfRResolvesToItsResource() throws Exception {
    Resources res = app.getResources();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Field names hold underscores where resource entry names may hold dots, so an entry named
        // "a.b" must match a field named a_b.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
    assertEquals("CBRNE", res.getString(R.string.app_name));
    // These results go unused, so the calls fail the test only by throwing when loading fails.
    res.getColor(R.color.colorPrimary, null);
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    res.getDrawable(R.drawable.app_assets_cbrne_logo, null);
    try (InputStream font = res.openRawResource(
        R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign)) {
      // readInt reads the font's first four bytes as one big-endian int.
      assertEquals(0x00010000, new java.io.DataInputStream(font).readInt());
    }
  }

  @Test
  public void launcherOpensSplashScreen() {
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
    // The casts fail unless the window background is a LayerDrawable whose first layer is a
    // ColorDrawable.
    LayerDrawable splash = (LayerDrawable) activity.getWindow().getDecorView().getBackground();
    assertEquals(app.getColor(R.color.splashscreen_background),
        ((ColorDrawable) splash.getDrawable(0)).getColor());
  }
}
