/*
 * Checks another user's home page and following and unfollowing them, plus the follow, fan and
 * liked-video lists opened from the Me tab. Data is put in place through the backend API with the
 * Me helpers before any screen opens, and waitFor, idle and settle then wait for the screens to
 * catch up. UserHomeActivity is started directly with uid and focusState extras. The private list
 * helper picks a FollowActivity tab and reads the list from the page fragment the pager adapter
 * holds for it. confirm accepts the dialog that the follow button raises.
 */
package com.gartevan.user;

import static com.gartevan.my.Me.click;
import static com.gartevan.my.Me.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.bean.UserBean;
import com.gartevan.my.Me;
import com.gartevan.my.MyFragment;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.user.follow.FollowActivity;
import com.gartevan.user.follow.MyLikesActivity;
import com.gartevan.user.follow.MyLikesPreviewActivity;
import com.gartevan.user.works.BGMaterialVideoFragment2;
import com.gartevan.user.works.MaterialVideoFragment2;
import com.gartevan.user.works.UserMaterialVideoDetailsActivity;
import com.gartevan.user.works.WorksDetailActivity;
import com.gartevan.user.works.WorksFragment2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class FollowTest extends AppTestBase {
    @Test
    public void anotherUsersPageShowsTheirWorksAndMaterialsAndIsFollowedAndUnfollowed() {
        // The user created here owns the work, the element and the background, and it is this
        // user's page that is opened below.
        UserBean other = loggedInUser();
        String work = Me.upload("work");
        Me.work(work, "TA的作品");
        String element = Me.upload("element");
        Me.material(element, "element");
        Me.material(Me.upload("bg"), "background");
        Me.openMeTab();

        // as the play and template screens open it
        UserHomeActivity page = Robolectric.buildActivity(UserHomeActivity.class, new Intent()
                .putExtra("uid", other.getUserId() + "").putExtra("focusState", "0")).setup().get();
        waitFor("the profile", () -> text(page, R.id.tv_nickname).equals(other.getUserName()));
        // With focusState "0", the page starts unfollowed and with no fans.
        assertEquals("关注", text(page, R.id.tv_focusType));
        assertEquals("0", text(page, R.id.tv_fans));

        RecyclerView works = Me.fragment(page, WorksFragment2.class).getView().findViewById(R.id.rv_works);
        waitFor("their works", () -> Me.count(works) == 1);
        Me.row(works, 0).performClick();
        WorksDetailActivity detail = startedActivity(WorksDetailActivity.class);
        assertEquals("@" + other.getUserName(), text(detail.findViewById(R.id.frame_layout), R.id.tv_name));
        // img_del stays hidden on the work detail opened from this page.
        assertFalse(detail.findViewById(R.id.img_del).isShown());

        ((TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        RecyclerView backgrounds = Me.fragment(page, BGMaterialVideoFragment2.class).getView().findViewById(R.id.rv_works);
        // The test waits for any row and then settles, so a late second load would show up as an
        // extra row before the exact count of one is checked.
        waitFor("their backgrounds", () -> Me.count(backgrounds) > 0);
        settle();
        assertEquals(1, Me.count(backgrounds));
        ((TabLayout) page.findViewById(R.id.total_material_stl)).getTabAt(2).select();
        idle();
        RecyclerView elements = Me.fragment(page, MaterialVideoFragment2.class).getView().findViewById(R.id.rv_works);
        waitFor("their materials", () -> Me.count(elements) == 1);
        // The row shows the material's title, which here is the class name followed by the upload
        // id.
        assertEquals("element" + element, text(Me.row(elements, 0), R.id.item_gif_textView));

        // Each press of the follow button asks for confirmation first. The fan count follows the
        // backend, going from 0 to 1 and back again.
        click(page, R.id.tv_focusType);
        confirm();
        waitFor("the follow", () -> text(page, R.id.tv_fans).equals("1"));
        assertEquals("取消关注", text(page, R.id.tv_focusType));
        click(page, R.id.tv_focusType);
        confirm();
        waitFor("the unfollow", () -> text(page, R.id.tv_fans).equals("0"));
        assertEquals("关注", text(page, R.id.tv_focusType));
    }

    @Test
    public void onThePageOfAUserNamedOneTheUploadCellComesBeforeTheirBackground() {
        UserBean named = loggedInUser();
        // The user is renamed to "1" through the API before the background is added. That name is
        // the case under test.
        Me.send(ApiClient2.api()::putUserDetailInfo, "userName", "1");
        String background = Me.upload("bg");
        Me.material(background, "background");
        Me.openMeTab();
        UserHomeActivity page = Robolectric.buildActivity(UserHomeActivity.class, new Intent()
                .putExtra("uid", named.getUserId() + "").putExtra("focusState", "0")).setup().get();
        waitFor("the profile", () -> text(page, R.id.tv_nickname).equals("1"));
        ((TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        RecyclerView backgrounds = Me.fragment(page, BGMaterialVideoFragment2.class).getView().findViewById(R.id.rv_works);
        // Two rows are expected: the upload cell at 0 and the background at 1, whose detail shows
        // the material's title.
        waitFor("their background", () -> Me.count(backgrounds) == 2);
        assertEquals("上传背景素材", text(Me.row(backgrounds, 0), R.id.material_add_text));
        Me.row(backgrounds, 1).performClick();
        assertEquals("background" + background, text(startedActivity(UserMaterialVideoDetailsActivity.class), R.id.tv_title));
    }

    private static void confirm() {
        // Clicks the 确认 button in the latest dialog, then idles so the follow request's result is
        // handled before the caller waits on the page.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Me.withText(dialog, "确认").performClick();
        idle();
    }

    @Test
    public void myFollowsFansAndLikedVideosOpenFromTheMeTab() {
        UserBean followed = loggedInUser();
        MyFragment me = Me.openMeTab();
        // mine is whichever user the session holds after openMeTab. mine follows followed and
        // likes video 1000.
        UserBean mine = UserManager.getInstance().getUser();
        follow(mine, followed);
        Me.send(ApiClient2.api()::newVideoLike, "videoId", 1000);
        // A further user is created to be the fan. saveUser then puts mine back as the session
        // user before returning home.
        UserBean fan = loggedInUser();
        follow(fan, mine);
        UserManager.getInstance().saveUser(mine);
        Me.backHome();
        View v = me.getView();
        waitFor("the counts", () -> text(v, R.id.tv_focus).equals("1") && text(v, R.id.tv_fans).equals("1"));

        v.findViewById(R.id.ll_follow).performClick();
        FollowActivity follows = startedActivity(FollowActivity.class);
        // The follow entry opens the pager on page 1 and the fans entry on page 2. Page 0 holds
        // the recommended users.
        assertEquals(1, ((ViewPager) follows.findViewById(R.id.recommend_vp)).getCurrentItem());
        assertEquals(followed.getUserName(), text(Me.row(list(follows, 1), 0), R.id.tv_name));
        // recommended: the users I don't follow yet, not me
        RecyclerView recommended = list(follows, 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < Me.count(recommended); i++) names.add(text(Me.row(recommended, i), R.id.tv_name));
        assertTrue(names.toString(), !names.isEmpty() && !names.contains(followed.getUserName()) && !names.contains(mine.getUserName()));
        // the fans page, dropped by the pager on the first tab, is made again with the fan listed once
        RecyclerView fansAgain = list(follows, 2);
        settle();
        assertEquals(1, Me.count(fansAgain));

        v.findViewById(R.id.ll_fans).performClick();
        FollowActivity fans = startedActivity(FollowActivity.class);
        assertEquals(2, ((ViewPager) fans.findViewById(R.id.recommend_vp)).getCurrentItem());
        assertEquals(fan.getUserName(), text(Me.row(list(fans, 2), 0), R.id.tv_name));

        v.findViewById(R.id.ll_like).performClick();
        MyLikesActivity likes = startedActivity(MyLikesActivity.class);
        RecyclerView liked = likes.findViewById(R.id.mRecyclerView);
        waitFor("my liked videos", () -> Me.count(liked) == 1);
        // The liked video's like count is 1, from mine's like.
        assertEquals("1", text(Me.row(liked, 0), R.id.likeNum));
        Me.row(liked, 0).performClick();
        MyLikesPreviewActivity preview = startedActivity(MyLikesPreviewActivity.class);
        assertEquals("海边日落", text(preview, R.id.tv_title));
        assertEquals("@官方素材库", text(preview, R.id.tv_name));
        // playing gives the source of the preview's video, expected under the platform files for
        // id 1000.
        assertTrue(Me.playing(preview).endsWith("files/platform/1000/v1000.mp4"));
    }

    private static RecyclerView list(FollowActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.recommend_stl)).getTabAt(tab).select();
        idle();
        ViewPager pager = activity.findViewById(R.id.recommend_vp);
        // Selecting the tab and idling lets the pager create that page. instantiateItem then
        // returns the fragment the adapter holds for the position, and the wait keeps the caller
        // from reading an empty list.
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView().findViewById(R.id.mRecyclerView);
        waitFor("the list", () -> Me.count(list) > 0);
        return list;
    }

    private static void follow(UserBean who, UserBean whom) {
        // Sends a follow with operation add, from who to whom.
        Me.send(ApiClient2.api()::newFocus, "userId", who.getUserId(), "otherUserId", whom.getUserId(), "operation", "add");
    }
}
