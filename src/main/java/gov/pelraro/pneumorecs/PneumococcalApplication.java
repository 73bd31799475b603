/*
 * Keeps a process-wide list of live activities that extend PneumococcalBaseActivity, fed by
 * lifecycle callbacks registered in onCreate, so finishAllActivities can close that whole stack at
 * once. Activities that do not extend the base class, such as MainActivity, are never tracked. The
 * list is created only in onCreate.
 */
package gov.pelraro.pneumorecs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PneumococcalApplication extends Application {
    /**
     * Static so activities and breadcrumb building can read it without an application reference;
     * entries stay in creation order.
     */
    public static List<Activity> mActivityList;
    private final MyActivityLifecycleCallbacks myActivityLifecycleCallbacks = new MyActivityLifecycleCallbacks();
    public String isFirstLaunch = "test";



    @Override
    public void onCreate(){
        super.onCreate();
        mActivityList = new ArrayList<>();
        registerActivityLifecycleCallbacks(myActivityLifecycleCallbacks);
    }

    public void finishAllActivities(){
        // Matches are collected first and removed afterwards, because removing from mActivityList
        // while iterating over it would throw ConcurrentModificationException.
        ArrayList<Activity> removeList = new ArrayList<Activity>();
        for (Activity a : mActivityList){
            if (a instanceof  PneumococcalBaseActivity){
                removeList.add(a);
            }
        }

        for (Activity a : removeList){
            a.finish();
            mActivityList.remove(a);
        }
    }

    public static class MyActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof PneumococcalBaseActivity) {
                mActivityList.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof PneumococcalBaseActivity) {
                mActivityList.remove(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }
    }
}
