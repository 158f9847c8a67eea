/*
 * Shows the courier's home screen. It loads the work counts, the list of areas and the courier's
 * current area, and sends the user to the message, scan, exception, today's pickup and query
 * screens. It also confirms and sends door-unlock, area-match and cancel-match requests. On
 * creation it builds the views, reads the stored courier id, starts the presenter's three loads
 * and then attaches the click listeners. The presenter sends results back through the contract
 * callbacks below. Those callbacks fill in the counts, fill the area picker, change the match
 * button's label or open the unlock screen.
 */
package com.example.administrator.expressdemo.courier.fragement;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.activity.AbnormalPartsActivity;
import com.example.administrator.expressdemo.courier.activity.MeassageActivity;
import com.example.administrator.expressdemo.courier.activity.QueryActivity;
import com.example.administrator.expressdemo.courier.activity.TakeTodayActivity;
import com.example.administrator.expressdemo.courier.activity.UnlockActivity;
import com.example.administrator.expressdemo.courier.adapter.MailingPopAdapter;
import com.example.administrator.expressdemo.courier.bean.CouierNameBean;
import com.example.administrator.expressdemo.courier.bean.FatchingAbnormalBean;
import com.example.administrator.expressdemo.courier.bean.InquireCourierBean;
import com.example.administrator.expressdemo.courier.bean.MatchCourierBean;
import com.example.administrator.expressdemo.courier.bean.OpenDoorBean;
import com.example.administrator.expressdemo.courier.contract.FatchingAbnormalContract;
import com.example.administrator.expressdemo.courier.presenter.FatchingAbnormalPresenter;
import com.liang.scancode.CommonScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递员主页
 * */
