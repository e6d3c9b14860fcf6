/*
 * Stand-in for the UnionPay OutSDK's base activity (vendor SDK, not served): onCreate runs the subclass's
 * steps in order: setContentView(), findViews(), initIntent(getIntent()), initUI(), onCreateAfterSuper(state).
 */
package base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        findViews();
        initIntent(getIntent());
        initUI();
        onCreateAfterSuper(savedInstanceState);
    }

    protected void setContentView() {
    }

    protected void findViews() {
    }

    protected void initIntent(Intent intent) {
    }

    protected void initUI() {
    }

    protected void onCreateAfterSuper(Bundle savedInstanceState) {
    }
}
