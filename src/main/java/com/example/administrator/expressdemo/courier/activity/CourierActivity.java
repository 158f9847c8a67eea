/*
 * Hosts the courier's three bottom tabs as fragments in one container. It switches tabs by hiding
 * the current fragment and then showing or adding the chosen one. currIndex and curtFragment are
 * the shared state: onClick sets the index, showFragment applies it, and onSaveInstanceState
 * stores it so that onCreate can find the restored fragments by tag and show the right one. At
 * start it also tries to turn Bluetooth on, and once location permission allows, it opens a device
 * list for a result. Leaving with back needs two presses within two seconds.
 */
package com.example.administrator.expressdemo.courier.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.fragement.CabinetFragment;
import com.example.administrator.expressdemo.courier.fragement.HomePageFragment;
import com.example.administrator.expressdemo.courier.fragement.MyFragment;
import com.tencent.bugly.Bugly;

import java.util.ArrayList;
import java.util.List;

public class CourierActivity extends FragmentActivity implements View.OnClickListener {


    /**
     * Bundle key under which the selected tab index survives recreation.
     */
    private static final String CURRENT_FRAGMENT = "STATE_FRAGMENT_SHOW";
    private FragmentManager fragmentManager;
    //记录当前的Fragment
    private Fragment curtFragment = new Fragment();
    /**
     * The order is fixed: index 0 is home, 1 is cabinet and 2 is my. These indexes match the tags
     * "0", "1" and "2" used in showFragment and the indexes set in onClick.
     */
    private List<Fragment> fragments=new ArrayList<Fragment>();
    private int currIndex=0;
    //这三个界面，记录这三个界面当前位置
    private RadioButton rb_curier,rb_cabine,rb_my;
    private boolean  doubleBackToExitPressedOnce;// 退出程序标记，保证2秒内双击退出

    private Handler mHandler;
    /**
     * Clears the back-press flag. It is posted 2000 ms after the first press, so a second press
     * only exits within that window.
     */
    private final Runnable mRunnable = 	new Runnable() { public void run() { doubleBackToExitPressedOnce = false; } };

    private BluetoothAdapter mBluetoothAdapter=null;
    private Context thisCon =null;
    private String ConnectType="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_courier);
        mHandler = new Handler();
        // When Bluetooth is off, this call blocks the main thread for about 500 ms before the
        // views are set up.
        EnableBluetooth();
        lanyai();

        initview();
        // Starts Bugly crash reporting; the third argument, false, leaves its debug mode off.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        fragmentManager = getSupportFragmentManager();
        //保存时存在旧的Fragment，则显示上次保存的Fragment
        if(savedInstanceState!=null){
            // If the key is absent, the index defaults to 0, which is the home tab.
            currIndex=savedInstanceState.getInt(CURRENT_FRAGMENT, 0);
            // Rebuilds the list from the fragments the FragmentManager restored, looked up by the
            // tags given in showFragment. A tab never opened was not restored and is made anew.
            fragments.removeAll(fragments);
            Fragment home = fragmentManager.findFragmentByTag("0"), cabinet = fragmentManager.findFragmentByTag("1"), my = fragmentManager.findFragmentByTag("2");
            fragments.add(home != null ? home : new HomePageFragment());
            fragments.add(cabinet != null ? cabinet : new CabinetFragment());
            fragments.add(my != null ? my : new MyFragment());
            // Shows the saved tab and hides any other tab the FragmentManager had restored.
            restoreFragment();
        }else{
            //创建三个Fragment，添加到集合
            fragments.add(new HomePageFragment());
            fragments.add(new CabinetFragment());
            fragments.add(new MyFragment());
            //显示第一个页面
            showFragment();
        }

