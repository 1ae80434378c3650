/*
 * Tests the supplier and factory screens by seeding lists through backend posts (add) and checking
 * outcomes both on screen and through the backend (names, idOf). The search screens hand a pick
 * back with result code 110 and id and name extras. They also remember picks in a history that a
 * later screen instance shows. Renames in the list screens pass a password gate, decided by
 * whether a password is set and by today's use count. List contents are read with rows, which
 * idles the main looper and takes the first text of each shown row, so waitFor polls it until
 * replies land.
 */
package com.ixverex.nfc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.ui.main.activity.BossListActivity;
import com.ixverex.nfc.ui.main.activity.BossSearchActivity;
import com.ixverex.nfc.ui.main.activity.CompanyListActivity;
import com.ixverex.nfc.ui.main.activity.CompanySearchActivity;
import com.ixverex.nfc.ui.main.activity.EditPasswordActivity;
import com.ixverex.nfc.ui.main.activity.MainActivity;
import com.ixverex.nfc.utils.DeviceIdUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Choosing, adding and renaming suppliers and factories. */
public class SupplierCompanyTest extends AppTestSupport {

    @Test
    public void chooseSupplierBySearchAndSeeItInHistory() {
        String[] user = loggedInUser();
        add(user, "supplier", "东方建材", "南方五金", "西部建材");
        // A controller is kept so that the screen can be torn down later, letting the next
        // instance show the stored history.
        ActivityController<BossSearchActivity> c = Robolectric.buildActivity(BossSearchActivity.class).setup();
        BossSearchActivity a = c.get();
        // All three seeded suppliers must fill the grid before the search is typed.
        waitFor(() -> rows(a, R.id.rv_activity_market_search_all).size() == 3);
        type(root(a), R.id.et_fragment_data_search, "建材");
        // Only names containing the typed text match, newest first: 西部建材 was added after 东方建材, and
        // 南方五金 is filtered out.
        waitFor(() -> rows(a, R.id.rv_activity_market_search).equals(Arrays.asList("西部建材", "东方建材")));
        clickRow(a, R.id.rv_activity_market_search, "东方建材");
        // The pick ends the screen with result code 110 and the supplier's backend id and name.
        assertEquals(110, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(idOf(user, "supplier", "东方建材"), result.getStringExtra("id"));
        assertEquals("东方建材", result.getStringExtra("name"));
        // The first screen is torn down before a new one opens; the new one must show the pick in
        // its history at once, with no waiting.
        c.pause().stop().destroy();
        BossSearchActivity again = Robolectric.setupActivity(BossSearchActivity.class);
        assertEquals(Arrays.asList("东方建材"), rows(again, R.id.rv_activity_market_search_history));
        // A supplier the server sends without an id is still picked from the grid.
        waitFor(() -> rows(again, R.id.rv_activity_market_search_all).size() == 3);
        // A reply with only a supplier name, parsed from JSON and fed straight to the screen's
        // reply handler, must leave just that row in the grid.
        BaseDataArrayBean reply = new Gson().fromJson("{\"code\":\"000000\",\"data\":[{\"supplierName\":\"无编号供应商\"}]}", BaseDataArrayBean.class);
        again.returnByIdBoss(reply);
        assertEquals(Arrays.asList("无编号供应商"), rows(again, R.id.rv_activity_market_search_all));
        // Picking the row that has no id still returns result 110 and the name.
        clickRow(again, R.id.rv_activity_market_search_all, "无编号供应商");
        assertEquals(110, shadowOf(again).getResultCode());
        assertEquals("无编号供应商", shadowOf(again).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void chooseFactoryBySearch() {
        String[] user = loggedInUser();
        add(user, "company", "一号工厂", "二号车间");
        CompanySearchActivity a = Robolectric.setupActivity(CompanySearchActivity.class);
        waitFor(() -> rows(a, R.id.rv_activity_market_search_all).size() == 2);
        // A search with no match, then a cleared box: the grid shows no stale cells while its reply is held back.
        type(root(a), R.id.et_fragment_data_search, "无此厂");
        // The no-data view appears once the empty search reply lands.
        waitFor(() -> a.findViewById(R.id.ll_activity_market_search_no_data).isShown());
        // The check runs inside the block, before the full-list reply can arrive, so it sees only
        // what clearing the box did by itself.
        synchronized (backend) {
            type(root(a), R.id.et_fragment_data_search, "");
            assertTrue(rows(a, R.id.rv_activity_market_search_all).isEmpty());
        }
        // Once the lock is released, the full list of two comes back.
        waitFor(() -> rows(a, R.id.rv_activity_market_search_all).size() == 2);
        type(root(a), R.id.et_fragment_data_search, "工厂");
        // 二号车间 does not contain the text, so 一号工厂 is the only match.
        waitFor(() -> rows(a, R.id.rv_activity_market_search).equals(Arrays.asList("一号工厂")));
        clickRow(a, R.id.rv_activity_market_search, "一号工厂");
        assertEquals(110, shadowOf(a).getResultCode());
        assertEquals(idOf(user, "company", "一号工厂"), shadowOf(a).getResultIntent().getStringExtra("id"));
        assertEquals("一号工厂", shadowOf(a).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void addSupplierFromMineAndFromSearch() {
        String[] user = loggedInUser();
        View main = root(Robolectric.setupActivity(MainActivity.class));
        click(main, R.id.rl_main_menu_three);
        click(main, R.id.ll_fragment_mine_add_boss);
        // The name is typed with spaces around it, and the backend must hold it without them.
        confirmLatestDialog(R.id.et_dialog_add_boss_name, " 北方钢材 ", R.id.tv_dialog_add_boss_confirm);
        waitForToast("添加成功");
        assertEquals(Arrays.asList("北方钢材"), names(user, "supplier"));

        BossSearchActivity s = Robolectric.setupActivity(BossSearchActivity.class);
        waitFor(() -> rows(s, R.id.rv_activity_market_search_all).equals(Arrays.asList("北方钢材")));
        // Adding from the search screen refreshes its grid, with the new name first.
        click(root(s), R.id.btn_boos_search_add);
        confirmLatestDialog(R.id.et_dialog_add_boss_name, "中原石材", R.id.tv_dialog_add_boss_confirm);
        waitFor(() -> rows(s, R.id.rv_activity_market_search_all).equals(Arrays.asList("中原石材", "北方钢材")));
    }

    @Test
    public void addFactoryFromMineAndFromSearch() {
        String[] user = loggedInUser();
        View main = root(Robolectric.setupActivity(MainActivity.class));
        click(main, R.id.rl_main_menu_three);
        click(main, R.id.ll_fragment_mine_add_company);
        confirmLatestDialog(R.id.et_dialog_add_company_name, "三号工厂", R.id.tv_dialog_add_company_confirm);
        waitForToast("添加成功");
        assertEquals(Arrays.asList("三号工厂"), names(user, "company"));

        CompanySearchActivity s = Robolectric.setupActivity(CompanySearchActivity.class);
        waitFor(() -> rows(s, R.id.rv_activity_market_search_all).size() == 1);
        click(root(s), R.id.btn_company_search_add);
        confirmLatestDialog(R.id.et_dialog_add_company_name, "四号工厂", R.id.tv_dialog_add_company_confirm);
        waitFor(() -> rows(s, R.id.rv_activity_market_search_all).equals(Arrays.asList("四号工厂", "三号工厂")));
        // Added while a search is typed: the results stay those of the search.
        type(root(s), R.id.et_fragment_data_search, "三号");
        waitFor(() -> rows(s, R.id.rv_activity_market_search).equals(Arrays.asList("三号工厂")));
        // The add dialog opens while the search text stays in the box.
        click(root(s), R.id.btn_company_search_add);
        confirmLatestDialog(R.id.et_dialog_add_company_name, "三号仓库", R.id.tv_dialog_add_company_confirm);
        waitFor(() -> rows(s, R.id.rv_activity_market_search).equals(Arrays.asList("三号仓库", "三号工厂")));
    }

    @Test
    public void renameSupplierBehindPassword() {
        String[] user = loggedInUser();
        // Sets the operation password before the list screen opens, so the screen loads it.
        setPassword(user, "2468");
        add(user, "supplier", "旧名供应商");
        BossListActivity a = Robolectric.setupActivity(BossListActivity.class);
        // Waits for the loaded password as well as the row, since the rename gate reads
        // exportPassword.
        waitFor(() -> rows(a, R.id.rv_activity_boss_list).size() == 1 && ReflectionHelpers.getField(a, "exportPassword") != null);
        clickRow(a, R.id.rv_activity_boss_list, "旧名供应商");
        // Two dialogs follow, each read as the latest dialog: the new name first, then the
        // password.
        confirmLatestDialog(R.id.et_dialog_edit_boss_name, "新名供应商", R.id.tv_dialog_edit_boss_confirm);
        confirmLatestDialog(R.id.et_dialog_edit_password_name, "2468", R.id.tv_dialog_edit_password_confirm);
        waitFor(() -> rows(a, R.id.rv_activity_boss_list).equals(Arrays.asList("新名供应商")));
        assertEquals(Arrays.asList("新名供应商"), names(user, "supplier"));
    }

    @Test
    public void renameFactoryBehindPassword() {
        String[] user = loggedInUser();
        setPassword(user, "1357");
        add(user, "company", "旧名工厂");
        CompanyListActivity a = Robolectric.setupActivity(CompanyListActivity.class);
        // Same order as the supplier rename: row, new name, then the password dialog.
        waitFor(() -> rows(a, R.id.rv_activity_company_list).size() == 1 && ReflectionHelpers.getField(a, "exportPassword") != null);
        clickRow(a, R.id.rv_activity_company_list, "旧名工厂");
        confirmLatestDialog(R.id.et_dialog_edit_company_name, "新名工厂", R.id.tv_dialog_edit_company_confirm);
        confirmLatestDialog(R.id.et_dialog_edit_password_name, "1357", R.id.tv_dialog_edit_password_confirm);
        waitFor(() -> rows(a, R.id.rv_activity_company_list).equals(Arrays.asList("新名工厂")));
        assertEquals(Arrays.asList("新名工厂"), names(user, "company"));
    }

    @Test
    public void passwordGateSendsToSetupAsksOrSkips() {
        String[] user = loggedInUser();
        add(user, "supplier", "甲供应商");
        // No password set: the user is sent to set one, nothing is renamed.
        BossListActivity a = Robolectric.setupActivity(BossListActivity.class);
        waitFor(() -> rows(a, R.id.rv_activity_boss_list).size() == 1);
        clickRow(a, R.id.rv_activity_boss_list, "甲供应商");
        confirmLatestDialog(R.id.et_dialog_edit_boss_name, "乙供应商", R.id.tv_dialog_edit_boss_confirm);
        // The refusal comes as a toast, and the next start is EditPasswordActivity.
        waitForToast("请先设置操作密码");
        assertEquals(EditPasswordActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Password set, today's counts 0: a wrong password is refused with the backend's message.
        setPassword(user, "8642");
        BossListActivity b = Robolectric.setupActivity(BossListActivity.class);
        // A fresh user's todayDeleteCount is 0, so the gate asks for the password.
        waitFor(() -> rows(b, R.id.rv_activity_boss_list).size() == 1 && ReflectionHelpers.getField(b, "exportPassword") != null);
        clickRow(b, R.id.rv_activity_boss_list, "甲供应商");
        confirmLatestDialog(R.id.et_dialog_edit_boss_name, "乙供应商", R.id.tv_dialog_edit_boss_confirm);
        // 1111 differs from 8642; the dialog is returned so the test can check it stays open.
        Dialog password = confirmLatestDialog(R.id.et_dialog_edit_password_name, "1111", R.id.tv_dialog_edit_password_confirm);
        waitForToast("密码错误");
        assertTrue(password.isShowing());
        assertEquals(Arrays.asList("甲供应商"), names(user, "supplier"));

        // A use today (count > 0): the rename goes through at once, without asking.
        post("exportDeletePassword", "token", user[0], "userId", user[1], "password", "8642", "opType", "DELETE",
                "device", DeviceIdUtil.getDeviceId(context()));
        BossListActivity c = Robolectric.setupActivity(BossListActivity.class);
        // Waits for the loaded count, since the gate is decided on it.
        waitFor(() -> rows(c, R.id.rv_activity_boss_list).size() == 1 && (int) ReflectionHelpers.getField(c, "todayDeleteCount") > 0);
        clickRow(c, R.id.rv_activity_boss_list, "甲供应商");
        Dialog edit = confirmLatestDialog(R.id.et_dialog_edit_boss_name, "乙供应商", R.id.tv_dialog_edit_boss_confirm);
        waitForToast("修改成功");
        // No password dialog was opened, so the latest dialog is still the rename one.
        assertSame(edit, ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("乙供应商"), names(user, "supplier"));
    }

    @Test
    public void addDialogRefusesEmptyName() {
        String[] user = loggedInUser();
        BossSearchActivity s = Robolectric.setupActivity(BossSearchActivity.class);
        click(root(s), R.id.btn_boos_search_add);
        // Only spaces: refused like an empty name, the dialog stays open and nothing is stored.
        Dialog d = confirmLatestDialog(R.id.et_dialog_add_boss_name, "   ", R.id.tv_dialog_add_boss_confirm);
        waitForToast("输入不能为空");
        assertTrue(d.isShowing());
        assertTrue(names(user, "supplier").isEmpty());
    }

    @Test
    public void historyKeepsTenNewestFirst() {
        String[] user = loggedInUser();
        List<String> all = new ArrayList<>();
        // Eleven names, 店01 to 店11, one more than the history holds; none is a substring of
        // another, so each search matches one row.
        for (int i = 1; i <= 11; i++) {
            all.add(String.format("店%02d", i));
        }
        add(user, "supplier", all.toArray(new String[0]));
        // Picking all eleven in order leaves 店11 down to 店02, with 店01 pushed out; picking 店05
        // again moves it to the front without a duplicate, giving 店05, 店11 to 店06, then 店04, 店03,
        // 店02.
        for (String name : all) {
            pickSupplier(name);
        }
        pickSupplier("店05");
        BossSearchActivity a = Robolectric.setupActivity(BossSearchActivity.class);
        assertEquals(Arrays.asList("店05", "店11", "店10", "店09", "店08", "店07", "店06", "店04", "店03", "店02"),
                rows(a, R.id.rv_activity_market_search_history));
    }

    /** Opens the supplier search, types the name, picks its row and closes the screen. */
    private static void pickSupplier(String name) {
        // Each pick uses a new screen that is torn down afterwards, so the next pick starts from
        // the stored history.
        ActivityController<BossSearchActivity> c = Robolectric.buildActivity(BossSearchActivity.class).setup();
        BossSearchActivity a = c.get();
        // Waits for the grid to load before typing the search.
        waitFor(() -> rows(a, R.id.rv_activity_market_search_all).size() > 0);
        type(root(a), R.id.et_fragment_data_search, name);
        waitFor(() -> rows(a, R.id.rv_activity_market_search).equals(Arrays.asList(name)));
        clickRow(a, R.id.rv_activity_market_search, name);
        assertEquals(110, shadowOf(a).getResultCode());
        c.pause().stop().destroy();
    }

    private static void add(String[] user, String kind, String... names) {
        for (String name : names) {
            // Any kind other than supplier is treated as company; the field key is kind followed
            // by Name.
            post("insert" + (kind.equals("supplier") ? "Supplier" : "Company"),
                    "token", user[0], "userId", user[1], kind + "Name", name);
        }
    }

    private static JsonArray list(String[] user, String kind) {
        return post(kind.equals("supplier") ? "getSupplierByUserId" : "getCompanyByUserId", "token", user[0], "userId", user[1])
                .getAsJsonArray("data");
    }

    private static List<String> names(String[] user, String kind) {
        List<String> out = new ArrayList<>();
        // Keeps the backend's order, which idOf relies on to match a name to its row.
        list(user, kind).forEach(e -> out.add(e.getAsJsonObject().get(kind + "Name").getAsString()));
        return out;
    }

    private static String idOf(String[] user, String kind, String name) {
        // Fetches the list twice and expects both replies in the same order; the name must be
        // present in the list.
        return list(user, kind).get(names(user, kind).indexOf(name)).getAsJsonObject().get(kind + "Id").getAsString();
    }

    /** Types into the latest dialog's field and taps its confirm button; returns that dialog. */
    private static Dialog confirmLatestDialog(int field, String value, int confirm) {
        // The field and button are looked up in the dialog's own window, not the activity's.
        Dialog d = ShadowDialog.getLatestDialog();
        type(d.getWindow().getDecorView(), field, value);
        click(d.getWindow().getDecorView(), confirm);
        return d;
    }

    /** The first text of each row the list shows, top to bottom. */
    private static List<String> rows(Activity a, int listId) {
        // Runs pending main-thread work first, so the rows reflect the latest binding.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        // A hidden list yields an empty result; only attached child views are read, so rows laid
        // out off screen are not included.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            out.add(firstText(list.getChildAt(i)));
        }
        return out;
    }

    private static String firstText(View v) {
        // Depth first: the first TextView found wins, even when its text is empty.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String t = firstText(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        // null when a group holds no TextView at any depth.
        return null;
    }

    private static void clickRow(Activity a, int listId, String text) {
        RecyclerView list = a.findViewById(listId);
        // Only rows currently attached can be clicked; idling the main looper afterwards runs the
        // click's work at once.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(firstText(list.getChildAt(i)))) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no shown row has that first text.
        fail("no row " + text);
    }
}
