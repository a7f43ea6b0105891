/*
 * Receives an HTTP response body, or null when the request produced none.
 */
package com.welnoza.http;

public interface IAsynTaskCallback
{
    public void onResult(String result);

}
