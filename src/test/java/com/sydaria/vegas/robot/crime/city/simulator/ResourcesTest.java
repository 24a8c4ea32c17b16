/*
 * Robolectric tests that check the app's packaged resources against the code that refers to them.
 * All three tests read from one shared application Context. The tests cover the names behind the
 * generated resource IDs, the attributes and meta-data in the manifest, and the video ad layouts.
 * The layout test inflates each layout through a helper and reads view texts through another
 * helper.
 */
package com.sydaria.vegas.robot.crime.city.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyConstantOfBothRClassesNamesItsResource() throws Exception {
        // Each nested class of both R classes holds int constants, read statically with
        // getInt(null). For example, R.string.app_name must resolve to
        // "<package>:string/app_name", so both classes must point into the app's own package.
        for (Class<?> r : new Class<?>[] {R.class, com.sydaria.vegas.robot.crime.city.simulator.resources.R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (Field field : type.getFields()) {
                    assertEquals(context.getPackageName() + ":" + type.getSimpleName() + "/" + field.getName(),
                            context.getResources().getResourceName(field.getInt(null)));
                }
            }
        }
    }

    @Test
    public void manifestNamesTheAppResources() throws Exception {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        // The manifest meta-data must hold the same number as the integer resource, so the two
        // values are compared after each is resolved.
        assertEquals(context.getResources().getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void videoViewsInflateWithTheirIdsAndTexts() {
        View play = inflate(R.layout.unityads_view_video_play);
        assertTrue(play.findViewById(R.id.unityAdsVideoView) instanceof VideoView);
        assertTrue(play.findViewById(R.id.unityAdsVideoCountDown) instanceof LinearLayout);
        assertEquals("Skip video", text(play, R.id.unityAdsVideoSkipText));
        assertEquals("Buffering...", text(play, R.id.unityAdsVideoBufferingText));
        // The three texts are joined with nothing between them, so any spaces in the sentence must
        // be inside the strings themselves.
        assertEquals("This video ends in 30 seconds.", text(play, R.id.unityAdsVideoTimeLeftPrefix)
                + text(play, R.id.unityAdsVideoTimeLeftText) + text(play, R.id.unityAdsVideoTimeLeftSuffix));
        // The two views below are looked up within the audio toggle view only.
        View toggle = play.findViewById(R.id.unityAdsAudioToggleView);
        assertTrue(toggle.findViewById(R.id.unityAdsMuteButtonSpeakerWaves) instanceof ImageView);
        assertEquals("X", text(toggle, R.id.unityAdsMuteButtonSpeakerX));
        // The root of the paused layout is itself a TextView, so it is cast directly.
        assertEquals("Tap to continue", ((TextView) inflate(R.layout.unityads_view_video_paused)).getText().toString());
        assertTrue(inflate(R.layout.unityads_button_pause).findViewById(R.id.unityAdsPauseButton) instanceof ImageButton);
    }

    private View inflate(int layout) {
        // A throwaway parent with attachToRoot false gives the root its layout params without
        // attaching it, and the layout root is returned.
        return LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
    }

    private static String text(View parent, int id) {
        // The test fails with an exception if the id is missing or its view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
