/*
 * Blocks the calling thread until an AsynHttpTask reports back or the timeout passes, checking a
 * volatile flag every 10 ms. The flag and the result are static, so overlapping calls share them.
 */
package com.welnoza.http;

public class SyncHttpTask
{
    static final int ThreadSleepMs = 10;
    volatile static boolean  mBLock;
    volatile static String   mData;

    public static String requestOnMain(String urlString,String data,int timeout)
    {
        //返回值
        String result = null;
        try
        {
            mData = null;
            mBLock = true;
            AsynHttpTask http = new AsynHttpTask(new IAsynTaskCallback()
            {
                @Override
                public void onResult(String rltData)
                {
                    mBLock = false;
                    mData = rltData;
                }
            });
            //上传的POST参数
            http.execute(urlString,data);
            // The timeout is in ms and is checked after each sleep. For example, 25 becomes 15,
            // then 5, then -5, so the task is cancelled after three sleeps, about 30 ms. On cancel
            // the result is null unless the callback has already run.
            int count = timeout;
            while (mBLock)
            {
                count -= ThreadSleepMs;
                Thread.sleep(ThreadSleepMs);
                if(count <= 0)
                {
                    http.cancel(true);
                    mBLock = false;
                }

            }

            result = mData;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

}
