/*
 * Dialog shown when a stream connection fails; once its view is set up it reports the failure to
 * the server, and its confirm button closes the host activity. initView builds a report request of
 * type 1 with the saved token, assembles an OkHttp client and Retrofit instance for the request's
 * base URL, and sends the report with retries on an IO thread. Results come back on the main
 * thread to a ProgressSubscriber wrapping the request, and the request's callback, when still
 * reachable, is told of the subscription first.
 */
package app.ui.connect;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cloud.common.bean.BaseRequest;
import com.cloud.common.bean.BaseResponse;
import com.cloud.qdesk.R;

import app.base.BaseDialogFragment;
import app.net.request.StreamApi;
import app.net.request.StreamReportRequest;
import app.util.SpUtil;
import net.garvevia.CookieInterceptor;
import net.garvevia.CookieStore;
import net.peldetra.ProgressSubscriber;
import net.sydalor.BaseSubscriber;
import net.sydalor.ResponseSubscriber;
import net.torbeto.RetryHandler;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConnectFailDialog extends BaseDialogFragment {
    {
        layoutId = R.layout.dialog_connect_fail;
    }

    @Override
    public void initView() {
        // A missing token reads as an empty string, and the report is still built with it.
        String token = SpUtil.prefs.getString("token", "");
        ResponseSubscriber<BaseResponse> callback = this.callback;
        FragmentActivity activity = getActivity();
        StreamReportRequest request = new StreamReportRequest(callback, activity, 1, token);
        // Nothing is sent when the request has no base URL, since Retrofit requires one.
        if (!TextUtils.isEmpty(request.baseUrl)) {
            // Double-checked creation of the shared cookie store, so concurrent callers create it
            // only once.
            if (CookieStore.instance == null) {
                synchronized (CookieStore.class) {
                    if (CookieStore.instance == null) {
                        CookieStore.instance = new CookieStore();
                    }
                }
            }
            CookieStore cookieStore = CookieStore.instance;
            Objects.requireNonNull(cookieStore);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(loggingInterceptor);
            long timeout = request.timeoutSeconds;
            TimeUnit unit = TimeUnit.SECONDS;
            // Negative timeouts fail, and the value in milliseconds must fit in an int; for
            // example 30 seconds is 30000 ms and passes, while a nonzero timeout that converts to
            // 0 ms is rejected.
            if (timeout < 0L) {
                throw new IllegalArgumentException("timeout < 0");
            }
            Objects.requireNonNull(unit, "unit == null");
            long millis = unit.toMillis(timeout);
            if (millis > 2147483647L) {
                throw new IllegalArgumentException("Timeout too large.");
            }
            if (millis == 0L && timeout > 0L) {
                throw new IllegalArgumentException("Timeout too small.");
            }
            builder.connectTimeout(timeout, unit);
            // Added after the logging interceptor, so the two run in that order on each call.
            CookieInterceptor cookieInterceptor = new CookieInterceptor(cookieStore);
            builder.addInterceptor(cookieInterceptor);
            request.baseUrl.startsWith("https");
            Retrofit retrofit = new Retrofit.Builder().client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(request.baseUrl).build();
            ProgressSubscriber subscriber = new ProgressSubscriber<>(request);
            BaseRequest body = new BaseRequest();
            // The body carries only the report type and token copied from the request.
            body.setType(request.type);
            body.setToken(request.token);
            StreamApi api;
            Observable observable;
            if (retrofit != null && (api = retrofit.create(StreamApi.class)) != null) {
                observable = api.reportStreamFailure(body);
            } else {
                observable = null;
            }
            // 失败重试，并在 IO 线程发起请求
            RetryHandler retryHandler = new RetryHandler();
            Objects.requireNonNull(observable);
            // retryWhen hands failures to RetryHandler to decide on another attempt, and every
            // attempt is subscribed on the IO scheduler.
            Observable subscribedOn = observable.retryWhen(retryHandler).subscribeOn(Schedulers.io());
            // 回调切换到主线程
            Observable observedOn = subscribedOn.observeOn(AndroidSchedulers.mainThread());
            // The callback is held softly and may already be cleared; it is notified only while
            // still reachable.
            SoftReference<BaseSubscriber> callbackRef = request.callbackRef;
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().onSubscribe(observedOn);
            }
            observedOn.subscribe(subscriber);
        }
    }

    public ResponseSubscriber<BaseResponse> callback = new ResponseSubscriber<BaseResponse>() {};

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Confirm closes the whole activity, not just this dialog.
        if (view.getId() == R.id.dialog_confirm) {
            getActivity().finish();
        }
    }
}
