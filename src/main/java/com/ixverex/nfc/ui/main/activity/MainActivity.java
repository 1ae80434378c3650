/*
 * Hosts a three-tab screen and reads person records (name, id, address, sex, nation) from NFC
 * cards. Tapping a bottom-menu item swaps one of three fragments into the fl_root container, keeps
 * the others added but hidden, and recolours the menu. NFC set-up builds a reader helper with a
 * message handler and a single-top pending intent. The lifecycle callbacks turn foreground
 * dispatch on and off, and any tag intent found in the current intent starts a background read.
 * Read results and reader state messages go to an attached HomeFragment registered as listener,
 * and are dropped while none is registered.
 */
package com.ixverex.nfc.ui.main.activity;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.com.keshengxuanyi.mobilereader.NFCReaderHelper;
import cn.com.keshengxuanyi.mobilereader.UserInfo;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.ixverex.nfc.R;
import com.ixverex.nfc.ui.main.fragment.HomeFragment;
import com.ixverex.nfc.ui.main.fragment.MineFragment;
import com.ixverex.nfc.ui.main.fragment.ShareFragment;
import com.ixverex.nfc.utils.StatusBarUtil;

import java.lang.reflect.Method;

public class MainActivity extends BaseActivity {
	 /**
	  * Stays null on a device without NFC; initNFC then returns before creating the pending
	  * intent, so the dispatch calls in onResume and onRestart are skipped.
	  */
	 NfcAdapter mNfcAdapter;
     /**
      * Non-null only once initNFC got past the adapter check; onResume, onRestart and the delayed
      * task treat it as the sign that foreground dispatch may be enabled.
      */
     PendingIntent mNfcPendingIntent;
     /**
      * Built in initNFC with uiHandler, so its state messages come back through MyHandler; the
      * read task uses it both to read the card and to parse the result.
      */
     private NFCReaderHelper mNFCReaderHelper;
     static String headip = "203.0.113.10"; //读头服务ip
 	 static String headipbak = "reader-backup.example"; //读头服务备用ip
 	 static int headport = 9098;    //读头服务端口号
 	 private static String appKey = "APP_KEY_PLACEHOLDER";
 	 private static String appSecret = "APP_SECRET_PLACEHOLDER";
     /**
      * Set to this activity in initNFC and handed to each NFCReadTask.
      */
     private Context context = null;
     /**
      * initNFC sets it to a MyHandler bound to this instance.
      */
     Handler uiHandler;
     /**
      * Re-read from the launching intent's "username" extra every time the Home tab is selected.
      */
     public String username;

    @Bind(R.id.iv_main_menu_one)
    ImageView ivHome;
    @Bind(R.id.iv_main_menu_two)
    ImageView ivShare;
    @Bind(R.id.iv_main_menu_three)
    ImageView ivMine;
    @Bind(R.id.tv_main_menu_one)
    TextView tvHome;
    @Bind(R.id.tv_main_menu_two)
    TextView tvShare;
    @Bind(R.id.tv_main_menu_three)
    TextView tvMine;
    @Bind(R.id.rl_main_menu_one)
    RelativeLayout rlOne;
    @Bind(R.id.rl_main_menu_three)
    RelativeLayout rlThree;
    //activity向fragment传值接口
    public interface OnClickActivityHomeListener{
        void clickEnterInfo(String name,String id,String address,String sex,String nation);
        void clickEnterState(String state);
    }
    /**
     * Set only when a fragment tagged HomeFragment attaches; otherwise it stays null, and both
     * callback sites check for null.
     */
    private OnClickActivityHomeListener mOnClickActivityHomeListener;

    /**
     * Fragment currently shown in fl_root; null until the first tab switch, after which
     * changeFunctionFragment updates it with each commit.
     */
    private Fragment mCurrentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {
        // Home is shown first; an "account_expired" extra then switches to Mine, so that tab wins
        // when the extra is present.
        changeHomeIcon();
        //实例化NFC操作类
        initNFC();
        String expired = getIntent().getStringExtra("expired");
        if (expired!=null&&expired.equals("account_expired")){
            changeMineIcon();
        }
        requestSDcard();
    }
    /**
     * 运行时权限
     */
    private void requestSDcard() {
        // Asks for Bluetooth, coarse location and external storage together; a grant does nothing
        // further, while a denial only shows a long toast.
        PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {

                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        ToastUitl.showLong("请开启权限后重试");
                    }
                }, Manifest.permission.BLUETOOTH,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @OnClick(R.id.rl_main_menu_one)
    public void changeHomeIcon(){
        // 设置状态栏样式
        StatusBarUtil.setStatusBarMode(this,true,R.color.colorPrimary);
        // The tag doubles as the FragmentManager tag, so selecting Home again finds the existing
        // fragment instead of creating a second one.
        changeFunctionFragment("HomeFragment",R.id.fl_root);
        // 设置图片和字体颜色
        selectHomeIcon();
        username = getIntent().getStringExtra("username");

    }

