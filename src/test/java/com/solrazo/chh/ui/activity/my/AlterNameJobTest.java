/*
 * Checks the rename flow from the settings screen. The new name is trimmed, saved on the server
 * and in App's current user, and returned as an activity result that settings shows. The My tab
 * picks up the new name as well. A blank name is refused before any request is made and the screen
 * stays open.
 */
package com.solrazo.chh.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.MainActivity;
import com.solrazo.chh.ui.activity.SetActivity;
import com.solrazo.chh.utils.FragmentFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AlterNameJobTest extends JobTest {

    /**
     * Reads the first row of the server's users table.
     */
    private String serverName() {
        return server.table("users").get(0).get("username").getAsString();
    }

    @Test
    public void newNameReachesServerSettingsAndMyTab() throws Exception {
        login();
        MainActivity main = start(MainActivity.class, null);
        main.setTagPosition(FragmentFactory.TAB_MY);
        // The My tab's view exists only after the tab is selected, so the test waits for it before
        // reading tv_name.
        waitFor(() -> FragmentFactory.createFragment(FragmentFactory.TAB_MY).getView() != null);
        TextView myName = FragmentFactory.createFragment(FragmentFactory.TAB_MY).getView().findViewById(R.id.tv_name);
        SetActivity set = start(SetActivity.class, null);
        set.findViewById(R.id.ll_name).performClick();
        // The request intent is kept so that it can both start the edit screen and be matched when
        // its result is handed back.
        Intent request = shadowOf(set).getNextStartedActivityForResult().intent;
        AlterNameActivity alter = start(AlterNameActivity.class, request);
        EditText edit = alter.findViewById(R.id.edit_name);
        assertEquals("张三", edit.getText().toString());
        // The spaces around the name must be trimmed, so 李四 is the value that reaches the server
        // and the screens.
        edit.setText(" 李四 ");
        alter.findViewById(R.id.rl_title_right).performClick();
        waitFor(alter::isFinishing);
        assertEquals("李四", serverName());
        assertEquals("李四", App.getUser_2().getUsername());
        // Robolectric does not deliver results between activities, so the edit screen's result
        // code and intent are fed to settings by hand.
        shadowOf(set).receiveResult(request, shadowOf(alter).getResultCode(), shadowOf(alter).getResultIntent());
        assertEquals("李四", ((TextView) set.findViewById(R.id.tv_name)).getText().toString());
        // The My tab updates on its own schedule, so the test waits for the new name instead of
        // checking at once.
        waitFor(() -> myName.getText().toString().equals("李四"));
    }

    @Test
    public void emptyNameIsNotSent() throws Exception {
        login();
        AlterNameActivity alter = start(AlterNameActivity.class, new Intent().putExtra("name", "张三"));
        ((EditText) alter.findViewById(R.id.edit_name)).setText("   ");
        alter.findViewById(R.id.rl_title_right).performClick();
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(alter.isFinishing());
        assertEquals("张三", serverName());
    }
}
