package net.torbeto;

import i.p.e_2;

/**
 * Pairs an error with its attempt number in a RetryAttempt. The second value must be an Integer.
 */
public class AttemptZipper
    implements e_2
{

    public AttemptZipper(RetryHandler retryhandler)
    {
        handler = retryhandler;
    }

    @Override
    public Object a(Object obj, Object obj1)
    {
        return handler.new RetryAttempt((Throwable)obj, ((Integer)obj1).intValue());
    }

    public final RetryHandler handler;
}
