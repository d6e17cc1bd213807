/*
 * Login screen with two swipeable pages: code login at index 0 and password login at index 1. A
 * private FragmentPagerAdapter serves them from the fragments list. changeFragment switches the
 * pager to whichever page is not showing.
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.fragment.users.CodeLoginFrament;
import com.selbetor.luckymom.fragment.users.PassWordLoginFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity {
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * The adapter reads this list for both getItem and getCount, so it must be filled before the
     * adapter is attached.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_main);
        ButterKnife.bind(this);
        initTopBarLeft(getString(R.string.login), false);
        initView();
    }

    private void initView() {
        // Both fragments are created before setAdapter, so the pager never asks for a position the
        // list lacks.
        fragments = new ArrayList<>();
        fragments.add(new CodeLoginFrament());
        fragments.add(new PassWordLoginFragment());

        mViewPager.setAdapter(new LoginFragmentAdapter(getSupportFragmentManager()));
    }

    //切换fragment
    public void changeFragment() {
        // Any current index other than 0 goes back to 0. With two pages, each call therefore flips
        // between code login and password login.
        if (mViewPager.getCurrentItem() == 0) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * FragmentPagerAdapter keeps fragments it has already added in the FragmentManager, so getItem
     * is asked only for positions without an existing fragment.
     */
    private class LoginFragmentAdapter extends FragmentPagerAdapter {
        public LoginFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
