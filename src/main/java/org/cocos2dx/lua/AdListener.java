/*
 * Callbacks an ad helper uses to fetch settings and report play outcomes.
 */
package org.cocos2dx.lua;

public interface AdListener {
    public AdHelperSetting getAdHelperSetting();

    public void AdPlaySuccess();

    public void AdPlayClosed();

    public void AdPlayFail();

    public void AdLoadFailMax(int adType);

}
