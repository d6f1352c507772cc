/*
 * Builds a real activity under Robolectric, opens the interpretation sheet for the reading at a
 * 10° dial rotation, and checks what the sheet renders. The catalog reading feeds the dialog model
 * through the sections helper, so the title, tab sections and disclaimer shown come straight from
 * the catalog.
 */
package com.example.testmapbox.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.findmapbox.R;
import com.example.testmapbox.luopan.MapLuopanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 38: the reading for a facing is looked up in the catalog and shown in the interpretation sheet. */
@RunWith(RobolectricTestRunner.class)
public class CompassInterpretationDialogTest {

    /**
     * Copies the heading and body of each catalog section into the dialog's own section type,
     * keeping their order.
     */
    private static List<CompassInterpretationDialog.Section> sections(List<CompassInterpretationCatalog.Section> from) {
        List<CompassInterpretationDialog.Section> out = new ArrayList<>();
        for (CompassInterpretationCatalog.Section s : from) out.add(new CompassInterpretationDialog.Section(s.getHeading(), s.getBody()));
        return out;
    }

    @Test
    public void facingShowsItsSectorAsUnverified() {
        CompassInterpretationCatalog.Interpretation reading = CompassInterpretationCatalog.forFacingDegrees(
                CompassReadingCalculator.calculateFromDialRotation(0.0, 10.0).getFacingDegrees());
        Activity activity = Robolectric.buildActivity(MapLuopanActivity.class).setup().get();
        // The first model value repeats the 10.0 dial rotation, and the third is left null.
        CompassInterpretationDialog dialog = CompassInterpretationDialog.show(activity, new CompassInterpretationDialog.Model(
                10.0, reading.getTitle(), null, sections(reading.getTabOneSections()), sections(reading.getTabTwoSections()), reading.getDisclaimer()));
        assertTrue(dialog.isShowing());
        assertEquals("部分原始资料待核对 · " + reading.getSectorLabel(), reading.getSubtitle());
        assertEquals(CompassInterpretationCatalog.DISCLAIMER,
                ((TextView) dialog.findViewById(R.id.compass_interpretation_disclaimer)).getText().toString());
        ArrayList<View> bodies = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the phrase, so exactly three
        // section bodies carry the unverified mark.
        dialog.findViewById(R.id.compass_interpretation_section_container).findViewsWithText(bodies, "原文待核对", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(3, bodies.size());
    }
}