    /**
     * Each of the three select methods sets all six menu views, so whichever ran last fully
     * defines how the menu looks.
     */
    private void selectHomeIcon() {
        ivHome.setImageResource(R.drawable.icon_work_red);
        ivMine.setImageResource(R.drawable.icon_setting);
        tvHome.setTextColor(getResources().getColor(R.color.main_color));
        tvMine.setTextColor(getResources().getColor(R.color.tv_title_color));
        ivShare.setImageResource(R.drawable.icon_share_normal);
        tvShare.setTextColor(getResources().getColor(R.color.tv_title_color));
    }
    @OnClick(R.id.rl_main_menu_two)
    public void changeShareIcon(){
        // 透明状态栏
        SetTranslanteBar();
        // Share uses a translucent status bar while Home and Mine use the primary colour, so each
        // tab sets its own bar on entry.
        changeFunctionFragment("ShareFragment",R.id.fl_root);
        selectShareIcon();
    }
    private void selectShareIcon() {
        ivShare.setImageResource(R.drawable.icon_share_press);
        tvShare.setTextColor(getResources().getColor(R.color.main_color));
        ivHome.setImageResource(R.drawable.icon_work);
        ivMine.setImageResource(R.drawable.icon_setting);
        tvHome.setTextColor(getResources().getColor(R.color.tv_title_color));
        tvMine.setTextColor(getResources().getColor(R.color.tv_title_color));
    }
    @OnClick(R.id.rl_main_menu_three)
    public void changeMineIcon(){
        // 设置状态栏样式
        StatusBarUtil.setStatusBarMode(this,true,R.color.colorPrimary);
        changeFunctionFragment("MineFragment",R.id.fl_root);
        selectMineIcon();
    }

    private void selectMineIcon() {
        ivHome.setImageResource(R.drawable.icon_work);
        ivMine.setImageResource(R.drawable.icon_setting_red);
        tvHome.setTextColor(getResources().getColor(R.color.tv_title_color));
        tvMine.setTextColor(getResources().getColor(R.color.main_color));
        ivShare.setImageResource(R.drawable.icon_share_normal);
        tvShare.setTextColor(getResources().getColor(R.color.tv_title_color));
    }

    /**
     * 添加碎片
     * @param tag
     * @param containerId
     */
    public void changeFunctionFragment(String tag, int containerId) {
        if (isFinishing()) {
            return;
        }
        // Reselecting the shown tab returns early. Otherwise there are three cases: a tag unknown
        // to the manager gets a new fragment, which is added while the current one is hidden; a
        // known tag that is not added is added again; an added one is shown while the current one
        // is hidden. Example: Home shown, Mine tapped for the first time: a MineFragment is
        // created and added, and Home is hidden. Home tapped next: Home is found added, Mine is
        // hidden and Home is shown.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getFragmentByTag(tag);
            if (fragment == null) {
                throw new NullPointerException("you should create a new Fragment by Tag " + tag);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(containerId, fragment, tag);
            if (mCurrentFragment != null) {
                transaction.hide(mCurrentFragment);
            }
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // at the cost that such a change can be lost if the activity is recreated.
            transaction.commitAllowingStateLoss();
            mCurrentFragment = fragment;
        } else {
            if (mCurrentFragment == fragment) {
                return;
            }
            if (!fragment.isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (mCurrentFragment != null) {
                    transaction.hide(mCurrentFragment);
                }
                transaction.add(containerId, fragment, tag);
                transaction.commitAllowingStateLoss();
                mCurrentFragment = fragment;
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (mCurrentFragment != null) {
                    transaction.hide(mCurrentFragment);
                }
                // Within one transaction the later show wins, so the fragment ends up visible.
                transaction.hide(fragment);
                transaction.show(fragment).commitAllowingStateLoss();
                mCurrentFragment = fragment;
            }
        }
    }
    /**
     * Maps the three known tags to new fragments; any other tag falls back to a MineFragment, so
     * this never returns null.
     */
    private Fragment getFragmentByTag(String tag) {
        if ("HomeFragment".equals(tag)) {
            return new HomeFragment();
        }
        if ("ShareFragment".equals(tag)) {
            return new ShareFragment();
        }
        if ("MineFragment".equals(tag)) {
            return new MineFragment();
        }
        return new MineFragment();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back sends the whole task to the background instead of finishing, so the activity, its
        // fragments and the NFC set-up stay alive.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // getTag is null for an untagged fragment, and the cast fails if the Home fragment does
        // not implement the interface; both are swallowed and leave the listener unchanged.
        try {
            if (fragment.getTag().equals("HomeFragment")) {
                mOnClickActivityHomeListener = (OnClickActivityHomeListener) fragment;
            }
        }catch (Exception ex){

        }
        super.onAttachFragment(fragment);
    }
    /**
     * Inner rather than static, so it reads the activity's current listener when each message
     * arrives. Only what 1000 is handled: its obj is cast to the state String and forwarded, and
     * any other message is ignored.
     */
    class MyHandler extends Handler {
        private MainActivity activity;

