/*
 * Shows the orders carried in an OpenDoorBean and acts on the one picked in a wheel. initDate
 * fills two lists from the bean passed in the intent: date1 holds each order's orders_from as a
 * wheel label, and date holds one map of fields per order in the same order. Every action reads
 * the wheel's selected text and scans date for maps whose orders_from equals it. The print button
 * asks ProductionOrderNumberPresenter for the order number, and showData then prints a label with
 * dayin. The money button opens UpdateMoneyActivity with the order's fields, and the next button
 * asks OpenDoorPresenter to open a door for the stored courier.
 */
package com.example.administrator.expressdemo.courier.activity;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.bean.OpenDoorBean;
import com.example.administrator.expressdemo.courier.bean.ProductionOrderNumberBean;
import com.example.administrator.expressdemo.courier.contract.OpenDoorContract;
import com.example.administrator.expressdemo.courier.contract.ProductionOrderNumberContract;
import com.example.administrator.expressdemo.courier.presenter.OpenDoorPresenter;
import com.example.administrator.expressdemo.courier.presenter.ProductionOrderNumberPresenter;
import com.google.zxing.WriterException;
import com.liang.scancode.zxing.encode.EncodingHandler;
import com.pl.wheelview.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/*开锁成功*/
public class UnlockActivity extends BaseActivity implements OpenDoorContract.IOpenDoorView,ProductionOrderNumberContract.IProductionOrderNumberView{
    private TextView tv_curier_title;
    private ImageView iv_curier_finish;
    private Button bt_curier_unlock_dayin,bt_curier_unlock_next,bt_couser_update_money;
    /**
     * Set to the application context in lanyai and used only there to build the device-list
     * intent; it stays null until lanyai runs.
     */
    private Context thisCon = null;
    /**
     * Set to "Bluetooth" just before the device list is opened in lanyai.
     */
    private String ConnectType = "";
    private WheelView wheel_view;

    /**
     * Loading dialog kept so that hideProgress dismisses the one that showProgress opened.
     */
    private Dialog dialog;
    private TextView tv_weight;

    /**
     * One map per order, at the same index as its label in date1, keyed by weight, orders_from,
     * id, order_number, mailing_address and recipient_address. All values are stored as text, so
     * the handlers parse id and orders_from back with Integer.valueOf.
     */
    private  ArrayList<Map<String,String>> date = new ArrayList();//数据
    /**
     * Wheel labels: the orders_from of each order as text, where index i matches date.get(i).
     */
    private  ArrayList<String> date1 = new ArrayList();//数据

    @Override
    protected int getLayoutId() {
        return R.layout.activity_curier_unlock;
    }

    @Override
    void initview() {
        tv_curier_title= (TextView) findViewById(R.id.tv_curier_title);
        iv_curier_finish= (ImageView) findViewById(R.id.iv_curier_finish);
        bt_curier_unlock_dayin = (Button) findViewById(R.id.bt_curier_unlock_dayin);
        bt_curier_unlock_next = (Button) findViewById(R.id.bt_curier_unlock_next);
        wheel_view = (WheelView) findViewById(R.id.wheel_view);
        bt_couser_update_money = (Button) findViewById(R.id.bt_couser_update_money);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
    }

