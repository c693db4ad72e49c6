/*
 * Application class. At startup it sets up logging and the NIM online-state text provider, builds
 * the three-level province, city and area lists for the address picker, and registers an observer
 * that turns the doctor's end-of-chat notification into a local broadcast. It also keeps
 * process-wide static state: the current user and the API token, which TokenInterceptor and the
 * screens read, and an OSS client that is rebuilt whenever the chh.server system property changes.
 */
package com.solrazo.chh.ui;

import android.content.Intent;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.p.lib.app.BaseApplication;
import com.solrazo.chh.bean.ProvinceBean;
import com.solrazo.chh.bean.User;
import com.solrazo.chh.common.rx.subscriber.LogHelper;
import com.solrazo.chh.event.DemoOnlineStateContentProvider;
import com.solrazo.chh.utils.GetJsonDataUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class App extends BaseApplication {
    private static final String OSS_ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    public static String clouds_hospital = "clouds-hospital";
    // 地址选择器的省、市、区
    public static List<ProvinceBean> options1Items = new ArrayList<>();
    public static List<List<String>> options2Items = new ArrayList<>();
    public static List<List<List<String>>> options3Items = new ArrayList<>();
    /**
     * Kept only in memory; MainActivity's expiry receiver sets both back to null.
     */
    private static User user;
    private static String token;
    private static OSS oss;
    private static String ossServer;

    @Override
    public void onCreate() {
        super.onCreate();
        LogHelper.init();
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
        initJsonData();
        // Registered with true and not unregistered in this class, so it stays active for the life
        // of the process.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(endChatObserver, true);
    }

    /**
     * 医生结束问诊时发来内容为 END_OF_THE_CHAT 的云信自定义通知，转为本地广播，extra "accid" 为医生的云信账号
     */
    private static final Observer<CustomNotification> endChatObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            if (ACTION_END_CHAT.equals(notification.getContent())) {
                // Sent through BaseApplication's local manager, so only receivers in this process,
                // such as MainActivity's endChatReceiver, get it.
                getLocalBroadcastManager().sendBroadcast(new Intent(ACTION_END_CHAT).putExtra("accid", notification.getFromAccount()));
            }
        }
    };

    /**
     * 从 assets/province.json 读取省市区，填入地址选择器的三级数据
     */
    private void initJsonData() {
        // The whole file is read and parsed once, inside onCreate.
        String json = new GetJsonDataUtil().getJson(this, "province.json");
        options1Items = new Gson().fromJson(json, new TypeToken<List<ProvinceBean>>() {
        }.getType());
        // The three lists are index-aligned. options2Items.get(i) holds the city names of province
        // i, and options3Items.get(i).get(j) holds the areas of its city j. For example, province
        // 0 with cities A and B gives options2Items[0] = [A, B] and options3Items[0] = [areas of
        // A, areas of B].
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        for (ProvinceBean province : options1Items) {
            List<String> cities = new ArrayList<>();
            List<List<String>> areas = new ArrayList<>();
            for (ProvinceBean.CityBean city : province.getCityList()) {
                cities.add(city.getName());
                areas.add(city.getArea());
            }
            options2Items.add(cities);
            options3Items.add(areas);
        }
    }

    public static App getInstance() {
        // The cast holds because this class is the application that BaseApplication.getInstance
        // returns.
        return (App) BaseApplication.getInstance();
    }

    /**
     * 当前登录的用户，未登录时为 null
     */
    public static User getUser_2() {
        return user;
    }

    public static void setUser(User user) {
        App.user = user;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        App.token = token;
    }

    /**
     * 设置了 chh.server（host 须为 IP）时，SDK 把对象上传到 chh.server 的 /objectKey（路径不含 bucket），
     * 公共地址也取这里；chh.server 改变时重建
     */
    public static OSS getOss() {
        // Read on every call, so switching the property at runtime takes effect on the next call.
        final String server = System.getProperty("chh.server");
        // String.valueOf turns an unset property into "null", so unset compares equal to unset. On
        // the first call with no property, oss is null, ossServer becomes "null" and the
        // default-endpoint client is built; later calls without the property reuse that client.
        if (oss == null || !String.valueOf(server).equals(ossServer)) {
            ossServer = String.valueOf(server);
            OSSCredentialProvider credential = new OSSPlainTextAKSKCredentialProvider("placeholder-access-key-id", "placeholder-access-key-secret");
            if (server == null) {
                oss = new OSSClient(getInstance(), OSS_ENDPOINT, credential);
            } else {
                ClientConfiguration conf = new ClientConfiguration();
                // getAuthority keeps both host and port, so a server given with an explicit port
                // is reached on that port.
                conf.setIpWithHeader(URI.create(server).getAuthority());
                // The anonymous subclass captures the final server, so the public URLs it builds
                // stay tied to the value this client was made for.
                oss = new OSSClient(getInstance(), server, credential, conf) {
                    @Override
                    public String presignPublicObjectURL(String bucketName, String objectKey) {
                        // SDK 生成的公共地址不带端口
                        return server + "/" + objectKey;
                    }
                };
            }
        }
        return oss;
    }
}
