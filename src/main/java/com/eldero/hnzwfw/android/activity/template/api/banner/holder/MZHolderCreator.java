/*
 * Factory whose createViewHolder call supplies a banner page view holder.
 */
package com.eldero.hnzwfw.android.activity.template.api.banner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
