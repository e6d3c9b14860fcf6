/*
 * Base for controllers; keeps the given lifecycle provider so subclasses can bind their streams to
 * it.
 */
package com.galteno.baselib.base.controller;

import com.trello.rxlifecycle2.LifecycleProvider;

public abstract class BaseController {

    protected LifecycleProvider mLifecycleProvider;

    public BaseController(LifecycleProvider lifecycleProvider) {
        mLifecycleProvider = lifecycleProvider;
    }
}
