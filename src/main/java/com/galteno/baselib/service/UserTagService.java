package com.galteno.baselib.service;

import com.alibaba.fastjson.JSONArray;

/**
 * 用户标签服务
 */
public interface UserTagService {
    JSONArray getUserTags();

    void fetchUserTagsWithRefresh(boolean refresh, Completion completion);
}
