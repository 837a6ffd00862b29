/*
 * Checks that after the splash the main list shows one row per CHINESE_DISTRICT row. It also
 * checks that tapping a row starts AutoList with that district's id as "type" and its name as
 * "title".
 */
package com.calvonex.fengmao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calvonex.fengmao.ui.AutoList;
import com.calvonex.fengmao.ui.MainActivity;

import org.junit.Test;

public class StartTest extends AppCase {

    @Test
    public void splashEndsInTheDistrictListWhoseRowsOpenTheirBuildings() throws Exception {
        db("INSERT INTO CHINESE_DISTRICT VALUES('1','五大道')", "INSERT INTO CHINESE_DISTRICT VALUES('2','意式风情区')");
        MainActivity main = start();
        ListView list = main.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("意式风情区", list.getAdapter().getItem(1));

        // Row 1 is the second insert, so its id is 2.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AutoList.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("type"));
        assertEquals("意式风情区", intent.getStringExtra("title"));
    }
}
