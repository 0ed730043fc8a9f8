package com.gartevan.user.works;

import static com.gartevan.my.Me.click;
import static com.gartevan.my.Me.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.my.Me;
import com.gartevan.my.MyFragment;
import com.gartevan.view.SelectVideoDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.Jzvd;

public class MyMaterialsTest extends AppTestBase {
    @Test
    public void materialTabsListMyMaterialsWhichPlayAndAreDeleted() {
        String[] element = new String[1];
        MyFragment me = Me.openMeTab(() -> {
            Me.material(Me.upload("bg"), "background");
            Me.material(Me.upload("scene"), "scence");
            element[0] = Me.upload("element");
            Me.material(element[0], "element");
        });
        // 背景, 转场 (each after its upload tile), 元素, and the catalogue's stickers
        assertEquals("background", title(list(BGMaterialVideoFragment.class), 1).replaceAll("\\d", ""));
        TabLayout tabs = me.getView().findViewById(R.id.total_material_stl);
        tabs.getTabAt(1).select();
        assertEquals("scence", title(list(EmojVideoFragment.class), 1).replaceAll("\\d", ""));
        tabs.getTabAt(4).select();
        waitFor("the stickers", () -> list(ChartletMaterialFragment.class).getAdapter().getItemCount() > 1);
        tabs.getTabAt(2).select();
        RecyclerView elements = list(MaterialVideoFragment.class);
        assertEquals("element" + element[0], title(elements, 0));

        Me.row(elements, 0).performClick();
        UserMaterialVideoDetailsActivity detail = startedActivity(UserMaterialVideoDetailsActivity.class);
        assertEquals("element" + element[0], text(detail, R.id.tv_title));
        assertEquals("#元素#", text(detail, R.id.tv_works_class));
        Jzvd player = detail.findViewById(R.id.select_video_cj);
        assertTrue(player.getCurrentUrl().toString().endsWith("/" + element[0] + ".mp4"));
        assertTrue(player.currentState == Jzvd.CURRENT_STATE_PREPARING || player.currentState == Jzvd.CURRENT_STATE_PLAYING);

        click(detail, R.id.img_del);
        ((SelectVideoDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_download).performClick();
        waitFor("the deletion", detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        waitFor("the list without it", () -> elements.getAdapter().getItemCount() == 0);
    }

    private static RecyclerView list(Class<? extends Fragment> tab) {
        idle();
        return Me.fragment(Me.home.get(), tab).getView().findViewById(R.id.rv_works);
    }

    private static String title(RecyclerView list, int position) {
        waitFor("the materials", () -> list.getAdapter().getItemCount() > position);
        View row = Me.row(list, position);
        return text(row, R.id.item_gif_textView);
    }
}
