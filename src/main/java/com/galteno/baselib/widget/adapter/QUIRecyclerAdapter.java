/*
 * A RecyclerView adapter that hands each row to one of several binders. Binders are registered
 * through AdapterAttacher and items are replaced through AdapterDatas. The view type is the index
 * of the first binder whose accept returns true, and that same index chooses both the layout to
 * inflate and the binder that fills it. When the adapter is detached from the RecyclerView,
 * binders that implement IAdapterLife are destroyed.
 */
package com.galteno.baselib.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.adapter.IAdapterLife;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表适配器: 每条数据由第一个 accept 它的 {@link QUIAdapterBinder} 显示(视图类型即绑定器序号)
 */
public class QUIRecyclerAdapter extends RecyclerView.Adapter<QUIAdapterHolder> {

    private final Context context;
    private final ItemEvent itemEvent;
    private final AdapterAttacher attacher = new AdapterAttacher();
    private final AdapterDatas datas = new AdapterDatas();

    public QUIRecyclerAdapter(Context context, ItemEvent itemEvent) {
        this.context = context;
        this.itemEvent = itemEvent;
    }

    public AdapterAttacher getAdapterAttacher() {
        return attacher;
    }

    public AdapterDatas getAdapterDatas() {
        return datas;
    }

    @Override
    public int getItemViewType(int position) {
        // accept runs in registration order on every call, so earlier binders win. With binders
        // [A, B] that both accept an item, the type is 0.
        Object item = datas.items.get(position);
        for (int i = 0; i < attacher.binders.size(); i++) {
            if (attacher.binders.get(i).accept(position, item)) {
                return i;
            }
        }
        // Fails immediately when no binder matches; adding a binder that accepts everything,
        // registered last, avoids this.
        throw new IllegalStateException("no binder accepts item " + position + ": " + item);
    }

    @NonNull
    @Override
    public QUIAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(attacher.binders.get(viewType).getBinderContentView(), parent, false);
        return new QUIAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QUIAdapterHolder holder, int position) {
        // The holder's view type is fixed when it is created, so it is bound by the same binder
        // whose layout it inflated.
        attacher.binders.get(holder.getItemViewType())
                .bindDataToView(context, holder, position, datas.items.get(position), itemEvent);
    }

    @Override
    public int getItemCount() {
        return datas.items.size();
    }

    /**
     * 列表不再使用时结束带生命周期的绑定器
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (QUIAdapterBinder binder : attacher.binders) {
            if (binder instanceof IAdapterLife) {
                ((IAdapterLife) binder).destroy();
            }
        }
    }

    /**
     * The order of binders defines the view type numbers. Binders are only appended, so existing
     * indices stay valid.
     */
    public class AdapterAttacher {
        private final List<QUIAdapterBinder> binders = new ArrayList<>();

        public AdapterAttacher addBinder(QUIAdapterBinder binder) {
            binders.add(binder);
            return this;
        }
    }

    public class AdapterDatas {
        private final List<Object> items = new ArrayList<>();

        /**
         * The list's elements are copied into items, so later changes to the caller's list do not
         * affect the adapter, and null clears the list. notifyDataSetChanged then rebinds every
         * row.
         */
        public void setDatas(List<?> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }
    }
}
