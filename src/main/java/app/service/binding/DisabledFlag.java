package app.service.binding;

import java.util.function.Supplier;

/**
 * Flag supplier whose get always yields Boolean.FALSE.
 */
public final class DisabledFlag implements Supplier<Boolean> {
    public static final Supplier<Boolean> INSTANCE = new DisabledFlag();

    @Override
    public final Boolean get() {
        return Boolean.FALSE;
    }
}
