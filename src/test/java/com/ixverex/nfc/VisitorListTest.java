/*
 * Robolectric tests of the visitor list screen, UserListActivity, covering date, name, supplier
 * and company filters, remark editing, deleting behind an operation password, and export to an
 * Excel sheet. Each test seeds suppliers, companies and visitors through `post` calls as a
 * logged-in user with paid uses, then opens the activity and drives its views and dialogs. It
 * checks both the rows on screen and the records the backend returns for the same user. The
 * private helpers convert between backend JSON and screen rows. `waitFor` guards every step that
 * depends on a server reply, so the next action runs only after the screen reflects that reply.
 */
package com.ixverex.nfc;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.ui.main.activity.UserListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VisitorListTest extends AppTestSupport {
    /**
     * Today's date as yyyy-MM-dd, the form the date fields and the sheet's date column show; it is
     * computed once, when the class loads.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void listAndFilterVisitors() {
        String[] user = loggedInUser();
        payForUses(user);
        String s1 = added(user, "Supplier", "一号供应商"), s2 = added(user, "Supplier", "二号供应商");
        String c1 = added(user, "Company", "一号工厂"), c2 = added(user, "Company", "二号工厂");
        visitor(user, "张三", TODAY, s1, c1, "");
        visitor(user, "李四", "2019-05-01", s2, c2, "");
        visitor(user, "王五", TODAY, s2, c1, "");
        UserListActivity a = Robolectric.setupActivity(UserListActivity.class);
        // The list shows the most recently saved visitor first, whatever its date, so the order is
        // the reverse of the three `visitor` calls and 李四 (dated 2019-05-01) sits in the middle.
        waitFor(() -> names(a).equals(Arrays.asList("王五", "李四", "张三")));
        // 二号工厂 is only on 李四's row, whose date lies outside the default range, so this checks the
        // unfiltered first load.
        assertTrue(shows(a.findViewById(R.id.rv_activity_user_list), "二号工厂"));

        // Both dates default to today.
        confirmShows(a, "王五", "张三");
        click(a.getWindow().getDecorView(), R.id.ll_activity_code_list_date_start);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May; the start field must then read
        // 2019-05-01.
        picker.updateDate(2019, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2019-05-01".equals(text(a, R.id.tv_activity_code_list_date_start)));
        // With start 2019-05-01 and end today, 李四 falls inside the range and all three rows
        // return, still newest first.
        confirmShows(a, "王五", "李四", "张三");

        // The name filter matches a substring: "张" picks out 张三 alone.
        type(a.getWindow().getDecorView(), R.id.et_activity_code_list_name, "张");
        confirmShows(a, "张三");
        type(a.getWindow().getDecorView(), R.id.et_activity_code_list_name, "");
        // Clearing the name first leaves only the dates and the supplier; supplier s2 covers 王五
        // and 李四.
        pick(a, R.id.ll_activity_code_list_boss, s2, "二号供应商");
        assertEquals("二号供应商", text(a, R.id.tv_activity_code_list_boss));
        confirmShows(a, "王五", "李四");
        // Supplier s2 together with company c1 narrows the list to 王五 alone: 张三 has s1, and 李四 has
        // c2.
        pick(a, R.id.ll_activity_code_list_company, c1, "一号工厂");
        confirmShows(a, "王五");
    }

    @Test
    public void editRemarkRefreshesList() {
        String[] user = loggedInUser();
        payForUses(user);
        String sid = added(user, "Supplier", "供应商"), cid = added(user, "Company", "工厂");
        visitor(user, "张三", TODAY, sid, cid, "旧备注");
        visitor(user, "李四", TODAY, sid, cid, "");
        UserListActivity a = Robolectric.setupActivity(UserListActivity.class);
        // Both visitors are dated today, so the default date range shows two rows.
        waitFor(() -> names(a).size() == 2);
        type(a.getWindow().getDecorView(), R.id.et_activity_code_list_name, "张三");
        confirmShows(a, "张三");

        Dialog dialog = tapRow(a, "张三");
        assertEquals("旧备注", text(dialog, R.id.et_dialog_edit_list_info6));
        // The trailing space is part of the text, and the backend must store it exactly, so the
        // remark is not trimmed on the way.
        type(dialog.getWindow().getDecorView(), R.id.et_dialog_edit_list_info6, "新备注 ");
        click(dialog.getWindow().getDecorView(), R.id.tv_dialog_edit_list_info_confirm);
        waitForToast("修改成功");
        assertEquals("新备注 ", backendRow(user, "张三").get("remark").getAsString());
        // The reply reloads the whole list without the name filter.
        waitFor(() -> names(a).size() == 2);
        // The name filter field is emptied as well, matching the list that now shows both rows.
        assertEquals("", text(a, R.id.et_activity_code_list_name));
        assertEquals("新备注 ", text(tapRow(a, "张三"), R.id.et_dialog_edit_list_info6));
        // A row the server sends without a remark opens with an empty field.
        a.returnUserListInfo(new Gson().fromJson("{\"code\":\"000000\",\"data\":[{\"id\":\"9\",\"name\":\"赵六\"}]}", BaseDataArrayBean.class));
        assertEquals("", text(tapRow(a, "赵六"), R.id.et_dialog_edit_list_info6));
    }

    @Test
    public void deleteBehindPasswordThenAtOnce() {
        String[] user = loggedInUser();
        payForUses(user);
        // With a password set and no deletes yet today, the first delete asks for it.
        setPassword(user, "123456");
        String sid = added(user, "Supplier", "供应商"), cid = added(user, "Company", "工厂");
        visitor(user, "张三", TODAY, sid, cid, "");
        visitor(user, "李四", TODAY, sid, cid, "");
        UserListActivity a = opened(2);
        Dialog password = confirmDelete(a, "张三");
        // The password is typed with surrounding spaces, and the test expects the delete to
        // succeed anyway.
        type(password.getWindow().getDecorView(), R.id.et_dialog_edit_password_name, " 123456 ");
        click(password.getWindow().getDecorView(), R.id.tv_dialog_edit_password_confirm);
        waitForToast("删除成功");
        // The row disappears from the screen and from the backend.
        assertEquals(Arrays.asList("李四"), names(a));
        assertEquals(Arrays.asList("李四"), backendNames(user));

        // Today's delete count is now 1: a fresh screen deletes at once, without the password.
        UserListActivity b = opened(1);
        Dialog confirm = tapRowThenDelete(b, "李四");
        // The toast count before the click tells the later wait apart from the earlier 删除成功 toast.
        int toasts = ShadowToast.shownToastCount();
        click(confirm.getWindow().getDecorView(), R.id.tv_dialog_edit_boss_delete);
        // Checked with no wait: the row leaves the list as soon as delete is clicked, before any
        // reply.
        assertEquals(new ArrayList<String>(), names(b));
        assertFalse(confirm.isShowing());
        // The confirm dialog closes and no password dialog follows it.
        assertEquals(confirm, ShadowDialog.getLatestDialog());
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(new ArrayList<String>(), backendNames(user));
    }

    @Test
    public void exportListToExcel() throws Exception {
        String[] user = loggedInUser();
        payForUses(user);
        setPassword(user, "123456");
        String sid = added(user, "Supplier", "供应商"), cid = added(user, "Company", "工厂");
        visitor(user, "张三", TODAY, sid, cid, "备注一");
        // Saved directly so that sex, nation and address are filled in; the `visitor` helper sends
        // none of them.
        post("saveVisitor", "token", user[0], "userId", user[1], "companyId", cid, "supplierId", sid, "date", TODAY,
                "name", "李四", "remark", "", "idNumber", "110101199001011234", "sex", "男", "nation", "汉", "address", "北京");
        // A device with mounted external storage, where the user already allowed writing to it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserListActivity a = opened(2);
        click(a.getWindow().getDecorView(), R.id.tv_activity_user_excel);
        Dialog password = ShadowDialog.getLatestDialog();
        type(password.getWindow().getDecorView(), R.id.et_dialog_edit_password_name, "123456");
        click(password.getWindow().getDecorView(), R.id.tv_dialog_edit_password_confirm);
        // `String.valueOf` turns a missing toast (null) into "null", so the wait keeps polling
        // instead of throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("导出Excel成功"));

        // The export goes to a Record folder on external storage; after this single export it
        // holds exactly one file.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Record").listFiles();
        assertEquals(1, files.length);
        // The name is 记名单 followed by the time as yyyy_MM_dd_HH_mm_ss, with an .xls extension.
        assertTrue(files[0].getName().matches("记名单\\d{4}_\\d{2}_\\d{2}_\\d{2}_\\d{2}_\\d{2}\\.xls"));
        Workbook book = Workbook.getWorkbook(files[0]);
        Sheet sheet = book.getSheet(0);
        // One header row plus the two visitors.
        assertEquals(3, sheet.getRows());
        assertEquals(Arrays.asList("序号", "姓名", "性别", "名族", "身份证号", "所属工厂", "所属供应商", "家庭住址", "刷卡日期", "备注"), row(sheet, 0));
        // 李四 was saved last, so it comes first with serial number 1, and its remark is empty.
        assertEquals(Arrays.asList("1", "李四", "男", "汉", "110101199001011234", "工厂", "供应商", "北京", TODAY, ""), row(sheet, 1));
        // The ID number comes from the `visitor` helper ("ID" + name). Sex, nation and address
        // were never sent, so those cells are empty.
        assertEquals(Arrays.asList("2", "张三", "", "", "ID张三", "工厂", "供应商", "", TODAY, "备注一"), row(sheet, 2));
        // Closing the workbook releases the file that JXL read.
        book.close();

        // Today's export count is now 1, so a fresh screen exports at once; without mounted storage that fails.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        UserListActivity b = opened(2);
        click(b.getWindow().getDecorView(), R.id.tv_activity_user_excel);
        // Asserted without a wait: with storage unmounted, the failure toast appears during the
        // click itself.
        assertEquals("导出Excel失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the text of the first 10 cells of row r. JXL's `getCell` takes the column first, then
     * the row, so this walks across one row.
     */
    private static List<String> row(Sheet sheet, int r) {
        List<String> out = new ArrayList<>();
        for (int c = 0; c < 10; c++) {
            out.add(sheet.getCell(c, r).getContents());
        }
        return out;
    }

    /** Adds a supplier or company on the backend and returns its id. */
    private static String added(String[] user, String kind, String name) {
        // For example, kind "Supplier" gives key "supplier". The helper posts insertSupplier with
        // supplierName, looks the supplier up by that name, and reads supplierId from the first
        // match. When several rows share the name, the first one returned wins.
        String key = kind.toLowerCase();
        post("insert" + kind, "token", user[0], "userId", user[1], key + "Name", name);
        return post("get" + kind + "ByUserId", "token", user[0], "userId", user[1], key + "Name", name)
                .getAsJsonArray("data").get(0).getAsJsonObject().get(key + "Id").getAsString();
    }

    /**
     * Posts saveVisitor for the given supplier and company ids; it uses up one of the user's paid
     * uses.
     */
    private static void visitor(String[] user, String name, String date, String sid, String cid, String remark) {
        post("saveVisitor", "token", user[0], "userId", user[1], "companyId", cid, "supplierId", sid,
                "date", date, "name", name, "remark", remark, "idNumber", "ID" + name);
    }

    /**
     * The user's visitors as the backend reports them when no filter is given.
     */
    private static JsonArray backendList(String[] user) {
        return post("getVisitorList", "token", user[0], "userId", user[1]).getAsJsonArray("data");
    }

    private static List<String> backendNames(String[] user) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : backendList(user)) {
            out.add(e.getAsJsonObject().get("name").getAsString());
        }
        return out;
    }

    /**
     * Returns the first backend row with that exact name. If none exists it throws an
     * AssertionError carrying the name, which fails the test.
     */
    private static com.google.gson.JsonObject backendRow(String[] user, String name) {
        for (JsonElement e : backendList(user)) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(name);
    }

    /** Opens the list and waits for its rows and for the operation-password info. */
    private static UserListActivity opened(int rows) {
        UserListActivity a = Robolectric.setupActivity(UserListActivity.class);
        // Also waits for the activity's private exportPassword field to be filled. The tests click
        // delete or export only after that reply has arrived.
        waitFor(() -> names(a).size() == rows && ReflectionHelpers.getField(a, "exportPassword") != null);
        return a;
    }

    /** The names the list shows, top to bottom. */
    private static List<String> names(UserListActivity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_activity_user_list);
        // Measuring and laying out the RecyclerView at a fixed 1080×10000 makes it bind item views
        // for the current data. Without a layout pass it has no children to read. The tall height
        // leaves room for every row these tests create.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        List<String> out = new ArrayList<>();
        // Child views follow adapter order after layout, which gives the top-to-bottom order.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_item_home_list_name)).getText().toString());
        }
        return out;
    }

    /**
     * Taps the confirm button, then waits until the rows match the expected names exactly and in
     * order.
     */
    private static void confirmShows(UserListActivity a, String... expected) {
        // Each call here expects rows other than those shown before, so the wait sees this reply.
        click(a.getWindow().getDecorView(), R.id.btn_activity_code_list_confirm);
        waitFor(() -> names(a).equals(Arrays.asList(expected)));
    }

    /** Taps the picker entry and answers it as a pick there does (result 110 with id and name). */
    private static void pick(UserListActivity a, int entry, String id, String name) {
        click(a.getWindow().getDecorView(), entry);
        // The picker activity the tap started is taken from the shadow and answered directly,
        // without running it.
        Intent started = shadowOf(a).getNextStartedActivity();
        // Result code 110 carrying the id and name extras goes to the activity's onActivityResult,
        // as if the user had chosen that entry.
        shadowOf(a).receiveResult(started, 110, new Intent().putExtra("id", id).putExtra("name", name));
        // Butter Knife drops a second click until the main looper has run once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog tapRow(UserListActivity a, String name) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_activity_user_list);
        // A name that is not shown gives index -1. `getChildAt` then returns null, so the click
        // throws.
        rv.getChildAt(names(a).indexOf(name)).performClick();
        // The newest dialog is taken to be the one the row tap opened.
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog tapRowThenDelete(UserListActivity a, String name) {
        Dialog info = tapRow(a, name);
        // Delete inside the info dialog must open a second, separate dialog, which the
        // `assertNotSame` below checks.
        click(info.getWindow().getDecorView(), R.id.tv_dialog_edit_list_info_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(info, confirm);
        return confirm;
    }

    /** Row tap → delete → confirm; returns the password dialog that opens while today's counts are 0. */
    private static Dialog confirmDelete(UserListActivity a, String name) {
        Dialog confirm = tapRowThenDelete(a, name);
        // With today's counts at 0, this delete opens the password dialog instead of deleting.
        click(confirm.getWindow().getDecorView(), R.id.tv_dialog_edit_boss_delete);
        Dialog password = ShadowDialog.getLatestDialog();
        // A new dialog must be showing; otherwise the delete went ahead without asking.
        assertNotSame(confirm, password);
        return password;
    }
}
