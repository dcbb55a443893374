package net.torbeto;

import rx.functions.Func2;

/**
 * Pairs an error with its attempt number in a RetryAttempt. The second value must be an Integer.
 */
public class AttemptZipper
    implements Func2
{

    public AttemptZipper(RetryHandler retryhandler)
    {
        handler = retryhandler;
    }

    @Override
    public Object call(Object obj, Object obj1)
    {
        return handler.new RetryAttempt((Throwable)obj, ((Integer)obj1).intValue());
    }

    public final RetryHandler handler;
}
