/*
 * Holds a single public long constant, obbSize, fixed at zero.
 */
package org.cocos2dx.downloader;

public class LocalData
{
    public static final long obbSize =  0L;
}
