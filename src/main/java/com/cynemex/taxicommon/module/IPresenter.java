/*
 * Lifecycle contract for presenters: data loading plus resume, pause and destroy hooks.
 */
package com.cynemex.taxicommon.module;

public interface IPresenter {

    void loadData();

    void onResume();

    void onPause();

    void onDestroy();
}
