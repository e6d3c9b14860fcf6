package com.eldero.hnzwfw.android.activity.launcher.adapter;

public class SelectedCityItem {
    public static final int TODO = 0;
    public static final int DATEEVENT = 1;
    private static int selectedCityItem = TODO;


    public static int getSelectedCityItem() {
        return selectedCityItem;
    }

    public static void setSelectedCityItem(int selectedCityItem) {
        SelectedCityItem.selectedCityItem = selectedCityItem;
    }
}
