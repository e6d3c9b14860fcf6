/*
 * Shows one channel's article list in a RecyclerView, fetched from the app server page by page.
 * onCreateView reads the channel code, resets to page 1 and makes the first request. refresh and
 * onLoadMore reuse getNews with the shared page counter. Every response, success or error, posts a
 * FinishLoadEventBean on the default EventBus.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.App;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.request.ArticleListReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.ArticleListResponse;
import com.eldero.hnzwfw.android.activity.launcher.adapter.NewsItemAdapter;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.FinishLoadEventBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NewsFragment extends Fragment {

    private String recommendCode;
    private String name;

    private RecyclerView mRecyclerView;
    private NewsItemAdapter newsItemAdapter;
    private ArrayList<ArticleListResponse.BodyBean> mBodyBeans = new ArrayList<>();
    private View view;
    /**
     * A 1-based page number shared by the request and its callback, which reads it again to choose
     * between replacing and appending.
     */
    private int page = 1;
    private int pageSize = 10;
    private int postion;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle;
        // missing keys default to an empty string.
        recommendCode = getArguments().getString("recommendCode", "");
        name = getArguments().getString("name", "");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Resetting before the fetch makes a recreated view start again from the first page.
        page = 1;
        getNews();
        return view;
    }

    /**
     * The page advances before the request. A failed or empty response steps it back again.
     */
    public void  onLoadMore(){
        page+=1;
        getNews() ;
    }

    public void refresh(){
        page = 1;
        getNews() ;
    }

    /**
     * 获取新闻信息
     */
    private void getNews() {
        ArticleListReq articleListReq = new ArticleListReq();
        articleListReq.channel = recommendCode;
        // Page and size travel as strings; for example, page 2 and size 10 become "2" and "10".
        articleListReq.page = "" + page;
        articleListReq.pageSize = "" + pageSize;
        new App().getArticleList(articleListReq, new GetAppServerByStringData() {
            @Override
            public void success(String s) {
                FinishLoadEventBean finishLoadEventBean = new FinishLoadEventBean();
                finishLoadEventBean.isFinishLoad = true;
                // Posted before parsing, so listeners hear that loading finished even when the
                // body turns out empty.
                EventBus.getDefault().post(finishLoadEventBean);
                ArticleListResponse articleListResponse = JSON.parseObject(s, ArticleListResponse.class);
                if (articleListResponse.getBody().size() > 0) {
                    // Page 1 replaces the list and later pages append; an empty first page leaves
                    // the old items in place.
                    if(page==1){
                        mBodyBeans.clear();
                    }
                    mBodyBeans.addAll(articleListResponse.getBody());
                    newsItemAdapter = new NewsItemAdapter(getActivity(), mBodyBeans);
                    if (mRecyclerView != null)
                        mRecyclerView.setAdapter(newsItemAdapter);
                } else if (page > 1) {
                    // For example, if load-more from page 2 to 3 returns nothing, page drops back
                    // to 2, so the next onLoadMore asks for 3 again.
                    page -= 1;
                }
            }

            @Override
            public void error(String errMsg) {
                // Page 1 is never stepped below 1, so a failed refresh retries page 1.
                if (page > 1) {
                    page -= 1;
                }
                FinishLoadEventBean finishLoadEventBean = new FinishLoadEventBean();
                finishLoadEventBean.isFinishLoad = true;
                EventBus.getDefault().post(finishLoadEventBean);
            }
        });
    }
}
