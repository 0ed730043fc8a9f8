package com.gartevan.tool.joint;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts ChooseJointFragment for the "CHOOSE_TYPE" it is started with. The fragment's back button
 * pops it, which closes this screen.
 */
public class ChooseJointActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            int chooseType = getIntent().getIntExtra("CHOOSE_TYPE", ChooseJointFragment.TYPE_MOVE_VIDEO);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ChooseJointFragment.newInstance(chooseType))
                    .addToBackStack(null)
                    .commit();
        }
    }

    /** The fragment asks for storage access through this activity, so the answer is handed on to it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
