/*
 * Bluetooth device picker. It turns the adapter on, lists bonded devices and runs discovery to add
 * unbonded ones, then returns the chosen bonded device to the calling screen. getLayoutId and
 * initView build the screen and register one broadcast receiver. onResume reloads the bonded list
 * each time and starts a single automatic search on the first resume. The receiver feeds discovery
 * results to ListAdapter, clears the search state when discovery ends, and finishes the screen
 * once any device completes bonding. Tapping a device cancels discovery, then either returns it or
 * asks to bond with it, and the options menu removes every existing bond.
 */
package com.ixverex.nfc.ui.main.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.kaer.sdk.utils.AESSecurity;
import com.ixverex.nfc.R;
import com.ixverex.nfc.global.AppConstant;
import com.ixverex.nfc.ui.main.adapter.ListAdapter;
import com.ixverex.nfc.utils.StatusBarUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BlueToothSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView message;
    private ImageView refresh;
    private TextView search;
    private ListView listView;
    private ListAdapter listAdapter;

    private BluetoothAdapter bluetoothAdapter;
    /**
     * True from a successful startDiscovery until the finished broadcast, onPause, or a second
     * startSearch call. startSearch reads it to decide between starting and stopping.
     */
    private boolean isSearching = false;
    /**
     * Limits the automatic search to the first onResume, so coming back to this screen later only
     * reloads the bonded list.
     */
    private boolean isFirst = true;

    /**
     * Passed to ListAdapter at construction and again by every initDevices call, which refills it
     * in place with the currently bonded devices.
     */
    private List<BluetoothDevice> bond_devices = new ArrayList<BluetoothDevice>();
    private Animation anim;


    @Override
    public int getLayoutId() {
        return R.layout.activity_blue_tooth_search;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorPrimary);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // enable() returns before the radio is actually on, so the first startDiscovery can fail.
        // startSearch resets its state in that case.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
        initAnim();
        message = findViewById(R.id.message);
        refresh = findViewById(R.id.refresh);
        refresh.setOnClickListener(this);
        search = findViewById(R.id.search);
        search.setOnClickListener(this);
        listView = findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        listAdapter = new ListAdapter(this, bond_devices);
        listView.setAdapter(listAdapter);

        initDialog();

        initReceiver();


        Uri uri = Uri.parse("content://com.android.ocsettings.KaerContentProvider/");

        String model = "";
        String modelFull = Build.DISPLAY;
        if (!TextUtils.isEmpty(modelFull)) {
            try {
                // Takes the part of Build.DISPLAY before the first "_V" as the model name, so
                // "ABC_V1.2" gives "ABC". Without "_V" the model stays empty. Either way it is
                // only logged.
                int vIndex = modelFull.indexOf("_V");
                if (vIndex != -1) {
                    model = modelFull.substring(0, vIndex);
                    Log.e("com.kaer.sdk","modelName = "+model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        Log.i("com.kaer.sdk", "MANUFACTURER = " + Build.MANUFACTURER);
        Log.i("com.kaer.sdk", "DISPLAY = " + Build.DISPLAY);

        Log.i("com.kaer.sdk", "mainProcessInit result:" + AESSecurity.encrypt("YOUR_APP_ID","YOUR_AES_KEY"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defaults to the search prompt with the list hidden. initDevices switches back to the
        // list when at least one bonded device exists.
        search.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        initDevices();
        if (isFirst) {
            startSearch();
            isFirst = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Discovery is adapter-wide and keeps running after the activity pauses, so it is
        // cancelled here. Only the first onResume restarts a search.
        if (isSearching) {
            isSearching = false;
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
        }
    }

    private void initAnim() {
        // anim属性赋值
        anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // 匀速动画
        LinearInterpolator lir = new LinearInterpolator();
        anim.setInterpolator(lir);
    }


    public void initDevices() {
        // Cleared first so that repeated calls, from onResume, startSearch and clearDevices, do
        // not duplicate bonded entries.
        bond_devices.clear();
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        Log.i("BlueToothSearchActivity", "initDevices devices.size " + devices.size() + ",bluetoothAdapter.getAddress:" + bluetoothAdapter.getAddress() +",bluetoothAdapter.getName:"+ bluetoothAdapter.getName());
        // With no bonded devices the visibility is left unchanged. The list only appears once
        // discovery finds something.
        if (devices.size() > 0) {
            for (BluetoothDevice device : devices) {
                bond_devices.add(device);
            }
            search.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        listAdapter.init(bond_devices);
    }

    /**
     * Removes every bond through the hidden removeBond call, waits 200 ms on the calling thread,
     * then reloads the list. A failure on one device is logged and the loop moves on. Nothing
     * happens when no device is bonded.
     */
    public void clearDevices() {
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        if (devices.size() > 0) {
            for (BluetoothDevice device : devices) {
                try {
                    boolean result = removeDevice(device);
                    LogUtils.logw("removeDevice result " + result);  //删除远端配对过的设备
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // Unbonding is asynchronous, so the pause gives the adapter time before
                // getBondedDevices is read again. Devices still unbonding after 200 ms can remain
                // in the list.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            initDevices();
        }

    }

    /**
     * removeBond is not public API, so it is looked up by reflection. The result is false if the
     * lookup or the call throws, and true otherwise, whatever removeBond itself returns.
     */
    private boolean removeDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 初始化广播
     */
    private void initReceiver() {
        // Registered once from initView and unregistered in onDestroy. The dispatchTouchEvent
        // action is accepted, but no branch below handles it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);//搜索发现设备
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED); //搜索结束
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED); //状态改变
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);   //请求配对
        filter.addAction("com.kaer.dispatchTouchEvent");
        registerReceiver(broadcastReceiver, filter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            System.out.println(action);
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                // The first discovered device swaps the search prompt for the list.
                if (listView.getVisibility() == View.GONE) {
                    listView.setVisibility(View.VISIBLE);
                    search.setVisibility(View.GONE);
                }
                //获得已经搜索到的蓝牙设备
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                //避免重复添加已经绑定了的设备
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    listAdapter.addDevice(device);
                }
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                // Also arrives after cancelDiscovery, so a search stopped by startSearch or
                // onPause gets its title and spinning icon reset here too.
                isSearching = false;
                message.setText(R.string.app_name);
                refresh.clearAnimation();

            } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                //状态改变的广播
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int bondState = device.getBondState();
                switch (bondState) {
                    case BluetoothDevice.BOND_NONE:
                        //取消配对/未配对
                        LogUtils.logw("取消配对");
                        Toast.makeText(BlueToothSearchActivity.this, "配对已取消", Toast.LENGTH_SHORT).show();
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        //正在配对
                        LogUtils.logw("正在配对");
                        break;
                    // Fires for any device that finishes bonding while this receiver is
                    // registered, not only the tapped one, and always ends the screen through
                    // startConnect.
                    case BluetoothDevice.BOND_BONDED:
                        //配对结束
                        LogUtils.logw("完成配对");
                        Toast.makeText(BlueToothSearchActivity.this, "配对完成", Toast.LENGTH_SHORT).show();
                        //启动连接
                        startConnect(device);

                        break;
                }
            } else if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
                //请求配对的广播
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Matches the single registration made in initReceiver.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the refresh icon and the search text toggle the search, so a second tap during a
        // search stops it.
        if (id == R.id.refresh) {
            startSearch();
        } else if (id == R.id.search) {
            startSearch();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, //点击配对
                            long id) {
        // Bonding or connecting while discovery runs is slow, so discovery is stopped before
        // acting on the choice.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        BluetoothDevice device = (BluetoothDevice) listAdapter.getItem(position);
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            startConnect(device);
        } else {
            try {
                // createBond is invoked by reflection. If it throws, a toast is shown and the
                // device stays unbonded. A bond that does start leads to BOND_STATE_CHANGED, and
                // the receiver then calls startConnect once the state reaches BOND_BONDED.
                Method m = device.getClass().getMethod("createBond");
                m.invoke(device);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "无法执行配对", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startSearch() {
        // A call while searching only cancels discovery. The finished broadcast that follows
        // restores the title and stops the icon.
        if (isSearching) {
            isSearching = false;
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
        } else {
            isSearching = true;
            message.setText("正在搜索设备...");

            refresh.startAnimation(anim);
            // Reloads the bonded devices so the list starts fresh before new finds are added.
            initDevices();
            // Discovery may not start, e.g. while Bluetooth is still being enabled; no finished
            // broadcast follows then, so the search state is cleared here.
            if (!bluetoothAdapter.startDiscovery()) {
                isSearching = false;
                message.setText(R.string.app_name);
                refresh.clearAnimation();
            }
        }
    }

    /**
     * Hands the chosen device back to the calling screen in EXTRA_DEVICE, with result code
     * CONFIRM_BLUETOOTH_CODE_RESULT_OK, then closes this screen.
     */
    private void startConnect(BluetoothDevice device) {

        Intent intent = new Intent();
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);

        IntentFilter rebootFilter = new IntentFilter("com.kaer.action.REBOOT");
        registerReceiver(mReceiver, rebootFilter);
        unregisterReceiver(mReceiver);

        setResult(AppConstant.CONFIRM_BLUETOOTH_CODE_RESULT_OK, intent);
        finish();
    }

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.kaer.action.REBOOT".equals(intent.getAction())) {
                LogUtils.logw("重启， 可能需要系统权限");
                PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                pManager.reboot(null);
            }
        }
    };


    @Override  //配对菜单，清空配对过的设备
    public boolean onCreateOptionsMenu(Menu menu) {
        // Group, item id and order are all 1. onOptionsItemSelected matches item id 1 to
        // clearDevices, so the two values must stay in step.
        menu.add(1, 1, 1, "清空配对");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case 1:
                clearDevices();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    private void initDialog() {

    }
}
