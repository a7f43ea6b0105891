package com.welnoza.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.welnoza.context.ContextMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * @detail 商店的工具类，复杂的逻辑封装成工具，对外提供简单的API接口.
 */
public class MarketUtil {

    /**
     * @APIName judgeMarket
     * @detail 判断指定商店包名所对应的商店是否已安装
     * @param context 上下文
     * @param marketPkg 商店包名
     */
    public static boolean judgeMarket(Context context, String marketPkg) {
        boolean res = false;
        // An empty or null package name returns false without querying the package manager.
        if (!TextUtils.isEmpty(marketPkg)) {
            // 本机安装的商店包名的集合
            List<String> pkgList = queryInstalledMarketPkgs(context);
            // This is a linear scan of the installed store list. On a device with no store app the
            // list is empty and the result is false.
            for (int i = 0; i < pkgList.size(); i++) {
                String val = pkgList.get(i);
                if (marketPkg.equals(val)) {
                    res = true;
                    break;
                }
            }
        }
        return res;
    }

    /**
     * @APIName launchAppDetail
     * @detail 打开App指定应用市场的详情页
     * @param ctx 上下文
     * @param pkgName App包名
     * @param marketPkg 商店包名，为空时由系统选择
     */
    public static boolean launchAppDetail(Context ctx, String pkgName, String marketPkg) {
        boolean res = false;
        try {
            if (!TextUtils.isEmpty(pkgName)) {
                Uri uri = Uri.parse("market://details?id=" + pkgName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Without setPackage the system resolves the intent itself and may show a chooser.
                // With it, only that store can receive the intent; if the store is not installed,
                // startActivity throws and the method returns false.
                if (!TextUtils.isEmpty(marketPkg)) {
                    intent.setPackage(marketPkg);
                }
                // NEW_TASK is needed to start an activity from a non-Activity Context such as the
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
                // True only means the intent was handed off without an exception, not that the
                // store showed the page.
                res = true;
            }
        } catch (Exception e) {
            Log.e("Unity","launchAppDetail: " + e.toString());
        }
        return res;
    }

    /**
     * @APIName queryInstalledMarketPkgs
     * @detail 查询本机已安装的应用商店包名
     * @param ctx 上下文
     */
    public static ArrayList<String> queryInstalledMarketPkgs(Context ctx) {
        ArrayList<String> pkgsName = new ArrayList<>();
        if (ctx == null) {
            return pkgsName;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        // Flags 0 asks for every matching activity with no extra filtering.
        List<ResolveInfo> infos = ctx.getPackageManager().queryIntentActivities(intent, 0);
        if (null == infos || infos.size() == 0) {
            return pkgsName;
        }
        int max = infos.size();
        for (int i = 0; i < max; i++) {
            // pkg starts empty, so an entry whose activityInfo cannot be read is skipped by the
            // isEmpty check below instead of being added.
            String pkg = "";
            try {
                ActivityInfo actInfo = infos.get(i).activityInfo;
                pkg = actInfo.packageName;
            } catch (Exception e) {
                Log.e("Unity","queryInstalledMarketPkgs: " + e.toString());
            }
            // A store that exposes several market activities is added once per activity, because
            // duplicates are not removed.
            if (!TextUtils.isEmpty(pkg)) {
                pkgsName.add(pkg);
            }
        }

        return pkgsName;
    }

    /**
     * @APIName toMarket
     * @detail 在指定的应用商店打开本App的详情页
     * @param context 上下文
     * @param marketPkg 商店包名
     */
    public static boolean toMarket(Context context, String marketPkg) {
        // The caller's own package name is used, so the details page shown is for this app.
        return launchAppDetail(context, context.getPackageName(), marketPkg);
    }

    private static boolean toMarketBetter(String marketPkg) {
        // ContextMgr supplies the Activity, which lets the goTo methods take no arguments.
        Activity activity = ContextMgr.getActivity();
        return MarketUtil.toMarket(activity, marketPkg);
    }

    // 跳转应用宝
    public static boolean goToYYB() {
        // Returns the launchAppDetail result, which is false when the launch throws there, for
        // example when this store is not installed.
        return toMarketBetter("com.tencent.android.qqdownloader");
    }

    // 跳转360
    public static boolean goTo360() {
        return toMarketBetter("com.qihoo.appstore");
    }

    // 跳转小米
    public static boolean goToXiaomi() {
        return toMarketBetter("com.xiaomi.market");
    }

    // 跳转TapTap
    public static boolean goToTaptap() {
        return toMarketBetter("com.taptap");
    }

    // 跳转努比亚
    public static boolean goToNubia() {
        return toMarketBetter("cn.nubia.neostore");
    }

    // 跳转vivo
    public static boolean goToVivo() {
        return toMarketBetter("com.bbk.appstore");
    }

    // 跳转oppo
    public static boolean goToOppo() {
        return toMarketBetter("com.oppo.market");
    }

    // 跳转4399
    public static boolean goTo4399() {
        return toMarketBetter("com.m4399.gamecenter");
    }

    // 跳转bilibili
    public static boolean goToBilibili() {
        return toMarketBetter("tv.danmaku.bili");
    }

    // 跳转lenovo
    public static boolean goToLenovo() {
        return toMarketBetter("com.lenovo.leos.appstore");
    }

    // 跳转uc
    public static boolean goToUc() {
        return toMarketBetter("cn.ninegame.gamemanager");
    }

    // 跳转百度
    public static boolean goToBaidu() {
        boolean res = false;
        try {
            Activity activity = ContextMgr.getActivity();
            Intent intent = new Intent("com.baidu.appsearch.extinvoker.LAUNCH");
            intent.putExtra("backop", "0");
            intent.putExtra("id", activity.getPackageName());
            intent.putExtra("func", "10");
            intent.putExtra("pkg", activity.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            res = true;
        } catch (Exception e) {
            Log.e("Unity","goToBaidu: " + e.toString());
        }
        return res;
    }

    // 跳转coolpad
    public static boolean goToCoolpad() {
        return toMarketBetter("com.yulong.android.coolmart");
    }

    // 跳转jrtt
    public static boolean goToJrtt() {
        return toMarketBetter("com.ss.android.article.news");
    }

    // 跳转mz
    public static boolean goToMz() {
        return toMarketBetter("com.meizu.mstore");
    }

}
