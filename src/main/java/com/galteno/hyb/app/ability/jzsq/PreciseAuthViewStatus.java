/*
 * Lists the seven states a precise-authorization page can be in; no transitions between them are
 * defined here.
 */
package com.galteno.hyb.app.ability.jzsq;

/**
 * 精准授权页面状态
 */
public enum PreciseAuthViewStatus {
    PreciseAuthViewStatusFirst,
    PreciseAuthViewStatusSetWay,
    PreciseAuthViewStatusSetWayAgain,
    PreciseAuthViewStatusSetWayError,
    PreciseAuthViewStatusSetWayOk,
    PreciseAuthViewStatusValid,
    PreciseAuthViewStatusValidDidChanged
}
