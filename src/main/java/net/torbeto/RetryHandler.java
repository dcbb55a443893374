package net.torbeto;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns the stream of errors into numbered RetryAttempts and maps each through RetryFunc.
 */
public class RetryHandler implements Func1 {

    @Override
    public Object call(Object errorStream) {
        Observable errors = (Observable) errorStream;
        // RetryFunc retries only while count is below 4, so these bounds and that check must
        // change together.
        Observable attemptNumbers = Observable.range(1, 4);
        AttemptZipper zipper = new AttemptZipper(this);
        // pair each error with its attempt number
        Observable attempts = Observable.zip(errors, attemptNumbers, zipper);
        RetryFunc retryFunc = new RetryFunc(this);
        // flat-map every attempt to a delayed retry or to the error
        return attempts.flatMap(retryFunc);
    }

    /**
     * This is a non-static inner class, so each instance needs a RetryHandler; AttemptZipper
     * supplies it.
     */
    public class RetryAttempt {
        public int count;
        public Throwable error;

        public RetryAttempt(Throwable error, int count) {
            this.count = count;
            this.error = error;
        }
    }
}
