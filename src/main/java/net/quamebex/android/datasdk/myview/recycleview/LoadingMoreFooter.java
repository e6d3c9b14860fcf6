/*
 * A centred row with a small spinner and a status text, used as the footer of
 * LoadMoreRecyclerView.
 */
package net.quamebex.android.datasdk.myview.recycleview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载更多提示
 */
public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NO_MORE = 2;

    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int p = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(p, p, p, p);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(p, 0, 0, 0);
        addView(textView);
        // The footer starts hidden, because the complete state sets it to GONE.
        setState(STATE_COMPLETE);
    }

    /**
     * Loading shows the spinner and the text, and no-more hides only the spinner. Any other value,
     * including STATE_COMPLETE, hides the whole footer. Loading makes the spinner visible again
     * after a no-more state.
     */
    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                textView.setText("加载中...");
                setVisibility(View.VISIBLE);
                break;
            case STATE_NO_MORE:
                progressBar.setVisibility(View.GONE);
                textView.setText("没有更多了");
                setVisibility(View.VISIBLE);
                break;
            default:
                setVisibility(View.GONE);
                break;
        }
    }
}
