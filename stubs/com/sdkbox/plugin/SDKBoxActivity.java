package com.sdkbox.plugin;

/** Stand-in for SDKBox's cocos2d-x base activity: the engine is not part of this build. */
public class SDKBoxActivity extends android.app.Activity {
}
