/*
 * Callbacks for SDK init, login, logout, payment and exit events. PPUnityContext forwards each one
 * to Unity as a message.
 */
package com.welnoza.unitycontext;

public interface ISDKHandle
{
    public void onInitSuc();
    public void onLoginSuc(String data);
    public void onLoginFail(String data);
    public void onLogout();
    public void onSwitchLogin();
    public void onPaySuc(String data);
    public void onPayFail(String data);
    public void onExitGame();
}