public class HomePageFragment extends Fragment implements FatchingAbnormalContract.IFatchingAbnormalView {
    private ImageView iv_curier_camera;
    private View lil_curier_today;
    private View lil_curier_tbnormal;
    private ImageView iv_curier_message;
    private Button bt_curier_chaxu;
    private Button bt_curier_matching;
    private View rl_couser_home_page_spinner;
    private Button bt_curier_unlock;
    private ProgressDialog mProgressDialog;
    private FatchingAbnormalPresenter mpresenter;
    private TextView tv_courier_homepage_Order_Information;
    private TextView tv_courier_homepage_Exceptions_Number;
    /**
     * Loading dialog created by showProgress and kept so that hideProgress can close that same
     * dialog.
     */
    private Dialog dialog;
    /**
     * Holds the currently chosen area name; the match and cancel-match requests both send whatever
     * text this view shows.
     */
    private TextView tv_user_mailing_type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params come from the fragment container
        // when it is attached, not from this call.
        View v = inflater.inflate(R.layout.fragment_curier_home_page, null);
        initview(v);
        // The courier id is read from the "cookie" preferences; if it was never stored, the
        // default 0 is sent to all three loads.
        int CourierId = getContext().getSharedPreferences("cookie", Context.MODE_PRIVATE).getInt("CourierId", 0);
        mpresenter = new FatchingAbnormalPresenter(getContext(), this);
        mpresenter.getFachAnormal(CourierId);
        mpresenter.getInquireCourier(CourierId);
        mpresenter.getInquireExpress(CourierId);
        // Must come after initview, because each listener is set on a view that initview looks up.
        onlistenlick();
        return v;
    }

    public void initview(View view) {
        bt_curier_unlock = (Button) view.findViewById(R.id.bt_curier_unlock);
        bt_curier_matching = (Button) view.findViewById(R.id.bt_curier_matching);
        bt_curier_chaxu = (Button) view.findViewById(R.id.bt_curier_chaxu);
        lil_curier_today = view.findViewById(R.id.lil_curier_today);
        lil_curier_tbnormal = view.findViewById(R.id.lil_curier_tbnormal);
        iv_curier_camera = (ImageView) view.findViewById(R.id.iv_curier_camera);
        iv_curier_message = (ImageView) view.findViewById(R.id.iv_curier_message);
        tv_courier_homepage_Order_Information = (TextView) view.findViewById(R.id.tv_courier_homepage_Order_Information);
        tv_courier_homepage_Exceptions_Number = (TextView) view.findViewById(R.id.tv_courier_homepage_Exceptions_Number);
        rl_couser_home_page_spinner = view.findViewById(R.id.rl_couser_home_page_spinner);
        tv_user_mailing_type = (TextView) view.findViewById(R.id.tv_user_mailing_type);
    }

    /**
     * 扫描二维码后回调的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result is shown; returning from the scanner without a result Intent
        // shows nothing.
        if (null != data) {
            Toast.makeText(getContext(), data.getExtras().getString("result"), Toast.LENGTH_LONG).show();
        }
    }

    public void onlistenlick() {
        //消息监听
        iv_curier_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(getContext(), MeassageActivity.class);
                startActivity(i);
            }
        });

        //相机监听
        iv_curier_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three permissions must already be granted before the scanner opens; if any
                // one is missing, all three are requested together.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent();
                    i.setClass(getContext(), CommonScanActivity.class);
                    // Request code 0 starts the scanner; onActivityResult does not check the code
                    // and shows any returned "result" extra.
                    startActivityForResult(i, 0);
                } else {
                    // Request code 1 is the value onRequestPermissionsResult checks before it
                    // starts the scanner.
                    requestPermissions(
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                }

            }
        });

        //异常件监听
        lil_curier_tbnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(getContext(), AbnormalPartsActivity.class);
                startActivity(i);
            }
        });

        //今日能取件的监听
        lil_curier_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(getContext(), TakeTodayActivity.class);
                startActivity(i);
            }
        });

        //查询监听
        bt_curier_chaxu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(getContext(), QueryActivity.class);
                startActivity(i);
            }
        });


        //开锁监听
        bt_curier_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.showMdAlert(getActivity(), "提示", "是否确定开锁", new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        // The id is read again when the user confirms, not when the listener is
                        // created, so the current stored value is used.
                        int CourierId = getContext().getSharedPreferences("cookie", Context.MODE_PRIVATE).getInt("CourierId", 0);
                        mpresenter.getOpenDoor(CourierId);
                        DialogUIUtils.dismiss();
                    }

                    @Override
                    public void onNegative() {
                        DialogUIUtils.dismiss();
                    }
                }).show();

            }
        });

        //快递员区域匹配监听
        bt_curier_matching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //已经匹配时走取消匹配的接口
                if (bt_curier_matching.getText().equals("确认匹配")) {
                    DialogUIUtils.showMdAlert(getActivity(), "提示", "是否确定匹配", new DialogUIListener() {
                        @Override
                        public void onPositive() {
                            int CourierId = getContext().getSharedPreferences("cookie", Context.MODE_PRIVATE).getInt("CourierId", 0);
                            // The area sent is the one shown in tv_user_mailing_type. That is the
                            // first loaded area, the courier's current area, or the area last
                            // picked from the popup.
                            String name = tv_user_mailing_type.getText().toString();
                            mpresenter.getMatchCourier(CourierId, name);
                            DialogUIUtils.dismiss();
                        }

                        @Override
                        public void onNegative() {
                            DialogUIUtils.dismiss();
                        }
                    }).show();
                } else {
                    DialogUIUtils.showMdAlert(getActivity(), "提示", "是否取消匹配", new DialogUIListener() {
                        @Override
                        public void onPositive() {
                            String name = tv_user_mailing_type.getText().toString();
                            // Cancelling sends only the area name, without the courier id.
                            mpresenter.getCancelMatchCourier(name);
                            DialogUIUtils.dismiss();
                        }

                        @Override
                        public void onNegative() {
                            DialogUIUtils.dismiss();
                        }
                    }).show();
                }
            }
        });
    }


    /**
     * 权限访问方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result, the camera permission, decides whether the scanner starts;
            // the storage results are not checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent();
                i.setClass(getContext(), CommonScanActivity.class);
                startActivityForResult(i, 0);
            } else {
                Toast.makeText(getContext(), "授权失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public Context getCurContext() {
        return this.getContext();
    }

    @Override
    public void showProgress() {
        // The returned dialog is stored in the field so that hideProgress closes this dialog and
        // no other.
        dialog = DialogUIUtils.showMdLoading(getContext(), "加载中...", false, true, false, true).show();
    }

    @Override
    public void hideProgress() {
        DialogUIUtils.dismiss(dialog);
    }

    @Override
    public void showData(FatchingAbnormalBean fatchingabnormal) {
        // Both counts are turned into text with String.valueOf, so a numeric getter is not read as
        // a resource id by setText.
        tv_courier_homepage_Order_Information.setText(String.valueOf(fatchingabnormal.getOrder_Information()));
        tv_courier_homepage_Exceptions_Number.setText(String.valueOf(fatchingabnormal.getExceptions_Number()));
    }

    @Override
    public void showInfo(String info) {
        Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showInquireData(final List<InquireCourierBean> inquireCourierBean) {
        // Area names are copied in list order, so index 0 here matches row 0 in the popup that
        // showArData builds.
        List<String> da = new ArrayList<>();
        for (int i = 0; i < inquireCourierBean.size(); i++) {
            da.add(inquireCourierBean.get(i).getName().toString());
        }
        // An empty list leaves the area text as it was instead of reading index 0.
        if (da.size() != 0)
            tv_user_mailing_type.setText(da.get(0));
        // The picker has no click listener until this data arrives, so tapping it before the load
        // finishes does nothing.
        rl_couser_home_page_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showArData(inquireCourierBean);
            }
        });
    }

    @Override
    public void showSring(MatchCourierBean matchCourierBean) {
        // A 2 means the request succeeded; the label then decides whether it was a match or a
        // cancellation, and the button flips to the other action. A 0 reports a failed cancel and
        // a 3 a failed match; any other value shows nothing.
        if (matchCourierBean.getMsg() == 2) {
            if (bt_curier_matching.getText().equals("确认匹配")) {
                bt_curier_matching.setText("取消匹配");
                Toast.makeText(getContext(), "匹配成功", Toast.LENGTH_SHORT).show();

            } else {
                bt_curier_matching.setText("确认匹配");
                Toast.makeText(getContext(), "取消匹配成功", Toast.LENGTH_SHORT).show();

            }
        } else if (matchCourierBean.getMsg() == 0) {
            Toast.makeText(getContext(), "取消失败", Toast.LENGTH_SHORT).show();
        } else if (matchCourierBean.getMsg() == 3) {
            Toast.makeText(getContext(), "匹配失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showName(CouierNameBean couierNameBean) {
        // A non-null name means the courier already has an area, so the button switches to the
        // cancel action.
        if (couierNameBean.getName() != null) {
            tv_user_mailing_type.setText(String.valueOf(couierNameBean.getName()));
            bt_curier_matching.setText("取消匹配");
        }
    }

    @Override
    public void showOpenDoor(OpenDoorBean openDoorBean) {
        // Only code "1000" opens the unlock screen; in both branches the server's status text is
        // shown as a toast.
        if (openDoorBean.getCode().equals("1000")) {
            Intent i = new Intent();
            // The whole bean is passed as an Intent extra, so OpenDoorBean must be Parcelable or
            // Serializable.
            i.putExtra("openDoorBean", openDoorBean);
            i.setClass(getContext(), UnlockActivity.class);
            startActivity(i);
            Toast.makeText(getContext(), openDoorBean.getStatus(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), openDoorBean.getStatus(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 区域信息弹窗
     */
    public void showArData(List<InquireCourierBean> inquireCourierBean) {
        // The popup list is rebuilt from the given beans on every open, so it always shows the
        // latest loaded areas.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_popwindow, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        ListView lv_user_mailing_pop = (ListView) view.findViewById(R.id.lv_couser_view_pop);
        final List<String> da = new ArrayList<>();
        for (int i = 0; i < inquireCourierBean.size(); i++) {
            da.add(inquireCourierBean.get(i).getName().toString());
        }
        MailingPopAdapter adapter = new MailingPopAdapter(getContext(), da);
        lv_user_mailing_pop.setAdapter(adapter);
        // The popup height is set to the measured height of all rows, so every area appears
        // without an inner scroll limit.
        int heigh = getListheight(adapter, lv_user_mailing_pop);
        // The width matches the picker row, so the dropdown lines up under it.
        final PopupWindow window = new PopupWindow(view, rl_couser_home_page_spinner.getWidth(), heigh);
        // Focus, a background drawable and outside touch together let a tap outside the popup
        // close it.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        lv_user_mailing_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked name replaces the area text and is what the next match or cancel
                // request sends.
                tv_user_mailing_type.setText(da.get(position));
                window.dismiss();

            }
        });
        // Anchored under the picker row, so the list opens directly below it.
        window.showAsDropDown(rl_couser_home_page_spinner);
    }

    /**
     * 获取listview高度的方法
     */
    private int getListheight(MailingPopAdapter adapter, ListView listView) {
        // A null adapter gives height 0, so the popup is created with no height.
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // A spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural height
            // without outside limits.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // Dividers sit only between rows, so there is one fewer than the row count; for 3 rows of
        // 40 px with a 2 px divider this gives 120 + 2 × 2 = 124.
        totalHeight += listView.getDividerHeight() * (adapter.getCount() - 1);
        return totalHeight;

    }
}
