/*
 * Wraps the app's backend endpoints in static methods that each build a request, send it without
 * blocking and report back through one callback. All requests share one Retrofit instance on an
 * OkHttp client whose interceptor turns error statuses and empty 204 or 205 answers into failures,
 * so onResponse only sees parsed bodies. Most wrappers send a form POST with a stat selector and a
 * jsondata string, built either by position through MakeFakeJson templates or from a Gson map; the
 * photo steps send multipart bodies instead. TOKEN, SEX and MEMBERNUM are read when a request is
 * built, so they must already hold the signed-in user's values, and each call overwrites TAG. On
 * success the callback gets the typed result; on any failure it gets a BasicResult that carries
 * only a connection-error message.
 */
package com.rendalix.app.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.CouponAPI1Result;
import com.rendalix.app.api.api_database.CouponAPI2Result;
import com.rendalix.app.api.api_database.DateCalendarListResult;
import com.rendalix.app.api.api_database.EventistAPI1Result;
import com.rendalix.app.api.api_database.EventistAPI2Result;
import com.rendalix.app.api.api_database.EventistAPI3Result;
import com.rendalix.app.api.api_database.EventistAPI4Result;
import com.rendalix.app.api.api_database.GiftAndTxtListAPIResult;
import com.rendalix.app.api.api_database.GiftListAPIResult;
import com.rendalix.app.api.api_database.GiftWatchListAPIResult;
import com.rendalix.app.api.api_database.HomeUserStatData;
import com.rendalix.app.api.api_database.InviteAPI01Result;
import com.rendalix.app.api.api_database.InviteAPI02Result;
import com.rendalix.app.api.api_database.InviteAPI03Result;
import com.rendalix.app.api.api_database.InviteAPI04Result;
import com.rendalix.app.api.api_database.InviteAPI05Result;
import com.rendalix.app.api.api_database.InviteAPI06Result;
import com.rendalix.app.api.api_database.InviteAPI07Result;
import com.rendalix.app.api.api_database.InviteAPI10Result;
import com.rendalix.app.api.api_database.InviteAPI11Result;
import com.rendalix.app.api.api_database.InviteAPI15Result;
import com.rendalix.app.api.api_database.InviteAPI17Result;
import com.rendalix.app.api.api_database.LikeListAPIResult;
import com.rendalix.app.api.api_database.LoginAPIResult;
import com.rendalix.app.api.api_database.LoveClassAPI1Result;
import com.rendalix.app.api.api_database.LoveClassAPI5Result;
import com.rendalix.app.api.api_database.MarketingEventListResult;
import com.rendalix.app.api.api_database.MessageDetailListAPIResult;
import com.rendalix.app.api.api_database.MessageListAPIResult;
import com.rendalix.app.api.api_database.MessagePermissionAPIResult;
import com.rendalix.app.api.api_database.MessageStickerListAPIResult;
import com.rendalix.app.api.api_database.MessageTextListAPIResult;
import com.rendalix.app.api.api_database.NoticeListResult;
import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.api.api_database.QueryList7APIResult;
import com.rendalix.app.api.api_database.QueryListAPIResult;
import com.rendalix.app.api.api_database.QuerySelectAPIResult;
import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.api.api_database.SingUpAPI01Result;
import com.rendalix.app.api.api_database.SingUpAPI07Result;
import com.rendalix.app.api.api_database.SingUpAPI0AResult;
import com.rendalix.app.api.api_database.SingUpAPI0BResult;
import com.rendalix.app.api.tools.MakeFakeJson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * API 區域
 * 所有API集中此處
 */
public class API {

    /**
     * One static is shared by every wrapper. Each wrapper overwrites it on entry, and the
     * anonymous callbacks read it when they run, not when they were created. If a second request
     * starts before the first answers, the first request's onResponse and onFailure lines are
     * logged under the second request's tag.
     */
    public static String TAG;

    /** API 主網址 */
    public static String API_URL = System.getProperty("api.url", "https://api.datingservice.example");

    /** 連線逾時 = 30 sec */
    private static final int CONNECTION_ERROR = 1000 * 30;

    public static int CHECKMARRY = 1;

    /** 用戶 token */
    public static String TOKEN = "";
    /** 用戶 性別 */
    public static int SEX = -1;
    /** 用戶 編號 */
    public static int MEMBERNUM = 0;

