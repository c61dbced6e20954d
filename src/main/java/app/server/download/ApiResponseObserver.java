/*
 * Adapts an RxJava observer to two callbacks that subclasses implement: onSuccess for a server
 * response whose error code is 0, and onFailure for everything else. onNext sorts responses, and
 * onError sorts thrown errors into a network case (code 1) or any other error (code 2, with its
 * message).
 */
package app.server.download;

import android.accounts.NetworkErrorException;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import photo.layout.collagemaker.module.server.response.BaseResponse;
import photo.layout.collagemaker.module.server.response.ResponseErrorMsg;

public abstract class ApiResponseObserver implements io.reactivex.Observer {
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onNext(Object result) {
        // The cast expects every emitted item to be a BaseResponse; any other type throws
        // ClassCastException out of onNext.
        BaseResponse response = (BaseResponse) result;
        // A null response is reported like an unknown error, code 2, with no message.
        if (response == null) {
            onFailure(new ResponseErrorMsg(2));
            return;
        }
        int errorCode = response.getErrorCode();
        // A non-zero server code becomes code 4 with the server's message, so error code 3 gives
        // ResponseErrorMsg(4, msg).
        if (errorCode == 0) {
            onSuccess(response);
        } else {
            onFailure(new ResponseErrorMsg(4, response.getErrorMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            // Connect, timeout, network and unknown-host exceptions fall through to the shared
            // code 1; anything else returns after reporting code 2.
            if (!(e instanceof ConnectException)) {
                if (!(e instanceof TimeoutException)) {
                    if (!(e instanceof NetworkErrorException)) {
                        if (!(e instanceof UnknownHostException)) {
                            onFailure(new ResponseErrorMsg(2, e.getMessage()));
                            return;
                        }
                    }
                }
            }
            // Network-related failures share one error type
            onFailure(new ResponseErrorMsg(1));
        } catch (Exception exception) {
            // An exception thrown by a subclass's onFailure is caught and printed here instead of
            // leaving onError.
            exception.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(BaseResponse baseResponse);

    public abstract void onFailure(ResponseErrorMsg responseErrorMsg);
}
