/*
 * Holds a session's recording and feedback settings as plain mutable fields, and exposes them for
 * reading through the getters that implement NetworkState. OptionsParser writes them: it creates
 * one instance, turns each recognised argument into a setter call, lets config-source values
 * override some settings, and hands the object back typed as NetworkState. Every field starts at
 * the default written beside it. An argument list with no matching entries therefore gives every
 * boolean feature off, a 15-minute session cap and a one-second screenshot interval. Setters store
 * values as given and check no ranges.
 */
package com.lanviza.options;

public class Options implements NetworkState {

    /**
     * JPEG quality used when no video-quality word is given; the parser replaces it with 72, 48 or
     * 32, never with this value.
     */
    private int jpegQuality = 80;
    /**
     * Scale factor for recorded frames rather than a JPEG quality; the parser only ever sets 1.0
     * or 0.5, and this default keeps full scale.
     */
    private float videoQuality = 1.0f;
    private boolean logcatEnabled = false;
    private boolean memoryEnabled = false;
    private boolean videoEnabled = false;
    private boolean videoOnlyWifiEnabled = false;
    private boolean dataOnlyWifiEnabled = false;
    private boolean cpuEnabled = false;
    private boolean phoneSignalEnabled = false;
    private boolean gpsEnabled = false;
    private boolean wifiEnabled = false;
    private boolean microphoneEnabled = false;
    private boolean recordAudioEnabled = false;
    private boolean batteryEnabled = false;
    private boolean networkEnabled = false;
    private boolean shakeForFeedback = false;
    private boolean videoFrontCamera = false;
    private boolean hideUserInput = false;
    private boolean invalidateViewOnScreenshot = false;
    private boolean invalidateNativeScript = false;
    private boolean recordOnBackground = false;
    private boolean anonymousEnabled = false;
    private boolean testerEmailVerifyNeeded = false;
    private boolean anrEnabled = false;
    private boolean userInteractionEnabled = false;
    /**
     * Set by any argument that begins with "viewtree", and, like recordTextOnScreen, has no
     * config-source override, so it can only be turned on.
     */
    private boolean recordViewTree = false;
    private boolean recordTextOnScreen = false;
    /**
     * Milliseconds: 15 * 60 * 1000 = 900000. The parser stores -1 for "unlimited", so readers can
     * see a negative value here.
     */
    private long sessionLengthCap = 15 * 60 * 1000; //15 mins to millisecond
    /**
     * 1 * 1000 = 1000 ms. Values coming from the parser are held between 500 and 10000 ms;
     * setScreenshotInterval itself stores any value.
     */
    private long screenshotInterval = 1 * 1000; //1 sec to millisecond
    /**
     * The parser sets this from the integer after "max-shakes-allowed=" with no range check, so
     * zero or negative counts are stored unchanged.
     */
    private int maxShakesAllowed = 3;
    /**
     * Set by any argument starting with "disable-feedback-footer"; no config-source key touches
     * it.
     */
    private boolean disableFeedbackFooter = false;

    @Override
    public int getJpegQuality() {
        return jpegQuality;
    }

    @Override
    public boolean isLogcatEnabled() {
        return logcatEnabled;
    }

    @Override
    public boolean isMemoryEnabled() {
        return memoryEnabled;
    }

    @Override
    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    @Override
    public boolean isVideoOnlyWifiEnabled() {
        return videoOnlyWifiEnabled;
    }

    @Override
    public boolean isDataOnlyWifiEnabled() {
        return dataOnlyWifiEnabled;
    }

    @Override
    public boolean isCpuEnabled() {
        return cpuEnabled;
    }

    @Override
    public boolean isMicrophoneEnabled() {
        return microphoneEnabled;
    }

    @Override
    public boolean isRecordAudioEnabled() {
        return recordAudioEnabled;
    }

    @Override
    public boolean isPhoneSignalEnabled() {
        return phoneSignalEnabled;
    }

    @Override
    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    @Override
    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    @Override
    public boolean isBatteryEnabled() {
        return batteryEnabled;
    }

    @Override
    public boolean isNetworkEnabled() {
        return networkEnabled;
    }

