/*
 * Registered with ARouter at "/umeng/util". Each getUMService call returns a new UMServiceImpl,
 * and init does nothing.
 */
package com.galteno.umeng;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galteno.common.provider.IUMProvider;
import com.galteno.common.service.IUMService;

@Route(path = "/umeng/util")
public class UMProvider implements IUMProvider {

    @Override
    public IUMService getUMService() {
        return new UMServiceImpl();
    }

    @Override
    public void init(Context context) {

    }
}
