package com.example.administrator.expressdemo.courier.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.bean.MatchCourierBean;
import com.example.administrator.expressdemo.courier.contract.ProposalContract;
import com.example.administrator.expressdemo.courier.presenter.ProposalPresenter;
import com.example.administrator.expressdemo.courier.view.MyRadioGroup;

public class ProposalActivity extends BaseActivity implements ProposalContract.IProposalView{

    private ImageView iv_curier_finish;
    private TextView tv_curier_title;
    private MyRadioGroup rg_couser_proposal;
    private Button bt_couser_proposal;
    private RadioButton rb_couser_proposal_three;
    private RadioButton rb_couser_proposal_four;
    private RadioButton rb_couser_proposal_one;
    private RadioButton rb_couser_proposal_two;
    private EditText et_couser_proposal;
    /**
     * Starts empty and is filled only by the radio listener, so until a button is checked the
     * submit check rejects the form.
     */
    private String reason = "";
    private Dialog dialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_curier_proposal;
    }

    @Override
    void initview() {
        iv_curier_finish = (ImageView) findViewById(R.id.iv_curier_finish);
        tv_curier_title = (TextView) findViewById(R.id.tv_curier_title);
        rg_couser_proposal = (MyRadioGroup) findViewById(R.id.rg_couser_proposal);
        bt_couser_proposal = (Button) findViewById(R.id.bt_couser_proposal);
        et_couser_proposal = (EditText) findViewById(R.id.et_couser_proposal);
        rb_couser_proposal_one = (RadioButton) findViewById(R.id.rb_couser_proposal_one);
        rb_couser_proposal_two = (RadioButton) findViewById(R.id.rb_couser_proposal_two);
        rb_couser_proposal_three = (RadioButton) findViewById(R.id.rb_couser_proposal_three);
        rb_couser_proposal_four = (RadioButton) findViewById(R.id.rb_couser_proposal_four);
    }

    @Override
    void initDate() {
        tv_curier_title.setText("意见反馈");
        rg_couser_proposal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(rb_couser_proposal_one.isChecked()){
                    reason = rb_couser_proposal_one.getText().toString();
                }else if(rb_couser_proposal_two.isChecked()){
                    reason = rb_couser_proposal_two.getText().toString();
                }else if(rb_couser_proposal_three.isChecked()){
                    reason = rb_couser_proposal_three.getText().toString();
                }else if(rb_couser_proposal_four.isChecked()){
                    reason = rb_couser_proposal_four.getText().toString();
                }
            }
        });
    }

    @Override
    void listListener() {

        iv_curier_finish.setOnClickListener(this);
        bt_couser_proposal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.bt_couser_proposal:
                String opinion = et_couser_proposal.getText().toString();
                // No trimming is done, so an opinion of only spaces counts as filled.
                if(reason.equals("") ||opinion.equals("")){
                    Toast.makeText(ProposalActivity.this,"请输入反馈信息",Toast.LENGTH_SHORT).show();
                }else{
                    //上传数据
                    ProposalPresenter proposalPresenter = new ProposalPresenter(this,this);
                    //从 SharedPreferences 读取快递员 id
                    SharedPreferences sharedPreferences = getSharedPreferences("cookie", Context.MODE_PRIVATE);
                    // Defaults to 0 when no id was stored at login, and 0 is then sent as the
                    // courier id.
                    int CourierId = sharedPreferences.getInt("CourierId", 0);
                    proposalPresenter.getFeedback(CourierId,reason,opinion);
                }
                break;
            case R.id.iv_curier_finish:
                finish();
                break;
        }
    }

    @Override
    public Context getCurContext() {
        return this;
    }

    @Override
    public void showProgress() {

        // Kept so hideProgress can dismiss this exact dialog.
        dialog= DialogUIUtils.showMdLoading(this, "加载中...", false, false, false, true).show();
    }

    @Override
    public void hideProgress() {
        DialogUIUtils.dismiss(dialog);

    }

    @Override
    public void showData(MatchCourierBean matchCourierBean) {

        // getMsg returns an int here, and 1 means the server accepted the feedback.
        if(matchCourierBean.getMsg() == 1){
            // Only the opinion text is cleared; the chosen reason and its checked button stay, so
            // a second submit needs just new text.
            et_couser_proposal.setText("");
            Toast.makeText(ProposalActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(ProposalActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showInfo(String info) {
        // Shows whatever text the presenter passes in.
        Toast.makeText(ProposalActivity.this, info, Toast.LENGTH_SHORT).show();
    }
}