        curierListener();
    }

    public  void initview(){
        rb_curier= (RadioButton)findViewById(R.id.rb_curier);
        rb_cabine=(RadioButton)findViewById(R.id.rb_cabine);
        rb_my=(RadioButton)findViewById(R.id.rb_my);
    }

    public void curierListener(){
        rb_curier.setOnClickListener(this);
        rb_cabine.setOnClickListener(this);
        rb_my.setOnClickListener(this);
    }

    //被系统回收前调用，保存数据
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the index is saved here, because the fragments themselves come back through the
        // FragmentManager.
        outState.putInt(CURRENT_FRAGMENT, currIndex);
        super.onSaveInstanceState(outState);
    }

    //显示Fragment
    public void showFragment(){
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // On the first visit to a tab, the fragment is added with its index as the tag, so tab 1
        // gets tag "1" and onCreate can find it after recreation.
        if(!fragments.get(currIndex).isAdded()){//不存在则添加
            transaction
                    .hide(curtFragment)//当前显示的隐藏
                    .add(R.id.fragment_curier, fragments.get(currIndex), ""+currIndex);//把需要显示的显示出来

        }else{//isAdded:已经被添加
            // A tab seen before is only shown again, which keeps its existing fragment instance
            // and views.
            transaction.hide(curtFragment).show(fragments.get(currIndex));
        }
        // curtFragment must point at the shown tab, because the next switch hides whatever it
        // holds.
        curtFragment=fragments.get(currIndex);
        transaction.commit();
    }

    public void restoreFragment(){
        FragmentTransaction mTransaction=fragmentManager.beginTransaction();
        for(int i=0;i<fragments.size();i++){
            if(i==currIndex){
                mTransaction.show(fragments.get(i));
            }else if(fragments.get(i).isAdded()){
                mTransaction.hide(fragments.get(i));
            }
        }
        curtFragment = fragments.get(currIndex);
        mTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // An unknown view id leaves currIndex unchanged, so showFragment simply re-shows the
        // current tab.
        switch (v.getId()){
            case R.id.rb_curier:
                currIndex=0;
                break;
            case R.id.rb_cabine:
                currIndex=1;
                break;
            case R.id.rb_my:
                currIndex=2;
                break;
        }
        showFragment();

    }

//    <--如果蓝牙没有打开，则自动打开蓝牙。
    private boolean EnableBluetooth(){
        // Returns true when the adapter was already on, or is on after enable() and a 500 ms wait.
        // It returns false when there is no adapter or Bluetooth is still off.
        boolean	bRet=false;
        this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(this.mBluetoothAdapter != null) {
            if(this.mBluetoothAdapter.isEnabled()){
                bRet = true;
            }else{
                // enable() does not wait for Bluetooth to come on, so the sleep gives it time. If
                // Bluetooth turns on only later, this still returns false.
                this.mBluetoothAdapter.enable();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(this.mBluetoothAdapter.isEnabled()){
                    bRet = true;
                    Log.d("PRTLIB", "BTO_EnableBluetooth --> Open OK");
                }
            }
        }else
        {
            Log.d("HPRTSDKSample", "Activity_Main --> EnableBluetooth " + "Bluetooth Adapter is null.");
        }
        return bRet;
    }

    public void lanyai(){
        // The application context is used to build the Intent for the device list.
        thisCon=this.getApplicationContext();
        // From API 23 the device list opens only when coarse location is already granted.
        // Otherwise the permission is requested with code 100 and onRequestPermissionsResult
        // opens the list once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			/*
			 * In Android 6.0 (API Level 23) and higher, ACCESS_COARSE_LOCATION is classified as DANGEROUS.
			 * Without ACCESS_COARSE_LOCATION, it is not possible to detect Bluetooth devices.
			 */
            int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 must match the check in onRequestPermissionsResult, which calls
                // lanyai again once permission is granted.
                ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.ACCESS_COARSE_LOCATION},100);
            }
            else{
                ConnectType="Bluetooth";
                Intent serverIntent = new Intent(thisCon, Activity_DeviceList.class);
                // Request code 3 labels the result that comes back from the device list.
                startActivityForResult(serverIntent, 3);
            }
        }
        else
        {
            ConnectType="Bluetooth";
            // Below API 23 the permission is granted at install time, so the device list opens
            // directly.
            Intent serverIntent = new Intent(thisCon, Activity_DeviceList.class);
            startActivityForResult(serverIntent, 3);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request 100 retries, and a denial leaves the list unopened. The length
        // check covers a cancelled request that returns an empty array.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            lanyai();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the JPush push service when this activity is destroyed.
        JPushInterface.stopPush(this);
        // Removes the pending flag reset so that it cannot run after the activity is gone.
        if (mHandler != null) { mHandler.removeCallbacks(mRunnable); }
    }

    /**
     * The first press sets the flag, shows a hint and schedules the reset for 2000 ms later; a
     * press while the flag is set exits. For example, presses at 0 s and 1.5 s exit, while a press
     * at 2.5 s only shows the hint again.
     */
    public void onBackPressed() { if (doubleBackToExitPressedOnce) { super.onBackPressed();return;} this.doubleBackToExitPressedOnce = true; Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show(); mHandler.postDelayed(mRunnable, 2000); }

}
