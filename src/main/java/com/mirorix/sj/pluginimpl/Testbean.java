/*
 * Holds the boolean flags of one simulated SDK test run, all false at start. SimpleDefaultSDK sets
 * them as steps run and as host-activity lifecycle callbacks arrive, and DrameviaTestLog reads
 * them to decide what to show. No code here or in its callers sets a flag back to false, so each
 * one records that its event happened at least once.
 */
package com.mirorix.sj.pluginimpl;

public class Testbean {
    /**
     * Set at the end of SimpleDefaultSDK.init and checked by login, which shows a toast and no
     * dialog while it is false.
     */
    private boolean isInited = false;
    /**
     * Set when the login dialog opens and checked by pay.
     */
    private boolean isLogined = false;
    /**
     * These four step flags each turn one section of the test log green.
     */
    private boolean isLogouted = false;
    private boolean isPayed = false;
    private boolean issubed = false;
    private boolean isswitchLogined = false;
    /**
     * One flag per lifecycle callback, each printed in the test log's lifecycle text as true or
     * false.
     */
    private boolean onActivityResult = false;
    /**
     * Set by init itself rather than by the lifecycle callback.
     */
    private boolean onCreate = false;
    private boolean onStart = false;
    private boolean onPause = false;
    private boolean onResume = false;
    private boolean onNewIntent = false;
    private boolean onStop = false;
    private boolean onDestroy = false;
    private boolean onRestart = false;
    private boolean onBackPressed = false;
    private boolean onConfigurationChanged = false;
    private boolean onRequestPermissionResult = false;
    private boolean onSaveInstanceState = false;


    public boolean isInited() {
        return isInited;
    }

    public boolean isIssubed() {
        return issubed;
    }

    public boolean isIsswitchLogined() {
        return isswitchLogined;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public boolean isLogouted() {
        return isLogouted;
    }

    public boolean isOnActivityResult() {
        return onActivityResult;
    }

    public boolean isOnBackPressed() {
        return onBackPressed;
    }

    public boolean isOnConfigurationChanged() {
        return onConfigurationChanged;
    }

    public boolean isOnCreate() {
        return onCreate;
    }

    public boolean isOnDestroy() {
        return onDestroy;
    }

    public boolean isOnNewIntent() {
        return onNewIntent;
    }

    public boolean isOnPause() {
        return onPause;
    }

    public boolean isOnRequestPermissionResult() {
        return onRequestPermissionResult;
    }

    public boolean isOnRestart() {
        return onRestart;
    }

    public boolean isOnResume() {
        return onResume;
    }

    public boolean isOnSaveInstanceState() {
        return onSaveInstanceState;
    }

    public boolean isOnStart() {
        return onStart;
    }

    public boolean isOnStop() {
        return onStop;
    }

    /**
     * Read by DrameviaTestLog to decide whether payStr is shown.
     */
    public boolean isPayed() {
        return isPayed;
    }

    /**
     * Setters store the given value unchanged; SimpleDefaultSDK only ever passes true.
     */
    public void setInited(boolean isInited) {
        this.isInited = isInited;
    }

    public void setIssubed(boolean issubed) {
        this.issubed = issubed;
    }

    public void setIsswitchLogined(boolean isswitchLogined) {
        this.isswitchLogined = isswitchLogined;
    }

    public void setLogined(boolean isLogined) {
        this.isLogined = isLogined;
    }

    public void setLogouted(boolean isLogouted) {
        this.isLogouted = isLogouted;
    }

    public void setOnActivityResult(boolean onActivityResult) {
        this.onActivityResult = onActivityResult;
    }

    public void setOnBackPressed(boolean onBackPressed) {
        this.onBackPressed = onBackPressed;
    }

    public void setOnConfigurationChanged(boolean onConfigurationChanged) {
        this.onConfigurationChanged = onConfigurationChanged;
    }

    public void setOnCreate(boolean onCreate) {
        this.onCreate = onCreate;
    }

    public void setOnDestroy(boolean onDestroy) {
        this.onDestroy = onDestroy;
    }

    public void setOnNewIntent(boolean onNewIntent) {
        this.onNewIntent = onNewIntent;
    }

    public void setOnPause(boolean onPause) {
        this.onPause = onPause;
    }

    public void setOnRequestPermissionResult(boolean onRequestPermissionResult) {
        this.onRequestPermissionResult = onRequestPermissionResult;
    }

    public void setOnRestart(boolean onRestart) {
        this.onRestart = onRestart;
    }

    public void setOnResume(boolean onResume) {
        this.onResume = onResume;
    }

    public void setOnSaveInstanceState(boolean onSaveInstanceState) {
        this.onSaveInstanceState = onSaveInstanceState;
    }

    public void setOnStart(boolean onStart) {
        this.onStart = onStart;
    }

    public void setOnStop(boolean onStop) {
        this.onStop = onStop;
    }

    /**
     * Set when pay is accepted, before the user confirms or cancels the pay dialog.
     */
    public void setPayed(boolean isPayed) {
        this.isPayed = isPayed;
    }


}
