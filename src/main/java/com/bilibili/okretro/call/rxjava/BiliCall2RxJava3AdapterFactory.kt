/*
 * Adapts Retrofit service methods that return an RxJava 3 Observable, Single, Maybe, Flowable or
 * Completable. get rewrites the declared return type into an Observable of the payload, or of an
 * RxGeneralResponse envelope when SplitGeneralResponse is present. It then takes a base adapter
 * for that Observable from the wrapped RxJava3CallAdapterFactory. adapt adds error mapping, a
 * no-network check at subscribe time, optional io and main-thread schedulers and envelope
 * unwrapping, then converts the result to the declared type. A stack trace captured in adapt is
 * trimmed and attached to errors.
 */
package com.bilibili.okretro.call.rxjava

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.base.ok.BiliCache
import com.bilibili.api.base.util.Types
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.okretro.call.rxjava.rxjava3.RxJava3CallAdapterFactory

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.net.ConnectException

import kotlinx.serialization.json.JsonElement

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit

class BiliCall2RxJava3AdapterFactory(
    okHttpClient: OkHttpClient,
    biliCache: BiliCache,
    ) : CallAdapter.Factory() {

    /**
     * Produces the base Observable adapter, and the constructor's client and cache are used only
     * to build it.
     */
    private val impl: RxJava3CallAdapterFactory = RxJava3CallAdapterFactory.create(okHttpClient, biliCache)
    /**
     * For any raw return type outside this list, get returns null, so Retrofit tries its other
     * adapter factories.
     */
    private val supportedTypes = arrayOf(
        Observable::class.java, Single::class.java,
        Maybe::class.java, Flowable::class.java, Completable::class.java
    )

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        if (!supportedTypes.contains(rawType)) return null

        // When present, the body is read as an RxGeneralResponse envelope and unwrapped in adapt,
        // with its strict and parse4XX flags controlling failures.
        val splitBaseEntity = annotations.firstOrNull { it is SplitGeneralResponse } as? SplitGeneralResponse
        // With the annotation, Single<User> becomes RxGeneralResponse<User>, and without it just
        // User. A non-parameterized Completable becomes RxGeneralResponse<JsonElement> or Unit.
        val type = annotations.let {
            if (splitBaseEntity != null) {
                if (returnType is ParameterizedType) {
                    Types.newParameterizedType(RxGeneralResponse::class.java, returnType.getActualTypeArguments()[0])
                } else {
                    Types.newParameterizedType(RxGeneralResponse::class.java, JsonElement::class.java)
                }
            } else {
                if (returnType is ParameterizedType) returnType.getActualTypeArguments()[0] else Unit::class.java
            }
        }

        // The base adapter is always asked for an Observable, so a single pipeline can be built
        // and converted at the end.
        val observableType = Types.newParameterizedType(Observable::class.java, type)
        @Suppress("UNCHECKED_CAST")
        val original = (impl.get(observableType, annotations, retrofit) as? CallAdapter<Any, Any?>) ?: return null
        val shouldAddSchedulers = annotations.none { it is NoSchedulers }
        return object : CallAdapter<Any, Any?> {
            /**
             * Attaches the subscription-site trace as the cause only when none is set, so an
             * existing cause is kept.
             */
            fun mapError(t: Throwable, tracker: Exception): Throwable {
                if (t.cause == null) {
                    t.initCause(tracker)
                }
                return t
            }

            /**
             * Runs when a subscriber arrives. A disposed subscription is ignored, and otherwise an
             * inactive network throws a ConnectException, which RxJava delivers as onError.
             */
            fun fastFailingConsumer(tracker: Throwable): Consumer<Any> {
                return Consumer { v ->
                    if (v is Disposable) {
                        if (v.isDisposed) {
                            return@Consumer
                        }
                    }
                    val instance = ConnectivityMonitor.getInstance()
                    if (!instance.isNetworkActive) {
                        val ce = ConnectException("no network")
                        ce.initCause(tracker)
                        throw ce
                    }
                }
            }

            /**
             * The tracker is built when the service method is invoked, so its trace and message,
             * which includes the request, show the calling site rather than Rx threads.
             */
            @Suppress("UNCHECKED_CAST")
            override fun adapt(call: Call<Any>): Any? {
                val observable = original.adapt(call) as Observable<Any?>
                val request = call.request()
                val tracker = Exception("Following is the stacktrace of rx subscription. Args: $request")
                trimStacktrace(tracker)

                // Only a 4xx HttpException under parse4XX can become a BiliRxApiException. Every
                // other error keeps its type and gets the tracker as cause.
                var result = observable
                    .onErrorResumeNext(object : Function<Throwable, ObservableSource<out Any?>> {
                        override fun apply(t: Throwable): ObservableSource<out Any?> {
                            if (t is HttpException) {
                                // Integer division selects 400 to 499. For example, 404 / 100 ==
                                // 4, while 500 gives 5 and falls through.
                                if (t.code().div(100) == 4) {
                                    if (splitBaseEntity != null) {
                                        if (splitBaseEntity.parse4XX) {
                                            val errorResponse = t.response()
                                            val string = errorResponse?.errorBody()?.string()
                                            // If parsing fails or yields no envelope, the original
                                            // HttpException is reported below instead.
                                            val generalResponse = try {
                                                JSON.parseObject<Any?>(string,
                                                        Types.newParameterizedType(RxGeneralResponse::class.java, JSONObject::class.java)
                                                ) as? RxGeneralResponse<*>?
                                            } catch (e: Exception) {
                                                null
                                            }
                                            if (generalResponse != null) {
                                                var data = generalResponse.data as? JSONObject
                                                if (data == null) {
                                                    data = generalResponse.result as? JSONObject
                                                }
                                                return Observable.error(
                                                    BiliRxApiException(
                                                        generalResponse.code,
                                                        generalResponse.message,
                                                        data,
                                                    tracker
                                                )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                          return Observable.error(mapError(t, tracker))
                        }
                    })
                    .doOnSubscribe(fastFailingConsumer(tracker))

                if (shouldAddSchedulers) {
                    // Subscription and the request run on the io scheduler, and results arrive on
                    // the Android main thread.
                    result = result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                }

                if (splitBaseEntity != null) {
                    // A Completable needs only the success check. The payload is dropped and Unit
                    // is emitted, because RxJava 3 forbids emitting null.
                    if (rawType == Completable::class.java) {
                        result = result.map(object : Function<Any?, Any?> {
                            override fun apply(obj: Any?): Any? {
                                val response = obj as RxGeneralResponse<*>
                                val code = response.code
                                val message = response.message

                                if (splitBaseEntity.strict && !response.isSuccess) {
                                    throw BiliRxApiException(code, message, null, tracker)
                                }
                                return Unit
                            }
                        })
                    } else {
                        result = result.map(object : Function<Any?, Any?> {
                            override fun apply(obj: Any?): Any? {
                                val response = obj as RxGeneralResponse<*>
                                val code = response.code
                                val message = response.message
                                var obj: Any? = response.data
                                if (obj == null) {
                                    obj = response.result
                                }
                                // Strict mode turns a failed envelope into an error whose detail
                                // is the payload converted to a JSONObject; a list payload gives
                                // null detail.
                                if (splitBaseEntity.strict && !response.isSuccess) {
                                    throw BiliRxApiException(code, message, JSONObject.toJSON(obj) as? JSONObject, tracker)
                                } else if (obj == null && rawType != Completable::class.java) {
                                    throw BiliRxApiException(code, message, JSONObject.toJSON(obj) as? JSONObject, tracker)
                                } else {
                                    return obj
                                }
                            }
                        })
                    }
                }
                // Flowable keeps the newest item under backpressure, and Single fails unless
                // exactly one item arrives. Maybe also allows none, and Completable keeps only
                // termination.
                return when (rawType) {
                    Flowable::class.java -> result.toFlowable(BackpressureStrategy.LATEST)
                    Single::class.java ->  result.singleOrError()
                    Maybe::class.java ->  result.singleElement()
                    Completable::class.java -> result.ignoreElements()
                    else -> result
                }
            }

            /**
             * Retrofit converts the body to the rewritten type, for example
             * RxGeneralResponse<User>, not the declared one.
             */
            override fun responseType(): Type = original.responseType()
        }
    }

    /**
     * remove ugly stacktraces
     */
    internal fun trimStacktrace(tracker: Throwable) {
        // Finds the first java.lang.reflect.Proxy invoke frame. If none is found, end stays -1 and
        // the trace is left unchanged.
        val stackTrace = tracker.stackTrace
        var end = -1
        for (i in stackTrace.indices) {
            val element = stackTrace[i]
            if (element.className == Proxy::class.java.name && element.methodName == "invoke") {
                end = i
                break
            }
        }
        // Drop every frame up to and including the one right after [Proxy.invoke].
        if (end in 0 until stackTrace.size - 2) {
            // The range check keeps at least one frame. With 20 frames and the match at index 5,
            // frames 7 to 19 remain, while a match in the last two frames leaves the trace
            // unchanged.
            tracker.stackTrace = stackTrace.copyOfRange(end + 2, stackTrace.size)
        }
    }

}
