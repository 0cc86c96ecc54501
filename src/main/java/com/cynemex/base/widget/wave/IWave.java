package com.cynemex.base.widget.wave;

/**
 * Controls a wave animation. start(long) delays the start by the given milliseconds.
 */
public interface IWave {

    //开始
    void start();

    //定时开始
    void start(long time);

    //暂停
    void pause();

    //继续
    void resume();

    //停止
    void stop();
}
