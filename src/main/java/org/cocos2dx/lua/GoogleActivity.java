package org.cocos2dx.lua;

/**
 * The launcher activity of the Google Play build.
 */
public class GoogleActivity extends AppActivity {
}
