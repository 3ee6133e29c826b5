package com.priterix.dordevan.network;

import android.content.Context;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.j.g_2;
import kotlin.n.c.f_2;
import kotlin.s.c_2;
import kotlin.s.d_2;

import n.d0;
import n.g0;
import n.h0;
import n.i0;
import n.j0;
import n.j_2;
import n.k_2;
import n.p_2;
import n.w;

/**
 * Sends HTTP requests asynchronously and reports each outcome through a ResultListener.
 */
public final class ApiClient {


    /**
     * typePost is 1 and typeGet is 2; any other type value takes the GET branch in request.
     */
    private final int typePost = 1;

    /**
     * Set to true by every request callback; while true, cancel returns without doing anything.
     */
    private boolean busy;

    private d0 httpClient;

    private final int typeGet = 2;

    /**
     * The same pairs become form fields for POST and query parameters for GET. ConcurrentHashMap
     * rejects null keys and values, and its iteration order is unspecified.
     */
    public final class RequestParams {

        private ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>();

        public final ConcurrentHashMap<String, String> getHeaders() {
            return headers;
        }

    }

    public interface ResultListener {
        void onSuccess(int statusCode, String response);

        /**
         * statusCode is the response code, -100 for a rejected URL, or -101 when the call fails
         * with an IOException.
         */
        void onFailure(int statusCode);
    }

    private final RequestParams orDefaultParams(RequestParams params) {
        return params == null ? new RequestParams() : params;
    }

    /**
     * A null or empty endPoint returns "". Null params, or params with no entries, return endPoint
     * unchanged.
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
                requestParams = f_2.k(requestParams, "&");
            }
            // Keys and values are appended exactly as given, with no URL encoding.
            requestParams = requestParams + key + "=" + value;
            isFirstField = false;
        }
        if (requestParams.length() == 0) {
            return endPoint;
        }
        // The separator before the query is "?" or "&", chosen by testing endPoint against "?".
        return endPoint + (!d_2.i(endPoint, "?", false, 2, null) ? f_2.k("?", requestParams) : f_2.k("&", requestParams));
    }

    /**
     * context is not used; the client is configured once here.
     */
    public ApiClient(Context context) {
        initClient();
    }

    /**
     * The client uses fixed 30, 20 and 30 second timeouts. request falls back to a default client
     * only if httpClient is null.
     */
    private final void initClient() {
        d0.b_2 builder = new d0.b_2();
        builder.d(g_2.c(new p_2[]{p_2.g, p_2.h, p_2.i}));
        builder.c(30L, TimeUnit.SECONDS);
        builder.i(20L, TimeUnit.SECONDS);
        builder.g(30L, TimeUnit.SECONDS);
        this.httpClient = builder.a();
    }

    private final h0 buildHeaders(RequestParams requestParams) {
        // Null params produce an empty form body rather than null.
        if (requestParams == null) {
            w formBody = new w.a_2().c();
            f_2.d(formBody, "Builder().build()");
            return formBody;
        }
        ConcurrentHashMap<String, String> headers = requestParams.getHeaders();
        w.a_2 builder = new w.a_2();
        for (Map.Entry entry : headers.entrySet()) {
            builder.a((String) entry.getKey(), (String) entry.getValue());
        }
        w formBody = builder.c();
        f_2.d(formBody, "builder.build()");
        return formBody;
    }

