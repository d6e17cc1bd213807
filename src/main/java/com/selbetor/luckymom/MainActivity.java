/*
 * Hosts the app's five bottom tabs as fragments that are created on first use and then hidden or
 * shown. It also queues the startup guide and two pop-ups so only one appears at a time. onCreate
 * builds the tabs and guide, reads the launch intent, and starts requests for the latest version,
 * the hospital defaults and the GPregnant record. Their callbacks set the isShow* flags and post
 * DIALOG_SHOW to mHandler; each guide or dialog, when closed, clears its flag and posts
 * DIALOG_DISSMISS so the next pending one can show. Launch and later intents, sticky JEvent pushes
 * and IntEvent refreshes all feed into this path, and the public getters expose the loaded record
 * and routing values.
 */
package com.selbetor.luckymom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sinocare.handler.SN_MainHandler;
import com.selbetor.luckymom.activity.users.EstablishArchivesActivity;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.event.JEvent;
import com.selbetor.luckymom.fragment.main.ClassFragment;
import com.selbetor.luckymom.fragment.main.DetectionFragmentV2;
import com.selbetor.luckymom.fragment.main.FoundFragment;
import com.selbetor.luckymom.fragment.main.HomeFragmentV2;
import com.selbetor.luckymom.fragment.main.MyFragment;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.AppManager;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.CVersion;
import com.selbetor.luckymom.model.GHospital;
import com.selbetor.luckymom.model.GPregnant;
import com.selbetor.luckymom.model.HospitalDefault;
import com.selbetor.luckymom.model.PushParam;
import com.selbetor.luckymom.utils.AppMarketUtil;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.HospitalSpUtils;
import com.selbetor.luckymom.utils.MessageUtils;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.utils.qmui.QMUIStatusBarHelper;
import com.selbetor.luckymom.widget.ShowMissageDialog;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabBuilder;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Used as the OkGo request tag, so onDestroy can cancel this screen's pending calls with
     * cancelTag(TAG).
     */
    private static final String TAG = "MainActivity";
    @BindView(R.id.mTabs)
    QMUITabSegment mTabs;
    private FragmentManager mFragmentManager;
    private HomeFragmentV2 homeFragment;
    private ClassFragment classFragment;
    private FoundFragment foundFragment;
    private MyFragment myFragment;
    private DetectionFragmentV2 detectionFragment;
    private ShowMissageDialog gregnatDialog;
    private GPregnant gPregnant;
    private Builder guide;
    /**
     * Set from the intent's "login" extra; getGpregnant consumes it, so a complete record after
     * login keeps the current tab instead of jumping to tab 1.
     */
    private boolean isLogin = false;
    /**
     * Last "pos" extra, -1 when absent; setIntentChange shows how each value is routed.
     */
    private int pos = -1;
    /**
     * These three flags mark the guide, the record dialog and the version dialog as pending;
     * mHandler shows the first one set, in that order, and each flag is cleared when its item
     * closes.
     */
    private boolean isShowGUide = false;
    private boolean isShowGpregnant = false;
    private boolean isShowVersion = false;
    private ShowMissageDialog versionDialog;
    private SN_MainHandler snMainHandler;
    /**
     * Detection service chosen by toDetection; -1 until then, read back through getServiceType.
     */
    private int serviceType = -1;
    /**
     * Gates only the record dialog: when false, a pending record dialog is skipped so the version
     * dialog may show instead, and getGpregnant does not switch tabs.
     */
    private boolean isCanShowDialog = true;

    /**
     * Message codes for mHandler; a dismiss just re-posts a show so the next pending item gets its
     * turn.
     */
    private static final int DIALOG_DISSMISS = 10000;
    private static final int DIALOG_SHOW = 10001;
    // Shows the pending guide or dialogs one at a time, in priority order.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DIALOG_DISSMISS:
                    mHandler.sendEmptyMessage(DIALOG_SHOW);
                    break;
                case DIALOG_SHOW:
                    // Only one item is shown per message; e.g. with the guide and version dialog
                    // both pending, the guide shows now and the version dialog only after
                    // onRemoved clears isShowGUide and posts DIALOG_DISSMISS.
                    if (isShowGUide && guide != null) {
                        guide.show();
                    } else if (isShowGpregnant && gregnatDialog != null && isCanShowDialog) {
                        showGregnantDialog();
                    } else if (isShowVersion && versionDialog != null) {
                        versionDialog.show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();
        // Tabs must exist before setIntentChange, which may select a tab or call toDetection.
        initView();
        UILog.d("onCreate");
        if (getIntent() != null) {
            setIntentChange(getIntent());
        }
        // Built after the record request has started; the response arrives later, and the handler
        // also checks gregnatDialog for null.
        initGregnatDialog();
        getLastVersion();
        getDefaultAndWarningConfig();
        // Registered last because EventBus delivers a sticky JEvent during register(), so
        // everything above is set up before a pending push is handled.
        EventBus.getDefault().register(this);
        snMainHandler = SN_MainHandler.getBlueToothInstance(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        switch (event.getType()) {
            // Both event types re-fetch the hospital defaults; any other type is ignored.
            case 1005:
            case 1012:
                getDefaultAndWarningConfig();
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(JEvent event) {
        UILog.d("event:" + event.getNotificationExtras());
        // Handled once: a later MainActivity (e.g. after logging in again) must not reopen it.
        EventBus.getDefault().removeStickyEvent(event);
        toPush(event.getNotificationExtras());
    }

    private void getDefaultAndWarningConfig() {
        UserManager.getDefaultAndWarningConfig(TAG, new MyCallBack<MyResponse<HospitalDefault>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<HospitalDefault>> response) {
                // Caches the content as JSON under the "HospitalDefault" key; only a success
                // writes, so an error leaves any earlier cached value.
                SPUtils.put(MainActivity.this.mContext, "HospitalDefault", GsonUtil.GsonString(response.body().content));
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests tagged with TAG.
        OkGo.getInstance().cancelTag(TAG);
        if (mHandler != null) {
            // Drops queued show and dismiss messages so none runs after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (snMainHandler != null) {
            snMainHandler.close();
            snMainHandler = null;
        }
    }

    public void showGregnantDialog() {
        gregnatDialog.show();
    }

    private void getLastVersion() {
        UserManager.getLastVersion(TAG, new MyCallBack<MyResponse<CVersion>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<CVersion>> response) {
                // A null content is passed on and ignored by initVersionDialog.
                CVersion version = response.body().content;
                initVersionDialog(version);
            }
        });
    }

    private void toUpdata() {
        // Opens the app's store page through AppMarketUtil; both the forced and the optional
        // upgrade buttons use it.
        AppMarketUtil.launchAppDetail(this);
    }


    private void setIntentChange(Intent intent) {
        // Routing traced: login=true with no pos re-checks the record and, if complete, stays put;
        // pos 1 or above 10 re-checks and opens tab 1 when complete and not a login; pos 2 opens
        // detection with serviceType (default 0); pos 3 to 10 selects that tab; no extras
        // re-checks quietly with the record dialog blocked.
        pos = intent.getIntExtra("pos", -1);
        isLogin = intent.getBooleanExtra("login", false);
        if (isLogin) {
            isCanShowDialog = true;
            getGpregnant();
        }
        // pos 0 and negative values skip this block entirely.
        if (pos > 0 && mTabs != null) {
            if (pos == 1 || pos > 10) {
                isCanShowDialog = true;
                getGpregnant();
            } else if (pos == 2) {
                toDetection(intent.getIntExtra("serviceType", 0));
            } else {
                selectTab(pos);
            }
        }
        // Plain launch: the record is still loaded for the getters, but with isCanShowDialog false
        // no dialog or tab switch follows.
        if (!isLogin && pos < 0) {
            isCanShowDialog = false;
            getGpregnant();
        }
    }

    private void toPush(String pushParamStr) {
        UILog.d("pushParamStr:" + pushParamStr);
        // Empty or null extras are ignored; otherwise the push is marked read before any
        // navigation.
        if (!TextUtils.isEmpty(pushParamStr)) {
            PushParam pushParam = GsonUtil.GsonToBean(pushParamStr, PushParam.class);
            sendPush(pushParam);
            // With skipType 0 the push is only marked read; any other value opens the detail
            // screen with the raw JSON string.
            if (pushParam.skipType == 0) return;
            MessageUtils.toDetail(this, pushParamStr);
        }
    }

    private void sendPush(PushParam pushParam) {
        Map<String, String> map = new HashMap<>();
        map.put("id", pushParam.id);
        // The success body is ignored; the call only reports the id as read.
        UserManager.setAlreadyRead(TAG, map, new MyCallBack<MyResponse>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UILog.d("onResume");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UILog.d("onNewIntent");
        // Re-applies routing for an intent delivered to this existing instance; getIntent() still
        // returns the original one since setIntent is not called.
        setIntentChange(intent);

    }

    private void initView() {
        initTabs();
        initGuide();
    }

    private void initTabs() {
        // Tab order fixes the indices used elsewhere: 0 home, 1 classification, 2 detection, 3
        // find, 4 my; setTabSelection, initGuide, toDetection and getGpregnant all depend on these
        // numbers.
        QMUITabBuilder tabBuilder = mTabs.tabBuilder();
        mTabs.addTab(tabBuilder.setText(getString(R.string.home))
                .setNormalDrawable(ContextCompat.getDrawable(mContext, R.drawable.button_home_normal))
                .setSelectedDrawable(ContextCompat.getDrawable(mContext, R.drawable.button_home_select))
                .build());
        mTabs.addTab(tabBuilder.setText(getString(R.string.classification))
                .setNormalDrawable(ContextCompat.getDrawable(mContext, R.drawable.button_kinds_normal))
                .setSelectedDrawable(ContextCompat.getDrawable(mContext, R.drawable.button_kinds_select))
                .build());
        mTabs.addTab(tabBuilder.setText(getString(R.string.detection))
                .setNormalDrawable(ContextCompat.getDrawable(mContext, R.drawable.button_test_normal))
                .setSelectedDrawable(ContextCompat.getDrawable(mContext, R.drawable.button_test_select))
                .build());
        mTabs.addTab(tabBuilder.setText("发现")
                .setNormalDrawable(ContextCompat.getDrawable(mContext, R.drawable.button_find_normal))
                .setSelectedDrawable(ContextCompat.getDrawable(mContext, R.drawable.buttton_find_select))
                .build());
        mTabs.addTab(tabBuilder.setText(getString(R.string.my))
                .setNormalDrawable(ContextCompat.getDrawable(mContext, R.drawable.button_mine_normal))
                .setSelectedDrawable(ContextCompat.getDrawable(mContext, R.drawable.button_mine_select))
                .build());

        mTabs.notifyDataChanged();

        // Taps go straight to setTabSelection rather than selectTab, which would set the segment's
        // selection again.
        mTabs.setOnTabClickListener(index -> {
            UILog.d("index :" + index);
            setTabSelection(index);
        });
        // Starts on home, which also creates HomeFragmentV2.
        selectTab(0);
        // Tab 1 also re-checks the record on each click: an incomplete one queues the record
        // dialog, a complete one selects tab 1 through getGpregnant.
        mTabs.getTabItemView(1).setCallback(new QMUITabView.Callback() {
            @Override
            public void onClick(QMUITabView tabView) {
                isCanShowDialog = true;
                // A tap is not a login, so a complete record switches to the tab at once.
                isLogin = false;
                getGpregnant();
            }

            @Override
            public void onDoubleClick(QMUITabView tabView) {

            }

            @Override
            public void onLongClick(QMUITabView tabView) {

            }
        });
    }

    public void selectTab(int position) {
        // Updates the segment's highlight as well as the fragment, so programmatic switches should
        // use this.
        mTabs.selectTab(position);
        setTabSelection(position);
    }

    public void setTabSelection(int position) {
        // Each fragment is created and added to contentFl on first visit and kept afterwards, so
        // switching tabs keeps its state; an index outside 0 to 4 just hides everything.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        hideFragments(fragmentTransaction);

        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragmentV2();
                    fragmentTransaction.add(R.id.contentFl, homeFragment);
                    // Adding, hiding and showing in one transaction leaves the new fragment
                    // visible, the same net result as a plain add.
                    fragmentTransaction.hide(homeFragment);
                    fragmentTransaction.show(homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                // Status bar is dark mode for tabs 0, 1 and 4 and light mode for tabs 2 and 3.
                QMUIStatusBarHelper.setStatusBarDarkMode(this);

                break;
            case 1:
                if (classFragment == null) {
                    classFragment = new ClassFragment();
                    fragmentTransaction.add(R.id.contentFl, classFragment);
                    fragmentTransaction.hide(classFragment);
                    fragmentTransaction.show(classFragment);
                } else {
                    fragmentTransaction.show(classFragment);
                }
                QMUIStatusBarHelper.setStatusBarDarkMode(this);

                break;
            case 2:
                if (detectionFragment == null) {
                    detectionFragment = new DetectionFragmentV2();
                    fragmentTransaction.add(R.id.contentFl, detectionFragment);
                    fragmentTransaction.hide(detectionFragment);
                    fragmentTransaction.show(detectionFragment);
                } else {
                    fragmentTransaction.show(detectionFragment);
                }
                QMUIStatusBarHelper.setStatusBarLightMode(this);

                break;
            case 3:
                if (foundFragment == null) {
                    foundFragment = new FoundFragment();
                    fragmentTransaction.add(R.id.contentFl, foundFragment);
                    fragmentTransaction.hide(foundFragment);
                    fragmentTransaction.show(foundFragment);
                } else {
                    fragmentTransaction.show(foundFragment);
                }
                QMUIStatusBarHelper.setStatusBarLightMode(this);

                break;
            case 4:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    fragmentTransaction.add(R.id.contentFl, myFragment);
                    fragmentTransaction.hide(myFragment);
                    fragmentTransaction.show(myFragment);

                } else {
                    fragmentTransaction.show(myFragment);
                }
                QMUIStatusBarHelper.setStatusBarDarkMode(this);


                break;
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws after
        // onSaveInstanceState, which this can hit when called from a network callback or
        // onNewIntent; such a change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Hides only fragments already created; a null field means that tab was never opened.
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (classFragment != null) {
            fragmentTransaction.hide(classFragment);
        }
        if (detectionFragment != null) {
            fragmentTransaction.hide(detectionFragment);
        }
        if (foundFragment != null) {
            fragmentTransaction.hide(foundFragment);
        }
        if (myFragment != null) {
            fragmentTransaction.hide(myFragment);
        }

    }

    private void initGuide() {
        // With a stored count above 0 the method returns early; guide stays null and isShowGUide
        // false, so mHandler skips it.
        int status = SPUtils.getGuideCount(mContext, "main_guide1");
        if (status > 0) return;
        // Read once and captured by the layout listeners below to lift the hint images above the
        // navigation bar.
        boolean hasNavigationBar = AppUtils.checkDeviceHasNavigationBar(mContext);
        int navigationHit = AppUtils.getNavigationBarHeight(mContext);
        // Four pages highlight tabs 1 to 4 in turn; none closes on an outside tap, and R.id.nextIv
        // is the view passed to move the guide on.
        guide = NewbieGuide.with(this)
                .setLabel("main_guide1")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Runs once the guide closes; clearing the flag and posting
                        // DIALOG_DISSMISS lets a waiting record or version dialog appear.
                        isShowGUide = false;
                        mHandler.sendEmptyMessage(DIALOG_DISSMISS);
                    }
                })
                .anchor(getWindow().getDecorView())
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mTabs.getTabItemView(1), HighLight.Shape.CIRCLE)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.guide_main, R.id.nextIv)
                        .setOnLayoutInflatedListener((view, controller) -> {
                            ImageView imgIv = (ImageView) view.findViewById(R.id.imgIv);
                            ImageView nextIv = (ImageView) view.findViewById(R.id.nextIv);
                            if (hasNavigationBar) {
                                setBottomMargin(imgIv, navigationHit, 66);
                                setBottomMargin(nextIv, navigationHit, 155);
                            }
                        })

                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mTabs.getTabItemView(2), HighLight.Shape.CIRCLE)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.guide_main1, R.id.nextIv)
                        .setOnLayoutInflatedListener((view, controller) -> {
                            ImageView imgIv = (ImageView) view.findViewById(R.id.imgIv);
                            ImageView nextIv = (ImageView) view.findViewById(R.id.nextIv);
                            if (hasNavigationBar) {
                                setBottomMargin(imgIv, navigationHit, 60);
                                setBottomMargin(nextIv, navigationHit, 148);
                            }
                        })
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mTabs.getTabItemView(3), HighLight.Shape.CIRCLE)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.guide_main3, R.id.nextIv)
                        .setOnLayoutInflatedListener((view, controller) -> {
                            ImageView imgIv = (ImageView) view.findViewById(R.id.imgIv);
                            ImageView nextIv = (ImageView) view.findViewById(R.id.nextIv);
                            if (hasNavigationBar) {
                                setBottomMargin(imgIv, navigationHit, 60);
                                setBottomMargin(nextIv, navigationHit, 148);
                            }
                        })
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mTabs.getTabItemView(4), HighLight.Shape.CIRCLE)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.guide_main2, R.id.nextIv)
                        .setOnLayoutInflatedListener((view, controller) -> {
                            ImageView imgIv = (ImageView) view.findViewById(R.id.imgIv);
                            ImageView nextIv = (ImageView) view.findViewById(R.id.nextIv);
                            if (hasNavigationBar) {
                                setBottomMargin(imgIv, navigationHit, 66);
                                setBottomMargin(nextIv, navigationHit, 144);
                            }
                        })
                );
        // Queued rather than shown directly so the guide takes the same one-at-a-time path, where
        // it wins over any dialog already pending.
        isShowGUide = true;
        mHandler.sendEmptyMessage(DIALOG_SHOW);
    }

    private void setBottomMargin(View view, int margin, int dp) {
        // The cast requires these views to sit in a FrameLayout in the guide layouts.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Bottom margin is the dp value in pixels plus the navigation bar height; e.g. if
        // dp2px(66) returns 198 and the bar is 126 px, the margin is 324 px.
        params.bottomMargin = QMUIDisplayHelper.dp2px(mContext, dp) + margin;
        view.setLayoutParams(params);
    }


    private void getGpregnant() {
        UserManager.getGpregnant(TAG, new MyCallBack<MyResponse<GPregnant>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<GPregnant>> response) {
                MyResponse<GPregnant> myResponse = response.body();
                // A non-200 status is handled like an incomplete record: the fill-in dialog is
                // queued.
                if (myResponse.status != 200) {
                    isShowGpregnant = true;
                    mHandler.sendEmptyMessage(DIALOG_SHOW);
                    return;
                }
                gPregnant = myResponse.content;
                // gPregnant is stored first, so the getters return it even when it is incomplete.
                if (!isTrueGPregnant()) {
                    isShowGpregnant = true;
                    mHandler.sendEmptyMessage(DIALOG_SHOW);
                    return;
                }
                // A complete record switches to tab 1 only for non-login checks with
                // isCanShowDialog set; after a login the flag is consumed and the current tab is
                // kept.
                if (!isLogin) {
                    if (isCanShowDialog) {
                        selectTab(1);
                    }
                } else {
                    isLogin = false;
                }
            }
        });
    }

    public boolean isTrueGPregnant() {
        // Requires both hospitalId and doctorId to be non-empty; a null record fails.
        return gPregnant != null && !StringUtil.isEmpty(gPregnant.hospitalId) && !StringUtil.isEmpty(gPregnant.doctorId);
    }

    public void initGregnatDialog() {
        // Built once in onCreate; the right button opens EstablishArchivesActivity.
        gregnatDialog = new ShowMissageDialog.ShowMissageBuilder(this)
                .setTilte("\u6e29\u99a8\u63d0\u793a")
                .setMsg("\u4fe1\u606f\u4e0d\u5b8c\u6574\uff0c\u8bf7\u5148\u586b\u5199\u4e2a\u4eba\u4fe1\u606f\u3002")
                .setLeftBt("\u4e00\u4f1a\u518d\u8bf4")
                .setRightBt("\u9a6c\u4e0a\u586b\u5199", v -> {
                    startActivity(EstablishArchivesActivity.class);
                })
                .create();
        // Closing clears the pending flag and posts DIALOG_DISSMISS so a queued version dialog can
        // follow.
        gregnatDialog.setOnDismissListener(dialog -> {
            isShowGpregnant = false;
            mHandler.sendEmptyMessage(DIALOG_DISSMISS);
        });

    }

    private void initVersionDialog(CVersion version) {
        // Null content from getLastVersion ends here with nothing queued.
        if (version == null) return;
        // Only a server versionCode above the installed one prompts; e.g. installed 12 and server
        // 13 prompts, server 12 does not.
        if (AppUtils.getVersionCode(mContext) < version.versionCode) {
            ShowMissageDialog.ShowMissageBuilder versionBuilder = new ShowMissageDialog.ShowMissageBuilder(this);
            // forceInstall 1 makes the dialog non-dismissable, its left button closes it and exits
            // the app through AppManager, and the right opens the store; any other value gives an
            // optional prompt.
            if (version.forceInstall == 1) {
                versionBuilder.setTilte("\u5f3a\u5236\u5347\u7ea7");
                versionBuilder.setCanDissmiss(false);
                versionBuilder.setLeftBt("\u5173\u95ed", view -> {
                    versionDialog.dismiss();
                    AppManager.getAppManager().AppExit();
                });
                versionBuilder.setRightBt("\u5347\u7ea7", view -> toUpdata());
            } else {
                versionBuilder.setTilte("\u5347\u7ea7\u63d0\u9192");
                versionBuilder.setLeftBt("\u53d6\u6d88");
                versionBuilder.setRightBt("\u5347\u7ea7", view -> toUpdata());
            }
            isShowVersion = true;
            // Posted before versionDialog is assigned below; this relies on the message being
            // handled later on the main looper, after this callback has returned.
            mHandler.sendEmptyMessage(DIALOG_SHOW);
            versionBuilder.setMsg(version.summary);
            versionDialog = versionBuilder.create(false);
            versionDialog.setOnDismissListener(dialog -> {
                isShowVersion = false;
                mHandler.sendEmptyMessage(DIALOG_DISSMISS);
            });

        }
    }

    /**
     * Last "pos" extra seen, -1 when none was given.
     */
    public int getPos() {
        return pos;
    }

    public String getHospitalId() {
        // Returns "" until the record has loaded.
        if (gPregnant == null) return "";
        // When this is true the hospital details are also fetched and cached through
        // HospitalSpUtils, but the id is returned at once; this request is tagged with the
        // activity, not TAG, so cancelTag(TAG) in onDestroy does not cover it.
        if (Util.isWyAppcationId()) {
            MainActivity context = this;
            UserManager.getHospitalById(this, gPregnant.hospitalId, new MyCallBack<MyResponse<GHospital>>(mContext) {
                @Override
                public void onSuccess(Response<MyResponse<GHospital>> response) {
                    GHospital hospital = response.body().content;
                    if (hospital != null) HospitalSpUtils.put(context, hospital);
                }
            });
        }
        return gPregnant.hospitalId;
    }

    public String getLastMenstrual() {
        if (gPregnant == null) return "";
        return gPregnant.lastMenstrual;
    }

    public String getHospitalName() {
        if (gPregnant == null) return "";
        return gPregnant.hospitalName;
    }

    /**
     * Time of the previous back press, 0 before any, so the first press always shows the toast.
     */
    private long lastClickBack;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Two presses under 500 ms apart exit the app; e.g. presses at 1000 and 1400 ms exit,
            // while 1000 and 1600 ms toast again with 1600 as the new baseline.
            if ((currentTime - lastClickBack) < 500) {
                AppManager.getAppManager().AppExit();
            } else {
                toastShort("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u5e94\u7528");
            }
            lastClickBack = currentTime;
            // Back is always consumed, so the default back handling never finishes the activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void toDetection(int serviceType) {
        // Stored before switching so getServiceType already returns the new value while the
        // detection tab is set up.
        this.serviceType = serviceType;
        // selectTab creates detectionFragment when needed, so the field is non-null for selectItem
        // below.
        selectTab(2);
        detectionFragment.selectItem();
    }

    public int getServiceType() {
        return serviceType;
    }


    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
