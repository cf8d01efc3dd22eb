/*
 * Builds AaaActivity and checks the corner shapes of its two cards and that its back button
 * finishes the activity.
 */
package com.ralverel.media;

import com.google.android.material.shape.ShapeAppearanceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AaaActivityTest {

    @Test
    public void roundsTheCardsAndBackCloses() {
        AaaActivity activity = Robolectric.buildActivity(AaaActivity.class).setup().get();
        // Corner sizes are dp values times density: at density 2, 18 dp reports as 36 px.
        float density = activity.getResources().getDisplayMetrics().density;
        ShapeAppearanceModel one = activity.binding.cardOne.getShapeAppearanceModel();
        assertEquals(18 * density, one.getTopLeftCornerSize().getCornerSize(null), 0.01f);
        // The bottom-right corner of the first card is square.
        assertEquals(0f, one.getBottomRightCornerSize().getCornerSize(null), 0.01f);
        assertEquals(24 * density, activity.binding.cardTwo.getShapeAppearanceModel().getBottomLeftCornerSize().getCornerSize(null), 0.01f);

        // The back button finishes the activity rather than navigating within it.
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
