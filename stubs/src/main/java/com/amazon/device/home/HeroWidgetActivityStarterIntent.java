// Stand-in for the Amazon home launcher's intent that starts an activity of the game, with
// optional data that the activity receives as the extra HERO_WIDGET_DATA.
package com.amazon.device.home;

public class HeroWidgetActivityStarterIntent {
    public static final String EXTRA_HERO_WIDGET_DATA = "com.amazon.device.home.extra.HERO_WIDGET_DATA";

    private final String activityClassName;
    private final String data;

    public HeroWidgetActivityStarterIntent(String activityClassName) {
        this(activityClassName, null);
    }

    public HeroWidgetActivityStarterIntent(String activityClassName, String data) {
        this.activityClassName = activityClassName;
        this.data = data;
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public String getData() {
        return data;
    }
}
