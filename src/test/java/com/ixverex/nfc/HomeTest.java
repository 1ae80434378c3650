/*
 * Exercises the Home tab's visitor entry and the Mine tab's use count against the local backend.
 * Each test registers a user, usually buys uses with payForUses, opens MainActivity and hands Home
 * a supplier and a factory. It then adds a visitor by typing, an NFC tag, the Bluetooth reader or
 * a card photo, and checks both the screen and the backend's visitor list. Refusals are covered
 * too: no supplier and factory, zero uses, a duplicate name and a bad photo. The fields are set
 * per test by open() and the test body, and the @After step reads home to stop the reader loop.
 */
package com.ixverex.nfc;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixverex.nfc.ui.main.activity.MainActivity;
import com.ixverex.nfc.ui.main.fragment.HomeFragment;
import com.ixverex.nfc.utils.FileUtil;
import com.kaer.sdk.IDCardItem;
import com.kaer.sdk.bt.BtReadClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestSupport {
    /**
     * Kept so a test can pause the activity, feed it a new intent or destroy it after setup.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomeFragment home;
    /**
     * {token, user id, phone} from loggedInUser, read by the backend helpers below.
     */
    private String[] user;

    @After
    public void stopReaderLoop() throws Exception {
        // The tests leave most screens undestroyed, so the Bluetooth poll thread is stopped here.
        if (home != null) {
            // Set by reflection, since the flag is private to HomeFragment.
            ReflectionHelpers.setField(home, "keepReading", false);
        }
    }

    @Test
    public void minePageShowsRemainingUsesAfterPaying() {
        user = loggedInUser();
        open();
        click(root(main), R.id.rl_main_menu_three);
        waitFor(() -> shows(root(main), "剩余次数：0"));
        // Paid after the tab has shown 0, so only a fresh fetch can show the new count.
        payForUses(user);
        // Switching away and back makes the Mine tab fetch the count again.
        click(root(main), R.id.rl_main_menu_one);
        click(root(main), R.id.rl_main_menu_three);
        waitFor(() -> shows(root(main), "剩余次数：10"));
    }

    @Test
    public void addVisitorByTyping() throws Exception {
        user = loggedInUser();
        payForUses(user);
        open();
        chooseSupplierAndFactory();
        // Waits for Home's own count of 10, since adding is refused at zero uses.
        waitForUses(10);
        click(home.getView(), R.id.ll_fragment_home_add_info);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.et_dialog_add_name, "张三");
        type(dialog, R.id.et_dialog_add_code, "110101199001011234");
        click(dialog, R.id.tv_dialog_add_confirm);
        // The list row and the saved record arrive at different times, so both are awaited.
        waitFor(() -> shows(home.getView(), "张三") && visitors().size() == 1);
        JsonObject saved = visitors().get(0).getAsJsonObject();
        assertEquals("110101199001011234", saved.get("idNumber").getAsString());
        assertEquals("供应商甲", saved.get("supplierName").getAsString());
        // The saved record carries the names of the chosen supplier and factory.
        assertEquals("工厂乙", saved.get("companyName").getAsString());
        click(root(main), R.id.rl_main_menu_three);
        // One add costs one use: 10 becomes 9.
        waitFor(() -> shows(root(main), "剩余次数：9"));
    }

    @Test
    public void addVisitorFromNfcCardAndRefuseSameNameAgain() throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // Both the adapter shadow and the system feature are set so the device counts as having
        // NFC.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        user = loggedInUser();
        payForUses(user);
        open();
        chooseSupplierAndFactory();
        waitForUses(10);
        // The card's fields arrive as a UTF-8 MIME record of key=value lines.
        tapCard(nfcCard("name=李四\nid=110101198002023456\naddress=北京市\nsex=男\nnation=汉"));
        waitFor(() -> visitors().size() == 1 && shows(home.getView(), "李四"));
        JsonObject saved = visitors().get(0).getAsJsonObject();
        assertEquals("110101198002023456", saved.get("idNumber").getAsString());
        assertEquals("北京市", saved.get("address").getAsString());
        // Another card with the same name: duplicates go by name.
        tapCard(nfcCard("name=李四\nid=110101198503037890\naddress=上海市\nsex=男\nnation=汉"));
        // The second card differs in id and address but is refused on its name, and nothing more
        // is saved.
        waitForToast("已录用");
        assertEquals(1, visitors().size());
    }

    @Test
    public void addVisitorFromBluetoothReader() throws Exception {
        user = loggedInUser();
        payForUses(user);
        open();
        chooseSupplierAndFactory();
        waitForUses(10);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("KT8003");
        // The card waits in BtReadClient until Home's poll reads it.
        BtReadClient.placeCard(card("王五", "110101197003034567", "女", "回"));
        // Hands the device to Home through its result path, as a picker's result would.
        home.onActivityResult(1020, 120, new Intent().putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // Advances the main looper's clock half a second so tasks Home posted with a delay can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> visitors().size() == 1 && shows(home.getView(), "王五"));
        JsonObject saved = visitors().get(0).getAsJsonObject();
        assertEquals("110101197003034567", saved.get("idNumber").getAsString());
        assertEquals("回", saved.get("nation").getAsString());

        // The reader reports the link lost: polling stops until it reports a connection again.
        home.connectResult(false);
        BtReadClient.placeCard(card("赵六", "110101198804045678", "男", "汉"));
        pollFor2s();
        assertEquals(1, visitors().size());
        home.connectResult(true);
        // Reporting a connection resumes polling, which picks up the card that was waiting.
        waitFor(() -> visitors().size() == 2);
        // Once the screen is destroyed, polling stops too.
        controller.pause().stop().destroy();
        BtReadClient.placeCard(card("钱七", "110101199905056789", "男", "汉"));
        pollFor2s();
        assertEquals(2, visitors().size());
    }

    /**
     * Builds a reader card; the address is the same for every card.
     */
    private static IDCardItem card(String name, String number, String gender, String nation) {
        IDCardItem card = new IDCardItem(0);
        card.partyName = name;
        card.certNumber = number;
        card.certAddress = "天津市";
        card.gender = gender;
        card.nation = nation;
        return card;
    }

    /** Lets the 2 s Bluetooth poll run a round (it sleeps in real time). */
    private static void pollFor2s() {
        // 2500 ms leaves margin over one 2 s round, and waitFor keeps the main looper running
        // meanwhile.
        long end = System.currentTimeMillis() + 2500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void addVisitorFromCardPhoto() throws Exception {
        user = loggedInUser();
        payForUses(user);
        open();
        chooseSupplierAndFactory();
        // The card fields are written where CameraActivity reads its input, before the camera
        // screen is built.
        write(new File(context().getExternalFilesDir(null), CameraActivity.INPUT_FILE),
                "name=赵六\ngender=男\nethnic=汉\nidNumber=110101196004045678\naddress=河北省");
        click(home.getView(), R.id.ll_fragment_home_scan_add_info);
        // Home started the camera for a result; that intent builds it, and its result is handed
        // back to Main.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Activity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).create().get();
        shadowOf(main).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The confirm dialog shows only after the photo's fields are read.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, "赵六"));
        // Nothing is saved until the dialog is confirmed.
        click(dialog, R.id.tv_dialog_edit_confirm_confirm);
        waitFor(() -> visitors().size() == 1 && shows(home.getView(), "赵六"));
        assertEquals("110101196004045678", visitors().get(0).getAsJsonObject().get("idNumber").getAsString());
    }

    @Test
    public void addRefusedUntilSupplierAndFactoryChosen() {
        user = loggedInUser();
        payForUses(user);
        open();
        click(home.getView(), R.id.ll_fragment_home_add_info);
        // Typing is refused before any dialog opens.
        waitForToast("请先选择供应商和工厂");
        assertNull(ShadowDialog.getLatestDialog());
        // Resetting makes the next wait need a fresh toast, since the text is the same.
        ShadowToast.reset();
        click(home.getView(), R.id.ll_fragment_home_scan_add_info);
        waitForToast("请先选择供应商和工厂");
        // Scanning is refused before the camera starts.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void addRefusedAtZeroUses() {
        // Without payForUses the account has zero uses; the dialog still opens and the refusal
        // comes at confirm.
        user = loggedInUser();
        open();
        chooseSupplierAndFactory();
        click(home.getView(), R.id.ll_fragment_home_add_info);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.et_dialog_add_name, "孙七");
        type(dialog, R.id.et_dialog_add_code, "110101199912120000");
        click(dialog, R.id.tv_dialog_add_confirm);
        waitForToast("剩余次数不足，请充值或者邀请好友获取免费次数！");
        assertFalse(shows(home.getView(), "孙七"));
        assertEquals(0, visitors().size());
    }

    @Test
    public void photoWithoutIdNumberOrUnreadableIsRejected() throws Exception {
        user = loggedInUser();
        open();
        chooseSupplierAndFactory();
        File photo = FileUtil.getSaveFile(context());
        // A name but no idNumber.
        write(photo, "name=周八\ngender=男");
        // Calls Home as the camera's return would, with request 102 and RESULT_OK; Home reads the
        // photo file saved above.
        home.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront"));
        waitForToast("扫描信息失败 请重试");
        // An empty file cannot be read at all and gives a different toast.
        write(photo, "");
        home.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront"));
        waitForToast("识别出错,请查看log错误代码");
        // Neither case opens the confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private void open() {
        // Granted before setup so Main's permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs create through resume, so the fragment is attached when it is looked up
        // below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
    }

    /** Adds a supplier and a factory on the backend and hands them to Home as the pickers do. */
    private void chooseSupplierAndFactory() {
        // Created on the backend so the ids handed to Home exist there.
        post("insertSupplier", "token", user[0], "userId", user[1], "supplierName", "供应商甲");
        post("insertCompany", "token", user[0], "userId", user[1], "companyName", "工厂乙");
        String supplierId = first("getSupplierByUserId", "supplierId");
        String companyId = first("getCompanyByUserId", "companyId");
        // Request 1002 carries the supplier and 1001 the factory, each with result 110 and its id
        // and name.
        home.onActivityResult(1002, 110, new Intent().putExtra("id", supplierId).putExtra("name", "供应商甲"));
        home.onActivityResult(1001, 110, new Intent().putExtra("id", companyId).putExtra("name", "工厂乙"));
    }

    /**
     * Returns the given key of the first entry in the user's list from that call.
     */
    private String first(String call, String key) {
        return post(call, "token", user[0], "userId", user[1]).getAsJsonArray("data")
                .get(0).getAsJsonObject().get(key).getAsString();
    }

    private JsonArray visitors() {
        return post("getVisitorList", "token", user[0], "userId", user[1]).getAsJsonArray("data");
    }

    /** Waits until Home's getUserInfo reply has arrived (no view shows the count on Home). */
    private void waitForUses(int uses) throws Exception {
        // The cast unboxes the reflected field, and waitFor retries until Home's reply has set it.
        waitFor(() -> (int) ReflectionHelpers.getField(home, "residueTime") == uses);
    }

    /** The system pauses the activity, hands it the tag intent, then resumes it. */
    private void tapCard(Intent tag) {
        // Pausing and resuming around newIntent matches how the system delivers a tag to a
        // foreground activity.
        controller.pause().newIntent(tag).resume();
    }

    private static Intent nfcCard(String fields) {
        NdefRecord record = NdefRecord.createMime("application/x-idcard", fields.getBytes(StandardCharsets.UTF_8));
        // Built like a discovered tag: an id plus one NDEF message holding the record.
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_ID, new byte[]{1, 2, 3, 4})
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{new NdefMessage(record)});
    }

    private static void write(File file, String text) throws Exception {
        // Creates missing folders, e.g. the external files directory, before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
