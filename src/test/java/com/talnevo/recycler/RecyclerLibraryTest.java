/*
 * Tests a RecyclerView that shows a two-row string adapter wrapped with a load-more footer, using
 * Robolectric. It checks that the rows and the footer text appear and that a row click reports its
 * position. It then swaps the data and the load state, and checks that the list lays out again as
 * one row plus the footer. TextAdapter binds each string and records clicked positions. TextFoot
 * builds a footer holder whose text shows the load state it is given. The test measures and lays
 * out the list itself so children exist before they are read.
 */
package com.talnevo.recycler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.FootViewHolderFactory;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.ap.LoadMoreWrapperAdapter;
import com.talnevo.recycler.n.BaseFootViewHolder;
import com.talnevo.recycler.n.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerLibraryTest {

    static class TextAdapter extends CommonRecyclerAdapter<String> {
        /**
         * Positions reported by row clicks, in the order they happen; the test compares this list
         * against the expected positions.
         */
        final List<Integer> clicked = new ArrayList<>();

        TextAdapter(Context context, List<String> datas) {
            super(context, datas, android.R.layout.simple_list_item_1);
        }

        @Override
        public void bindData(ViewHolder holder, int position, String item) {
            holder.setText(android.R.id.text1, item);
            // A new listener is set on every bind, so a row that is rebound for other data reports
            // its latest position.
            holder.setOnClickListener(android.R.id.text1, new ItemSelectionListener() {
                @Override
                public void onItemSelected(int item) {
                    clicked.add(item);
                }
            });
        }
    }

    static class TextFoot extends FootViewHolderFactory {
        TextFoot(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        @Override
        public BaseFootViewHolder createViewHolder(ViewGroup parent) {
            // setState is the only place the footer's text is written, so "state N" on screen
            // shows which load state the wrapper passed in.
            return new BaseFootViewHolder(inflater.inflate(layoutResId, parent, false)) {
                @Override
                public void setState(int state) {
                    setText(android.R.id.text1, "state " + state);
                }
            };
        }
    }

    /**
     * i is a child index, not an adapter position; the two match here only because the list is
     * never scrolled.
     */
    private static String text(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void rowsAreBoundAndTheFooterShowsTheLoadState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TextAdapter adapter = new TextAdapter(activity, new ArrayList<>(Arrays.asList("a", "b")));
        LoadMoreWrapperAdapter wrapper = new LoadMoreWrapperAdapter(adapter, new TextFoot(activity));
        // Set before setAdapter so the first bind of the footer already sees state 2.
        wrapper.loadState = 2;
        list.setAdapter(wrapper);
        activity.setContentView(list);
        // Children are created only in layout, so an exact 480 by 800 measure and layout pass is
        // run before any getChildAt call.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Two data rows plus the footer, which counts as a child of its own.
        assertEquals(3, list.getChildCount());
        assertEquals("a", text(list, 0));
        assertEquals("b", text(list, 1));
        assertEquals("state 2", text(list, 2));

        list.getChildAt(1).findViewById(android.R.id.text1).performClick();
        // The second row's click is expected to give position 1, not the string "b".
        assertEquals(Arrays.asList(1), adapter.clicked);

        // The data and the load state both change before notifyDataSetChanged, so the rebind sees
        // both: one row plus the footer gives 2 children.
        wrapper.innerAdapter.setData(Arrays.asList("c"));
        wrapper.loadState = 4;
        wrapper.notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("c", text(list, 0));
        assertEquals("state 4", text(list, 1));
        // Position 5 is past the single item, and getItem is expected to return null rather than
        // throw.
        assertEquals(null, adapter.getItem(5));
    }
}
