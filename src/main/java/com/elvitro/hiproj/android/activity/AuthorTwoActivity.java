/*
 * Shows one user's profile. onCreate inflates the layout and looks up the container, then adds a
 * profile fragment built from the user id in the launching intent's extras.
 */
package com.elvitro.hiproj.android.activity;

import android.os.Bundle;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseActivity;
import com.elvitro.hiproj.android.myview.MyRelativeLayout;

import app.profile.ui.UserProfileFragment;

public class AuthorTwoActivity extends BaseActivity {

    private MyRelativeLayout clParentBody;

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the "userId" key is absent, but the extras bundle itself must
        // exist or this line throws.
        int userId = bundle.getInt("userId");
        getSupportFragmentManager().beginTransaction().add(R.id.cl_parent_body, UserProfileFragment.newInstance(userId)).commit();
    }

    private void initView() {
        clParentBody = (MyRelativeLayout) findViewById(R.id.cl_parent_body);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_two);
        initView();
        // initData must run after setContentView so the fragment's container view exists in the
        // inflated layout.
        initData();
    }

}
