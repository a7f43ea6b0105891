/*
 * Sends one JSON POST request off the main thread and passes the response body, or null, to an
 * IAsynTaskCallback on the UI thread. Before sending, it attaches the saved session cookie from
 * GlobalValue. After a 200 reply, it stores any Set-Cookie header there for later requests.
 */
package com.welnoza.http;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.welnoza.global.GlobalValue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsynHttpTask extends AsyncTask<String,Void,String>
{
    private IAsynTaskCallback m_handler;
    public AsynHttpTask( IAsynTaskCallback handler )
    {
        m_handler = handler;
    }

    @Override
    protected String doInBackground(String... params)
    {
        String returnVal = null;
        try
        {
            // Expects execute(url, body). Fewer than two params, or a null body, throws here; the
            // catch below then leaves the result null.
            String urlPath = params[0];
            String postData = params[1];
            byte[] postBytes = postData.getBytes();

            URL url = new URL(urlPath);
            HttpURLConnection request = (HttpURLConnection) url.openConnection();
            request.setRequestMethod("POST");
            request.setRequestProperty("Content-Type","application/json");
            // The length counts the bytes of the platform default encoding, which are the same
            // bytes written below, not the number of chars.
            request.setRequestProperty("Content-Length", "" + postBytes.length);
            GlobalValue.read();
            if (!TextUtils.isEmpty(GlobalValue.HttpSessionid) )
            {
                request.setRequestProperty("Cookie",GlobalValue.HttpSessionid);
            }
            //设置请求正文
            request.setDoOutput(true);
            //获取输出流
            OutputStream writer = request.getOutputStream();
            if (writer != null)
            {
                writer.write(postBytes);
                writer.close();
            }

            // Any status other than 200 leaves returnVal null, so the callback cannot tell an HTTP
            // error from a network failure.
            if(request.getResponseCode() == 200)
            {
                try
                {
                    String sessionid = request.getHeaderField("Set-Cookie");
                    if(sessionid != null)
                    {
                        GlobalValue.HttpSessionid = sessionid;
                        Log.i("Unity","AsynHttpTask: 保存seesionid");
                        GlobalValue.save();
                    }
                }
                catch (Exception ex)
                {
                    GlobalValue.HttpSessionid = null;
                    ex.printStackTrace();
                }

                returnVal = StreamTools.inputStream2String(request.getInputStream());

            }
            request.disconnect();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return returnVal;
    }

    @Override
    protected void onPostExecute(String s)
    {
        if (m_handler != null)
        {
            // Runs on the UI thread with the value doInBackground returned.
            m_handler.onResult(s);
        }

    }


}
