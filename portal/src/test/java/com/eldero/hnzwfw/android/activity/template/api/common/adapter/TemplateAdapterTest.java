package com.eldero.hnzwfw.android.activity.template.api.common.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.TemplateResponse;
import com.eldero.hnzwfw.android.activity.template.api.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdapterTest {

    private static RecyclerView show(String floors) {
        TemplateResponse answer = JSONObject.parseObject("{\"body\":{\"floorInfoList\":" + floors + "}}", TemplateResponse.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        TemplateAdapter adapter = new TemplateAdapter(activity);
        list.setAdapter(adapter);
        adapter.setDateList(answer.getBody().floorInfoList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aTitleFloorShowsTheTitleOfItsThirdSlot() {
        RecyclerView list = show("[{\"floorType\":\"04\",\"styleType\":\"01\",\"isShowLine\":\"1\",\"styleInfoList\":["
                + "{\"ordernNum\":\"1\",\"title\":\"不显示\"},{\"ordernNum\":\"3\",\"title\":\"热门服务\",\"contentType\":\"1\"}]}]");

        TextView title = list.getChildAt(0).findViewById(R.id.tv_template_title);
        assertEquals("热门服务", title.getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.v_template_title_dividerHor).getVisibility());
    }
}