        MyHandler(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 读卡状态回调
                case 1000:
                    String state = (String) msg.obj;
                    if (mOnClickActivityHomeListener!=null){
                        mOnClickActivityHomeListener.clickEnterState(state);
                    }
                    break;
            }
        }
    }

    //****************************************NFC********************************************//
    public void initNFC() {
        // The adapter decides the path. Without one the code shows a toast and returns, with no
        // pending intent. Whether NFC is disabled or enabled, it creates the pending intent and
        // reader helper, and only the disabled case swallows a failure.
        context = this;
        uiHandler = new MyHandler(this);
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNfcAdapter == null) {
            toast("该设备不支持nfc!");
            return;
        } else if (mNfcAdapter != null && !mNfcAdapter.isEnabled()) {
            try {
                // FLAG_ACTIVITY_SINGLE_TOP makes a dispatched tag reuse this running activity,
                // delivering it through onNewIntent instead of starting a new instance.
                mNfcPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
                mNFCReaderHelper = new NFCReaderHelper(this, uiHandler, appKey, appSecret, true);
            } catch (Exception e) {
            }
        } else {
            mNfcPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            mNFCReaderHelper = new NFCReaderHelper(this, uiHandler, appKey, appSecret, true);
        }
        // One second after set-up, dispatch is reset (disabled, then enabled) and the current
        // intent is checked, so a tag intent that launched the activity gets read; each step has
        // its own try, so a failed disable still lets the enable run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mNfcAdapter != null)
                        mNfcAdapter.disableForegroundDispatch(MainActivity.this);
                } catch (Exception ex) {
                }
                try {
                    if (mNfcPendingIntent != null) {
                        // Null filters and tech lists send every discovered tag to this activity
                        // while it is in the foreground.
                        mNfcAdapter.enableForegroundDispatch(MainActivity.this, mNfcPendingIntent,
                                null, null);
                        resolveIntent(getIntent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    private void disable() {
        try {
            Method method = mNfcAdapter.getClass().getDeclaredMethod("disable");
            method.invoke(mNfcAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Also runs after onNewIntent, so a newly delivered tag intent, stored there by
            // setIntent, is read here.
            if (mNfcPendingIntent != null) {
                mNfcAdapter.enableForegroundDispatch(this, mNfcPendingIntent, null, null);
                resolveIntent(getIntent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onResume follows and reads the current intent, so it is not read here as well.
        try {
            if (mNfcPendingIntent != null) {
                mNfcAdapter.enableForegroundDispatch(this, mNfcPendingIntent, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Foreground dispatch may only stay enabled while the activity is resumed, so it is
            // turned off on every pause and again on destroy.
            if (mNfcAdapter != null)
                mNfcAdapter.disableForegroundDispatch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mNfcAdapter != null)
                mNfcAdapter.disableForegroundDispatch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            // Only stores the intent; the read happens in the onResume that follows.
            setIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only tag-discovered and tech-discovered actions start a read, and any other action, such as
     * the launch intent, is ignored. The lock is held only while the task is started, because the
     * read itself runs later off the main thread.
     */
    synchronized void resolveIntent(Intent intent) {
        try {
            String action = intent.getAction();
            if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                    || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
                new NFCReadTask(intent, context).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the card on a background thread and hands the parsed fields to the listener back on
     * the main thread.
     */
    private class NFCReadTask extends AsyncTask<Void, Void, String> {
        private Intent mIntent = null;
        private Context context = null;
        private long beginTime;

        public NFCReadTask(Intent intent, Context context) {
            mIntent = intent;
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... params) {
            beginTime = System.currentTimeMillis();

            //读取本地卡数据
            String content = mNFCReaderHelper.readCardWithIntent(mIntent);

            //读取UUID数据
            String uuid = mNFCReaderHelper.readCardUUId(mIntent);

            // Joins both reads as uuid,content so a single String reaches onPostExecute; a null
            // part becomes the text null.
            return uuid + "," + content;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String uuid = "";
            try {
                // Example: "A1,XYZ" gives uuid A1 and result XYZ. With no comma, index 1 throws
                // and the catch keeps result as the whole joined string.
                uuid = result.split(",")[0];
                result = result.split(",")[1];
            } catch (Exception e) {
            }
            // Only results longer than 1600 characters are parsed and passed on; shorter ones are
            // dropped without notice.
            if (result != null && result.length() > 1600) {
                UserInfo userInfo = mNFCReaderHelper.parsePersonInfoNew(result);
                if (mOnClickActivityHomeListener!=null){
                    mOnClickActivityHomeListener.clickEnterInfo(userInfo.name,userInfo.id,userInfo.address,
                            userInfo.sex,userInfo.nation);
                }
            }
        }
    }
    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

}
