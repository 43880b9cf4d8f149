/*
 * Robolectric tests that read the app's packaged resources and check them against expected values:
 * generated R ids, manifest label, icon and theme, theme inheritance, config strings and integers,
 * and bundled raw and drawable assets. Each test instance gets a fresh application and Resources,
 * and the tests share them.
 */
package com.welbetor.fiches;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdOfRResolvesToItsTypeAndName() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // Style fields in R use underscores where the resource name has dots, so
        // Theme_App_SplashScreen must map back to style/Theme.App.SplashScreen before comparing.
        String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
        // getInt(null) reads the static id field, and the resolved name must be
        // package:type/entry.
        assertEquals("com.welbetor.fiches:" + type.getSimpleName() + "/" + name, res.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void applicationTakesLabelIconAndThemeFromTheManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(res.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void splashThemeInheritsAppThemeAndSetsItsBackground() {
    Resources.Theme theme = res.newTheme();
    // Passing true forces the style's attributes to overwrite any already set on the new theme.
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedValue value = new TypedValue();
    // Passing true resolves references, so value.data ends up holding the final colour rather than
    // a resource id.
    theme.resolveAttribute(android.R.attr.colorPrimary, value, true);
    assertEquals(res.getColor(R.color.colorPrimary, null), value.data);
    // The same TypedValue is reused, and this call overwrites the colorPrimary result.
    theme.resolveAttribute(android.R.attr.windowBackground, value, true);
    assertEquals(res.getColor(R.color.splashscreen_background, null), value.data);
  }

  @Test
  public void devServerAndSplashSettingsRead() {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
  }

  @Test
  public void bundledFontAndNavigationIconLoad() throws Exception {
    try (InputStream font = res.openRawResource(R.raw.node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign)) {
      // This checks only the font file's first four header bytes, and try-with-resources closes
      // the stream.
      assertArrayEquals(new byte[] {0, 1, 0, 0}, font.readNBytes(4));
    }
    // If decoding fails, decodeResource returns null and getWidth throws instead of the assertion
    // failing.
    assertEquals(96, BitmapFactory.decodeResource(res, R.drawable.node_modules_reactnavigation_elements_lib_module_assets_backicon).getWidth());
  }
}
