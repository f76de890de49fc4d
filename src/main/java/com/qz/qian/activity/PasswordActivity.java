/*
 * Hosts one password screen, chosen by a PasswordOperation, and moves on to the next step of the
 * flow once that screen reports a result. start puts the operation, a PayScene and an optional
 * BorrowBaseBean into the intent. onCreate reads them back, and setupFragment picks the title and
 * fragment. Back presses and exitPage go to the current fragment for some types. onPasswordResult
 * opens the page for the stored scene on success and closes this activity in every case.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.qz.qian.R;
import com.qz.qian.fragment.BaseFragment;
import com.qz.qian.fragment.ForgetPayPasswordFragment;
import com.qz.qian.fragment.ModifyLoginPasswordFragment;
import com.qz.qian.fragment.ModifyPayPasswordFragment;
import com.qz.qian.fragment.SetPayPasswordFragment;
import com.qz.qian.http.bean.BorrowBaseBean;

/**
 * 登录，支付密码页
 */
public class PasswordActivity extends BaseActivity {

    private static final String TAG = PasswordActivity.class.getSimpleName();

    private BaseFragment fragment;

    private PayScene interfaceType;
    private BorrowBaseBean borrowBean;

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * The BUY_PRODUCT scene requires a bean and throws before anything starts if it is missing.
     * Other scenes may pass null.
     */
    public static void start(Context context, PasswordOperation type, PayScene buySourceType, BorrowBaseBean borrowBaseBean) {
        if (buySourceType == PayScene.BUY_PRODUCT && borrowBaseBean == null) {
            throw new IllegalArgumentException();
        }

        Intent starter = new Intent(context, PasswordActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("interfaceType", buySourceType);
        starter.putExtra("data", borrowBaseBean);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        // The scene and bean are read before the fragment is created, because onPasswordResult
        // relies on them.
        readIntentExtras();

        PasswordOperation operation = (PasswordOperation) getIntent().getSerializableExtra("type");
        setupFragment(operation);
    }

    private void readIntentExtras() {
        interfaceType = (PayScene) getIntent().getSerializableExtra("interfaceType");
        borrowBean = getIntent().getParcelableExtra("data");
    }

    /**
     * Each known operation sets a title and a new fragment. Any other value returns with no
     * fragment added and the fragment field still null.
     */
    public void setupFragment(PasswordOperation type) {
        switch (type) {
            case MODIFY_LOGIN_PWD:
                setTitle(R.string.fragment_title_modify_login_password);
                fragment = new ModifyLoginPasswordFragment();
                break;
            case SET_PAY_PWD:
                setTitle(R.string.fragment_title_set_pay_password);
                fragment = new SetPayPasswordFragment();
                break;
            case MODIFY_PAY_PWD:
                setTitle(R.string.fragment_title_modify_pay_password);
                fragment = new ModifyPayPasswordFragment();
                break;
            case FORGET_PAY_PWD:
                setTitle(R.string.fragment_title_forget_pay_password);
                fragment = new ForgetPayPasswordFragment();
                break;
            default:
                return;
        }
        // replace leaves at most one of these fragments in flContent.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment, "").commit();
    }

    @Override
    protected void exitPage() {
        // While setting a pay password, leaving the page opens PasswordCloseDialog instead of
        // exiting.
        if (fragment instanceof SetPayPasswordFragment) {
            new PasswordCloseDialog(this, this);
        } else {
            super.exitPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For three fragment types the back key goes to the fragment, and the method returns false
        // without calling super.onKeyDown, so the activity's own back handling is not started.
        // Modify-login and a null fragment fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
            if (fragment instanceof SetPayPasswordFragment) {
                ((SetPayPasswordFragment) fragment).onBackPressed();
                return false;
            } else if (fragment instanceof ModifyPayPasswordFragment) {
                ((ModifyPayPasswordFragment) fragment).handleBack();
                return false;
            } else if (fragment instanceof ForgetPayPasswordFragment) {
                ((ForgetPayPasswordFragment) fragment).handleBack();
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * When setded is true the next page depends on the scene. For example, BUY_PRODUCT with a bean
     * opens ProductConfirmActivity. A false result skips all of them.
     */
    public void onPasswordResult(boolean setded) {
        if (setded) {
            if (interfaceType == PayScene.BUY_PRODUCT && borrowBean != null) {
                ProductConfirmActivity.launch(this, borrowBean);
            } else if (interfaceType == PayScene.BIND_BANK_CARD) {
                AddBankActivity.startForBindCard(this);
            } else if (interfaceType == PayScene.RECHARGE_BALANCE) {
                RechargeBalanceActivity.start(this);
            }
        }

        // The activity is closed after every result, whether it succeeded or failed.
        finish();
    }

}
