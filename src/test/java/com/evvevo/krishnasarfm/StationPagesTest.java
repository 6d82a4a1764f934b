/*
 * Tests the content screens reached from the drawer: schedule, latest news, Facebook page, about
 * and contact. Each is filled from a backend file by an AsyncTask. openPage launches the app,
 * opens a drawer position and drains the AsyncTasks, so the page holds its loaded data before the
 * checks.
 */
package com.evvevo.krishnasarfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evvevo.krishnasarfm.Activity.NewsDetail;
import com.evvevo.krishnasarfm.Model.ProgramModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class StationPagesTest extends RadioAppTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Each call starts a new MainActivity, so a test opens only one page this way.
     */
    private Fragment openPage(int position) throws Exception {
        Fragment page = openDrawerEntry(startMain(new Intent()), position);
        drainAsyncTasks();
        return page;
    }

    @Test
    public void programScheduleGroupsProgrammesByDayInOrder() throws Exception {
        // Drawer position 3 is the programme schedule.
        ExpandableListView list = (ExpandableListView) openPage(3).getView().findViewById(R.id.list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // One group per weekday from Sunday at 0 to Saturday at 6. A group exists even with no
        // programmes, as group 2 shows.
        assertEquals(7, adapter.getGroupCount());
        assertEquals("Sunday", adapter.getGroup(0));
        assertEquals("Morning Songs", ((ProgramModel) adapter.getChild(0, 0)).getProgram_title());
        assertEquals("News Hour", ((ProgramModel) adapter.getChild(1, 0)).getProgram_title());
        assertEquals(0, adapter.getChildrenCount(2));
        assertEquals("Saturday", adapter.getGroup(6));
        // A child shows the title in text1 and the start and end times joined by " - " in text2,
        // e.g. 18:00 - 19:00.
        View child = adapter.getChildView(6, 0, true, null, list);
        assertEquals("Weekend Talk", text(child, android.R.id.text1));
        assertEquals("18:00 - 19:00", text(child, android.R.id.text2));
    }

    @Test
    public void latestNewsOpensTheTappedItemInNewsDetail() throws Exception {
        Fragment page = openPage(4);
        ListView list = (ListView) page.getView().findViewById(R.id.alram_list);
        // Position 4 lists two news items; row 1 is the one tapped below.
        assertEquals(2, list.getCount());
        assertEquals("New show", text(list.getAdapter().getView(1, null, list), R.id.title));

        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        // Replays the started intent into a new NewsDetail, so the detail screen shows only what
        // the list put in the intent.
        NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, intent).setup().get();
        assertEquals("New show", text(detail.getWindow().getDecorView(), R.id.title));
        assertEquals("A morning show starts on Sunday.", text(detail.getWindow().getDecorView(), R.id.description));

        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar);
        // The toolbar's navigation button is found by type among its children and clicked to go
        // back.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aboutUsShowsTheAboutText() throws Exception {
        assertEquals("Sample FM plays music and news all day.", text(openPage(6).getView(), R.id.about_us).trim());
    }

    @Test
    public void contactUsShowsTheDetailsAndTheSavedRadioName() throws Exception {
        View page = openPage(7).getView();
        // The radio name comes from the saved preference and the other fields from the contact
        // answer; the last test shows the name stays empty when that answer fails.
        assertEquals("Sample FM", text(page, R.id.radio_name));
        assertEquals("1 Main Road", text(page, R.id.address));
        assertEquals("studio@samplefm.example", text(page, R.id.email));
        assertEquals("+977-1-000000", text(page, R.id.phone));
        assertEquals("http://samplefm.example", text(page, R.id.website));
    }

    @Test
    public void facebookPageLoadsTheSavedUrl() throws Exception {
        // Position 5's view is the WebView itself, loading the FACEBOOK_URL saved at start.
        WebView web = (WebView) openPage(5).getView();
        assertEquals("http://facebook.example/samplefm", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPageAnswerThatIsNotJsonLeavesThePageEmpty() throws Exception {
        // Replaces the contact answer with plain text; the page then stays empty, including the
        // saved radio name.
        Files.write(new File(data, "contact-us").toPath(), "Service Unavailable".getBytes());
        View page = openPage(7).getView();
        assertEquals("", text(page, R.id.address));
        assertEquals("", text(page, R.id.radio_name));
    }
}
