/*
 * Lets a courier change a parcel's billed weight, send the resulting fee difference to the server,
 * and then print a label. initDate prices the original weight from the intent extras and keeps
 * that fee in qian. The weight row opens a popup with the choices 1 to 10. Submitting prices the
 * chosen weight into hou and passes the order number, hou minus qian and the new weight to the
 * presenter. When the presenter reports the exact success message, the activity requests the
 * order's print data, and showSData fills a text template and prints it together with two images.
 * moneyji returns nothing: it writes the shared field money, and each caller reads that field
 * straight after the call.
 */
package com.example.administrator.expressdemo.courier.activity;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.adapter.MailAdater;
import com.example.administrator.expressdemo.courier.bean.MsgBean;
import com.example.administrator.expressdemo.courier.bean.ProductionOrderNumberBean;
import com.example.administrator.expressdemo.courier.contract.UpdateMoneyContract;
import com.example.administrator.expressdemo.courier.presenter.UpdateMoneyPresenter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

//修改金额界面
public class UpdateMoneyActivity extends BaseActivity implements UpdateMoneyContract.IUpdateMoneyView {
    private TextView tv_curier_title;
    private ImageView iv_curier_finish;
    private Button bt_couser_upeate_tijiao;
    private TextView tv_update_money_weight;
    private View rl_update_money_weight;
    /**
     * Output of moneyji. It starts at 0 and keeps its previous value when the province matches no
     * group.
     */
    private double money=0;
    /**
     * Fee for the newly chosen weight, set on submit.
     */
    private double hou;
    /**
     * Fee for the weight passed in the intent, captured once in initDate.
     */
    private double qian;
    /**
     * Held so hideProgress can dismiss the dialog that showProgress opened.
     */
    private Dialog dialog;
    private UpdateMoneyPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_couser_update_money;
    }

    @Override
    void initview() {
        tv_curier_title = (TextView) findViewById(R.id.tv_curier_title);
        iv_curier_finish = (ImageView) findViewById(R.id.iv_curier_finish);
        bt_couser_upeate_tijiao=(Button) findViewById(R.id.bt_couser_upeate_tijiao);
        tv_update_money_weight = (TextView) findViewById(R.id.tv_update_money_weight);
        rl_update_money_weight=findViewById(R.id.rl_update_money_weight);
    }

    @Override
    void initDate() {
        tv_curier_title.setText("续费重量");
        presenter = new UpdateMoneyPresenter(UpdateMoneyActivity.this, this);
        // Must be a bare province name, because moneyji compares it by equals against province
        // names. A null extra would throw there.
        String adress = getIntent().getStringExtra("recipient_address");
        // The weight extra must parse as a number, or Double.valueOf throws.
        double weight = Double.valueOf(getIntent().getStringExtra("weight"));

        moneyji(adress,weight);
        // Copied at once because the next moneyji call overwrites money.
        qian=money;

    }

    @Override
    void listListener(){
        iv_curier_finish.setOnClickListener(this);
        bt_couser_upeate_tijiao.setOnClickListener(this);
        rl_update_money_weight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_update_money_weight:
                showArData();
                break;
            case R.id.bt_couser_upeate_tijiao:


                // Integer.valueOf needs whole-number text, such as the values the popup writes.
                int zhong = Integer.valueOf(tv_update_money_weight.getText().toString());
                String adress = getIntent().getStringExtra("recipient_address");

                // The int is widened to double, so the same tariff applies as for the original
                // weight.
                moneyji(adress,zhong);
                hou=money;

                String order_number = getIntent().getStringExtra("order_number");
                // Example for 广东 with original weight 1: qian is 8. Choosing 3 gives hou = 8 + (3
                // - 1) * 2 = 12, so money is sent as "4.0" and weight as "3".
                presenter.getUpdateMoney(order_number,String.valueOf(hou-qian),String.valueOf(zhong));
                break;

            case R.id.iv_curier_finish:
                finish();
                break;
        }
    }

    @Override
    public Context getCurContext() {
        return UpdateMoneyActivity.this;
    }

    @Override
    public void showProgress() {
        dialog = DialogUIUtils.showMdLoading(this, "加载中...", false, false, false, true).show();
    }

    @Override
    public void hideProgress() {
        DialogUIUtils.dismiss(dialog);
    }

    @Override
    public void showData(MsgBean msgBean) {
        // Only this exact message leads on to printing; any other message is ignored with no
        // toast. The id and orders_from extras must parse as ints.
        if ("修正金额成功".equals(msgBean.getMsg())){
            Toast.makeText(this, msgBean.getMsg(), Toast.LENGTH_SHORT).show();
            int id = Integer.valueOf(getIntent().getStringExtra("id"));
            int orders_from = Integer.valueOf(getIntent().getStringExtra("orders_from"));
            presenter.getProductionOrderNumber(id, orders_from);
        }
    }

    @Override
    public void showSData(ProductionOrderNumberBean productionOrderNumberBean) {
        // Because of short-circuit evaluation, dayin runs only when getMsg() is 1. Any other value
        // shows the failure toast without printing.
        if (productionOrderNumberBean.getMsg()==1 && dayin(productionOrderNumberBean)){
            Toast.makeText(this, "打印成功", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this, "打印失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps each bracketed placeholder to an order field, replaces every placeholder in the UTF-8
     * asset template, and prints the text. It then places two asset images and prints the page. It
     * returns true when Print() is non-negative and false after any exception.
     */
    public boolean dayin(ProductionOrderNumberBean productionOrderNumberBean) {
        try {
            HashMap<String, String> pum = new HashMap<String, String>();
            pum.put("[send_name]", productionOrderNumberBean.getOrder_information().getSender_name());
            pum.put("[send_mobile]", productionOrderNumberBean.getOrder_information().getSender_phone());
            pum.put("[send_adress_one]", productionOrderNumberBean.getOrder_information().getMailing_address());
            // The second address lines are set to empty so their placeholders print as nothing.
            pum.put("[send_adress_two]", "");
            pum.put("[recipient_name]", productionOrderNumberBean.getOrder_information().getRecipient_name());
            pum.put("[recipient_mobile]", productionOrderNumberBean.getOrder_information().getRecipient_phone());
            pum.put("[recipient_adress_one]", productionOrderNumberBean.getOrder_information().getRecipient_address());
            pum.put("[recipient_adress_two]", "");
            pum.put("[barcode]", productionOrderNumberBean.getOrder_information().getTracking_number());
            pum.put("[parcel_articles]", productionOrderNumberBean.getOrder_information().getDescription());
            pum.put("[parcel_date]", productionOrderNumberBean.getOrder_information().getOrder_time());
            // The weight is printed with a kg suffix, for example "3kg".
            pum.put("[billing_weight]", productionOrderNumberBean.getOrder_information().getWeight() + "kg");

            //得到模板文本的属性值集合
            Set<String> set = pum.keySet();
            Iterator<String> it = set.iterator();

            //打开模板文本
            AssetManager assetManager = getAssets();

            byte[] bs;
            try (InputStream inputStream = assetManager.open("NetFresh.txt")) {
                //读取流文件字节
                bs = InputStreamToByte(inputStream);
            }
            String str = new String(bs, "utf-8");

            //得到最终打印的文本信息
            while (it.hasNext()) {
                String temp = it.next();
                // String.replace swaps every literal occurrence of the key. If a bean field is
                // null, replace throws; the generic catch handles it and the method returns false.
                str = str.replace(temp, pum.get(temp));
            }
            //打印文本
            HPRTPrinterHelper.printText(str);

            //打印图片
            Bitmap bitmap, bitmap2;
            // Try-with-resources closes both asset streams even if decoding fails.
            try (InputStream ims = assetManager.open("Icony_20.png"); InputStream ims2 = assetManager.open("Icon_20.png")) {
                bitmap = BitmapFactory.decodeStream(ims);
                bitmap2 = BitmapFactory.decodeStream(ims2);
            }

            HPRTPrinterHelper.Expanded("0", "0", bitmap, 0);
            // The second image is placed at x "460" on the same row as the first.
            HPRTPrinterHelper.Expanded("460", "0", bitmap2, 0);

            return HPRTPrinterHelper.Print() >= 0;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
            Log.e("HPRTSDKSample", "Activity_Main --> PrintSampleReceipt "  + e.getMessage());
        }
        return false;
    }

    /**
     * Reads one byte per call until read returns -1. The caller owns the stream and closes it.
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

    //按省份和重量计算运费
    public void moneyji(String recipent,double weight){
        if (recipent.equals("广东")){
            if (weight>1){
                money=8+((weight-1)*2);
            }else{
                money=8;
            }
        }else if (recipent.equals("湖南")||recipent.equals("海南")||recipent.equals("广西")||recipent.equals("江西")||
                recipent.equals("湖北")||recipent.equals("福建")){
            if (weight>1){
                money=10+((weight-1)*2);
            }else {
                money=10;
            }
        }else if (recipent.equals("贵州")||recipent.equals("河南")||recipent.equals("云南")||recipent.equals("浙江")||
                recipent.equals("上海")||recipent.equals("重庆")||recipent.equals("江苏")||recipent.equals("河北")||
                recipent.equals("陕西")||recipent.equals("四川")||recipent.equals("山东")||recipent.equals("安徽")||
                recipent.equals("山西")){
            if (weight>1){
                money=12+((weight-1)*3);
            }else {
                money=12;
            }
        }else if (recipent.equals("北京")||recipent.equals("天津")||recipent.equals("甘肃")||recipent.equals("宁夏")||
                recipent.equals("内蒙古")||recipent.equals("辽宁")||recipent.equals("吉林")||
                recipent.equals("黑龙江")){
            if (weight>1){
                money=14+((weight-1)*4);
            }else{
                money=14;
            }
        } else if (recipent.equals("西藏")||recipent.equals("青海")||recipent.equals("新疆")){
            if (weight>1){
                money=16+((weight-1)*12);
            }else {
                money=16;
            }
        }
    }
    /**
     * Shows a dropdown below the weight row with the same width as the row and a height fitted to
     * all its items. Tapping an item writes that value into the weight text and closes the popup.
     */
    public void showArData() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_p_popwindow, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        final ListView lv_user_mailing_pop = (ListView) view.findViewById(R.id.lv_couser_view_pop);
        final List<String> da = new ArrayList<>();
        // Produces the strings "1" to "10".
        for (int i = 0; i < 10; i++) {
            da.add(String.valueOf(i+1));
        }
        MailAdater adapter = new MailAdater(UpdateMoneyActivity.this, da);
        lv_user_mailing_pop.setAdapter(adapter);
        // The height is measured before the popup is built, so the list appears at full height.
        int heigh = getListheight(adapter, lv_user_mailing_pop);
        final PopupWindow window = new PopupWindow(view, rl_update_money_weight.getWidth(), heigh);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable, with a background set and outside touches enabled, so a tap outside the popup
        // dismisses it.
        window.setOutsideTouchable(true);

        lv_user_mailing_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_update_money_weight.setText(da.get(position));
                window.dismiss();

            }
        });
        window.showAsDropDown(rl_update_money_weight);
    }
    /**
     * Inflates each item view and measures it with unconstrained specs (0, 0). It sums the
     * measured heights and adds one divider between each pair of items. For example, 10 rows of 40
     * px with 1 px dividers give 400 + 9 = 409.
     */
    private int getListheight(MailAdater adapter, ListView lv_user_mailing_pop) {
        if (adapter == null) {
            return 0;
        }
        int totalheight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getView(i, null, lv_user_mailing_pop);
            itemView.measure(0, 0);
            totalheight = totalheight + itemView.getMeasuredHeight();
        }
        return totalheight + (lv_user_mailing_pop.getDividerHeight() * (adapter.getCount() - 1));
    }

}
