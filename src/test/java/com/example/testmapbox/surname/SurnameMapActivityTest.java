/*
 * Reaches SurnameMapActivity the way a guest would: through MainActivity's iv_bbx, then the second
 * row of BbxActivity's tool list. The test then drives the screen through its views. It waits for
 * the default surname title and checks the status line. It searches with the keyboard's search
 * action and switches between the tab views, checking which one is selected.
 */
package com.example.testmapbox.surname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.bbx.BbxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 37: the surname map sets itself up, shows the default surname and follows search and tabs. */
@RunWith(RobolectricTestRunner.class)
public class SurnameMapActivityTest extends AccountTestBase {

    @Test
    public void opensOnDefaultSurnameThenSearchesAndSwitchesTab() throws Exception {
        // The main screen's 百宝箱 (shown to a guest) lists 姓氏地图 second.
        MainActivity main = start(MainActivity.class, null);
        // Clears the activities queued while MainActivity started, so the next started activity
        // taken is the one the click opens.
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.iv_bbx));
        RecyclerView tools = start(BbxActivity.class, nextStarted(BbxActivity.class)).findViewById(R.id.list_tools);
        // Row index 1 is the second tool.
        click(row(tools, 1));
        Activity activity = start(SurnameMapActivity.class, nextStarted(SurnameMapActivity.class));
        assertFalse(activity.isFinishing());
        TextView title = activity.findViewById(R.id.text_surname_title);
        // The default surname 王 is shown once the offline catalog is read.
        waitFor(() -> "王姓".contentEquals(title.getText()));
        assertEquals("山东省 · 省级公开资料", ((TextView) activity.findViewById(R.id.text_status)).getText().toString());
        EditText edit = activity.findViewById(R.id.edit_surname);
        edit.setText("陈");
        // Sending IME_ACTION_SEARCH to the field acts as pressing search on the keyboard, and the
        // title is expected to change at once, without waiting.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("陈姓", title.getText().toString());
        TextView origin = activity.findViewById(R.id.tab_origin);
        click(origin);
        assertTrue(origin.isSelected());
        assertFalse(((TextView) activity.findViewById(R.id.tab_distribution)).isSelected());
        // The 人物 tab is found by its label, and its selection is then checked through tab_people.
        click(labelled(activity.getWindow().getDecorView(), "人物"));
        assertTrue(activity.findViewById(R.id.tab_people).isSelected());
    }
}
