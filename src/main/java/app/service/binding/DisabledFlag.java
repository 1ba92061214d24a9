package app.service.binding;

import v5.e_2;

/**
 * Flag supplier whose P always yields Boolean.FALSE.
 */
public final class DisabledFlag implements e_2 {
    public static final e_2 INSTANCE = new DisabledFlag();

    @Override
    public final Object P() {
        Object lock = ServiceBinder.LOCK;
        return Boolean.FALSE;
    }
}
