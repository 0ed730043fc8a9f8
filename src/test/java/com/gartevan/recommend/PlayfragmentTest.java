/*
 * Tests paid scripts on tab 4 of the home screen. A non-member sees a priced script capped at five
 * lines until buying it for its price in beans. A script the user posts shows up under "my
 * materials" and reads in full with no buy prompt. Another user's script, reached from the
 * author's page, is capped for someone who has not bought it. The visible cap is the content
 * view's maxLines of 5, together with the is_buy prompt being shown.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.bean.UserBean;
import com.gartevan.my.Me;
import com.gartevan.recommend.play.MyPlayfragment;
import com.gartevan.recommend.play.MyPlayfragment2;
import com.gartevan.recommend.play.Playfragment;
import com.gartevan.recommend.play.SendPlayActivity;
import com.gartevan.recommend.play.PlaydetailpageActivity;
import com.gartevan.user.UserHomeActivity;
import com.gartevan.view.SelectVideoDialog;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

public class PlayfragmentTest extends RecommendTestBase {
    @Test
    public void aNonMemberSeesAPaidScriptCutShortUntilBuyingIt() {
        loggedInUser();
        HomePageActivity home = home();
        RecyclerView list = tab(home, 4, Playfragment.class, R.id.play_rv);
        View row = row(list, rowOf(list, "办公室日常"));
        // The price shown in the list, 6, is the same figure the purchase dialog and the balance
        // drop use below.
        assertEquals("6", ((TextView) row.findViewById(R.id.play_price)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.play_content)).getText().toString().startsWith("第一幕"));
        row.performClick();
        PlaydetailpageActivity detail = startedActivity(PlaydetailpageActivity.class);
        TextView content = detail.findViewById(R.id.playdetail_content);
        waitFor("the script", () -> content.getText().toString().contains("第三幕"));
        assertEquals("办公室日常", ((TextView) detail.findViewById(R.id.play_title)).getText().toString());
        // Five lines is the capped state; after buying, maxLines must rise above 5 and the prompt
        // must hide.
        assertEquals(5, content.getMaxLines());
        assertTrue(detail.findViewById(R.id.is_buy).isShown());

        int before = balance();
        detail.findViewById(R.id.play_isbtn).performClick();
        SelectVideoDialog dialog = (SelectVideoDialog) ShadowDialog.getLatestDialog();
        assertEquals("查看完整版将消耗您6来豆", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.getDownloadButton().performClick();
        waitFor("the purchase", () -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(content.getMaxLines() > 5);
        assertFalse(detail.findViewById(R.id.is_buy).isShown());
        // A balance of 100 before buying must read 94 after.
        assertEquals(before - 6, balance());
    }

    @Test
    public void aPostedScriptIsListedInMyMaterialsAndReadInFull() {
        loggedInUser();
        HomePageActivity home = home();
        tab(home, 4, Playfragment.class, R.id.play_rv);
        home.findViewById(R.id.play_sendlin).performClick();
        SendPlayActivity send = startedActivity(SendPlayActivity.class);
        send.findViewById(R.id.sendplay_next).performClick();
        // An empty title is refused before anything is sent.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.sendplay_title)).setText("午后");
        ((EditText) send.findViewById(R.id.sendplay_content)).setText("第一幕\n第二幕\n第三幕\n第四幕\n第五幕\n第六幕");
        ((Switch) send.findViewById(R.id.switchRecommend)).setChecked(true);
        ((EditText) send.findViewById(R.id.sendplay_price)).setText("3");
        // Title, six-act content, the recommend switch and a price of 3 are all set before this
        // second submit.
        send.findViewById(R.id.sendplay_next).performClick();
        waitFor("the post", () -> "上传成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post finishes the send screen.
        assertTrue(send.isFinishing());

        // The "my" page is opened and its material tab 3, the scripts tab, is selected.
        home.onMyClick();
        settle();
        ((TabLayout) home.findViewById(R.id.total_material_stl)).getTabAt(3).select();
        settle();
        RecyclerView scripts = Me.fragment(home, MyPlayfragment.class).getView().findViewById(R.id.play_rv);
        waitFor("my scripts", () -> scripts.getAdapter() != null && scripts.getAdapter().getItemCount() > 0);
        settle();
        scripts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play_item).performClick();
        PlaydetailpageActivity detail = startedActivity(PlaydetailpageActivity.class);
        TextView content = detail.findViewById(R.id.playdetail_content);
        waitFor("the script", () -> content.getText().toString().contains("第六幕"));
        assertEquals("午后", ((TextView) detail.findViewById(R.id.play_title)).getText().toString());
        // The user's own script shows no buy prompt.
        assertFalse(detail.findViewById(R.id.is_buy).isShown());
    }

    @Test
    public void anotherUsersScriptOnTheirPageIsCutShortForANonBuyer() {
        // The account returned here is the author of both scripts; its id opens the author page
        // below.
        UserBean author = loggedInUser();
        byte[] text = "第一幕\n第二幕\n第三幕\n第四幕\n第五幕\n第六幕\n第七幕".getBytes(StandardCharsets.UTF_8);
        // Two scripts priced 4 and 2 share the same seven-act text, and the older one is opened
        // below.
        material("旧剧本", "script", 4, "a.txt", text);
        material("新剧本", "script", 2, "b.txt", text);
        // A second loggedInUser() call makes the reader differ from the author, so the prompt
        // below must show.
        loggedInUser();
        home();
        // as the play and template screens open the author's page
        UserHomeActivity page = Robolectric.buildActivity(UserHomeActivity.class, new Intent()
                .putExtra("uid", author.getUserId() + "").putExtra("focusState", "0")).setup().get();
        idle(); // no frames here: the page's app bar layout would redraw for ever
        ((TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The material tabs are built later, so the test waits until the five-tab strip exists
        // before selecting tab 3.
        waitFor("the material tabs", () -> page.findViewById(R.id.total_material_stl) != null
                && ((TabLayout) page.findViewById(R.id.total_material_stl)).getTabCount() == 5);
        ((TabLayout) page.findViewById(R.id.total_material_stl)).getTabAt(3).select();
        idle();
        RecyclerView list = Me.fragment(page, MyPlayfragment2.class).getView().findViewById(R.id.play_rv);
        waitFor("their scripts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // With frames off, the list is measured and laid out by hand at 480 by 1600 so that view
        // holders are bound for the lookup below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Position 1 must hold 旧剧本, as the title check confirms, so 新剧本 sits at position 0.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.play_item).performClick();
        PlaydetailpageActivity detail = startedActivity(PlaydetailpageActivity.class);
        TextView content = detail.findViewById(R.id.playdetail_content);
        waitFor("the script", () -> content.getText().toString().contains("第七幕"));
        assertEquals("旧剧本", ((TextView) detail.findViewById(R.id.play_title)).getText().toString());
        assertEquals("4", ((TextView) detail.findViewById(R.id.play_price)).getText().toString());
        // For this reader the script is capped at five lines with the buy prompt showing, the same
        // as for an unbought script in the first test.
        assertEquals(5, content.getMaxLines());
        assertTrue(detail.findViewById(R.id.is_buy).isShown());
    }
}
