/*
 * Lets the user choose between phone and email registration with two radio buttons, then opens the
 * matching registration screen and closes itself.
 */
package com.landalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.citysmart.qinyan2.R;

/**
 * Handles its own clicks, keeping the two radios and registerType in step by hand, so exactly one
 * option is checked.
 */
public class AltogetherRegisterActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    Button registerButton;
    RadioButton phoneRadio;
    RadioButton emailRadio;
    private ImageView backButton;
    /**
     * 0 selects phone registration and 1 selects email; it starts at 0 in onCreate.
     */
    int registerType;

    @Override
    public final int getPageId() {
        return 45;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        registerButton = (Button) findViewById(R.id.register);
        phoneRadio = (RadioButton) findViewById(R.id.register_type_phone);
        emailRadio = (RadioButton) findViewById(R.id.register_type_email);
        registerButton.setOnClickListener(this);
        phoneRadio.setOnClickListener(this);
        emailRadio.setOnClickListener(this);


        // 赋初值
        phoneRadio.setChecked(true);
        emailRadio.setChecked(false);
        registerType = 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            // 注册类型-手机select
            case R.id.register_type_phone:
                phoneRadio.setChecked(true);
                emailRadio.setChecked(false);
                registerType = 0;
                break;
            // 注册类型-邮箱select
            case R.id.register_type_email:
                emailRadio.setChecked(true);
                phoneRadio.setChecked(false);
                registerType = 1;
                break;
            // Phone registration opens RegisterActivity with no extras. Email registration opens
            // RegisterActivity2 with isEmailRegister set to true. finish() then removes this
            // chooser, so pressing back from either screen skips it.
            case R.id.register:
                // 根据select的不同，进入不同的注册界面
                if (registerType == 0) {// 手机
                    Intent intent = new Intent(context, RegisterActivity.class);
                    startActivity(intent);
                } else {// 邮箱
                    Intent intent = new Intent(context, RegisterActivity2.class);
                    intent.putExtra("isEmailRegister", true);
                    startActivity(intent);
                }
                this.finish();
                break;
        }
    }
}
