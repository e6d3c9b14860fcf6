/*
 * Renders comment rows for the list view and reports like taps back to its owner. The activity
 * pushes pages in with notifyRefresh (replace) and notifyMore (append), reads the backing list
 * through getList for the paging cursor and the empty check, and calls updataView after a like
 * succeeds. getView fills each recycled row from a CommentBean and attaches a click handler that
 * passes the row's comment id, position and liked state to OnPariseListener.
 */
package com.eldero.android.product.component.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.TimeUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount and getList work before the first page arrives.
     */
    private List<CommentBean> list = new ArrayList<>();

    private OnPariseListener mListener;

    @SuppressLint("HandlerLeak")
    public CommentListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void notifyRefresh(List<CommentBean> comments) {
        // The passed list itself becomes the backing list, so later notifyMore calls append to
        // that same object.
        list = comments;
        notifyDataSetChanged();
    }

    public void notifyMore(List<CommentBean> comments) {
        list.addAll(comments);
        notifyDataSetChanged();
    }

    public List<CommentBean> getList() {
        return list;
    }

    /**
     * The count string is parsed and incremented, or set to 1 when missing or empty; e.g. "7"
     * becomes "8". Marking the row liked makes getView show the done icon and disable the button.
     */
    public void updataView(int position) {
        String goodnum = list.get(position).getGoodnum();
        int num = 1;
        if (goodnum != null && !"".equals(goodnum)) {
            num = Integer.parseInt(goodnum) + 1;
        }
        list.get(position).setGoodnum(num + "");
        list.get(position).setIsgood("true");
        notifyDataSetChanged();
    }

    public void setListener(OnPariseListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // commentid and isgood are captured by the click lambda below, so a bound row reports the
        // values read in this call.
        final CommentBean commentBean = list.get(position);
        final String commentid = commentBean.getCommentid();
        final String head = commentBean.getNameimage();
        String name = commentBean.getName();
        String infotime = commentBean.getInfotime();
        String address = commentBean.getAddress();
        String goodnum = commentBean.getGoodnum();
        String context = commentBean.getContext();
        String clienttype = commentBean.getClienttype();
        String isgood = commentBean.getIsgood();

        //缓存，view复用
        if (convertView == null) {
            // Rows are inflated only when no recycled view is passed in.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, null);
        }

        ImageView headImg = ViewHolder.get(convertView, R.id.comment_item_head);
        TextView nameTxt = ViewHolder.get(convertView, R.id.comment_item_name);
        TextView timeTxt = ViewHolder.get(convertView, R.id.comment_item_time);
        TextView addressTxt = ViewHolder.get(convertView, R.id.comment_item_address);
        TextView pariseNumTxt = ViewHolder.get(convertView, R.id.comment_item_parisenum);
        LinearLayout pariseLl = ViewHolder.get(convertView, R.id.comment_item_parise);
        TextView contentTxt = ViewHolder.get(convertView, R.id.comment_item_content);
        TextView clienttypeTxt = ViewHolder.get(convertView, R.id.comment_item_clienttype);
        ImageView pariseImg = ViewHolder.get(convertView, R.id.comment_item_pariseimg);

        // A missing or empty name falls back to the comment_visitor string.
        if (name != null && !"".equals(name)) {
            nameTxt.setText(name);
        } else {
            nameTxt.setText(R.string.comment_visitor);
        }
        // infotime is parsed as a long and formatted by TimeUtils.formatDate1; a missing or empty
        // time leaves the label blank.
        if (infotime != null && !"".equals(infotime)) {
            timeTxt.setText(TimeUtils.formatDate1(Long.parseLong(infotime)));
        } else {
            timeTxt.setText("");
        }
        addressTxt.setText(address);
        // A zero or missing count leaves the label blank instead of showing 0.
        if (goodnum == null || "0".equals(goodnum)) {
            pariseNumTxt.setText("");
        } else {
            pariseNumTxt.setText(goodnum);
        }
        contentTxt.setText(context);
        // The clienttype code picks one of three client label strings; any other value, null
        // included, shows nothing.
        if ("2".equals(clienttype)) {
            clienttypeTxt.setText(R.string.comment_ios_client);
        } else if ("3".equals(clienttype)) {
            clienttypeTxt.setText(R.string.comment_android_client);
        } else if ("4".equals(clienttype)) {
            clienttypeTxt.setText(R.string.comment_ipad_client);
        } else {
            clienttypeTxt.setText("");
        }
        // Both branches set the icon and the enabled state, since a recycled row may still carry
        // the other state.
        if ("true".equals(isgood)) {
            pariseImg.setBackgroundResource(R.drawable.comment_item_parise_support_done);
            pariseLl.setEnabled(false);
        } else {
            pariseImg.setBackgroundResource(R.drawable.comment_item_parise_support);
            pariseLl.setEnabled(true);
        }

        loadAvatar(head,headImg);

        // The new listener replaces the one from the row's earlier use; isgood is the value
        // captured when this row was bound.
        pariseLl.setOnClickListener(v -> {
            if (mListener != null) {
                if ("true".equals(isgood)) {
                    mListener.OnClickListener(commentid, position, true);
                } else {
                    mListener.OnClickListener(commentid, position, false);
                }
            }
        });

        return convertView;
    }

    /**
     * Loads the avatar cropped to a circle, showing mine_user_avatar while loading and on error.
     */
    private void loadAvatar(String path,ImageView imageView) {
        new LoaderUtils.Builder()
                .into(imageView)
                .load(path)
                .isCircle(true)
                .placeholder(R.drawable.mine_user_avatar)
                .error(R.drawable.mine_user_avatar)
                .show();
    }

    public interface OnPariseListener {
        /**
         * isgood tells the listener whether the comment was already liked when the row was bound.
         */
        void OnClickListener(String commentid, int position, boolean isgood);
    }
}
