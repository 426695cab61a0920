package calvolix.apple.com.medicalentrancenepal.CustomUI;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.Arrays;

/**
 * A list whose rows are laid out left to right, each at the size its LayoutParams give. The exam
 * screens page through it with scrollTo(x), an absolute pixel offset held within both ends. Only
 * the rows in view are attached; a row that comes back into view is built again by the adapter.
 * There is no touch scrolling, so setEnabled(false) leaves the rows' own buttons working.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int offsetX;
    // width of each row once the adapter has built it, -1 before
    private int[] rowWidths = new int[0];
    private SparseArray<View> attached = new SparseArray<>();

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Setting an adapter, also the same one again, drops all rows, returns to the first and builds
     * the rows in view anew.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        offsetX = 0;
        rowWidths = new int[adapter == null ? 0 : adapter.getCount()];
        Arrays.fill(rowWidths, -1);
        attached.clear();
        removeAllViewsInLayout();
        layoutRows();
        requestLayout();
    }

    /**
     * Moves to x pixels from the start of the first row; row n of equal rows starts at n times
     * their width.
     */
    public void scrollTo(int x) {
        offsetX = x;
        layoutRows();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // rows are reached with scrollTo
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutRows();
    }

    private void layoutRows() {
        if (adapter == null || getWidth() == 0) {
            return;
        }
        int count = adapter.getCount();
        SparseArray<View> built = new SparseArray<>();
        // widths of the rows up to the right edge, building those never built
        int left = 0;
        int p = 0;
        for (; p < count && left < offsetX + getWidth(); p++) {
            if (rowWidths[p] < 0) {
                built.put(p, buildRow(p));
            }
            left += rowWidths[p];
        }
        if (p == count) {
            offsetX = Math.min(offsetX, left - getWidth());
        }
        offsetX = Math.max(offsetX, 0);

        SparseArray<View> inView = new SparseArray<>();
        left = 0;
        for (p = 0; p < count && left < offsetX + getWidth(); p++) {
            if (left + rowWidths[p] > offsetX) {
                View row = attached.get(p);
                if (row == null) {
                    row = built.get(p);
                    if (row == null) {
                        row = buildRow(p);
                    }
                    addViewInLayout(row, -1, row.getLayoutParams(), true);
                }
                measureRow(row, p);
                row.layout(left - offsetX, 0, left - offsetX + row.getMeasuredWidth(), row.getMeasuredHeight());
                inView.put(p, row);
            }
            left += rowWidths[p];
        }
        for (int i = 0; i < attached.size(); i++) {
            if (inView.get(attached.keyAt(i)) == null) {
                removeViewInLayout(attached.valueAt(i));
            }
        }
        attached = inView;
    }

    private View buildRow(int position) {
        View row = adapter.getView(position, null, this);
        if (row.getLayoutParams() == null) {
            row.setLayoutParams(generateDefaultLayoutParams());
        }
        measureRow(row, position);
        return row;
    }

    private void measureRow(View row, int position) {
        LayoutParams lp = row.getLayoutParams();
        row.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), 0, lp.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, lp.height));
        rowWidths[position] = row.getMeasuredWidth();
    }
}