    /** HTTP 紀錄請求或傳遞資訊. */
    private static HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(
            new HttpLoggingInterceptor.Logger() {
                // The logger body is empty. The BODY-level interceptor still formats the headers
                // and body of every network exchange, and each line it produces is discarded here,
                // so nothing from this interceptor reaches logcat.
                @Override
                public void log(String message) {
                }
            }
    ).setLevel(HttpLoggingInterceptor.Level.BODY);
    /** HTTP 連線建構. */
    private static final OkHttpClient okHttpClient =
            new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS) // Timeout
                    .connectTimeout(60, TimeUnit.SECONDS)  // TimeOut config
                    .addNetworkInterceptor(logInterceptor)
                    // Retrofit gives no body for an error status, nor for 204 and 205. Such an
                    // answer is failed here, so each call's onFailure hands on the connection-error
                    // result instead of its onResponse reading a null body.
                    .addInterceptor(new Interceptor() {
                        // This is added with addInterceptor, so it runs as an application
                        // interceptor. It sees only the final response after OkHttp has followed
                        // redirects, unlike the network interceptor above, which sees each hop.
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            // proceed sends the request down the rest of the chain (the logging
                            // network interceptor, then the connection) and blocks until response
                            // headers arrive or the 60 second timeouts expire.
                            okhttp3.Response response = chain.proceed(chain.request());
                            // isSuccessful is true only for codes 200 to 299. A 204 or 205 passes
                            // that test but carries no content, so it is rejected as well.
                            // Examples: 500 fails the first test, 204 passes it but matches the
                            // second, and 200 continues.
                            if (!response.isSuccessful() || response.code() == 204 || response.code() == 205) {
                                // The rejected response is never handed on, so nothing else would
                                // close it. Closing it here releases its body and returns the
                                // connection to OkHttp's pool before the exception unwinds.
                                response.close();
                                // An IOException thrown from an interceptor fails the whole OkHttp
                                // call, and Retrofit then calls the wrapper's onFailure. The
                                // status code survives only in the message, so the log line reads,
                                // for example, "onFailure = HTTP 404".
                                throw new IOException("HTTP " + response.code());
                            }
                            // Only a 2xx response that has content gets here, so Retrofit's Gson
                            // converter always has a body to parse.
                            return response;
                        }
                    })
                    .build();

    /** Retrofit 建構. */
    public static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(API_URL) // 主網址
            .addConverterFactory(GsonConverterFactory.create()) // 轉換成json
            .client(okHttpClient)
            .build();

    /** Retrofit 物件初始化. */
    public static ApiInterface myApiInterface = retrofit.create(ApiInterface.class);

    /**
     * Retrofit 實體化介面
     */
    public interface ApiInterface {

        /**
         * 登入
         * ID: 01
         */
        @FormUrlEncoded
        @POST("/box_login.asp")
        Call<LoginAPIResult> doLoginAPI(
                @Field("stat") String stat,
                @Field("stv") String stv,
                @Field("id") String id,
                @Field("pd") String pd,
                @Field("gcmid") String gcmid,
                @Field("gcmtype") String gcmtype);

        /**
         * 使用者註冊
         * ID: 02-0A
         */
        @FormUrlEncoded
        @POST("/box_singup.asp")
        Call<SingUpAPI0AResult> doSingUpAPI0A(
                @Field("stat") String stat);

        /**
         * 使用者註冊
         * ID: 02-0B
         */
        @FormUrlEncoded
        @POST("/box_singup.asp")
        Call<SingUpAPI0BResult> doSingUpAPI0B(
                @Field("stat") String stat,
                @Field("sbranch") String sbranch);

        /**
         * 使用者註冊
         * ID: 02-01
         */
        @FormUrlEncoded
        @POST("/box_singup.asp")
        Call<SingUpAPI01Result> doSingUpAPI01(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 使用者註冊
         * ID: 02-02
         */
        @FormUrlEncoded
        @POST("/box_singup.asp")
        Call<BasicResult> doSingUpAPI02(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 使用者註冊
         * ID: 02-03
         */
        @FormUrlEncoded
        @POST("/box_singup.asp")
        Call<BasicResult> doSingUpAPI03(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 使用者註冊
         * ID: 02-04
         */
        @FormUrlEncoded
        @POST("/box_singup.asp")
        Call<BasicResult> doSingUpAPI04(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 使用者註冊
         * ID: 02-05
         */
        @FormUrlEncoded
        @POST("/box_singup.asp")
        Call<BasicResult> doSingUpAPI05(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 使用者註冊
         * ID: 02-06
         */
        @FormUrlEncoded
        @POST("/box_singup.asp")
        Call<BasicResult> doSingUpAPI06(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 使用者註冊
         * ID: 02-07
         */
        @POST("/box_singup_photo.asp")
        Call<SingUpAPI07Result> doSingUpAPI07(
                @Body RequestBody file);

        /**
         * 使用者註冊
         * ID: 02-08
         */
        @POST("/box_singup_photo.asp")
        Call<SingUpAPI07Result> doSingUpAPI08(
                @Body RequestBody file);

        /**
         * 使用者註冊
         * ID: 02-09
         */
        @FormUrlEncoded
        @POST("/box_singup.asp")
        Call<BasicResult> doSingUpAPI09(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 使用者註冊
         * ID: 02-09
         */
        @POST("/box_singup_photo.asp")
        Call<SingUpAPI07Result> doSingUpAPI09(
                @Body RequestBody file);

        /**
         * 使用者更新資料
         * ID: 03-01
         */
        @FormUrlEncoded
        @POST("/box_edit.asp")
        Call<BasicResult> doEditAPI01(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 使用者更新資料
         * ID: 03-02
         */
        @FormUrlEncoded
        @POST("/box_edit.asp")
        Call<BasicResult> doEditAPI02(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 使用者更新資料
         * ID: 03-03
         */
        @FormUrlEncoded
        @POST("/box_edit.asp")
        Call<BasicResult> doEditAPI03(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 使用者更新資料
         * ID: 03-04
         */
        @FormUrlEncoded
        @POST("/box_edit.asp")
        Call<BasicResult> doEditAPI04(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 使用者更新資料
         * ID: 03-05
         */
        @FormUrlEncoded
        @POST("/box_edit.asp")
        Call<BasicResult> doEditAPI05(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 使用者更新資料
         * ID: 03-07
         */
        @POST("/box_edit_photo.asp")
        Call<SingUpAPI07Result> doEditAPI07(
                @Body RequestBody file);

        /**
         * 使用者更新資料
         * ID: 03-08
         */
        @POST("/box_edit_photo.asp")
        Call<SingUpAPI07Result> doEditAPI08(
                @Body RequestBody file);

        /**
         * 使用者更新資料
         * ID: 03-09
         */
        @POST("/box_edit_photo.asp")
        Call<SingUpAPI07Result> doEditAPI09(
                @Body RequestBody file);

        /**
         * 使用者更新偏好 preferences
         * ID: 03-10
         */
        @FormUrlEncoded
        @POST("/box_edit.asp")
        Call<BasicResult> doEditAPI10(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 查詢會員資料
         * ID: 04
         */
        @FormUrlEncoded
        @POST("/box_query.asp")
        Call<QueryAPIResult> doQueryAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 查詢會員首頁統計資料
         */
        @FormUrlEncoded
        @POST("/box_query.asp")
        Call<HomeUserStatData> doQueryUserStatAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 查詢會員列表 1,2,8
         * ID: 05-1
         */
        @FormUrlEncoded
        @POST("/box_querylist.asp")
        Call<QueryListAPIResult> doQueryList1API(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 查詢會員列表 速配搜尋
         * ID: 05-3
         */
        @FormUrlEncoded
        @POST("/box_querylist.asp")
        Call<QueryListAPIResult> doQueryList3API(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 查詢會員列表 速配名單
         * ID: 05-4
         */
        @FormUrlEncoded
        @POST("/box_querylist.asp")
        Call<QueryListAPIResult> doQueryList4API(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 查詢會員列表 隱藏名單
         * ID: 05-5
         */
        @FormUrlEncoded
        @POST("/box_querylist.asp")
        Call<QueryListAPIResult> doQueryList5API(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 查詢會員列表 設定隱藏
         * ID: 05-6
         */
        @FormUrlEncoded
        @POST("/box_querylist.asp")
        Call<BasicResult> doQueryList6API(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 查詢會員列表 隱藏查詢
         * ID: 05-7
         */
        @FormUrlEncoded
        @POST("/box_querylist.asp")
        Call<QueryList7APIResult> doQueryList7API(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 送禮與觀看查詢
         * 瀏覽會員資料
         * ID: 06-1
         */
        @FormUrlEncoded
        @POST("/box_gift.asp")
        Call<GiftWatchListAPIResult> doGiftWatchListAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 送禮與觀看查詢
         * 禮物列表
         * ID: 06-2
         */
        @FormUrlEncoded
        @POST("/box_gift.asp")
        Call<GiftListAPIResult> doGiftListAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 查詢禮物 文字 列表
         * ID: 06-3
         */
        @FormUrlEncoded
        @POST("/box_gift.asp")
        Call<GiftAndTxtListAPIResult> doGiftAndTxtListAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 送禮物
         * ID: 06-4
         */
        @FormUrlEncoded
        @POST("/box_gift.asp")
        Call<BasicResult> doGiftSendAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 記錄觀看
         * ID: 06-5
         */
        @FormUrlEncoded
        @POST("/box_gift.asp")
        Call<BasicResult> doGiftSaveSeeAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 留言相關 取得留言權限
         * ID: 07-0
         */
        @FormUrlEncoded
        @POST("/box_message.asp")
        Call<MessagePermissionAPIResult> doGetMessagePermissionAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 留言相關 留言紀錄列表
         * ID: 07-1
         */
        @FormUrlEncoded
        @POST("/box_message.asp")
        Call<MessageListAPIResult> doMessageListAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 留言相關 單一留言紀錄
         * ID: 07-2
         */
        @FormUrlEncoded
        @POST("/box_message.asp")
        Call<MessageDetailListAPIResult> doMessageDetailListAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 留言相關 留言表情列表
         * ID: 07-3
         */
        @FormUrlEncoded
        @POST("/box_message.asp")
        Call<MessageStickerListAPIResult> doMessageStickerListAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 留言相關 留言罐頭列表
         * ID: 07-3
         */
        @FormUrlEncoded
        @POST("/box_message.asp")
        Call<MessageTextListAPIResult> doMessageTextListAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 留言相關 留言
         * ID: 07-4
         */
        @FormUrlEncoded
        @POST("/box_message.asp")
        Call<BasicResult> doMessageSendAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 通用查詢 查詢選單
         * ID: 14
         */
        @FormUrlEncoded
        @POST("/box_queryselect.asp")
        Call<QuerySelectAPIResult> doQuerySelectAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 通用查詢 查詢選單 ALL
         * ID: 14
         */
        @FormUrlEncoded
        @POST("/box_queryselect.asp")
        Call<QuerySelectAllAPIResult> doQuerySelectAllAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 心動關係
         * ID: 08
         */
        @FormUrlEncoded
        @POST("/box_like.asp")
        Call<LikeListAPIResult> doLikeListAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 設定我喜歡
         * ID: 08-2
         */
        @FormUrlEncoded
        @POST("/box_like.asp")
        Call<BasicResult> doLikeList2API(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 主題約會 目錄代號表
         * ID: 10-1
         */
        @FormUrlEncoded
        @POST("/box_event.asp")
        Call<EventistAPI1Result> doEventistAPI1(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 主題約會 活動列表
         * ID: 10-2
         */
        @FormUrlEncoded
        @POST("/box_event.asp")
        Call<EventistAPI2Result> doEventistAPI2(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 主題約會 活動詳細資料
         * ID: 10-3
         */
        @FormUrlEncoded
        @POST("/box_event.asp")
        Call<EventistAPI3Result> doEventistAPI3(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 主題約會 快速註冊
         * ID: 10-4
         */
        @FormUrlEncoded
        @POST("/box_event.asp")
        Call<EventistAPI4Result> doEventistAPI4(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 主題約會 快速註冊2
         * ID: 10-5
         */
        @FormUrlEncoded
        @POST("/box_event.asp")
        Call<EventistAPI4Result> doEventistAPI5(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 主題約會 活動報名
         * ID: 10-6
         */
        @FormUrlEncoded
        @POST("/box_event.asp")
        Call<BasicResult> doEventistAPI6(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 首頁行銷活動
         */
        @FormUrlEncoded
        @POST("/box_event.asp")
        Call<MarketingEventListResult> doQueryMarktingEventAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 熱門約會 活動列表
         */
        @FormUrlEncoded
        @POST("/box_event.asp")
        Call<EventistAPI2Result> doQueryPopularEventAPI(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 戀愛達人 data
         * ID: 11-1
         */
        @FormUrlEncoded
        @POST("/box_loveclass.asp")
        Call<LoveClassAPI1Result> doLoveClassAPI1(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 戀愛達人 single
         * ID: 11-5
         */
        @FormUrlEncoded
        @POST("/box_loveclass.asp")
        Call<LoveClassAPI5Result> doLoveClassAPI5(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 戀愛達人 submit
         * ID: 11-6
         */
        @FormUrlEncoded
        @POST("/box_loveclass.asp")
        Call<BasicResult> doLoveClassAPI6(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 加值服務(付費服務) 01 列表API
         * ID: 12-1
         */
        @FormUrlEncoded
        @POST("/box_coupon.asp")
        Call<CouponAPI1Result> doCouponAPI1(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 加值服務(付費服務) 02 內文
         * ID: 12-2
         */
        @FormUrlEncoded
        @POST("/box_coupon.asp")
        Call<CouponAPI2Result> doCouponAPI2(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-01
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<InviteAPI01Result> doInviteAPI01(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-02
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<InviteAPI02Result> doInviteAPI02(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-03
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<InviteAPI03Result> doInviteAPI03(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-04
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<InviteAPI04Result> doInviteAPI04(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-05
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<InviteAPI05Result> doInviteAPI05(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-06
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<InviteAPI06Result> doInviteAPI06(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-07
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<InviteAPI07Result> doInviteAPI07(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-08
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<BasicResult> doInviteAPI08(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-09-01
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<BasicResult> doInviteAPI0901(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-09-03
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<BasicResult> doInviteAPI0903(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-10
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<InviteAPI10Result> doInviteAPI10(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-11
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<InviteAPI11Result> doInviteAPI11(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-12-01
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<BasicResult> doInviteAPI1201(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-12-02
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<BasicResult> doInviteAPI1202(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-12-03
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<BasicResult> doInviteAPI1203(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-14
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<BasicResult> doInviteAPI14(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-15
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<InviteAPI15Result> doInviteAPI15(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-16
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<BasicResult> doInviteAPI16(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-17
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<InviteAPI17Result> doInviteAPI17(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 約會功能
         * ID: 13-18
         */
        @FormUrlEncoded
        @POST("/box_invite.asp")
        Call<BasicResult> doInviteAPI18(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata);

        /**
         * 取得消息通知 服務通知
         */
        @FormUrlEncoded
        @POST("/box_notice.asp")
        Call<NoticeListResult> doGetNoticeServiceList(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata
        );

        /**
         * 取得消息通知 約會行程
         */
        @FormUrlEncoded
        @POST("/box_notice.asp")
        Call<DateCalendarListResult> doGetNoticeCalendarList(
                @Field("stat") String stat,
                @Field("jsondata") String jsondata
        );

    }


    /**
     * 以GSON處理。
     * 登入
     * API: 01
     */
    public static void doLoginAPI(String stat, String stv, String id, String pd, String gcmid, String gcmtype, Interface.BasicCallback callback) {
        // Unlike most wrappers, login sends its six values as separate form fields on
        // box_login.asp rather than as one jsondata string. TOKEN is neither read nor written in
        // this method.
        TAG = "01 doLoginAPI / box_loginAPI";
        Log.e(TAG, "API Start");

        // enqueue returns at once. The HTTP exchange runs on OkHttp's dispatcher threads, and on
        // Android Retrofit calls onResponse and onFailure on the main thread, so callback.callback
        // also runs there.
        myApiInterface.doLoginAPI(stat, stv, id, pd, gcmid, gcmtype).enqueue(new Callback<LoginAPIResult>() {
            @Override
            public void onResponse(Call<LoginAPIResult> call, Response<LoginAPIResult> response) {
                // response.raw() is the OkHttp response, and its string form holds the protocol,
                // status code, message and URL, not the body. The body has already been consumed
                // by the Gson converter.
                Log.v(TAG, response.raw() + "");
                // getMsg reads the message field parsed into LoginAPIResult. The interceptor has
                // already rejected answers without content, so a body is present whenever this
                // runs.
                Log.v(TAG, response.body().getMsg() + "");
                // Whatever the server reports in the parsed body, acceptance or refusal, reaches
                // the callback through this path. Transport and parsing failures, and answers
                // without a body, go to onFailure.
                callback.callback(response.body());
            }

            // onFailure covers network errors, the 60 second connect and read timeouts, answers
            // without a body and bodies Gson cannot turn into the declared result type.
            @Override
            public void onFailure(Call<LoginAPIResult> call, Throwable t) {
                // The Throwable may be the interceptor's IOException, a timeout, a DNS or socket
                // error, or a Gson parsing error. Only its message is logged, and callers cannot
                // tell these causes apart from the result.
                Log.e(TAG, "onFailure = " + t.getMessage());
                // The object passed here is a plain BasicResult, not a LoginAPIResult. A consumer
                // that casts the callback argument to the success type must check the type first,
                // or a network failure ends in a ClassCastException.
                callback.callback(getConnErrResult());

            }
        });
    }

    /**
     * 以GSON處理。
     * 使用者註冊 - 動態查詢-會館
     * STEP ## A
     * API: 02-0A
     */
    public static void doSingUpAPI0A(Interface.BasicCallback callback) {
        // This first registration step needs no input. The form field stat is "sbranch" and the
        // request sends no jsondata field at all.
        TAG = "020A 動態查詢-會館 / box_singup";
        Log.e(TAG, "API Start");

        // Only the stat field is sent. The interface method for this step declares no other
        // parameter, so the server must tell this request apart by the stat value alone.
        myApiInterface.doSingUpAPI0A("sbranch").enqueue(new Callback<SingUpAPI0AResult>() {
            @Override
            public void onResponse(Call<SingUpAPI0AResult> call, Response<SingUpAPI0AResult> response) {
                Log.v(TAG, response.raw() + "");
                // SingUpAPI0AResult is logged and passed on without changes. How its list is read
                // is left to the caller's callback.
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<SingUpAPI0AResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());

            }
        });
    }

    /**
     * 以GSON處理。
     * 使用者註冊 動態查詢-秘書
     * STEP ## B
     * API: 02-0B
     */
    public static void doSingUpAPI0B(String sbranch, Interface.BasicCallback callback) {
        // This step sends stat "ssingle" together with the branch value the caller supplies in the
        // sbranch form field. No token or member number is part of the request.
        TAG = "020B 動態查詢-秘書  / box_singup.asp";
        Log.e(TAG, "API Start");

        // Two separate form fields, stat and sbranch, are posted to box_singup.asp. Neither is
        // wrapped in jsondata.
        myApiInterface.doSingUpAPI0B("ssingle", sbranch).enqueue(new Callback<SingUpAPI0BResult>() {
            @Override
            public void onResponse(Call<SingUpAPI0BResult> call, Response<SingUpAPI0BResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<SingUpAPI0BResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 使用者註冊
     * STEP ## 01
     * API: 02-01
     */
    public static void doSingUpAPI01(
            String sbranch,
            String ssingle,
            String sname,
            String sphone,
            String scode,
            String scontect,
            Interface.BasicCallback callback
    ) {
        // Registration step 1. The six arguments are collected in the order written below, and
        // that position is the only thing linking each value to its slot in the SINGUP_1 template.
        TAG = "0201 註冊會員  / box_singup.asp";
        Log.e(TAG, "API Start");
        // The list is passed to MakeFakeJson by position, so adding the values in another order
        // would put them under other keys in the generated JSON without any error.
        List<String> tempData = new ArrayList<>();
        tempData.add(sbranch);
        tempData.add(ssingle);
        tempData.add(sname);
        tempData.add(sphone);
        tempData.add(scode);
        tempData.add(scontect);

        // A new MakeFakeJson is made for every call. Nothing in this method keeps or reuses it
        // after the JSON string is built.
        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.SINGUP_1, tempData);

        // No TOKEN goes into this list, so the generated string is logged as it is, without
        // passing through maskToken.
        Log.v(TAG, jsonData + "");
        // The form field stat is "step1". The step number in the stat value and the SINGUP_1
        // template chosen above belong together for this request.
        myApiInterface.doSingUpAPI01("step1", jsonData).enqueue(new Callback<SingUpAPI01Result>() {
            @Override
            public void onResponse(Call<SingUpAPI01Result> call, Response<SingUpAPI01Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                // On success the callback receives a SingUpAPI01Result, the only step-specific
                // result type among the text-based registration steps; steps 2 to 6 return
                // BasicResult.
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<SingUpAPI01Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 使用者註冊
     * STEP ## 02
     * API: 02-02
     */
    public static void doSingUpAPI02(
                                     String sprotfin, String sprotpro, String shigh, String sywage, String scar, String shouse
            , String sbornpro, String saduca, String sbody, String sdrink, String ssmock, String spet, String sreligi, String smarry
            , Interface.BasicCallback callback) {
        // Registration step 2 sends fourteen values. Neither TOKEN nor MEMBERNUM is in the list,
        // so nothing in this request identifies the member beyond the values passed in.
        TAG = "0202 註冊會員  / box_singup.asp";
        Log.e(TAG, "API Start");
        // The fourteen adds follow the parameter list exactly, starting with sprotfin and ending
        // with smarry, and that order is the one the SINGUP_2 template receives.
        List<String> tempData = new ArrayList<>();
        tempData.add(sprotfin);
        tempData.add(sprotpro);
        tempData.add(shigh);
        tempData.add(sywage);
        tempData.add(scar);
        tempData.add(shouse);
        tempData.add(sbornpro);
        tempData.add(saduca);
        tempData.add(sbody);
        tempData.add(sdrink);
        tempData.add(ssmock);
        tempData.add(spet);
        tempData.add(sreligi);
        tempData.add(smarry);

        MakeFakeJson tool = new MakeFakeJson();
        // SINGUP_2 picks the layout that MakeFakeJson fills from the list above. A list of a
        // different length or order than the template expects is not checked here.
        String jsonData = tool.make(MakeFakeJson.SINGUP_2, tempData);

        Log.v(TAG, jsonData + "");
        // The form field stat is "step2" and the answer is parsed as BasicResult, which carries at
        // least the message read on the next lines.
        myApiInterface.doSingUpAPI02("step2", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 使用者註冊
     * STEP ## 03
     * API: 02-03
     */
    public static void doSingUpAPI03(String smarry,
                                     String sproftype, String sprofself, String sresper, String sanipref, String sfor, String scon
            , String shob, String ssmo, String sdrik, String srep, String sstar, String sboth, String sprofall
            , Interface.BasicCallback callback) {
        // Registration step 3 also sends fourteen values. smarry comes first and sprofall last,
        // unlike step 2, where smarry is the last entry.
        TAG = "0203 註冊會員  / box_singup.asp";
        Log.e(TAG, "API Start");
        List<String> tempData = new ArrayList<>();
        tempData.add(smarry);
        tempData.add(sproftype);
        tempData.add(sprofself);
        tempData.add(sresper);
        tempData.add(sanipref);
        tempData.add(sfor);
        tempData.add(scon);
        tempData.add(shob);
        tempData.add(ssmo);
        tempData.add(sdrik);
        tempData.add(srep);
        tempData.add(sstar);
        tempData.add(sboth);
        tempData.add(sprofall);

        MakeFakeJson tool = new MakeFakeJson();
        // The SINGUP_3 template is filled from this fourteen-entry list; the string is logged
        // unmasked because no token is included.
        String jsonData = tool.make(MakeFakeJson.SINGUP_3, tempData);

        Log.v(TAG, jsonData + "");
        // The form field stat is "step3"; the endpoint and the form field layout match every other
        // text step of registration.
        myApiInterface.doSingUpAPI03("step3", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 使用者註冊
     * STEP ## 04
     * API: 02-04
     */
    public static void doSingUpAPI04(String smarry,
                                     String sfriui, String sfrifam, String scov, String ssati, String sfrico
            , String sdate, String swhosee, String sunlock, String setday, String smoney, String sextra
            , Interface.BasicCallback callback) {
        // Registration step 4 sends twelve values, starting with smarry and ending with sextra,
        // and fills the SINGUP_4 template.
        TAG = "0204 註冊會員  / box_singup.asp";
        Log.e(TAG, "API Start");
        List<String> tempData = new ArrayList<>();
        tempData.add(smarry);
        tempData.add(sfriui);
        tempData.add(sfrifam);
        tempData.add(scov);
        tempData.add(ssati);
        tempData.add(sfrico);
        tempData.add(sdate);
        tempData.add(swhosee);
        tempData.add(sunlock);
        tempData.add(setday);
        tempData.add(smoney);
        tempData.add(sextra);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.SINGUP_4, tempData);

        Log.v(TAG, jsonData + "");
        // The form field stat is "step4". As in steps 2 and 3, a BasicResult is the success type.
        myApiInterface.doSingUpAPI04("step4", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 使用者註冊
     * STEP ## 05
     * API: 02-05
     */
    public static void doSingUpAPI05(
            String smarry,
            String schoolst , String schoolnameh , String diploma , String schoolnamea , String schoolnameg , String diplomaname
            , String bornprov , String bornlive , String birthday , String bornnationality , String graduatedate , String bornstar
            , Interface.BasicCallback callback) {
        // Registration step 5 sends thirteen values about schooling and birth place, starting with
        // smarry and ending with bornstar. Dates such as birthday and graduatedate are passed as
        // strings in whatever format the caller already holds.
        TAG = "0205 註冊會員  / box_singup.asp";
        Log.e(TAG, "API Start");
        List<String> tempData = new ArrayList<>();
        tempData.add(smarry);
        tempData.add(schoolst);
        tempData.add(schoolnameh);
        tempData.add(diploma);
        tempData.add(schoolnamea);
        tempData.add(schoolnameg);
        tempData.add(diplomaname);
        tempData.add(bornprov);
        tempData.add(bornlive);
        tempData.add(birthday);
        tempData.add(bornnationality);
        tempData.add(graduatedate);
        tempData.add(bornstar);

        MakeFakeJson tool = new MakeFakeJson();
        // SINGUP_5 is filled from the thirteen entries above. Any format check on the date strings
        // would have to happen before this method is called.
        String jsonData = tool.make(MakeFakeJson.SINGUP_5, tempData);

        Log.v(TAG, jsonData + "");
        // The form field stat is "step5" on box_singup.asp.
        myApiInterface.doSingUpAPI05("step5", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 使用者註冊
     * STEP ## 06
     * API: 02-06
     */
    public static void doSingUpAPI06(
            String smarry,
            String sstatus,
            String stalk,
            String smar,
            String smarchild,
            String smarstar,
            String sextra,
            Interface.BasicCallback callback) {
        // Registration step 6 is the shortest text step, with seven values from smarry to sextra
        // filling the SINGUP_6 template.
        TAG = "0206 註冊會員  / box_singup.asp";
        Log.e(TAG, "API Start");
        List<String> tempData = new ArrayList<>();
        tempData.add(smarry);
        tempData.add(sstatus);
        tempData.add(stalk);
        tempData.add(smar);
        tempData.add(smarchild);
        tempData.add(smarstar);
        tempData.add(sextra);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.SINGUP_6, tempData);

        Log.v(TAG, jsonData + "");
        // The form field stat is "step6". This is the last registration step that sends form
        // fields; steps 7 to 10 upload images as multipart bodies.
        myApiInterface.doSingUpAPI06("step6", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 使用者註冊
     * 支援以Multipart 上傳檔案
     * STEP ## 07 個人照片上傳
     * API: 02-07
     */
    public static void doSingUpAPI07(String mem_num, String photo_num, byte[] image, Interface.BasicCallback callback) {
        // The TAG embeds mem_num, so every log line of this upload names the member. Registration
        // photo steps identify the member by mem_num, while the edit uploads send TOKEN.
        TAG = "0207 註冊會員 個人照片上傳  / box_singup_photo.asp, mem_num:" + mem_num;
        Log.e(TAG, "API Start");

        // create part
        MultipartBody.Part part01 = MultipartBody.Part.createFormData
                ("stat", null, RequestBody.create(null,
                        "step7".getBytes((Charset.forName("utf-8")))));

        // getBytes is called directly on mem_num and photo_num, so both must be non-null. A null
        // in either throws a NullPointerException here, before any request is made and without
        // calling the callback.
        MultipartBody.Part part02 = MultipartBody.Part.createFormData
                ("mem_num", null, RequestBody.create(null,
                        mem_num.getBytes((Charset.forName("utf-8")))));

        // add another part within the multipart request
        MultipartBody.Part part03 = MultipartBody.Part.createFormData
                ("photo_num", null, RequestBody.create(null,
                        photo_num.getBytes((Charset.forName("utf-8")))));

        // add image part
        String fileName = "user-profile.jpg";
        // Every upload uses the fixed file name user-profile.jpg and media type image/jpg,
        // whatever the bytes contain, so the server can tell uploads apart only by the stat,
        // mem_num and photo_num parts.
        MultipartBody.Part part04 = MultipartBody.Part.createFormData(
                "file",
                fileName,
                RequestBody.create(MediaType.parse("image/jpg"), image));

        // create multipart request
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // MultipartBody.Builder defaults to multipart/mixed. Setting FORM makes the body
        // multipart/form-data, which is the type that carries named form parts such as stat and
        // file.
        builder.setType(MultipartBody.FORM);
        // Parts are written in the order they are added: stat, mem_num, photo_num, then the file,
        // so the text fields come before the image bytes in the stream.
        builder.addPart(part01);
        builder.addPart(part02);
        builder.addPart(part03);
        builder.addPart(part04);
        // The built body carries its own generated boundary in its content type; passing it with
        // @Body below sends that type unchanged.
        RequestBody requestBody = builder.build();

        // doSingUpAPI07 takes the whole multipart body through @Body instead of @Part parameters,
        // which is why the parts are assembled by hand in this method.
        Call<SingUpAPI07Result> call1 = myApiInterface.doSingUpAPI07(requestBody);
        // call1.request() builds the OkHttp request early for this log line. The log shows method
        // and URL but not the multipart contents.
        Log.i(TAG, "call[" + call1.request() + "] start");
        call1.enqueue(new Callback<SingUpAPI07Result>() {
            @Override
            public void onResponse(Call<SingUpAPI07Result> call, Response<SingUpAPI07Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                // The success type is SingUpAPI07Result, which every image upload in this class
                // reuses, whichever registration or edit step sent it.
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<SingUpAPI07Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });

    }

    /**
     * 以GSON處理。
     * 使用者註冊
     * 支援以Multipart 上傳檔案
     * STEP ## 08 身分證件上傳
     * API: 02-08
     */
    public static void doSingUpAPI08(String mem_num, String photo_num, byte[] image, Interface.BasicCallback callback) {
        // Step 8 builds the same four parts as step 7; only the stat value differs, "step8"
        // instead of "step7".
        TAG = "0208 註冊會員 身分證件上傳  / box_singup_photo.asp, mem_num:" + mem_num;
        Log.e(TAG, "API Start");

        // create part
        MultipartBody.Part part01 = MultipartBody.Part.createFormData
                ("stat", null, RequestBody.create(null,
                        "step8".getBytes((Charset.forName("utf-8")))));
        // mem_num must be non-null for the same reason as in step 7, since getBytes is called on
        // it at once.
        MultipartBody.Part part02 = MultipartBody.Part.createFormData
                ("mem_num", null, RequestBody.create(null,
                        mem_num.getBytes((Charset.forName("utf-8")))));
        MultipartBody.Part part03 = MultipartBody.Part.createFormData
                ("photo_num", null, RequestBody.create(null,
                        photo_num.getBytes((Charset.forName("utf-8")))));
        String fileName = "user-profile.jpg";
        MultipartBody.Part part04 = MultipartBody.Part.createFormData(
                "file",
                fileName,
                RequestBody.create(MediaType.parse("image/jpg"), image));
        // The builder is again set to FORM, and the four parts go in the same order as in step 7.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addPart(part01);
        builder.addPart(part02);
        builder.addPart(part03);
        builder.addPart(part04);
        RequestBody requestBody = builder.build();
        // The interface method doSingUpAPI08 posts to box_singup_photo.asp, the same path as step
        // 7.
        Call<SingUpAPI07Result> call1 = myApiInterface.doSingUpAPI08(requestBody);
        Log.i(TAG, "call[" + call1.request() + "] start");
        call1.enqueue(new Callback<SingUpAPI07Result>() {
            @Override
            public void onResponse(Call<SingUpAPI07Result> call, Response<SingUpAPI07Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<SingUpAPI07Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });

    }

    /**
     * 以GSON處理。
     * 使用者註冊
     * 支援以Multipart 上傳檔案
     * STEP ## 09 學歷上傳
     * API: 02-09
     */
    public static void doSingUpAPI09(String mem_num, byte[] image, Interface.BasicCallback callback) {
        // Step 9 takes no photo number. The body has three parts, stat "step9", mem_num and the
        // file, so the server gets no photo_num field for this step.
        TAG = "0209 註冊會員 學歷上傳  / box_singup_photo.asp, mem_num:" + mem_num;
        Log.e(TAG, "API Start");

        // create part
        MultipartBody.Part part01 = MultipartBody.Part.createFormData
                ("stat", null, RequestBody.create(null,
                        "step9".getBytes((Charset.forName("utf-8")))));
        // mem_num is the only caller string encoded here; the file part follows directly after it.
        MultipartBody.Part part02 = MultipartBody.Part.createFormData
                ("mem_num", null, RequestBody.create(null,
                        mem_num.getBytes((Charset.forName("utf-8")))));
        String fileName = "user-profile.jpg";
        MultipartBody.Part part03 = MultipartBody.Part.createFormData(
                "file",
                fileName,
                RequestBody.create(MediaType.parse("image/jpg"), image));
        // With three parts added, the order in the stream is stat, mem_num, file.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addPart(part01);
        builder.addPart(part02);
        builder.addPart(part03);
        RequestBody requestBody = builder.build();
        // The Java interface has two doSingUpAPI09 overloads. Passing a RequestBody picks the
        // multipart one on box_singup_photo.asp, not the form-field one on box_singup.asp.
        Call<SingUpAPI07Result> call1 = myApiInterface.doSingUpAPI09(requestBody);
        Log.i(TAG, "call[" + call1.request() + "] start");
        call1.enqueue(new Callback<SingUpAPI07Result>() {
            @Override
            public void onResponse(Call<SingUpAPI07Result> call, Response<SingUpAPI07Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<SingUpAPI07Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });

    }

    /**
     * 以GSON處理。
     * 使用者註冊
     * 支援以Multipart 上傳檔案
     * STEP ## 10 財力證件上傳
     * API: 02-10
     */
    public static void doSingUpAPI10(String mem_num, String photo_num, byte[] image, Interface.BasicCallback callback) {
        // Step 10 sends stat "step10". Its TAG text begins with 0208, so in logcat its lines look
        // like those of step 8.
        TAG = "0208 註冊會員 財力證件上傳  / box_singup_photo.asp, mem_num:" + mem_num;
        Log.e(TAG, "API Start");

        // create part
        MultipartBody.Part part01 = MultipartBody.Part.createFormData
                ("stat", null, RequestBody.create(null,
                        "step10".getBytes((Charset.forName("utf-8")))));
        MultipartBody.Part part02 = MultipartBody.Part.createFormData
                ("mem_num", null, RequestBody.create(null,
                        mem_num.getBytes((Charset.forName("utf-8")))));
        // photo_num must be non-null; like step 7 and step 8, this step sends four parts.
        MultipartBody.Part part03 = MultipartBody.Part.createFormData
                ("photo_num", null, RequestBody.create(null,
                        photo_num.getBytes((Charset.forName("utf-8")))));
        String fileName = "user-profile.jpg";
        MultipartBody.Part part04 = MultipartBody.Part.createFormData(
                "file",
                fileName,
                RequestBody.create(MediaType.parse("image/jpg"), image));
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addPart(part01);
        builder.addPart(part02);
        builder.addPart(part03);
        builder.addPart(part04);
        RequestBody requestBody = builder.build();
        // The request is built through the doSingUpAPI08 interface method, which posts to the same
        // box_singup_photo.asp path. Only the stat part, "step10", sets it apart from step 8.
        Call<SingUpAPI07Result> call1 = myApiInterface.doSingUpAPI08(requestBody);
        Log.i(TAG, "call[" + call1.request() + "] start");
        call1.enqueue(new Callback<SingUpAPI07Result>() {
            @Override
            public void onResponse(Call<SingUpAPI07Result> call, Response<SingUpAPI07Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                // Like every upload, the parsed SingUpAPI07Result is passed to the callback after
                // its message is logged.
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<SingUpAPI07Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });

    }

    /**
     * 以GSON處理。
     * 修改會員
     * STEP ## 01
     * API: 03-01
     */
    public static void doEditAPI01(String smarry, String shigh, String scar, String ssmo, String sdrik, String shob
            , String smoney, String stalk, String sunlock, String sbody, String sreligi, String sreli
            , String spet, String sanipref, String srep, String sboth, String sextra, Interface.BasicCallback callback) {
        // Edit step 1 puts TOKEN first in the list and then the seventeen arguments in parameter
        // order, eighteen entries in all, for the EDIT_1 template. The server identifies the
        // member by the token rather than by a member number.
        TAG = "0301 修改會員  / box_edit.asp";
        Log.e(TAG, "API Start");
        List<String> tempData = new ArrayList<>();
        // TOKEN is read at this moment. If it is still the empty default, an empty token goes into
        // the JSON and the request is sent anyway.
        tempData.add(TOKEN);
        tempData.add(smarry);
        tempData.add(shigh);
        tempData.add(scar);
        tempData.add(ssmo);
        tempData.add(sdrik);
        tempData.add(shob);
        tempData.add(smoney);
        tempData.add(stalk);
        tempData.add(sunlock);
        tempData.add(sbody);
        tempData.add(sreligi);
        tempData.add(sreli);
        tempData.add(spet);
        tempData.add(sanipref);
        tempData.add(srep);
        tempData.add(sboth);
        tempData.add(sextra);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.EDIT_1, tempData);

        // maskToken only changes the logged copy. jsonData itself is sent with the real token in
        // it.
        Log.v(TAG, maskToken(jsonData) + "");
        // The form field stat "step1" is reused on box_edit.asp; the path, not the stat value,
        // separates this from registration step 1.
        myApiInterface.doEditAPI01("step1", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 修改會員
     * STEP ## 02
     * API: 03-02
     */
    public static void doEditAPI02(String smarry, String sprofself, String sresper, String scon, String sstatus
            , String ssmock, String sfor, String ssati
            , String sstar, String setday, String sfriui, String sfridea, String sextra, Interface.BasicCallback callback) {
        // Edit step 2 sends TOKEN plus thirteen arguments, fourteen entries, into the EDIT_2
        // template.
        TAG = "0302 修改會員  / box_edit.asp";
        Log.e(TAG, "API Start");
        List<String> tempData = new ArrayList<>();
        tempData.add(TOKEN);
        tempData.add(smarry);
        tempData.add(sprofself);
        tempData.add(sresper);
        tempData.add(scon);
        tempData.add(sstatus);
        tempData.add(ssmock);
        tempData.add(sfor);
        tempData.add(ssati);
        tempData.add(sstar);
        tempData.add(setday);
        tempData.add(sfriui);
        tempData.add(sfridea);
        tempData.add(sextra);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.EDIT_2, tempData);

        Log.v(TAG, maskToken(jsonData) + "");
        // The form field stat is "step2"; the result is a BasicResult, as for every edit step that
        // sends form fields.
        myApiInterface.doEditAPI02("step2", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 修改會員
     * STEP ## 03
     * API: 03-03
     */
    public static void doEditAPI03(String smarry, String sfriui, String sfrifam, String sfrico, String sengage
            , String sbaby, String sbirth, String scovin
            , String sfriway, String sfriss, String sextra, Interface.BasicCallback callback) {
        // Edit step 3 sends TOKEN plus eleven arguments, twelve entries from the token to sextra,
        // into EDIT_3.
        TAG = "0303 修改會員  / box_edit.asp";
        Log.e(TAG, "API Start");
        List<String> tempData = new ArrayList<>();
        tempData.add(TOKEN);
        tempData.add(smarry);
        tempData.add(sfriui);
        tempData.add(sfrifam);
        tempData.add(sfrico);
        tempData.add(sengage);
        tempData.add(sbaby);
        tempData.add(sbirth);
        tempData.add(scovin);
        tempData.add(sfriway);
        tempData.add(sfriss);
        tempData.add(sextra);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.EDIT_3, tempData);

        Log.v(TAG, maskToken(jsonData) + "");
        // The form field stat is "step3" on box_edit.asp.
        myApiInterface.doEditAPI03("step3", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 修改會員
     * STEP ## 04
     * API: 03-04
     */
    public static void doEditAPI04(String smarry, String sschoolst, String sschoolnameg, String sgraduate, String sdiploma
            , String scounty, String sschoolnamea, String sgraduatea, String sdiplomaa, String sforg, String sforgphone
            , String sextra, Interface.BasicCallback callback) {
        // Edit step 4 sends TOKEN plus twelve arguments, thirteen entries, into EDIT_4. It covers
        // school and workplace values, including a phone number in sforgphone.
        TAG = "0304 修改會員  / box_edit.asp";
        Log.e(TAG, "API Start");
        List<String> tempData = new ArrayList<>();
        tempData.add(TOKEN);
        tempData.add(smarry);
        tempData.add(sschoolst);
        tempData.add(sschoolnameg);
        tempData.add(sgraduate);
        tempData.add(sdiploma);
        tempData.add(scounty);
        tempData.add(sschoolnamea);
        tempData.add(sgraduatea);
        tempData.add(sdiplomaa);
        tempData.add(sforg);
        tempData.add(sforgphone);
        tempData.add(sextra);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.EDIT_4, tempData);

        Log.v(TAG, maskToken(jsonData) + "");
        // The form field stat is "step4"; the logged JSON has the token replaced but keeps every
        // other value.
        myApiInterface.doEditAPI04("step4", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 修改會員
     * STEP ## 05
     * API: 03-05
     */
    public static void doEditAPI05(String smarry, String scon, String sphone, String sline, String sfb
            , String sextra, Interface.BasicCallback callback) {
        // Edit step 5 sends TOKEN plus six arguments (smarry, scon, sphone, sline, sfb, sextra),
        // seven entries, into EDIT_5.
        TAG = "0305 修改會員  / box_edit.asp";
        Log.e(TAG, "API Start");
        List<String> tempData = new ArrayList<>();
        tempData.add(TOKEN);
        tempData.add(smarry);
        tempData.add(scon);
        tempData.add(sphone);
        tempData.add(sline);
        tempData.add(sfb);
        tempData.add(sextra);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.EDIT_5, tempData);

        Log.v(TAG, maskToken(jsonData) + "");
        // The form field stat is "step5". Two other edit wrappers below send through this same
        // interface method.
        myApiInterface.doEditAPI05("step5", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 修改會員 交友狀態
     * STEP ## 05 marry
     * API: 03-05
     */
    public static void doEditAPI05_marry(String smarry, Interface.BasicCallback callback) {
        // Changes only one value. The list holds just TOKEN and smarry and fills the EDIT_5_MARRY
        // template.
        TAG = "0305_marry 更改交友狀態  / box_edit.asp";
        Log.e(TAG, "API Start");
        List<String> tempData = new ArrayList<>();
        tempData.add(TOKEN);
        tempData.add(smarry);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.EDIT_5_MARRY, tempData);

        Log.v(TAG, maskToken(jsonData) + "");
        // It is sent through the step 5 interface method, but with stat "marry" instead of
        // "step5", so on box_edit.asp only the stat value sets it apart from a full step 5 edit.
        myApiInterface.doEditAPI05("marry", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 修改會員 設為封面
     * STEP ## 06
     * API: 03-06
     */
    public static void doEditAPI06(int phonenum, Interface.BasicCallback callback) {
        // The list is a List<Object> because phonenum is an int, and it is added boxed as an
        // Integer. MakeFakeJson receives a number in the second slot, not a string.
        TAG = "0306 設為封面  / box_edit.asp";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(TOKEN);
        tempData.add(phonenum);

        MakeFakeJson tool = new MakeFakeJson();
        // EDIT_6 picks the template for this two-entry list of token and number.
        String jsonData = tool.make(MakeFakeJson.EDIT_6, tempData);

        Log.v(TAG, maskToken(jsonData) + "");
        // The request goes through the doEditAPI05 interface method with stat "step5". Only the
        // EDIT_6 jsondata differs from a step 5 edit on box_edit.asp.
        myApiInterface.doEditAPI05("step5", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 修改會員
     * 支援以Multipart 上傳檔案
     * STEP ## 07 個人照片上傳
     * API: 03-07
     */
    public static void doEditAPI07(String photo_num, byte[] image, Interface.BasicCallback callback) {
        // Concatenating the byte array calls its toString, which gives the array type and an
        // identity hash, not its contents. The TAG stays short whatever the image size.
        TAG = "0307 修改會員 個人照片上傳  / box_edit_photo.asp " + image;
        Log.e(TAG, "API Start");

        // create part
        MultipartBody.Part part01 = MultipartBody.Part.createFormData
                ("stat", null, RequestBody.create(null,
                        "step7".getBytes((Charset.forName("utf-8")))));
        // Edit uploads identify the member with TOKEN as a part named token instead of mem_num. An
        // empty TOKEN produces an empty part, and the upload is still sent.
        MultipartBody.Part part02 = MultipartBody.Part.createFormData
                ("token", null, RequestBody.create(null,
                        TOKEN.getBytes((Charset.forName("utf-8")))));
        // add another part within the multipart request
        MultipartBody.Part part03 = MultipartBody.Part.createFormData
                ("photo_num", null, RequestBody.create(null,
                        photo_num.getBytes((Charset.forName("utf-8")))));

        // add image part
        String fileName = "user-profile.jpg";
        // The file part uses the same fixed name and image/jpg type as the registration uploads.
        MultipartBody.Part part04 = MultipartBody.Part.createFormData(
                "file",
                fileName,
                RequestBody.create(MediaType.parse("image/jpg"), image));

        // create multipart request
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM is needed for the same reason as in the registration uploads, since the builder
        // would otherwise write multipart/mixed.
        builder.setType(MultipartBody.FORM);
        builder.addPart(part01);
        builder.addPart(part02);
        builder.addPart(part03);
        builder.addPart(part04);
        RequestBody requestBody = builder.build();

        // doEditAPI07 posts the body to box_edit_photo.asp, the edit counterpart of the
        // registration photo path.
        Call<SingUpAPI07Result> call1 = myApiInterface.doEditAPI07(requestBody);
        Log.i(TAG, "call[" + call1.request() + "] start");
        call1.enqueue(new Callback<SingUpAPI07Result>() {
            @Override
            public void onResponse(Call<SingUpAPI07Result> call, Response<SingUpAPI07Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<SingUpAPI07Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });

    }

    /**
     * 以GSON處理。
     * 修改會員
     * 支援以Multipart 上傳檔案
     * STEP ## 08 身分證件上傳
     * API: 03-08
     */
    public static void doEditAPI08(String photo_num, byte[] image, Interface.BasicCallback callback) {
        // Same parts as edit step 7 (stat, token, photo_num, file), with stat "step8".
        TAG = "0308 修改會員 身分證件上傳  / box_edit_photo.asp";
        Log.e(TAG, "API Start");

        // create part
        MultipartBody.Part part01 = MultipartBody.Part.createFormData
                ("stat", null, RequestBody.create(null,
                        "step8".getBytes((Charset.forName("utf-8")))));
        MultipartBody.Part part02 = MultipartBody.Part.createFormData
                ("token", null, RequestBody.create(null,
                        TOKEN.getBytes((Charset.forName("utf-8")))));
        MultipartBody.Part part03 = MultipartBody.Part.createFormData
                ("photo_num", null, RequestBody.create(null,
                        photo_num.getBytes((Charset.forName("utf-8")))));
        String fileName = "user-profile.jpg";
        MultipartBody.Part part04 = MultipartBody.Part.createFormData(
                "file",
                fileName,
                RequestBody.create(MediaType.parse("image/jpg"), image));
        // The parts go into the body in the same order as step 7.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addPart(part01);
        builder.addPart(part02);
        builder.addPart(part03);
        builder.addPart(part04);
        RequestBody requestBody = builder.build();
        // doEditAPI08 also targets box_edit_photo.asp; the stat value is what separates step 8
        // from step 7 there.
        Call<SingUpAPI07Result> call1 = myApiInterface.doEditAPI08(requestBody);
        Log.i(TAG, "call[" + call1.request() + "] start");
        call1.enqueue(new Callback<SingUpAPI07Result>() {
            @Override
            public void onResponse(Call<SingUpAPI07Result> call, Response<SingUpAPI07Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<SingUpAPI07Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });

    }

    /**
     * 以GSON處理。
     * 修改會員
     * 支援以Multipart 上傳檔案
     * STEP ## 09 學歷上傳
     * API: 03-09
     */
    public static void doEditAPI09(byte[] image, Interface.BasicCallback callback) {
        // Like registration step 9, this upload has no photo number: three parts, stat "step9",
        // token and file.
        TAG = "0309 修改會員 學歷上傳  / box_edit_photo.asp";
        Log.e(TAG, "API Start");

        // create part
        MultipartBody.Part part01 = MultipartBody.Part.createFormData
                ("stat", null, RequestBody.create(null,
                        "step9".getBytes((Charset.forName("utf-8")))));
        MultipartBody.Part part02 = MultipartBody.Part.createFormData
                ("token", null, RequestBody.create(null,
                        TOKEN.getBytes((Charset.forName("utf-8")))));
        String fileName = "user-profile.jpg";
        MultipartBody.Part part03 = MultipartBody.Part.createFormData(
                "file",
                fileName,
                RequestBody.create(MediaType.parse("image/jpg"), image));
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addPart(part01);
        builder.addPart(part02);
        builder.addPart(part03);
        RequestBody requestBody = builder.build();
        // doEditAPI09 takes only the body and posts it to box_edit_photo.asp.
        Call<SingUpAPI07Result> call1 = myApiInterface.doEditAPI09(requestBody);
        Log.i(TAG, "call[" + call1.request() + "] start");
        call1.enqueue(new Callback<SingUpAPI07Result>() {
            @Override
            public void onResponse(Call<SingUpAPI07Result> call, Response<SingUpAPI07Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<SingUpAPI07Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });

    }

    /**
     * 以GSON處理。
     * 修改會員_偏好設定 preferences
     * API: 03-10
     */
    public static void doEditAPI10(String said, String sage, String sdisself, String sdismy, String sdiss, String swhom, Interface.BasicCallback callback) {
        // Sends the match preferences: TOKEN then six arguments, seven entries, into the EDIT_LIKE
        // template.
        TAG = "0310 修改會員-偏好設定 preferences / box_edit.asp";
        Log.e(TAG, "API Start");
        List<String> tempData = new ArrayList<>();
        tempData.add(TOKEN);
        tempData.add(said);
        tempData.add(sage);
        tempData.add(sdisself);
        tempData.add(sdismy);
        tempData.add(sdiss);
        tempData.add(swhom);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.EDIT_LIKE, tempData);

        Log.v(TAG, maskToken(jsonData) + "");
        // The form field stat is "preferences", through the doEditAPI10 interface method on
        // box_edit.asp.
        myApiInterface.doEditAPI10("preferences", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 查詢會員
     * API: 04
     */
    public static void doQueryAPI(String mem_num, Interface.BasicCallback callback) {
        // Looks up one member's data. The template depends on whether the number asked for is the
        // signed-in member's own.
        TAG = "04 查詢會員 / box_query";
        // mem_num is logged in clear on the start line, before the masked JSON is logged.
        Log.e(TAG, "API Start mem_num: " + mem_num);
        List<String> tempData = new ArrayList<>();
        tempData.add(mem_num);
        tempData.add(TOKEN);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = "";
        // A string comparison with MEMBERNUM written in decimal. With MEMBERNUM 1234, "1234"
        // selects QUERY_ME, while "01234" or " 1234" selects QUERY_OTHER. mem_num must be non-null
        // because equals is called on it.
        if (mem_num.equals(MEMBERNUM + "")) {
            // Both branches get the same two-entry list, mem_num then TOKEN; only the template
            // differs.
            jsonData = tool.make(MakeFakeJson.QUERY_ME, tempData);
        } else {
            jsonData = tool.make(MakeFakeJson.QUERY_OTHER, tempData);
        }

        Log.v(TAG, maskToken(jsonData) + "");
        // The form field stat is "query" on box_query.asp, and the answer is parsed as
        // QueryAPIResult.
        myApiInterface.doQueryAPI("query", jsonData).enqueue(new Callback<QueryAPIResult>() {
            @Override
            public void onResponse(Call<QueryAPIResult> call, Response<QueryAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<QueryAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 查詢會員照片url list
     * API: 04
     */
    public static void doQueryAPIPhoto(String mem_num, Interface.BasicCallback callback) {
        // The TAG names box_query_photo, but the request below goes to box_query.asp through
        // doQueryAPI. Only the QUERY_ME_PHOTO template separates it from a normal member query.
        TAG = "04 查詢會員 / box_query_photo";
        Log.e(TAG, "API Start");
        List<String> tempData = new ArrayList<>();
        tempData.add(mem_num);
        tempData.add(TOKEN);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = "";
        // QUERY_ME_PHOTO is used whatever mem_num is; unlike doQueryAPI, no comparison with
        // MEMBERNUM is made.
        jsonData = tool.make(MakeFakeJson.QUERY_ME_PHOTO, tempData);

        Log.v(TAG, maskToken(jsonData) + "");
        // Same stat, endpoint and result type as doQueryAPI, so callers read the photo list from a
        // QueryAPIResult.
        myApiInterface.doQueryAPI("query", jsonData).enqueue(new Callback<QueryAPIResult>() {
            @Override
            public void onResponse(Call<QueryAPIResult> call, Response<QueryAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<QueryAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 查詢會員驗証
     * API: 04
     */
    public static void doQueryAPIVerify(Interface.BasicCallback callback) {
        // Builds its JSON with Gson instead of MakeFakeJson: a map holding the token and the
        // column name "notice_alert".
        TAG = "04 查詢會員 / box_query_verify";
        Log.e(TAG, "API Start");

        // Gson writes a HashMap in its iteration order, which is not the order of the put calls,
        // so the server must not depend on key order.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", TOKEN);
        map.put("colum", "notice_alert");

        Gson gson = new Gson();
        // A new Gson is made on every call. The two string values become a JSON object with keys
        // token and colum.
        String json = gson.toJson(map); // Json轉換

        Log.v(TAG, maskToken(json) + "");
        // Sent with stat "query" to box_query.asp and parsed as QueryAPIResult, like the other
        // member queries.
        myApiInterface.doQueryAPI("query", json).enqueue(new Callback<QueryAPIResult>() {
            @Override
            public void onResponse(Call<QueryAPIResult> call, Response<QueryAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<QueryAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 查詢會員資料 1,2,8
     * API: 05-01
     *
     * @param type 資料清單
     */
    public static void doQueryList1API(int type, int page, Interface.BasicCallback callback) {
        // Fetches a paged member list. type picks the list, and SEX and page go in as JSON
        // numbers.
        TAG = "05-1 查詢會員列表 1,2,8 / box_querylist";
        Log.e(TAG, "API Start");

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // SEX keeps its default of -1 until the app assigns it, so a call before that sends
        // "sex":-1.
        map.put("sex", SEX);
        map.put("page", page);
        // TextUtils.isEmpty is true for both null and "". With no signed-in token, the field still
        // goes out, set to the literal "notoken"; the other list queries send TOKEN as it is.
        if (!TextUtils.isEmpty(TOKEN)) {
            map.put("token", TOKEN);
        } else {
            map.put("token", "notoken");
        }

        Gson gson = new Gson();
        // type, sex and page are boxed ints, and Gson writes them as numbers. For example type 2
        // and page 1 give "type":2 and "page":1, not strings.
        String json = gson.toJson(map); // Json轉換
        Log.v(TAG, maskToken(json) + "");
        // The form field stat is "querylist" on box_querylist.asp, shared by every list query from
        // 05-1 to 05-7.
        myApiInterface.doQueryList1API("querylist", json).enqueue(new Callback<QueryListAPIResult>() {
            @Override
            public void onResponse(Call<QueryListAPIResult> call, Response<QueryListAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<QueryListAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 查詢會員資料速配搜尋
     * API: 05-3
     */
    public static void doQueryList3API(int type, String tnum, String tsex, String ty1, String ty2, String tstar, String tarea,
                                       String tschool, String tjob, String the1, String the2, String twe1, String twe2, int page, Interface.BasicCallback callback) {
        // The match search sends fourteen keys: the type and page numbers, the token and eleven
        // search strings.
        TAG = "05-3 速配搜尋 會員列表 3 / box_querylist";
        Log.e(TAG, "API Start");

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("tnum", tnum);
        map.put("tsex", tsex);
        map.put("ty1", ty1);
        map.put("ty2", ty2);
        map.put("tstar", tstar);
        map.put("tarea", tarea);
        map.put("tschool", tschool);
        map.put("tjob", tjob);
        map.put("the1", the1);
        map.put("the2", the2);
        map.put("twe1", twe1);
        map.put("twe2", twe2);
        map.put("page", page);
        // TOKEN is added as it is; there is no "notoken" substitute here, unlike doQueryList1API.
        map.put("token", TOKEN);

        Gson gson = new Gson();
        // Gson leaves out map entries whose value is null unless serializeNulls is enabled, so a
        // null search string makes its key disappear from the JSON instead of being sent as null.
        String json = gson.toJson(map); // Json轉換

        Log.v(TAG, maskToken(json) + "");

        // Parsed as QueryListAPIResult, the same type as lists 1, 4 and 5.
        myApiInterface.doQueryList3API("querylist", json).enqueue(new Callback<QueryListAPIResult>() {
            @Override
            public void onResponse(Call<QueryListAPIResult> call, Response<QueryListAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<QueryListAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 查詢會員資料速配名單
     * API: 05-04
     */
    public static void doQueryList4API(int type, int page, Interface.BasicCallback callback) {
        // The match list sends type, SEX, page and TOKEN. Its shape matches doQueryList1API except
        // for the "notoken" substitute.
        TAG = "05-4 速配名單 會員列表 4 / box_querylist";
        Log.e(TAG, "API Start");

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("sex", SEX);
        map.put("page", page);
        map.put("token", TOKEN);

        Gson gson = new Gson();
        String json = gson.toJson(map); // Json轉換

        Log.v(TAG, maskToken(json) + "");

        // The form field stat is again "querylist"; the type value inside the JSON is what
        // separates these list requests.
        myApiInterface.doQueryList4API("querylist", json).enqueue(new Callback<QueryListAPIResult>() {
            @Override
            public void onResponse(Call<QueryListAPIResult> call, Response<QueryListAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<QueryListAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 查詢會員資料隱藏名單
     * API: 05-05
     */
    public static void doQueryList5API(int type, Interface.BasicCallback callback) {
        // The hidden list has no paging. It sends type, the member number and TOKEN.
        TAG = "05-5 隱藏名單 會員列表 5 / box_querylist";
        Log.e(TAG, "API Start");

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // MEMBERNUM is written as a number and is 0 until the app sets it, so an early call asks
        // for member 0.
        map.put("mem_num", MEMBERNUM);
        map.put("token", TOKEN);

        Gson gson = new Gson();
        String json = gson.toJson(map); // Json轉換

        // The masked JSON is logged at error level here, while list 1 logs it at verbose level; it
        // is the same content either way.
        Log.e(TAG, maskToken(json) + "");

        myApiInterface.doQueryList5API("querylist", json).enqueue(new Callback<QueryListAPIResult>() {
            @Override
            public void onResponse(Call<QueryListAPIResult> call, Response<QueryListAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<QueryListAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 設定隱藏資料清單
     * API: 05-06
     */
    public static void doQueryList6API(int type, String tnum, String v, Interface.BasicCallback callback) {
        // Sets hiding for one member. tnum names the target and v carries the value, both as
        // strings, with type and TOKEN.
        TAG = "05-6 設定隱藏 6 / box_querylist";
        Log.e(TAG, "API Start");

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("token", TOKEN);
        map.put("tnum", tnum);
        map.put("v", v);

        Gson gson = new Gson();
        String json = gson.toJson(map); // Json轉換

        Log.e(TAG, maskToken(json) + "");
        // Only a BasicResult comes back, so the callback learns the outcome from its message and
        // shared fields, not from a list.
        myApiInterface.doQueryList6API("querylist", json).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 會員隱藏查詢
     * API: 05-07
     */
    public static void doQueryList7API(int type, String tnum, Interface.BasicCallback callback) {
        // Asks about the hidden status of one member, tnum, and the answer is parsed as
        // QueryList7APIResult.
        TAG = "05-7 隱藏查詢 7 / box_querylist";
        Log.e(TAG, "API Start");

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("token", TOKEN);
        map.put("tnum", tnum);

        Gson gson = new Gson();
        String json = gson.toJson(map); // Json轉換

        Log.e(TAG, maskToken(json) + "");
        // Same "querylist" stat and endpoint as the other list requests; only the result type
        // differs.
        myApiInterface.doQueryList7API("querylist", json).enqueue(new Callback<QueryList7APIResult>() {
            @Override
            public void onResponse(Call<QueryList7APIResult> call, Response<QueryList7APIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<QueryList7APIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 送禮與觀看查詢
     * 瀏覽會員資料
     * API: 06-01
     */
    public static void doGiftWatchListAPI(String tnum, int see, Interface.BasicCallback callback) {
        // Sends tnum, TOKEN and see in that order. see is an int, so the list is List<Object> and
        // MakeFakeJson receives an Integer in the third slot.
        TAG = "06-1 送禮與觀看查詢 觀看  / box_gift";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(tnum);
        tempData.add(TOKEN);
        tempData.add(see);

        MakeFakeJson tool = new MakeFakeJson();
        // The GIFT template is shared with doGiftListAPI, and the two requests differ only in the
        // int passed third.
        String jsonData = tool.make(MakeFakeJson.GIFT, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // The form field stat is "gift" on box_gift.asp. The answer is parsed as
        // GiftWatchListAPIResult.
        myApiInterface.doGiftWatchListAPI("gift", jsonData).enqueue(new Callback<GiftWatchListAPIResult>() {
            @Override
            public void onResponse(Call<GiftWatchListAPIResult> call, Response<GiftWatchListAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<GiftWatchListAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 送禮與觀看查詢
     * 送禮
     * API: 06-02
     */
    public static void doGiftListAPI(String tnum, int send, Interface.BasicCallback callback) {
        // Builds the same three-entry list as doGiftWatchListAPI, with send in place of see, and
        // uses the same GIFT template.
        TAG = "06-2 送禮與觀看查詢 送禮  / box_gift";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(tnum);
        tempData.add(TOKEN);
        tempData.add(send);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.GIFT, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // The same stat and endpoint as the watch list, but the answer is parsed as
        // GiftListAPIResult. With equal arguments the two wrappers send identical bodies and read
        // them into different types.
        myApiInterface.doGiftListAPI("gift", jsonData).enqueue(new Callback<GiftListAPIResult>() {
            @Override
            public void onResponse(Call<GiftListAPIResult> call, Response<GiftListAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<GiftListAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 查詢禮物 文字 列表
     * API: 06-03
     */
    public static void doGiftAndTxtListAPI(String type, Interface.BasicCallback callback) {
        // Only the type string is sent, without TOKEN, so this list can be fetched before sign-in.
        TAG = "06-3 送禮與觀看查詢 禮物與文字列表  / box_gift";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.GIFT_GET, tempData);

        // No token is included, so the JSON is logged without maskToken.
        Log.e(TAG, jsonData + "");
        myApiInterface.doGiftAndTxtListAPI("gift", jsonData).enqueue(new Callback<GiftAndTxtListAPIResult>() {
            @Override
            public void onResponse(Call<GiftAndTxtListAPIResult> call, Response<GiftAndTxtListAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<GiftAndTxtListAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 送禮物
     * API: 06-04
     */
    public static void doGiftSendAPI(String tnum, String stat, String tdate, String ttype, Interface.BasicCallback callback) {
        // Five entries go in: tnum, TOKEN, stat, tdate and ttype. The stat argument travels inside
        // jsondata and is unrelated to the form field stat, which stays "gift".
        TAG = "06-4 送禮與觀看查詢 禮物與文字列表  / box_gift";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(tnum);
        tempData.add(TOKEN);
        tempData.add(stat);
        tempData.add(tdate);
        tempData.add(ttype);

        MakeFakeJson tool = new MakeFakeJson();
        // GIFT_SEND picks the template for this five-entry list; tdate and ttype are passed on as
        // the caller's strings.
        String jsonData = tool.make(MakeFakeJson.GIFT_SEND, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // A BasicResult is returned, so the callback gets only the message and shared result
        // fields.
        myApiInterface.doGiftSendAPI("gift", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 記錄觀看
     * API: 06-05
     */
    public static void doGiftSaveSeeAPI(String tnum, String tdate, Interface.BasicCallback callback) {
        // Records a view of member tnum at tdate. The list is tnum, TOKEN, tdate, filling
        // GIFT_SEEN.
        TAG = "06-5 記錄觀看 / box_gift";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(tnum);
        tempData.add(TOKEN);
        tempData.add(tdate);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.GIFT_SEEN, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // Posted with stat "gift" like the other gift calls; the GIFT_SEEN template separates it
        // on box_gift.asp.
        myApiInterface.doGiftSaveSeeAPI("gift", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 留言相關 取得留言權限
     * API: 07-0
     */
    public static void doGetSendMessagePermission(Interface.BasicCallback callback) {
        // Unlike its neighbours, this wrapper logs no "API Start" line. Only the masked JSON and
        // the response lines show up under its tag.
        TAG = "07-0 留言相關 取得留言權限  / box_message";
        HashMap<String, Object> map = new HashMap<>();
        // The type value "query" sits inside jsondata. The form field stat for this request is
        // "message".
        map.put("type", "query");
        map.put("token", TOKEN);

        Gson gson = new Gson();
        String json = gson.toJson(map); // Json轉換
        Log.e(TAG, maskToken(json) + "");

        // Parsed as MessagePermissionAPIResult, which the callback uses to decide whether sending
        // is allowed.
        myApiInterface.doGetMessagePermissionAPI("message", json).enqueue(new Callback<MessagePermissionAPIResult>() {
            @Override
            public void onResponse(Call<MessagePermissionAPIResult> call, Response<MessagePermissionAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<MessagePermissionAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 留言相關 留言紀錄列表
     * API: 07-1
     */
    public static void doMessageListAPI(String tnum, String fstep, int search, Interface.BasicCallback callback) {
        // Lists messages with member tnum. The four entries are tnum, TOKEN, fstep and the int
        // search, for the MESSAGE template.
        TAG = "07-1 留言相關 留言紀錄列表  / box_message";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(tnum);
        tempData.add(TOKEN);
        tempData.add(fstep);
        tempData.add(search);

        MakeFakeJson tool = new MakeFakeJson();
        // The MESSAGE template is shared with doMessageDetailListAPI, which puts a message number
        // where this method puts search.
        String jsonData = tool.make(MakeFakeJson.MESSAGE, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // The form field stat is "message" on box_message.asp, parsed as MessageListAPIResult.
        myApiInterface.doMessageListAPI("message", jsonData).enqueue(new Callback<MessageListAPIResult>() {
            @Override
            public void onResponse(Call<MessageListAPIResult> call, Response<MessageListAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<MessageListAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 留言相關 單一留言記錄
     * API: 07-2
     */
    public static void doMessageDetailListAPI(String tnum, String fstep, int message_num, Interface.BasicCallback callback) {
        // Same four-entry shape as the message list, with message_num as the fourth value.
        TAG = "07-2 留言相關 單一留言紀錄 / box_message";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(tnum);
        tempData.add(TOKEN);
        tempData.add(fstep);
        tempData.add(message_num);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.MESSAGE, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // Only the interface method and result type, MessageDetailListAPIResult, separate this
        // from the list request; with equal ints the bodies are the same.
        myApiInterface.doMessageDetailListAPI("message", jsonData).enqueue(new Callback<MessageDetailListAPIResult>() {
            @Override
            public void onResponse(Call<MessageDetailListAPIResult> call, Response<MessageDetailListAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<MessageDetailListAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 留言相關 留言表情列表
     * API: 07-3
     */
    public static void doMessageStickerListAPI(String tnum, Interface.BasicCallback callback) {
        // Requests the sticker list for a conversation with tnum. The list holds tnum and TOKEN
        // only, for MESSAGE_STICKER.
        TAG = "07-3 留言相關 留言表情列表 / box_message";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(tnum);
        tempData.add(TOKEN);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.MESSAGE_STICKER, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // Parsed as MessageStickerListAPIResult.
        myApiInterface.doMessageStickerListAPI("message", jsonData).enqueue(new Callback<MessageStickerListAPIResult>() {
            @Override
            public void onResponse(Call<MessageStickerListAPIResult> call, Response<MessageStickerListAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<MessageStickerListAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 留言相關 留言罐頭列表
     * API: 07-3
     */
    public static void doMessageTextListAPI(Interface.BasicCallback callback) {
        // The canned-text list needs no member or token. The JSON is a single entry with type
        // "text".
        TAG = "07-3 留言相關 留言罐頭列表 / box_message";
        Log.e(TAG, "API Start");

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "text");

        Gson gson = new Gson();
        String json = gson.toJson(map); // Json轉換
        Log.e(TAG, json + "");

        // Because the map holds no token, the JSON is logged directly without maskToken.
        myApiInterface.doMessageTextListAPI("message", json).enqueue(new Callback<MessageTextListAPIResult>() {
            @Override
            public void onResponse(Call<MessageTextListAPIResult> call, Response<MessageTextListAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<MessageTextListAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 留言相關 留言
     * API: 07-4
     */
    public static void doMessageSendAPI(String tnum, String fstep, String message, Interface.BasicCallback callback) {
        // Sends one message. The text goes fourth in the list after tnum, TOKEN and fstep, and
        // fills the MESSAGE_SEND template.
        TAG = "07-4 留言 / box_message";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(tnum);
        tempData.add(TOKEN);
        tempData.add(fstep);
        tempData.add(message);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.MESSAGE_SEND, tempData);

        // Only the token is masked, so the message text itself appears in this log line.
        Log.e(TAG, maskToken(jsonData) + "");
        // The form field stat is "message"; a BasicResult reports the outcome.
        myApiInterface.doMessageSendAPI("message", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 心動關係-互相喜歡,我喜歡,喜歡我
     * API: 08-01
     */
    public static void doLikeListAPI(String tnum, int type, Interface.BasicCallback callback) {
        // Lists like relations with tnum. The int type is the third entry after tnum and TOKEN,
        // for the LIKE template.
        TAG = "08 心動關係-互相喜歡,我喜歡,喜歡我  / box_like";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(tnum);
        tempData.add(TOKEN);
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.LIKE, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // The form field stat is "like" on box_like.asp, parsed as LikeListAPIResult.
        myApiInterface.doLikeListAPI("like", jsonData).enqueue(new Callback<LikeListAPIResult>() {
            @Override
            public void onResponse(Call<LikeListAPIResult> call, Response<LikeListAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<LikeListAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 設定我喜歡
     * API: 08-02
     */
    public static void doLikeList2API(String tnum, String stat, String swho, Interface.BasicCallback callback) {
        // Sets a like. stat and swho go inside jsondata after tnum and TOKEN, and the form field
        // stat is still "like".
        TAG = "08-2 設定我喜歡  / box_like";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(tnum);
        tempData.add(TOKEN);
        tempData.add(stat);
        tempData.add(swho);

        MakeFakeJson tool = new MakeFakeJson();
        // LIKE_SET fills a four-entry list; as elsewhere, the form field stat and the stat
        // argument are separate.
        String jsonData = tool.make(MakeFakeJson.LIKE_SET, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        myApiInterface.doLikeList2API("like", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 主題約會 目錄代號表
     * API: 10-1
     */
    public static void doEventistAPI1(Interface.BasicCallback callback) {
        // The only entry is the constant 1, added as an Integer. Callers cannot change what this
        // request asks for.
        TAG = "10-1 主題約會 目錄代號表 / box_event";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(1);

        MakeFakeJson tool = new MakeFakeJson();
        // EVENT_1 receives the single-entry list; no token is included.
        String jsonData = tool.make(MakeFakeJson.EVENT_1, tempData);

        Log.e(TAG, jsonData + "");
        // The form field stat is "event" on box_event.asp, shared by all event requests below.
        myApiInterface.doEventistAPI1("event", jsonData).enqueue(new Callback<EventistAPI1Result>() {
            @Override
            public void onResponse(Call<EventistAPI1Result> call, Response<EventistAPI1Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<EventistAPI1Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }


    /**
     * 以GSON處理。
     * 主題約會 活動列表
     * API: 10-2
     */
    public static void doEventistAPI2(String token, String type, String tnum1, String tnum2, Interface.BasicCallback callback) {
        // The token argument is whatever the caller passes, and the static TOKEN is not read. The
        // list order is token, type, tnum1, tnum2.
        TAG = "10-2 主題約會 活動列表 / box_event";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(type);
        tempData.add(tnum1);
        tempData.add(tnum2);

        MakeFakeJson tool = new MakeFakeJson();
        // EVENT_2 fills the four-entry list. The popular-event wrapper near the end of the class
        // reaches the same interface method with a Gson map instead.
        String jsonData = tool.make(MakeFakeJson.EVENT_2, tempData);

        Log.e(TAG, jsonData + "");
        // Parsed as EventistAPI2Result.
        myApiInterface.doEventistAPI2("event", jsonData).enqueue(new Callback<EventistAPI2Result>() {
            @Override
            public void onResponse(Call<EventistAPI2Result> call, Response<EventistAPI2Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<EventistAPI2Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 主題約會 活動詳細資料
     * API: 10-3
     */
    public static void doEventistAPI3(String type, String ike, Interface.BasicCallback callback) {
        // Sends a type and ike pair for one event's details, filling EVENT_3 with no token.
        TAG = "10-3 主題約會 活動詳細資料 / box_event";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(type);
        tempData.add(ike);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.EVENT_3, tempData);

        Log.e(TAG, jsonData + "");
        // Parsed as EventistAPI3Result.
        myApiInterface.doEventistAPI3("event", jsonData).enqueue(new Callback<EventistAPI3Result>() {
            @Override
            public void onResponse(Call<EventistAPI3Result> call, Response<EventistAPI3Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<EventistAPI3Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 主題約會 快速註冊
     * API: 10-4
     */
    public static void doEventistAPI4(String said, String sid, String sname,
                                      String sema, String sphone, String scompany, String stitle,
                                      String sfb, String smarry, String sfriend, String sat,
                                      String sex, String smeal, Interface.BasicCallback callback) {
        // Quick registration sends thirteen caller strings and no TOKEN. The blank line only
        // splits the adds into seven contact fields and six choice fields.
        TAG = "10-4 主題約會 快速註冊 / box_event";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(said);
        tempData.add(sid);
        tempData.add(sname);
        tempData.add(sema);
        tempData.add(sphone);
        tempData.add(scompany);
        tempData.add(stitle);

        tempData.add(sfb);
        tempData.add(smarry);
        tempData.add(sfriend);
        tempData.add(sat);
        tempData.add(sex);
        tempData.add(smeal);

        MakeFakeJson tool = new MakeFakeJson();
        // The EVENT_4 template is filled in the same order as the parameters.
        String jsonData = tool.make(MakeFakeJson.EVENT_4, tempData);

        Log.e(TAG, jsonData + "");
        // Parsed as EventistAPI4Result, which doEventistAPI5 also uses.
        myApiInterface.doEventistAPI4("event", jsonData).enqueue(new Callback<EventistAPI4Result>() {
            @Override
            public void onResponse(Call<EventistAPI4Result> call, Response<EventistAPI4Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<EventistAPI4Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 主題約會 快速註冊 2
     * API: 10-5
     */
    public static void doEventistAPI5(String said, String sid, String sname,
                                      String sema, String sphone, String scompany, String stitle,
                                      String sfb, String smarry, String sfriend, String sat,
                                      String sex, String smeal, Interface.BasicCallback callback) {
        // Takes the same thirteen parameters and builds the same list as doEventistAPI4; only the
        // EVENT_5 template and the interface method differ.
        TAG = "10-5 主題約會 快速註冊2 / box_event";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(said);
        tempData.add(sid);
        tempData.add(sname);
        tempData.add(sema);
        tempData.add(sphone);
        tempData.add(scompany);
        tempData.add(stitle);

        tempData.add(sfb);
        tempData.add(smarry);
        tempData.add(sfriend);
        tempData.add(sat);
        tempData.add(sex);
        tempData.add(smeal);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.EVENT_5, tempData);

        Log.e(TAG, jsonData + "");
        // Both wrappers post to box_event.asp with stat "event" and parse the answer as
        // EventistAPI4Result, so the template is the only difference on the wire.
        myApiInterface.doEventistAPI5("event", jsonData).enqueue(new Callback<EventistAPI4Result>() {
            @Override
            public void onResponse(Call<EventistAPI4Result> call, Response<EventistAPI4Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<EventistAPI4Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 主題約會 活動報名（已登入)
     * API: 10-6
     */
    public static void doEventistAPI6(String said, String sid, String slogin,
                                      String sfriend, String svip, String snumber, String stime,
                                      String sguset, String sgt, String smarry, String sel, String spay, Interface.BasicCallback callback) {
        // Sign-up for an event, for a member who is signed in. Twelve caller strings go in, from
        // said to spay, and the static TOKEN is not among them.
        TAG = "10-6 主題約會 活動報名（已登入) / box_event";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(said);
        tempData.add(sid);
        tempData.add(slogin);
        tempData.add(sfriend);
        tempData.add(svip);
        tempData.add(snumber);
        tempData.add(stime);

        tempData.add(sguset);
        tempData.add(sgt);
        tempData.add(smarry);
        tempData.add(sel);
        tempData.add(spay);

        MakeFakeJson tool = new MakeFakeJson();
        // EVENT_6 is filled from the twelve entries; no token masking is needed for the log that
        // follows.
        String jsonData = tool.make(MakeFakeJson.EVENT_6, tempData);

        Log.e(TAG, jsonData + "");
        // Only a BasicResult comes back, carrying the server message about the sign-up.
        myApiInterface.doEventistAPI6("event", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 戀愛達人 data
     * API: 11-1
     */
    public static void doLoveClassAPI1(String type, Interface.BasicCallback callback) {
        // Sends only the type string, filling the LOVE_CLASS_MASTER template without a token.
        TAG = "11-1 戀愛達人 / box_loveclass";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.LOVE_CLASS_MASTER, tempData);

        Log.e(TAG, jsonData + "");
        // The form field stat is "loveclass" on box_loveclass.asp, parsed as LoveClassAPI1Result.
        myApiInterface.doLoveClassAPI1("loveclass", jsonData).enqueue(new Callback<LoveClassAPI1Result>() {
            @Override
            public void onResponse(Call<LoveClassAPI1Result> call, Response<LoveClassAPI1Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<LoveClassAPI1Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 戀愛達人 single
     * API: 11-5
     */
    public static void doLoveClassAPI5(String ike, String num, Interface.BasicCallback callback) {
        // Sends ike and num, in that order, for LOVE_CLASS_MASTER_TIME.
        TAG = "11-5 戀愛達人 / box_loveclass";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(ike);
        tempData.add(num);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.LOVE_CLASS_MASTER_TIME, tempData);

        Log.e(TAG, jsonData + "");
        // Parsed as LoveClassAPI5Result.
        myApiInterface.doLoveClassAPI5("loveclass", jsonData).enqueue(new Callback<LoveClassAPI5Result>() {
            @Override
            public void onResponse(Call<LoveClassAPI5Result> call, Response<LoveClassAPI5Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<LoveClassAPI5Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 戀愛達人 submit
     * API: 11-6
     */
    public static void doLoveClassAPI6(String type, String ike, String story, String doctor, String full, String rule, String memnum, Interface.BasicCallback callback) {
        // Eight entries go in. TOKEN is the third, after type and ike, and memnum, the caller's
        // string, is last; MEMBERNUM is not read.
        TAG = "11-6 戀愛達人 / box_loveclass";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(type);
        tempData.add(ike);
        tempData.add(TOKEN);
        tempData.add(story);
        tempData.add(doctor);
        tempData.add(full);
        tempData.add(rule);
        tempData.add(memnum);

        MakeFakeJson tool = new MakeFakeJson();
        // LOVE_CLASS_MASTER_BOOKING fills the eight-entry list; the log masks the token.
        String jsonData = tool.make(MakeFakeJson.LOVE_CLASS_MASTER_BOOKING, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // A BasicResult reports whether the submission was accepted.
        myApiInterface.doLoveClassAPI6("loveclass", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }


    /**
     * 以GSON處理。
     * 加值服務(付費服務) 01
     * API: 12-1
     */
    public static void doCouponAPI1(String type, String tnum, Interface.BasicCallback callback) {
        // Sends type and tnum for COUPON_1, with no token.
        TAG = "12-1 加值服務列表 / box_coupon";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(type);
        tempData.add(tnum);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.COUPON_1, tempData);

        Log.e(TAG, jsonData + "");
        // The form field stat is "coupon" on box_coupon.asp, parsed as CouponAPI1Result.
        myApiInterface.doCouponAPI1("coupon", jsonData).enqueue(new Callback<CouponAPI1Result>() {
            @Override
            public void onResponse(Call<CouponAPI1Result> call, Response<CouponAPI1Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<CouponAPI1Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 加值服務(付費服務) 02
     * API: 12-2
     */
    public static void doCouponAPI2(String type, String ike, Interface.BasicCallback callback) {
        // Sends type and ike for COUPON_2.
        TAG = "12-2 加值服務內文 / box_coupon";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(type);
        tempData.add(ike);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.COUPON_2, tempData);

        Log.e(TAG, jsonData + "");
        // Parsed as CouponAPI2Result.
        myApiInterface.doCouponAPI2("coupon", jsonData).enqueue(new Callback<CouponAPI2Result>() {
            @Override
            public void onResponse(Call<CouponAPI2Result> call, Response<CouponAPI2Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<CouponAPI2Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 邀約列表 01
     * API: 13-01
     */
    public static void doInviteAPI01(String token, int type, Interface.BasicCallback callback) {
        // Both the caller's token argument and the static TOKEN go into the list, in that order,
        // then the int type. maskToken hides only TOKEN, so the argument stays visible in the log.
        TAG = "13-01 約會功能 邀約列表 / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        // INVITE_LIST is shared by 13-01, 13-03, 13-04 and 13-06, which build the same three-entry
        // list and differ only in the type int and the result class.
        String jsonData = tool.make(MakeFakeJson.INVITE_LIST, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // The form field stat is "invite" on box_invite.asp, shared by every invite wrapper.
        myApiInterface.doInviteAPI01("invite", jsonData).enqueue(new Callback<InviteAPI01Result>() {
            @Override
            public void onResponse(Call<InviteAPI01Result> call, Response<InviteAPI01Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InviteAPI01Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 邀約中詳細內容 02
     * API: 13-02
     */
    public static void doInviteAPI02(String token, int type, Interface.BasicCallback callback) {
        // Builds the same token, TOKEN, type list as the list calls, but with the INVITE_DETAIL
        // template.
        TAG = "13-02 invite_detail邀約中詳細內容  / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        // INVITE_DETAIL is shared by 13-02, 13-05 and 13-07.
        String jsonData = tool.make(MakeFakeJson.INVITE_DETAIL, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // Parsed as InviteAPI02Result.
        myApiInterface.doInviteAPI02("invite", jsonData).enqueue(new Callback<InviteAPI02Result>() {
            @Override
            public void onResponse(Call<InviteAPI02Result> call, Response<InviteAPI02Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InviteAPI02Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 邀約我列表 03
     * API: 13-03
     */
    public static void doInviteAPI03(String token, int type, Interface.BasicCallback callback) {
        // Same list and INVITE_LIST template as 13-01. With equal arguments the request body is
        // the same, and only the result class, InviteAPI03Result, differs.
        TAG = "13-03 約會功能 邀約我列表 / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_LIST, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // Parsed as InviteAPI03Result.
        myApiInterface.doInviteAPI03("invite", jsonData).enqueue(new Callback<InviteAPI03Result>() {
            @Override
            public void onResponse(Call<InviteAPI03Result> call, Response<InviteAPI03Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InviteAPI03Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 待約會列表 04
     * API: 13-04
     */
    public static void doInviteAPI04(String token, int type, Interface.BasicCallback callback) {
        // Again the token, TOKEN, type list with INVITE_LIST; the answer is parsed as
        // InviteAPI04Result.
        TAG = "13-04 約會功能 待約會列表 / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_LIST, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        myApiInterface.doInviteAPI04("invite", jsonData).enqueue(new Callback<InviteAPI04Result>() {
            @Override
            public void onResponse(Call<InviteAPI04Result> call, Response<InviteAPI04Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InviteAPI04Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 待約會詳細內容 05
     * API: 13-05
     */
    public static void doInviteAPI05(String token, int type, Interface.BasicCallback callback) {
        // Detail view built with INVITE_DETAIL from the same three entries.
        TAG = "13-05 約會功能 wait_detail待約會詳細內容 / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_DETAIL, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // Parsed as InviteAPI05Result.
        myApiInterface.doInviteAPI05("invite", jsonData).enqueue(new Callback<InviteAPI05Result>() {
            @Override
            public void onResponse(Call<InviteAPI05Result> call, Response<InviteAPI05Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InviteAPI05Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * finish list 06
     * API: 13-06
     */
    public static void doInviteAPI06(String token, int type, Interface.BasicCallback callback) {
        // A fourth INVITE_LIST request; the answer is parsed as InviteAPI06Result.
        TAG = "13-06 約會功能 finish list / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_LIST, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        myApiInterface.doInviteAPI06("invite", jsonData).enqueue(new Callback<InviteAPI06Result>() {
            @Override
            public void onResponse(Call<InviteAPI06Result> call, Response<InviteAPI06Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InviteAPI06Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * finish 詳細內容 07
     * API: 13-07
     */
    public static void doInviteAPI07(String token, int type, Interface.BasicCallback callback) {
        // A third INVITE_DETAIL request; the answer is parsed as InviteAPI07Result.
        TAG = "13-07 約會功能 finish會詳細內容 / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_DETAIL, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        myApiInterface.doInviteAPI07("invite", jsonData).enqueue(new Callback<InviteAPI07Result>() {
            @Override
            public void onResponse(Call<InviteAPI07Result> call, Response<InviteAPI07Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InviteAPI07Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 取消邀請 08
     * API: 13-08
     */
    public static void doInviteAPI08(String token, int type, Interface.BasicCallback callback) {
        // Builds the three-entry list with the INVITE_CANCAL template, shared with doInviteAPI14.
        TAG = "13-08 約會功能 取消邀請  / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_CANCAL, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // Only a BasicResult comes back.
        myApiInterface.doInviteAPI08("invite", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 認識邀約 Line
     * API: 13-09-01
     */
    public static void doInviteAPI0901(String token, String tiuser, String line, String scode, String code, int type, Interface.BasicCallback callback) {
        // TOKEN is the third entry here, after token and tiuser, followed by line, scode and code.
        TAG = "13-09-01 約會功能 認識邀約Line / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(tiuser);
        tempData.add(TOKEN);
        tempData.add(line);
        tempData.add(scode);
        tempData.add(code);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = "";
        // type picks the template; case labels require compile-time constants, so both
        // MakeFakeJson constants are constant ints. Any other type skips both cases, jsonData
        // stays "" and the request is still sent with an empty jsondata field.
        switch (type) {
            // With INVITE_0901_LINE the same six values fill the LINE template. The line argument
            // is used under either case, because the list is built before the switch.
            case MakeFakeJson.INVITE_0901_LINE:
                jsonData = tool.make(MakeFakeJson.INVITE_0901_LINE, tempData);
                break;
            case MakeFakeJson.INVITE_0902_FB:
                jsonData = tool.make(MakeFakeJson.INVITE_0902_FB, tempData);
                break;
        }

        Log.e(TAG, maskToken(jsonData) + "");
        // Both cases go through doInviteAPI0901 with stat "invite"; the template is the only
        // difference between the Line and Facebook requests.
        myApiInterface.doInviteAPI0901("invite", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }


    /**
     * 約會功能
     * 認識邀約 HOTEL
     * API: 13-09-03
     */
    public static void doInviteAPI0903(String token, String tiuser, String hotel, String hotelcode, String scode, String code, Interface.BasicCallback callback) {
        // Seven entries: token, tiuser, TOKEN, hotel, hotelcode, scode and code, for the HOTEL
        // template.
        TAG = "13-09-03 約會功能 認識邀約HOTEL / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(tiuser);
        tempData.add(TOKEN);
        tempData.add(hotel);
        tempData.add(hotelcode);
        tempData.add(scode);
        tempData.add(code);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = "";
        // No switch here. INVITE_0903_HOTEL is always used, and the initial "" is replaced at
        // once.
        jsonData = tool.make(MakeFakeJson.INVITE_0903_HOTEL, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // Only a BasicResult comes back.
        myApiInterface.doInviteAPI0903("invite", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 10 會館約會地點
     * API: 13-10
     */
    public static void doInviteAPI10(String token, String inviteuser, Interface.BasicCallback callback) {
        // Sends token, TOKEN and inviteuser for INVITE_BRANCH to get branch locations.
        TAG = "13-10 會館約會地點  / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(inviteuser);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_BRANCH, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // Parsed as InviteAPI10Result.
        myApiInterface.doInviteAPI10("invite", jsonData).enqueue(new Callback<InviteAPI10Result>() {
            @Override
            public void onResponse(Call<InviteAPI10Result> call, Response<InviteAPI10Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InviteAPI10Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 11 該會館可約會時間
     * API: 13-11
     */
    public static void doInviteAPI11(String token, String hnum, Interface.BasicCallback callback) {
        // Only the token argument and hnum are sent. The static TOKEN is not included, so the log
        // line below is not masked.
        TAG = "13-11 該會館的可約會時間  / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(hnum);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_BRANCH_TIME, tempData);

        Log.e(TAG, jsonData + "");
        // Parsed as InviteAPI11Result.
        myApiInterface.doInviteAPI11("invite", jsonData).enqueue(new Callback<InviteAPI11Result>() {
            @Override
            public void onResponse(Call<InviteAPI11Result> call, Response<InviteAPI11Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InviteAPI11Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 同意邀請 LINE
     * API: 13-12-01
     */
    public static void doInviteAPI1201(String token, String mem_num, String inviteuser, int type, Interface.BasicCallback callback) {
        // Five entries: token, TOKEN, mem_num, inviteuser and the int type, for
        // INVITE_ACCEPT_LINE.
        TAG = "13-12-01 約會功能 同意邀請 LINE  / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(mem_num);
        tempData.add(inviteuser);
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_ACCEPT_LINE, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // Only a BasicResult comes back.
        myApiInterface.doInviteAPI1201("invite", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 同意邀請 FB
     * API: 13-12-02
     */
    public static void doInviteAPI1202(String token, String mem_num, String inviteuser, String name, int type, Interface.BasicCallback callback) {
        // Like the Line acceptance, but name is added before type, which makes six entries for
        // INVITE_ACCEPT_FB.
        TAG = "13-12-02 約會功能 同意邀請 FB  / box_invite";
        Log.e(TAG, "API Start");

        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(mem_num);
        tempData.add(inviteuser);
        tempData.add(name);
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_ACCEPT_FB, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // Only a BasicResult comes back.
        myApiInterface.doInviteAPI1202("invite", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 同意邀請 HOTEL
     * API: 13-12-03
     */
    public static void doInviteAPI1203(String token, String mem_num, String inviteuser, int type, Interface.BasicCallback callback) {
        // Same five-entry list as the Line acceptance, with the INVITE_ACCEPT_HOTEL template.
        TAG = "13-12-03 約會功能 同意邀請 HOTEL  / box_invite";
        Log.e(TAG, "API Start");

        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(mem_num);
        tempData.add(inviteuser);
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_ACCEPT_HOTEL, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        myApiInterface.doInviteAPI1203("invite", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 婉拒邀約 14
     * API: 13-14
     */
    public static void doInviteAPI14(String token, int type, Interface.BasicCallback callback) {
        // Builds the same token, TOKEN, type list as doInviteAPI08 with the same INVITE_CANCAL
        // template.
        TAG = "13-14 約會功能 婉拒邀約  / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_CANCAL, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // Both interface methods post to box_invite.asp with stat "invite", so for equal arguments
        // this sends exactly the same body as doInviteAPI08.
        myApiInterface.doInviteAPI14("invite", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 評價選項表 15
     * API: 13-15
     */
    public static void doInviteAPI15(String token, int type, Interface.BasicCallback callback) {
        // Sends only the token argument and the int type, without the static TOKEN, for
        // INVITE_EVALUATION_LIST.
        TAG = "13-15 約會功能 評價選項表  / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(type);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_EVALUATION_LIST, tempData);

        Log.e(TAG, jsonData + "");
        // Parsed as InviteAPI15Result.
        myApiInterface.doInviteAPI15("invite", jsonData).enqueue(new Callback<InviteAPI15Result>() {
            @Override
            public void onResponse(Call<InviteAPI15Result> call, Response<InviteAPI15Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InviteAPI15Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 評價 16
     * API: 13-16
     */
    public static void doInviteAPI16(String token, int type, String mymem_num, String invitemanMem, Interface.BasicCallback callback) {
        // Five entries, with the int type third and the two member numbers after it, filling
        // INVITE_EVALUATION.
        TAG = "13-16 約會功能 評價  / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(type);
        tempData.add(mymem_num);
        tempData.add(invitemanMem);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_EVALUATION, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // Only a BasicResult comes back.
        myApiInterface.doInviteAPI16("invite", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 重選約會地點 17
     * API: 13-17
     */
    public static void doInviteAPI17(String token, String hnum, Interface.BasicCallback callback) {
        // Sends token, TOKEN and hnum for INVITE_BRANCH_RESEL; the answer is parsed as
        // InviteAPI17Result.
        TAG = "13-17 約會功能 重選約會地點  / box_invite";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(hnum);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_BRANCH_RESEL, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        myApiInterface.doInviteAPI17("invite", jsonData).enqueue(new Callback<InviteAPI17Result>() {
            @Override
            public void onResponse(Call<InviteAPI17Result> call, Response<InviteAPI17Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<InviteAPI17Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 約會功能
     * 重新選擇時間-送出約會時間 18
     * API: 13-18
     */
    public static void doInviteAPI18(String token, String hnum, String schedule, String dnum, Interface.BasicCallback callback) {
        // The TAG text begins with 13-16, so its log lines look like those of the rating call. The
        // request is the 13-18 one.
        TAG = "13-16 約會功能 重新選擇時間-送出約會時間  / box_invite";
        Log.e(TAG, "API Start");
        // Five entries: token, TOKEN, hnum, schedule and dnum, filling INVITE_SEND_RESEL.
        List<Object> tempData = new ArrayList<>();
        tempData.add(token);
        tempData.add(TOKEN);
        tempData.add(hnum);
        tempData.add(schedule);
        tempData.add(dnum);

        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = tool.make(MakeFakeJson.INVITE_SEND_RESEL, tempData);

        Log.e(TAG, maskToken(jsonData) + "");
        // Only a BasicResult comes back.
        myApiInterface.doInviteAPI18("invite", jsonData).enqueue(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 以GSON處理。
     * 查詢選單選項
     * API: 14
     */
    public static void doQuerySelectAPI(int select, Interface.BasicCallback callback) {
        // tempData stays an empty list. The selected template alone decides the JSON, and no
        // caller values are added.
        TAG = "14 查詢選單選項 / box_queryselect";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = "";

        // Only select 1 has a case. Any other value leaves jsonData as "", and the request is
        // still sent with an empty jsondata.
        switch (select) {
            case 1:
                jsonData = tool.make(MakeFakeJson.QUERTSELECT_1, tempData);
                break;
        }

        Log.e(TAG, jsonData + "");
        // The form field stat is "queryselect" on box_queryselect.asp, parsed as
        // QuerySelectAPIResult.
        myApiInterface.doQuerySelectAPI("queryselect", jsonData).enqueue(new Callback<QuerySelectAPIResult>() {
            @Override
            public void onResponse(Call<QuerySelectAPIResult> call, Response<QuerySelectAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<QuerySelectAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }


    /**
     * 以GSON處理。
     * 查詢選單選項 ALL
     * API: 14
     */
    public static void doQuerySelectAllAPI(Interface.BasicCallback callback) {
        // Always uses QUERTSELECT_ALL with an empty list, so the request has no caller input.
        TAG = "14 查詢選單選項 ALL / box_queryselect";
        Log.e(TAG, "API Start");
        List<Object> tempData = new ArrayList<>();
        MakeFakeJson tool = new MakeFakeJson();
        String jsonData = "";

        jsonData = tool.make(MakeFakeJson.QUERTSELECT_ALL, tempData);


        Log.e(TAG, jsonData + "");
        // Same stat and endpoint as doQuerySelectAPI, parsed as QuerySelectAllAPIResult.
        myApiInterface.doQuerySelectAllAPI("queryselect", jsonData).enqueue(new Callback<QuerySelectAllAPIResult>() {
            @Override
            public void onResponse(Call<QuerySelectAllAPIResult> call, Response<QuerySelectAllAPIResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<QuerySelectAllAPIResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 服務通知
     * API: notice - 01
     */
    public static void doGetNoticeServiceList(int page, Interface.BasicCallback callback) {
        TAG = "get notice - 服務通知";
        Log.e(TAG, "API Start");

        Gson gson = new Gson();
        // The map holds String values, so page is converted first and reaches the server as a JSON
        // string. Page 2 becomes "page":"2", while doQueryList1API sends the number 2.
        HashMap<String, String> sendData = new HashMap<>();
        // type "1" picks the service notices inside jsondata; the form field stat is "notice".
        sendData.put("type", "1");
        sendData.put("token", TOKEN);
        sendData.put("page", String.valueOf(page));

        String jsonData = gson.toJson(sendData);
        Log.e(TAG, "jsonData = " + maskToken(jsonData));

        // callback
        myApiInterface.doGetNoticeServiceList("notice", jsonData).enqueue(new Callback<NoticeListResult>() {
            @Override
            public void onResponse(Call<NoticeListResult> call, Response<NoticeListResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<NoticeListResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 通知 - 約會
     * API: notice - 02
     */
    public static void doGetNoticeDateCalendar(String date, Interface.BasicCallback callback) {
        // Unlike the service notices, no JSON is logged here, only the start line and the response
        // lines.
        TAG = "get date calendar notice - 約會行程";
        Log.e(TAG, "API Start");

        Gson gson = new Gson();
        HashMap<String, String> sendData = new HashMap<>();
        sendData.put("type", "2"); // date
        sendData.put("token", TOKEN);
        // date is put in as given. If it is null, Gson leaves the key out of the JSON instead of
        // writing null.
        sendData.put("date", date);

        String jsonData = gson.toJson(sendData);

        // callback
        myApiInterface.doGetNoticeCalendarList("notice", jsonData).enqueue(new Callback<DateCalendarListResult>() {
            @Override
            public void onResponse(Call<DateCalendarListResult> call, Response<DateCalendarListResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<DateCalendarListResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 取得會員的首頁統計資料
     */
    public static void doGetUserHomeStatData(Interface.BasicCallback callback) {
        // Posted to box_query.asp with stat "query", like the member queries, but the answer is
        // parsed as HomeUserStatData.
        TAG = "get user stat data - 會員首頁統計資料";
        Log.e(TAG, "API Start");

        Gson gson = new Gson();
        HashMap<String, String> sendData = new HashMap<>();
        sendData.put("token", TOKEN);
        // colum is a single string holding sixteen comma-separated names, sent as one JSON value.
        // Adding or removing a statistic means editing this string.
        sendData.put("colum", "photo,level,completion,whoseen,whogift,message,love,ilike,likeyou,invite,inviteme,wait,finish,consult1,consult2,consult3");

        // The map has only token and colum, and neither the JSON nor its masked form is logged.
        String jsonData = gson.toJson(sendData);

        // callback
        myApiInterface.doQueryUserStatAPI("query", jsonData).enqueue(new Callback<HomeUserStatData>() {
            @Override
            public void onResponse(Call<HomeUserStatData> call, Response<HomeUserStatData> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<HomeUserStatData> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 首頁行銷活動
     * API: event - 08
     */
    public static void doGetMarketingEventData(Interface.BasicCallback callback) {
        TAG = "get welcome marketing event - 首頁行銷活動";
        Log.e(TAG, "API Start");

        Gson gson = new Gson();
        HashMap<String, String> sendData = new HashMap<>();
        // Only type "8" is sent, with no token, so the home-page marketing list does not depend on
        // sign-in.
        sendData.put("type", "8"); // 8 => 首頁行銷活動

        String jsonData = gson.toJson(sendData);

        // callback
        myApiInterface.doQueryMarktingEventAPI("event", jsonData).enqueue(new Callback<MarketingEventListResult>() {
            @Override
            public void onResponse(Call<MarketingEventListResult> call, Response<MarketingEventListResult> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<MarketingEventListResult> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /**
     * 歡迎頁 熱門約會 活動列表
     * API: event - 7
     */
    public static void doGetPupuloarEventist(Interface.BasicCallback callback) {
        TAG = "歡迎頁 熱門約會 活動列表 / box_event";
        Log.e(TAG, "API Start");

        Gson gson = new Gson();
        HashMap<String, String> sendData = new HashMap<>();
        // type "7" is sent as a string, while the template-based event list may hold other types.
        sendData.put("type", "7"); // type:7

        String jsonData = gson.toJson(sendData);

        // callback
        myApiInterface.doEventistAPI2("event", jsonData).enqueue(new Callback<EventistAPI2Result>() {
            @Override
            public void onResponse(Call<EventistAPI2Result> call, Response<EventistAPI2Result> response) {
                Log.v(TAG, response.raw() + "");
                Log.v(TAG, response.body().getMsg() + "");
                callback.callback(response.body());
            }

            @Override
            public void onFailure(Call<EventistAPI2Result> call, Throwable t) {
                Log.e(TAG, "onFailure = " + t.getMessage());
                callback.callback(getConnErrResult());
            }
        });
    }

    /** 將字串中的用戶 token 遮蔽，避免寫入紀錄 */
    private static String maskToken(String text) {
        // Returns null unchanged for null input. It also skips an empty TOKEN, because
        // String.replace with an empty target puts "***" between every character: "ab" would
        // become "***a***b***".
        if (text == null || TextUtils.isEmpty(TOKEN)) {
            return text;
        }
        // Every occurrence of the token text is replaced. With TOKEN "abc123", {"token":"abc123"}
        // is logged as {"token":"***"}, and any other value that contains the same characters is
        // masked too.
        return text.replace(TOKEN, "***");
    }

    /**
     * Each failure gets a new BasicResult with only the message set, so no two callbacks share one
     * object and its other fields keep whatever BasicResult's constructor gives them.
     */
    private static BasicResult getConnErrResult() {
        BasicResult data = new BasicResult();

        // The same fixed text is used for a timeout, an HTTP error status, a parsing failure or no
        // network. The real cause appears only in the onFailure log line.
        data.setMsg("無法連線，請檢查網路");

        return data;
    }
}
