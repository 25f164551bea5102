package com.cysavio.house;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start example, not part of the test run: the stand-in backend starts (AppTest),
 * the phone gets a fix in Hefei with the location permissions granted, then MyApplication and
 * MainActivity start under Robolectric and what Home shows is printed.
 */
public class StartExample extends AppTest {
    @Test
    public void start() {
        fixAt(PLACES.get(0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_home_list);
        TextView location = activity.findViewById(R.id.tv_location);
        await(() -> list.getAdapter().getItemCount() > 1 && location.getText().toString().startsWith("合肥"));
        System.out.println("Location: " + location.getText());
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            TextView name = rowWithText(list, "服务项目" + i).findViewById(R.id.tv_name);
            TextView cost = ((android.view.View) name.getParent()).findViewById(R.id.tv_cost);
            System.out.println("Row " + i + ": " + name.getText() + "  " + cost.getText());
        }
    }
}
