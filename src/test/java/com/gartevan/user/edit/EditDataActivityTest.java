/*
 * Edits each profile field through its own screen or dialog: nickname, gender, birthday, city,
 * labels and signature. Each sub-screen's result is handed back to the edit screen with
 * giveResult, and labels go one level deeper, through the skill screen. After the edit screen
 * saves and finishes, the Me tab's texts and UserDetailManager's stored detail are checked against
 * the values entered. layOut gives the city list a fixed size so its expanded rows exist to be
 * clicked.
 */
package com.gartevan.user.edit;

import static com.gartevan.my.Me.click;
import static com.gartevan.my.Me.giveResult;
import static com.gartevan.my.Me.text;
import static com.gartevan.my.Me.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.my.Me;
import com.gartevan.my.MyFragment;
import com.gartevan.network.UserDetailManager;
import com.gartevan.user.CityActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EditDataActivityTest extends AppTestBase {
    @Test
    public void editedProfileIsSavedAndShownOnTheMeTab() {
        MyFragment me = Me.openMeTab();
        me.getView().findViewById(R.id.ll).performClick();
        EditDataActivity edit = startedActivity(EditDataActivity.class);

        click(edit, R.id.rl_nickname);
        NicknameActivity nickname = startedActivity(NicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("  ");
        click(nickname, R.id.tv_more);
        assertEquals(nickname.getString(R.string.nickname_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("小燕子");
        click(nickname, R.id.tv_more);
        giveResult(edit, nickname);

        click(edit, R.id.rl_gender);
        AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the gender list is saved as "女", as checked at the end.
        genders.getListView().performItemClick(null, 1, 1);
        idle();

        click(edit, R.id.rl_birthday);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The wheels are found from the confirm button: its grandparent's second child holds them,
        // and the first wheel is the year.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) withText(picker, "确定").getParent().getParent()).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(2000);   // the year wheel
        withText(picker, "确定").performClick();
        idle();

        click(edit, R.id.rl_citys);
        CityActivity city = startedActivity(CityActivity.class);
        ExpandableListView cities = city.findViewById(R.id.list);
        cities.performItemClick(null, 2, 2);   // 广东省
        layOut(cities);
        // Flat positions count group headers, so with group 2 expanded, flat 3 is its first city
        // and flat 4 its second.
        cities.performItemClick(cities.getChildAt(4), 4, 4);   // its second city, 深圳市
        click(city, R.id.tv_more);
        giveResult(edit, city);

        click(edit, R.id.rl_label);
        SkillActivity skill = startedActivity(SkillActivity.class);
        click(skill, R.id.rl_ladels);
        EditLabelsActivity label = startedActivity(EditLabelsActivity.class);
        ((EditText) label.findViewById(R.id.et_nickname)).setText("滑板");
        click(label, R.id.tv_more);
        giveResult(skill, label);
        // Selecting the two labels shows the count out of a maximum of three, and the new label
        // takes the second slot.
        withText(skill.findViewById(R.id.labels), "摄影").performClick();
        withText(skill.findViewById(R.id.labels), "滑板").performClick();
        idle();
        assertEquals("(已选择2/3)", text(skill, R.id.tv_select_count));
        assertEquals("滑板", text(skill, R.id.tv_label2));
        click(skill, R.id.tv_more);
        giveResult(edit, skill);

        click(edit, R.id.rl_sign);
        SignActivity sign = startedActivity(SignActivity.class);
        ((EditText) sign.findViewById(R.id.et_sign)).setText("天天向上");
        click(sign, R.id.tv_more);
        giveResult(edit, sign);

        assertEquals("小燕子", text(edit, R.id.tv_nickname));
        click(edit, R.id.tv_more);
        waitFor("the save", edit::isFinishing);

        Me.backHome();
        View v = me.getView();
        waitFor("the new profile", () -> text(v, R.id.tv_nickname).equals("小燕子"));
        assertEquals("天天向上", text(v, R.id.tv_sign));
        assertEquals("· 深圳市", text(v, R.id.tv_city));
        // A birth year of 2000 gives an age text starting with "· 2" for ages 20 through 29.
        assertTrue(text(v, R.id.tv_age).startsWith("· 2"));
        assertEquals("摄影", text(v, R.id.tv_label1));
        assertEquals("滑板", text(v, R.id.tv_label2));
        UserDetailInfoBean saved = UserDetailManager.getInstance().getUserDetailInfo();
        assertEquals("女", saved.getSex());
        assertEquals("广东省", saved.getProvince());
        assertTrue(saved.getBirthday().startsWith("2000-"));
    }

    /**
     * EXACTLY specs force a 480 by 2000 size, so the list lays out its child rows.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 2000);
    }
}
