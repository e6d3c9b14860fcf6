/*
 * Supplies a single-row section to a vlayout DelegateAdapter: either a header with an optional
 * right-hand action or a clickable bottom row. The type string given at construction picks the
 * row. A blank type or CLEAR gives a TitleHolder built from item_search_title; anything else gives
 * a BottomHolder built from item_rv_search_item_bottom. Clicks on the right action or on the
 * bottom row go to the registered OnClickListener with that same type, so the listener tells
 * sections apart by type.
 */
package com.eldero.android.product.component.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;

public class TitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
  private OnClickListener mListener;
  protected LayoutHelper mLayoutHelper;
  private  String title;
  private String type;

  /**
   * These strings act as type keys passed back through rightClick; CLEAR also serves as the label
   * shown on the header's right text.
   */
  public static String APPMORE = "APPMORE";
  public static String INFOMORE = "INFOMORE";
  public static String CLEAR = "清空";

  /**
   * This constructor leaves type null, so the null case depends on StringUtils.isSpace in
   * onCreateViewHolder and setData.
   */
  public TitleAdapter(LayoutHelper layoutHelper,String title){
    this.mLayoutHelper = layoutHelper;
    this.title = title;
  }
  public TitleAdapter(LayoutHelper layoutHelper,String title,String type){
    this.mLayoutHelper = layoutHelper;
    this.title = title;
    this.type = type;
  }

  public void setOnClickListener(OnClickListener listener){
    this.mListener = listener;
  }

  @Override
  public LayoutHelper onCreateLayoutHelper() {
    return mLayoutHelper;
  }

  @Override
  public int getItemCount() {
    // Each instance renders exactly one row, so position is ignored in onBindViewHolder.
    return 1;
  }

  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if(StringUtils.isSpace(type) || type.equals(CLEAR)){
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_title, parent, false);
      return new TitleHolder(view);
    }else{
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_search_item_bottom, parent, false);
      return new BottomHolder(view);
    }

  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if(holder instanceof TitleHolder){
      TitleHolder tHolder = (TitleHolder)holder;
      tHolder.setData(title);
    }else if(holder instanceof BottomHolder){
      BottomHolder bHolder = (BottomHolder)holder;
      bHolder.setData();
    }
  }

  public class TitleHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tx_right)
    TextView txtRight;

    public TitleHolder(View itemView){
      super(itemView);
      ButterKnife.bind(this,itemView);
    }

    public void setData(String title){
      titleTv.setText(title);
      // Without a type the right text is hidden and no click handler is set.
      if(StringUtils.isSpace(type)){
        //不设置更多
        txtRight.setVisibility(View.GONE);
      }else{
        if(type.equals(CLEAR)){
          txtRight.setText(CLEAR);
        }else{
          txtRight.setText("更多");
        }

        txtRight.setVisibility(View.VISIBLE);
        txtRight.setOnClickListener(v -> {
          // Clicks are dropped when DoubleClickUtils.isDoubleClick returns true, and also when no
          // listener is set.
          if(DoubleClickUtils.isDoubleClick()){
            return;
          }
          if(mListener != null){
            mListener.rightClick(type);
          }
        });

      }
    }
  }
  public class BottomHolder  extends RecyclerView.ViewHolder{
    @BindView(R.id.item_title)
    TextView titleTv;

    public BottomHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }

    public void setData(){
      // The bottom row shows the adapter's title and reports its type on click, with the same
      // guards as the header's right text.
      titleTv.setText(title);
      titleTv.setOnClickListener(v -> {
          if(DoubleClickUtils.isDoubleClick()){
            return;
          }
          if(mListener != null){
            mListener.rightClick(type);
          }
      });
    }
  }

  public interface OnClickListener{
    void rightClick(String type);
  }
}
