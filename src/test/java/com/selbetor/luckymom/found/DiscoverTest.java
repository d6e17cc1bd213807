/*
 * Exercises the discover tab of the main screen, the news pager with its tabs, and the favourites
 * list. Rows are tapped through the adapter's getView, whose row views carry the click handlers,
 * and started activities are read back through Robolectric shadows. found and shownList accept
 * only fragments that have a view, and rows returns -1 until a shown list exists, which keeps
 * row-count waits from passing early. The first test ends by removing the discover fragment and
 * idling the looper to prove the banner stops turning.
 */
package com.selbetor.luckymom.found;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.found.MyCollectionActivity;
import com.selbetor.luckymom.activity.found.TheSecondaryConsultingActivity;
import com.selbetor.luckymom.fragment.main.FoundFragment;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DiscoverTest extends AppTestCase {

    /** Taps row i of a list or grid as the user would (its adapter wires the tap to the row view). */
    static void tapRow(AdapterView<?> list, int i) {
        // Passing null builds a fresh row view whose listener the adapter sets, so clicking it
        // runs the same code as a real tap.
        list.getAdapter().getView(i, null, list).performClick();
    }

    static String rowText(AdapterView<?> list, int i) {
        // Reads the nameTv of a freshly built row.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.nameTv)).getText().toString();
    }

    @Test
    public void discoverTabShowsBannerColumnsAndCategories() {
        signIn("13800000001", "123456");
        FragmentActivity main = launch(MainActivity.class, null);
        ((QMUITabSegment) main.findViewById(R.id.mTabs)).getTabItemView(3).performClick();
        // Tab 3 is the discover tab; its fragment appears on selection, so the test waits for it
        // to have a view.
        waitUntil("the discover tab", () -> found(main) != null);
        View tab = found(main).getView();
        AdapterView<?> grid = tab.findViewById(R.id.mGridView);
        AdapterView<?> col1 = tab.findViewById(R.id.mList1);
        AdapterView<?> col2 = tab.findViewById(R.id.mList2);
        // The banner widget holds a ViewPager as its first child, and the pager holds the slides.
        ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.mBanner)).getChildAt(0);
        // The grid, both columns and the banner are filled by their own loads, so one wait covers
        // them together.
        waitUntil("the banner, categories and columns", () -> grid.getCount() == 3 && col1.getCount() == 3
                && col2.getCount() >= 2 && banner.getChildCount() > 0);
        assertEquals("孕早期需要注意的十件事", rowText(col1, 0));
        assertEquals("一周孕期营养食谱", rowText(col2, 0));
        assertEquals("产后护理", rowText(grid, 2));
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        // Tapping a banner slide starts an activity carrying that slide's id extra.
        assertEquals("350000000000000003", Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("id"));

        tapRow(grid, 2);
        // Grid item 2 has no content yet: it toasts and starts nothing, which a null from
        // peekNextStartedActivity confirms.
        assertEquals("内容整理中，敬请期待", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(main).peekNextStartedActivity());

        tapRow(grid, 0);
        Intent news = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TheSecondaryConsultingActivity.class.getName(), news.getComponent().getClassName());
        // The category's name travels to the news screen as the name extra.
        assertEquals("孕期知识", news.getStringExtra("name"));

        tapRow(col1, 1);
        Intent article = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("350000000000000005", article.getStringExtra("id"));
        assertEquals("3021", ((TextView) col1.getAdapter().getView(1, null, col1).findViewById(R.id.clickCountTv)).getText().toString());

        // Auto-play ends with the tab's view.
        int slide = banner.getCurrentItem();
        // commitNow removes the fragment synchronously, so its view is destroyed before the looper
        // is idled.
        main.getSupportFragmentManager().beginTransaction().remove(found(main)).commitNow();
        // Six seconds of idle main looper would run any pending auto-play step; the slide index
        // staying the same shows the timer stopped with the view.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(slide, banner.getCurrentItem());
    }

    static Fragment found(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof FoundFragment && f.getView() != null) return f;
        return null;
    }

    /** The list on the page the news pager shows. */
    static AdapterView<?> shownList(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView().findViewById(R.id.mList);
        return null;
    }

    static int rows(FragmentActivity a) {
        AdapterView<?> l = shownList(a);
        // -1 rather than 0 when no list is shown, so a wait for a count cannot pass before the
        // page exists.
        return l == null ? -1 : l.getCount();
    }

    @Test
    public void newsTabsPageRefreshLoadMoreAndOpenArticle() {
        signIn("13800000001", "123456");
        Intent it = new Intent().putExtra("parentId", "351000000000000001").putExtra("name", "孕期知识");
        FragmentActivity news = launch(TheSecondaryConsultingActivity.class, it);
        // The all-items page shows six articles.
        waitUntil("the all-items page", () -> rows(news) == 6);
        QMUITabSegment tabs = news.findViewById(R.id.tabs);
        assertTrue(visibleTexts(tabs).containsAll(Arrays.asList("全部", "孕早期", "孕中期", "孕晚期")));
        assertEquals("胎心监护看懂这几项", rowText(shownList(news), 0));

        // The list's parent is the pull-to-refresh layout.
        SmartRefreshLayout pull = (SmartRefreshLayout) shownList(news).getParent();
        // Dragging up starts a load-more, which is Loading at once; page 2 is empty, so the count
        // stays 6.
        drag(pull, -600);
        assertEquals(RefreshState.Loading, pull.getState());
        waitUntil("page 2 (empty)", () -> pull.getState() == RefreshState.None);
        assertEquals(6, rows(news));
        // Dragging down refreshes page 1 and replaces its rows rather than adding to them, so the
        // count is still 6.
        drag(pull, 600);
        assertEquals(RefreshState.Refreshing, pull.getState());
        waitUntil("the refreshed page", () -> pull.getState() == RefreshState.None);
        assertEquals(6, rows(news));

        // Tab 2 shows its own page with two articles.
        tabs.getTabItemView(2).performClick();
        waitUntil("the 孕中期 page", () -> rows(news) == 2);
        assertEquals("妊娠期糖尿病的饮食控制", rowText(shownList(news), 0));
        tapRow(shownList(news), 1);
        Intent article = Shadows.shadowOf(news).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("350000000000000003", article.getStringExtra("id"));
    }

    @Test
    public void favouritesListOrEmptyState() {
        signIn("13800000001", "123456");
        Activity mine = launch(MyCollectionActivity.class, null);
        AdapterView<?> list = mine.findViewById(R.id.mList);
        // The first account has two favourites, so the empty view stays hidden.
        waitUntil("the favourites", () -> list.getCount() == 2);
        assertEquals(View.GONE, mine.findViewById(R.id.mEmptyView).getVisibility());
        assertEquals("妊娠期糖尿病的饮食控制", rowText(list, 1));
        tapRow(list, 1);
        assertEquals("350000000000000004", Shadows.shadowOf(mine).getNextStartedActivity().getStringExtra("id"));

        // The second account has none, so its empty view shows its text.
        signIn("13800000002", "abc123");
        Activity none = launch(MyCollectionActivity.class, null);
        View empty = none.findViewById(R.id.mEmptyView);
        waitUntil("the empty state", () -> visibleTexts(empty).contains("您还没有收藏"));
    }
}
