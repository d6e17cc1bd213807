package com.selbetor.luckymom.found;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.found.TheSecondaryConsultingActivity;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DiscoverTest extends AppTestCase {

    /** Taps row i of a list or grid as the user would (its adapter wires the tap to the row view). */
    static void tapRow(AdapterView<?> list, int i) {
        list.getAdapter().getView(i, null, list).performClick();
    }

    static String rowText(AdapterView<?> list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.nameTv)).getText().toString();
    }

    @Test
    public void discoverTabShowsBannerColumnsAndCategories() {
        signIn("13800000001", "123456");
        Activity main = launch(MainActivity.class, null);
        ((QMUITabSegment) main.findViewById(R.id.mTabs)).getTabItemView(3).performClick();
        waitUntil("the discover tab", () -> main.findViewById(R.id.mList2) != null
                && ((AdapterView<?>) main.findViewById(R.id.mList2)).getCount() == 3);
        AdapterView<?> grid = main.findViewById(R.id.mGridView);
        AdapterView<?> col1 = main.findViewById(R.id.mList1);
        AdapterView<?> col2 = main.findViewById(R.id.mList2);
        waitUntil("the categories and the first column", () -> grid.getCount() == 3 && col1.getCount() == 3);
        assertEquals("孕早期需要注意的十件事", rowText(col1, 0));
        assertEquals("一周孕期营养食谱", rowText(col2, 0));
        assertEquals("产后护理", rowText(grid, 2));

        tapRow(grid, 2);
        assertEquals("内容整理中，敬请期待", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(main).peekNextStartedActivity());

        tapRow(grid, 0);
        Intent news = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TheSecondaryConsultingActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("孕期知识", news.getStringExtra("name"));

        tapRow(col1, 1);
        Intent article = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("350000000000000005", article.getStringExtra("id"));
        assertEquals("3021", ((TextView) col1.getAdapter().getView(1, null, col1).findViewById(R.id.clickCountTv)).getText());
    }
}
