/*
 * The zip function for retries: it combines an error and its attempt number into a RetryAttempt
 * bound to the given RetryHandler.
 */
package net.torbeto;

import rx.functions.Func2;

public class AttemptZipper
    implements Func2
{

    public AttemptZipper(RetryHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public Object call(Object error, Object attemptNumber)
    {
        return handler.new RetryAttempt((Throwable)error, ((Integer)attemptNumber).intValue());
    }

    public final RetryHandler handler;
}
