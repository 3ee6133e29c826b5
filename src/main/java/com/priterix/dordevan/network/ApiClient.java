/*
 * Sends HTTP requests through one OkHttp client and reports each outcome asynchronously to a
 * ResultListener. request checks the URL, computes a date code and its MD5 signature, then either
 * posts the params as a form or sends a GET with signature headers and the params in the query
 * string. The callback calls onSuccess with the body or onFailure with a code, then sets the busy
 * flag that cancel reads.
 */
package com.priterix.dordevan.network;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ApiClient {


    /**
     * Type code for POST; any other type passed to request, such as typeGet (2), takes the GET
     * path.
     */
    private final int typePost = 1;

    /**
     * Cleared when a request starts and set to true by every request callback; while true, cancel
     * returns without doing anything.
     */
    private volatile boolean busy;

    /**
     * Built in the constructor and reused by every request; request builds a default client only
     * if it is null.
     */
    private OkHttpClient httpClient;

    private final int typeGet = 2;

    /**
     * Inner class, so it is created from an ApiClient, as client.new RequestParams().
     */
    public final class RequestParams {

        /**
         * Despite the name, entries become form fields for POST and query parameters for GET.
         * ConcurrentHashMap rejects null keys and values, and its iteration order, which sets the
         * parameter order, is unspecified.
         */
        private ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>();

        public final ConcurrentHashMap<String, String> getHeaders() {
            return headers;
        }

    }

    public interface ResultListener {
        void onSuccess(int statusCode, String response);

        /**
         * statusCode is the HTTP code, -100 for a URL rejected before sending, or -101 when the
         * call fails without a response.
         */
        void onFailure(int statusCode);
    }

    /**
     * request always routes params through here, so later steps never see null.
     */
    private final RequestParams orDefaultParams(RequestParams params) {
        return params == null ? new RequestParams() : params;
    }

    /**
     * Appends the params as an encoded query string: params {k=v} turn an endpoint with no "?"
     * into endpoint?k=v, while one that already has "?" gets &k=v.
     */
    private final String appendParams(String endPoint, RequestParams params) {
        if (endPoint == null || endPoint.length() == 0) {
            return "";
        }
        if (params == null) {
            return endPoint;
        }
        String requestParams = "";
        boolean isFirstField = true;

        for (Map.Entry<String, String> entry : params.getHeaders().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!isFirstField) {
                requestParams = Intrinsics.stringPlus(requestParams, "&");
            }
            // Keys and values are URL-encoded, so "&", "=" and spaces stay inside their value.
            requestParams = requestParams + Uri.encode(key) + "=" + Uri.encode(value);
            isFirstField = false;
        }
        // A map with no entries leaves the endpoint unchanged, without a dangling "?".
        if (requestParams.length() == 0) {
            return endPoint;
        }
        return endPoint + (!StringsKt.contains(endPoint, "?", false) ? Intrinsics.stringPlus("?", requestParams) : Intrinsics.stringPlus("&", requestParams));
    }

    public ApiClient(Context context) {
        initClient();
    }

    /**
     * Allows modern TLS, compatible TLS and cleartext, so both https and plain http URLs can be
     * sent.
     */
    private final void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectionSpecs(CollectionsKt.listOf(new ConnectionSpec[]{ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT}));
        // Connect and read time out after 30 seconds, writes after 20; a timeout reaches the
        // listener as -101.
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        this.httpClient = builder.build();
    }

    /**
     * Builds a form-encoded body from the params map; null gives an empty form.
     */
    private final RequestBody buildHeaders(RequestParams requestParams) {
        if (requestParams == null) {
            FormBody formBody = new FormBody.Builder().build();
            Intrinsics.checkNotNullExpressionValue(formBody, "Builder().build()");
            return formBody;
        }
        ConcurrentHashMap<String, String> headers = requestParams.getHeaders();
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry entry : headers.entrySet()) {
            builder.add((String) entry.getKey(), (String) entry.getValue());
        }
        FormBody formBody = builder.build();
        Intrinsics.checkNotNullExpressionValue(formBody, "builder.build()");
        return formBody;
    }

    /**
     * Returns the MD5 of the UTF-8 bytes of str as 32 lowercase hex digits; null input is
     * rejected.
     */
    public final String md5(String str) {
        Intrinsics.checkNotNullParameter(str, "input");
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] bytes = str.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] digest = instance.digest(bytes);
            // Signum 1 reads the digest as positive, so no minus sign appears, but toString(16)
            // drops leading zeros.
            String bigInteger = new BigInteger(1, digest).toString(16);
            Intrinsics.checkNotNullExpressionValue(bigInteger, "no.toString(16)");
            // Restores those zeros: a digest whose first byte is 0x0f prints 31 digits and gets
            // one "0" prepended.
            while (bigInteger.length() < 32) {
                bigInteger = Intrinsics.stringPlus("0", bigInteger);
            }
            return bigInteger;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    // Day, "0", month and year concatenated; sent as "timezone" and used in the request signature
    public final String getDateCode() {
        Date date = new Date();
        System.out.println(Intrinsics.stringPlus("Current Date in milliseconds is :", Long.valueOf(date.getTime())));
        // The fields are read in UTC, leaving the process-wide default time zone as it is.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTime(date);
        // Months count from 0. For example, day 5 and month 3 give "503" followed by the
        // four-digit year.
        int year = utc.get(Calendar.YEAR);
        int month = utc.get(Calendar.MONTH) + 1;
        int day = utc.get(Calendar.DAY_OF_MONTH);
        // Neither day nor month is padded, so the code has 7 to 9 characters: day 1, month 1 gives
        // "101" plus the year; day 31, month 12 gives "31012" plus the year.
        return day + "0" + month + year;
    }

    /**
     * Returns at once; the result arrives later on an OkHttp thread through listener, which may be
     * null.
     */
    public final void request(int type, String url, RequestParams requestParams, final ResultListener listener) {
        String checkMessage;
        Intrinsics.checkNotNullParameter(url, "url");
        if ((url.length() == 0) || !StringsKt.startsWith(url, "http", false)) {
            if (listener != null) {
                listener.onFailure(-100);
                return;
            }
            return;
        }
        if (this.httpClient == null) {
            this.httpClient = new OkHttpClient();
        }
        // Computed once, so the timezone header and the signature hashed from it carry the same
        // value.
        String dateCode = getDateCode();
        // Request signature sent as "lfcode"
        String md5 = md5(Intrinsics.stringPlus("com.example.dordevan@T56@T", dateCode + "@T"));
        Request.Builder builder = new Request.Builder();
        RequestParams orDefaultParams = orDefaultParams(requestParams);
        // POST sends only the params, as form fields at the given URL, without the appid,
        // timezone, os, sversion or lfcode headers.
        if (type == this.typePost) {
            builder.url(url);
            builder.post(buildHeaders(orDefaultParams));
            checkMessage = "{\n            builder\n  …       .build()\n        }";
        } else {
            // GET adds five headers and moves the params into the query string.
            builder.header("appid", "com.example.dordevan");
            builder.header("timezone", dateCode);
            builder.header("os", "Android");
            builder.header("sversion", "56");
            builder.header("lfcode", md5);
            String appendParams = appendParams(url, orDefaultParams);
            builder.url(appendParams);
            checkMessage = "{\n            builder.he…       .build()\n        }";
        }
        Request request = builder.build();
        Intrinsics.checkNotNullExpressionValue(request, checkMessage);

        OkHttpClient client = this.httpClient;
        Intrinsics.checkNotNull(client);
        busy = false;
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (listener != null) {
                    // Only a 2xx response with a body counts as success; any other code goes to
                    // onFailure with that code.
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            ResponseBody body = response.body();
                            Intrinsics.checkNotNull(body);
                            listener.onSuccess(response.code(), body.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onFailure(response.code());
                        }
                    } else {
                        listener.onFailure(response.code());
                    }
                }
                // Releases the connection where onSuccess read no body (a failure, or no listener).
                response.close();
                busy = true;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "e");
                if (listener != null) {
                    // Covers network errors, timeouts and calls stopped by cancel, none of which
                    // has an HTTP code.
                    listener.onFailure(-101);
                }
                setBusy(ApiClient.this, true);
            }
        });
    }

    /**
     * Static setter the anonymous callback uses to set busy on its enclosing client.
     */
    public static final void setBusy(ApiClient apiClient, boolean busy) {
        apiClient.busy = busy;
    }

    public final void requestByFlag(boolean isPost, String url, RequestParams requestParams, final ResultListener listener) {
        Intrinsics.checkNotNullParameter(url, "url");
        request(isPost ? this.typePost : this.typeGet, url, requestParams, listener);
    }

    public final void cancel() {
        // Once the last request's callback has set busy, cancel no longer reaches the client.
        if (this.busy) {
            return;
        }
        try {
            OkHttpClient client = this.httpClient;
            Intrinsics.checkNotNull(client);
            // Cancels every queued and running call on this client, not just the latest; a stopped
            // call's listener gets -101.
            client.dispatcher().cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
