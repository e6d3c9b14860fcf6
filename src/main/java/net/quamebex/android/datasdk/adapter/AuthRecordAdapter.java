/*
 * Shows authorization records in a RecyclerView. It keeps its own row list, which callers replace
 * with setResults or extend with addResults, and each change redraws the whole list. Each row
 * shows the scene name, the full name, the auth time split over two lines, and a validity line
 * whose expiry part is colored by status.
 */
package net.quamebex.android.datasdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.bean.AuthData;

public class AuthRecordAdapter extends RecyclerView.Adapter<AuthRecordAdapter.AuthRecordViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Rows are copied in from the callers' lists, so later changes to those lists do not show
     * here.
     */
    private List<AuthData> results;

    public AuthRecordAdapter(Context context) {
        this.results = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    //加载更多，列表后面追加数据
    public void addResults(List<AuthData> lists) {
        // A null list is ignored and the current rows stay as they are; setResults treats null the
        // same way.
        if (lists != null) {
            results.addAll(lists);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public String getItemIdByPosition(int position) {
        // Positions past the end return an empty string instead of throwing.
        if (position < getItemCount()) {
            return results.get(position).id;
        }
        return "";
    }

    //刷新
    public void setResults(List<AuthData> lists) {
        if (lists != null) {
            results.clear();
            results.addAll(lists);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AuthRecordAdapter.AuthRecordViewHolder holder, int position) {
        AuthData data = results.get(position);
        holder.tvScene.setText(data.sceneName);
        holder.tvFullName.setText(data.fullName);
        //日期和时间分两行显示
        holder.tvAuthTime.setText("");
        if (!TextUtils.isEmpty(data.authTime)) {
            String[] time = data.authTime.split(" ");
            // Only a value with exactly one space is split; for example, "A B" shows A above B. A
            // value with no space or with several spaces is shown on one line as given.
            if (time.length == 2) {
                holder.tvAuthTime.append(time[0]);
                holder.tvAuthTime.append("\n");
                holder.tvAuthTime.append(time[1]);
            } else {
                holder.tvAuthTime.setText(data.authTime);
            }
        }

        holder.tvTermOfValidity.setText("");

        SpannableString spannableString = new SpannableString(data.termOfValidityStr);
        //状态 1：在有效期内（蓝色）；其余：红色
        String expireStr = data.getExpireStr();
        // Status "1" gives blue; any other value, null included, gives red.
        String colorStr = "1".equals(data.status) ? "#1F7EFF" : "#FF0000";
        SpannableString spannableString2 = new SpannableString(expireStr);
        // The span covers the whole expiry text, and that text is appended after the plain term
        // text, so only the expiry part is colored.
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.tvTermOfValidity.append(spannableString);
        holder.tvTermOfValidity.append(spannableString2);
    }

    @NonNull
    @Override
    public AuthRecordAdapter.AuthRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.data_layout_auth_record_item, parent,false);
        return new AuthRecordViewHolder(v);
    }

    class AuthRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView tvScene;
        private TextView tvFullName;
        private TextView tvAuthTime;
        private TextView tvTermOfValidity;

        public AuthRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tvScene = itemView.findViewById(R.id.tvSceneName);
            tvFullName = itemView.findViewById(R.id.tvFullName);
            tvTermOfValidity = itemView.findViewById(R.id.tvTermOfValidity);
            tvAuthTime = itemView.findViewById(R.id.tvAuthTime);
        }
    }
}
