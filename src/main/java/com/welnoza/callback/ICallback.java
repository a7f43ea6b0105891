/*
 * Declares one method that receives a string result.
 */
package com.welnoza.callback;

public interface ICallback {
    public void onCallback(String result);
}