    @Override
    void initDate() {
        tv_curier_title.setText("开锁成功");

        // The caller must put an OpenDoorBean under the openDoorBean extra; without it this is
        // null and the loop below throws.
        OpenDoorBean openDoorBean = (OpenDoorBean) getIntent().getSerializableExtra("openDoorBean");
        for (int i = 0; i < openDoorBean.getOrder_information().size(); i++) {
            date1.add(String.valueOf(openDoorBean.getOrder_information().get(i).getOrders_from()));
            Map<String, String> map = new HashMap<>();
            map.put("weight",String.valueOf(openDoorBean.getOrder_information().get(i).getWeight()));
            map.put("orders_from",String.valueOf(openDoorBean.getOrder_information().get(i).getOrders_from()));
            map.put("id",String.valueOf(openDoorBean.getOrder_information().get(i).getId()));
            map.put("order_number",String.valueOf(openDoorBean.getOrder_information().get(i).getOrder_number()));
            map.put("weight",String.valueOf(openDoorBean.getOrder_information().get(i).getWeight()));
            map.put("mailing_address",String.valueOf(openDoorBean.getOrder_information().get(i).getMailing_address()));
            map.put("recipient_address",String.valueOf(openDoorBean.getOrder_information().get(i).getRecipient_address()));
            date.add(map);

        }
        // The wheel gets its labels in the same order as date. The selected label is then parsed
        // as an int, so every orders_from must be numeric.
        wheel_view.setData(date1);
        // Shows the weight for whatever the wheel selects first, before the user scrolls;
        // endSelect and the button handlers repeat this same lookup.
        int  orders_from = Integer.valueOf(wheel_view.getSelectedText().toString());
        for (int i = 0; i < date.size(); i++) {
            // Integer.valueOf gives an Integer, which is compared with the int orders_from, so
            // Java unboxes it and compares numbers. Every matching map is visited: if two orders
            // share orders_from 5, two toasts appear and the later order's weight stays in
            // tv_weight.
            if(Integer.valueOf(date.get(i).get("orders_from")) == orders_from){
                Toast.makeText(UnlockActivity.this,wheel_view.getSelectedText(),Toast.LENGTH_SHORT).show();
                //获取重量
                String weight = date.get(i).get("weight");
                tv_weight.setText(weight);
            }
        }
        // endSelect reads getSelectedText again instead of using its text argument. selecting does
        // nothing, so the weight changes only when a scroll ends.
        wheel_view.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                int orders_from = Integer.valueOf(wheel_view.getSelectedText().toString());
                for (int i = 0; i < date.size(); i++) {
                    if(Integer.valueOf(date.get(i).get("orders_from")) == orders_from){
                        Toast.makeText(UnlockActivity.this,wheel_view.getSelectedText(),Toast.LENGTH_SHORT).show();
                        //获取重量
                        String weight = date.get(i).get("weight");
                        tv_weight.setText(weight);
                    }
                }
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
    }

