package com.calvonex.fengmao;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calvonex.fengmao.common.Constants;
import com.calvonex.fengmao.db.ResourceDb;
import com.calvonex.fengmao.ui.MainActivity;
import com.calvonex.fengmao.utils.Utils;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;

/**
 * Starts the app under Robolectric, its host (see README): puts the database given by -Ddb on
 * the device, launches Splash, lets its animation end and prints what MainActivity shows.
 */
public class Start extends AppCase {

    @Test
    public void run() throws Exception {
        String db = System.getProperty("db");
        if (db != null) {
            Utils.copy(new FileInputStream(db), new File(Constants.DATABASE_PATH));
            ResourceDb.get_instance().OpenDB(Constants.DATABASE_PATH);
        }
        MainActivity main = start();
        System.out.println("[" + ((TextView) main.findViewById(R.id.top_title)).getText() + "]");
        ListView list = main.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + list.getAdapter().getItem(i));
        }
        System.out.println("[" + ((Button) main.findViewById(R.id.map)).getText() + "] ["
                + ((Button) main.findViewById(R.id.settings)).getText() + "]");
    }
}
