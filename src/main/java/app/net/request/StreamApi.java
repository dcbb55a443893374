/*
 * Retrofit interface with one POST endpoint that reports an Android stream failure and returns an
 * RxJava Observable.
 */
package app.net.request;

import com.cloud.common.bean.BaseRequest;
import com.cloud.common.bean.BaseResponse;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StreamApi {

    @POST("mobile/stream/report/androidFail")
    Observable<BaseResponse<Object>> reportStreamFailure(@Body BaseRequest body);
}