    /**
     * MD5 of the input as lowercase hex. A RuntimeException is thrown if MD5 is unavailable.
     */
    public final String md5(String str) {
        f_2.e(str, "input");
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] bytes = str.getBytes(c_2.a);
            f_2.d(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] digest = instance.digest(bytes);
            String bigInteger = new BigInteger(1, digest).toString(16);
            f_2.d(bigInteger, "no.toString(16)");
            // BigInteger drops leading zeros, so a 31-digit hex result gets one "0" prepended to
            // reach 32.
            while (bigInteger.length() < 32) {
                bigInteger = f_2.k("0", bigInteger);
            }
            return bigInteger;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    // Day, "0", month and year concatenated; sent as "timezone" and used in the request signature
    public final String getDateCode() {
        Date date = new Date();
        System.out.println(f_2.k("Current Date in milliseconds is :", Long.valueOf(date.getTime())));
        // Changes the process-wide default time zone on every call, ending at UTC. Date's field
        // getters below read in that zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Date counts years from 1900 and months from 0. For example, day 5 and month 3 give "503"
        // followed by the four-digit year.
        int year = date.getYear() + 1_900;
        int month = date.getMonth() + 1;
        int day = date.getDate();
        return day + "0" + month + year;
    }

    public final void request(int type, String url, RequestParams requestParams, final ResultListener listener) {
        String checkMessage;
        f_2.e(url, "url");
        // Empty URLs, or URLs failing the "http" check, get onFailure(-100) and are never sent.
        if ((url.length() == 0) || !d_2.g(url, "http", false, 2, null)) {
            if (listener != null) {
                listener.onFailure(-100);
                return;
            }
            return;
        }
        if (this.httpClient == null) {
            // This fallback client does not have the timeouts set in initClient.
            this.httpClient = new d0();
        }
        // Computed once so the timezone field and the signature both use the same code.
        String dateCode = getDateCode();
        // Request signature sent as "lfcode"
        String md5 = md5(f_2.k("com.example.dordevan@T56@T", dateCode + "@T"));
        g0.a_2 builder = new g0.a_2();
        RequestParams orDefaultParams = orDefaultParams(requestParams);
        // Only the GET branch attaches appid, timezone, os, sversion and lfcode; POST sends just
        // the form body.
        if (type == this.typePost) {
            builder.h(url);
            builder.e(buildHeaders(orDefaultParams));
            checkMessage = "{\n            builder\n  …       .build()\n        }";
        } else {
            builder.b("appid", "com.example.dordevan");
            builder.b("timezone", dateCode);
            builder.b("os", "Android");
            builder.b("sversion", "56");
            builder.b("lfcode", md5);
            String appendParams = appendParams(url, orDefaultParams);
            builder.h(appendParams);
            checkMessage = "{\n            builder.he…       .build()\n        }";
        }
        g0 request = builder.a();
        f_2.d(request, checkMessage);

        d0 client = this.httpClient;
        f_2.c(client);
        client.b(request).o(new k_2() {

            @Override
            public void a(j_2 call, i0 response) {
                f_2.e(call, "call");
                f_2.e(response, "response");
                if (listener != null) {
                    if (response.B() && response.a() != null) {
                        try {
                            j0 body = response.a();
                            f_2.c(body);
                            // Reading the body can throw IOException; that case is reported as
                            // onFailure with the response's status code.
                            listener.onSuccess(response.e(), body.G());
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            listener.onFailure(response.e());
                        }
                    } else {
                        listener.onFailure(response.e());
                    }
                }
                // Set after every response, whether it succeeded or failed.
                busy = true;
            }

            @Override
            public void b(j_2 call, IOException e2) {
                f_2.e(call, "call");
                f_2.e(e2, "e");
                ResultListener resultListener = listener;
                if (resultListener != null) {
                    resultListener.onFailure(-101);
                }
                setBusy(ApiClient.this, true);
            }
        });
    }

    public static final void setBusy(ApiClient apiClient, boolean busy) {
        apiClient.busy = busy;
    }

    /**
     * true maps to POST and false to GET.
     */
    public final void requestByFlag(boolean isPost, String url, RequestParams requestParams, final ResultListener listener) {
        f_2.e(url, "url");
        request(isPost ? this.typePost : this.typeGet, url, requestParams, listener);
    }

    public final void cancel() {
        // Once any callback has set busy, cancel no longer reaches the client.
        if (this.busy) {
            return;
        }
        // Any exception from cancelling is printed and swallowed.
        try {
            d0 client = this.httpClient;
            f_2.c(client);
            client.l().a();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }



}
