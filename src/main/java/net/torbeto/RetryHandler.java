package net.torbeto;

import i.f_2;
import i.p.d_2;
import i.q.a.e_2;
import i.q.a.q;
import i.q.a.y;
import i.q.e.h_2;
import i.q.e.j;
import i.q.e.m;

/**
 * Turns the stream of errors into numbered RetryAttempts and maps each through RetryFunc.
 */
public class RetryHandler implements d_2 {

    @Override
    public Object call(Object obj) {
        f_2 errors = (f_2) obj;
        // RetryFunc retries only while count is below 4, so these bounds and that check must
        // change together.
        f_2 attemptNumbers = f_2.a(new e_2(1, 4));
        AttemptZipper zipper = new AttemptZipper(this);
        // pair each error with its attempt number
        f_2[] sources = {errors, attemptNumbers};
        f_2 attempts = new h_2<>(sources).b(new y<>(zipper));
        RetryFunc retryFunc = new RetryFunc(this);
        f_2 result;
        // flat-map every attempt to a delayed retry or to the error
        if (attempts.getClass() == h_2.class) {
            h_2 scalar = (h_2) attempts;
            result = f_2.a(new j(scalar, retryFunc));
        } else {
            f_2 mapped = attempts.c(retryFunc);
            if (mapped.getClass() == h_2.class) {
                h_2 scalar = (h_2) mapped;
                m identity = new m();
                result = f_2.a(new j(scalar, identity));
            } else {
                result = mapped.b(q.a_2.a);
            }
        }
        return result;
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