    @Override
    void listListener() {
        iv_curier_finish.setOnClickListener(this);
        bt_curier_unlock_dayin.setOnClickListener(this);
        bt_curier_unlock_next.setOnClickListener(this);
        bt_couser_update_money.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_curier_finish:
                finish();
                break;
            case R.id.bt_curier_unlock_dayin:
                // The order-number request is sent only after the user confirms in this dialog.
                DialogUIUtils.showMdAlert(UnlockActivity.this,"提示", "是否确定打印", new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        int orders_from = Integer.valueOf(wheel_view.getSelectedText().toString());
                        for (int i = 0; i < date.size(); i++) {
                            // One request is sent for each matching order. Its reply arrives
                            // through showData(ProductionOrderNumberBean), which does the
                            // printing.
                            if(Integer.valueOf(date.get(i).get("orders_from")) == orders_from){
                                Toast.makeText(UnlockActivity.this,wheel_view.getSelectedText(),Toast.LENGTH_SHORT).show();
                                int id =  Integer.valueOf(date.get(i).get("id"));
                                int orders_from1 = Integer.valueOf(date.get(i).get("orders_from"));
                                ProductionOrderNumberPresenter productionOrderNumberPresenter = new ProductionOrderNumberPresenter(UnlockActivity.this, UnlockActivity.this);
                                productionOrderNumberPresenter.getProductionOrderNumber(id,orders_from1);
                            }
                        }
                        // The confirm dialog is dismissed as soon as the requests are started,
                        // before any reply comes back.
                        DialogUIUtils.dismiss();
                    }

                    @Override
                    public void onNegative() {
                        DialogUIUtils.dismiss();
                    }
                }).show();
                break;
            // This button does not read the wheel; it asks for a door using only the courier id.
            case R.id.bt_curier_unlock_next:
                OpenDoorPresenter openDoorPresenter = new OpenDoorPresenter(UnlockActivity.this, UnlockActivity.this);
                // The courier id is read from the "cookie" preferences and is 0 if it was never
                // stored.
                int CourierId = getSharedPreferences("cookie", Context.MODE_PRIVATE).getInt("CourierId",0);
                // The reply comes back through showData(OpenDoorBean).
                openDoorPresenter.getOpenDoor(CourierId);
                break;
            case R.id.bt_couser_update_money:
                int orders_from = Integer.valueOf(wheel_view.getSelectedText().toString());
                for (int i = 0; i < date.size(); i++) {
                    if(Integer.valueOf(date.get(i).get("orders_from")) == orders_from){
                        Toast.makeText(UnlockActivity.this,wheel_view.getSelectedText(),Toast.LENGTH_SHORT).show();
                        //获取订单信息
                        String id = String.valueOf(date.get(i).get("id"));
                        String orders_from1 = String.valueOf(date.get(i).get("orders_from"));
                        String order_number = date.get(i).get("order_number");
                        String weight = date.get(i).get("weight");
                        String mailing_address = date.get(i).get("mailing_address");
                        String recipient_address = date.get(i).get("recipient_address");
                        Intent in = new Intent();
                        in.putExtra("id",id);
                        in.putExtra("orders_from",orders_from1);
                        in.putExtra("order_number",order_number);
                        in.putExtra("weight",weight);
                        in.putExtra("mailing_address",mailing_address);
                        in.putExtra("recipient_address",recipient_address);
                        in.setClass(UnlockActivity.this, UpdateMoneyActivity.class);
                        // A screen is started once per matching order, so a repeated orders_from
                        // opens several of them.
                        startActivity(in);
                    }
                }
                break;
        }
    }

    /**
     * Fills the NetFresh.txt template with the order's fields and prints it. Text goes first, then
     * the QR code and the two icons, and Print() ends the job last. Any exception is caught and
     * logged here; the result tells the caller whether the job reached the printer.
     */
    public boolean dayin(ProductionOrderNumberBean productionOrderNumberBean) {
        try {
                HashMap<String, String> pum = new HashMap<String, String>();
                pum.put("[recipient_name]", productionOrderNumberBean.getOrder_information().getRecipient_name());// 收件人名字
                pum.put("[recipient_mobile]", productionOrderNumberBean.getOrder_information().getRecipient_phone());  // 收件人电话
                String recipient = productionOrderNumberBean.getOrder_information().getRecipient_address();
                // Addresses are split by their GB2312 byte length, where a Chinese character takes
                // two bytes. Eleven Chinese characters give 22 bytes, which is over 20, so the
                // first 10 characters go on line one and the last on line two; 15 ASCII characters
                // give 15 bytes and stay on one line. No character takes more than two bytes, so
                // more than 20 bytes means at least 11 characters, and substring(0,10) stays in
                // range.
                byte[] bt = recipient.getBytes("gb2312");
                if (bt.length > 20){
                    pum.put("[recipient_adress_one]", recipient.substring(0,10));  // 收件人地址
                    pum.put("[recipient_adress_two]", recipient.substring(10,recipient.length()));  // 收件人地址
                }else {
                    pum.put("[recipient_adress_one]", recipient);  // 收件人地址
                    pum.put("[recipient_adress_two]", "");  // 收件人地址
                }
                pum.put("[send_name]", productionOrderNumberBean.getOrder_information().getSender_name());// 寄件人名字
                pum.put("[send_mobile]", productionOrderNumberBean.getOrder_information().getSender_phone());  // 寄件人电话
                String send = productionOrderNumberBean.getOrder_information().getMailing_address();
                byte[] bt1 = send.getBytes("gb2312");
                if ( bt1.length > 20){
                    pum.put("[send_adress_one]", send.substring(0,10));  // 寄件人地址
                    pum.put("[send_adress_two]", send.substring(10,send.length()));  // 寄件人地址
                }else {
                    pum.put("[send_adress_one]", send);  // 寄件人地址
                    pum.put("[send_adress_two]", "");  // 寄件人地址
                }
                pum.put("[barcode]", productionOrderNumberBean.getOrder_information().getTracking_number());// 快递单号
                pum.put("[parcel_articles]", productionOrderNumberBean.getOrder_information().getDescription());// 包裹名称
                pum.put("[parcel_date]", productionOrderNumberBean.getOrder_information().getOrder_time());// 寄件时间
                // The unit is appended as text, so a weight of 3 is printed as 3kg.
                pum.put("[billing_weight]", productionOrderNumberBean.getOrder_information().getWeight()+"kg");// 重量
                // Key order does not matter: each placeholder is a distinct bracketed token, and
                // String.replace swaps every literal occurrence of it. A null value from any
                // getter makes replace throw, and the catch below turns that into a false result.
                Set<String> keySet = pum.keySet();
                Iterator<String> iterator = keySet.iterator();
                /*获取资产目录*/
                AssetManager a = this.getAssets();
                String path;
                // try-with-resources closes the asset stream even when reading fails;
                // InputStreamToByte does not close it itself.
                try (InputStream afis = a.open("NetFresh.txt")) {
                    //inputStream用来读取NetFresh文件中的记录单内容,加utf-8防止中文乱码
                    path = new String(InputStreamToByte(afis),"utf-8");
                }
                /*通过自定义的InputStreamToByte方法将inputStream转为字节数组*/
                while (iterator.hasNext()) {//判断map中是否还有元素
                    String string = iterator.next();//取出map中的元素，此处取出的是key
                    path = path.replace(string, pum.get(string));//用map中的值替换记录单模版中的占位符
                }
                //开始打印
                HPRTPrinterHelper.printText(path);// 传入替换后的记录单内容
                //赋值icon图片
                Bitmap icony, icon;
                // Both icon streams are closed once decoded, before anything is sent to the
                // printer.
                try (InputStream iconyStream = a.open("Icony_20.png"); InputStream iconStream = a.open("Icon_20.png")) {
                    icony = BitmapFactory.decodeStream(iconyStream);
                    icon = BitmapFactory.decodeStream(iconStream);
                }
                Bitmap bit = create2Code("http://www.app.example/download.html");//二维码路径
                Bitmap baseBitmap = getHeadBitmap(60);//二维码logo
                // create2Code and getHeadBitmap return null on failure, and the label is then
                // printed without the QR code.
                if (bit != null && baseBitmap != null) {
                    Bitmap logoQrCode = createQRCodeBitmapWithPortrait(bit, baseBitmap);
                    HPRTPrinterHelper.Expanded("350", "1030", logoQrCode, 0);//打印二维码
                }
                HPRTPrinterHelper.Expanded("0", "0", icony, 0);//打印图标
                HPRTPrinterHelper.Expanded("460", "0", icon, 0);//打印图标
                // Only a non-negative value from Print() counts as success. An exception anywhere
                // above skips this line and falls through to return false.
                return HPRTPrinterHelper.Print() >= 0;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HPRTSDKSample", "Activity_Main --> PrintSampleReceipt " + e.getMessage());
        }
        return false;
    }

    /**
     * Opens Activity_DeviceList with request code 3 so the user can pick a Bluetooth printer. From
     * Android M onward, coarse location must already be granted, because Bluetooth discovery needs
     * it. When it is missing, this call only requests it with code 100 and does not open the list.
     */
    public void lanyai() {
        thisCon = getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 申请ACCESS_COARSE_LOCATION权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            } else {
                ConnectType = "Bluetooth";
                Intent serverIntent = new Intent(thisCon, Activity_DeviceList.class);
                startActivityForResult(serverIntent, 3);
            }
        } else {
            ConnectType = "Bluetooth";
            Intent serverIntent = new Intent(thisCon, Activity_DeviceList.class);
            startActivityForResult(serverIntent, 3);
        }
    }
    /**
     * Reads one byte at a time until read returns -1 and returns everything read; an empty stream
     * gives an empty array. The caller owns the stream and must close it.
     */
    private byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    @Override
    public Context getCurContext() {
        return this;
    }

    @Override
    public void showProgress() {
        dialog = DialogUIUtils.showMdLoading(UnlockActivity.this, "加载中...", false, false, false, true).show();
    }

    @Override
    public void hideProgress() {
        DialogUIUtils.dismiss(dialog);
    }

    @Override
    public void showInfo(String str) {
        Toast.makeText(UnlockActivity.this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showData(OpenDoorBean openDoorBean) {
        // Both branches toast getStatus, so the server's status text is shown whether or not code
        // is 1000.
        if (openDoorBean.getCode().equals("1000")){
            Toast.makeText(UnlockActivity.this, openDoorBean.getStatus(), Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(UnlockActivity.this, openDoorBean.getStatus(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Because && short-circuits, dayin never runs and the printer is not touched when msg is
     * anything other than 1.
     */
    @Override
    public void showData(ProductionOrderNumberBean productionOrderNumberBean) {
        // The success toast appears only when msg is 1 and dayin got the label to the printer.
        if (productionOrderNumberBean.getMsg() == 1 && dayin(productionOrderNumberBean)){
            Toast.makeText(UnlockActivity.this,"打印成功", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(UnlockActivity.this,"打印失败", Toast.LENGTH_SHORT).show();
        }
    }

    // 开启蓝牙
    private boolean EnableBluetooth() {
        // bRet stays false unless the default adapter is already on, or is on after the wait
        // below; a device without an adapter also gives false.
        boolean bRet = false;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                bRet = true;
            } else {
                mBluetoothAdapter.enable();
                try {
                    // enable() only starts switching Bluetooth on, so the state is checked again
                    // after a half-second pause that blocks the calling thread. An adapter that is
                    // slower than this still reports off and gives false.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mBluetoothAdapter.isEnabled()) {
                    bRet = true;
                    Log.d("PRTLIB", "BTO_EnableBluetooth --> Open OK");
                }
            }
        } else {
            Log.d("HPRTSDKSample", "Activity_Main --> EnableBluetooth " + "Bluetooth Adapter is null.");
        }
        return bRet;
    }

    /**
     * Set by EnableBluetooth from BluetoothAdapter.getDefaultAdapter(); it is null on devices
     * without Bluetooth.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Prints the same template and images as dayin, but fills it from values written in this
     * method instead of from an order. It reports nothing back: the Print() result is ignored and
     * exceptions are only logged.
     */
    public void dayin1() {
        try {
            HashMap<String, String> pum = new HashMap<String, String>();
            pum.put("[recipient_name]", "示例收件店铺");// 收件人名字
            pum.put("[recipient_mobile]", "13000000001");  // 收件人电话
            String recipient = "示例省示例市示例区示例路1号1单元101号（示例小区）";
            byte[] bt = recipient.getBytes("gb2312");
            if (bt.length > 20){
                pum.put("[recipient_adress_one]", recipient.substring(0,10));  // 收件人地址
                pum.put("[recipient_adress_two]", recipient.substring(10,recipient.length()));  // 收件人地址
            }else {
                pum.put("[recipient_adress_one]", recipient);  // 收件人地址
                pum.put("[recipient_adress_two]", "");  // 收件人地址
            }
            pum.put("[send_name]", "示例寄件人");// 寄件人名字
            pum.put("[send_mobile]", "13000000002");  // 寄件人电话
            String send = "示例省示例市示例区示例大道2号3楼示例社区";
            byte[] bt1 = send.getBytes("gb2312");
            if ( bt1.length > 20){
                pum.put("[send_adress_one]", send.substring(0,10));  // 寄件人地址
                pum.put("[send_adress_two]", send.substring(10,send.length()));  // 寄件人地址
            }else {
                pum.put("[send_adress_one]", send);  // 寄件人地址
                pum.put("[send_adress_two]", "");  // 寄件人地址
            }
            pum.put("[barcode]", "8956487565126");// 快递单号
            pum.put("[parcel_articles]", "香蕉");// 包裹名称
            pum.put("[parcel_date]", "2018-5-2");// 寄件时间
            pum.put("[billing_weight]", "1kg");// 重量
            Set<String> keySet = pum.keySet();
            Iterator<String> iterator = keySet.iterator();
            /*获取资产目录*/
            AssetManager a = this.getAssets();
            InputStream afis = a.open("NetFresh.txt");
            //inputStream用来读取NetFresh文件中的记录单内容,加utf-8防止中文乱码
            String path = new String(InputStreamToByte(afis),"utf-8");
            /*通过自定义的InputStreamToByte方法将inputStream转为字节数组*/
            while (iterator.hasNext()) {//判断map中是否还有元素
                String string = iterator.next();//取出map中的元素，此处取出的是key
                path = path.replace(string, pum.get(string));//用map中的值替换记录单模版中的占位符
            }
            //开始打印
            HPRTPrinterHelper.printText(path);// 传入替换后的记录单内容
            //赋值icon图片
            Bitmap icony = BitmapFactory.decodeStream(a.open("Icony_20.png"));
            Bitmap icon = BitmapFactory.decodeStream(a.open("Icon_20.png"));
            Bitmap bit = create2Code("http://www.app.example/download.html");//二维码路径
            Bitmap baseBitmap = getHeadBitmap(60);//二维码logo
            if (bit != null && baseBitmap != null) {
                Bitmap logoQrCode = createQRCodeBitmapWithPortrait(bit, baseBitmap);
                HPRTPrinterHelper.Expanded("350", "1030", logoQrCode, 0);// 打印二维码
            }
            HPRTPrinterHelper.Expanded("0", "0", icony, 0);// 打印图标
            HPRTPrinterHelper.Expanded("460", "0", icon, 0);// 打印图标
            HPRTPrinterHelper.Print();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HPRTSDKSample", "Activity_Main --> PrintSampleReceipt " + e.getMessage());
        }
    }

    private Bitmap create2Code(String Str) {
        Bitmap bMap = null;
        try {
            // Encodes Str as a QR bitmap at a size of 250; on WriterException or
            // UnsupportedEncodingException the method returns null.
            bMap = EncodingHandler.create2Code(Str, 250);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bMap;
    }
    // 里面所需要的图标
    private Bitmap getHeadBitmap(int dimenId) {
        // Scales the lcon_20 mipmap to dimenId pixels on each side. For example, a 120×80 source
        // gets scales 0.5 and 0.75 and becomes 60×60 when dimenId is 60. Any exception, such as a
        // resource that fails to decode, yields null.
        Bitmap mBitmap = null;
        try {
            Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.lcon_20);
            Matrix mMatrix = new Matrix();
            float mWidth = srcBitmap.getWidth();
            float mHeight = srcBitmap.getHeight();
            mMatrix.setScale(dimenId / mWidth, dimenId / mHeight);
            mBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, (int) mWidth,
                    (int) mHeight, mMatrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            mBitmap = null;
        }
        return mBitmap;
    }
    // 创建二维码图片
    //把logo加入二维码中心
    private Bitmap createQRCodeBitmapWithPortrait(Bitmap qr, Bitmap portrait) {
        // Draws portrait centred onto qr itself and returns that same bitmap, so qr must be
        // mutable for the Canvas to draw on it. For a 250×250 code and a 60×60 logo, left = top =
        // (250 - 60) / 2 = 95 and right = bottom = 155; an odd difference is rounded down by
        // integer division.
        int portrait_W = portrait.getWidth();
        int portrait_H = portrait.getHeight();
        int left = (qr.getWidth() - portrait_W) / 2;
        int top = (qr.getHeight() - portrait_H) / 2;
        int right = left + portrait_W;
        int bottom = top + portrait_H;
        Rect rect1 = new Rect(left, top, right, bottom);
        Canvas canvas = new Canvas(qr);
        // rect2 covers the whole portrait and rect1 has the same size, so the logo is drawn
        // without scaling.
        Rect rect2 = new Rect(0, 0, portrait_W, portrait_H);
        canvas.drawBitmap(portrait, rect2, rect1, null);
        return qr;
    }
}
