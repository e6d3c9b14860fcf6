package com.alipay.mobile.common.region.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the mPaaS region annotation (a region code such as "CN").
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Region {
}
