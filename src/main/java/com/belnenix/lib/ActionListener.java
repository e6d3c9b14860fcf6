package com.belnenix.lib;

import java.util.List;
import java.util.Map;

/**
 * 检测器回调：onStatusChanged 的 map 含 action_result、action_begin、action_part_result、is_shelter、
 * area_large、area_small、action_name、alive_action；onFinish 的 map 含 error（ActionError）或 result、signature
 */
public interface ActionListener {
    void onEnd();

    void onFinish(Map<String, Object> map);

    void onCollectedImages(List<byte[]> imageList);

    void onReady();

    void onStatusChanged(Map<String, Object> map);
}
