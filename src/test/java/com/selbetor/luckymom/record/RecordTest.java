/*
 * Drives the pregnancy-record screens end to end under Robolectric: the prompt-led record flow
 * from the main screen, the hospital list, the four record tabs and the messages for missing
 * input. Each test first makes a user through UserManager, either a freshly signed-up one with no
 * record or a seeded sign-in. It may store data through the same managers, then launches
 * activities and taps views as a user would. Pickers, prompts and toasts are found by their
 * visible text. Rows given to pick are wheel indexes, not the values shown.
 */
package com.selbetor.luckymom.record;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.users.EstablishArchivesActivity;
import com.selbetor.luckymom.activity.users.HospitalListActivity;
import com.selbetor.luckymom.activity.users.SelfHelpDocumentActivity;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.fragment.document.ByInputtingInformationFragment;
import com.selbetor.luckymom.fragment.document.HusbandInformationFragment;
import com.selbetor.luckymom.fragment.document.RiskPregnantFragment;
import com.selbetor.luckymom.fragment.document.TheBasicInformationFragment;
import com.selbetor.luckymom.model.GHospital;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.UserInfo;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordTest extends AppTestCase {

    /** Runs what the last taps posted (ButterKnife re-enables clicks that way) before the looper is reset. */
    @After
    public void runPosted() {
        // An always-true condition makes waitUntil a single drain of the pending work, which is
        // all this step needs.
        waitUntil("the posted tasks", () -> true);
    }

    /**
     * Walks the first-record flow as a new user arriving from login. The prompt is put off once,
     * then reopened from the my tab (index 4) and answered with the caption that leads to
     * EstablishArchivesActivity. The three pages are filled and confirmed, and finishing hands
     * MainActivity an intent that must select the shop tab (index 1) with no prompt left.
     */
    @Test
    public void completeRecordFromThePromptAndTheMyTabThenShopTabOpens() {
        newUser();
        // As the login screen starts it.
        Intent login = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("login", true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, login).setup();
        MainActivity main = c.get();
        // The prompt is a dialog found by its button caption; the escaped strings are matched
        // literally against the buttons' text.
        waitUntil("the prompt", () -> dialogWith("\u9a6c\u4e0a\u586b\u5199") != null);
        // Taps the prompt's other caption so the test can go on from the main screen's tabs.
        click(dialogWith("\u4e00\u4f1a\u518d\u8bf4"), "\u4e00\u4f1a\u518d\u8bf4");
        ((QMUITabSegment) main.findViewById(R.id.mTabs)).getTabItemView(4).performClick();
        waitUntil("the my tab", () -> main.findViewById(R.id.selfHelpDocumentLl) != null);
        main.findViewById(R.id.selfHelpDocumentLl).performClick();
        click(dialogWith("\u9a6c\u4e0a\u586b\u5199"), "\u9a6c\u4e0a\u586b\u5199");
        // followStarted turns the intent recorded by the click into a running activity; the cast
        // fails if the prompt leads anywhere but the record screen.
        EstablishArchivesActivity ea = (EstablishArchivesActivity) followStarted(main);

        ((EditText) ea.findViewById(R.id.chineseNameEt)).setText("赵雪");
        // The date wheels are year counted from 1900, zero-based month and zero-based day, as the
        // due-date pick below also shows, so rows 95, 4, 9 give the date asserted next.
        openPicker(ea, R.id.birthdayTv);
        pick(95, 4, 9);
        assertEquals("1995-05-10", text(ea, R.id.birthdayTv));
        ea.findViewById(R.id.rightBt).performClick();
        waitUntil("page 2", () -> ea.findViewById(R.id.tab2Ll).getVisibility() == View.VISIBLE);

        // The due date is set to day 10 of its month, so its day row is always 9.
        LocalDate due = LocalDate.now().plusMonths(5).withDayOfMonth(10);
        openPicker(ea, R.id.expectedDateTv);
        pick(due.getYear() - 1900, due.getMonthValue() - 1, 9);
        // Choosing a due date fills in the week from a 280-day term: a due date 150 days away
        // gives 280 - 150 = 130 days, shown as 18 weeks and 4 days.
        assertEquals(week(280 - ChronoUnit.DAYS.between(LocalDate.now(), due)), text(ea, R.id.yzTv));
        // The week field has its own two-wheel picker, weeks then days, and what it picks replaces
        // the computed week.
        openPicker(ea, R.id.yzTv);
        pick(12, 3);
        assertEquals("孕12周+3天", text(ea, R.id.yzTv));
        // The city takes two confirmed picks in a row, row 2 then row 0, and each pick waits for a
        // picker dialog to be showing.
        openPicker(ea, R.id.cityTv);
        pick(2);
        pick(0);
        assertEquals("广州市", text(ea, R.id.cityTv));
        // The hospital field starts HospitalListActivity for a result. Robolectric only records
        // that request, so the test launches the list with the same intent and later feeds its
        // result back by hand.
        ea.findViewById(R.id.hospitalNameTv).performClick();
        ShadowActivity.IntentForResult request = shadowOf(ea).getNextStartedActivityForResult();
        Activity list = launch(HospitalListActivity.class, request.intent);
        AdapterView<?> rows = list.findViewById(R.id.mList);
        // The list fills after a reply, so the wait needs both an adapter and the single hospital
        // expected for the chosen city.
        waitUntil("the hospitals", () -> rows.getAdapter() != null && rows.getCount() == 1);
        // Rows take their clicks on the view the adapter returns, so a fresh getView row is tapped
        // rather than a laid-out child.
        rows.getAdapter().getView(0, null, rows).performClick();
        // receiveResult delivers the list's result code and intent to the record screen's
        // onActivityResult, the step a device would take when the list finishes.
        shadowOf(ea).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("广州市妇女儿童医疗中心", text(ea, R.id.hospitalNameTv));
        // Department and doctor each use a one-wheel picker; only the doctor's shown name is
        // checked.
        openPicker(ea, R.id.departmentNameTv);
        pick(1);
        openPicker(ea, R.id.doctorNameTv);
        pick(0);
        assertEquals("刘晓燕", text(ea, R.id.doctorNameTv));
        ea.findViewById(R.id.rightBt).performClick();
        // The third page counts as ready only once it is visible and its risk grid holds all 10
        // factors, since the grid may still be filling when the page turns.
        waitUntil("the confirmation", () -> ea.findViewById(R.id.tab3Ll).getVisibility() == View.VISIBLE
                && ((AdapterView<?>) ea.findViewById(R.id.mGridView)).getCount() == 10);
        // With no factor ticked the level shows the lowest label, and the last confirm finishes
        // the record screen at once.
        assertEquals("低风险", text(ea, R.id.riskLevelTv));
        ea.findViewById(R.id.rightBt).performClick();
        assertTrue(ea.isFinishing());

        // newIntent hands the intent started by the record screen back to the existing
        // MainActivity; the shop tab must then be selected and the prompt gone.
        c.newIntent(shadowOf(ea).getNextStartedActivity());
        QMUITabSegment tabs = main.findViewById(R.id.mTabs);
        waitUntil("the shop tab", () -> tabs.getSelectedIndex() == 1);
        assertNull(dialogWith("\u9a6c\u4e0a\u586b\u5199"));
    }

    /**
     * Launches the list directly with a city extra. The chosen hospital comes back as a
     * serializable extra together with the same city, under RESULT_OK, and the list finishes
     * itself.
     */
    @Test
    public void hospitalPickedInACityIsReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalListActivity.class).putExtra("hospitalAddress", "深圳市");
        Activity list = launch(HospitalListActivity.class, intent);
        AdapterView<?> rows = list.findViewById(R.id.mList);
        waitUntil("the hospitals", () -> rows.getAdapter() != null && rows.getCount() == 1);
        // getView builds a detached row, which is enough to read its address and to fire its click
        // handler.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("福田区红荔路 2004 号", ((TextView) row.findViewById(R.id.addressTv)).getText().toString());
        row.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        GHospital hospital = (GHospital) shadowOf(list).getResultIntent().getSerializableExtra("hospital");
        assertEquals("310000000000000002", hospital.id);
        assertEquals("深圳市", shadowOf(list).getResultIntent().getStringExtra("hospitalAddress"));
        assertTrue(list.isFinishing());
    }

    /**
     * Opens the record tabs at index 3 for the seeded user and checks the reminder built from that
     * user's record. A last period 120 days back gives 120 / 7 = 17 weeks and 120 % 7 = 1 day, and
     * the due date is the last period plus 280 days.
     */
    @Test
    public void recordTabsOpenAtTheAskedTabWithTheReminder() {
        signIn("13800000001", "123456");
        SelfHelpDocumentActivity doc = document(3);
        assertEquals(3, ((QMUITabSegment) doc.findViewById(R.id.mTab)).getSelectedIndex());
        View risk = page(doc, RiskPregnantFragment.class);
        LocalDate lmp = LocalDate.now().minusDays(120);
        // The reminder must match character for character, spaces and line breaks included, so any
        // change to its format fails here.
        String reminder = "温馨提示：该数据将用于产检建册，严格保密。 \n美丽孕妈：李梅  孕周17周+1天 \n末次月经：" + lmp
                + "   预产期：" + lmp.plusDays(280) + " ";
        waitUntil("the reminder", () -> reminder.equals(text(risk, R.id.documentMessageTv)));
        assertEquals(View.VISIBLE, risk.findViewById(R.id.documentMessageTv).getVisibility());
    }

    @Test
    public void basicInformationLoadsPicksAndSaves() {
        newUser();
        // Stores a profile before the screen opens so the page has something to load: id type 1
        // plus a province and a city, which the page shows as the labels asserted below.
        await(cb -> UserManager.savingBaseInfo("test", "{\"idType\":1,\"addressProvince\":\"广东省\",\"addressCity\":\"广州市\"}", cb));
        View basic = page(document(0), TheBasicInformationFragment.class);
        waitUntil("the profile", () -> "身份证".equals(text(basic, R.id.idTypeTv)));
        assertEquals("广东省广州市", text(basic, R.id.addressPTv));
        // Id-type row 1, then province row 2 and city row 1, are the values the reopened page must
        // show after the save.
        openPicker(basic, R.id.idTypeTv);
        pick(1);
        openPicker(basic, R.id.addressPTv);
        pick(2);
        pick(1);
        ((EditText) basic.findViewById(R.id.idNumberEt)).setText("E12345678");
        basic.findViewById(R.id.documentSaveBt).performClick();
        waitUntil("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A second activity loads the profile afresh, so these checks see what was saved rather
        // than what the old page still holds.
        View again = page(document(0), TheBasicInformationFragment.class);
        waitUntil("the saved profile", () -> "护照".equals(text(again, R.id.idTypeTv)));
        assertEquals("广东省深圳市", text(again, R.id.addressPTv));
        assertEquals("E12345678", text(again, R.id.idNumberEt));
    }

    @Test
    public void basicInformationWaitsForTheProfileBeforeSaveOrPick() throws ReflectiveOperationException {
        signIn("13800000001", "123456");
        // Set after sign-in, so only the requests the screen makes go to port 9 on the loopback
        // address.
        Urls.HOST = "http://127.0.0.1:9/"; // the profile does not load
        SelfHelpDocumentActivity doc = launch(SelfHelpDocumentActivity.class, null);
        waitUntil("the basic page", () -> doc.findViewById(R.id.idTypeTv) != null);
        // waitForReplies lets the failed request finish first, so the message below comes from a
        // page that got no profile, not from one still waiting.
        waitForReplies();
        View basic = page(doc, TheBasicInformationFragment.class);
        // Neither a save nor a picker may run without a profile: both taps answer with the loading
        // toast, and no picker dialog appears.
        basic.findViewById(R.id.documentSaveBt).performClick();
        assertEquals("数据加载中，请稍后", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        basic.findViewById(R.id.idTypeTv).performClick();
        assertEquals("数据加载中，请稍后", ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith("确定"));
    }

    @Test
    public void filingInformationSavesAndUnlocksTheOtherTabs() {
        newUser();
        SelfHelpDocumentActivity doc = document(1);
        View filing = page(doc, ByInputtingInformationFragment.class);
        openPicker(filing, R.id.lastMenstrualTv);
        // Rows 124, 0, 0 choose the first day of the first month, 124 years after 1900; the due
        // date asserted next is that day plus 280 days.
        pick(124, 0, 0);
        assertEquals("2024-10-07", text(filing, R.id.expectedDateTv));
        openPicker(filing, R.id.cityTv);
        pick(2);
        pick(0);
        // Same hand-driven result round trip as in the first test, this time started from the tabs
        // activity.
        filing.findViewById(R.id.hospitalNameTv).performClick();
        ShadowActivity.IntentForResult request = shadowOf(doc).getNextStartedActivityForResult();
        Activity list = launch(HospitalListActivity.class, request.intent);
        AdapterView<?> rows = list.findViewById(R.id.mList);
        waitUntil("the hospitals", () -> rows.getAdapter() != null && rows.getCount() == 1);
        rows.getAdapter().getView(0, null, rows).performClick();
        shadowOf(doc).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        openPicker(filing, R.id.departmentNameTv);
        pick(0);
        openPicker(filing, R.id.doctorNameTv);
        pick(0);
        assertEquals("张敏", text(filing, R.id.doctorNameTv));
        openPicker(filing, R.id.relationshipTv);
        pick(0);
        ((EditText) filing.findViewById(R.id.contactMobileEt)).setText("13900000009");
        filing.findViewById(R.id.documentSaveBt).performClick();
        waitUntil("the reminder from the saved record", () -> text(filing, R.id.documentMessageTv).contains("末次月经：2024-01-01   预产期：2024-10-07"));

        ((QMUITabSegment) doc.findViewById(R.id.mTab)).getTabItemView(2).performClick();
        assertEquals(2, ((ViewPager) doc.findViewById(R.id.contentViewPager)).getCurrentItem());
        assertNull(dialogWith("知道了"));

        // The record keeps the city and the whole day of the last period (the week counts from today's midnight).
        EstablishArchivesActivity ea = launch(EstablishArchivesActivity.class, null);
        // The record screen loads the saved record after a reply, so the doctor's name is the sign
        // that loading is done before the other fields are read.
        waitUntil("the saved record", () -> "张敏".equals(text(ea, R.id.doctorNameTv)));
        assertEquals("广州市", text(ea, R.id.cityTv));
        // The week counts the whole days from the saved last period to today, formatted by week.
        assertEquals(week(ChronoUnit.DAYS.between(LocalDate.of(2024, 1, 1), LocalDate.now())), text(ea, R.id.yzTv));
    }

    @Test
    public void husbandInformationSavesByTheRecordId() {
        newUserWithRecord();
        View husband = page(document(2), HusbandInformationFragment.class);
        openPicker(husband, R.id.ethnicTv);
        pick(1);
        ((EditText) husband.findViewById(R.id.chineseNameEt)).setText("陈强");
        husband.findViewById(R.id.documentSaveBt).performClick();
        waitUntil("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        View again = page(document(2), HusbandInformationFragment.class);
        waitUntil("the saved husband", () -> "陈强".equals(text(again, R.id.chineseNameEt)));
        assertEquals("回族", text(again, R.id.ethnicTv));
    }

    @Test
    public void riskFactorsToggleAndTheLevelFollows() {
        newUserWithRecord();
        View risk = page(document(3), RiskPregnantFragment.class);
        AdapterView<?> grid = risk.findViewById(R.id.mGridView);
        waitUntil("the factors", () -> grid.getAdapter() != null && grid.getCount() == 10);
        assertEquals("低风险", text(risk, R.id.riskLevelTv));
        grid.getAdapter().getView(2, null, grid).performClick();
        waitUntil("higher risk", () -> "较高风险".equals(text(risk, R.id.riskLevelTv)));
        grid.getAdapter().getView(6, null, grid).performClick();
        waitUntil("high risk", () -> "高风险".equals(text(risk, R.id.riskLevelTv)));
        grid.getAdapter().getView(6, null, grid).performClick();
        waitUntil("the higher risk left", () -> "较高风险".equals(text(risk, R.id.riskLevelTv)));
    }

    @Test
    public void husbandAndRiskTabsAreRefusedWithoutARecord() {
        newUser();
        SelfHelpDocumentActivity doc = document(2);
        waitUntil("the refusal", () -> dialogWith("请先填写保存建档信息,才能建立丈夫档案信息哦") != null);
        assertEquals(1, ((ViewPager) doc.findViewById(R.id.contentViewPager)).getCurrentItem());
        assertEquals(1, ((QMUITabSegment) doc.findViewById(R.id.mTab)).getSelectedIndex());
        click(dialogWith("知道了"), "知道了");
        ((QMUITabSegment) doc.findViewById(R.id.mTab)).getTabItemView(3).performClick();
        assertTrue(dialogWith("请先填写保存建档信息,才能建立高危因素信息哦") != null);
        assertEquals(1, ((ViewPager) doc.findViewById(R.id.contentViewPager)).getCurrentItem());
    }

    @Test
    public void formsRefuseMissingInput() {
        Activity list = launch(HospitalListActivity.class, null);
        assertEquals("缺少参数city", ShadowToast.getTextOfLatestToast());
        assertNull(((AdapterView<?>) list.findViewById(R.id.mList)).getAdapter());

        newUser();
        EstablishArchivesActivity ea = launch(EstablishArchivesActivity.class, null);
        // The first tap reports the birthday, so the name field is not empty at launch. Once the
        // name is cleared its message comes first, so the name is checked before the birthday, and
        // the first page stays visible.
        tapUntil(ea.findViewById(R.id.rightBt), "请选择出生日期");
        ((EditText) ea.findViewById(R.id.chineseNameEt)).setText("");
        tapUntil(ea.findViewById(R.id.rightBt), "请输入您的姓名");
        assertEquals(View.VISIBLE, ea.findViewById(R.id.tab1Ll).getVisibility());

        View filing = page(document(1), ByInputtingInformationFragment.class);
        // The filing tab's save asks for the last period first, and the hospital field refuses to
        // open its list until a city is chosen.
        tapUntil(filing.findViewById(R.id.documentSaveBt), "请选择末次月经");
        tapUntil(filing.findViewById(R.id.hospitalNameTv), "请先选择城市");
    }

    // ---------------------------------------------------------------- helpers

    private static final String RECORD = "{\"lastMenstrual\":\"2025-01-01 00:00:00\",\"hospitalId\":\"310000000000000001\","
            + "\"departmentId\":\"311000000000000001\",\"doctorId\":\"312000000000000001\"}";

    /**
     * Lets await take a lambda that passes its callback on to any manager call.
     */
    private interface Call {
        void send(MyCallBack<MyResponse> callBack);
    }

    /** Sends one request and waits for its successful reply. */
    private static void await(Call call) {
        // Only onSuccess sets the reply, so a failed request leaves it null and the wait below
        // cannot end on it.
        AtomicReference<Object> reply = new AtomicReference<>();
        call.send(new MyCallBack<MyResponse>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                reply.set(response.body());
            }
        });
        waitUntil("the reply", () -> reply.get() != null);
    }

    /**
     * A new user who also has the stored RECORD, the state the husband and risk tab tests need.
     */
    private static void newUserWithRecord() {
        newUser();
        await(cb -> UserManager.savePregnant("test", RECORD, cb));
    }

    /**
     * Launches the record tabs at index pos and waits until that tab shows. Tabs 0 and 1 are read
     * from the tab strip. For 2 and 3 the pager is checked, or else the refusal dialog is
     * accepted, because without a record those tabs are refused and the pager stays at 1.
     */
    private static SelfHelpDocumentActivity document(int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfHelpDocumentActivity.class).putExtra("pos", pos);
        SelfHelpDocumentActivity doc = launch(SelfHelpDocumentActivity.class, intent);
        if (pos < 2) waitUntil("tab " + pos, () -> ((QMUITabSegment) doc.findViewById(R.id.mTab)).getSelectedIndex() == pos);
        else waitUntil("tab " + pos, () -> ((ViewPager) doc.findViewById(R.id.contentViewPager)).getCurrentItem() == pos
                || dialogWith("知道了") != null);
        return doc;
    }

    /** The view of the record tab of this class. */
    private static View page(SelfHelpDocumentActivity doc, Class<?> cls) {
        // Returns the view of the first fragment of that type, whether or not it is the page now
        // showing.
        for (Fragment f : doc.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps until done holds; while the data loads the screen says 数据加载中 instead. */
    private static void tap(View v, BooleanSupplier done) {
        while (true) {
            // Clearing the toasts first means any toast seen after the click is new.
            ShadowToast.reset();
            v.performClick();
            waitUntil("a reply to the tap", () -> done.getAsBoolean() || ShadowToast.getLatestToast() != null);
            if (done.getAsBoolean()) return;
            // A toast other than the loading message fails the test here; the loading message
            // sends the loop round for another tap.
            assertEquals("数据加载中，请稍后", ShadowToast.getTextOfLatestToast());
        }
    }

    private static void tapUntil(View v, String toast) {
        // Done when the latest toast is exactly the expected message.
        tap(v, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs up a new mobile by SMS code (the stand-in prints the code it "sends"); it has no record. */
    private static void newUser() {
        // An 11-digit number: 139 and then 8 random digits, zero-padded by %08d, so 42 becomes
        // 13900000042.
        String mobile = String.format("139%08d", (int) (Math.random() * 1e8));
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "5");
        // The verification code reaches the test only through standard output, so System.out is
        // captured around the request and restored in finally even if the wait fails.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            await(cb -> UserManager.sendVerificationCode("test", map, cb));
        } finally {
            System.setOut(old);
        }
        // Finds the mobile followed, later on the same line, by a colon, a space and six digits;
        // group 1 is the code.
        Matcher m = Pattern.compile(mobile + ".*: (\\d{6})").matcher(out.toString());
        assertTrue(m.find());
        Map<String, String> login = new HashMap<>();
        login.put("mobile", mobile);
        login.put("checkCode", m.group(1));
        AtomicReference<UserInfo> user = new AtomicReference<>();
        // Signing in with that code yields the UserInfo that is then stored as the current user.
        UserManager.loginByCode("test", login, new MyCallBack<MyResponse<UserInfo>>(context) {
            @Override
            public void onSuccess(Response<MyResponse<UserInfo>> response) {
                user.set(response.body().content);
            }
        });
        waitUntil("the sign-up", () -> user.get() != null);
        UserSp.saveUser(context, user.get());
        // commit rather than apply writes the guide flag synchronously, so it is in place before
        // the next activity starts.
        context.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).edit().putInt("main_guide1", 1).commit();
    }

    /**
     * Formats a day count as weeks plus days: 130 gives 130 / 7 = 18 weeks and 130 % 7 = 4 days.
     */
    private static String week(long days) {
        return "孕" + days / 7 + "周+" + days % 7 + "天";
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // The cast works for EditText fields too, since EditText is a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The last shown dialog holding a view with this text. */
    private static Dialog dialogWith(String text) {
        // Scans from the newest shown dialog backwards and skips dismissed ones, so a dialog that
        // has closed is never returned.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && find(shown.get(i).getWindow().getDecorView(), text) != null) return shown.get(i);
        }
        return null;
    }

    private static View find(View v, String text) {
        // An invisible or gone view hides its whole subtree from the search.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Only a full, exact match of the text counts.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static void click(Dialog dialog, String text) {
        // The caption must be present in the dialog; the wait then lets the work posted by the
        // click run.
        find(dialog.getWindow().getDecorView(), text).performClick();
        waitUntil("the click", () -> true);
    }

    private static void openPicker(Activity a, int id) {
        openPicker(a.getWindow().getDecorView(), id);
    }

    private static void openPicker(View root, int id) {
        // Taps until a picker dialog is showing, tapping again while the page is still loading.
        tap(root.findViewById(id), () -> dialogWith("确定") != null);
    }

    /** Turns the open picker's wheels to the given rows and confirms. */
    private static void pick(int... rows) {
        waitUntil("a picker", () -> dialogWith("确定") != null);
        Dialog dialog = dialogWith("确定");
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are collected in depth-first view order, and row i goes to wheel i; wheels beyond
        // the rows given keep their values.
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < rows.length; i++) wheels.get(i).setValue(rows[i]);
        click(dialog, "确定");
    }

    private static void wheels(View v, List<NumberPicker> out) {
        // A NumberPicker is itself a ViewGroup, so it is matched first and its inner views are not
        // searched.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
