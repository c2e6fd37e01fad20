/*
 * Declares read-only getters for the recording settings: an on/off switch for each kind of
 * collected data, Wi-Fi-only rules for video and data, and numeric limits such as JPEG quality,
 * video quality, screenshot interval, session length cap and maximum shakes. Implementations
 * supply the values; nothing here sets them or states their units.
 */
package com.lanviza.options;

/**
 * The session settings as read back by the recorder (Options holds them); EventQueue asks it
 * whether uploads wait for Wi-Fi.
 */
public interface NetworkState {
    int getJpegQuality();
    boolean isLogcatEnabled();
    boolean isMemoryEnabled();
    boolean isVideoEnabled();
    boolean isVideoOnlyWifiEnabled();
    boolean isDataOnlyWifiEnabled();
    boolean isCpuEnabled();
    boolean isMicrophoneEnabled();
    boolean isRecordAudioEnabled();
    boolean isPhoneSignalEnabled();
    boolean isGpsEnabled();
    boolean isWifiEnabled();
    boolean isBatteryEnabled();
    boolean isNetworkEnabled();
    boolean isShakeForFeedback();
    boolean isVideoFrontCamera();
    boolean isHideUserInput();
    boolean isAnrEnabled();
    long getSessionLengthCap();
    boolean isRecordOnBackground();
    float getVideoQuality();
    long getScreenshotInterval();
    boolean isAnonymousEnabled();
    boolean isTesterEmailVerifyNeeded();
    boolean isUserInteractionEnabled();
    boolean isInvalidateNativeScript();
    int getMaxShakesAllowed();
    boolean isRecordViewTree();
    boolean isRecordTextOnScreen();
    boolean isInvalidateViewOnScreenshot();
    boolean isDisableFeedbackFooter();
}
