package com.galteno.baselib.service;

/**
 * 步数服务
 */
public interface StepService {

    interface completion {
        void completion(double step, String errorMsg);
    }

    void auth(Completion completion);

    void cancelAuth();

    void getTodayStep(completion completion);

    boolean isAuth();
}