    @Override
    public boolean isShakeForFeedback() {
        return shakeForFeedback;
    }

    @Override
    public boolean isVideoFrontCamera() {
        return videoFrontCamera;
    }

    @Override
    public boolean isHideUserInput() {
        return hideUserInput;
    }

    @Override
    public boolean isAnrEnabled() {
        return anrEnabled;
    }

    /**
     * Callers must treat -1 as no cap. OptionsParser.applyConfigSource also reads this value to
     * decide whether a config value may shorten the session.
     */
    @Override
    public long getSessionLengthCap() {
        return sessionLengthCap;
    }

    @Override
    public boolean isRecordOnBackground() {
        return recordOnBackground;
    }

    /* --- Setters --- */

    public void setJpegQuality(int jpegQuality) {
        this.jpegQuality = jpegQuality;
    }

    public void setVideoQuality(float quality) {
        this.videoQuality = quality;
    }

    /**
     * Returns the frame scale factor; the JPEG compression level is kept separately in
     * getJpegQuality.
     */
    @Override
    public float getVideoQuality() {
        return this.videoQuality;
    }

    public void setLogcatEnabled(boolean logcatEnabled) {
        this.logcatEnabled = logcatEnabled;
    }

    public void setMemoryEnabled(boolean memoryEnabled) {
        this.memoryEnabled = memoryEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    /**
     * Called for the "video=wifi", "video-only-wifi" and "data-only-wifi" arguments and again
     * for the config-source "video-only-wifi" boolean, so whichever runs last decides the value.
     */
    public void setVideoOnlyWifiEnabled(boolean videoOnlyWifiEnabled) {
        this.videoOnlyWifiEnabled = videoOnlyWifiEnabled;
    }

    public void setDataOnlyWifiEnabled(boolean dataOnlyWifiEnabled) {
        this.dataOnlyWifiEnabled = dataOnlyWifiEnabled;
    }

    public void setCpuEnabled(boolean cpuEnabled) {
        this.cpuEnabled = cpuEnabled;
    }

    public void setPhoneSignalEnabled(boolean phoneSignalEnabled) {
        this.phoneSignalEnabled = phoneSignalEnabled;
    }

    public void setGpsEnabled(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    public void setWifiEnabled(boolean wifiEnabled) {
        this.wifiEnabled = wifiEnabled;
    }

    public void setMicrophoneEnabled(boolean microphoneEnabled) {
        this.microphoneEnabled = microphoneEnabled;
    }

    public void setRecordAudioEnabled(boolean recordAudioEnabled) {
        this.recordAudioEnabled = recordAudioEnabled;
    }

    public void setBatteryEnabled(boolean batteryEnabled) {
        this.batteryEnabled = batteryEnabled;
    }

    public void setNetworkEnabled(boolean networkEnabled) {
        this.networkEnabled = networkEnabled;
    }

    /**
     * Accepts -1 as the unlimited marker. applyConfigSource compares against the value stored
     * here, so arguments must set it before config values are applied.
     */
    public void setSessionLengthCap(long sessionLengthCap) {
        this.sessionLengthCap = sessionLengthCap;
    }

    @Override
    public long getScreenshotInterval() {
        return screenshotInterval;
    }

    public void setScreenshotInterval(long screenshotInterval) {
        this.screenshotInterval = screenshotInterval;
    }

    public void setShakeForFeedback(boolean shakeForFeedback) {
        this.shakeForFeedback = shakeForFeedback;
    }

    public void setVideoFrontCamera(boolean videoFrontCamera) {
        this.videoFrontCamera = videoFrontCamera;
    }

    public void setHideUserInput(boolean hideUserInput) {
        this.hideUserInput = hideUserInput;
    }

    public void setRecordOnBackground(boolean recordOnBackground) {
        this.recordOnBackground = recordOnBackground;
    }

    @Override
    public boolean isAnonymousEnabled() {
        return anonymousEnabled;
    }

    public void setAnonymousEnabled(boolean anonymousEnabled) {
        this.anonymousEnabled = anonymousEnabled;
    }

    @Override
    public boolean isTesterEmailVerifyNeeded() {
        return testerEmailVerifyNeeded;
    }

    public void setTesterEmailVerifyNeeded(boolean testerEmailVerify) {
        this.testerEmailVerifyNeeded = testerEmailVerify;
    }

    public void setAnrEnabled(boolean anrEnabled) {
        this.anrEnabled = anrEnabled;
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return userInteractionEnabled;
    }

    public void setUserInteractionEnabled(boolean recordUserInteractions) {
        this.userInteractionEnabled = recordUserInteractions;
    }

    @Override
    public boolean isInvalidateNativeScript() {
        return this.invalidateNativeScript;
    }

    public void setInvalidateNativeScript(boolean invalidateNativeScript) {
        this.invalidateNativeScript = invalidateNativeScript;
    }

    @Override
    public int getMaxShakesAllowed() {
        return maxShakesAllowed;
    }

    public void setMaxShakesAllowed(int maxShakesAllowed) {
        this.maxShakesAllowed = maxShakesAllowed;
    }

    public void setInvalidateViewOnScreenshot(boolean invalidateViewOnScreenshot) {
        this.invalidateViewOnScreenshot = invalidateViewOnScreenshot;
    }

    @Override
    public boolean isRecordViewTree() {
        return recordViewTree;
    }

    public void setRecordViewTree(boolean recordViewTree) {
        this.recordViewTree = recordViewTree;
    }

    @Override
    public boolean isRecordTextOnScreen() {
        return recordTextOnScreen;
    }

    /**
     * Builds a one-line dump with String.format, where each argument fills the specifier at the
     * same position. A field added to the text must also be added to the arguments at the same
     * place; too few arguments throw MissingFormatArgumentException. videoQuality,
     * videoFrontCamera, the two invalidate flags, maxShakesAllowed and disableFeedbackFooter are
     * not included.
     */
    @Override
    public String toString() {
        return String.format("Options{" +
                        "jpegQuality=%d, " +
                        "logcatEnabled=%b, " +
                        "memoryEnabled=%b, " +
                        "videoEnabled=%b, " +
                        "videoOnlyWifiEnabled=%b, " +
                        "dataOnlyWifiEnabled=%b, " +
                        "cpuEnabled=%b, " +
                        "phoneSignalEnabled=%b, " +
                        "gpsEnabled=%b, " +
                        "wifiEnabled=%b, " +
                        "microphoneEnabled=%b, " +
                        "batteryEnabled=%b, " +
                        "networkEnabled=%b, " +
                        "sessionLengthCap=%d," +
                        "screenshotInterval=%d, " +
                        "shakeForFeedback=%b, " +
                        "hideUserInput=%b, " +
                        "recordOnBackground=%b, " +
                        "anonymousEnabled=%b, " +
                        "testerEmailVerifyNeeded=%b, " +
                        "anrEnabled=%b, " +
                        "recordAudioEnabled=%b, " +
                        "userInteractionEnabled=%b}" +
                        "recordViewTree=%b, " +
                        "recordTextOnScreen=%b",
                jpegQuality, logcatEnabled, memoryEnabled, videoEnabled, videoOnlyWifiEnabled,
                dataOnlyWifiEnabled, cpuEnabled, phoneSignalEnabled, gpsEnabled, wifiEnabled,
                microphoneEnabled, batteryEnabled, networkEnabled, sessionLengthCap, screenshotInterval,
                shakeForFeedback, hideUserInput, recordOnBackground, anonymousEnabled, testerEmailVerifyNeeded,
                anrEnabled, recordAudioEnabled, userInteractionEnabled, recordViewTree, recordTextOnScreen);
    }

    @Override
    public boolean isInvalidateViewOnScreenshot() {
        return invalidateViewOnScreenshot;
    }

    public void setDisableFeedbackFooter(boolean disableFeedbackFooter) {
        this.disableFeedbackFooter = disableFeedbackFooter;
    }

    @Override
    public boolean isDisableFeedbackFooter() {
        return disableFeedbackFooter;
    }

    public void setRecordTextOnScreen(boolean recordTextOnScreen) {
        this.recordTextOnScreen = recordTextOnScreen;
    }
}
