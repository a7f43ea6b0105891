/*
 * Requests the Unity game makes of the SDK layer. PPUnityContext receives them and hands each to
 * the SDK object, which is also typed as this interface.
 */
package com.welnoza.unitycontext;

public interface IUnityHandle
{
    void init();
    void login();
    void loginCustom(String data);
    void logout();
    void switchLogin();
    void pay(String pay_json);
    void showAccountCenter();
    void submitGameData(String data);
    void exit();
    void playAds();
    boolean isSupportAccountCenter();
    boolean isSupportExit();
    boolean isSupportLogout();
}
